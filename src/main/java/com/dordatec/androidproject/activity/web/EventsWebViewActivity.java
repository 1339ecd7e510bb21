/*
 * Shows the web page named by the "url" extra in a WebView, with load progress in a bar, and
 * exposes a JSHook object to the page's script under the name "android". Through it the page can
 * close the screen, open a share dialog from a JSON description, or open a second web screen for a
 * rules page. The hardware back key walks the WebView history before closing, and onDestroy clears
 * the WebView cache before destroying it.
 */
package com.dordatec.androidproject.activity.web;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.base.BaseActivity;
import com.dordatec.core.model.ShareData;
import com.dordatec.core.util.SystemUtils;
import com.dordatec.um.share.UShareUtils;

public class EventsWebViewActivity extends BaseActivity {
    private WebView webView;

    private ProgressBar progressBar;

    @Override
    protected int getContentView() {
        return R.layout.ac_webview;
    }

    @Override
    protected String getViewName() {
        return "活动H5";
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        SystemUtils.setStatusBarTextColor(getWindow(), true);
        String url = this.getIntent().getStringExtra("url");
        webView = findViewById(R.id.webView);
        webView.setWebChromeClient(chromeClient);
        // Each VdsAgent call repeats the arguments of the platform call just before it, for the
        // instrumentation agent.
        VdsAgent.setWebChromeClient(webView, chromeClient);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.addJavascriptInterface(new JSHook(), "android");
        webView.loadUrl(url);
        VdsAgent.loadUrl((View) webView, url);
        webView.getSettings().setJavaScriptEnabled(true);
        progressBar = (ProgressBar) findViewById(R.id.progress);
    }

    @Override
    protected void load(boolean requestDialog) {

    }

    /**
     * Hides the bar once progress reaches 100; any lower value shows the bar and sets it to that
     * value.
     */
    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int progress) {
            VdsAgent.onProgressChangedStart(view, progress);
            super.onProgressChanged(view, progress);
            if (progress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(progress);
            }
            VdsAgent.onProgressChangedEnd(view, progress);
        }
    };

    public class JSHook {
        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void backAction() {
            finish();
        }

        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void shareAction(String shareJson) {
            // Gson parses the JSON into ShareData, and its title, description, image and url
            // fields feed the share dialog.
            ShareData shareData = new Gson().fromJson(shareJson, ShareData.class);
            UShareUtils.shareEventDialog(EventsWebViewActivity.this, shareData.getShareTitle(), shareData.getShareDescribe(), shareData.getShareImage(), shareData.getShareUrl());
        }

        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void calledRuleAction(String url) {
            // Opens WebViewIncludeBarActivity with a fixed title and the url passed in from the
            // page.
            Intent intent_greatMakeupExtolSay = new Intent(EventsWebViewActivity.this, WebViewIncludeBarActivity.class);
            intent_greatMakeupExtolSay.putExtra("title", "积分规则");
            intent_greatMakeupExtolSay.putExtra("url", url);
            startActivity(intent_greatMakeupExtolSay);
        }
    }

    private void goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key press: goBack steps back through the page history and closes the
        // screen only when no history is left.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cache clearing runs after super.onDestroy but before destroy, because the WebView cannot
        // be used once it is destroyed.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.clearCache(true);
        webView.destroy();
        this.getCacheDir().delete();
    }
}
