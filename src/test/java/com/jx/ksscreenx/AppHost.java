/*
 * Test helpers that act as the phone and its user around the app: fake Wi-Fi state, a start from
 * the launcher that walks through the guide, a wait on the main looper, and the system's side of
 * screen and sound capture. offerService installs a bindable ConnectService, a proxy audio service
 * that records playback-capture registrations, and a microphone that produces sound on a timer;
 * takeBackSound undoes the last two. grantCapture needs the activity to have already asked for
 * capture consent for a result. The static fields guideShown, capturePolicies and lastRecord
 * report back to tests what happened.
 */
package com.jx.ksscreenx;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.IAudioService;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jx.ksscreenx.helper.TopActivityManager;
import com.jx.ksscreenx.other.TestActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

/** The host's part in tests: starts the app from its launcher as a user would, and plays the system's side of a projection. */
public final class AppHost {
    private AppHost() {
    }

    /** The phone joins a Wi-Fi network with this name and address (before the app starts or resumes). */
    public static void joinWifi(String ssid, String ip) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports an active, connected network of Wi-Fi type, so connectivity checks in the app
        // see Wi-Fi.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo info = ShadowWifiInfo.newInstance();
        // The SSID is wrapped in double quotes, as WifiManager reports named networks, so
        // "HomeNet" is stored with its quotes.
        shadowOf(info).setSSID("\"" + ssid + "\"");
        shadowOf(info).setInetAddress(InetAddress.getByName(ip));
        WifiManager wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wm).setConnectionInfo(info);
    }

    /**
     * Takes the next activity intent the app asked to start, or null when none is left. Each call
     * consumes one intent, so tests call it in a loop to drop what is pending.
     */
    public static Intent nextStarted() {
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf(app).getNextStartedActivity();
    }

    /** Whether the last startApp() was shown the connection guide. */
    public static boolean guideShown;

    /** Opens the launcher and, on a first start, walks through the guide; returns MainActivity. */
    public static ActivityController<MainActivity> startApp() {
        // Without the reset, an activity tracked by an earlier test would still count as shown.
        TopActivityManager.instance = new TopActivityManager(); // a new process: no activity shown yet
        // setup takes WelcomeActivity through create, start and resume, and it then asks to start
        // either the guide or the next screen.
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        Intent next = nextStarted();
        // The guide counts as shown only when the started activity is TestActivity and its
        // first_show_iv extra is false. A missing extra defaults to true here, so that case counts
        // as not shown.
        guideShown = next.getComponent().getClassName().equals(TestActivity.class.getName())
                && !next.getBooleanExtra("first_show_iv", true);
        // Two taps on Next and one on Finish page through the guide; the intent started by
        // finishing it replaces next.
        if (next.getComponent().getClassName().equals(TestActivity.class.getName())) {
            TestActivity guide = Robolectric.buildActivity(TestActivity.class, next).setup().get();
            guide.findViewById(R.id.tv_next).performClick();
            guide.findViewById(R.id.tv_next).performClick();
            guide.findViewById(R.id.tv_finish).performClick();
            next = nextStarted();
        }
        // MainActivity is built from the intent that was actually started, so any extras the app
        // passed reach it.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        // Runs the tasks posted during start-up before the caller looks at the screen.
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** Runs the main looper until the app's threads have brought about the state; at most 10 s. */
    public static void await(String what, BooleanSupplier done) {
        // The deadline uses the monotonic clock. With one check every 20 ms, a condition gets
        // about 500 tries before the assert fails the test.
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        // The looper is idled first, so a condition that posted tasks have already met passes
        // without any sleep.
        ShadowLooper.idleMainLooper();
        while (!done.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.nanoTime() < end);
            // Parks for 20 ms so the app's background threads can progress, then idles the main
            // looper to run whatever they posted.
            LockSupport.parkNanos(TimeUnit.MILLISECONDS.toNanos(20));
            ShadowLooper.idleMainLooper();
        }
    }

    /** The projections whose playback-capture policy the audio service took since offerService. */
    public static final List<IMediaProjection> capturePolicies = new CopyOnWriteArrayList<>();
    /** The last recorder the app built. */
    public static volatile AudioRecord lastRecord;

    /**
     * The system's side of a projection: ConnectService, whose binder bindService hands over when the app asks;
     * an audio service that takes the playback-capture policy of a granted projection (Robolectric's refuses it);
     * a microphone that hears a sound every 20 ms, as in real time.
     */
    public static ServiceController<ConnectService> offerService() {
        Application app = RuntimeEnvironment.getApplication();
        // create() runs only onCreate. The binder comes from calling onBind directly, so the app's
        // bindService gets this same service object.
        ServiceController<ConnectService> controller = Robolectric.buildService(ConnectService.class).create();
        Intent intent = new Intent(app, ConnectService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, ConnectService.class), controller.get().onBind(intent));
        // Cleared, so a test sees only the registrations made after this call.
        capturePolicies.clear();
        // The current audio service is kept, and every call other than registerAudioPolicy is
        // forwarded to it.
        Object audio = ReflectionHelpers.callStaticMethod(AudioManager.class, "getService");
        ReflectionHelpers.setStaticField(AudioManager.class, "sService", Proxy.newProxyInstance(
                IAudioService.class.getClassLoader(), new Class<?>[]{IAudioService.class}, (proxy, method, args) -> {
                    // registerAudioPolicy is accepted rather than refused: each IMediaProjection
                    // among its arguments is recorded, and a non-null policy id string is
                    // returned.
                    if (method.getName().equals("registerAudioPolicy")) {
                        for (Object arg : args) {
                            if (arg instanceof IMediaProjection) {
                                capturePolicies.add((IMediaProjection) arg);
                            }
                        }
                        return "playback-capture";
                    }
                    // The InvocationTargetException is unwrapped, so callers get the same
                    // exception the wrapped service threw.
                    try {
                        return method.invoke(audio, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                }));
        // Every recorder the app builds is remembered in lastRecord and given a source that reads
        // on a timer.
        ShadowAudioRecord.setSourceProvider(record -> {
            lastRecord = record;
            return new ShadowAudioRecord.AudioRecordSource() {
                @Override
                public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                    // One read every 20 ms paces the capture like real time instead of spinning.
                    LockSupport.parkNanos(TimeUnit.MILLISECONDS.toNanos(20));
                    // Fills each byte with the low byte of its index, so offset 0 and size 4 give
                    // 0, 1, 2, 3. The full requested size is always reported as read.
                    for (int i = offset; i < offset + size; i++) {
                        data[i] = (byte) i;
                    }
                    return size;
                }
            };
        });
        return controller;
    }

    /** Undoes offerService's audio service and microphone. */
    public static void takeBackSound() {
        // Clearing sService makes AudioManager look the service up again instead of using the
        // proxy.
        ReflectionHelpers.setStaticField(AudioManager.class, "sService", null);
        ShadowAudioRecord.clearSource();
    }

    /**
     * The user's OK on the screen-capture consent screen, delivered as a phone does: the activity, paused under
     * that screen, gets a projection token before its onResume, in one turn of the main thread, while the app's
     * own threads go on. Returns the projection.
     */
    public static IMediaProjection grantCapture(Activity activity) {
        // The binder stands for the projection: asBinder returns it, and attachInterface lets
        // queryLocalInterface give back the proxy, so code that unwraps the token reaches this
        // projection.
        Binder token = new Binder();
        IMediaProjection projection = (IMediaProjection) Proxy.newProxyInstance(IMediaProjection.class.getClassLoader(),
                new Class<?>[]{IMediaProjection.class}, (proxy, method, args) -> {
                    Class<?> type = method.getReturnType();
                    // applyVirtualDisplayFlags returns its flags unchanged, and equals and
                    // hashCode work by identity so the proxy can serve as a map key. Every other
                    // method answers by its return type, giving true, 0 or null, so boolean checks
                    // pass.
                    switch (method.getName()) {
                        case "asBinder":
                            return token;
                        case "applyVirtualDisplayFlags":
                            return args[0];
                        case "equals":
                            return proxy == args[0];
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        default:
                            return type == boolean.class ? true : type == int.class ? 0 : null;
                    }
                });
        token.attachInterface(projection, IMediaProjection.class.getName());
        // The activity must already have started the consent screen for a result; this reads that
        // pending request, and if there is none the dereference throws a NullPointerException.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The activity's own controller is read from its shadow, so the pause and resume below
        // follow the activity's real lifecycle.
        ActivityController<?> controller = ReflectionHelpers.getField(shadowOf(activity), "controller");
        // Paused first, as if under the consent screen, so the result arrives between onPause and
        // onResume.
        controller.pause();
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK,
                new Intent().putExtra(MediaProjectionManager.EXTRA_MEDIA_PROJECTION, token));
        LockSupport.parkNanos(TimeUnit.MILLISECONDS.toNanos(300)); // time enough for the streams to connect
        controller.resume();
        ShadowLooper.idleMainLooper();
        return projection;
    }

    /** The texts of the visible views under root, one per line. */
    public static String screenText(View root) {
        // Walks depth-first, so the texts come out in layout order.
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is not VISIBLE hides its whole subtree, because the walk stops here before
        // it reaches any children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, so they add no blank lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    public static String screenText(Activity activity) {
        // Starts from the decor view, so the whole window is read, including the views of
        // fragments.
        return screenText(activity.getWindow().getDecorView());
    }
}
