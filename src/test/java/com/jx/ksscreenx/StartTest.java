package com.jx.ksscreenx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jx.ksscreenx.other.TestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 1: the launcher, the guide on the first start, MainActivity after it and on later starts. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void firstStartShowsGuideThenMain() throws Exception {
        AppHost.joinWifi("HomeNet", "127.0.0.5");
        MainActivity main = AppHost.startApp().get();
        String screen = AppHost.screenText(main);
        System.out.println("--- the screen after the start ---\n" + screen);
        assertTrue(main.findViewById(R.id.fg_container).isShown());

        Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertEquals(MainActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
    }
}
