/*
 * Opens the Me tab before each test, then follows its rows, the help lists and the web pages they
 * lead to. The web pages are checked by calling their WebViewClient directly, in the order a web
 * engine would, and then reading back the overlays, the title and the last loaded URL. Support
 * links are checked with SigningTest's parsing and signing, so both tests agree on how a link is
 * signed.
 */
package com.jx.ksscreenx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jx.ksscreenx.other.AboutActivity;
import com.jx.ksscreenx.other.ActivityWebView;
import com.jx.ksscreenx.other.HelpActivity;
import com.jx.ksscreenx.other.LivePlanActivity;
import com.jx.ksscreenx.other.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.TreeMap;

/** Job 11, the Me tab and its help lists, and job 15, the web pages it opens (the test plays the web engine). */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    private MainActivity main;

    @Before
    public void openMeTab() throws Exception {
        // Wi-Fi is joined before the start, so the home tab has a network when it loads.
        AppHost.joinWifi("HomeNet", "127.0.0.5");
        main = AppHost.startApp().get();
        main.findViewById(R.id.rb_tab_personal).performClick();
        ShadowLooper.idleMainLooper();
    }

    private <T extends Activity> T open(Activity from, int row, Class<T> page) {
        // Clicks the row, checks that the started intent names the expected page, and builds that
        // page from that very intent so its extras are used.
        from.findViewById(row).performClick();
        Intent next = AppHost.nextStarted();
        assertEquals(page.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(page, next).setup().get();
    }

    /** Checks a support link: its parameters, signed as the app signs them with the server key. */
    private static Map<String, String> assertSignedLink(Intent intent, String start) throws Exception {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        String link = intent.getDataString();
        assertTrue(link, link.startsWith(start + "?"));
        // The parameters after '?' are parsed into a sorted map. The sign is then computed again
        // from them with APPInfo.AppID.KEY and must equal the sign the link carries.
        TreeMap<String, String> params = SigningTest.query(link.substring(link.indexOf('?') + 1));
        assertEquals(SigningTest.expectedSign(params, APPInfo.AppID.KEY), params.get("sign"));
        assertEquals("ksscreenx", params.get("m_id"));
        assertEquals("2.4.1", params.get("version_information"));
        return params;
    }

    private static WebView webViewIn(Activity page, int holder) {
        // The page's WebView is taken as the first child of its holder layout.
        return (WebView) ((ViewGroup) page.findViewById(holder)).getChildAt(0);
    }

    @Test
    public void meTabRowsShareAndOpenTheirPages() throws Exception {
        main.findViewById(R.id.tv_mine_share).performClick();
        Intent chooser = AppHost.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share row starts a chooser that wraps a plain-text send intent whose text links to
        // the app's store page.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.jx.ksscreenx"));

        open(main, R.id.iv_live_bg, LivePlanActivity.class);
        open(main, R.id.tv_mine_help, HelpActivity.class);
        main.findViewById(R.id.tv_mine_service).performClick();
        // frompos tells which screen opened support; here it is the Me tab's service row.
        assertEquals("android_help_page", assertSignedLink(AppHost.nextStarted(), "https://www.vendor.example/contact").get("frompos"));
        open(main, R.id.tv_mine_about, AboutActivity.class);
        open(main, R.id.tv_mine_setting, SettingActivity.class);
    }

    @Test
    public void helpListsOpenTheirPagesAndSupport() throws Exception {
        HelpActivity help = open(main, R.id.tv_mine_help, HelpActivity.class);
        ShadowLooper.idleMainLooper();
        RecyclerView use = help.findViewById(R.id.help_use_list);
        RecyclerView often = help.findViewById(R.id.help_often_list);
        // The child counts are the rows laid out: 4 usage items and 5 common questions.
        assertEquals(4, use.getChildCount());
        assertEquals(5, often.getChildCount());
        View last = often.getChildAt(4);
        assertEquals("Can't mirror Android display to PC?", ((TextView) last.findViewById(R.id.tv_tutorial_title)).getText().toString());
        // The last row hides its divider line.
        assertEquals(View.GONE, last.findViewById(R.id.view_tutorial_line).getVisibility());

        // The second usage row opens ActivityWebView with its title and link passed as the name
        // and url extras.
        use.getChildAt(1).performClick();
        Intent page = AppHost.nextStarted();
        assertEquals(ActivityWebView.class.getName(), page.getComponent().getClassName());
        assertEquals("WiFi - QR code connection", page.getStringExtra("name"));
        assertEquals("https://www.appmaker.example/support/288.html?appFlag=1", page.getStringExtra("url"));

        help.findViewById(R.id.common_help_kefu).performClick();
        assertSignedLink(AppHost.nextStarted(), "https://www.appmaker.example/contact");
    }

    @Test
    public void webPageShowsTitleUrlSupportAndOverlays() throws Exception {
        HelpActivity help = open(main, R.id.tv_mine_help, HelpActivity.class);
        ShadowLooper.idleMainLooper();
        ((RecyclerView) help.findViewById(R.id.help_often_list)).getChildAt(0).performClick();
        ActivityWebView page = Robolectric.buildActivity(ActivityWebView.class, AppHost.nextStarted()).setup().get();
        assertEquals("Target device not found?", ((TextView) page.findViewById(R.id.common_name)).getText().toString());
        WebView web = webViewIn(page, R.id.ll_policy);
        String url = "https://www.appmaker.example/support/289.html?appFlag=1";
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        // The client the page installed is called directly, in place of a web engine.
        WebViewClient engine = shadowOf(web).getWebViewClient();
        View loading = page.findViewById(R.id.rl_policy_loading);
        View noInternet = page.findViewById(R.id.rl_policy_no_internet);
        engine.onPageStarted(web, url, null);
        assertEquals(View.VISIBLE, loading.getVisibility());
        engine.onPageFinished(web, url);
        assertEquals(View.GONE, loading.getVisibility());
        // A file-not-found error leaves the no-internet overlay hidden. Only the host-lookup error
        // below shows it, and it also replaces the page with about:blank.
        engine.onReceivedError(web, WebViewClient.ERROR_FILE_NOT_FOUND, "not found", url);
        assertEquals(View.GONE, noInternet.getVisibility());
        engine.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "no host", url);
        assertEquals(View.VISIBLE, noInternet.getVisibility());
        assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());

        assertEquals(View.VISIBLE, page.findViewById(R.id.common_wv_kefu).getVisibility());
        page.findViewById(R.id.common_wv_kefu).performClick();
        assertSignedLink(AppHost.nextStarted(), "https://www.appmaker.example/contact");
        page.findViewById(R.id.common_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void onlyAppFlagLinksStayInThePage() throws Exception {
        ActivityWebView page = Robolectric.buildActivity(ActivityWebView.class, new Intent(main, ActivityWebView.class)
                .putExtra("name", "Help").putExtra("url", "https://www.appmaker.example/support/286.html?appFlag=1")).setup().get();
        WebView web = webViewIn(page, R.id.ll_policy);
        WebViewClient engine = shadowOf(web).getWebViewClient();
        // false keeps a link with appFlag=1 inside the web view and starts nothing.
        assertFalse(engine.shouldOverrideUrlLoading(web, "https://www.appmaker.example/support/287.html?appFlag=1"));
        assertNull(AppHost.nextStarted());
        // true means the page passed the link on to an outside viewer through an ACTION_VIEW
        // intent.
        assertTrue(engine.shouldOverrideUrlLoading(web, "https://download.example/setup.exe"));
        Intent out = AppHost.nextStarted();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("https://download.example/setup.exe", out.getDataString());
    }

    @Test
    public void livePlanPageTitlesLinksAndBack() throws Exception {
        LivePlanActivity plan = open(main, R.id.iv_live_bg, LivePlanActivity.class);
        WebView web = webViewIn(plan, R.id.ll_web_plan);
        assertEquals("https://www.vendor.example/support/285.html", shadowOf(web).getLastLoadedUrl());
        WebViewClient engine = shadowOf(web).getWebViewClient();
        TextView title = plan.findViewById(R.id.common_name);
        engine.onPageStarted(web, "https://www.vendor.example/support/285.html", null);
        // Starting the plan page sets its title and shows the loading overlay.
        assertEquals("Live Streaming Solution", title.getText().toString());
        assertEquals(View.VISIBLE, plan.findViewById(R.id.rl_plan_loading).getVisibility());
        engine.onReceivedError(web, WebViewClient.ERROR_CONNECT, "refused", "https://www.vendor.example/support/285.html");
        assertEquals(View.VISIBLE, plan.findViewById(R.id.rl_plan_no_internet).getVisibility());

        assertFalse(engine.shouldOverrideUrlLoading(web, "https://www.vendor.example/live/1.html?appFlag=1"));
        engine.onPageStarted(web, "https://www.vendor.example/live/1.html?appFlag=1", null);
        // A live link with appFlag=1 switches the title while it loads; a second start of that
        // same link sets the title back to Live Streaming Solution.
        assertEquals("直播教程", title.getText().toString());
        engine.onPageStarted(web, "https://www.vendor.example/live/1.html?appFlag=1", null);
        assertEquals("Live Streaming Solution", title.getText().toString());
        assertTrue(engine.shouldOverrideUrlLoading(web, "https://shop.example/"));
        assertEquals("https://shop.example/", AppHost.nextStarted().getDataString());

        plan.findViewById(R.id.common_wv_kefu).performClick();
        assertEquals("android_livePlan_page", assertSignedLink(AppHost.nextStarted(), "https://www.vendor.example/contact").get("frompos"));

        // With history, back goes back inside the web view and the page stays open; without
        // history, the same button finishes the page.
        shadowOf(web).setCanGoBack(true);
        plan.findViewById(R.id.common_back).performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(plan.isFinishing());
        shadowOf(web).setCanGoBack(false);
        plan.findViewById(R.id.common_back).performClick();
        assertTrue(plan.isFinishing());
    }
}
