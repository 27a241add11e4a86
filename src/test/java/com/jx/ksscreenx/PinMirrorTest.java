/*
 * Tests the eight-digit PIN typed into MainActivity's projection code field: a PIN naming the
 * local MirrorReceiver connects and mirrors just as a found device does, while a PIN out of range
 * shows the PIN-error dialog. Setup and checks come from WifiMirrorTest, and each test ends
 * through ProjectingTest.shutDown, which skips whatever is still null.
 */
package com.jx.ksscreenx;

import static com.jx.ksscreenx.WifiMirrorTest.allowMirroring;
import static com.jx.ksscreenx.WifiMirrorTest.assertMirroring;
import static com.jx.ksscreenx.WifiMirrorTest.start;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;

import computer.MirrorReceiver;

/**
 * Job 6: an 8-digit PIN (last octet of the computer's address on the phone's subnet, then its
 * port) connects and mirrors as a found device does; a PIN out of range shows its dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class PinMirrorTest {
    private MirrorReceiver receiver;
    private ServiceController<ConnectService> service;

    @After
    public void tearDown() {
        ProjectingTest.shutDown(service, receiver);
    }

    @Test
    public void pinOfTheComputerMirrors() throws Exception {
        MainActivity main = start(); // the phone is 127.0.0.5, the computer 127.0.0.1
        receiver = new MirrorReceiver(System.out);
        int port = receiver.listen(0, "profile=1");
        enterPin(main, "001" + String.format("%05d", port));
        service = allowMirroring(main);
        assertMirroring(main, receiver, InetAddress.getByName("127.0.0.1").getHostName());
    }

    @Test
    public void pinOutOfRangeShowsThePinErrorDialog() throws Exception {
        MainActivity main = start();
        // "25665535" has octet 256 and "00165536" has port 65536, each one past its largest value.
        for (String pin : new String[]{"25665535", "00165536"}) {
            enterPin(main, pin);
            assertTrue(pin, ProjectingTest.showing(R.id.tv_code_wrong));
            // Closes the error dialog before the next PIN is tried.
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_dismiss_btn).performClick();
        }
        // The largest octet and port pass the check; nothing listens there.
        enterPin(main, "00165535");
        // A failed connection, not the PIN dialog, shows that this PIN passed the range check.
        AppHost.await("the failed connection", () -> ProjectingTest.showing(R.id.tv_connect_fail));
        assertFalse(ProjectingTest.showing(R.id.tv_code_wrong));
    }

    private static void enterPin(MainActivity main, String pin) {
        ((EditText) main.findViewById(R.id.et_projection_code)).setText(pin);
        // The button must be showing, so the click is one the user could make.
        assertTrue(main.findViewById(R.id.projection_btn).isShown());
        main.findViewById(R.id.projection_btn).performClick();
    }
}
