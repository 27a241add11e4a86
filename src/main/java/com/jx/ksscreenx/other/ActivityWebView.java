/*
 * Shows a titled page in a WebView built at runtime, using the name, url and isNeedKefu extras
 * from the launching intent. onCreate reads the extras, creates and attaches the WebView, then
 * configures and loads it. The WebViewClient toggles a loading overlay around each page and swaps
 * in a no-internet view on lookup, connect or timeout errors. It also sends any link without
 * "appFlag" in its URL to an outside viewer. onDestroy empties, detaches and destroys the WebView.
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

import com.jx.ksscreenx.databinding.ActivityWebViewBinding;
import com.jx.ksscreenx.kefu.UtilKeFu;
import com.jx.ksscreenx.kefu.UtilKeFuParam;
import com.jx.ksscreenx.user.BeanServerInfo;
import java.util.TreeMap;

public class ActivityWebView extends AppCompatActivity {

    private ActivityWebViewBinding webViewBinding;
    private WebView webView;
    private String target;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webViewBinding = ActivityWebViewBinding.inflate(getLayoutInflater());
        setContentView(webViewBinding.getRoot());
        Intent intent = getIntent();
        String title = intent.getStringExtra("name");
        webViewBinding.userAgreeTitle.commonName.setText(title);
        target = intent.getStringExtra("url");
        // The extra defaults to true, so the support button is shown unless the caller passes
        // false.
        if (!intent.getBooleanExtra("isNeedKefu",true)){
            webViewBinding.userAgreeTitle.commonWvKefu.setVisibility(View.GONE);
        }
        // Order matters: initWebSetting reads webView from initWebView and target from above.
        initWebView();
        initWebSetting();


        webViewBinding.userAgreeTitle.commonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        webViewBinding.userAgreeTitle.commonWvKefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the support link from the host, the path, the product parameters and the
                // key held by BeanServerInfo, then opens it in an outside viewer.
                UtilKeFu utilKefu = new UtilKeFu();
                String host = "https://www.appmaker.example";
                String uri = "/contact";
                TreeMap<String, String> param = UtilKeFuParam.getKeFuParam("Kingshiper Screen Mirroring", "android_help_page");
                String from = BeanServerInfo.getInstance().getKey();
                String url = utilKefu.getKeFuLink(host, uri, param, from);
                Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(it);
            }
        });

    }

    private void initWebView(){
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT
        );

        // Web View setting
        webView = new WebView(getApplicationContext());
        webView.setLayoutParams(params);

        //activity에 뷰를 추가한다.
        webViewBinding.llPolicy.addView(webView);
    }

    private void initWebSetting(){
        WebSettings webSettings;
        webSettings = webView.getSettings();

        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setDisplayZoomControls(true);

        // text size
        webSettings.setTextZoom(100);

        // javascript enable
        webSettings.setJavaScriptEnabled(true);

        //window.open 허용
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // cache config
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // load url
        webView.loadUrl(target);

        // Web View Client 설정
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                webViewBinding.rlPolicyLoading.setVisibility(View.VISIBLE);
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                webViewBinding.rlPolicyLoading.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Only these three connection errors are handled: the page is replaced with a
                // blank one and the no-internet view is shown. Other error codes leave the WebView
                // as it is.
                switch (errorCode){
                    case ERROR_HOST_LOOKUP:
                    case ERROR_CONNECT:
                    case ERROR_TIMEOUT:
                        view.loadUrl("about:blank");
                        webViewBinding.rlPolicyNoInternet.setVisibility(View.VISIBLE);
                        break;
                }

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // This is a plain substring test on the whole URL. For example, a link ending
                // "?appFlag=1" keeps loading here, while one without it opens in an outside app
                // and this WebView stays on its page.
                if (!url.contains("appFlag")){
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                    startActivity(intent);
                    return true;
                }else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Blanks the content and history, then detaches the view from its parent before
            // destroy(), which expects the WebView to be removed from the view tree. The field is
            // nulled so the guard skips a repeat.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
