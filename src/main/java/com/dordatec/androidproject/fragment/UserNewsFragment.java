/*
 * Shows a two-column staggered grid of news items for a user, with the request chosen by the type
 * argument. Types 0 and 2 request category 2 for the user, while types 4 and 8 use other
 * getNewsList calls, and the empty-state image and text change to match. The host drives the
 * fragment through updateData, onLoadMoare and setEnableLoadMore, and an optional loadDataCallBack
 * hears about each response and failure. Load-more starts disabled and is switched on only when
 * the first page holds more than 18 items. The ll_request area serves as the empty and failure
 * view, and tapping it reloads.
 */
package com.dordatec.androidproject.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.NewsAdapter;
import com.dordatec.androidproject.base.BaseWithPagingLazyFragment;
import com.dordatec.androidproject.fragment.main.MeNewFragment;
import com.dordatec.androidproject.model.News;
import com.dordatec.androidproject.model.PagingParent;
import com.dordatec.androidproject.model.User;
import com.dordatec.androidproject.view.NewsItemDecoration;
import com.dordatec.core.util.AppLogUtils;
import com.dordatec.core.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class UserNewsFragment extends BaseWithPagingLazyFragment<PagingParent<News>> {

    List<News> mList = new ArrayList<>();
    NewsAdapter mAdapter;

    User mUser;
    RecyclerView mNewsView;
    LinearLayout ll_request;
    ImageView request_image;
    TextView request_description;

    /**
     * Optional host callback, given true after every response and every failure.
     */
    MeNewFragment.loadDataCallBack mCallBack;

    /**
     * Selects the API call, the adapter mode number and the empty-state text in init and load. For
     * values other than 0, 2, 4 and 8, load sends no request.
     */
    int type = 0;//0代表发布

    private boolean isViewLoaded;
    private boolean isDataLoaded;

    public void setEnableLoadMore(boolean status) {
        mRefreshView.setEnableLoadMore(status);
    }

    AppBarLayout mAppBarLayout;

    public UserNewsFragment() {
    }

    /**
     * Keeps the AppBarLayout passed in. The four-argument newInstance uses this constructor.
     */
    @SuppressLint("ValidFragment")
    public UserNewsFragment(AppBarLayout mAppBarLayout) {
        this.mAppBarLayout = mAppBarLayout;
    }

    public static UserNewsFragment newInstance(User user) {
        UserNewsFragment newsFragment = new UserNewsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("user", user);
        newsFragment.setArguments(bundle);
        return newsFragment;
    }

    /**
     * The bundle's "type" entry is filled from pageSize, and init reads that entry into the type
     * field.
     */
    public static UserNewsFragment newInstance(User user, int type, AppBarLayout mAppBarLayout, int pageSize) {
        UserNewsFragment newsFragment = new UserNewsFragment(mAppBarLayout);
        Bundle bundle = new Bundle();
        bundle.putInt("type", pageSize);
        bundle.putParcelable("user", user);
        newsFragment.setArguments(bundle);
        return newsFragment;
    }

    @Override
    protected void lazyLoad() {
        if (!isViewLoaded || !isVisible || isDataLoaded) {
            return;
        }
        load(true);
    }

    @Override
    protected void onFailureX() {
        // On failure the grid is emptied and the retry area is shown. The callback still receives
        // true, the same value sent after a response.
        super.onFailureX();
        ll_request.setVisibility(View.VISIBLE);
        mList.clear();
        mAdapter.notifyDataSetChanged();
        if (mCallBack != null) {
            mCallBack.loadDataSuccess(true);
        }
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        if (getArguments() != null) {
            mUser = getArguments().getParcelable("user");
            type = getArguments().getInt("type");
        }
        AppLogUtils.e("mPager init");
        mNewsView = (RecyclerView) view.findViewById(R.id.recycler);
        mNewsView.addItemDecoration(new NewsItemDecoration(getContext(), false));
        // Two columns, which matches the half-screen-width item size handed to the adapter below.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mNewsView.setLayoutManager(layoutManager);
        ll_request = (LinearLayout) view.findViewById(R.id.ll_request);

        request_image = (ImageView) view.findViewById(R.id.request_image_user);
        request_description = (TextView) view.findViewById(R.id.request_description_user);

        if (type == 2 || type == 0) {
            // The adapter receives half the screen width, the user id, mode 7, 6 or 8 depending on
            // type, and the page current at init.
            mAdapter = new NewsAdapter(ScreenUtils.getScreenWidth(getContext()) / 2, mList, true, 2, mUser.userId, 7, mPage, 0L, "");
            request_image.setImageResource(R.mipmap.ic_status_no_release);
            request_description.setText("暂时还没有发布内容哦");
        } else if (type == 4) {
            mAdapter = new NewsAdapter(ScreenUtils.getScreenWidth(getContext()) / 2, mList, true, 2, mUser.userId, 6, mPage, 0L, "");
            request_image.setImageResource(R.mipmap.ic_status_no_like);
            request_description.setText("当前没有喜欢的内容哦");
        } else if (type == 8) {
            mAdapter = new NewsAdapter(ScreenUtils.getScreenWidth(getContext()) / 2, mList, true, 2, mUser.userId, 8, mPage, 0L, "");
            request_image.setImageResource(R.mipmap.ic_status_no_like);
            request_description.setText("当前没有喜欢的内容哦");
        }

        mNewsView.setAdapter(mAdapter);
        // Load-more stays off until bindData sees a first page with more than 18 items.
        mRefreshView.setEnableLoadMore(false);
        isViewLoaded = true;
        lazyLoad();
        // Tapping the empty or failure area retries at the current mPage with the loading dialog
        // shown.
        ll_request.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                load(true);
            }
        });
    }


    private int findMax(int[] last) {
        int max = last[0];
        for (int value : last) {
            if (value < max) {
                max = value;
            }
        }
        return max;
    }

    @Override
    protected void load(boolean showLoading) {
        isDataLoaded = true;

        // Types 0 and 2 send the same request, category 2 with the user id. Type 4 omits the user,
        // and type 8 passes the id as a long.
        boolean isPublishType = type == 0;
        boolean isHistoryType = type == 2;
        if (isPublishType | isHistoryType) {
            mApiUtils.getNewsList(2, mUser.userId, mPage, getDialogCallback(showLoading));
        } else if (type == 4) {
            mApiUtils.getNewsList(type, mPage, getDialogCallback(showLoading));
        } else if (type == 8) {
            AppLogUtils.e("mUser.userId:" + mUser.userId);
            mApiUtils.getNewsList(type, mPage, mUser.userId.longValue(), getDialogCallback(showLoading));
        }
    }


    public void setLoadDataCallBack(MeNewFragment.loadDataCallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Does nothing until init has bound ll_request. After that it hides the retry area, switches
     * to the new user and reloads page one without a dialog.
     */
    public void updateData(User mUser) {
        if (ll_request == null) {
            return;
        }
        ll_request.setVisibility(View.GONE);
        this.mUser = mUser;
        mPage = 1;
        load(false);
    }

    public int getDataSize() {
        return mList.size();
    }

    @Override
    protected void onResponseX(PagingParent<News> response) {
        //头部刷新
        if (mPage == 1) {
            // An empty first page clears rows left from an earlier load and shows the retry area
            // instead of a stale grid.
            if (response.list.size() > 0) {
                bindData(true, response.list);
                ll_request.setVisibility(View.GONE);
            } else {
                showNoData(); //提示视图数据为空的
                mList.clear();
                mAdapter.notifyDataSetChanged();
                ll_request.setVisibility(View.VISIBLE);
            }
        } else {
            if (response.list.size() > 0) {
                bindData(false, response.list);
            } else {
                mPage--;  //如果尾部加载到最后一页则不加翻页。
            }
        }
        // Runs after every response, including an empty later page.
        if (mCallBack != null) {
            mCallBack.loadDataSuccess(true);
        }
    }

    /**
     * Called by the host to page. mPage advances before the request, and onResponseX steps it back
     * if that page comes back empty: for example, 2 goes to 3 and then back to 2.
     */
    public void onLoadMoare() {
        mPage++;
        load(false);
    }

    private void bindData(boolean firstPage, List<News> list) {
        AppLogUtils.e("bindData firstPage:" + firstPage + " type:" + type);

        if (firstPage) {
            mRefreshView.setVisibility(View.VISIBLE);
            // More than 18 items on page one enables load-more. Nothing here disables it again, so
            // a later short first page keeps the earlier setting.
            if (list.size() > 18) {
                mRefreshView.setEnableLoadMore(true);
            }
            mList.clear();
        }
        // The adapter is told which page the incoming batch belongs to.
        mAdapter.setPage(mPage);

        mList.addAll(list);
        mAdapter.notifyDataSetChanged();

    }



    @Override
    protected String getViewName() {
        return getContext().getClass().getSimpleName() + "-用户主页/" + this.getClass().getSimpleName() + "-发布";
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_user_news;
    }

}
