/*
 * Drives the app's USB mirroring end to end under Robolectric, with the test acting as both the
 * phone's host and the computer. The host side answers the capture hint, grants the projection and
 * offers ConnectService. The computer side is a MirrorReceiver, or raw loopback sockets that send
 * a 30-digit clock to the service's listener on USB_PORT. Each test goes through one Session,
 * which opens the USB tab and lets the grant start and bind the service. After every test it
 * closes the receiver, the activity and the service in the order that leaves the port free and no
 * broadcast queued. The static helpers wait for the projecting view and probe the first port by
 * binding to it.
 */
package com.jx.ksscreenx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.projection.IMediaProjection;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.jx.ksscreenx.other.ActivityWebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;

import computer.MirrorReceiver;

/** Job 9: the USB tab, the projection service's USB listener, sound to the computer, and the disconnect. */
@RunWith(RobolectricTestRunner.class)
public class UsbMirrorTest {
    /**
     * The first port the app's USB listener binds on loopback; when another program holds it, the
     * listener moves to USB_PORT + 1, as busyFirstPortListensOnTheNext expects.
     */
    static final int USB_PORT = 43491;
    final Application app = RuntimeEnvironment.getApplication();
    final Session session = new Session();
    /**
     * The session's computer side, held in a field of its own so the tests can call it directly.
     */
    final MirrorReceiver receiver = session.receiver;

    @After
    public void closeAll() {
        // Runs even after a failed assertion, so no listener, service or activity from one test
        // reaches the next.
        session.close();
    }

    @Test
    public void usbTabShowsDebuggingStateAndOpensSettingsAndHelp() {
        session.main = AppHost.startApp();
        MainActivity activity = session.main.get();
        activity.findViewById(R.id.tv_usb_connect).performClick();
        // Runs the tab switch posted to the main looper before the visibility checks read the
        // views.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.findViewById(R.id.usb_part).isShown());
        // Before ADB_ENABLED is set, the not-open group shows and the turn-on text stays hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.group_not_open).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_usb_turn_on).getVisibility());

        Settings.Global.putInt(app.getContentResolver(), Settings.Global.ADB_ENABLED, 1);
        // The state is read again on resume, so a pause and resume picks up the new ADB_ENABLED
        // value and swaps the two views.
        session.main.pause().resume();
        assertEquals(View.GONE, activity.findViewById(R.id.group_not_open).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_usb_turn_on).getVisibility());

