/*
 * Lists the current user's own news posts in a two-column staggered grid. Paging state and the
 * response path come from BaseWithBackAndPagingActivity. load requests page mPage for the stored
 * user through getDialogCallback, and the result reaches onResponseX. Page 1 replaces mList and
 * attaches the stored User to each item. Later pages append, or roll mPage back when they are
 * empty. The adapter's item click deletes a post by id and then reloads.
 */
package com.dordatec.androidproject.activity.me;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.Toast;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.MyNewsAdapter;
import com.dordatec.androidproject.base.BaseWithBackAndPagingActivity;
import com.dordatec.androidproject.model.News;
import com.dordatec.androidproject.model.PagingParent;
import com.dordatec.androidproject.model.User;
import com.dordatec.androidproject.util.SharedUtils;
import com.dordatec.androidproject.view.NewsItemDecoration;
import com.dordatec.core.model.Result;
import com.dordatec.core.util.ScreenUtils;
import com.dordatec.core.view.RequestView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyReleaseActivity extends BaseWithBackAndPagingActivity<PagingParent<News>> {

    RecyclerView mNewsView;

    /**
     * Shared by reference with mAdapter. bindData clears and fills this list in place, then
     * notifies the adapter.
     */
    List<News> mList = new ArrayList<>();

    MyNewsAdapter mAdapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_my_release;
    }

    @Override
    protected String getViewName() {
        return getClass().getSimpleName() + "-我的发布";
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        //去掉toolbar默认图标
        getSupportActionBar().setHomeAsUpIndicator(null);
        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               finish();
            }
        });

        mNewsView = findViewById(R.id.recycler);
        mNewsView.setHasFixedSize(true);
        mNewsView.addItemDecoration(new NewsItemDecoration(this,false));
        mNewsView.setLayoutManager(new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL));
        User user = SharedUtils.getUser(this);
        // Each column gets half the screen width; for example, 1080 px gives 540 px. The stored
        // user's id is passed as the last argument.
        mAdapter = new MyNewsAdapter(ScreenUtils.getScreenWidth(this) / 2, mList, this, new MyNewsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Long id) {
                mApiUtils.deleteNews(id, new Callback<Result<Object>>() {
                    @Override
                    public void onResponse(Call<Result<Object>> call, Response<Result<Object>> response) {
                        // Any HTTP response counts as done here: the static adapter flag is set
                        // and the current mPage is reloaded with a dialog. The list is only
                        // replaced when mPage is 1; on a later page the result is appended.
                        MyNewsAdapter.isDelete = true;
                        load(true);
                    }

                    @Override
                    public void onFailure(Call<Result<Object>> call, Throwable t) {
                        Toast.makeText(MyReleaseActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                    }
                }) ;
            }
        }, user.userId);
        mNewsView.setAdapter(mAdapter);
    }

    @Override
    protected void load(boolean isShow) {
        // Reads the user from SharedUtils on every load; the 1 passed to getNewsList is a fixed
        // argument, separate from the page number.
        User user = SharedUtils.getUser(this);

        //获取朋友圈列表
        mApiUtils.getNewsList(1, user.userId, mPage, getDialogCallback(isShow));

    }

    @Override
    protected void onResponseX(PagingParent<News> pagingParent) {
        // The first page replaces the list and shows the empty state when nothing came back.
        if (mPage == 1) {
            if (pagingParent.list != null && pagingParent.list.size() > 0) {
                User user = SharedUtils.getUser(this);

                for (News news : pagingParent.list) {
                    // Only first-page items get the stored User attached; items appended from
                    // later pages keep whatever user the response carried.
                    news.user = user;
                }
                //将获取得到的数据存入列表
                bindData(true, pagingParent.list);
            } else {
                //提示没有数据
                showNoData();
                // After showNoData sets up the empty view, its type is switched to the notRelease
                // variant.
                mRequestView.setRequestViewType(RequestView.RequestViewType.notRelease);
            }
        } else {
            if (pagingParent.list != null && pagingParent.list.size() > 0) {
                bindData(false, pagingParent.list);
            } else {
                // An empty later page undoes the page increment, so the next load-more asks for
                // the same page again.
                mPage--;
            }
        }
    }

    private void bindData(boolean isRefresh, List<News> list) {
        if (isRefresh) {
            mRefreshView.setVisibility(View.VISIBLE);
            mList.clear();
        }
        mList.addAll(list);
        // The adapter receives the current page before it is notified, so it rebinds knowing which
        // page was last loaded.
        mAdapter.setPage(mPage);
        mAdapter.notifyDataSetChanged();
    }
}
