/*
 * Shows a paged list of news items in a two-column staggered grid, with pull-to-refresh and
 * load-more. mPage is the shared cursor: onRefresh resets it to 1, onLoadMore increments it, and
 * load reads it again when the response arrives to decide between replacing and appending. A later
 * page that fails or comes back empty rolls mPage back, so the next load-more asks for the same
 * page again. An empty or failed first page hides the list and shows the RequestView's empty or
 * fail state, whose retry button reloads with a dialog.
 */
package com.dordatec.androidproject.activity.me;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.NewsAdapter;
import com.dordatec.androidproject.base.BaseActivity;
import com.dordatec.androidproject.model.News;
import com.dordatec.androidproject.model.PagingParent;
import com.dordatec.androidproject.net.DialogCallback;
import com.dordatec.androidproject.view.NewsItemDecoration;
import com.dordatec.core.util.AppLogUtils;
import com.dordatec.core.util.ScreenUtils;
import com.dordatec.core.util.SystemUtils;
import com.dordatec.core.view.RequestView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MyLikeNewsActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    NewsAdapter mAdapter;
    RecyclerView mNewsView;
    SmartRefreshLayout mRefreshView;
    RequestView mRequestView;
    /**
     * The adapter holds this same list, so bindData changes it in place and then notifies the
     * adapter.
     */
    List<News> mNewsList = new ArrayList<>();
    /**
     * 1-based page number of the most recently requested page.
     */
    private int mPage = 1;

    @Override
    protected int getContentView() {
        return R.layout.activity_my_like_news;
    }

    @Override
    protected String getViewName() {
        return "我的喜欢的内容";
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        SystemUtils.setStatusBarTextColor(getWindow(), true);
        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });

        mRequestView = findViewById(R.id.request);

        // After a first-page failure mPage is 1, so this retry reloads the first page.
        mRequestView.setFailButtonClick("重新加载", new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mRequestView.setVisibility(View.GONE);
                load(true);
            }
        });

        mRefreshView = findViewById(R.id.refresh);
        mRefreshView.setOnRefreshListener(this);
        mRefreshView.setOnLoadMoreListener(this);

        mNewsView = findViewById(R.id.recycler);

        // Safe only because item changes never change the RecyclerView's own size.
        mNewsView.setHasFixedSize(true);
        mNewsView.addItemDecoration(new NewsItemDecoration(MyLikeNewsActivity.this, false));
        mNewsView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // Each column item is given half the screen width; mPage is 1 at construction and bindData
        // keeps the adapter's copy current.
        mAdapter = new NewsAdapter(ScreenUtils.getScreenWidth(MyLikeNewsActivity.this) / 2, mNewsList,
                true, 4, 0L, 6, mPage, 0L, "");
        mNewsView.setAdapter(mAdapter);

    }

    @Override
    protected void load(boolean showDialog) {
        // mPage is read both for the request and again inside the callbacks, so it decides how the
        // response is used.
        mApiUtils.getNewsList(4, mPage, new DialogCallback<PagingParent<News>>(MyLikeNewsActivity.this, showDialog) {

            @Override
            public void onResponse(PagingParent<News> newsPagingParent) {
                // Page 1 means refresh: the list is replaced, or the empty state shown when no
                // items come back.
                if (mPage == 1) {
                    mRefreshView.finishRefresh();
                    if (newsPagingParent.list.size() > 0) {
                        AppLogUtils.e("有数据");
                        bindData(true, newsPagingParent.list);
                    } else {
                        AppLogUtils.e("无数据");
                        showNoData();
                    }
                } else {
                    AppLogUtils.e("非第一页");
                    mRefreshView.finishLoadMore();
                    if (newsPagingParent.list.size() > 0) {
                        bindData(false, newsPagingParent.list);
                    } else {
                        // Example: load-more moves mPage from 2 to 3; an empty page 3 sets it back
                        // to 2, so the next load-more asks for 3 again.
                        mPage--;
                        AppLogUtils.e("data:" + newsPagingParent.list.size());
                    }
                }
            }

            @Override
            public void onFailure(boolean showDialog) {
                super.onFailure(showDialog);
                AppLogUtils.e("onFailure");
                //处理如果一个也没加载出来
                if (mPage == 1) {
                    mRefreshView.finishRefresh();
                    mRefreshView.setVisibility(View.GONE);
                    mRequestView.setVisibility(View.VISIBLE);
                    mRequestView.setRequestViewType(RequestView.RequestViewType.fail);
                } else {
                    mRefreshView.finishLoadMore();
                    // Undoes the increment from onLoadMore, so the failed page is requested again
                    // next time.
                    mPage--;
                }
            }
        });
    }


    /**
     * 绑定数据
     *
     * @param list
     * @param isRefresh 是否刷新,true是刷新
     */
    private void bindData(boolean isRefresh, List<News> list) {
        //刷新就清空数据
        if (isRefresh) {
            // Makes the list visible again, since showNoData or a first-page failure may have
            // hidden it.
            mRefreshView.setVisibility(View.VISIBLE);
            mNewsList.clear();
        }
        //将数据填充到容器中
        mAdapter.setPage(mPage);
        // Appends to the shared list; on refresh the list was just cleared, so it ends up holding
        // only this page.
        mNewsList.addAll(list);
        // A full refresh is used because a refresh may have removed every earlier item.
        mAdapter.notifyDataSetChanged();

    }

    /**
     * 请求数据为0
     */
    protected void showNoData() {
        //显示没有数据
        mRequestView.setEmptyDescription("暂无数据");
        //失败按钮点击
        mRequestView.setFailButtonClick("刷新", new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mRequestView.setVisibility(View.GONE);
                // Hides the empty view and reloads with mPage unchanged, which is 1 after an empty
                // first page.
                load(true);
            }
        });
        // This replaces the fail-button handler set in init, and the new one stays in place for
        // later failures too.
        mRefreshView.setVisibility(View.GONE);
        mRequestView.setVisibility(View.VISIBLE);
        AppLogUtils.e("无锡");
        mRequestView.setRequestViewType(RequestView.RequestViewType.empty);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Moves to the next page before loading; load rolls it back if that page fails or is
        // empty.
        mPage++;
        load(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Restarts from the first page, so the response replaces the whole list.
        mPage = 1;
        load(false);
    }
}
