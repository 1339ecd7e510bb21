/*
 * Shows a news detail screen in a RecyclerView and appends further articles taken from a queue of
 * recommendations. init reads the starting article id, type flag and play flag from the launching
 * intent and binds the adapter to the list field. The base class's load then calls loadData, which
 * fetches one detail and appends it. getNextNewsDetail pops the next recommended id and calls
 * loadData again; when the adapter's static like or comment flags are set, it first re-queries the
 * recommendations for the clicked article. A weakly referenced Handler posts adapter refreshes,
 * and product callbacks open either a product dialog or, after a permission check, the colour-test
 * screen.
 */
package com.dordatec.androidproject.activity.news;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.activity.SplashActivity;
import com.dordatec.androidproject.adapter.NewsDetailAdapter;
import com.dordatec.androidproject.base.BaseActivity;
import com.dordatec.androidproject.model.News;
import com.dordatec.androidproject.model.NewsDetail;
import com.dordatec.androidproject.model.RecommendNews;
import com.dordatec.androidproject.net.DialogCallback;
import com.dordatec.androidproject.util.MySplitList;
import com.dordatec.androidproject.util.SwitchUtils;
import com.dordatec.androidproject.view.FeedRootRecyclerView;
import com.dordatec.androidproject.view.NewDetailDialogView;
import com.dordatec.androidproject.view.NewsItemDecoration;
import com.dordatec.androidproject.view.WrapContentLinearLayoutManager;
import com.dordatec.core.model.Product;
import com.dordatec.core.util.AppLogUtils;
import com.dordatec.core.util.BaseSwitchUtils;
import com.dordatec.core.util.PermissionUtils;
import com.dordatec.core.util.SystemUtils;
import com.dordatec.core.view.RequestView;
import com.dordatec.um.share.UShareUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own load-more and refresh listener and as the adapter's item callback, so the
 * adapter is handed this activity for both roles.
 */
public class NotesNewsDetailActivity extends BaseActivity implements OnLoadMoreListener, OnRefreshListener, NewsDetailAdapter.OnItemClick {

    private static final String TAG = "NewsDetailActivity";

    /**
     * Id and type flag of the article that the next loadData call fetches; init seeds them from
     * the intent and getNextNewsDetail overwrites them with each popped recommendation.
     */
    Long mNewsId;
    int newsFlag;

    private WrapContentLinearLayoutManager layoutManager;
    private NewDetailDialogView mNewDetailDialogView;

    ImageButton ib_back;

    SmartRefreshLayout mRefreshView;
    RequestView mRequestView;
    FeedRootRecyclerView mRecyclerView;

    ArrayList<News> newsList = null;

    /**
     * 当前的最新数据
     */
    List<NewsDetail> list = null;

    /**
     * Queue of recommended articles; getRecommendListNews replaces its contents and
     * getNextNewsDetail consumes it from the head.
     */
    List<RecommendNews> recommendListNews = new ArrayList<>();
    /**
     * 临时缓存list数据。
     * 如果RecyclerView正在刷新数据，此时来数据了，先缓存在MyList里，等RecyclerView刷新玩数据后，再更新到list数据上
     */
    private List<NewsDetail> myList = null;

    /**
     * Read once from the intent and passed unchanged to the adapter constructor.
     */
    private int playFlag;

    private boolean isoNScrolledToBottom;
    /**
     * 底部item的位置
     */
    private int lastVisibleItem, firstVisibleItem;

    private int isScroll = 100;

    /**
     * Reset to zero by the updateSingleItemData message.
     */
    private int loadCount = 0;

    /**
     * 更新某一个item数据
     */
    private final int updateSingleItemData = 0x01;
    /**
     * 更新全部数据
     */
    private final int updateItemData = 0x02;

    /**
     * 点赞 评论 刷新当前页数据的position
     */
    private final int updatePosition = 0x00;


    /**
     * Each message's what value selects a refresh: updatePosition redraws only the adapter's
     * static mPosition row, and updateItemData redraws every row.
     */
    private final MyHandler handler = new MyHandler(this);

