/*
 * Shows a pull-to-refresh list of recommended news loaded from the home-list API, and tracks which
 * video item should play as the user scrolls. init wires up the views and listeners. After that,
 * load or a pull-to-refresh calls loadData, whose callback either refills the shared mNewsList
 * through bindData or swaps the list for the empty or failure RequestView. A scroll listener
 * watches the index position_play. While scrolling, it clears that item's play state once more
 * than half of it leaves the list. When scrolling stops, it moves the index one item in the scroll
 * direction and marks that item to play.
 */
package com.dordatec.androidproject.activity.news;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import cn.jzvd.JZVideoPlayerStandard;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.RecommendedNewsAdapter;
import com.dordatec.androidproject.base.BaseActivity;
import com.dordatec.androidproject.model.Home;
import com.dordatec.androidproject.model.News;
import com.dordatec.androidproject.net.DialogCallback;
import com.dordatec.androidproject.view.NewsItemDecoration;
import com.dordatec.core.util.ScreenUtils;
import com.dordatec.core.util.SystemUtils;
import com.dordatec.core.view.RequestView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 精品推荐
 */
public class RecommendedActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {


    RequestView mRequestView;
    SmartRefreshLayout mRefreshView;
    RecyclerView mNewsView;

    RecommendedNewsAdapter mAdapter;
    List<News> mNewsList = new ArrayList<>();
    /**
     * Read by the testScroll listener, which starts auto-play on an idle scroll state only while
     * this is true.
     */
    public static boolean AUTOPLAY = true;
    /**
     * Index into mNewsList of the item whose playState the scroll listener manages; bindData
     * resets it to 0, and the idle handler clamps it to 0..size-1.
     */
    private int position_play = 0;
    /**
     * Both callbacks of the addOnScroll listener return early or do nothing while this is false.
     */
    private boolean isLooper = true;
    /**
     * Set to 2 when scrolling down pushes the current video out, or 1 when scrolling up does; the
     * idle handler reads it and clears it back to 0.
     */
    private int looperFlag = 0;//0切换循环 1往前 2往后

