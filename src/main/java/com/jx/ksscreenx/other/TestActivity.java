/*
 * Walks the user through a three-step connection guide on a full-screen page. The Next button
 * moves currentIv from 0 to 1 to 2, swapping which group is visible and loading each step's
 * background images while clearing the previous step's. The "first_show_iv" extra, read into
 * isBePassive, decides whether finishing just closes the page or opens MainActivity with a
 * zoom-out exit animation. System back is ignored, so the Finish button is the only way out.
 */
package com.jx.ksscreenx.other;

import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.github.penfeizhou.animation.loader.AssetStreamLoader;
import com.jx.ksscreenx.MainActivity;
import com.jx.ksscreenx.R;
import com.jx.ksscreenx.databinding.ActivityTestBinding;
import com.jx.ksscreenx.utils.UtilsSystem;
import com.jx.ksscreenx.utils.UtilsToast;

public class TestActivity extends AppCompatActivity {
    private ActivityTestBinding testBinding;
    private int currentIv = 0;
    /**
     * Overwritten in onCreate by the "first_show_iv" extra, which also defaults to true when
     * absent.
     */
    private boolean isBePassive=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        testBinding = ActivityTestBinding.inflate(getLayoutInflater());
        setContentView(testBinding.getRoot());
        UtilsSystem.SetFullScreen(this, true);

        // Html.fromHtml colours only the network phrase.
        testBinding.wifiColorfulText.setText(Html.fromHtml("Make sure your device and the computer are connected to <font color=\"#FF9623\">the same WLAN</font>"));


        // Animated PNG read from the app's assets and shown in the searching view until step 3
        // clears it.
        AssetStreamLoader loader = new AssetStreamLoader(this, "searching.png");
        APNGDrawable apngDrawable = new APNGDrawable(loader);
        testBinding.searchingView.ivErrorNetHint.setImageDrawable(apngDrawable);

        showNo1();
        testBinding.tvCopyUrl.setOnClickListener(view -> {
            ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // Puts a fixed web address on the clipboard and confirms with a toast.
            cmb.setText("https://www.vendor.example/screen-mirror");
            new UtilsToast(TestActivity.this, "Copied to clipboard").show(Toast.LENGTH_SHORT, Gravity.CENTER);
        });

        isBePassive=getIntent().getBooleanExtra("first_show_iv",true);


        testBinding.tvNext.setOnClickListener(view -> {
            // There is no branch for 2: by then the Next button is hidden, so the guide cannot
            // advance past step 3.
            if (currentIv == 0) {
                clearNo1();
                testBinding.groupStep1.setVisibility(View.GONE);
                testBinding.groupStep2.setVisibility(View.VISIBLE);
                currentIv = 1;
            } else if (currentIv == 1) {
                clearNo2();
                testBinding.searchingView.getRoot().setVisibility(View.GONE);
                testBinding.tvNext.setVisibility(View.GONE);
                testBinding.groupStep2.setVisibility(View.GONE);
                testBinding.groupStep3.setVisibility(View.VISIBLE);
                currentIv = 2;
            }
        });

        testBinding.tvFinish.setOnClickListener(view -> {
            // Passive mode just closes the page with any shared-element transition; otherwise
            // MainActivity is started before this page finishes.
            if(isBePassive){
                supportFinishAfterTransition();
            }else {
                Intent intent = new Intent(TestActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Only the non-passive path swaps in the zoom-out exit animation, placed right after
        // super.finish so it applies to this close.
        if(!isBePassive)
            overridePendingTransition(0, R.anim.anim_zoom_out);
    }


    private void showNo1() {
        testBinding.ivStep1Head.setBackgroundResource(R.drawable.head_step_1);
        testBinding.ivStep1Texthint.setBackgroundResource(R.drawable.texthint_step_1);
        testBinding.ivStar.setBackgroundResource(R.drawable.tv_step_1);
        testBinding.ivLink.setBackgroundResource(R.drawable.link_step_1);
    }


    /**
     * Drops the step 1 backgrounds before setting step 2's, so both steps' images are not held at
     * once.
     */
    private void clearNo1() {
        testBinding.ivStep1Head.setBackground(null);
        testBinding.ivStep1Texthint.setBackground(null);
        testBinding.ivStar.setBackground(null);
        testBinding.ivLink.setBackground(null);

        testBinding.ivWifiname.setBackgroundResource(R.drawable.wifiname_step_2);
        testBinding.ivAha.setBackgroundResource(R.drawable.aha_step_2);
        testBinding.ivTvhint.setBackgroundResource(R.drawable.tvhint_step_2);
        testBinding.ivAhaaha.setBackgroundResource(R.drawable.iv_tvhint);

    }


    /**
     * Also detaches the animated searching image, whose view is hidden from step 3 on, then loads
     * step 3's backgrounds.
     */
    private void clearNo2() {
        testBinding.searchingView.ivErrorNetHint.setImageDrawable(null);
        testBinding.ivAhaaha.setBackground(null);
        testBinding.ivTvhint.setBackground(null);
        testBinding.ivAha.setBackground(null);
        testBinding.ivWifiname.setBackground(null);
        testBinding.ivListBg.setBackgroundResource(R.drawable.tt_99);
        testBinding.ivAhahah3.setBackgroundResource(R.drawable.ahahah_3);
        testBinding.ivEnd.setBackgroundResource(R.drawable.iv_end3);
    }


    /**
     * Left empty, so system back neither closes the page nor moves between steps.
     */
    @Override
    public void onBackPressed() {

    }
}
