/*
 * Settings screen covering the overlay permission, the app cache and a stored screen-capture
 * option. Switch states are read at creation: the overlay switch from the system permission, the
 * screen switch from the "userdata" preferences, and the cache label from a size calculation.
 * Toggling the overlay switch sends the user to the system permission page with request code 100,
 * and onActivityResult resyncs the switch from the real permission. The screen switch is saved
 * only in onPause, which writes "need_use_screen" when it differs from the stored value.
 */
package com.jx.ksscreenx.other;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.jx.ksscreenx.R;
import com.jx.ksscreenx.databinding.ActivitySettingBinding;
import com.jx.ksscreenx.utils.UtilCleanCache;
import com.jx.ksscreenx.utils.UtilTwoStyleDialog;
import com.jx.ksscreenx.utils.UtilsSystem;
import com.jx.ksscreenx.utils.UtilsToast;

public class SettingActivity extends AppCompatActivity {
    private ActivitySettingBinding settingBinding;
    private SharedPreferences sharedPreferences;
    /**
     * One editor taken in onCreate and reused for the write in onPause.
     */
    private SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settingBinding = ActivitySettingBinding.inflate(getLayoutInflater());
        setContentView(settingBinding.getRoot());
        setStatusBar();
        sharedPreferences = getSharedPreferences("userdata", Activity.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // Reflects the real overlay permission rather than a saved value, so it stays right even
        // if the user changed it in system settings.
        settingBinding.switchFloat.setChecked(Settings.canDrawOverlays(this));
        try {
            settingBinding.tvClean.setText(UtilCleanCache.getTotalCacheSize(this));
        } catch (Exception e) {
            // The fallback text still differs from "0.00M", so tapping the hint still opens the
            // clear dialog.
            settingBinding.tvClean.setText("Failed to load cached data.");
            e.printStackTrace();
        }
        setScreenText();
        // initClick attaches the overlay listener after the initial setChecked above, so setting
        // the starting state does not open the permission page.
        initClick();
    }

    private void setStatusBar() {
        UtilsSystem.setTranslucentStatus(this);
        ViewGroup.LayoutParams params = settingBinding.settingHead.whiteCommonTitleView.getLayoutParams();
        // Sets the header spacer to the status bar height so the title sits below the translucent
        // status bar.
        params.height = UtilsSystem.getStatusHeight(this);
        settingBinding.settingHead.whiteCommonTitleView.setLayoutParams(params);
    }

    private void initClick() {
        settingBinding.settingHead.ivWhiteBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        settingBinding.settingHead.tvWhiteTittle.setText(R.string.mine_setting);
        settingBinding.tvCleanHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A label of exactly "0.00M" means nothing to clear, so the dialog is skipped;
                // rightBtn writes this same text after clearing.
                if (!settingBinding.tvClean.getText().equals("0.00M")) {
                    showClearDialog();
                }
            }
        });
        settingBinding.switchFloat.setOnCheckedChangeListener(listener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code the overlay listener passes to startActivityForResult.
        if (requestCode == 100) {
            // Sync the switch with the real permission state without re-triggering the listener
            settingBinding.switchFloat.setOnCheckedChangeListener(null);
            settingBinding.switchFloat.setChecked(Settings.canDrawOverlays(this));
            settingBinding.switchFloat.setOnCheckedChangeListener(listener);
        }
    }

    private final CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Runs on any change, on or off, since the system page is where the permission is
            // granted or revoked.
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, 100);
            // 500 ms after the system page is launched, FloatDialogActivity is also started from
            // this activity, posted through the main thread.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    SettingActivity.this
                            .runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    startActivity(new Intent(SettingActivity.this, FloatDialogActivity.class));
                                }
                            });
                }
            }, 500);
        }
    };

    /**
     * Only OK clears the cache and resets the label; Cancel just closes the dialog.
     */
    private void showClearDialog() {
        UtilTwoStyleDialog clearDialog = new UtilTwoStyleDialog(this);
        clearDialog.create("Are you sure to clear the app\ncache?", "Cancel", "OK");
        clearDialog.setBtnOnclickListen(new UtilTwoStyleDialog.BtnOnclickListen() {
            @Override
            public void leftBtn() {
                clearDialog.finish();
            }

            @Override
            public void rightBtn() {
                UtilCleanCache.clearAllCache(SettingActivity.this);
                settingBinding.tvClean.setText("0.00M");
                clearDialog.finish();
            }

            @Override
            public void dismiss() {

            }
        });
        clearDialog.show();
        // Back and outside taps cannot close it, so one of the two buttons must be used.
        clearDialog.setCancelable(false);
        clearDialog.setCanceledOnTouchOutside(false);
    }

    private void setScreenText() {
        // The option is offered only when "is_2kphone" is true and "codec_fail" is stored as
        // false; a missing "codec_fail" reads as true, so a fresh install gets the locked branch.
        if (sharedPreferences.getBoolean("is_2kphone", false) && !sharedPreferences.getBoolean("codec_fail", true)) {
            settingBinding.switchScreen.setChecked(sharedPreferences.getBoolean("need_use_screen", false));
            settingBinding.switchScreen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {
                        new UtilsToast(SettingActivity.this)
                                .show(Toast.LENGTH_SHORT, Gravity.CENTER, R.string.codec_open_hint);
                    } else {
                        new UtilsToast(SettingActivity.this)
                                .show(Toast.LENGTH_SHORT, Gravity.CENTER, R.string.codec_close_hint);
                    }
                }
            });
        } else {
            // Locked branch: the switch is forced off, and each tap shows a hint and unchecks it
            // again, so it never stays on.
            settingBinding.switchScreen.setChecked(false);
            settingBinding.switchScreen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new UtilsToast(SettingActivity.this)
                            .show(Toast.LENGTH_SHORT, Gravity.CENTER, R.string.codec_fail_hint);
                    settingBinding.switchScreen.setChecked(false);
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Example: stored value true but the locked branch forced the switch off, so pausing
        // writes false; if both are false nothing is written.
        boolean needCodec = settingBinding.switchScreen.isChecked();
        boolean origin = sharedPreferences.getBoolean("need_use_screen", false);
        if (origin != needCodec) {
            editor.putBoolean("need_use_screen", needCodec).apply();
        }
    }

}