    /**
     * Holds the activity through a WeakReference and skips the message once it is gone; onDestroy
     * also clears pending messages.
     */
    private class MyHandler extends Handler {
        private final WeakReference<NotesNewsDetailActivity> mActivity;

        public MyHandler(NotesNewsDetailActivity activity) {
            mActivity = new WeakReference<NotesNewsDetailActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            NotesNewsDetailActivity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case updateItemData://刷新所有数据
                        mNewsDetailAdapter.notifyDataSetChanged();
                        break;
                    case updatePosition://刷新当前点击的数据
                        mNewsDetailAdapter.notifyItemChanged(NewsDetailAdapter.mPosition);
                        break;
                    // Only resets the load counter and triggers no adapter refresh.
                    case updateSingleItemData:
                        loadCount = 0;
                        break;
                }
            }
        }

    }

    private boolean isLooper = true;
    private int looperFlag = 0;

    NewsDetailAdapter mNewsDetailAdapter;

    @Override
    protected void init(Bundle savedInstanceState) {
        SystemUtils.setStatusBarTextColor(getWindow(), true);

        // The launcher must supply a "data" bundle; getLong and getInt return 0 for missing keys.
        Bundle bundle = getIntent().getBundleExtra("data");
        mNewsId = bundle.getLong("news_id");
        newsFlag = bundle.getInt("news_flag");
        playFlag = bundle.getInt("play_flag");

        ib_back = findViewById(R.id.ib_back);
        ib_back.setOnClickListener(v -> finish());

        mRequestView = findViewById(R.id.request);
        mRequestView.setEmptyDescription("暂无数据");
        // The empty and failure buttons both hide the placeholder and retry through load, which
        // fetches the current mNewsId again.
        mRequestView.setEmptyButtonClick("刷新", v -> {
            mRequestView.setVisibility(View.GONE);
            load(true);
        });

        mRequestView.setFailButtonClick("重新加载", v -> {
            mRequestView.setVisibility(View.GONE);
            load(true);
        });


        mRefreshView = findViewById(R.id.refresh);
        mRecyclerView = findViewById(R.id.news_detail_list);
        mRecyclerView.addItemDecoration(new NewsItemDecoration(this, true));
        // With both gestures disabled, the listeners registered below are not triggered by pull
        // gestures.
        mRefreshView.setEnableRefresh(false);
        mRefreshView.setEnableLoadMore(false);
        mRefreshView.setOnRefreshListener(this);
        mRefreshView.setOnLoadMoreListener(this);
        // list is the adapter's backing list, so later code must change it in place rather than
        // reassign it; myList keeps every loaded detail in load order.
        list = new ArrayList<>();
        myList = new ArrayList<>();
        mNewsDetailAdapter = new NewsDetailAdapter(list, this, mApiUtils, this, this, playFlag, false);
        layoutManager = new WrapContentLinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);

        mRecyclerView.setAdapter(mNewsDetailAdapter);
    }

    /**
     * 通过反射设置RecyclerView的最大滑动速度
     */
    private void setMaxFlingVelocity(RecyclerView recyclerView, int velocity) {
        // getDeclaredField searches only the runtime class's own fields; any lookup or access
        // failure is printed and the velocity is left as it was.
        try {
            Field field = recyclerView.getClass().getDeclaredField("mMaxFlingVelocity");
            field.setAccessible(true);
            field.set(recyclerView, velocity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decides which inline video to start or stop from how much of each player is clipped;
     * firstVisibleItem and lastVisibleItem must already hold the current visible range.
     */
    private void autoPlayVideo(RecyclerView recyclerView) {
        // When both indices are 0, only the top row is considered, and its player starts if it is
        // idle or paused.
        if (firstVisibleItem == 0 && lastVisibleItem == 0) {
            if (recyclerView.getChildAt(0) != null) {
                JZVideoPlayerStandard videoPlayer = null;
                if (null != recyclerView && recyclerView.getChildAt(0) != null) {
                    videoPlayer = recyclerView.getChildAt(0).findViewById(R.id.video);
                }
                if (videoPlayer != null && videoPlayer.getVisibility() == View.VISIBLE && (videoPlayer.currentState == JZVideoPlayerStandard.CURRENT_STATE_NORMAL || videoPlayer.currentState == JZVideoPlayerStandard.CURRENT_STATE_PAUSE)) {
                    AppLogUtils.e("播放视频");
                    videoPlayer.startVideo();
                }
            }
        }


        // Walks child views 0..lastVisibleItem; getChildAt counts attached children, not adapter
        // positions, and the loop ends at the first missing child.
        for (int i = 0; i <= lastVisibleItem; i++) {

            if (null != recyclerView && recyclerView.getChildAt(i) != null) {
                JZVideoPlayerStandard videoPlayer = null;
                videoPlayer = recyclerView.getChildAt(i).findViewById(R.id.video);
                Rect rect;
                if (videoPlayer != null && videoPlayer.getVisibility() == View.VISIBLE) {

                    rect = new Rect();
                    // getLocalVisibleRect gives the unclipped part in the player's own
                    // coordinates: a player of height 400 fully on screen yields top 0 and bottom
                    // 400.
                    videoPlayer.getLocalVisibleRect(rect);
                    int height = videoPlayer.getHeight();
                    // 播放器完全可见时开始播放
                    if (rect.top == 0 && rect.bottom >= height) {
                        // Only an idle or paused player is started, so a running one is not
                        // restarted; scanning stops at the first fully visible player.
                        if (videoPlayer.currentState == JZVideoPlayerStandard.CURRENT_STATE_NORMAL || videoPlayer.currentState == JZVideoPlayerStandard.CURRENT_STATE_PAUSE) {
                            videoPlayer.currentState = 1;
                            videoPlayer.startVideo();
                        }
                        break;
                    }

                    // Top clipped, e.g. top 120 and bottom 400 at height 400, releases every video
                    // and ends the scan; bottom clipped, e.g. top 0 and bottom 250, releases
                    // videos but still checks the next child.
                    if (rect.top > 0 && rect.bottom == height && videoPlayer.currentState != JZVideoPlayerStandard.CURRENT_STATE_NORMAL) {
                        JZVideoPlayer.releaseAllVideos();
                        break;
                    } else if (rect.top == 0 && rect.bottom < height && videoPlayer.currentState != JZVideoPlayerStandard.CURRENT_STATE_NORMAL) {
                        JZVideoPlayer.releaseAllVideos();
                    }
                }
            } else {
                break;
            }
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Stops all inline playback so that video does not continue while the activity is hidden.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void load(boolean showDialog) {
        // The dialog flag is not forwarded; each call fetches the current mNewsId and appends it
        // to the rows already loaded.
        loadData(true, true);
    }

    /**
     * 查询相关推荐
     */
    private void getRecommendListNews(Long newsId, Integer lastPageNum, Integer newsFlag) {
        // A null response keeps the previous queue; a response then continues the chain through
        // getNextNewsDetail, while a failure only redraws the list.
        mApiUtils.getRecommendListNews(newsId, lastPageNum, newsFlag, new DialogCallback<List<RecommendNews>>(this, false) {
            @Override
            public void onResponse(List<RecommendNews> response) {
                if (response != null) {
                    recommendListNews.clear();
                    recommendListNews.addAll(response);
                }
                getNextNewsDetail();
            }

            @Override
            public void onFailure(boolean business_exception) {
                handler.sendEmptyMessage(updateItemData);
                super.onFailure(business_exception);
            }
        });
    }

    /**
     * 获取下一条资讯详情
     * 如果当前有评论或点赞，则先重新查询当前资讯的相关推荐
     */
    private synchronized void getNextNewsDetail() {
        // An empty queue skips loading and only closes the load-more footer.
        if (recommendListNews != null && recommendListNews.size() > 0) {
            // The flags are cleared before re-querying, so the nested call made through
            // getRecommendListNews goes on to pop the queue instead of re-querying again; the
            // clicked article is looked up in myList by the adapter's mPosition.
            if (NewsDetailAdapter.isLike || NewsDetailAdapter.isComment) {
                NewsDetailAdapter.isLike = false;
                NewsDetailAdapter.isComment = false;
                getRecommendListNews(myList.get(NewsDetailAdapter.mPosition).newsId, 1, myList.get(NewsDetailAdapter.mPosition).newsFlag);
                return;
            }
            // Pops the head of the queue into the fields that loadData reads; any exception here
            // is swallowed, and loadData still runs with whatever mNewsId holds.
            try {
                mNewsId = recommendListNews.get(0).getId();
                newsFlag = recommendListNews.get(0).getType();
                recommendListNews.remove(0);
            } catch (Exception e) {

            }

            // Both branches fetch the popped article with loadData(false, …), appending it as a
            // new row.
            if (recommendListNews == null || recommendListNews.size() == 0 || isLikeOrComment) {
                loadData(false, true);
            } else {
                loadData(false, false);
            }
        } else {
            // Redraws the list and closes the load-more footer so that it does not keep spinning.
            handler.sendEmptyMessage(updateItemData);
            mRefreshView.finishLoadMore();
        }
    }

    /**
     * 是否点赞或评论过当前资讯
     */
    private boolean isLikeOrComment = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued refresh messages so that none reach the adapter after destruction.
        handler.removeCallbacksAndMessages(null);

        // These adapter fields are static and outlive this activity, so they are reset for the
        // next detail screen.
        NewsDetailAdapter.isComment = false;
        NewsDetailAdapter.isLike = false;
        NewsDetailAdapter.mPosition = 0;
        NewsDetailAdapter.commentSize = 0;
    }

    /**
     * Fetches the detail for the current newsFlag and mNewsId; isCount is passed to DialogCallback
     * as its second argument.
     */
    private void loadData(boolean isCount, boolean isNetwork) {
        mApiUtils.getNewsDetail(newsFlag, mNewsId, new DialogCallback<NewsDetail>(NotesNewsDetailActivity.this, isCount) {
            @Override
            public void onResponse(NewsDetail newsDetail) {
                if (list == null) list = new ArrayList<>();
                // Stamps the type flag used for the request, because getNextNewsDetail later reads
                // newsFlag back from myList entries.
                newsDetail.newsFlag = newsFlag;
                list.add(newsDetail);
                myList.add(newsDetail);
                mRefreshView.finishLoadMore();
                if (list.size() > 0) {
                    // list is rebuilt from myList unless the RecyclerView is both scrolling and
                    // computing a layout; an idle scroll state of 0 always rebuilds it.
                    if (mRecyclerView.getScrollState() == 0 || !mRecyclerView.isComputingLayout()) {
                        list.clear();
                        list.addAll(myList);
                    }
                    mNewsDetailAdapter.notifyDataSetChanged();

                    mRefreshView.setVisibility(View.VISIBLE);
                } else {

                    mRefreshView.setVisibility(View.GONE);
                    mRequestView.setVisibility(View.VISIBLE);
                    mRequestView.setRequestViewType(RequestView.RequestViewType.empty);
                }
            }

            @Override
            public void onFailure(boolean business_exception) {
                // A failure hides the list and shows the retry placeholder, whose button reloads
                // through load.
                super.onFailure(business_exception);

                mRefreshView.finishLoadMore();
                mRefreshView.setVisibility(View.GONE);
                mRequestView.setVisibility(View.VISIBLE);
                mRequestView.setRequestViewType(RequestView.RequestViewType.fail);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.e(TAG, "  requestCode:" + requestCode);
        // Request code 3 together with the adapter's isComment flag marks a return from
        // commenting, so the row at NewsDetailAdapter.mPosition is fetched again to get its
        // comments.
        if (requestCode == 3 && NewsDetailAdapter.isComment) {

            mApiUtils.getNewsDetail(list.get(NewsDetailAdapter.mPosition).newsFlag, list.get(NewsDetailAdapter.mPosition).newsId, new DialogCallback<NewsDetail>(NotesNewsDetailActivity.this, false) {
                @Override
                public void onResponse(NewsDetail newsDetail) {
                    // The count comes from the adapter's commentSize and the comments from the
                    // server response; only that row is then redrawn through updatePosition.
                    list.get(NewsDetailAdapter.mPosition).commentCount = NewsDetailAdapter.commentSize;
                    list.get(NewsDetailAdapter.mPosition).commentList = newsDetail.commentList;
                    handler.sendEmptyMessage(updatePosition);
                }

                @Override
                public void onFailure(boolean business_exception) {
                    super.onFailure(business_exception);
                    AppLogUtils.e("onActivityResult:onFailure");
                }
            });
        }

        // Every result is also forwarded to the share library, whatever the request code.
        UShareUtils.onActivityResult(this, requestCode, resultCode, data);
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_news_detail;
    }

    @Override
    protected String getViewName() {
        // Yields, for example, "NotesNewsDetailActivity-资讯详情".
        return getClass().getSimpleName()+"-资讯详情";
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Load-more pulls the next recommended article into the list.
        getNextNewsDetail();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh only closes the header and reloads no data.
        mRefreshView.finishRefresh();
    }

    @Override
    public void onItemClick(List<Product> productList) {
        AppLogUtils.e("productList:" + productList.size());
        // An empty product list shows nothing; otherwise a dialog lists the products.
        if (productList != null && productList.size() > 0) {
            mNewDetailDialogView = new NewDetailDialogView(this, productList, new NewDetailDialogView.OnItemClickListener() {
                @Override
                public void onItemClick(Long productId) {
                    // The chosen id is wrapped in a one-element Product list and passed through
                    // MySplitList.getCheckList to the product detail screen, and then the dialog
                    // closes.
                    List<Product> list = new ArrayList<>();
                    Product product = new Product();
                    product.productId = productId;
                    list.add(product);
                    SwitchUtils.toLipstickDetails(NotesNewsDetailActivity.this, MySplitList.getCheckList(list), 0);
                    mNewDetailDialogView.dismiss();
                }

                @Override
                public void concat() {
                    // concat only closes the dialog.
                    mNewDetailDialogView.dismiss();
                }
            });
            mNewDetailDialogView.show();
        }
    }

    /**
     * Keeps the last tested products so they are still available when the asynchronous permission
     * result arrives.
     */
    ArrayList<Product> testProductList = new ArrayList<>();
    @Override
    public void onTestColor(ArrayList<Product> productList, boolean isWhite) {
        testProductList.clear();
        testProductList.addAll(productList);
        checkPermission(productList);
    }

    private void toTestColor(ArrayList<Product> testProductList) {
        SwitchUtils.toTestColor(this, testProductList, false);
    }

    private void checkPermission(ArrayList<Product> testProductList) {
        // GRANTED opens the test screen at once, DENIED asks the system, and DENIED_TOO sends the
        // user to the settings dialog.
        switch (PermissionUtils.checkPermissionList(this, SplashActivity.PERMISSION_LIST)) {
            case GRANTED:
                toTestColor(testProductList);
                break;

            case DENIED:
                // The answer arrives in onRequestPermissionsResult with REQUEST_CODE_PERMISSION.
                ActivityCompat.requestPermissions(this, SplashActivity.PERMISSION_LIST, BaseSwitchUtils.REQUEST_CODE_PERMISSION);
                break;

            case DENIED_TOO:
                toSetting();
                break;
        }
    }

    private void toSetting() {
        // The dialog is neither cancelable nor closed by outside taps, so the user must pick a
        // button; the negative button does nothing.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(getString(R.string.app_name) + " 需要\n读写手机存储\n访问手机相机\n访问麦克风设备\n否则会影响绝大部分功能使用, 请到 \"应用信息 -> 权限\" 中设置!")
                .setPositiveButton("去设置", (dialog1, which) -> {
                    // Opens the system settings page for this app's package.
                    BaseSwitchUtils.toSystemAppSetting(NotesNewsDetailActivity.this, getPackageName());
                })
                .setNegativeButton("暂不设置", (dialog1, which) -> {
                })
                .setCancelable(false)
                .show();
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case BaseSwitchUtils.REQUEST_CODE_PERMISSION:
                // Success launches with the cached testProductList, and refusal falls back to the
                // settings dialog; other request codes are ignored.
                if (PermissionUtils.checkPermissionResult(grantResults)) {
                    toTestColor(testProductList);
                } else {
                    toSetting();
                }
                break;
        }
    }
}
