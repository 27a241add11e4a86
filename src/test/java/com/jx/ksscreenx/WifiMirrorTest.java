/*
 * Exercises Wi-Fi discovery and mirroring with the test acting as host. start joins a Wi-Fi
 * network and launches the app. announce answers the app's NSD discovery through Robolectric's
 * ShadowNsdManager and moves the clock past the 3 s search, and tapRow picks a listed device. For
 * mirroring, a MirrorReceiver listens on a free local port that the resolved service advertises.
 * allowMirroring then grants the microphone and the screen capture with ConnectService bound, and
 * assertMirroring checks the projecting view against what the receiver got. tearDown passes the
 * service and receiver to ProjectingTest.shutDown after each test.
 */
package com.jx.ksscreenx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.jx.ksscreenx.bean.WifiBean;
import com.jx.ksscreenx.ui.home.HomeViewModel;
import com.jx.ksscreenx.utils.UtilsInternet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNsdManager;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.net.InetAddress;
import java.time.Duration;
import java.util.List;

import computer.MirrorReceiver;

/**
 * Jobs 4 and 5: devices found over NSD are listed (duplicates merged by timestamp) and a tapped
 * device is mirrored to the receiver stand-in. The test is the host: it answers discovery, the
 * overlay hint, the screen-capture request, binds the service and feeds the microphone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp") // a phone's screen, tall enough for the device list
public class WifiMirrorTest {
    /**
     * The NSD service type the app discovers; announce answers only the discovery listeners
     * registered for it.
     */
    static final String TYPE = "_jxmirror._tcp";
    /**
     * Set only by the mirroring tests; the listing tests leave both null.
     */
    private MirrorReceiver receiver;
    private ServiceController<ConnectService> service;

    @After
    public void tearDown() {
        ProjectingTest.shutDown(service, receiver);
    }

    @Test
    public void discoveryListsFoundDevicesAndRefreshSearchesAgain() throws Exception {
        MainActivity main = start();
        View searching = main.findViewById(R.id.searching_view);
        assertTrue(searching.isShown());
        // While the search runs, the error hint shows an animated PNG drawable.
        assertTrue(((ImageView) main.findViewById(R.id.iv_error_net_hint)).getDrawable() instanceof APNGDrawable);

        announce(main, resolved("Office-PC", 5001, 100), resolved("Lab-PC", 5002, 100));
        assertEquals(View.GONE, searching.getVisibility());
        // Both names are listed once each, in the order they were found.
        assertEquals("Office-PC\nLab-PC\n", AppHost.screenText(main.findViewById(R.id.wifi_list)));

        // Refresh starts a new discovery; answered with no services, it ends in the failure view
        // with the list hidden.
        main.findViewById(R.id.btn_refresh_wifi).performClick();
        assertTrue(searching.isShown());
        announce(main);
        assertTrue(main.findViewById(R.id.search_fail_view).isShown());
        assertEquals(View.GONE, main.findViewById(R.id.wifi_list).getVisibility());
    }

    @Test
    public void duplicatesKeepThePortOfTheNewestTimestamp() throws Exception {
        MainActivity main = start();
        // Office-PC arrives with ts 100, 200 and 150: the entry with 200 wins, so the port is 5002
        // even though 5003 came later; Lab-PC keeps 5004.
        announce(main, resolved("Office-PC", 5001, 100), resolved("Office-PC", 5002, 200),
                resolved("Office-PC", 5003, 150), resolved("Lab-PC", 5004, 50));
        // Read straight from the activity's HomeViewModel rather than from the rows on screen.
        List<WifiBean> shown = new ViewModelProvider(main).get(HomeViewModel.class).getWifiBeanList().getValue();
        assertEquals(2, shown.size());
        assertEquals("Office-PC", shown.get(0).getWifiName());
        assertEquals(5002, shown.get(0).getPort());
        assertEquals(5004, shown.get(1).getPort());
    }

    @Test
    public void tappedDeviceIsMirroredUntilStop() throws Exception {
        MainActivity main = start();
        receiver = new MirrorReceiver(System.out);
        // Port 0 lets the receiver pick a free port, which the announced service then carries;
        // "profile=1" is its codec option text.
        int port = receiver.listen(0, "profile=1");
        announce(main, resolved("Office-PC", port, 100));
        tapRow(main, 0);
        // The connecting dialog names the tapped device before any grant.
        assertEquals("Office-PC", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_connecting_hint)).getText().toString());
        service = allowMirroring(main);
        assertMirroring(main, receiver, "Office-PC");

        main.findViewById(R.id.projection_stop_btn).performClick();
        // Stop must close both the video and the sound channel; only then does the device list
        // come back with a new search.
        AppHost.await("the channels close", () -> receiver.video().closed() && receiver.sound().closed());
        AppHost.await("the device list", () -> !main.findViewById(R.id.projection_name).isShown());
        assertTrue(main.findViewById(R.id.searching_view).isShown());
    }

    @Test
    public void rejectedCodecOptionsAreARefusal() throws Exception {
        MainActivity main = start();
        receiver = new MirrorReceiver(System.out);
        // With empty codec option text, the app must refuse the connection.
        int port = receiver.listen(0, "");
        announce(main, resolved("Office-PC", port, 100));
        tapRow(main, 0);
        AppHost.await("the refusal", () -> ProjectingTest.showing(R.id.tv_connect_refuse));
        // The device text still reaches the receiver, but no capture request starts and no video
        // channel opens.
        assertEquals(UtilsInternet.enPhoneType(), receiver.deviceText());
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        assertNull(receiver.video());
    }

    // ---- the host's part, shared with PinMirrorTest ----

    /** The phone on Wi-Fi at 127.0.0.5 starts the app; the starts so far are taken as seen. */
    static MainActivity start() throws Exception {
        AppHost.joinWifi("HomeNet", "127.0.0.5");
        MainActivity main = AppHost.startApp().get();
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    static NsdServiceInfo resolved(String name, int port, long timestamp) throws Exception {
        NsdServiceInfo info = new NsdServiceInfo();
        info.setServiceName(name);
        info.setServiceType(TYPE);
        info.setHost(InetAddress.getByName("127.0.0.1"));
        info.setPort(port);
        info.setAttribute("ts", String.valueOf(timestamp));
        return info;
    }

    /** Answers the running discovery with these services, then lets its 3 s run out. */
    static void announce(MainActivity main, NsdServiceInfo... services) {
        ShadowNsdManager nsd = shadowOf((NsdManager) main.getSystemService(Context.NSD_SERVICE));
        // The app registers its discovery asynchronously, so wait until its listener exists.
        AppHost.await("a discovery", () -> nsd.getDiscoveryListeners(TYPE) != null);
        NsdManager.DiscoveryListener discovery = nsd.getDiscoveryListeners(TYPE).get(0);
        for (NsdServiceInfo service : services) {
            // The found info carries only a name and a type; the host, port and ts arrive in the
            // resolve answer.
            NsdServiceInfo found = new NsdServiceInfo();
            found.setServiceName(service.getServiceName());
            found.setServiceType(TYPE);
            discovery.onServiceFound(found);
            // Takes the resolve listener the app registered when it saw this service.
            NsdManager.ResolveListener resolve = nsd.getResolveListeners(found).get(0);
            // As NsdManager does, the listener is free again once its answer is delivered.
            ReflectionHelpers.callInstanceMethod(nsd, "removeResolveListener",
                    ClassParameter.from(NsdManager.ResolveListener.class, resolve));
            resolve.onServiceResolved(service);
        }
        // Moves the clock past the app's 3 s search, so its timeout runs and the searching view
        // goes away.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        AppHost.await("the discovery's end", () -> !main.findViewById(R.id.searching_view).isShown());
    }

    static void tapRow(MainActivity main, int position) {
        RecyclerView list = main.findViewById(R.id.wifi_list);
        // Rows are laid out only after the adapter updates, so wait until the list has enough
        // children.
        AppHost.await("the list", () -> list.getChildCount() > position);
        list.getChildAt(position).performClick();
    }

    /**
     * Grants the microphone; skips the overlay hint and grants the screen capture, with the
     * projection service bound.
     */
    static ServiceController<ConnectService> allowMirroring(MainActivity main) {
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ServiceController<ConnectService> service = AppHost.offerService();
        // Bound already, as it stays after an earlier projection: the capture result starts this one at once.
        MyApplication.getInstance().initService();
        // Runs the work that binding posted to the main looper before the overlay hint and the
        // capture are answered.
        ShadowLooper.idleMainLooper();
        ProjectingTest.skipOverlayAndAllowCapture(main);
        return service;
    }

    /**
     * The projecting view shows the name while the receiver gets the device text, the video head
     * and sound. Robolectric's AudioRecord cannot capture playback (its minimum buffer of 22050
     * bytes does not hold whole stereo frames), so System sound records nothing here and the
     * user picks Microphone, which the test's audio source feeds.
     */
    static void assertMirroring(MainActivity main, MirrorReceiver receiver, String name) {
        AppHost.await("the projecting view", () -> main.findViewById(R.id.projection_name).isShown());
        assertEquals(name, ((TextView) main.findViewById(R.id.projection_name)).getText().toString());
        assertEquals("System sound", ((TextView) main.findViewById(R.id.tv_current_source)).getText().toString());
        // The source dialog's Microphone choice switches the sound to the microphone.
        main.findViewById(R.id.projection_source_text).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_system_mic).performClick();
        AppHost.await("sound packets", () -> receiver.sound() != null && receiver.sound().packets() > 0);
        assertEquals(UtilsInternet.enPhoneType(), receiver.deviceText());
        // The video head the receiver reads matches the 360dp by 800dp screen set in the class's
        // @Config.
        assertEquals("360x800", receiver.video().head());
    }
}
