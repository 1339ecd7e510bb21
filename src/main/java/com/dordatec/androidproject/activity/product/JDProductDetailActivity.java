/*
 * Shows a web page whose address comes from the "jd_url" extra in the "data" bundle, inside a
 * WebView. init finds the views and stores the URL. load starts loading it and then applies the
 * WebView settings and client. The client shows the progress bar while a page loads and hides it
 * when the page finishes. The back key walks the WebView history before leaving the screen, and
 * onDestroy destroys the WebView.
 */
package com.dordatec.androidproject.activity.product;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.base.BaseActivity;

public class JDProductDetailActivity extends BaseActivity {
    private String jdUrl;
    private WebView mWebView;

    private ProgressBar mProgressbar;

    @Override
    protected int getContentView() {
        return R.layout.activity_jdproduct_detail;
    }

    @Override
    protected String getViewName() {
        return "京东";
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mWebView = (WebView) findViewById(R.id.jd_webview);
        mProgressbar = (ProgressBar) findViewById(R.id.progress_bar);
        Bundle bundle = getIntent().getBundleExtra("data");
        // A missing "data" bundle throws here; a missing key leaves jdUrl null.
        jdUrl = bundle.getString("jd_url");
    }

    @Override
    protected void load(boolean useCache) {
        // The page load starts before initWebSettings runs, so the settings and client are
        // attached while the first request is already underway.
        mWebView.loadUrl(jdUrl);
        VdsAgent.loadUrl((View) mWebView, jdUrl);

        initWebSettings();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous page while there is history; only then does the default
        // handling close the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed after super.onDestroy, and it is the last use of mWebView.
        super.onDestroy();
        // 释放资源
        mWebView.destroy();
    }

    //配置webview
    private void initWebSettings() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        mWebView.requestFocusFromTouch();
        // Wide viewport with overview mode fits the page width to the screen.
        webSettings.setUseWideViewPort(true);//关键点
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.supportMultipleWindows();
        webSettings.setSupportMultipleWindows(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
//        	        (使用localStorage必须要设置的)
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
//选择LOAD_DEFAULT(默认):根据cache-control决定是否从网络上取数据
//选择LOAD_NO_CACHE:不使用缓存,只从网络获取数据
//选择LOAD_CACHE_ONLY:不使用网络,只读取本地缓存型数据
        webSettings.setAppCacheEnabled(true);
        webSettings.setAppCachePath(mWebView.getContext().getCacheDir().getAbsolutePath());
//        	        启用应用缓存
        webSettings.setAllowFileAccess(true);
//        	        启用文件访问
        webSettings.setNeedInitialFocus(true);
        // From KITKAT onward images load right away. On older versions they stay off until
        // onPageFinished turns them on, so the page text can show first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//判断4.4.0系统加载图片
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }
        webSettings.setDefaultTextEncodingName("UTF-8");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The bar stays visible from the start of each page load until onPageFinished
                // hides it.
                mProgressbar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Turns image loading back on after the first page finishes, for the versions
                // where it began off.
                if (!view.getSettings().getLoadsImagesAutomatically()) {
                    view.getSettings().setLoadsImagesAutomatically(true);
                }
                mProgressbar.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The overrides below only call super, so URL handling and errors keep the default
                // WebViewClient behaviour.
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }
        });
    }
}
