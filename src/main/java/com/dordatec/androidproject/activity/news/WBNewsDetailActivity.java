/*
 * Shows one news item: its body as a web page in a WebView and its linked products in a grid
 * below. onCreate reads the news id from the intent, sets the grid over the shared mData list and
 * calls loadData. The reply is parsed into newsDetailVo and passed to setData, which loads the
 * page and fills the grid. Tapping a product opens its product detail screen, and the back key
 * walks the WebView history before leaving the screen.
 */
package com.dordatec.androidproject.activity.news;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.activity.BaseActivity;
import com.dordatec.androidproject.activity.ProductDetailActivity;
import com.dordatec.androidproject.adapter.newadapter.NewsDetailProductGVAdapter;
import com.dordatec.androidproject.bean.UserInfoVo;
import com.dordatec.androidproject.bean.newbean.HotProductVo;
import com.dordatec.androidproject.bean.newbean.NewsDetailVo;
import com.dordatec.androidproject.net.DialogHttpAction;
import com.dordatec.androidproject.net.HttpUtil;
import com.dordatec.androidproject.net.NewAPI;
import com.dordatec.androidproject.utils.AddViewUtil;
import com.dordatec.androidproject.utils.RoundedTransformationBuilder;
import com.dordatec.androidproject.utils.StatusBarUtil;
import com.dordatec.androidproject.view.MyGridView;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WBNewsDetailActivity extends BaseActivity {
    @BindView(R.id.view_add)
    View viewAdd;
    @BindView(R.id.title_mid)
    TextView titleMid;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.wb_news)
    WebView wbNews;
    @BindView(R.id.gv_product_list)
    MyGridView gvProductList;

    private Transformation transformation;
    private List<HotProductVo> mData;
    private NewsDetailProductGVAdapter productRVAdapter;
    /**
     *传过来的新闻ID
     */
    private String newsID;
    private NewsDetailVo newsDetailVo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar2Black(this);
        setContentView(R.layout.activity_wbnews_detail);
        ButterKnife.bind(this);

        AddViewUtil.doAdd(viewAdd, this);
        titleMid.setText("资讯详情");
        titleRight.setVisibility(View.GONE);

        // Read from the "id" extra of the launching intent; loadData sends it as newsId.
        newsID = getIntent().getStringExtra("id");

        transformation = new RoundedTransformationBuilder()
                .oval(true)
                .build();
        mData = new ArrayList<>();
        productRVAdapter = new NewsDetailProductGVAdapter(this, mData);
        gvProductList.setAdapter(productRVAdapter);
        gvProductList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(WBNewsDetailActivity.this, ProductDetailActivity.class);
                intent.putExtra("id", mData.get(position).itemId);
                startActivity(intent);
            }
        });
        loadData();
    }

    /**
     * Posts newsId plus the token when one is stored; setData runs only if the data field parses
     * to a non-null object.
     */
    private void loadData() {
        Map<String, String> map = new HashMap<>();
        map.put("newsId", newsID);
        if(!TextUtils.isEmpty(UserInfoVo.getFile(this).userToken)) {
            map.put("token", UserInfoVo.getFile(this).userToken);
        }

        DialogHttpAction action = new DialogHttpAction(this, false) {
            @Override
            public void onStatusRight(String obj) {
                JSONObject jsonObject = JSONObject.parseObject(obj);
                // The detail object sits under the reply's data field.
                String dataObj = jsonObject.getString("data");
                newsDetailVo = JSONObject.parseObject(dataObj, NewsDetailVo.class);
                if(newsDetailVo != null) {
                    setData();
                }
            }
        };

        HttpUtil.send(this, HttpUtil.HttpMethod.POST, NewAPI.NEWS_DETAIL, map, action);
    }

    /**
     * Loads the news link and appends its products. mData is only appended to here, which holds
     * because loadData runs once, from onCreate.
     */
    private void setData() {
        wbNews.loadUrl(newsDetailVo.newsWbLink);
        wbNews.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        WebSettings mSettings = wbNews.getSettings();
        mSettings.setJavaScriptEnabled(true); // 设置支持Javascript
        // Serves cached resources even when they are expired and goes to the network only when
        // nothing is cached.
        mSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        List<HotProductVo> list = newsDetailVo.newsItemsList;
        // The grid is refreshed only when the news item carries products.
        if(list != null && list.size() > 0) {
            mData.addAll(list);
            productRVAdapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.title_left, R.id.title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.title_right:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through pages visited inside the WebView; only when there is no history
        // does the default handling close the activity.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            if(wbNews.canGoBack()) {
                wbNews.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
