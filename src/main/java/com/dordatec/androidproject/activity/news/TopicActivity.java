/*
 * Lists topics page by page from the API and returns the chosen topic to the caller. The caller
 * gets RESULT_OK with a "data" bundle holding a Topic under "topic". That Topic comes either from
 * a tapped list item or from a new Topic built from the typed text. Paging state (mPage,
 * mRefreshView, the refresh and load-more callbacks) comes from the base class: load fetches
 * mPage, and onResponseX replaces the list on page 1 or appends to it on later pages.
 */
package com.dordatec.androidproject.activity.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.TopicAdapter;
import com.dordatec.androidproject.base.BaseWithBackAndPagingActivity;
import com.dordatec.androidproject.model.PagingParent;
import com.dordatec.androidproject.model.Topic;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class TopicActivity extends BaseWithBackAndPagingActivity<PagingParent<Topic>> implements TopicAdapter.OnItemClickListener {

    RecyclerView mRecyclerView;
    TopicAdapter mTopicAdapter;
    List<Topic> mTopicList = new ArrayList<>();
    ImageView iv_hot_topic;

    @Override
    protected void init(Bundle savedInstanceState) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(null);
        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mRecyclerView = (RecyclerView) findViewById(R.id.topic_rv_list);
        iv_hot_topic = (ImageView) findViewById(R.id.iv_hot_topic);

        // The adapter holds mTopicList itself, so bindData changes that list in place and then
        // notifies the adapter.
        mTopicAdapter = new TopicAdapter(mTopicList, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setAdapter(mTopicAdapter);

        // 刷新加载更多
        mRefreshView = (SmartRefreshLayout) findViewById(R.id.refresh);
        mRefreshView.setOnRefreshListener(this);
        mRefreshView.setOnLoadMoreListener(this);
        tv_content = (EditText) findViewById(R.id.tv_content);
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input is ignored. Only topicContent is set on the new Topic, and it is
                // returned in the same shape as finishX.
                if(TextUtils.isEmpty(tv_content.getText())){
                    return;
                }
                Topic topic = new Topic();
                topic.topicContent = tv_content.getText().toString();
                Bundle bundle = new Bundle();
                bundle.putParcelable("topic", topic);
                Intent intent = new Intent().putExtra("data", bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void load(boolean show) {
        // Fetches the current mPage; the show flag is passed to getDialogCallback, and the
        // response arrives in onResponseX.
        mApiUtils.getTopicList(mPage, getDialogCallback(show));
    }

    @Override
    protected void onResponseX(PagingParent response) {
        // Page 1 replaces the list or shows the empty state. An empty later page moves mPage back
        // one, so an empty response while mPage is 3 sets it to 2 and the next load-more asks for
        // page 3 again.
        if (mPage == 1) {
            // 第一页，全量数据
            if (response != null && response.list.size() > 0) {
                // 数据刷新
                bindData(true, response.list);
            } else {
                // 无数据
                showNoData();
            }
        } else {
            if (response != null && response.list.size() > 0) {
                // 数据加载更多
                bindData(false, response.list);
            } else {
                // 没有更多数据，页码回退
                mPage--;
            }
        }
    }

    /**
     * With isRefreshing set, the old items are cleared before adding and the refresh view is made
     * visible. Otherwise the new items are appended.
     */
    private void bindData(boolean isRefreshing, List<Topic> list) {
        if (isRefreshing) {
            // 数据刷新
            mRefreshView.setVisibility(View.VISIBLE);
            mTopicList.clear();
        }
        mTopicList.addAll(list);
        mTopicAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_topic;
    }

    @Override
    protected String getViewName() {
        return this.getClass().getSimpleName() + "-话题列表";
    }

    EditText tv_content;

    /**
     * Result for a tapped list item, in the same bundle shape as the typed-text path, so the
     * caller reads both the same way.
     */
    private void finishX(Topic topic) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("topic", topic);
        Intent intent = new Intent().putExtra("data", bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onItemClick(Topic topic) {
        finishX(topic);
    }

}
