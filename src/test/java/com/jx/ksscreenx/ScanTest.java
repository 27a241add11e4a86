/*
 * Drives QR scanning end to end under Robolectric. openScanner walks the camera permission flow
 * from MainActivity, builds ScanActivity from the intent it fires and hands its preview a surface.
 * showCode then draws a QR code into a single NV21 preview frame and feeds it to the camera's
 * one-shot callback. A valid link makes the app connect to a local MirrorReceiver, beep, vibrate
 * and return a result to MainActivity, while other codes, a lost network or a refused camera each
 * end in their own dialog, toast or settings intent. openScanner fills players and scanner, so it
 * must run before showCode or before the result is delivered.
 */
package com.jx.ksscreenx;

import static com.jx.ksscreenx.AppHost.await;
import static com.jx.ksscreenx.ProjectingTest.click;
import static com.jx.ksscreenx.ProjectingTest.showing;
import static com.jx.ksscreenx.ProjectingTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import computer.MirrorReceiver;

/** Job 7: connect by QR code, from the home tab's scan button through the camera to the projecting view. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {
    /**
     * The base link the scanner accepts; tests append port and ip parameters, and a copy with
     * "two" in place of "one" still gets as far as the connection step.
     */
    private static final String REDIRECT = "https://redirect-one.example/screenRedirect";

    /**
     * Collects everything the receiver prints; tearDown dumps it and the first test searches it
     * for how the handshake ended.
     */
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();
    /**
     * The autoflushing PrintStream puts each line into log at once, so assertions on log see the
     * receiver's latest output.
     */
    private final MirrorReceiver receiver = new MirrorReceiver(new PrintStream(log, true));
    /**
     * Every MediaPlayer the app creates, gathered by the create listener set in openScanner; the
     * first one is taken to be the scan beep.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    /**
     * Assigned only in the connecting test and stays null in the others.
     */
    private ServiceController<ConnectService> service;
    /**
     * The start-for-result intent from MainActivity, kept so the scan result can be delivered back
     * against that same request.
     */
    private Intent scanner;

    @After
    public void tearDown() {
        // Printing the log after shutdown lets a failing run show the receiver's side of the
        // exchange.
        ProjectingTest.shutDown(service, receiver);
        System.out.println("--- receiver ---\n" + log);
    }

    @Test
    public void qrCodeConnectsAndReturnsTheName() throws Exception {
        // Port 0 lets the receiver pick a free port, which is then written into the QR link.
        int port = receiver.listen(0, "profile=1");
        AppHost.joinWifi("HomeNet", "127.0.0.1");
        ActivityController<MainActivity> main = AppHost.startApp();
        service = AppHost.offerService();
        MyApplication.getInstance().initService(); // bound already, as after an earlier projection
        ActivityController<ScanActivity> scan = openScanner(main);

        showCode(scan.get(), REDIRECT + "?port=" + port + "&ip=10.20.30.40,127.0.0.1");
        // A successful decode plays a beep; polling waits until the first created player is
        // playing.
        await("the beep", () -> !players.isEmpty() && players.get(0).isPlaying());
        Vibrator vibrator = (Vibrator) scan.get().getSystemService(Context.VIBRATOR_SERVICE);
        // The vibration that goes with the beep must last 200 ms.
        assertEquals(200, shadowOf(vibrator).getMilliseconds());
        // Gets past the prompts that the connection raises; only after that does the scanner
        // finish.
        ProjectingTest.skipOverlayAndAllowCapture(scan.get());
        await("the scanner to close", scan.get()::isFinishing);

        // The result is read before the activity is destroyed, then handed to MainActivity through
        // its shadow, since the two controllers are built separately.
        Intent result = shadowOf(scan.get()).getResultIntent();
        scan.pause().stop().destroy();
        shadowOf(main.get()).receiveResult(scanner, shadowOf(scan.get()).getResultCode(), result);
        // Resuming and then idling the looper lets MainActivity process the result and switch to
        // the projecting part.
        main.resume();
        ShadowLooper.idleMainLooper();
        assertTrue(main.get().findViewById(R.id.projecting_part).isShown());
        assertEquals(ProjectingTest.hostName(), text(main.get(), R.id.projection_name));
        // The receiver must have received the phone's device text, including Build.MODEL.
        assertTrue(receiver.deviceText(), receiver.deviceText().contains(Build.MODEL));
        // The receiver logs how the handshake ended; the test pins that exact ending.
        assertTrue(log.toString(), log.toString().contains("handshake ended with 0x0C"));
        // Waits until the receiver holds a video stream with a head and a sound stream.
        await("the streams", () -> receiver.video() != null && receiver.video().head() != null && receiver.sound() != null);
    }

    @Test
    public void wrongCodesShowTheirDialogsAndScanningGoesOn() throws Exception {
        // No receiver listens in this test; only how each decoded text is handled is checked.
        AppHost.joinWifi("HomeNet", "127.0.0.1");
        ActivityController<MainActivity> main = AppHost.startApp();
        ScanActivity scan = openScanner(main).get();

        // A Wi-Fi QR code decodes fine but is not the app's link, so the wrong-code dialog
        // appears; dismissing it lets scanning go on.
        showCode(scan, "WIFI:S:HomeNet;T:WPA;P:secret;;");
        await("the wrong-code dialog", () -> showing(R.id.tv_scan_wrong));
        click(R.id.dialog_dismiss_btn);

        // The computer app's link without its port and addresses: a hint, no dialog.
        showCode(scan, REDIRECT);
        // The hint comes from the scan_wrong string resource and appears as a toast.
        String hint = scan.getString(R.string.scan_wrong);
        await("the hint", () -> hint.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(showing(R.id.dialog_dismiss_btn));

        // None of the computer's addresses is on this phone's subnet (127.0.0.0/8).
        showCode(scan, REDIRECT.replace("one", "two") + "?port=8899&ip=10.1.2.3,192.168.7.7");
        await("the connection-failed dialog", () -> showing(R.id.tv_connect_fail));
        // The dialog is dismissed before the next frame so that the next check sees only that
        // frame's outcome.
        click(R.id.dialog_dismiss_btn);

        // A link to another site whose trailing '%' is no valid percent escape must end in the
        // same wrong-code dialog.
        showCode(scan, "https://example.org/app?off=50%");
        await("the wrong-code dialog again", () -> showing(R.id.tv_scan_wrong));
        // After four rejected codes the scanner is still open.
        assertFalse(scan.isFinishing());
    }

    @Test
    public void lostNetworkWhileScanningShowsTheNoNetworkDialog() throws Exception {
        AppHost.joinWifi("HomeNet", "127.0.0.1");
        ScanActivity scan = openScanner(AppHost.startApp()).get();
        // The activity's private networkCallback field is read by reflection so the test can call
        // it directly.
        ConnectivityManager.NetworkCallback callback = ReflectionHelpers.getField(scan, "networkCallback");
        // Delivers onLost through NetworkStateTest's helper, as if the system reported the loss.
        NetworkStateTest.onConnectivityThread(() -> callback.onLost(ShadowNetwork.newInstance(100)));
        TextView message = (TextView) ProjectingTest.inDialog(R.id.dialog_content_twoStyle);
        // The null check comes first, so a missing dialog fails the assertion instead of throwing.
        assertTrue(message != null && message.getText().toString().startsWith("No network connection"));
    }

    @Test
    public void refusedCameraLeadsToTheSettings() throws Exception {
        AppHost.joinWifi("HomeNet", "127.0.0.1");
        MainActivity main = AppHost.startApp().get();
        // Declares a camera so the scan button takes the permission path.
        shadowOf(main.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        main.findViewById(R.id.scan_orc_btn).performClick();
        click(R.id.tv_btn_know);
        // Kept to compare by identity after the second tap.
        Object request = shadowOf(main).getLastRequestedPermission();
        // Denying the permission brings up the camera-disabled dialog.
        ProjectingTest.answerPermission(main, false);
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content_twoStyle);
        assertTrue(message.getText().toString().startsWith("Camera permission is disabled"));
        click(R.id.dialog_leftBtn_twoStyle);

        // Next time no explanation and no request: straight to the dialog, whose Open leads to the app's settings.
        main.findViewById(R.id.scan_orc_btn).performClick();
        ShadowLooper.idleMainLooper();
        // The same object means the second tap made no new permission request.
        assertTrue(request == shadowOf(main).getLastRequestedPermission());
        click(R.id.dialog_rightBtn_twoStyle);
        // Open must start the application details settings for this package.
        Intent settings = AppHost.nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + main.getPackageName(), settings.getDataString());
    }

    /**
     * The camera permission flow from the scan button; the host grants the camera, opens the scanner over
     * MainActivity, and gives its preview a surface.
     */
    private ActivityController<ScanActivity> openScanner(ActivityController<MainActivity> main) throws Exception {
        // Every media source reports a 300 ms duration with no preparation delay, so the beep can
        // be prepared and played at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        shadowOf(main.get().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        main.get().findViewById(R.id.scan_orc_btn).performClick();
        // With the explanation dismissed, the app requests the camera permission, which the next
        // line grants.
        click(R.id.tv_btn_know); // the first-run explanation
        ProjectingTest.answerPermission(main.get(), true);
        // The scanner is started for a result; its intent is kept in the scanner field for later
        // delivery.
        scanner = shadowOf(main.get()).getNextStartedActivityForResult().intent;
        assertEquals(ScanActivity.class.getName(), scanner.getComponent().getClassName());
        // MainActivity is paused before the scanner is set up, in the order a device follows.
        main.pause();
        ActivityController<ScanActivity> scan = Robolectric.buildActivity(ScanActivity.class, scanner).setup();
        ShadowLooper.idleMainLooper();
        SurfaceView preview = scan.get().findViewById(R.id.camera_view);
        // Iterates over a copy because a callback may add or remove callbacks while it is called.
        for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(preview).getFakeSurfaceHolder().getCallbacks())) {
            // The fake holder announces no surface on its own; calling surfaceCreated lets the
            // scanner go on as it would on a device.
            callback.surfaceCreated(preview.getHolder());
        }
        // Runs whatever the surface callbacks posted to the main looper.
        ShadowLooper.idleMainLooper();
        return scan;
    }

    /** The camera sees the code: one preview frame (NV21 at the preview size) with the QR code in its middle. */
    private static void showCode(ScanActivity scan, String text) throws Exception {
        // The preview size the scanner's camera manager settled on; the frame must match it byte
        // for byte.
        Point size = scan.getCameraManager().getCameraResolution();
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        // NV21 holds a full Y plane plus interleaved VU at quarter resolution, 1.5 bytes per
        // pixel: for 640 x 480 that is 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[size.x * size.y * 3 / 2];
        // 128 in the chroma bytes means no colour; the luma bytes are all overwritten below.
        Arrays.fill(frame, (byte) 128);
        // Centres the code; with a 640 px wide preview and a 240 px code, left = 200.
        int left = (size.x - code.getWidth()) / 2;
        int top = (size.y - code.getHeight()) / 2;
        for (int y = 0; y < size.y; y++) {
            for (int x = 0; x < size.x; x++) {
                boolean dark = x >= left && y >= top && x < left + code.getWidth() && y < top + code.getHeight()
                        && code.get(x - left, y - top);
                // 16 and 235 are the video-range black and white luma levels; only the Y plane is
                // written.
                frame[y * size.x + x] = (byte) (dark ? 16 : 235);
            }
        }
        // The camera field is private, so it is read by reflection.
        Camera camera = ReflectionHelpers.getField(scan.getCameraManager(), "camera");
        shadowOf(camera).invokePreviewCallback(frame);
        camera.setOneShotPreviewCallback(null); // a one-shot callback takes a single frame
    }
}
