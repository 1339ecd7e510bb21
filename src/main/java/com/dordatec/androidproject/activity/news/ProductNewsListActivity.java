/*
 * Shows a two-column staggered list of news for the product whose id arrives as the "productID"
 * intent extra, fetched from the server one page at a time. onCreate binds the views, routes
 * pull-to-refresh and load-more to loadHotNews, and starts the first load. loadHotNews posts page,
 * rows and itemId, and its callback merges the parsed items into hotNewsVoList, the same list the
 * adapter displays. curPage is shared between the two gestures: a refresh resets it to 1, and each
 * non-empty page advances it. Tapping an item opens NewsDetailActivity with that item's newsId.
 */
package com.dordatec.androidproject.activity.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.activity.BaseActivity;
import com.dordatec.androidproject.adapter.SolidRVBaseAdapter;
import com.dordatec.androidproject.adapter.newadapter.HotNewsRVAdapter;
import com.dordatec.androidproject.bean.newbean.HotNewsVo;
import com.dordatec.androidproject.net.DialogHttpAction;
import com.dordatec.androidproject.net.HttpUtil;
import com.dordatec.androidproject.net.NewAPI;
import com.dordatec.androidproject.utils.AddViewUtil;
import com.dordatec.androidproject.utils.StatusBarUtil;
import com.dordatec.androidproject.view.SpacesItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductNewsListActivity extends BaseActivity {
    @BindView(R.id.rl_empty_view)
    RelativeLayout empty;
    @BindView(R.id.view_add)
    View viewAdd;
    @BindView(R.id.title_mid)
    TextView titleMid;
    @BindView(R.id.rv_news_list)
    RecyclerView rvNewsList;
    @BindView(R.id.srl_view)
    SmartRefreshLayout srlView;
    private HotNewsRVAdapter hotNewsRVAdapter;
    /**
     * Page to request next; it starts at 1 and rises by one only after a page that returned items.
     */
    private int curPage = 1;
    /**
     * This same instance is handed to the adapter, so it is always changed in place and followed
     * by notifyDataSetChanged, never replaced.
     */
    private List<HotNewsVo> hotNewsVoList;
    private String productID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar2Black(this);
        setContentView(R.layout.activity_product_news_list);
        ButterKnife.bind(this);
        AddViewUtil.doAdd(viewAdd, this);

        titleMid.setText("产品资讯");
        // If the starting intent lacks this extra, the value is null and goes into the request
        // params unchanged.
        productID = getIntent().getStringExtra("productID");

        srlView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadHotNews(true);
            }
        });
        srlView.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                loadHotNews(false);
            }
        });

        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rvNewsList.setLayoutManager(staggeredGridLayoutManager);
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.x5);
        rvNewsList.addItemDecoration(new SpacesItemDecoration(spacingInPixels));

        hotNewsVoList = new ArrayList<>();
        hotNewsRVAdapter = new HotNewsRVAdapter(this, hotNewsVoList);
        rvNewsList.setAdapter(hotNewsRVAdapter);
        hotNewsRVAdapter.setOnItemClickListener(new SolidRVBaseAdapter.onItemClick() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(ProductNewsListActivity.this, NewsDetailActivity.class);
                // position indexes hotNewsVoList directly, which holds because the adapter was
                // built on this very list.
                intent.putExtra("id", hotNewsVoList.get(position).newsId);
                startActivity(intent);
            }
        });
        // The first load is treated as a refresh, so it starts from page 1.
        loadHotNews(true);
    }

    @OnClick(R.id.title_left)
    public void onViewClicked() {
        finish();
    }


    /**
     * refresh true restarts from page 1 and replaces the list; false requests curPage and appends
     * to the list.
     */
    private void loadHotNews(final boolean refresh) {
        if (refresh) {
            curPage = 1;
        }
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(curPage));
        // Page size is fixed at 20.
        params.put("rows", "20");
        params.put("itemId", productID);

        DialogHttpAction dialogHttpAction = new DialogHttpAction(this, false) {
            @Override
            public void onStatusRight(String data) {
                JSONObject jsonObject = JSONObject.parseObject(data);
                JSONObject object = JSONObject.parseObject(jsonObject.getString("data"));
                String list = object.getString("list");
                // If "list" is empty, the page is ignored: nothing is cleared, even on refresh,
                // and curPage stays where it is, but the indicator below is still stopped.
                if (!TextUtils.isEmpty(list)) {
                    List<HotNewsVo> listArray = JSONArray.parseArray(list, HotNewsVo.class);
                    // Clearing happens only once a response arrives, so the old items stay visible
                    // while a refresh is in flight.
                    if (refresh) {
                        hotNewsVoList.clear();
                        hotNewsRVAdapter.notifyDataSetChanged();
                    }
                    if (listArray != null && listArray.size() > 0) {
                        hotNewsVoList.addAll(listArray);
                        hotNewsRVAdapter.notifyDataSetChanged();
                        // Example: a refresh that returns items moves curPage from 1 to 2, so the
                        // next load-more asks for page 2; an empty page leaves curPage unchanged,
                        // so a retry asks for the same page.
                        curPage++;
                    } else {
                        // An empty page on refresh shows no toast; the empty view below covers
                        // that case.
                        if (!refresh) {
                            showToast("已经到底了");
                        }
                    }
                }
                // Stops only the indicator of the gesture that started this request.
                if (refresh) {
                    srlView.finishRefresh();
                } else {
                    srlView.finishLoadmore();
                }
                // Decided after merging, so a first refresh that returns an empty array shows the
                // empty view, while an empty load-more keeps the existing items shown.
                if (hotNewsVoList.size() == 0) {
                    empty.setVisibility(View.VISIBLE);
                } else {
                    empty.setVisibility(View.GONE);
                }
            }
        };
        HttpUtil.send(this, HttpUtil.HttpMethod.POST, NewAPI.PRODUCT_NEWS_DATA, params, dialogHttpAction);
    }

}
