/*
 * Displays one of two fixed web pages chosen by the "title" extra, which also becomes the header
 * text. The WebView keeps link navigation inside itself, runs JavaScript and prefers cached
 * copies.
 */
package com.dordatec.androidproject.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.net.NewAPI;
import com.dordatec.androidproject.utils.AddViewUtil;
import com.dordatec.androidproject.utils.StatusBarUtil;

/**
 * 该页面一般用户加载固定网页
 */
public class CommonWebActivity extends BaseActivity {

    @BindView(R.id.title_mid)
    TextView titleMid;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.wb_view)
    WebView wv;
    private String title;
    private String url;
    @BindView(R.id.view_add)
    View viewAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar2Black(this);
        setContentView(R.layout.activity_common_web);
        ButterKnife.bind(this);
        AddViewUtil.doAdd(viewAdd, this);
        title = getIntent().getStringExtra("title");
        titleMid.setText(title);
        // The intent must carry a "title" extra equal to one of these two cases; only they assign
        // a URL.
        switch (title){
            case "积分规则":
                url = NewAPI.JIFEN_RULES_URL;
                break;
            case "达人协议":
                url = NewAPI.TALENT_RULES_URL;
                break;
        }
        wv.loadUrl(url);
        wv.setWebViewClient(new WebViewClient(){
            // Loading the link in this view and returning true keeps navigation inside the screen
            // instead of handing it to a browser.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        WebSettings webSettings = wv.getSettings();
        webSettings.setJavaScriptEnabled(true);//支持JS.
        // LOAD_CACHE_ELSE_NETWORK uses cached pages even when they are expired, and goes to the
        // network only when nothing is cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
    }


    @OnClick(R.id.title_left)
    public void onViewClicked() {
        this.finish();
    }
}
