/*
 * Shows a paged news feed in a RecyclerView with pull-to-refresh and load-more, a bottom popup
 * that lists products, and a permission check before opening the colour test with chosen products.
 * Loading waits until the fragment first becomes visible; load() then fetches a page from the home
 * list endpoint, copies each News into a NewsDetail row with zeroed counters, and either replaces
 * or extends the adapter's list. mPage and mLoadSeq are the shared paging state: refresh and
 * load-more set mPage before calling load, and the sequence number lets callbacks from superseded
 * requests be ignored. A Handler queues adapter refreshes, and each scroll checks the visible
 * video players and may stop playback.
 */
package com.dordatec.androidproject.fragment.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.activity.SplashActivity;
import com.dordatec.androidproject.adapter.NewsDetailAdapter;
import com.dordatec.androidproject.adapter.RecommendedNewsTwoAdapter;
import com.dordatec.androidproject.base.BaseFragment;
import com.dordatec.androidproject.model.Home;
import com.dordatec.androidproject.model.News;
import com.dordatec.androidproject.model.NewsDetail;
import com.dordatec.androidproject.model.PagingParent;
import com.dordatec.androidproject.net.DialogCallback;
import com.dordatec.androidproject.util.MySplitList;
import com.dordatec.androidproject.util.SwitchUtils;
import com.dordatec.androidproject.view.FeedRootRecyclerView;
import com.dordatec.androidproject.view.NewDetailDialogView;
import com.dordatec.androidproject.view.NewsItemDecoration;
import com.dordatec.androidproject.view.WrapContentLinearLayoutManager;
import com.dordatec.androidproject.view.XCRoundRectImageView;
import com.dordatec.core.model.Product;
import com.dordatec.core.util.AppLogUtils;
import com.dordatec.core.util.BaseSwitchUtils;
import com.dordatec.core.util.GlideUtils;
import com.dordatec.core.util.PermissionUtils;
import com.dordatec.core.util.ScreenUtils;
import com.dordatec.core.view.RequestView;
import com.dordatec.um.share.UShareUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class RecommendedNewsFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener, RecommendedNewsTwoAdapter.OnItemClick {


    /**
     * At most one popup is tracked; openPopupWindow returns early while it is showing, and
     * onDestroy dismisses it.
     */
    private PopupWindow popupWindow;
    private static final String TAG = "NewsDetailActivity";
    /***
     * 刷新控件
     */
    SmartRefreshLayout mRefreshView;

    /***
     * 列表加载
     */
    RecyclerView rv_product_view;

    /***
     * 请求状态控件
     */
    RequestView mRequestView;


    /**
     * Selects the endpoint loadNewsDetailList calls; the default -1 matches no case there, so that
     * method sends no request until this is set.
     */
    int newsUrlType = -1; //1：(搜索)猜你喜欢或相关资讯 2:(列表)搜索
    FeedRootRecyclerView mRecyclerView;



    private int mType;



    /**
     * First page number; both load callbacks compare mPage with it to choose between replacing the
     * rows and appending to them.
     */
    private static final int DEFAULT_PATE = 1;


    int newsFlag;
    Long mNewsId;
    String mKeyword; //搜索关键字
    long category_id;



    private NewDetailDialogView mNewDetailDialogView;
    protected Dialog mLoadingDialog;
    private boolean isLikeOrComment;
    /**
     * Holds the raw News of the latest non-empty page from load(); it is cleared before each page
     * is copied in, so it never collects more than one page.
     */
    ArrayList<News> newsList = new ArrayList<>();

    RecommendedNewsTwoAdapter mNewsDetailAdapter;
    /**
     * Rows shown by the adapter, which is built around this instance; later changes are made in
     * place with clear/add and followed by a notify call, so assigning a new list after init would
     * leave the adapter showing the old one.
     */
    List<NewsDetail> list = new ArrayList<>();
    ProductAdapter productAdapter;
    private boolean isoNScrolledToBottom;
    private int playFlag;

    private WrapContentLinearLayoutManager layoutManager;
    private int lastVisibleItem;
    private int firstVisibleItem;
    private List<NewsDetail> myList = null;
    private int isScroll = 100;
    int position = 0;
    /**
     * Position that handler message 1 scrolls to; scrollToPosition resets it to 0.
     */
    int selectedPosition = 0;

    /**
     * Page to request next; onLoadMore increments it, onRefresh and scrollToPosition reset it to
     * 1, and an empty or failed later page rolls it back by one.
     */
    private int mPage = DEFAULT_PATE;
    /**
     * Incremented by every request load() sends; a callback whose captured number no longer equals
     * it belongs to a superseded request.
     */
    private int mLoadSeq;
    /**
     * Set once on first visibility and never cleared, so the first visible moment loads page 1 and
     * later visibility changes do not reload; load() returns at once while it is false.
     */
    boolean isVisible = false;





    /**
     * Triggers the first load only on the first change to visible; load(true) asks the callback to
     * show its loading dialog.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !isVisible) {
            isVisible = true;
            AppLogUtils.e("setUserVisibleHint" + isVisible);
            load(true);
        }
    }



    /**
     * Wires the views, refresh listeners and adapter, then queues handler message 1 and installs
     * the scroll listener that tracks visible positions and checks video players.
     */
    @Override
    protected void init(View intent, Bundle savedInstanceState) {

        AppLogUtils.e("布局初始话");

        ib_back = intent.findViewById(R.id.ib_back);
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        ib_back.setVisibility(View.GONE);

        mRequestView = (RequestView) intent.findViewById(R.id.request);
        mRequestView.setEmptyDescription("暂无数据");
        // Both the empty and the fail state hide the request view and reload with a loading
        // dialog, which load() ignores until the fragment has been visible.
        mRequestView.setEmptyButtonClick("刷新", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRequestView.setVisibility(View.GONE);
                load(true);
            }
        });
        mRequestView.setFailButtonClick("重新加载", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRequestView.setVisibility(View.GONE);
                load(true);
            }
        });
        mRefreshView = (SmartRefreshLayout) intent.findViewById(R.id.refresh);
        mRecyclerView = (FeedRootRecyclerView) intent.findViewById(R.id.news_detail_list);
        // Keeps up to 20 off-screen item views bound so scrolling back to them does not rebind.
        mRecyclerView.setItemViewCacheSize(20);

        mRecyclerView.setDrawingCacheEnabled(true);
        mRecyclerView.setDrawingCacheQuality(RecyclerView.DRAWING_CACHE_QUALITY_HIGH);



        mRecyclerView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        mRecyclerView.addItemDecoration(new NewsItemDecoration(getContext(), true));
        mRefreshView.setOnRefreshListener(this);
        mRefreshView.setOnLoadMoreListener(this);


        // Both lists are recreated here before the adapter is built, so the adapter receives the
        // instance that later callbacks modify.
        list = new ArrayList<>();
        myList = new ArrayList<>();

        if (null == newsList) {
            newsList = new ArrayList<>();
        }
        // newsList starts empty on a new instance, so this loop adds rows only when newsList
        // already holds items; each row gets the id, flag, aspect ratio and user, with follow,
        // like and count fields set to 0.
        for (int i = 0; i < newsList.size(); i++) {
            NewsDetail newsDetail = new NewsDetail();
            newsDetail.newsId = newsList.get(i).newsId;
            newsDetail.newsFlag = newsList.get(i).newsFlag;
            newsDetail.aspectRatio = newsList.get(i).aspectRatio;
            newsDetail.user = newsList.get(i).user;
            newsDetail.followFlag = 0;
            newsDetail.likeFlag = 0;
            newsDetail.likeCount = 0;
            newsDetail.commentCount = 0;
            list.add(newsDetail);
        }
        // The adapter receives the list, this fragment as its click listener, and playFlag.
        mNewsDetailAdapter = new RecommendedNewsTwoAdapter(list, getContext(), mApiUtils, getActivity(), this, playFlag, true);
        mNewsDetailAdapter.setFragment(this);
        layoutManager = new WrapContentLinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mNewsDetailAdapter);

        // Queued instead of run directly, so the full refresh, the scroll to selectedPosition and
        // showing the refresh view happen after init returns.
        handler.sendEmptyMessage(1);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // True when the list can still scroll up but not down, meaning the last item's
                // bottom has been reached.
                if (recyclerView.canScrollVertically(-1) && !recyclerView.canScrollVertically(1)) {
                    // 已经滚动到底部
                    isoNScrolledToBottom = true;
                }
                //第一个可见位置
                LinearLayoutManager layoutManager_chirld = (LinearLayoutManager) recyclerView.getLayoutManager();
                // These positions are kept in fields; autoPlayVideo uses lastVisibleItem as its
                // loop bound.
                firstVisibleItem = layoutManager_chirld.findFirstVisibleItemPosition();
                //最后一个可见位置
                lastVisibleItem = layoutManager_chirld.findLastVisibleItemPosition();
                //自动播放视频
                autoPlayVideo(recyclerView);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;
                }
            }
        });
    }

    /**
     * Stops every video player when called with false; true leaves playback as it is.
     */
    public void isPlay(boolean isOnplay) {
        if (!isOnplay) {
            JZVideoPlayer.releaseAllVideos();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Releases all players whenever the fragment pauses, so no video keeps playing in the
        // background.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void load(final boolean showLoading) {
        AppLogUtils.e("load: isVisible" + isVisible);
        if (!isVisible) return;
        // Captures the page and a fresh sequence number so the callback can tell whether a newer
        // load started after this one.
        final int page = mPage;
        final int seq = ++mLoadSeq;
        mApiUtils.getHomeList(mPage, new DialogCallback<Home>(getContext(), showLoading) {


            @Override
            public void onResponse(final Home entity) {
                // Example: a refresh sends seq 5, then load-more sends seq 6; when the seq 5
                // answer arrives, 5 != 6, so it only stops the refresh animation and leaves the
                // rows alone.
                if (seq != mLoadSeq) {
                    finishStale(page);
                    return;
                }
                // Page 1 replaces all rows; any other page appends.
                if (mPage == DEFAULT_PATE) {
                    mRefreshView.finishRefresh();
                    if (entity.news.list.size() > 0) {
                        mRefreshView.setVisibility(View.VISIBLE);
                        // Both lists are cleared before copying so a refresh does not keep rows
                        // from earlier pages.
                        newsList.clear();
                        list.clear();
                        newsList.addAll(entity.news.list);

                        for (int i = 0; i < newsList.size(); i++) {
                            NewsDetail newsDetail = new NewsDetail();
                            newsDetail.newsId = newsList.get(i).newsId;
                            newsDetail.newsFlag = newsList.get(i).newsFlag;
                            newsDetail.aspectRatio = newsList.get(i).aspectRatio;
                            newsDetail.user = newsList.get(i).user;
                            newsDetail.followFlag = 0;
                            newsDetail.likeFlag = 0;
                            newsDetail.likeCount = 0;
                            newsDetail.commentCount = 0;
                            list.add(newsDetail);
                        }
                        // The adapter holds the same list instance, so this notify is all that is
                        // needed to show the new rows.
                        mNewsDetailAdapter.notifyDataSetChanged();
                    } else {
                        mRequestView.setEmptyDescription("暂无数据");
                        mRequestView.setFailButtonClick("刷新", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mRequestView.setVisibility(View.GONE);
                                load(true);
                            }
                        });
                        // An empty first page hides the list and shows the empty request view
                        // instead.
                        mRefreshView.setVisibility(View.GONE);
                        mRequestView.setVisibility(View.VISIBLE);
                        mRequestView.setRequestViewType(RequestView.RequestViewType.empty);
                    }

                } else {
                    // Only newsList is cleared here; list keeps its rows and the new page is
                    // appended after them.
                    mRefreshView.finishLoadMore();
                    if (entity.news.list.size() > 0) {
                        newsList.clear();
                        newsList.addAll(entity.news.list);

                        for (int i = 0; i < newsList.size(); i++) {
                            NewsDetail newsDetail = new NewsDetail();
                            newsDetail.newsId = newsList.get(i).newsId;
                            newsDetail.newsFlag = newsList.get(i).newsFlag;
                            newsDetail.aspectRatio = newsList.get(i).aspectRatio;
                            newsDetail.user = newsList.get(i).user;
                            newsDetail.followFlag = 0;
                            newsDetail.likeFlag = 0;
                            newsDetail.likeCount = 0;
                            newsDetail.commentCount = 0;
                            list.add(newsDetail);
                        }
                        mNewsDetailAdapter.notifyDataSetChanged();
                    } else {
                        // Example: mPage 3 returns no items, so mPage goes back to 2 and the next
                        // load-more asks for page 3 again.
                        mPage = mPage - 1;
                    }
                }
            }

            @Override
            public void onFailure(boolean isWork) {
                super.onFailure(isWork);
                // Same stale check as onResponse, after the base class has handled the failure.
                if (seq != mLoadSeq) {
                    finishStale(page);
                    return;
                }
                // A failed first page hides the list and shows the fail view, whose button reloads
                // with a dialog.
                if (mPage == DEFAULT_PATE) {
                    mRefreshView.finishRefresh();
                    mRefreshView.setVisibility(View.GONE);
                    mRequestView.setVisibility(View.VISIBLE);
                    mRequestView.setRequestViewType(RequestView.RequestViewType.fail);
                } else {
                    mRefreshView.finishLoadMore();
                    // A failed later page rolls mPage back by one so the same page is requested on
                    // the next load-more.
                    mPage = mPage - 1;
                }
            }
        });

    }

    /**
     * Stops only the indicator that the superseded request started, chosen by its captured page
     * rather than by the current mPage.
     */
    private void finishStale(int page) {
        if (page == DEFAULT_PATE) {
            mRefreshView.finishRefresh();
        } else {
            mRefreshView.finishLoadMore();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued handler messages so none runs after destroy, then resets static adapter
        // fields, which are shared by every instance and would otherwise carry over to the next
        // screen.
        handler.removeCallbacksAndMessages(null);
        dismissWindow();
        NewsDetailAdapter.isComment = false;
        NewsDetailAdapter.isLike = false;
        RecommendedNewsTwoAdapter.mPosition = 0;
        RecommendedNewsTwoAdapter.commentSize = 0;
    }


    /**
     * For request code 3 with a pending comment flag, refetches the detail of the row at
     * NewsDetailAdapter.mPosition and updates its comment count and list; every result is then
     * passed to the share utility.
     */
    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        Log.e(TAG, "  requestCode:" + requestCode);
        if (requestCode == 3 && NewsDetailAdapter.isComment) {
            // The flag is cleared before the request, so a later result with code 3 does not
            // refetch again unless the flag is set anew.
            NewsDetailAdapter.isComment = false;
            mApiUtils.getNewsDetail(list.get(NewsDetailAdapter.mPosition).newsFlag, list.get(NewsDetailAdapter.mPosition).newsId,
                    new DialogCallback<NewsDetail>(getContext(), false) {
                        @Override
                        public void onResponse(final NewsDetail entity) {
                            // The count comes from the static commentSize, not from the fetched
                            // entity; only the comment list is taken from the response.
                            list.get(NewsDetailAdapter.mPosition).commentCount = NewsDetailAdapter.commentSize;
                            list.get(NewsDetailAdapter.mPosition).commentList = entity.commentList;
                            // Message 0 refreshes only the row at NewsDetailAdapter.mPosition.
                            handler.sendEmptyMessage(0);
                        }

                        @Override
                        public void onFailure(boolean isWork) {
                            super.onFailure(isWork);
                            AppLogUtils.e("onActivityResult:onFailure");
                        }
                    });

        }
        //UM银台 ： 分享
        UShareUtils.onActivityResult(getContext(), requestCode, resultCode, data);
    }




    /***
     * 统计
     * @return
     */
    @Override
    protected String getViewName() {
        // Statistics name: the simple class name followed by a fixed suffix.
        return this.getClass().getSimpleName() + "-资讯详情";
    }

    /***
     * 加载更多
     * @param refreshLayout
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Advances the page before loading; if that page comes back empty or fails, load() rolls
        // mPage back.
        mPage++;


        load(false);
    }

    /***
     * 下拉刷新
     * @param refreshLayout
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {


        // Resets to the first page so the response replaces all rows; no loading dialog because
        // the refresh header already shows progress.
        mPage = DEFAULT_PATE;

        load(false);
    }


    /***
     * 回到顶部并重新加载第一页
     */
    public void scrollToPosition() {
        // Scrolls only when rows exist, then resets the restore position and page and reloads page
        // 1 without a dialog.
        AppLogUtils.e("scrollToPosition");
        if (list != null && list.size() > 0) {
            this.mRecyclerView.scrollToPosition(0);
        }
        selectedPosition = 0;
        mPage = DEFAULT_PATE;

        load(false);

    }

    /***
     * 加载NewsList
     */
    private void loadNewsDetailList() {
        // One callback serves every endpoint below: page 1 replaces rows via bindData(true) or
        // shows the empty view, later pages append via bindData(false) or roll mPage back.
        DialogCallback callback = new DialogCallback<PagingParent<News>>(getContext(), false) {
            @Override
            public void onResponse(final PagingParent<News> entity) {
                AppLogUtils.e("onResponse:" + mPage);
                if (mPage == DEFAULT_PATE) {

                    AppLogUtils.e("data:第一页");
                    mRefreshView.finishRefresh();
                    if (entity.list.size() > 0) {
                        bindData(true, entity.list);
                    } else {
                        showNoData();
                    }

                } else {
                    mRefreshView.finishLoadMore();
                    if (entity.list.size() > 0) {
                        bindData(false, entity.list);

                        AppLogUtils.e("data: // 非第一页" + entity.list.size());
                    } else {
                        // An empty later page rolls mPage back, as in load().
                        mPage = mPage - 1;
                        AppLogUtils.e("data:" + entity.list.size());
                    }

                    AppLogUtils.e("data:非第一页");
                }

            }

            @Override
            public void onFailure(boolean isWork) {
                super.onFailure(isWork);
                AppLogUtils.e("data:onFailure");
                if (mPage == DEFAULT_PATE) {
                    mRefreshView.finishRefresh();
                    mRefreshView.setVisibility(View.GONE);
                    mRequestView.setVisibility(View.VISIBLE);
                    mRequestView.setRequestViewType(RequestView.RequestViewType.fail);
                } else {
                    mRefreshView.finishLoadMore();
                    mPage = mPage - 1;
                }
            }
        };

        AppLogUtils.e("newsFlag:" + newsFlag + " mPage:" + mPage + " mNewsId:" + mNewsId + " newsUrlType:" + newsUrlType);
        // 2 and 5 make the same keyword search, and 3 and 4 make the same category request; any
        // other value, including the default -1, sends nothing and leaves the refresh indicator
        // running.
        switch (newsUrlType) {
            case 1://搜索 猜你喜欢
                mApiUtils.searchNewsWithProduct(mNewsId, mPage, callback);
                break;
            case 2://搜索
            case 5://搜索
                mApiUtils.searchNewsWithKeyword(mKeyword, mPage, callback);
                break;
            case 3://邀约合集
                mApiUtils.getCategoryNewsList(newsFlag, mPage, 1, (int) category_id, callback);
                break;
            case 4://我的邀约合集
                mApiUtils.getCategoryNewsList(newsFlag, mPage, 1, (int) category_id, callback);
                break;
            case 6://资讯相关
                mApiUtils.getNewsList(newsFlag, mPage, callback);
                break;
            case 7://XXX想要的
                mApiUtils.getNewsList(newsFlag, mNewsId, mPage, callback);
                break;
        }
    }


    /**
     * When flag is true the rows are cleared and the list shown before appending; unlike load()
     * this does not touch newsList.
     */
    private void bindData(boolean flag, List<News> entity) {
        if (flag) {
            mRefreshView.setVisibility(View.VISIBLE);
            list.clear();
        }


        // Each News becomes a NewsDetail with id, flag, user and aspect ratio; follow, like and
        // count fields start at 0.
        for (int i = 0; i < entity.size(); i++) {
            NewsDetail newsDetail = new NewsDetail();
            newsDetail.newsId = entity.get(i).newsId;
            newsDetail.newsFlag = entity.get(i).newsFlag;
            newsDetail.user = entity.get(i).user;
            newsDetail.aspectRatio = entity.get(i).aspectRatio;

            AppLogUtils.e("list: newsFlag" + newsDetail.newsFlag);
            newsDetail.followFlag = 0;
            newsDetail.likeFlag = 0;
            newsDetail.likeCount = 0;
            newsDetail.commentCount = 0;
            list.add(newsDetail);
        }

        mNewsDetailAdapter.notifyDataSetChanged();
    }


    /***
     * 显示为空布局
     */
    protected void showNoData() {
        // Hides the list and shows the empty state; its button reloads page data with a dialog.
        mRequestView.setEmptyDescription("暂无数据");
        mRequestView.setFailButtonClick("刷新", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRequestView.setVisibility(View.GONE);
                load(true);
            }
        });
        mRefreshView.setVisibility(View.GONE);
        mRequestView.setVisibility(View.VISIBLE);
        mRequestView.setRequestViewType(RequestView.RequestViewType.empty);
    }


    /***
     * 弹出商品列表
     * @param products
     */
    @Override
    public void onItemClick(List<Product> products) {
        // Null or empty product lists are ignored, so no empty popup opens.
        if (products != null && products.size() > 0) {
            openPopupWindow(products);
        }
    }




    private void openPopupWindow(List<Product> products) {
        // Returns while a popup is already showing, so repeated clicks do not stack windows.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        View popupView = LayoutInflater.from(getContext()).inflate(R.layout.view_inquiry_popupwindow, null);
        // Full width, fixed height of 375 dp converted to pixels for the current screen.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(getContext(), 375));
        // A background drawable is set together with focus and outside touch so that tapping
        // outside or pressing Back dismisses the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        popupWindow.setAnimationStyle(R.style.PopupWindow);
        popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        // Registered after showing; whatever way the popup closes, window alpha goes back to 1.0.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
            }
        });
        setOnPopupViewClick(popupView, products);
        // Dims the activity window to 0.4 while the popup is open.
        setBackgroundAlpha(0.4f);
    }

    private void setOnPopupViewClick(View view, List<Product> products) {
        view.findViewById(R.id.iv_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissWindow();
            }
        });
        // Each popup gets a new adapter over the given products, replacing the fields from any
        // earlier popup.
        rv_product_view = (RecyclerView) view.findViewById(R.id.rv_product_view);
        productAdapter = new ProductAdapter(products);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        rv_product_view.setLayoutManager(manager);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_product_view.setAdapter(productAdapter);
    }

    /**
     * Safe to call when no popup was ever opened, since it checks for null and for showing first.
     */
    private void dismissWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * 设置窗口透明度
     *
     * @param alpha 透明度(0~1)
     */
    public void setBackgroundAlpha(float alpha) {
        // Changes the alpha of the hosting activity's whole window, so it needs the fragment to be
        // attached.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = alpha;
        getActivity().getWindow().setAttributes(lp);
    }




    /**
     * Keeps the products from onTestColor because onRequestPermissionsResult receives no products
     * and reads them from here.
     */
    ArrayList<Product> testProductList = new ArrayList<>();

    /***
     * 试色跳转到相机
     * @param products
     */
    @Override
    public void onTestColor(ArrayList<Product> products) {
        // Copies the products before checking permissions so a later permission result can still
        // open the colour test.
        testProductList.clear();
        testProductList.addAll(products);
        checkPermission(products);
    }

    private void toTestColor(ArrayList<Product> products) {
        SwitchUtils.toTestColor(getContext(), products, false);
    }

    private void checkPermission(ArrayList<Product> products) {
        // Granted goes straight to the colour test, DENIED asks the system, and DENIED_TOO shows
        // the dialog that leads to app settings.
        switch (PermissionUtils.checkPermissionList(getActivity(), SplashActivity.PERMISSION_LIST)) {
            case GRANTED:
                toTestColor(products);
                break;
            case DENIED:
                // The answer arrives in onRequestPermissionsResult with this request code.
                requestPermissions(
                        SplashActivity.PERMISSION_LIST,
                        BaseSwitchUtils.REQUEST_CODE_PERMISSION);
                break;
            case DENIED_TOO:
                toSetting();
                break;

        }
    }


    /**
     * Non-cancelable dialog: the positive button opens this app's system settings page and the
     * negative one only closes it.
     */
    private void toSetting() {
        new AlertDialog.Builder(getContext())
                .setTitle("提示")
                .setMessage(getString(R.string.app_name) + " 需要\n读写手机存储\n访问手机相机\n访问麦克风设备\n否则会影响绝大部分功能使用, 请到 \"应用信息 -> 权限\" 中设置!")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        BaseSwitchUtils.toSystemAppSetting(getContext(), getContext().getPackageName());
                    }
                })
                .setNegativeButton("暂不设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setCancelable(false)
                .show()
                .setCanceledOnTouchOutside(false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes are left to the base class alone; a grant opens the
        // colour test with the saved products, otherwise the settings dialog is shown.
        if (requestCode == BaseSwitchUtils.REQUEST_CODE_PERMISSION) {
            if (PermissionUtils.checkPermissionResult(grantResults)) {
                toTestColor(testProductList);
            } else {
                toSetting();
            }
        }
    }

    /**
     * 自动播放视频
     *
     * @param recyclerView
     */
    private void autoPlayVideo(RecyclerView recyclerView) {

        // Walks child views from index 0 to lastVisibleItem and checks each visible video player's
        // on-screen rectangle, stopping at the first child index that has no view.
        for (int i = 0; i <= lastVisibleItem; i++) {
            if (recyclerView != null && recyclerView.getChildAt(i) != null) {
                JZVideoPlayerStandard jzVideoPlayerStandard = recyclerView.getChildAt(i).findViewById(R.id.video);
                if (jzVideoPlayerStandard != null && jzVideoPlayerStandard.getVisibility() == View.VISIBLE) {
                    Rect rect = new Rect();
                    jzVideoPlayerStandard.getLocalVisibleRect(rect);
                    int videoheight = jzVideoPlayerStandard.getHeight();
                    // Example with a 600 px player: rect 0..600 means fully visible, so the method
                    // stops and leaves playback alone; rect 200..600 means the top 200 px are
                    // hidden; rect 0..400 means the bottom 200 px are hidden.
                    if (rect.top == 0 && rect.bottom >= videoheight) {
                        //当前播放的视频 在out 一般在recyclerview 中间的时候  top = 0 ,botoom = 视频的高度
                        return;
                    } else if (rect.top > 0 && rect.bottom == videoheight
                            && jzVideoPlayerStandard.currentState != JZVideoPlayer.CURRENT_STATE_NORMAL
                            && jzVideoPlayerStandard.currentState != JZVideoPlayer.CURRENT_STATE_PREPARING) {
                        //这之前的一个视频 out 在recyclerview 中间的时候  top > 0 ,botoom = 视频的高度
                        TextView textView = recyclerView.getChildAt(i).findViewById(R.id.tv_watch_count);
                        // For a started player whose top is hidden, a hidden watch-count label is
                        // shown first and the method stops; only if the label is already shown are
                        // all videos released.
                        if (textView != null && textView.getVisibility() == View.GONE) {
                            textView.setVisibility(View.VISIBLE);
                            return;
                        }
                        JZVideoPlayer.releaseAllVideos();
                        return;
                    } else if (rect.top == 0 && rect.bottom < videoheight
                            && jzVideoPlayerStandard.currentState != JZVideoPlayer.CURRENT_STATE_NORMAL
                            && jzVideoPlayerStandard.currentState != JZVideoPlayer.CURRENT_STATE_PREPARING) {
                        //下一个视频 进入 out 在recyclerview 中间的时候  top =0 ,botoom < 视频的高度
                        //正在播放的时候处理
                        TextView textView = recyclerView.getChildAt(i).findViewById(R.id.tv_watch_count);
                        // Same handling when the bottom is hidden and the player has started,
                        // except that after releasing, the loop goes on to the next child instead
                        // of returning.
                        if (textView != null && textView.getVisibility() == View.GONE) {
                            textView.setVisibility(View.VISIBLE);
                            return;
                        }
                        JZVideoPlayer.releaseAllVideos();
                    }
                } else continue;
            } else {
                // A missing child ends the whole scan.
                return;
            }
        }

    }


    /**
     * Adapter for the product popup; it shows the list it was given without copying it.
     */
    public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {
        List<Product> ssarchProductList;

        public ProductAdapter(List<Product> ssarchProductList) {
            this.ssarchProductList = ssarchProductList;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_inquiry_product, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            final Product product = ssarchProductList.get(position);
            // Brand is wrapped in brackets and series and colour get leading spaces so they read
            // as one line.
            holder.brand.setText("【" + product.brand + "】");
            holder.seriesName.setText("  " + product.seriesName);
            holder.color.setText("  " + product.colorNumber + " " + product.colorName + " " + product.colorDescribe);
            GlideUtils.displayNormalImage(ssarchProductList.get(position).productImage, holder.productImage);
            //点击图片进入口红详情
            holder.productImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds a new Product holding only the product id, wraps it in a list and
                    // passes it through MySplitList.getCheckList before opening the detail screen
                    // at index 0.
                    List<Product> productList = new ArrayList<Product>();
                    Product product1 = new Product();
                    product1.productId = product.productId;
                    productList.add(product1);
                    SwitchUtils.toLipstickDetails(getContext(), MySplitList.getCheckList(productList), 0);
                }
            });

            //点击搜索进入店铺
            holder.iv_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the product again at click time using the position captured at bind
                    // time, then passes its fields to the shop screen.
                    Product product = ssarchProductList.get(position);
                    SwitchUtils.toShop(
                            getContext(),
                            product.productId,
                            product.productImage,
                            product.brand,
                            product.seriesName,
                            product.colorNumber,
                            product.colorDescribe,
                            product.colorName);
                }
            });
        }

        @Override
        public int getItemCount() {
            return ssarchProductList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView brand;
            XCRoundRectImageView productImage;
            TextView color;
            TextView seriesName;
            ImageView iv_search;
            LinearLayout ll_view;

            public ViewHolder(View itemView) {
                super(itemView);
                brand = (TextView) itemView.findViewById(R.id.brand);
                ll_view = (LinearLayout) itemView.findViewById(R.id.ll_view);
                productImage = (XCRoundRectImageView) itemView.findViewById(R.id.image);
                color = (TextView) itemView.findViewById(R.id.color);
                seriesName = (TextView) itemView.findViewById(R.id.seriesName);
                iv_search = (ImageView) itemView.findViewById(R.id.iv_search);
            }
        }
    }



    /**
     * Reads the fragment through a weak reference and skips the message once it has been cleared;
     * messages are posted from init and onActivityResult.
     */
    private class MyHandler extends Handler {
        private final WeakReference<RecommendedNewsFragment> mfragment;

        public MyHandler(RecommendedNewsFragment fragment) {
            mfragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            RecommendedNewsFragment activity = mfragment.get();
            if (activity != null) {
                switch (msg.what) {
                    // Message 1 refreshes every row, scrolls to selectedPosition and shows the
                    // list.
                    case 1:
                        activity.mNewsDetailAdapter.notifyDataSetChanged();
                        activity.mRecyclerView.scrollToPosition(selectedPosition);
                        mRefreshView.setVisibility(View.VISIBLE);
                        break;
                    // Message 0 refreshes the single row at the static
                    // NewsDetailAdapter.mPosition.
                    case 0:
                        activity.mNewsDetailAdapter.notifyItemChanged(NewsDetailAdapter.mPosition);
                        break;
                    case 2:
                        activity.mNewsDetailAdapter.notifyDataSetChanged();
                        break;
                }
            }
        }
    }

    /**
     * Created when the fragment is constructed, so it already exists when init posts message 1.
     */
    private final MyHandler handler = new MyHandler(this);

    ImageButton ib_back;

    @Override
    protected int getContentView() {
        // Layout inflated for this fragment; init looks up its views by these ids.
        return R.layout.activity_news_detail;
    }
}