        activity.findViewById(R.id.open_usb_test).performClick();
        // While developer settings are off, the button opens the general settings screen; once
        // DEVELOPMENT_SETTINGS_ENABLED is 1, the same click opens the developer options.
        assertEquals("android.settings.SETTINGS", AppHost.nextStarted().getAction());
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1);
        activity.findViewById(R.id.open_usb_test).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS, AppHost.nextStarted().getAction());

        activity.findViewById(R.id.tv_fix_find_usb).performClick();
        // The help link opens ActivityWebView and passes the page address in the "url" extra.
        Intent help = AppHost.nextStarted();
        assertEquals(ActivityWebView.class.getName(), help.getComponent().getClassName());
        assertTrue(help.getStringExtra("url").contains("279.html"));
    }

    @Test
    public void computerGetsSoundUntilItDisconnects() {
        MainActivity activity = session.openUsbTab();
        // The receiver connects as the computer over USB; the listener must answer and switch the
        // app to the projecting view.
        receiver.connectUsb();
        awaitUsbProjecting(activity);

        // The capture hint, then the grant: system sound is captured through the granted projection.
        clickDialog(R.id.tv_btn_know);
        IMediaProjection granted = AppHost.grantCapture(activity);
        assertEquals("System sound", ((TextView) activity.findViewById(R.id.tv_current_source)).getText().toString());
        // The first playback-capture policy the app builds must use exactly the projection just
        // granted, not a copy made elsewhere.
        assertSame(granted, AppHost.capturePolicies.get(0));

        // Robolectric cannot build the 44100 Hz stereo capture record (its minimum buffer size is no
        // whole frame), so the sound that reaches the computer here is the microphone's.
        activity.findViewById(R.id.projection_source_text).performClick();
        clickDialog(R.id.tv_system_mic);
        // Waits for more than three packets, so sound keeps flowing; the head still announces
        // 44100 Hz stereo with the microphone as source.
        AppHost.await("sound packets", () -> receiver.sound() != null && receiver.sound().packets() > 3);
        assertEquals("44100 Hz, 2 channels", receiver.sound().head());

        // Closing the receiver is the computer's disconnect: the app must end the projection,
        // return to the USB tab and report no connection.
        receiver.close();
        AppHost.await("endProject", () -> !activity.findViewById(R.id.projecting_part).isShown());
        assertTrue(activity.findViewById(R.id.usb_part).isShown());
        assertFalse(MyApplication.getInstance().getConnectBinder().getIsConnect());
    }

    @Test
    public void closedWhileMirroringLeavesNoListenerAndReopensAtHome() {
        MainActivity activity = session.openUsbTab();
        receiver.connectUsb();
        awaitUsbProjecting(activity);

        // The user closes the app while the computer mirrors; nothing may go on listening for it.
        session.main.pause().stop().destroy();
        session.service.destroy();
        // The destroyed service must close its end of the sound channel, and the receiver sees
        // that end as closed.
        AppHost.await("the sound channel to close", () -> receiver.sound().closed());
        LockSupport.parkNanos(TimeUnit.MILLISECONDS.toNanos(300)); // time for a listener the ended sender started to bind
        // The first port must end up free, so no listener rebinds after the service is gone.
        awaitPort(false);

        // Reopened in the same process: the home tab as after a normal end, and USB mirroring again.
        session.main = AppHost.startApp();
        activity = session.main.get();
        // The new activity must not bring back the projecting view of the killed session.
        assertFalse(activity.findViewById(R.id.projecting_part).isShown());
        // A second service is offered through startUsb, so USB mirroring must work again in the
        // same process.
        session.startUsb(activity);
        receiver.connectUsb();
        awaitUsbProjecting(activity);
    }

    @Test
    public void clockAheadOfPhoneIsRefusedAndListeningGoesOn() throws Exception {
        MainActivity activity = session.openUsbTab();
        // Connects only once the listener is up, so the early socket is not refused outright.
        awaitPort(true);
        try (Socket early = new Socket()) {
            early.connect(new InetSocketAddress(InetAddress.getLoopbackAddress(), USB_PORT), 1000);
            early.setSoTimeout(3000);
            // The handshake is 30 zero-padded ASCII digits of a millisecond time: "%030d" of 12345
            // gives 25 zeros, then 12345. This one is 5000 ms ahead of the phone.
            String ahead = String.format("%030d", System.currentTimeMillis() + 5000);
            early.getOutputStream().write(ahead.getBytes(StandardCharsets.US_ASCII));
            // -1 means the app closed the connection without answering; the 3 s read timeout fails
            // the test instead of letting it hang.
            assertEquals(-1, early.getInputStream().read());
        }
        ShadowLooper.idleMainLooper();
        // The refused clock must not have started a projection.
        assertFalse(activity.findViewById(R.id.projecting_part).isShown());

        // The next computer's clock comes in two parts, as a stream may bring it.
        awaitPort(true);
        try (Socket usb = new Socket(InetAddress.getLoopbackAddress(), USB_PORT)) {
            byte[] clock = String.format("%030d", System.currentTimeMillis()).getBytes(StandardCharsets.US_ASCII);
            // The first 10 bytes, a pause, then the other 20: the app must gather all 30 bytes
            // before it judges the clock.
            usb.getOutputStream().write(clock, 0, 10);
            Thread.sleep(200);
            usb.getOutputStream().write(clock, 10, 20);
            awaitUsbProjecting(activity);
        }
    }

    @Test
    public void busyFirstPortListensOnTheNext() throws Exception {
        try (ServerSocket other = new ServerSocket(USB_PORT, 50, InetAddress.getLoopbackAddress())) { // another program's
            MainActivity activity = session.openUsbTab();
            // A one-slot array, so the lambda can hand the connected socket back out.
            Socket[] computer = {null};
            // Retries the connect until the app's listener on the next port accepts it; a refused
            // connect just means another try.
            AppHost.await("the listener on the next port", () -> {
                try {
                    computer[0] = new Socket(InetAddress.getLoopbackAddress(), USB_PORT + 1);
                    return true;
                } catch (IOException e) {
                    return false;
                }
            });
            try (Socket usb = computer[0]) {
                usb.getOutputStream().write(String.format("%030d", System.currentTimeMillis()).getBytes(StandardCharsets.US_ASCII));
                awaitUsbProjecting(activity);
                other.close(); // first, so that the listener comes back to the first port
            }
        }
    }

    /**
     * The host's and the computer's side of a USB session: the audio source, the system audio
     * service's answer to a playback-capture policy, the bound projection service, the receiver.
     */
    static final class Session {
        /**
         * Collects the receiver's output, which close prints after the test.
         */
        final ByteArrayOutputStream log = new ByteArrayOutputStream();
        final MirrorReceiver receiver = new MirrorReceiver(new PrintStream(log, true));
        /**
         * Set by openUsbTab, startUsb or a test; close checks for null so it can run after any
         * test.
         */
        ActivityController<MainActivity> main;
        ServiceController<ConnectService> service;

        /** Starts the app, opens the USB tab and lets its capture hint and grant start the service. */
        MainActivity openUsbTab() {
            Application app = RuntimeEnvironment.getApplication();
            // The microphone permission is granted before the app starts, so the sound capture can
            // record.
            shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
            main = AppHost.startApp();
            return startUsb(main.get());
        }

        /** Opens the USB tab of the shown app; its capture hint and grant start the service. */
        MainActivity startUsb(MainActivity activity) {
            activity.findViewById(R.id.tv_usb_connect).performClick();
            ShadowLooper.idleMainLooper();
            // The service is offered before the hint and the grant, which start it and bind it;
            // isBindService below checks the binding.
            service = AppHost.offerService();
            clickDialog(R.id.tv_btn_know);
            AppHost.grantCapture(activity);
            assertTrue(MyApplication.getInstance().isBindService);
            return activity;
        }

        void close() {
            // The computer leaves first, so the service sees a disconnect before it is destroyed.
            receiver.close();
            if (service != null) {
                // Closed while its listener waits (after a disconnect it restarts on its own).
                awaitPort(true);
            }
            if (main != null) {
                // The activity goes before the service, the order a user closing the app produces.
                main.pause().stop().destroy();
            }
            if (service != null) {
                service.destroy();
                // The port must be free before the next test, whose listener binds the same
                // number.
                awaitPort(false);
            }
            // No local broadcast may stay queued for the next test.
            ShadowLooper.idleMainLooper();
            AppHost.takeBackSound();
            System.out.println("--- receiver ---\n" + log);
        }
    }

    static void awaitUsbProjecting(Activity activity) {
        // Waits for the projecting view, then checks that the USB part is still shown and that the
        // binder reports a connection.
        AppHost.await("USB projecting view", () -> activity.findViewById(R.id.projecting_part).isShown());
        assertTrue(activity.findViewById(R.id.usb_part).isShown());
        assertTrue(MyApplication.getInstance().getConnectBinder().getIsConnect());
    }

    static void clickDialog(int id) {
        // Clicks a view in the newest dialog, then runs the main looper so the work the click
        // posted is done.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Waits until the USB listener's first port is listening (true) or not (false). The probe binds
     * without listening and with address reuse, so it fails only on a listener and never keeps the
     * app's listener from binding.
     */
    static void awaitPort(boolean listening) {
        AppHost.await(listening ? "the USB listener" : "the USB port to be freed", () -> {
            try (Socket probe = new Socket()) {
                probe.setReuseAddress(true);
                probe.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), USB_PORT));
                return !listening;
            } catch (IOException e) {
                return listening;
            }
        });
    }
}
