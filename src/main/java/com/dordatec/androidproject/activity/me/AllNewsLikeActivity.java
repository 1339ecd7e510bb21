/*
 * Shows received likes from getThumbMessage as a paged, pull-to-refresh RecyclerView list. It uses
 * the same flow as the comments list: init sets up views and listeners, onRefresh and onLoadMore
 * adjust mPage and call load, and the callback either replaces or appends rows through bindData.
 * An empty or failed first page swaps the list for the RequestView, with a noAwesome or fail
 * state. mPage and mReceiveLike carry state between these calls.
 */
package com.dordatec.androidproject.activity.me;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.AllNewsLikeAdapter;
import com.dordatec.androidproject.base.BaseActivity;
import com.dordatec.androidproject.model.ReceiveLike;
import com.dordatec.androidproject.net.HintCallback;
import com.dordatec.core.util.SystemUtils;
import com.dordatec.core.view.RequestView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class AllNewsLikeActivity extends BaseActivity implements OnRefreshListener,OnLoadMoreListener {

    private RecyclerView mRecyclerView;
    private  AllNewsLikeAdapter mAllNewsLikeAdapter;
    /**
     * Rows given to the adapter in init. bindData clears or extends this same instance and then
     * calls notifyDataSetChanged, so it is never replaced.
     */
    private List<ReceiveLike.ListBean> mReceiveLike = new ArrayList<>();
    private RequestView mRequestView;
    private SmartRefreshLayout mRefreshView;
    private static final int DEFAULT_PATE = 1;
    /**
     * Next page to fetch: reset to 1 by onRefresh, raised by onLoadMore, and lowered again when a
     * later page is empty or its request fails.
     */
    private int mPage = 1;

    @Override
    protected int getContentView() {
        return R.layout.activity_all_news_like;
    }

    @Override
    protected String getViewName() {
        return "我的点赞";
    }
    @Override
    protected void init(Bundle savedInstanceState) {
        SystemUtils.setStatusBarTextColor(getWindow(), true);
        this.findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRequestView = (RequestView) findViewById(R.id.request);
        // Retry for a failed first page. mPage is still 1 here because first-page failures do not
        // change it.
        mRequestView.setFailButtonClick("重新加载", new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mRequestView.setVisibility(View.GONE);
                load(true);
            }
        });

        mRefreshView = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mRefreshView.setOnRefreshListener(this);
        mRefreshView.setOnLoadMoreListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // 1 is the vertical orientation constant, giving a horizontal divider line under each row.
        DividerItemDecoration divider =new DividerItemDecoration(this,1);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.item_frends_comment_div));
        mRecyclerView.addItemDecoration(divider);
        mRecyclerView.setBackgroundColor(0xffededed);
        mAllNewsLikeAdapter = new AllNewsLikeAdapter(mReceiveLike,this);
        mRecyclerView.setAdapter(mAllNewsLikeAdapter);
    }

    @Override
    protected void load(boolean silent) {
        // Whether this response counts as a refresh or a load-more depends on mPage at the moment
        // the callback runs, not when the request was sent.
        mApiUtils.getThumbMessage(mPage, new HintCallback<ReceiveLike>(this) {
            @Override
            public void onResponse(ReceiveLike data) {
                // Page 1 ends the refresh spinner and shows either the rows or the empty state
                // when there are no items.
                if (mPage == DEFAULT_PATE) {
                    mRefreshView.finishRefresh();
                    // Logs the item count, or 0 when data or its list is null.
                    Log.e("getThumbMessage", "data=" + (data != null && data.getList() != null ? data.getList().size() : 0));
                    if (data != null && data.getList() != null && data.getList().size() > 0) {
                        bindData(true,data.getList());
                    } else {
                        showNoData();
                    }
                } else {
                    mRefreshView.finishLoadMore();
                    if (data != null && data.getList() != null && data.getList().size() > 0) {
                        bindData(false,data.getList());
                    } else {
                        // Nothing more to load: step mPage back so the next load-more retries the
                        // same page number. For example, at page 2 a load-more requests 3, gets an
                        // empty list, and mPage returns to 2.
                        mPage--;
                    }
                }

            }

            @Override
            public void onFailure(boolean hasFault) {
                super.onFailure(hasFault);
                // A first-page failure replaces the list with the fail state. A later-page failure
                // just ends the load-more spinner and undoes the increment.
                if(mPage == DEFAULT_PATE){
                    mRefreshView.finishRefresh();
                    mRefreshView.setVisibility(View.GONE);
                    mRequestView.setVisibility(View.VISIBLE);
                    mRequestView.setRequestViewType(RequestView.RequestViewType.fail);
                } else {
                    mRefreshView.finishLoadMore();
                    mPage--;
                }
            }
        });
    }

    /**
     * On refresh the list is made visible again, since showNoData or a failure may have hidden it,
     * and old rows are dropped before adding. Otherwise the new page is appended.
     */
    private void bindData(boolean refresh, List<ReceiveLike.ListBean> data) {
        if(refresh){
            mRefreshView.setVisibility(View.VISIBLE);
            mReceiveLike.clear();
        }
        mReceiveLike.addAll(data);
        mAllNewsLikeAdapter.notifyDataSetChanged();
    }

    /**
     * Empty state for a first page with no likes. The refresh button hides it and reloads page 1.
     */
    protected void showNoData() {
        mRequestView.setEmptyDescription("暂无数据");
        mRequestView.setEmptyButtonClick("刷新", new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mRequestView.setVisibility(View.GONE);
                load(true);
            }
        });
        mRefreshView.setVisibility(View.GONE);
        mRequestView.setVisibility(View.VISIBLE);
        mRequestView.setRequestViewType(RequestView.RequestViewType.noAwesome);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resets to page 1 so the response replaces the existing rows.
        mPage = DEFAULT_PATE;
        load(false);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Incremented before the request. An empty or failed response decrements it again.
        mPage++;
        load(false);
    }
}
