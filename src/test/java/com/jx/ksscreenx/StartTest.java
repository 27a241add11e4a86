/*
 * Checks the start: the guide on the first start, then MainActivity, and WelcomeActivity
 * forwarding to MainActivity on a later launch. The second test checks what MyApplication records
 * at start on a 1440 x 3200 px screen and that it tracks the resumed activity.
 */
package com.jx.ksscreenx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.jx.ksscreenx.helper.TopActivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 1: the launcher, the guide on the first start, MainActivity after it and on later starts. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void firstStartShowsGuideThenMain() throws Exception {
        AppHost.joinWifi("HomeNet", "127.0.0.5");
        MainActivity main = AppHost.startApp().get();
        // The screen text is printed to help when an assertion fails.
        String screen = AppHost.screenText(main);
        System.out.println("--- the screen after the start ---\n" + screen);
        assertTrue(AppHost.guideShown);
        assertTrue(main.findViewById(R.id.fg_container).isShown());

        // Launching WelcomeActivity again after the guide goes straight on to MainActivity.
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertEquals(MainActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
    }

    /** MyApplication counts the open, records a display above the 1920 px cap and the encoder probe, tracks the resumed activity. */
    @Test
    @Config(qualifiers = "w720dp-h1600dp-xhdpi")
    public void startRecordsOpensDisplayAndTopActivity() throws Exception {
        // xhdpi is 2x, so 720 x 1600 dp is 1440 x 3200 px, above the 1920 px cap.
        MainActivity main = AppHost.startApp().get();
        SharedPreferences userdata = main.getSharedPreferences("userdata", Context.MODE_PRIVATE);
        // The first start counts exactly one open.
        assertEquals(1, userdata.getInt("open_times", 0));
        assertTrue(userdata.getBoolean("is_2kphone", false));
        // The host's default encoder takes 1440x3200, so the probe passes.
        assertFalse(userdata.getBoolean("codec_fail", true));
        // The resumed MainActivity is the one TopActivityManager reports as current.
        assertSame(main, TopActivityManager.getInstance().getCurrentActivity());
    }
}
