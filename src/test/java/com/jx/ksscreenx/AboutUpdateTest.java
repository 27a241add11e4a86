/*
 * Robolectric tests that drive the About screen links and the start-up and manual update checks
 * against a local HTTP server built by UpdateServer. startAgainst clears the ProServiceInfo
 * singleton, starts a server that answers with the given key, version, memo and force flag, points
 * the static APPInfo.AppID.urlBase at it and launches the app through AppHost. The tests then
 * inspect shown dialogs, the latest toast and the intents the app started. urlBase is shared
 * static state, so it is restored after each test, and the answer latch lets one test hold the
 * server's reply until MainActivity is open.
 */
package com.jx.ksscreenx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.jx.ksscreenx.other.AboutActivity;
import com.jx.ksscreenx.other.ActivityWebView;
import com.jx.ksscreenx.productservice.ProServiceInfo;
import com.sun.net.httpserver.HttpServer;

import computer.UpdateServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Jobs 12 and 13: About's links and the update check against the update-server stand-in. The app
 * starts lazily, so each test points APPInfo.AppID.urlBase at its stand-in before the start fetches.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AboutUpdateTest {
    /**
     * JUnit builds a new instance for each test, and urlBase is restored after every test, so this
     * always captures the default base.
     */
    private final String urlBase = APPInfo.AppID.urlBase;
    private HttpServer server;
    /**
     * Set only by the late-answer test, where it relays requests to the main server after a delay.
     */
    private HttpServer late;
    /**
     * Released either by the test or by stopServer; the relay handler waits on it.
     */
    private final CountDownLatch answer = new CountDownLatch(1);

    @After
    public void stopServer() {
        APPInfo.AppID.urlBase = urlBase;
        // Releases any relay handler still waiting, so stopping the servers does not have to wait
        // out the 10-second await.
        answer.countDown();
        for (HttpServer started : new HttpServer[]{server, late}) {
            if (started != null) {
                started.stop(0);
            }
        }
    }

    /**
     * A new app process against the stand-in; unless the answer comes late, waits (bounded) for it before MainActivity
     * opens.
     */
    private MainActivity startAgainst(String key, String version, String memo, boolean force) throws Exception {
        // Clearing the singleton makes the start build a fresh ProServiceInfo, as a new process
        // would; otherwise an earlier test's memo or error would end the wait loop at once.
        Field instance = ProServiceInfo.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Port 0 lets the system pick a free port, read back below.
        server = UpdateServer.start(0, key, version, memo, force);
        // When a relay exists, the app keeps talking to the relay, which forwards requests to this
        // server.
        APPInfo.AppID.urlBase = "http://localhost:" + (late != null ? late : server).getAddress().getPort();
        AppHost.joinWifi("HomeNet", "127.0.0.5");
        ProServiceInfo info = ProServiceInfo.getInstance();
        long end = System.currentTimeMillis() + 10_000;
        // The loop ends when the success answer (memo) or an error answer (callBackMsg) arrives,
        // or after 10 seconds, polling every 20 ms. It is skipped when the relay deliberately
        // holds the answer.
        while (late == null && info.getM_szUpdateMemo() == null && info.getCallBackMsg() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        return AppHost.startApp().get();
    }

    private static AboutActivity openAbout(MainActivity main) {
        main.findViewById(R.id.rb_tab_personal).performClick();
        // Runs the pending tab switch so the personal page's About entry exists before it is
        // clicked.
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.tv_mine_about).performClick();
        Intent next = AppHost.nextStarted();
        assertEquals(AboutActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(AboutActivity.class, next).setup().get();
    }

    private static Dialog upgradeDialog() {
        Dialog found = null;
        // Identifies the update dialog by its version field; the assertion fails if two are
        // showing at once, so offering the update twice is caught. Returns null when none is
        // showing.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.tv_upgrade_app_version) != null) {
                assertNull("the update is offered once", found);
                found = dialog;
            }
        }
        return found;
    }

    private static String toastText() {
        // The app's toast uses a custom view, so its text is read from tv_notify_content.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_notify_content)).getText().toString();
    }

    @Test
    public void aboutRatesOpensSiteAndAgreementPages() throws Exception {
        // No startAgainst here, so nothing waits for an update answer; this test checks only
        // links.
        AppHost.joinWifi("HomeNet", "127.0.0.5");
        AboutActivity about = openAbout(AppHost.startApp().get());

        about.findViewById(R.id.about_good).performClick();
        Intent rate = AppHost.nextStarted();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.jx.ksscreenx", rate.getDataString());
        about.findViewById(R.id.about_center).performClick();
        assertEquals("https://www.appmaker.example/screen-mirror", AppHost.nextStarted().getDataString());

        TextView agreement = about.findViewById(R.id.tv_mine_agreement);
        Spanned text = (Spanned) agreement.getText();
        String[][] pages = {{"Terms of Service", "https://www.appmaker.example/projectionAgreement"},
                {"Privacy Policy", "https://www.appmaker.example/projectionPrivacy"}};
        for (String[] page : pages) {
            // Finds each clickable span by where its link text appears, then clicks the span that
            // covers that text's first character.
            int at = text.toString().indexOf(page[0]);
            text.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(agreement);
            Intent open = AppHost.nextStarted();
            assertEquals(ActivityWebView.class.getName(), open.getComponent().getClassName());
            ActivityWebView web = Robolectric.buildActivity(ActivityWebView.class, open).setup().get();
            assertEquals(page[0], ((TextView) web.findViewById(R.id.common_name)).getText().toString());
            // The page's WebView is added as the first child of ll_policy.
            WebView view = (WebView) ((ViewGroup) web.findViewById(R.id.ll_policy)).getChildAt(0);
            assertEquals(page[1], shadowOf(view).getLastLoadedUrl());
            assertEquals(View.GONE, web.findViewById(R.id.common_wv_kefu).getVisibility());
        }
    }

    @Test
    public void optionalUpdateShownAtStartAndInAboutThenStore() throws Exception {
        // The server offers 2.4.2, newer than 2.4.1, which sameVersionIsTheLatest treats as
        // current.
        MainActivity main = startAgainst(APPInfo.AppID.KEY, "2.4.2", "Faster mirroring", false);
        Dialog quiet = upgradeDialog();
        assertNotNull("the quiet check at the start offers the update", quiet);
        // Closing the start-up offer first keeps the check in upgradeDialog from seeing two
        // dialogs once About asks again.
        quiet.findViewById(R.id.close_update).performClick();
        assertFalse(quiet.isShowing());

        AboutActivity about = openAbout(main);
        about.findViewById(R.id.about_update).performClick();
        Dialog dialog = upgradeDialog();
        String shown = AppHost.screenText(dialog.getWindow().getDecorView());
        // Prints the dialog text to the test output so it can be read by eye.
        System.out.println("--- the update dialog ---\n" + shown);
        assertTrue(shown.contains("v2.4.2"));
        assertTrue(shown.contains("Faster mirroring"));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.close_update).getVisibility());
        dialog.findViewById(R.id.btn_upgrade_certain).performClick();
        // An optional update closes its dialog once the user heads to the store.
        assertFalse(dialog.isShowing());
        Intent store = AppHost.nextStarted();
        assertEquals("market://details?id=com.jx.ksscreenx", store.getDataString());
        assertEquals("com.android.vending", store.getPackage());
    }

    @Test
    public void laterStartOffersTheUpdateAnsweredAfterMainOpens() throws Exception {
        // This relay server holds each request until the latch is released, then returns the main
        // server's reply.
        late = HttpServer.create(new InetSocketAddress(0), 0); // passes the stand-in's answer on when let
        late.createContext("/", exchange -> {
            try {
                // On timeout the handler simply goes on and forwards the request.
                answer.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            // Forwards the same path and query to the real server and reads the whole body before
            // replying.
            byte[] body = new URL("http://localhost:" + server.getAddress().getPort() + exchange.getRequestURI()).openStream().readAllBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        late.start();
        APPInfo.AppID.urlBase = "http://localhost:" + late.getAddress().getPort(); // before the app starts and fetches
        // With the guide marked as seen, no guide screen opens, so the only dialog that can appear
        // is the late offer.
        RuntimeEnvironment.getApplication().getSharedPreferences("userdata", Context.MODE_PRIVATE)
                .edit().putBoolean("firstShowGuide", false).apply(); // the guide was seen on an earlier start
        startAgainst(APPInfo.AppID.KEY, "2.4.2", "Faster mirroring", false);
        assertFalse(AppHost.guideShown);
        // The answer is still held, so MainActivity opens with no offer.
        assertNull(upgradeDialog());

        answer.countDown();
        AppHost.await("the offer", () -> upgradeDialog() != null);
        // The pause and looper run let a second offer, if any, show before the next line, where
        // upgradeDialog would catch it.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertTrue(AppHost.screenText(upgradeDialog().getWindow().getDecorView()).contains("v2.4.2"));
    }

    @Test
    public void forcedUpdateHidesCloseAndStays() throws Exception {
        // A true force flag makes the answer a required update.
        startAgainst(APPInfo.AppID.KEY, "2.5.0", "Required fix", true);
        Dialog dialog = upgradeDialog();
        assertNotNull(dialog);
        assertEquals("v2.5.0", ((TextView) dialog.findViewById(R.id.tv_upgrade_app_version)).getText().toString());
        // A forced update hides the close button, so the user cannot dismiss it.
        assertEquals(View.GONE, dialog.findViewById(R.id.close_update).getVisibility());
        dialog.findViewById(R.id.btn_upgrade_certain).performClick();
        assertEquals("com.android.vending", AppHost.nextStarted().getPackage());
        // Unlike the optional case, the dialog stays after the store opens.
        assertTrue("a forced update keeps its dialog", dialog.isShowing());
    }

    @Test
    public void sameVersionIsTheLatest() throws Exception {
        // An answer of 2.4.1 is not newer, so neither the start-up check nor the About check
        // offers anything; a toast says so instead.
        MainActivity main = startAgainst(APPInfo.AppID.KEY, "2.4.1", "Nothing new", false);
        assertNull(upgradeDialog());
        openAbout(main).findViewById(R.id.about_update).performClick();
        assertNull(upgradeDialog());
        assertEquals("This is the latest version!", toastText());
    }

    @Test
    public void wrongKeyGetsTheErrorAnswerAndNoUpdate() throws Exception {
        // A key the server does not expect makes it answer "sign error". The wait loop ends on
        // callBackMsg, and the memo stays null.
        MainActivity main = startAgainst("another-key", "2.4.2", "Faster mirroring", false);
        assertEquals("sign error", ProServiceInfo.getInstance().getCallBackMsg());
        assertNull(ProServiceInfo.getInstance().getM_szUpdateMemo());
        openAbout(main).findViewById(R.id.about_update).performClick();
        assertNull(upgradeDialog());
        assertEquals("This is the latest version!", toastText());
    }

    @Test
    public void checkWithoutNetworkOffersWifiSettings() throws Exception {
        AppHost.joinWifi("HomeNet", "127.0.0.5");
        AboutActivity about = openAbout(AppHost.startApp().get());
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection when the check starts.
        shadowOf(cm).setActiveNetworkInfo(null);
        about.findViewById(R.id.about_update).performClick();
        Dialog noNet = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.screenText(noNet.getWindow().getDecorView()).contains("No network connection"));
        // The right button of the no-network dialog closes it and opens the Wi-Fi settings.
        noNet.findViewById(R.id.dialog_rightBtn_twoStyle).performClick();
        assertFalse(noNet.isShowing());
        assertEquals(Settings.ACTION_WIFI_SETTINGS, AppHost.nextStarted().getAction());
        assertNull(upgradeDialog());
    }
}