    @Override
    protected void init(Bundle savedInstanceState) {

        SystemUtils.setStatusBarTextColor(getWindow(),true);

        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Bundle bundle = getIntent().getBundleExtra("data");

        mRequestView = findViewById(R.id.request);
        // Retry hides the failure view and reloads with the loading dialog; when data arrives,
        // bindData makes the refresh layout visible again.
        mRequestView.setFailButtonClick("重新加载", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRequestView.setVisibility(View.GONE);
                loadData(true);
            }
        });

        mRefreshView = findViewById(R.id.refresh);
        mNewsView = findViewById(R.id.recycler);
        mNewsView.setHasFixedSize(true);
        mNewsView.addItemDecoration(new NewsItemDecoration(RecommendedActivity.this, false));
        mNewsView.setLayoutManager(new LinearLayoutManager(RecommendedActivity.this));
        // The adapter gets the same mNewsList object that bindData clears and refills in place, so
        // notifying the adapter is how new data reaches the screen.
        mAdapter = new RecommendedNewsAdapter(ScreenUtils.getScreenWidth(this), mNewsList, this, this, mApiUtils);
        mNewsView.setAdapter(mAdapter);


        // Pull-to-refresh passes false so no loading dialog is shown; the loadData callback closes
        // the refresh header.
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData(false);
            }
        });

        addOnScroll();
    }

    @Override
    protected void load(boolean showLoad) {
        // BaseActivity hook; it forwards showLoad unchanged to loadData.
        loadData(showLoad);
    }

    private void loadData(boolean showLoad) {
        // Always requests page 1, so every load replaces the whole list; onLoadMore fetches
        // nothing further.
        mApiUtils.getHomeList(1, new DialogCallback<Home>(RecommendedActivity.this, showLoad) {
            @Override
            public void onResponse(Home home) {
                // finishRefresh is called on both success and failure, so the refresh header does
                // not stay open.
                mRefreshView.finishRefresh();
                // An empty news list is shown as the empty RequestView state instead of an empty
                // RecyclerView.
                if (home.news.list.size() > 0) {
                    bindData(home);
                } else {
                    mRefreshView.setVisibility(View.GONE);
                    mRequestView.setVisibility(View.VISIBLE);
                    mRequestView.setRequestViewType(RequestView.RequestViewType.empty);
                }
            }

            @Override
            public void onFailure(boolean isShowLoad) {
                // super.onFailure runs DialogCallback's own failure handling before the failure
                // view is shown.
                super.onFailure(isShowLoad);
                mRefreshView.finishRefresh();
                mRefreshView.setVisibility(View.GONE);
                mRequestView.setVisibility(View.VISIBLE);
                mRequestView.setRequestViewType(RequestView.RequestViewType.fail);
            }
        });
    }

    private void bindData(Home home) {
        // Needed because an earlier empty or failure result hid the refresh layout.
        mRefreshView.setVisibility(View.VISIBLE);
        mNewsList.clear();
        // Resetting position_play and looperFlag with the new list keeps the scroll logic from
        // pointing at an item of the old list.
        position_play = 0;
        looperFlag = 0;
        // Marks the first item as playing to match position_play 0; loadData only calls this with
        // a non-empty list, so get(0) has an item.
        home.news.list.get(0).playState = 1;
        mNewsList.addAll(home.news.list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_recommended;
    }

    @Override
    protected String getViewName() {
        return "精品推荐";
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the JZ video players so playback does not continue while the screen is paused.
        JZVideoPlayerStandard.releaseAllVideos();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

        // Load-more only closes the footer; no further page is requested.
        mRefreshView.finishLoadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadData(false);
    }

    private void addOnScroll() {
        mNewsView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if(!isLooper){//停止轮播
                    return;
                }
                // The cast relies on the LinearLayoutManager set in init.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Null when the tracked item is not laid out, for example scrolled far off screen;
                // nothing is changed then.
                View currentViewItem = layoutManager.findViewByPosition(position_play);
                if (currentViewItem != null) {
                    // Both locations are in screen coordinates, so the item's edges can be
                    // compared directly with the list's edges.
                    int[] screenSize = ScreenUtils.getViewScreenLocation(mNewsView);
                    int[] itemSize = ScreenUtils.getViewScreenLocation(currentViewItem);
                    int itemHeight = currentViewItem.getHeight();
                    int mNewsTop = screenSize[1];//RecyclerView起始位置
                    int currentTop = itemSize[1];//当前Item的起始位置
                    int mNewsBottom = mNewsTop + mNewsView.getHeight();
                    int currentBottom = currentTop + itemHeight;
                    if (dy > 0) {
                        // Fires once more than half the item is above the list top: with
                        // itemHeight 400 and list top 200, an item top of -10 gives 210 > 200.
                        if (mNewsTop > currentTop && (mNewsTop - currentTop) > itemHeight * 1.0f / 2) {
                            if (mNewsList.get(position_play).newsFlag == 2) {
                                // Notifies only when the state actually changes, so the item is
                                // rebound once rather than on every scroll event.
                                if (mNewsList.get(position_play).playState != 0) {
                                    mNewsList.get(position_play).playState = 0;
                                    mAdapter.notifyItemChanged(position_play);
                                }
                                looperFlag = 2;
                            }
                        }
                    } else if (dy < 0) {
                        // Mirror of the downward case: with itemHeight 400 and list bottom 1000,
                        // an item bottom of 1210 gives 210 > 200, so the item counts as leaving
                        // through the bottom.
                        if (currentBottom > mNewsBottom && (currentBottom - mNewsBottom) > itemHeight * 1.0f / 2) {
                            if (mNewsList.get(position_play).newsFlag == 2) {
                                if (mNewsList.get(position_play).playState != 0) {
                                    mNewsList.get(position_play).playState = 0;
                                    mAdapter.notifyItemChanged(position_play);
                                }
                                looperFlag = 1;
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView rv, int s) {
                super.onScrollStateChanged(rv, s);

                // Runs only once scrolling has settled, so the next item is picked from the final
                // visible range.
                if (s == RecyclerView.SCROLL_STATE_IDLE&&isLooper&&looperFlag!=0) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) rv.getLayoutManager();
                    Log.e("RecommendedNewsAdapter", "LastVisibleItemPosition:" + layoutManager.findLastVisibleItemPosition());
                    Log.e("RecommendedNewsAdapter", "FirstVisibleItemPosition:" + layoutManager.findFirstVisibleItemPosition());
                    switch (looperFlag) {
                        case 1://切换到前一个视频
                            int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                            // If the tracked item is still the last visible one, step back one;
                            // otherwise use the item before the last visible one, e.g. last
                            // visible 6 gives 5.
                            if (lastVisibleItem == position_play) {
                                position_play = position_play - 1;
                            } else {
                                position_play = lastVisibleItem - 1;
                            }
                            // Stepping back from item 0 gives -1, which is clamped to 0.
                            if(position_play==-1){
                                position_play=0;
                            }
                            break;
                        case 2://切换到后一个视频
                            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                            // If the tracked item is still the first visible one, step forward
                            // one; otherwise use the item after the first visible one, e.g. first
                            // visible 4 gives 5.
                            if (firstVisibleItem == position_play) {
                                position_play = position_play + 1;
                            } else {
                                position_play = firstVisibleItem + 1;
                            }
                            // E.g. with 10 items and position 9, stepping forward gives 10, which
                            // is clamped to 9.
                            if(position_play>=mNewsList.size()){
                                position_play=mNewsList.size()-1;
                            }
                            break;
                    }
                    // If the chosen item does not have newsFlag 2, looperFlag stays set, so the
                    // next idle state steps again from this new index.
                    if(mNewsList.get(position_play).newsFlag==2){
                        if (mNewsList.get(position_play).playState == 0) {
                            mNewsList.get(position_play).playState = 1;
                            mAdapter.notifyItemChanged(position_play);
                        }
                        looperFlag=0;
                    }
                }

            }
        });
    }

    private int firstVisibleItem = 0;
    private int lastVisibleItem = 0;
    private int visibleCount = 0;

    /**
     * A second listener: any non-idle state calls autoPlayVideo with the pause tag, and the idle
     * state uses the auto-play tag while AUTOPLAY is true. onScrolled stores the visible range in
     * the fields that autoPlayVideo reads.
     */
    private void testScroll() {
        mNewsView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                super.onScrollStateChanged(rv, newState);
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    Log.e("RecommendedNewsAdapter", "onScrollStateChanged");
                    autoPlayVideo(rv, VideoTagEnum.TAG_PAUSE_VIDEO);
                } else {
                    Log.e("RecommendedNewsAdapter", "SCROLL_STATE_IDLE");
                    if (AUTOPLAY) {
                        autoPlayVideo(rv, VideoTagEnum.TAG_AUTO_PLAY_VIDEO);
                    }

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                    firstVisibleItem = linearManager.findFirstVisibleItemPosition();
                    lastVisibleItem = linearManager.findLastVisibleItemPosition();
                    // The difference of the two positions, e.g. first 2 and last 5 give 3.
                    visibleCount = lastVisibleItem - firstVisibleItem;
                }
            }
        });
    }

    /**
     * Walks child views 0 up to visibleCount - 1, skips any without a view with id video, and
     * returns at the first whose player is fully visible vertically.
     */
    private void autoPlayVideo(RecyclerView view, VideoTagEnum tag) {
        Log.e("RecommendedNewsAdapter", "visibleCount:" + visibleCount);
        JZVideoPlayerStandard jzvdStd;
        for (int i = 0; i < visibleCount; i++) {
            jzvdStd = view.getChildAt(i).findViewById(R.id.video);
            if (jzvdStd == null) {
                continue;
            }
            Rect rect = new Rect();
            jzvdStd.getLocalVisibleRect(rect);//可见视频宽和高的一个Rect范围
            int videoHeight = jzvdStd.getHeight();
            // The visible rect covers the whole height only when it runs from 0 to the view
            // height; e.g. with height 300, a top of 50 means 50 pixels are clipped.
            if (rect.top == 0 && rect.bottom == videoHeight) {
                Log.e("RecommendedNewsAdapter", "视频可见:");
                return;
            }

        }
    }

    /**
     * Tells autoPlayVideo whether scrolling movement or the idle state triggered the call.
     */
    private enum VideoTagEnum {
        TAG_AUTO_PLAY_VIDEO, TAG_PAUSE_VIDEO,
    }

    /**
     * For the auto-play tag, starts the player unless it is already playing; the other tag has no
     * case, so it does nothing.
     */
    private void handleVideo(VideoTagEnum tag, JZVideoPlayerStandard jzvdStd) {
        switch (tag) {
            case TAG_AUTO_PLAY_VIDEO:
                if (jzvdStd.currentState != JZVideoPlayerStandard.CURRENT_STATE_PLAYING) {//3: 正在播放
                    jzvdStd.startVideo();//开始播放视频
                }

                break;
        }
    }
}
