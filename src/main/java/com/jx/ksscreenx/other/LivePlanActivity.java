/*
 * Shows a web page of live-streaming guidance inside an embedded WebView and sends other links and
 * the support button to outside apps. onCreate builds the WebView in code, configures it and
 * starts the load; the WebViewClient then drives the loading overlay, the no-network view and the
 * title. The haveInShow flag is shared between shouldOverrideUrlLoading, which sets it, and
 * onPageStarted, which reads and resets it to pick the title. The title-bar back button and system
 * back both walk the WebView history before closing the screen.
 */
package com.jx.ksscreenx.other;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jx.ksscreenx.databinding.ActivityLivePlanBinding;
import com.jx.ksscreenx.kefu.UtilKeFu;
import com.jx.ksscreenx.kefu.UtilKeFuParam;
import com.jx.ksscreenx.user.BeanServerInfo;

public class LivePlanActivity extends AppCompatActivity {
    private ActivityLivePlanBinding planBinding;
    private WebView webView;
    /**
     * True only while an in-app link is being opened, so the next page start shows the first
     * title; it starts false, so the first page loaded gets the second title.
     */
    private boolean haveInShow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        planBinding = ActivityLivePlanBinding.inflate(getLayoutInflater());
        setContentView(planBinding.getRoot());
        // initWebView must run first, because initWebSetting reads the webView field it assigns.
        initWebView();
        initWebSetting();


        planBinding.lpTitle.commonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back steps through pages visited inside the WebView and closes the screen only
                // when no history is left.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });

        planBinding.lpTitle.commonWvKefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the support link from a site root, a path, page-specific parameters and
                // the key held by the BeanServerInfo singleton, then hands it to whichever app
                // handles VIEW for that URI.
                String url = new UtilKeFu().getKeFuLink(
                        "https://www.vendor.example",
                        "/contact",
                        UtilKeFuParam.getKeFuParam("Sample Product", "android_livePlan_page"),
                        BeanServerInfo.getInstance().getKey());
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
    }


    private void initWebView() {
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Uses the application context, so the view holds no reference to this activity; the
        // MATCH_PARENT params make it fill the container it is added to.
        webView = new WebView(getApplicationContext());
        webView.setLayoutParams(params);
        planBinding.llWebPlan.addView(webView);
    }


    private void initWebSetting() {
        WebSettings setting = webView.getSettings();
        setting.setSupportZoom(true);
        setting.setBuiltInZoomControls(true);

        // Wide viewport plus overview mode lays the page out at its own width and zooms out so it
        // fits the screen.
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);

        setting.setDisplayZoomControls(true);
        // Fixed at 100 so the system font size setting does not scale the page text.
        setting.setTextZoom(100);

        setting.setJavaScriptEnabled(true);
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        // Every load goes to the network, so the guide is never served from a cached copy.
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.loadUrl("https://www.vendor.example/support/285.html");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                // Example: tapping a link containing "appFlag" sets the flag, so this page start
                // shows the first title and clears it; a later reload or history step then shows
                // the second title.
                if (haveInShow) {
                    planBinding.lpTitle.commonName.setText("直播教程");
                    haveInShow = false;
                } else {
                    planBinding.lpTitle.commonName.setText("Live Streaming Solution");
                }

                // Shown on every page start and hidden again in onPageFinished.
                planBinding.rlPlanLoading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                planBinding.rlPlanLoading.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Only host lookup, connect and timeout failures swap in a blank page and the
                // no-network view; other error codes leave the page as it is.
                if (errorCode == ERROR_HOST_LOOKUP
                        || errorCode == ERROR_CONNECT
                        || errorCode == ERROR_TIMEOUT) {
                    view.loadUrl("about:blank");// 避免出现默认的错误界面
                    planBinding.rlPlanNoInternet.setVisibility(View.VISIBLE);
                }
            }

            // Links carrying "appFlag" stay in the WebView; others open externally
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The default client's result lets the WebView load the link itself; in the other
                // branch, returning true after the VIEW intent keeps the WebView on its current
                // page.
                if (url.contains("appFlag")) {
                    haveInShow = true;
                    return super.shouldOverrideUrlLoading(view, url);
                } else {
                    haveInShow = false;
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    return true;
                }

            }
        });
    }


    @Override
    protected void onDestroy() {
        // The WebView is emptied, detached from its container and only then destroyed, and the
        // field is cleared so the null check skips a second teardown.
        if (webView != null) {
//加载null内容
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
//清除历史记录
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        // Same rule as the title bar's back button: history first, then close.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }
}
