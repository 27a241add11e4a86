/*
 * Tests SettingActivity as reached from the Me tab: the overlay switch and its permission round
 * trip, the cache size and its clear dialog, and the 2K mirroring switch. openSettings walks
 * MainActivity to the settings page and builds the activity from the intent that was fired.
 * Results are read back from the userdata preferences and from the app's own toast view. The 2K
 * tests set a large screen and a shadow encoder before openSettings calls startApp.
 */
package com.jx.ksscreenx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Switch;
import android.widget.TextView;

import com.jx.ksscreenx.other.FloatDialogActivity;
import com.jx.ksscreenx.other.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Job 14: Settings from the Me tab. The app starts lazily, so a test can give the phone its screen
 * and encoder before MyApplication records is_2kphone and codec_fail.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SettingsTest {
    /** A 1440 x 3120 px screen: above the 1920 px video cap. */
    private static final String SCREEN_2K = "w360dp-h780dp-xxxhdpi";

    /**
     * Joins Wi-Fi, starts the app, opens the Me tab and taps Settings, then builds SettingActivity
     * by hand from the captured intent.
     */
    private static ActivityController<SettingActivity> openSettings() throws Exception {
        AppHost.joinWifi("HomeNet", "127.0.0.5");
        MainActivity main = AppHost.startApp().get();
        main.findViewById(R.id.rb_tab_personal).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.tv_mine_setting).performClick();
        Intent next = AppHost.nextStarted();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SettingActivity.class, next).setup();
    }

    /**
     * The same preferences file in which MyApplication records is_2kphone and codec_fail and the
     * settings page saves need_use_screen.
     */
    private static SharedPreferences userdata() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("userdata", Context.MODE_PRIVATE);
    }

    /**
     * The app's toasts carry a custom view, so their text is read from tv_notify_content.
     */
    private static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_notify_content)).getText().toString();
    }

    @Test
    public void overlaySwitchAndCacheClearing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Writes 1 MiB + 64 KiB = 1114112 bytes, which the page shows as 1.0625 M rounded to
        // "1.06M".
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "frames.bin"))) {
            out.write(new byte[1024 * 1024 + 64 * 1024]);
        }
        SettingActivity settings = openSettings().get();
        assertEquals("Settings", ((TextView) settings.findViewById(R.id.tv_white_tittle)).getText().toString());
        // The default screen is below the cap; the default value true makes a missing key fail.
        assertFalse(userdata().getBoolean("is_2kphone", true));

        Switch overlay = settings.findViewById(R.id.switch_float);
        assertFalse(overlay.isChecked());
        // Without the overlay permission, tapping the switch opens the overlay settings for this
        // package.
        overlay.performClick();
        Intent permission = AppHost.nextStarted();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, permission.getAction());
        assertEquals("package:com.jx.ksscreenx", permission.getDataString());
        // After 500 ms the app also starts FloatDialogActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(FloatDialogActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
        ShadowSettings.setCanDrawOverlays(true);
        // The result code is CANCELED, yet the switch turns on, so it follows canDrawOverlays and
        // not the result.
        shadowOf(settings).receiveResult(permission, Activity.RESULT_CANCELED, null);
        assertTrue(overlay.isChecked());
        // Returning with the permission granted starts nothing further.
        assertNull(AppHost.nextStarted());

        TextView size = settings.findViewById(R.id.tv_clean);
        assertEquals("1.06M", size.getText().toString());
        settings.findViewById(R.id.tv_clean_hint).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.screenText(ask.getWindow().getDecorView()).contains("Are you sure to clear the app"));
        // Confirming clears the cache: the dialog closes, the size resets and the file is deleted.
        ask.findViewById(R.id.dialog_rightBtn_twoStyle).performClick();
        assertFalse(ask.isShowing());
        assertEquals("0.00M", size.getText().toString());
        assertFalse(new File(app.getCacheDir(), "frames.bin").exists());
        settings.findViewById(R.id.tv_clean_hint).performClick();
        // A second tap shows the same dialog object again.
        assertEquals(ask, ShadowDialog.getLatestDialog());
    }

    @Test
    @Config(qualifiers = SCREEN_2K, shadows = VideoSizingTest.ShadowSurfaceCodec.class)
    public void twoKSwitchOnA2kScreenWithAWorkingEncoder() throws Exception {
        // A working encoder, so the start-up probe passes.
        VideoSizingTest.addEncoder(false);
        ActivityController<SettingActivity> controller = openSettings();
        // The defaults are the opposite of the expected values, so missing keys fail the
        // assertions.
        assertTrue(userdata().getBoolean("is_2kphone", false));
        assertFalse(userdata().getBoolean("codec_fail", true));

        Switch screen = controller.get().findViewById(R.id.switch_screen);
        assertFalse(screen.isChecked());
        screen.performClick();
        assertTrue(screen.isChecked());
        assertEquals("2K mirroring is on.", toastText());
        // need_use_screen is saved only once the activity pauses.
        controller.pause();
        assertTrue(userdata().getBoolean("need_use_screen", false));
    }

    @Test
    @Config(qualifiers = SCREEN_2K, shadows = VideoSizingTest.ShadowSurfaceCodec.class)
    public void twoKSwitchStaysOffWhenTheEncoderFails() throws Exception {
        // released is static and shared across tests, so it is reset before counting.
        VideoSizingTest.ShadowSurfaceCodec.released = 0;
        VideoSizingTest.addEncoder(true); // as the phone's encoder refuses 2K
        ActivityController<SettingActivity> controller = openSettings();
        assertTrue(userdata().getBoolean("is_2kphone", false));
        assertTrue(userdata().getBoolean("codec_fail", false));
        assertEquals(1, VideoSizingTest.ShadowSurfaceCodec.released); // the refusing encoder is given back

        Switch screen = controller.get().findViewById(R.id.switch_screen);
        screen.performClick();
        assertFalse(screen.isChecked());
        assertEquals("This phone does not support 2K mirroring.", toastText());
        controller.pause();
        assertFalse(userdata().getBoolean("need_use_screen", false));
    }
}
