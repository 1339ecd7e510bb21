/*
 * Shows a two-column staggered list of news items for a topic taken from the launching intent's
 * "data" bundle, with pull-to-refresh and load-more paging. init wires the views, listeners and
 * adapter, and load requests the page held in mPage. Its callback binds results (replacing on page
 * 1, appending otherwise), shows an empty state, or shows a retry state. Refresh, load-more and a
 * search submitted from the keyboard each change mPage or topic before calling load, and the
 * callback drops any response whose page no longer matches mPage. The topic is displayed with its
 * "#" characters but sent to the server with every "#" removed.
 */
package com.dordatec.androidproject.activity.product;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.NewsAdapter;
import com.dordatec.androidproject.base.BaseActivity;
import com.dordatec.androidproject.model.News;
import com.dordatec.androidproject.model.PagingParent;
import com.dordatec.androidproject.net.DialogCallback;
import com.dordatec.androidproject.view.NewsItemDecoration;
import com.dordatec.core.util.ScreenUtils;
import com.dordatec.core.util.SystemUtils;
import com.dordatec.core.view.RequestView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

/**
 * 美妆资讯话题搜索结果
 *
 */
public class MakeupNewsActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, View.OnClickListener, TextView.OnEditorActionListener {

    private static final int DEFAULT_PATE = 1;
    EditText mSearchView;
    RecyclerView mNewsView;
    NewsAdapter mAdapter;
    SmartRefreshLayout mRefreshView;
    TextView tv_topic, count;
    ImageView iv_topic_icon;
    RequestView mRequestView;
    /**
     * Page currently requested: onRefresh resets it to 1 and onLoadMore increments it. The
     * callback decrements it again when a later page comes back empty or fails, so the next
     * load-more asks for the same page number.
     */
    private int mPage = 1;

    /**
     * Shared by reference with the adapter; bindData changes it in place and then notifies the
     * adapter, so the field must not be reassigned.
     */
    List<News> mNewsList = new ArrayList<>();
    String topic = "";

