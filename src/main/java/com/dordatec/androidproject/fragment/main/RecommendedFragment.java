/*
 * Shows a paged news list inside a pull-to-refresh layout and auto-plays inline videos as the user
 * scrolls. onViewCreated reads the type argument, wires the views and adapter, then calls
 * lazyLoad, which sends the first request only once the view is ready, the fragment is visible and
 * nothing has been requested yet. loadData asks for page mPage; its callback treats the first page
 * as a replace-or-show-state case and later pages as appends, stepping mPage back when a later
 * page is empty or fails. A scroll listener records the visible positions; when scrolling stops,
 * autoPlayVideo starts the first fully shown player, and dragging releases all videos.
 */
package com.dordatec.androidproject.fragment.main;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.RecommendedNewsAdapter;
import com.dordatec.androidproject.model.Home;
import com.dordatec.androidproject.model.News;
import com.dordatec.androidproject.net.DialogCallback;
import com.dordatec.androidproject.net.api.ApiUtils;
import com.dordatec.androidproject.view.NewsItemDecoration;
import com.dordatec.core.fragment.LazyFragment;
import com.dordatec.core.util.ScreenUtils;
import com.dordatec.core.view.RequestView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class RecommendedFragment extends LazyFragment implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Argument key that newInstance writes and onViewCreated reads back.
     */
    private static final String TYPE = "type";
    /**
     * First page number; onRefresh resets mPage to it, and loadData and bindData compare against
     * it to tell a refresh from a load-more.
     */
    private static final int DEFAULT_PATE = 1;

    /**
     * Stays 0 when there are no arguments; showNoData uses 1 to pick the noAttention view instead
     * of the plain empty view.
     */
    private int mType = 0;

    /**
     * Stores the type in the fragment's arguments bundle, which Android keeps when it recreates
     * the fragment, rather than in a field.
     */
    public static RecommendedFragment newInstance(int type) {

        Bundle args = new Bundle();
        args.putInt(TYPE, type);

        RecommendedFragment fragment = new RecommendedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    RequestView mRequestView;
    SmartRefreshLayout mRefreshView;
    RecyclerView mNewsView;

    /**
     * Page for the next loadData; onLoadMore raises it before the request, and the callback lowers
     * it again when that page comes back empty or fails.
     */
    private int mPage = DEFAULT_PATE;
    RecommendedNewsAdapter mAdapter;
    LinearLayoutManager linearLayoutManager;
    /**
     * The same list is handed to the adapter; bindData clears or appends to it and then calls
     * notifyDataSetChanged.
     */
    List<News> mNewsList = new ArrayList<>();

    private boolean isViewLoaded;//视图是否加载完毕
    /**
     * Set when loadData starts, not when it ends, so lazyLoad never sends a second request, even
     * after a failure.
     */
    private boolean isDataLoaded;//数据是否请求完毕

    ApiUtils mApiUtils;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        return inflater.inflate(R.layout.fragment_news_list,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Arguments are missing when the fragment is built without newInstance.
        Bundle bundle = getArguments();
        if (null != bundle) {
            mType = bundle.getInt(TYPE);
        }


        mApiUtils = new ApiUtils(getContext());

        mRequestView = (RequestView) view.findViewById(R.id.request);
        // The failure view's button hides that view and repeats the request with show set to true,
        // for the current mPage.
        mRequestView.setFailButtonClick("重新加载", new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                mRequestView.setVisibility(View.GONE);
                loadData(true);
            }
        });

        mRefreshView = (SmartRefreshLayout) view.findViewById(R.id.refresh);
        mRefreshView.setOnRefreshListener(this);
        mRefreshView.setOnLoadMoreListener(this);



        mNewsView = (RecyclerView) view.findViewById(R.id.recycler);
        mNewsView.setHasFixedSize(true);
        mNewsView.addItemDecoration(new NewsItemDecoration(getContext(),false));
        linearLayoutManager = new LinearLayoutManager(getContext());
        mNewsView.setLayoutManager(linearLayoutManager);
        mAdapter = new RecommendedNewsAdapter(ScreenUtils.getScreenWidth(getContext()),mNewsList, getContext(), getActivity(), mApiUtils);
        mNewsView.setAdapter(mAdapter);

        // Must be set before lazyLoad, whose guard also needs the inherited isVisible flag and a
        // false isDataLoaded.
        isViewLoaded = true;
        //请求数据
        lazyLoad();
        //添加滚动监听
        addOnScroll();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only called with a non-empty list, so get(0) always has an element; the first item of each
     * incoming batch gets playState 1.
     */
    private void bindData(Home home) {
        mRefreshView.setVisibility(View.VISIBLE);
        // On the first page, old items are cleared so a refresh replaces the list instead of
        // appending to it.
        if (mPage == DEFAULT_PATE) {
            mNewsList.clear();
        }
        home.news.list.get(0).playState = 1;
        mNewsList.addAll(home.news.list);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The initial and retry loads pass show true; pull-to-refresh and load-more pass false. Each
     * response or failure ends the matching refresh or load-more animation.
     */
    public void loadData(boolean show) {
        isDataLoaded = true;
        mApiUtils.getHomeList(mPage, new DialogCallback<Home>(getContext(), show) {
            @Override
            public void onResponse(Home home) {
                // Example: load-more asks for page 3 and gets an empty list, so mPage drops back
                // to 2 and the next load-more asks for page 3 again.
                if (mPage == DEFAULT_PATE) {
                    mRefreshView.finishRefresh();
                    if (home.news.list.size() > 0) {
                        bindData(home);
                    } else {
                        showNoData();
                    }
                } else {
                    mRefreshView.finishLoadMore();
                    if (home.news.list.size() > 0) {
                        bindData(home);
                    } else {
                        //没有更多的了
                        mPage--;
                    }
                }
            }

            @Override
            public void onFailure(boolean show) {
                super.onFailure(show);
                // A failed first page swaps the list for the failure view; a failed later page
                // only rolls the counter back.
                if (mPage == DEFAULT_PATE) {
                    mRefreshView.finishRefresh();
                    mRefreshView.setVisibility(View.GONE);
                    mRequestView.setVisibility(View.VISIBLE);
                    mRequestView.setRequestViewType(RequestView.RequestViewType.fail);
                } else {
                    mRefreshView.finishLoadMore();
                    //加载失败
                    mPage--;
                }
            }
        });
    }

    /**
     * Scrolls to the top only when there are items.
     */
    public void scrollToPosition(){
        if (mNewsList!=null && mNewsList.size()>0) {
            mNewsView.scrollToPosition(0);
        }
    }

    /**
     * Sets the button label and handler, shows the empty state, then overrides it with noAttention
     * when mType is 1.
     */
    protected void showNoData() {
        mRequestView.setEmptyDescription("暂无数据");
        mRequestView.setFailButtonClick("刷新", new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                mRequestView.setVisibility(View.GONE);
                loadData(true);
            }
        });
        mRefreshView.setVisibility(View.GONE);
        mRequestView.setVisibility(View.VISIBLE);
        mRequestView.setRequestViewType(RequestView.RequestViewType.empty);
        if (mType == 1) {
            mRequestView.setRequestViewType(RequestView.RequestViewType.noAttention);
        }
    }

    /**
     * true starts the cached player if it is idle or paused; false releases every video.
     */
    public void isPlay(boolean isPlay){
        if (isPlay){
            // Taken from the adapter only when nothing is cached; autoPlayVideo also overwrites
            // this shared field.
            if (videoView == null){
                videoView = mAdapter.getVideoView();
            }
            if (videoView != null && (videoView.currentState == JZVideoPlayerStandard.CURRENT_STATE_NORMAL || videoView.currentState == JZVideoPlayerStandard.CURRENT_STATE_PAUSE)){
                videoView.startVideo();
            }
        }else{
            JZVideoPlayer.releaseAllVideos();
        }
    }

    @Override
    protected void lazyLoad() {
        if (isViewLoaded && isVisible && !isDataLoaded) {
            loadData(true);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting first makes the callback treat the response as page one and clear the list.
        mPage = DEFAULT_PATE;
        loadData(false);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        mPage++;
        loadData(false);
    }

    private void addOnScroll() {
        mNewsView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Positions are saved on every scroll step so autoPlayVideo can read them when
                // scrolling stops.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Idle starts auto-play; dragging or settling releases every video.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE://停止滚动
                        autoPlayVideo(recyclerView);
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        //滑动时关闭播放
                        JZVideoPlayer.releaseAllVideos();
                        break;
                }
            }
        });
    }

    /**
     * Adapter positions saved by onScrolled and read by autoPlayVideo.
     */
    private int firstVisibleItem;
    private int lastVisibleItem;
    /**
     * The player last found by isPlay or autoPlayVideo, shared by both.
     */
    JZVideoPlayerStandard videoView;

    /**
     * 停止滚动时调用
     * @param recyclerView
     */
    private void autoPlayVideo(RecyclerView recyclerView) {
        // When both positions are 0, child 0's player is started if it is visible and idle or
        // paused; the loop below still runs afterwards.
        if (this.firstVisibleItem == 0 && this.lastVisibleItem == 0 && recyclerView.getChildAt(0) != null) {
            videoView = null;
            if (recyclerView != null && (recyclerView.getChildAt(0) != null)) {
                videoView = (JZVideoPlayerStandard) recyclerView.getChildAt(0).findViewById(R.id.video);
            }
            if (videoView != null && videoView.getVisibility() == View.VISIBLE && (videoView.currentState == JZVideoPlayerStandard.CURRENT_STATE_NORMAL || videoView.currentState == JZVideoPlayerStandard.CURRENT_STATE_PAUSE)) {
                videoView.startVideo();
            }
        }
        // Walks child indices 0 through lastVisibleItem and stops at the first missing child. A
        // visible player whose visible rect has top at most 100 and bottom at least its height is
        // started, and the method returns. Example: height 400 with rect 0..400 plays; rect top
        // 150 releases all videos and the loop moves on.
        for (int i = 0; i <= lastVisibleItem; i++) {
            if (recyclerView == null || recyclerView.getChildAt(i) == null) return;
            videoView = (JZVideoPlayerStandard) recyclerView.getChildAt(i).findViewById(R.id.video);
            if (videoView != null && videoView.getVisibility() == View.VISIBLE) {
                Rect rect = new Rect();
                videoView.getLocalVisibleRect(rect);
                int videoHeight = videoView.getHeight();
                if (rect.top <= 100 && rect.bottom >= videoHeight) {
                    if (videoView.currentState == JZVideoPlayerStandard.CURRENT_STATE_NORMAL || videoView.currentState == JZVideoPlayerStandard.CURRENT_STATE_PAUSE) {
                        videoView.startVideo();
                    }
                    return;
                }else{
                    // 未完全显示  立即停止
                    JZVideoPlayer.releaseAllVideos();
                }
            }else{
                //未显示任何视频  立即停止
                JZVideoPlayer.releaseAllVideos();
            }
        }
    }

    private int position_play = 0;
    private boolean isLooper = true;
    private int looperFlag = 0;
}
