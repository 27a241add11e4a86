/*
 * Tests MainActivity's projecting view over Wi-Fi and USB: the sound source, the microphone
 * permission, stopping, and the rating prompt counted in the userdata preferences. Each test uses
 * a MirrorReceiver on loopback as the computer and a ConnectService from AppHost.offerService;
 * tearDown ends any projection still running and closes both. The static helpers are shared with
 * the other projection tests. inDialog finds a visible view only in this application's showing
 * dialogs, click taps that view and idles the main looper, and answerPermission plays the system's
 * answer to the last permission request.
 */
package com.jx.ksscreenx;

import static com.jx.ksscreenx.AppHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.display.DisplayManager;
import android.media.MediaRecorder;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import computer.MirrorReceiver;

/**
 * Job 8: the projecting view (sound source, microphone permission, stop) and the rating prompt. Also the user's
 * steps and the session's end that the other projection tests share.
 */
@RunWith(RobolectricTestRunner.class)
public class ProjectingTest {
    /**
     * Made for every test, so tearDown closes it even when a test never listens.
     */
    private final MirrorReceiver receiver = new MirrorReceiver(System.out);
    /**
     * Stays null in tests that never offer the service; shutDown then skips it.
     */
    private ServiceController<ConnectService> service;

    @After
    public void tearDown() {
        shutDown(service, receiver);
    }

    @Test
    public void soundSourcesAndStopOverWifi() throws Exception {
        // Port 0 lets the system pick a free port, which the PIN then carries.
        int port = receiver.listen(0, "profile=1");
        AppHost.joinWifi("HomeNet", "127.0.0.1");
        MainActivity main = AppHost.startApp().get();
        service = AppHost.offerService();
        ((EditText) main.findViewById(R.id.et_projection_code)).setText(String.format(Locale.ROOT, "001%05d", port));
        main.findViewById(R.id.projection_btn).performClick();
        skipOverlayAndAllowCapture(main);
        // The connection runs on other threads, so the view is polled for.
        await("the projecting view", () -> main.findViewById(R.id.projecting_part).isShown());
        assertEquals(hostName(), text(main, R.id.projection_name));
        assertEquals("None", text(main, R.id.tv_current_source));

        // No microphone permission yet: the explanation, the request; granted, System sound is the playback
        // capture of the projection. (Robolectric cannot build that recorder: ShadowAudioRecord's minimum
        // buffer for 16-bit stereo is no whole number of frames.)
        click(R.id.tv_btn_know);
        answerPermission(main, true);
        assertEquals("System sound", text(main, R.id.tv_current_source));
        assertEquals(1, AppHost.capturePolicies.size());

        chooseSource(main, R.id.tv_system_mic);
        assertEquals("Microphone", text(main, R.id.tv_current_source));
        await("sound packets", () -> receiver.sound().packets() > 0);
        // AppHost.lastRecord is the newest recorder, so its source shows the switch took effect.
        assertEquals(MediaRecorder.AudioSource.MIC, AppHost.lastRecord.getAudioSource());

        chooseSource(main, R.id.tv_system_mute);
        assertEquals("None", text(main, R.id.tv_current_source));
        Thread.sleep(100); // sound recorded before is still sent
        long muted = receiver.sound().packets();
        Thread.sleep(300);
        // An unchanged count over 300 ms shows that muting stopped the sending.
        assertEquals(muted, receiver.sound().packets());

        DisplayManager displays = (DisplayManager) main.getSystemService(Context.DISPLAY_SERVICE);
        assertEquals(2, displays.getDisplays().length); // the phone's and the mirrored one
        main.findViewById(R.id.projection_stop_btn).performClick();
        await("the device list", () -> main.findViewById(R.id.wifi_part).isShown()
                && !main.findViewById(R.id.projecting_part).isShown());
        await("the channels to close", () -> receiver.video().closed() && receiver.sound().closed());
        // The mirrored display is released after the stop, so its removal is polled for.
        await("the mirrored display to go", () -> displays.getDisplays().length == 1);
    }

