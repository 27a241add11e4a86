/*
 * Robolectric tests that drive MainActivity's home tab through network changes, the no-network
 * dialog and the location permission request. A network event is faked by building a Network and
 * NetworkCapabilities and calling every callback the app registered, on a thread of its own. The
 * main looper is then idled so that whatever those callbacks posted reaches the views. The dialog
 * helpers look only at the latest dialog, and only while it still shows. AppHost starts the app,
 * joins Wi-Fi and queues started intents; drainStarted empties that queue so the next nextStarted
 * is the intent a tap opened.
 */
package com.jx.ksscreenx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.provider.Settings;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.Arrays;

/** Job 3: the network state on the home tab, the no-network dialog and the location permission flow. */
@RunWith(RobolectricTestRunner.class)
public class NetworkStateTest {
    /**
     * Compared verbatim with view and dialog text, so LOCATION_OFF keeps its embedded line break.
     */
    private static final String TAP = "Tap to get the WiFi name";
    private static final String NO_NET = "No network connection, please check your network settings.";
    private static final String LOCATION_OFF = "Location permission is disabled, \nplease enable it in Settings.";

    /**
     * The application's ConnectivityManager; its shadow holds the active network info and the
     * callbacks the app registered.
     */
    private static ConnectivityManager cm() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * isShown is true only when the view and every ancestor are visible and attached, so a visible
     * view inside a hidden parent counts as not shown.
     */
    private static boolean shown(MainActivity main, int id) {
        return main.findViewById(id).isShown();
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Null both when no dialog was ever made and when the latest one was dismissed, so
     * assertNull(dialog()) means nothing is on screen; older dialogs that still show are not
     * looked at.
     */
    private static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /**
     * Throws NullPointerException when given null, so passing dialog() straight in also asserts
     * that a dialog is showing.
     */
    private static String dialogText(Dialog d) {
        return ((TextView) d.findViewById(R.id.dialog_content_twoStyle)).getText().toString();
    }

    /**
     * Discards every intent started so far, until AppHost.nextStarted returns null.
     */
    private static void drainStarted() {
        while (AppHost.nextStarted() != null) {
            // drop what was opened so far
        }
    }

    /** The system tells the app's network callbacks, on its own connectivity thread, what happened. */
    private static void network(boolean lost, boolean validated, int transport) throws InterruptedException {
        // With lost true every callback gets onLost and the other two arguments go unused;
        // otherwise every callback gets onCapabilitiesChanged with the given transport and
        // validation.
        onConnectivityThread(() -> deliver(lost, validated, transport));
    }

    /** Runs the system's network events on a thread of their own, then lets the main thread turn. */
    static void onConnectivityThread(Runnable events) throws InterruptedException {
        // join waits until every callback has returned, and only then does idling run what they
        // posted; without the idle the assertions would still see the old views.
        Thread connectivity = new Thread(events, "ConnectivityThread");
        connectivity.start();
        connectivity.join();
        ShadowLooper.idleMainLooper();
    }

    private static void deliver(boolean lost, boolean validated, int transport) {
        // Each event builds a network with the same id, so losses and changes refer to one
        // network.
        Network net = ShadowNetwork.newInstance(100);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        // The capabilities carry just this one transport, plus VALIDATED when asked; on a loss
        // they are built but never passed on.
        shadowOf(caps).addTransportType(transport);
        if (validated) {
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        }
        // Every registered callback gets the event, in the order the shadow lists them.
        for (ConnectivityManager.NetworkCallback cb : shadowOf(cm()).getNetworkCallbacks()) {
            if (lost) {
                cb.onLost(net);
            } else {
                cb.onCapabilitiesChanged(net, caps);
            }
        }
    }

    @Test
    public void noNetworkAtStartShowsOneDialogAndTheNoNetView() throws Exception {
        // No active network before the start, so the app opens in its no-network state.
        shadowOf(cm()).setActiveNetworkInfo(null);
        ActivityController<MainActivity> controller = AppHost.startApp();
        MainActivity main = controller.get();

        assertTrue(shown(main, R.id.tv_no_net));
        assertTrue(shown(main, R.id.search_error_view));
        assertFalse(shown(main, R.id.tv_current_wifi_ip));
        assertFalse(shown(main, R.id.tv_current_wifi_name));
        assertFalse(shown(main, R.id.searching_view));
        Dialog noNet = dialog();
        assertEquals(NO_NET, dialogText(noNet));

        // Coming back to the screen or losing the network again does not stack a second dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();
        controller.pause().resume();
        network(true, false, 0);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        // Empties the queue so that nextStarted below returns what the right button opened.
        drainStarted();
        noNet.findViewById(R.id.dialog_rightBtn_twoStyle).performClick();
        assertFalse(noNet.isShowing());
        assertEquals(Settings.ACTION_WIFI_SETTINGS, AppHost.nextStarted().getAction());

        // Still no network on return: the dialog comes again.
        controller.pause().resume();
        // Runs the work posted on resume before the dialog is read.
        ShadowLooper.idleMainLooper();
        assertEquals(NO_NET, dialogText(dialog()));
    }

    @Test
    public void networkChangesSwitchWifiMobileAndNoNetViews() throws Exception {
        AppHost.joinWifi("HomeNet", "127.0.0.5");
        MainActivity main = AppHost.startApp().get();
        assertEquals("127.0.0.5", text(main, R.id.tv_current_wifi_ip));
        assertEquals(TAP, text(main, R.id.tv_current_wifi_name));
        assertTrue(shown(main, R.id.tv_current_wifi_name));
        assertTrue(shown(main, R.id.searching_view));
        assertNull(dialog());

        // A validated cellular network: the mobile view replaces the Wi-Fi name, but the address
        // stays visible.
        network(false, true, NetworkCapabilities.TRANSPORT_CELLULAR);
        assertTrue(shown(main, R.id.tv_mobile_net));
        assertFalse(shown(main, R.id.tv_current_wifi_name));
        assertTrue(shown(main, R.id.tv_current_wifi_ip));

        network(true, false, 0);
        assertTrue(shown(main, R.id.tv_no_net));
        assertFalse(shown(main, R.id.tv_mobile_net));
        assertTrue(shown(main, R.id.search_error_view));
        Dialog noNet = dialog();
        assertEquals(NO_NET, dialogText(noNet));
        // The left button only dismisses; nothing is started.
        noNet.findViewById(R.id.dialog_leftBtn_twoStyle).performClick();
        assertNull(dialog());

        network(false, true, NetworkCapabilities.TRANSPORT_WIFI);
        assertTrue(shown(main, R.id.tv_current_wifi_name));
        assertFalse(shown(main, R.id.tv_no_net));
        assertEquals("127.0.0.5", text(main, R.id.tv_current_wifi_ip));
        assertTrue(shown(main, R.id.searching_view));

        // Lost and back before the main thread turns: the last word counts.
        onConnectivityThread(() -> {
            deliver(true, false, 0);
            deliver(false, true, NetworkCapabilities.TRANSPORT_WIFI);
        });
        assertTrue(shown(main, R.id.tv_current_wifi_name));
        assertFalse(shown(main, R.id.tv_no_net));
        // A dialog still shows after that pair (dialog() would be null otherwise); closing it
        // leaves the assertNull below to judge only the unvalidated event.
        dialog().findViewById(R.id.dialog_leftBtn_twoStyle).performClick();

        // A network that is not validated counts as none, without the dialog.
        network(false, false, NetworkCapabilities.TRANSPORT_WIFI);
        assertTrue(shown(main, R.id.tv_no_net));
        assertNull(dialog());
    }

    /** Taps the Wi-Fi name and, when the first-run explanation shows, presses its button. */
    private static boolean tapName(MainActivity main) {
        main.findViewById(R.id.tv_current_wifi_name).performClick();
        ShadowLooper.idleMainLooper();
        Dialog d = dialog();
        // The explanation is recognised by its tv_btn_know button; no dialog, or one without that
        // button, returns false with nothing clicked.
        if (d == null || d.findViewById(R.id.tv_btn_know) == null) {
            return false;
        }
        d.findViewById(R.id.tv_btn_know).performClick();
        assertFalse(d.isShowing());
        return true;
    }

    private static void answer(MainActivity main, PermissionsRequest request, boolean grant) {
        // One result for each requested permission, all of them the same answer.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            // The grant is also recorded in the application shadow, so later permission checks in
            // any activity see it; a refusal records nothing.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        // Called directly, as the system would after its own dialog, then idled so that posted UI
        // updates run.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void firstRunExplanationThenGrantShowsWifiName() throws Exception {
        AppHost.joinWifi("HomeNet", "127.0.0.5");
        MainActivity main = AppHost.startApp().get();
        assertNull(shadowOf(main).getLastRequestedPermission());

        assertTrue("first run shows the explanation", tapName(main));
        PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // Only requires fine location to be among the requested permissions; others may be
        // requested with it.
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        answer(main, request, true);
        assertEquals("HomeNet", text(main, R.id.tv_current_wifi_name));
        assertNull(dialog());

        // A later start with the permission shows the name at once.
        MainActivity again = AppHost.startApp().get();
        assertEquals("HomeNet", text(again, R.id.tv_current_wifi_name));
    }

    @Test
    public void refusalLeadsToSettingsAndIsRememberedOnLaterStarts() throws Exception {
        AppHost.joinWifi("HomeNet", "127.0.0.5");
        MainActivity main = AppHost.startApp().get();
        assertTrue(tapName(main));
        PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        answer(main, request, false);
        // After a refusal the name field keeps the tap prompt.
        assertEquals(TAP, text(main, R.id.tv_current_wifi_name));
        Dialog refusal = dialog();
        assertEquals(LOCATION_OFF, dialogText(refusal));

        drainStarted();
        refusal.findViewById(R.id.dialog_rightBtn_twoStyle).performClick();
        assertFalse(refusal.isShowing());
        Intent settings = AppHost.nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // A package URI of the app's own package, so the settings open on this app's details.
        assertEquals("package:com.jx.ksscreenx", settings.getDataString());

        // The next tap goes straight to the refusal dialog; the system is not asked again.
        assertFalse(tapName(main));
        assertEquals(LOCATION_OFF, dialogText(dialog()));
        // The shadow still holds the very same request object, so requestPermissions was not
        // called again.
        assertSame(request, shadowOf(main).getLastRequestedPermission());
        dialog().findViewById(R.id.dialog_leftBtn_twoStyle).performClick();
        assertNull(dialog());

        // A later start: no explanation, no request, the refusal dialog again.
        MainActivity again = AppHost.startApp().get();
        assertFalse(tapName(again));
        assertEquals(LOCATION_OFF, dialogText(dialog()));
        // The new activity was never asked for a permission, so the refusal is remembered outside
        // any one activity.
        assertNull(shadowOf(again).getLastRequestedPermission());
    }
}
