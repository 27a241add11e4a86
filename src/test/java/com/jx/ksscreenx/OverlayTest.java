/*
 * Tests the floating overlay window that the projection service adds while projecting, and the
 * path that sends the user to the system overlay-permission screen with a hint on top. A
 * UsbMirrorTest.Session holds the receiver, activity and service for each test and is closed after
 * it. ShadowSettings.setCanDrawOverlays switches the overlay permission, and overlays() counts
 * application-overlay windows in the service's window manager. awaitOverlaySettingsAndHint checks
 * the settings intent, moves the clock 500 ms so the hint activity is started, and checks that
 * only its button closes the hint.
 */
package com.jx.ksscreenx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.jx.ksscreenx.other.FloatDialogActivity;
import com.jx.ksscreenx.other.SettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.concurrent.TimeUnit;

/** Job 10: the float view while projecting, and FloatDialogActivity's hint over the overlay settings. */
@RunWith(RobolectricTestRunner.class)
public class OverlayTest {
    /**
     * JUnit makes a new instance for every test, so each test gets its own session.
     */
    final UsbMirrorTest.Session session = new UsbMirrorTest.Session();

    @After
    public void closeAll() {
        session.close();
    }

    @Test
    public void floatViewShowsWhileProjectingAndGoesWithIt() {
        // Granted before projecting starts, so the service can add the view as the projection
        // begins.
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity activity = projectOverUsb();
        assertEquals(1, overlays());

        // Closing the receiver ends the projection from the computer's side; the overlay is
        // removed later, so the test waits for it.
        session.receiver.close();
        AppHost.await("the float view to go", () -> overlays() == 0);
        assertFalse(activity.findViewById(R.id.projecting_part).isShown());
    }

    @Test
    public void floatViewNeedsOverlayPermissionAndIsAddedOnce() {
        // Projecting without the overlay permission adds no float view.
        projectOverUsb();
        assertEquals(0, overlays());

        ShadowSettings.setCanDrawOverlays(true);
        ConnectService.ConnectBinder binder = MyApplication.getInstance().getConnectBinder();
        // A second call with the permission granted still leaves one overlay window.
        binder.openFloatView();
        binder.openFloatView();
        assertEquals(1, overlays());
    }

    @Test
    public void settingsSwitchOpensOverlaySettingsWithHintOnTop() {
        // Stored in the session so that closeAll also shuts this activity down.
        MainActivity main = (session.main = AppHost.startApp()).get();
        main.findViewById(R.id.rb_tab_personal).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.tv_mine_setting).performClick();
        // Builds the settings screen from the intent the settings entry started.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, AppHost.nextStarted()).setup().get();

        setting.findViewById(R.id.switch_float).performClick();
        Intent overlaySettings = awaitOverlaySettingsAndHint(setting);

        // The user allows overlays: the switch follows without opening the settings again.
        ShadowSettings.setCanDrawOverlays(true);
        // Delivers the result of the overlay request; the switch follows the permission read
        // again.
        shadowOf(setting).receiveResult(overlaySettings, Activity.RESULT_OK, null);
        assertTrue(((Switch) setting.findViewById(R.id.switch_float)).isChecked());
        assertSame(overlaySettings, shadowOf(setting).peekNextStartedActivity());
    }

    @Test
    public void connectWithoutOverlayPermissionShowsHintBeforeCapture() throws Exception {
        AppHost.joinWifi("HomeNet", "127.0.0.5");
        int port = session.receiver.listen(0, "profile=1");
        MainActivity main = (session.main = AppHost.startApp()).get();
        // PIN: last octet 127 on the phone's own subnet (127.0.0.127, loopback), then the port.
        ((EditText) main.findViewById(R.id.et_projection_code)).setText("127" + port);
        main.findViewById(R.id.projection_btn).performClick();
        String hintText = main.getString(R.string.float_request);
        // The connection runs off the main thread, so the test polls until the latest dialog
        // carries the float_request text.
        AppHost.await("the overlay hint dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content_twoStyle) != null
                && hintText.contentEquals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content_twoStyle)).getText()));
        // The right button leads on to the overlay settings.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_rightBtn_twoStyle).performClick();
        Intent overlaySettings = awaitOverlaySettingsAndHint(main);

        // Back from the overlay settings, the screen-capture request follows.
        Intent capture = ((MediaProjectionManager) main.getSystemService(Context.MEDIA_PROJECTION_SERVICE)).createScreenCaptureIntent();
        // filterEquals compares action, data, type, component and categories, not extras; before
        // the result, the pending start for a result is not the capture request, and after it, it
        // is.
        assertFalse(capture.filterEquals(shadowOf(main).peekNextStartedActivityForResult().intent));
        shadowOf(main).receiveResult(overlaySettings, Activity.RESULT_OK, null);
        assertTrue(capture.filterEquals(shadowOf(main).getNextStartedActivityForResult().intent));
    }

    /** Overlay settings for this app opened for a result (just clicked), and 500 ms later the hint that only its button closes. */
    static Intent awaitOverlaySettingsAndHint(Activity from) {
        // Takes the start-for-a-result record off the shadow, so each call sees only the newest
        // one.
        ShadowActivity.IntentForResult opened = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, opened.intent.getAction());
        assertEquals("package:com.jx.ksscreenx", opened.intent.getDataString());
        assertEquals(100, opened.requestCode);
        // The same intent object is also the latest plain started activity, so the hint has not
        // been started yet.
        assertSame(opened.intent, shadowOf(from).peekNextStartedActivity());
        // Moves the main looper's clock on 500 ms, which runs the delayed start of the hint.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        Intent hintIntent = shadowOf(from).getNextStartedActivity();
        assertEquals(FloatDialogActivity.class.getName(), hintIntent.getComponent().getClassName());

        FloatDialogActivity hint = Robolectric.buildActivity(FloatDialogActivity.class, hintIntent).setup().get();
        // Back leaves the hint open; only its dismiss button finishes it.
        hint.onBackPressed();
        assertFalse(hint.isFinishing());
        hint.findViewById(R.id.tv_btn_dismiss).performClick();
        assertTrue(hint.isFinishing());
        // Returned so the caller can deliver the result of this very intent.
        return opened.intent;
    }

    /** USB projecting with the capture hint answered and screen capture granted. */
    MainActivity projectOverUsb() {
        MainActivity activity = session.openUsbTab();
        session.receiver.connectUsb();
        UsbMirrorTest.awaitUsbProjecting(activity);
        // Answers the capture hint of USB projecting before granting screen capture.
        UsbMirrorTest.clickDialog(R.id.tv_btn_know);
        AppHost.grantCapture(activity);
        return activity;
    }

    /** Overlay windows the projection service has added. */
    int overlays() {
        // The float view belongs to the service's window manager, not the activity's, so that is
        // where it is counted.
        WindowManager wm = (WindowManager) session.service.get().getSystemService(Context.WINDOW_SERVICE);
        int count = 0;
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            // Only TYPE_APPLICATION_OVERLAY windows are counted; any other window the service adds
            // is ignored.
            if (((WindowManager.LayoutParams) view.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) {
                count++;
            }
        }
        return count;
    }
}