    @Test
    public void sourceChoiceOpensOnTheScreenShownAfterTurning() throws Exception {
        ActivityController<MainActivity> controller = AppHost.startApp();
        // The jumpProject broadcast brings up the projecting view without any connection.
        LocalBroadcastManager.getInstance(controller.get()).sendBroadcast(new Intent("jumpProject"));
        ShadowLooper.idleMainLooper();
        Fragment home = controller.get().getSupportFragmentManager().getFragments().get(0);
        home.requireView().findViewById(R.id.projection_source_text).performClick();
        assertTrue(showing(R.id.voice_cancel));

        controller.recreate(); // the phone turns
        // The tap goes through the fragment reference taken before the recreate; the dialog must
        // still belong to the new activity.
        home.requireView().findViewById(R.id.projection_source_text).performClick();
        Context owner = inDialog(R.id.voice_cancel).getContext();
        // Unwraps context wrappers until the Activity under them is reached.
        while (!(owner instanceof Activity)) {
            owner = ((ContextWrapper) owner).getBaseContext();
        }
        assertSame(controller.get(), owner);
        controller.pause().stop().destroy(); // its receivers go, so later tests' broadcasts miss this dialog
    }

    @Test
    public void stopOverUsbEndsTheUsbProjection() throws Exception {
        AppHost.joinWifi("HomeNet", "127.0.0.1");
        MainActivity main = AppHost.startApp().get();
        service = AppHost.offerService();
        // Granted up front, so the USB projection picks System sound without the microphone
        // explanation.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        main.findViewById(R.id.tv_usb_connect).performClick();
        ShadowLooper.idleMainLooper();
        click(R.id.tv_btn_know); // the USB tab's capture hint
        AppHost.grantCapture(main);
        // The computer side connects over USB, which brings the capture hint of USB projecting.
        receiver.connectUsb();
        await("the capture hint of USB projecting", () -> showing(R.id.tv_btn_know));
        click(R.id.tv_btn_know);
        AppHost.grantCapture(main);
        assertTrue(main.findViewById(R.id.projecting_part).isShown());
        assertEquals(1, AppHost.capturePolicies.size()); // System sound, with this projection

        main.findViewById(R.id.projection_stop_btn).performClick();
        await("the USB tab", () -> !main.findViewById(R.id.projecting_part).isShown());
        assertTrue(main.findViewById(R.id.usb_part).isShown());
        await("the sound channel to close", () -> receiver.sound().closed());
    }

    @Test
    public void refusedMicrophoneLeadsToTheSettings() throws Exception {
        AppHost.joinWifi("HomeNet", "127.0.0.1");
        MainActivity main = AppHost.startApp().get();
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("jumpProject"));
        ShadowLooper.idleMainLooper();
        // The microphone explanation comes first; its button leads to the permission request.
        click(R.id.tv_btn_know);
        answerPermission(main, false);
        click(R.id.dialog_leftBtn_twoStyle); // the refusal dialog
        assertEquals("None", text(main, R.id.tv_current_source));

