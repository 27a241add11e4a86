/*
 * Checks for a newer app version and, when one exists, shows an upgrade dialog whose confirm
 * button opens the Play Store listing. checkUpdate tests connectivity and reads the server version
 * from the ProServiceInfo singleton, then queryNewVersion compares it with the constant 241 and
 * builds the dialog. jumpAppStore opens the market intent and falls back to a web URL when that
 * fails. The Activity is passed as a WeakReference and fetched again with get() each time it is
 * used.
 */
package com.jx.ksscreenx.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.jx.ksscreenx.R;
import com.jx.ksscreenx.productservice.ProServiceInfo;

import java.lang.ref.WeakReference;

public class UtilAppRelation {
    private static final String TAG = "UtilUpdateApp";

    /**
     * isQuiet only suppresses the "no network", "checking" and "latest version" toasts; a newer
     * version still shows the dialog. The activity is held weakly and fetched again with get() at
     * each use.
     */
    public static void checkUpdate(WeakReference<Activity> mActivity, boolean isQuiet) {
        // With no network the check stops here, before ProServiceInfo is read.
        if (UtilsInternet.checkInterConnect(mActivity.get()) == UtilsInternet.NO_NETWORK) {
            if (!isQuiet)
                new UtilsToast(mActivity.get(), "Network unavailable, unable to check update").show(Toast.LENGTH_SHORT, Gravity.BOTTOM);
            return;
        }
        if (!isQuiet)
            new UtilsToast(mActivity.get(), "Checking the latest version...").show(Toast.LENGTH_SHORT, Gravity.BOTTOM);
        ProServiceInfo proServiceInfo = ProServiceInfo.getInstance();
        // Whatever version the singleton holds at this moment is used; this method does not fetch
        // it.
        int serverVersion = proServiceInfo.getServiceVersion();
        queryNewVersion(mActivity, isQuiet, serverVersion, proServiceInfo);
    }

    /**
     * 判断客户端是否有更新
     */
    private static void queryNewVersion(WeakReference<Activity> mActivity, boolean isQuiet, int serverVersion, ProServiceInfo info) {
        // A version of 241 or lower counts as current and only produces the "latest version" toast
        // when not quiet.
        if (serverVersion > 241) {
            new UtilsToast(mActivity.get(), "A new version available!").show(Toast.LENGTH_SHORT, Gravity.BOTTOM);
            AlertDialog alertDialog = new AlertDialog.Builder(mActivity.get()).create();
            View contentView = mActivity.get().getLayoutInflater()
                    .inflate(R.layout.dialog_tips_upgrade, null);
            //弹窗展示
            if (!mActivity.get().isFinishing())
                alertDialog.show();
            // Back presses and outside touches cannot close the dialog; only its buttons can.
            alertDialog.setCancelable(false);
            TextView tvUpgradeAppVersion = contentView.findViewById(R.id.tv_upgrade_app_version);
            // For serverVersion 250, split("") gives ["2","5","0"] and the label reads "v2.5.0";
            // only the first three digits are used.
            String[] nv = String.valueOf(serverVersion).split("");
            tvUpgradeAppVersion.setText("v" + nv[0] + "." + nv[1] + "." + nv[2]);
            ((TextView) contentView.findViewById(R.id.tv_upgrade_content)).setText(info.getM_szUpdateMemo());
            //强制升级按钮
            if (info.isForceUpdate()) {
                // For a forced update the close button is hidden, and the confirm handler below
                // does not dismiss, so the dialog stays up.
                contentView.findViewById(R.id.close_update).setVisibility(View.GONE);
            } else {
                contentView.findViewById(R.id.close_update).setOnClickListener(v -> alertDialog.dismiss());
            }
            //弹窗全局适配
            WindowManager windowManager = (WindowManager)
                    mActivity.get().getSystemService(Context.WINDOW_SERVICE);
            Window window = alertDialog.getWindow();
            window.setWindowAnimations(R.style.NoAnimationDialog);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Set after show(), since AlertDialog installs its own layout when first shown and
            // would replace content set earlier.
            window.setContentView(contentView);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            Display display = windowManager.getDefaultDisplay();
            layoutParams.x = 0;
            layoutParams.y = 0;
            // The dialog is narrower than the screen: a 1080 px display gives (int)(1080 / 1.3) =
            // 830 px.
            layoutParams.width = (int) (display.getWidth() / 1.3);
            window.setAttributes(layoutParams);
            contentView.findViewById(R.id.btn_upgrade_certain).setOnClickListener(view -> {
                // A normal update closes the dialog before leaving; a forced one keeps it open and
                // goes to the store either way.
                if (!info.isForceUpdate())
                    alertDialog.dismiss();
                jumpAppStore(mActivity);
            });
        } else {
            if (!isQuiet) {
                new UtilsToast(mActivity.get(),
                        "This is the latest version!").show(Toast.LENGTH_SHORT, Gravity.BOTTOM);
            }
        }
    }

    public static void jumpAppStore(WeakReference<Activity> mActivity) {
        try {
            Uri uri = Uri.parse("market://details?id=" + mActivity.get().getPackageName());
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            // Restricting the intent to the Play Store package makes startActivity throw when that
            // app is missing, which leads to the web fallback.
            it.setPackage("com.android.vending");
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mActivity.get().startActivity(it);
        } catch (Exception e) {
            try {
                // Fallback: the same listing opened as a web page in whatever app handles the URL.
                String str = "http://play.google.com/store/apps/details?id=" + mActivity.get().getPackageName();
                Log.d(TAG, "jumpAppStore: url = " + str);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(str));
                mActivity.get().startActivity(intent);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            // This toast appears on every fallback, even when the web page did open.
            new UtilsToast(mActivity.get(),
                    "Your phone does not have the Android APP Store installed")
                    .show(Toast.LENGTH_SHORT, Gravity.CENTER);
        }
    }

    public static void checkGoodInvite(WeakReference<Activity> mActivity){
    }
}
