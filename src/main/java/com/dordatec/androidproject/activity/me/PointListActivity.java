/*
 * Shows the user's points balance and a paged points history with pull-to-refresh and load-more.
 * The shared mPage field carries paging state: onRefresh sets it to 1 and onLoadMore increments it
 * before load(false) requests that page. A response for page 1 replaces the list or shows the
 * empty view. A response for a later page appends, or undoes the increment when nothing comes
 * back. A failure on page 1 shows the fail view, while a failure on a later page only undoes the
 * increment. The header balance is read from the stored user in init.
 */
package com.dordatec.androidproject.activity.me;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.PointsListAdapter;
import com.dordatec.androidproject.base.BaseWithBackActivity;
import com.dordatec.androidproject.model.BackstageMessage;
import com.dordatec.androidproject.model.BackstagePagingParent;
import com.dordatec.androidproject.model.User;
import com.dordatec.androidproject.net.BackstageCallback;
import com.dordatec.androidproject.util.SharedUtils;
import com.dordatec.androidproject.util.SwitchUtils;
import com.dordatec.androidproject.view.IntegralRulesDialogView;
import com.dordatec.core.view.RequestView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分列表
 */

public class PointListActivity extends BaseWithBackActivity implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Backs mAdapter; cleared when page 1 arrives and appended to for later pages.
     */
    List<BackstageMessage> mList = new ArrayList<>();
    ListView mPointsView;
    PointsListAdapter mAdapter;
    LinearLayout ll_points;

    /**
     * Page number of the first request; load compares mPage with it to tell a fresh load from a
     * load-more.
     */
    private static final int DEFAULT_PATE = 1;
    /**
     * Worked example: two load-mores take mPage from 1 to 3; if page 3 returns no items or fails,
     * mPage drops back to 2, so the next load-more asks for page 3 again.
     */
    private int mPage = DEFAULT_PATE;

    SmartRefreshLayout mRefreshView;
    RequestView mRequestView;
    IntegralRulesDialogView mIntegralRulesDialogView;
    User user;
    @Override
    protected int getContentView() {
        return R.layout.activity_points_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(null);
        mRefreshView = findViewById(R.id.refresh);
        ll_points = findViewById(R.id.ll_points);
        // This activity is both the refresh and the load-more listener, so pull gestures go to
        // onRefresh and onLoadMore below.
        mRefreshView.setOnRefreshListener(this);
        mRefreshView.setOnLoadMoreListener(this);
        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                finish();
            }
        });
        mRequestView = findViewById(R.id.request);
        //积分规则
        findViewById(R.id.tv_rule).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Opens the rules page in a web view, using the rule URL held by SharedUtils.
                SwitchUtils.toWebViewIncludeBarActivity(PointListActivity.this, "积分规则", SharedUtils.getRuleUrl(PointListActivity.this));
            }
        });
        mRequestView.setEmptyDescription("暂无数据");
        mRequestView.setEmptyButtonClick("刷新", new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                mRequestView.setVisibility(View.GONE);
                load(true);
            }
        });
        mRequestView.setFailButtonClick("重新加载", new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                mRequestView.setVisibility(View.GONE);
                load(true);
            }
        });
        findViewById(R.id.tv_integral).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // user is read only when the click happens, after init has assigned it further
                // down.
                SwitchUtils.tonIntegralMall(PointListActivity.this,user.userIntegral);
            }
        });
        mPointsView = findViewById(R.id.list);
        mAdapter = new PointsListAdapter(mList, this);
        mPointsView.setAdapter(mAdapter);
        //我的积分
        user = SharedUtils.getUser(this);
        TextView points = findViewById(R.id.points);
        // A negative balance is shown as 0 and is also written back into this in-memory User.
        if (user.userIntegral != null && user.userIntegral < 0){
            user.userIntegral = 0;
        }
        points.setText(String.valueOf(user.userIntegral));
        // The points panel is shown here only for a positive balance; a successful first-page load
        // also shows it through bindData.
        if(user.userIntegral != null && user.userIntegral > 0){
            ll_points.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void load(boolean refresh) {
        mApiUtils.getIntegralHistory(mPage, new BackstageCallback<BackstagePagingParent<BackstageMessage>>(this) {
            @Override
            public void onResponse(BackstagePagingParent<BackstageMessage> response) {
                // A page-1 response ends the refresh animation; a later page ends the load-more
                // animation instead.
                if (mPage == DEFAULT_PATE) {
                    mRefreshView.finishRefresh();
                    if (response.data.size() > 0) {
                        bindData(true, response.data);
                    } else {
                        showNoData();
                    }
                } else {
                    mRefreshView.finishLoadMore();
                    if (response.data.size() > 0) {
                        bindData(false, response.data);
                    } else {
                        // An empty later page means no more data, so the increment from onLoadMore
                        // is undone.
                        mPage--;
                    }
                }
            }

            @Override
            public void onFailure(boolean showDialog) {
                super.onFailure(showDialog);
                // A page-1 failure replaces the whole refreshable area with the fail view, whose
                // button calls load(true).
                if (mPage == DEFAULT_PATE) {
                    mRefreshView.finishRefresh();
                    mRefreshView.setVisibility(View.GONE);
                    mRequestView.setVisibility(View.VISIBLE);
                    mRequestView.setRequestViewType(RequestView.RequestViewType.fail);
                } else {
                    mRefreshView.finishLoadMore();
                    // Rolls back the page so a later load-more retries the same page.
                    mPage--;
                }
            }
        });
    }

    private void bindData(boolean refresh, List<BackstageMessage> data) {
        // Only a page-1 load clears earlier rows and shows the points panel and refresh area;
        // later pages just append.
        if (refresh){
            mRefreshView.setVisibility(View.VISIBLE);
            ll_points.setVisibility(View.VISIBLE);
            mList.clear();
        }
        mPointsView.setVisibility(View.VISIBLE);
        mList.addAll(data);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Rebinds the empty-state button on each call, hides the refresh area and shows the
     * RequestView in its empty state, so only the refresh button restores the list.
     */
    protected void showNoData() {
        mRequestView.setEmptyDescription("暂无数据");
        mRequestView.setEmptyButtonClick("刷新", new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                mRequestView.setVisibility(View.GONE);
                load(true);
            }
        });
        mRefreshView.setVisibility(View.GONE);
        mRequestView.setVisibility(View.VISIBLE);
        mRequestView.setRequestViewType(RequestView.RequestViewType.empty);
    }

    @Override
    protected String getViewName() {
        return PointListActivity.this.getClass().getSimpleName() + "-积分表";
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Advances to the next page before loading; load undoes this if the page is empty or
        // fails.
        mPage++;
        load(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resets paging so the response is treated as a fresh first page.
        mPage = 1;
        load(false);
    }
}
