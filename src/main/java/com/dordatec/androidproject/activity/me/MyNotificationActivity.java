/*
 * Shows a paged list of notification messages with pull-to-refresh and load-more. onRefresh and
 * onLoadMore set mPage and call load, which asks getTongzhiMessage for that page. The response
 * handler checks mPage to choose between replacing the list (first page) and appending to it
 * (later pages). The adapter holds the same mReceiveLike list, so bindData changes it in place and
 * then notifies the adapter. On an empty first page or a failed first page, the refresh layout is
 * hidden and mRequestView shows the empty or failed state with a reload button.
 */
package com.dordatec.androidproject.activity.me;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.MyNotificationAdapter;
import com.dordatec.androidproject.base.BaseActivity;
import com.dordatec.androidproject.model.NotificationMessage;
import com.dordatec.androidproject.model.PagingParent;
import com.dordatec.androidproject.net.DialogCallback;
import com.dordatec.core.util.SystemUtils;
import com.dordatec.core.view.RequestView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的点赞
 */
public class MyNotificationActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    /**
     * First page number. load compares mPage against it, while onRefresh writes the literal 1, so
     * the two must stay equal.
     */
    private static final int DEFAULT_PATE = 1;

    //RecyclerView
    private RecyclerView mRecyclerView;

    //RequestView
    private RequestView mRequestView;

    //RefreshView
    private SmartRefreshLayout mRefreshView;

    //Adapter
    private MyNotificationAdapter mMyNotificationAdapter;

    //数据源
    private List<NotificationMessage> mReceiveLike = new ArrayList<>();

    //当前页数
    private int mPage = DEFAULT_PATE;

    @Override
    protected int getContentView() {
        return R.layout.activity_my_notification;
    }

    @Override
    protected String getViewName() {
        return "我的点赞";
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        SystemUtils.setStatusBarTextColor(getWindow(),true);
        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRequestView = findViewById(R.id.request);
        // Retry hides the failure view and reloads with the progress dialog shown. A first-page
        // failure leaves mPage at 1, so the retry requests the first page again.
        mRequestView.setFailButtonClick("重新加载", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRequestView.setVisibility(View.GONE);
                load(true);
            }
        });
        mRefreshView = findViewById(R.id.refreshLayout);
        mRefreshView.setOnRefreshListener(this);
        mRefreshView.setOnLoadMoreListener(this);

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        mMyNotificationAdapter = new MyNotificationAdapter(mReceiveLike);
        mRecyclerView.setAdapter(mMyNotificationAdapter);
    }

    @Override
    protected void load(boolean isShow) {
        mApiUtils.getTongzhiMessage(mPage, new DialogCallback<PagingParent<NotificationMessage>>(this, isShow) {
            @Override
            public void onResponse(PagingParent<NotificationMessage> pagingParent) {
                // The first page ends the refresh animation and replaces the data. Later pages end
                // the load-more animation and append.
                if (mPage == DEFAULT_PATE) {
                    mRefreshView.finishRefresh();
                    if (pagingParent.list != null && pagingParent.list.size() > 0) {
                        bindData(true, pagingParent.list);
                    } else {
                        showNoData();
                    }
                } else {
                    mRefreshView.finishLoadMore();
                    if (pagingParent.list != null && pagingParent.list.size() > 0) {
                        bindData(false, pagingParent.list);
                    } else {
                        // An empty later page means there is nothing more, so the increment from
                        // onLoadMore is undone.
                        mPage--;
                    }
                }
            }

            @Override
            public void onFailure(boolean isServerError) {
                super.onFailure(isServerError);
                // A failed first page leaves nothing to show, so the list is swapped for the
                // failure view. A failed later page keeps the rows already shown and only undoes
                // the page increment.
                if (mPage == DEFAULT_PATE) {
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
     * isRefresh makes the refresh layout visible again, since showNoData or a failure may have
     * hidden it, and drops the old rows before the new ones are added.
     */
    private void bindData(boolean isRefresh, List<NotificationMessage> meReceiveLikeList) {
        if (isRefresh) {
            mRefreshView.setVisibility(View.VISIBLE);
            mReceiveLike.clear();
        }
        mReceiveLike.addAll(meReceiveLikeList);
        mMyNotificationAdapter.notifyDataSetChanged();
    }

    /**
     * Reached only when the first page returns a null or empty list. Its refresh button reloads
     * with the dialog shown, using the current mPage, which is 1 here.
     */
    protected void showNoData() {
        mRequestView.setEmptyDescription("暂无数据");
        mRequestView.setEmptyButtonClick("刷新", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRequestView.setVisibility(View.GONE);
                load(true);
            }
        });
        mRefreshView.setVisibility(View.GONE);
        mRequestView.setVisibility(View.VISIBLE);
        mRequestView.setRequestViewType(RequestView.RequestViewType.empty);
    }

    @Override
    public void onRefresh(RefreshLayout layout) {
        // Pull-to-refresh always starts again from the first page, so the response takes the
        // replace branch.
        mPage = 1;
        load(false);
    }

    @Override
    public void onLoadMore(RefreshLayout layout) {
        mPage += 1;
        load(false);
    }
}
