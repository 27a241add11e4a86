package com.jx.ksscreenx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jx.ksscreenx.helper.TopActivityManager;
import com.jx.ksscreenx.other.TestActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetAddress;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;

/** The host's part in tests: starts the app from its launcher as a user would. */
public final class AppHost {
    private AppHost() {
    }

    /** The phone joins a Wi-Fi network with this name and address (before the app starts or resumes). */
    public static void joinWifi(String ssid, String ip) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("\"" + ssid + "\"");
        shadowOf(info).setInetAddress(InetAddress.getByName(ip));
        WifiManager wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wm).setConnectionInfo(info);
    }

    public static Intent nextStarted() {
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf(app).getNextStartedActivity();
    }

    /** Whether the last startApp() was shown the connection guide. */
    public static boolean guideShown;

    /** Opens the launcher and, on a first start, walks through the guide; returns MainActivity. */
    public static ActivityController<MainActivity> startApp() {
        TopActivityManager.instance = new TopActivityManager(); // a new process: no activity shown yet
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        Intent next = nextStarted();
        guideShown = next.getComponent().getClassName().equals(TestActivity.class.getName())
                && !next.getBooleanExtra("first_show_iv", true);
        if (next.getComponent().getClassName().equals(TestActivity.class.getName())) {
            TestActivity guide = Robolectric.buildActivity(TestActivity.class, next).setup().get();
            guide.findViewById(R.id.tv_next).performClick();
            guide.findViewById(R.id.tv_next).performClick();
            guide.findViewById(R.id.tv_finish).performClick();
            next = nextStarted();
        }
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        ShadowLooper.idleMainLooper();
        return main;
    }

    /**
     * The screen-capture consent screen's OK, as a phone delivers it: the activity, paused under that screen, gets
     * the result before its onResume, in one turn of the main thread, while the app's own threads go on.
     */
    public static void captureResult(Activity activity, Intent request, Intent data) {
        ActivityController<?> controller = ReflectionHelpers.getField(shadowOf(activity), "controller");
        controller.pause();
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, data);
        LockSupport.parkNanos(TimeUnit.MILLISECONDS.toNanos(300)); // time enough for the streams to connect
        controller.resume();
        ShadowLooper.idleMainLooper();
    }

    /** The texts of the visible views under root, one per line. */
    public static String screenText(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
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
        return screenText(activity.getWindow().getDecorView());
    }
}