    @Override
    protected void init(Bundle savedInstanceState) {
        SystemUtils.setStatusBarTextColor(getWindow(), true);

        // Requires a "data" bundle holding "topic"; without either, the calls below fail with a
        // NullPointerException.
        topic = getIntent().getBundleExtra("data").getString("topic");

        mSearchView = findViewById(R.id.search);
        tv_topic = findViewById(R.id.tv_topic);
        count = findViewById(R.id.count);
        iv_topic_icon = findViewById(R.id.iv_topic_icon);
        mSearchView.setText(topic);
        tv_topic.setText(topic);
        // The raw text, "#" included, is displayed and the cursor placed at its end using the raw
        // length. Only afterwards does topic become the stripped form, so "#abc#" is shown as
        // typed but queried as "abc".
        String newTopic = topic.replace("#", "");
        mSearchView.setSelection(topic.length());
        topic = newTopic;
        mSearchView.setOnEditorActionListener(this);

        mRequestView = findViewById(R.id.request);
        // Retry after a failed first page: hides the fail view and reloads with the loading flag
        // set.
        mRequestView.setFailButtonClick("重新加载", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRequestView.setVisibility(View.GONE);
                load(true);
            }
        });

        mRefreshView = findViewById(R.id.refresh);
        mRefreshView.setOnRefreshListener(this);
        mRefreshView.setOnLoadMoreListener(this);

        mNewsView = findViewById(R.id.recycler);
        mNewsView.addItemDecoration(new NewsItemDecoration(this, false));

        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mNewsView.setLayoutManager(mLayoutManager);

        // Each column gets half the screen width, matching the two spans set above; the adapter
        // also receives the shared list, the current page and the stripped topic, which bindData
        // refreshes on every bind.
        mAdapter = new NewsAdapter(ScreenUtils.getScreenWidth(this) / 2, mNewsList, true, DEFAULT_PATE, 0l, 9, mPage, 0L, topic);
        mNewsView.setAdapter(mAdapter);
        findViewById(R.id.search).setOnClickListener(this);
        findViewById(R.id.ib_back).setOnClickListener(this);

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_makeu_news;
    }

    @Override
    protected String getViewName() {
        return "话题资讯搜索列表";
    }

    @Override
    protected void load(boolean loading) {
        // Snapshot of the page this request is for, compared with mPage when the response arrives.
        final int requestPage = mPage;
        mApiUtils.searchNewsTopic(mPage, topic, new DialogCallback<PagingParent<News>>(this, loading) {
            @Override
            public void onResponse(PagingParent<News> response) {
                // mPage changed while the request was in flight, so the result is stale and
                // ignored. For example, page 3 is loading and the user pulls to refresh, which
                // sets mPage to 1; the page-3 reply only closes the load-more spinner and returns.
                if (requestPage != mPage) {
                    if (requestPage > 1) {
                        mRefreshView.finishLoadMore();
                    }
                    return;
                }
                if (response != null) {
                    // A heat value of 1 shows the topic icon; any other value hides it.
                    if(response.heat == 1) {
                        iv_topic_icon.setVisibility(View.VISIBLE);
                    }else {
                        iv_topic_icon.setVisibility(View.GONE);
                    }
                    if(response.account != null) {
                        count.setText(response.account + "篇笔记");
                    }
                }
                // Page 1 replaces the list or shows the empty state. A later page appends, and an
                // empty later page rolls mPage back.
                if (mPage == 1) {
                    mRefreshView.finishRefresh();
                    if (response != null && response.list != null && response.list.size() > 0) {
                        bindData(true, response.list);

                    } else {
                        showNoData();
                    }
                } else {
                    mRefreshView.finishLoadMore();
                    if (response != null && response.list != null && response.list.size() > 0) {
                        bindData(false, response.list);
                    } else {
                        mPage--;
                    }
                }

            }

            @Override
            public void onFailure(boolean isLoading) {
                super.onFailure(isLoading);
                // A first-page failure hides the list and shows the fail view, whose retry button
                // was set in init. A later-page failure only closes the spinner and rolls the page
                // back.
                if (mPage == 1) {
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
     * 绑定数据
     *
     * @param refresh  是否刷新
     * @param dataList 数据实体
     */
    private void bindData(boolean refresh, List<News> dataList) {
        if (refresh) {
            // Makes the list visible again after an empty or fail state hid it.
            mRefreshView.setVisibility(View.VISIBLE);
            mRequestView.setVisibility(View.GONE);
            mNewsList.clear();
        }
        mNewsList.addAll(dataList);
        mAdapter.setPage(mPage);
        mAdapter.setmKeyworde(topic);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 显示没有数据
     */
    protected void showNoData() {
        // The empty view's button reloads with the loading flag set, after hiding itself.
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
        mRequestView.setRequestViewType(RequestView.RequestViewType.noNote);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Incremented before load because load always requests mPage; the callback undoes this on
        // an empty page or a failure.
        mPage++;
        load(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Loads with the loading flag off, unlike the retry and search paths, which pass true.
        mPage = 1;
        load(false);
    }


    @Override
    public void onClick(View v) {
        // Only the back button is handled; other clicks routed here do nothing.
        switch (v.getId()) {
            case R.id.ib_back:
                finish();

                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard search action is consumed (returns true); any other action returns
        // false so default handling continues.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String keyword = mSearchView.getText().toString().trim();
            // A blank query shows a toast and leaves the current results untouched.
            if (TextUtils.isEmpty(keyword)) {
                Toast toast = Toasty.success(this, "请输入你的搜索内容...", Toast.LENGTH_SHORT, false);
                toast.show();
            } else {
                SystemUtils.hideSoftKeyboard(this, mSearchView);
                // The header shows the keyword as typed while the query uses it without "#". Page
                // resets to 1 so the response replaces the list rather than appending.
                String newTopic = keyword.replace("#", "");
                tv_topic.setText(keyword);
                topic = newTopic;
                mPage = 1;
                load(true);
            }
            return true;
        }
        return false;
    }
}