        // Once refused, choosing a sound goes straight to that dialog, with no new request.
        Object request = shadowOf(main).getLastRequestedPermission();
        chooseSource(main, R.id.tv_system_mic);
        // The same request object as before, so the system was not asked again.
        assertSame(request, shadowOf(main).getLastRequestedPermission());
        click(R.id.dialog_rightBtn_twoStyle);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, AppHost.nextStarted().getAction());
        assertEquals("None", text(main, R.id.tv_current_source));
    }

    @Test
    public void ratingPromptAfterFiveProjectionsAndFiveStarts() throws Exception {
        AppHost.joinWifi("HomeNet", "127.0.0.1");
        MainActivity main = AppHost.startApp().get();
        SharedPreferences data = main.getSharedPreferences("userdata", Context.MODE_PRIVATE);
        assertEquals(1, data.getInt("open_times", 0)); // this start
        // firstMic false keeps the microphone explanation away from each projection; with 4 starts
        // the prompt stays hidden even after 5 projections.
        data.edit().putBoolean("firstMic", false).putInt("open_times", 4).putInt("project_times", 5).apply();
        projectAndEnd(main);
        assertFalse(showing(R.id.tv_btn_ok));
        assertEquals(6, data.getInt("project_times", 0));

        // With 5 starts the next projection brings the prompt, and tv_btn_no stores the time of
        // the refusal.
        data.edit().putInt("open_times", 5).apply();
        projectAndEnd(main);
        click(R.id.tv_btn_no);
        long declined = data.getLong("last_alert_time", 0);
        projectAndEnd(main); // a week's pause, nothing counted
        assertFalse(showing(R.id.tv_btn_ok));
        assertEquals(6, data.getInt("project_times", 0));
        // Moves the refusal 8 days back, past the week's pause.
        data.edit().putLong("last_alert_time", declined - TimeUnit.DAYS.toMillis(8)).apply();
        projectAndEnd(main); // counting starts again
        // Long, Integer, Integer match the boxed reads: the alert time is cleared and both counts
        // begin again at 1.
        assertEquals(Arrays.asList(0L, 1, 1), Arrays.asList(data.getLong("last_alert_time", -1),
                data.getInt("project_times", 0), data.getInt("open_times", 0)));

        data.edit().putInt("open_times", 5).putInt("project_times", 5).apply();
        projectAndEnd(main);
        click(R.id.tv_btn_ok);
        // The rating button opens the store page of this package.
        assertEquals("market://details?id=" + main.getPackageName(), AppHost.nextStarted().getDataString());
        long rated = data.getLong("last_alert_time", 0);
        // 89 days back is still inside the 90-day pause.
        data.edit().putLong("last_alert_time", rated - TimeUnit.DAYS.toMillis(89)).apply();
        projectAndEnd(main); // 90 days' pause after rating
        // Neither a prompt nor a reset: last_alert_time keeps its nonzero value.
        assertFalse(showing(R.id.tv_btn_ok) || data.getLong("last_alert_time", 0) == 0);
        // 91 days back is past the pause, so the next projection clears the alert time.
        data.edit().putLong("last_alert_time", rated - TimeUnit.DAYS.toMillis(91)).apply();
        projectAndEnd(main);
        assertEquals(0, data.getLong("last_alert_time", -1));
    }

    /** A projection begins and ends, as the projection service reports it. */
    private static void projectAndEnd(Context context) {
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(context);
        broadcasts.sendBroadcast(new Intent("jumpProject"));
        ShadowLooper.idleMainLooper();
        // The idle in between lets the projecting state settle before the end arrives.
        broadcasts.sendBroadcast(new Intent("endProject"));
        ShadowLooper.idleMainLooper();
    }

    // ---- the host's part ----

    /** Ends a projection left running, as Stop does, and closes the service. */
    static void shutDown(ServiceController<ConnectService> service, MirrorReceiver receiver) {
        if (service != null) {
            // The binder the service hands out is cast to ConnectBinder to reach its stop
            // controls.
            ConnectService.ConnectBinder binder = (ConnectService.ConnectBinder) service.get().onBind(null);
            binder.stopAction();
            binder.doUSBTask();
            // The service is destroyed only after getIsConnect turns false.
            await("the projection to end", () -> !binder.getIsConnect());
            service.destroy();
        }
        if (receiver != null) {
            receiver.close();
        }
        AppHost.takeBackSound();
    }

    /** The user skips the overlay hint, then the system's consent screen grants the screen capture. */
    static void skipOverlayAndAllowCapture(Activity activity) {
        // The hint comes after a connection made off the main thread, so it is polled for.
        await("the overlay hint", () -> showing(R.id.dialog_leftBtn_twoStyle));
        click(R.id.dialog_leftBtn_twoStyle);
        AppHost.grantCapture(activity);
    }

    /** The system answers the activity's last permission request. */
    static void answerPermission(Activity activity, boolean grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        // A grant is also recorded in the application shadow, so later permission checks see it;
        // every result gets the same answer.
        for (int i = 0; i < results.length; i++) {
            if (grant) {
                shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions[i]);
            }
            results[i] = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        ShadowLooper.idleMainLooper();
    }

    // ---- what the user sees and taps ----

    /** A visible view in one of this test's showing dialogs (Robolectric's list keeps earlier tests' dialogs). */
    static View inDialog(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Skips dialogs that are dismissed or belong to another application context, and
            // returns the first visible match in the order they were shown.
            View view = dialog.isShowing() && dialog.getContext().getApplicationContext()
                    == RuntimeEnvironment.getApplication() ? dialog.findViewById(id) : null;
            if (view != null && view.isShown()) {
                return view;
            }
        }
        return null;
    }

    static boolean showing(int id) {
        return inDialog(id) != null;
    }

    static void click(int id) {
        View view = inDialog(id);
        // Fails with the view id when no showing dialog has that view.
        assertTrue("no dialog shows view " + id, view != null);
        view.performClick();
        // Runs the work the tap posted before the caller checks anything.
        ShadowLooper.idleMainLooper();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String hostName() throws Exception {
        // The host name of the loopback address, which the projecting view shows as the computer's
        // name.
        return InetAddress.getByName("127.0.0.1").getHostName();
    }

    private static void chooseSource(Activity main, int option) {
        // Opens the source dialog, lets it appear, then taps the option in it.
        main.findViewById(R.id.projection_source_text).performClick();
        ShadowLooper.idleMainLooper();
        click(option);
    }
}
