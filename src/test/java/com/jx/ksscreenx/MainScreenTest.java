/*
 * Drives MainActivity through AppHost's start from the launcher to check tab switching, restoring
 * after the process ended, and the double press of back. The shown helper finds the one unhidden
 * fragment, so the tab test can compare fragments by identity across switches and prove each tab
 * is kept rather than rebuilt.
 */
package com.jx.ksscreenx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jx.ksscreenx.ui.home.HomeFragment;
import com.jx.ksscreenx.ui.mine.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Job 2: the bottom tabs switch the home and Me tabs; back pressed twice within 2 s goes to the home screen. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Fails if more than one fragment is unhidden, and returns null when every fragment is hidden.
     */
    private static Fragment shown(MainActivity main) {
        Fragment visible = null;
        List<Fragment> fragments = main.getSupportFragmentManager().getFragments();
        for (Fragment f : fragments) {
            if (!f.isHidden()) {
                assertNull("only one tab shows", visible);
                visible = f;
            }
        }
        return visible;
    }

    @Test
    public void bottomTabsSwitchHomeAndMeKeepingEachTab() throws Exception {
        AppHost.joinWifi("HomeNet", "127.0.0.5");
        MainActivity main = AppHost.startApp().get();
        Fragment home = shown(main);
        assertTrue(home instanceof HomeFragment);

        main.findViewById(R.id.rb_tab_personal).performClick();
        ShadowLooper.idleMainLooper();
        Fragment mine = shown(main);
        assertTrue(mine instanceof MineFragment);
        String screen = AppHost.screenText(main);
        // The Me tab's text is present and the home tab's Wi-Fi line is not, so only the Me tab is
        // on screen.
        assertTrue(screen, screen.contains("Settings") && !screen.contains("Current WiFi:"));

        main.findViewById(R.id.rb_tab_main).performClick();
        ShadowLooper.idleMainLooper();
        // assertSame shows that the home fragment was kept and shown again, not built anew.
        assertSame(home, shown(main));
        assertTrue(AppHost.screenText(main).contains("Current WiFi:"));

        main.findViewById(R.id.rb_tab_personal).performClick();
        ShadowLooper.idleMainLooper();
        assertSame(mine, shown(main));
        // Only two fragments remain after several switches, so each tab was created once.
        assertEquals(2, main.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void reopenedAfterTheSystemEndedTheProcessShowsHome() throws Exception {
        AppHost.joinWifi("HomeNet", "127.0.0.5");
        ActivityController<MainActivity> first = AppHost.startApp();
        Bundle saved = new Bundle();
        // The state is saved before the teardown, and a new activity is then restored from that
        // bundle, as after the system ends the process.
        first.saveInstanceState(saved).pause().stop().destroy();
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup(saved).get();
        assertTrue(AppHost.screenText(again).contains("Current WiFi:"));
    }

    @Test
    public void backTwiceWithinTwoSecondsGoesHome() throws Exception {
        MainActivity main = AppHost.startApp().get();
        // Drains every pending start so that the first assertNull below sees only what the back
        // press caused.
        while (AppHost.nextStarted() != null) {
            // drop what the start opened
        }

        pressBack(main);
        assertEquals("Press again to exit", toastText());
        // The first press only shows the toast and starts nothing.
        assertNull(AppHost.nextStarted());

        // A second press after more than 2 s only warns again (the activity reads the wall clock).
        Thread.sleep(2100);
        pressBack(main);
        assertNull(AppHost.nextStarted());

        // This press comes within 2 s of the one before, which only warned, so it counts as the
        // second of a pair and starts the home screen.
        pressBack(main);
        Intent home = AppHost.nextStarted();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        // The activity is not finished; the user is only sent to the home screen.
        assertFalse(main.isFinishing());
    }

    private static void pressBack(MainActivity main) {
        // Both the down and up events are sent, as a real key press delivers them.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private static String toastText() {
        // The toast uses its own layout, so its text is read from the tv_notify_content view.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_notify_content)).getText().toString();
    }
}
