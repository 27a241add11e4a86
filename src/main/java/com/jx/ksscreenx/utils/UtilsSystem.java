/*
 * Static helpers over Android system services and window flags: status-bar layout and height, the
 * share sheet, showing and hiding the soft keyboard, reading the developer-option and
 * USB-debugging settings, dp-to-pixel conversion, and the screen-capture permission request. None
 * of them keep state, and each works on the Activity, Context or View it is given.
 */
package com.jx.ksscreenx.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.projection.MediaProjectionManager;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.activity.result.ActivityResultLauncher;

import com.jx.ksscreenx.R;

public class UtilsSystem {

    private UtilsSystem() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * Makes the status bar transparent and lets the layout draw under it. Callers pad their top
     * view by getStatusHeight.
     */
    public static void setTranslucentStatus(Activity activity) {
        Window window = activity.getWindow();
        // The translucent-status flag would overlay a system scrim and override the colour set
        // below, so it is cleared first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Without this flag the window does not draw the status bar background itself, and
        // setStatusBarColor has no effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // LAYOUT_FULLSCREEN lets content extend under the status bar, and LAYOUT_STABLE keeps the
        // reported insets fixed when bars show or hide.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * The status bar height in pixels from the system dimension, or 24dp when the system has none.
     */
    public static int getStatusHeight(Context context) {
        // getIdentifier returns 0 when the platform has no such dimension, which selects the
        // fallback below.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        // At density 3.0 the fallback gives 72 pixels.
        return (int) dp2px(context, 24);
    }

    /**
     * Opens the system share sheet with a plain text about the app and its store link.
     */
    public static void systemShareText(Activity activity) {
        String text = activity.getString(R.string.app_name)
                + ": mirror your phone's screen and sound to your computer over Wi-Fi or USB. "
                + "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // createChooser always shows the picker, even if the user has set a default app for plain
        // text.
        activity.startActivity(Intent.createChooser(intent, "Share"));
    }

    public static void hideInputmethod(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showInputmethod(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The input method shows the keyboard only for a focused view, so focus is requested
            // first.
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * True when the developer options are switched on.
     */
    public static boolean isDevelopmentSettingsEnabled(Activity activity) {
        // The default 0 treats a missing setting as switched off.
        return Settings.Global.getInt(activity.getContentResolver(),
                Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0;
    }

    /**
     * True when USB debugging is switched on.
     */
    public static boolean checkUSBDebug(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) != 0;
    }

    public static float dp2px(Context context, float dp) {
        // This scales by the display density, so 24dp at density 2.0 gives 48.0.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Hides the status bar (true) or shows it again (false).
     */
    public static void SetFullScreen(Activity activity, boolean fullScreen) {
        if (fullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Asks for screen capture: launches MediaProjectionManager's capture intent, whose result comes
     * back to the launcher's callback.
     */
    public static void tryToGetProjectPermission(Activity activity, ActivityResultLauncher<Intent> launcher) {
        MediaProjectionManager manager = (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        // The caller must keep the result code and data intent delivered to the launcher; screen
        // capture is started from them.
        launcher.launch(manager.createScreenCaptureIntent());
    }
}
