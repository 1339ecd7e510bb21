/*
 * Shows a vertically scrolling feed of news details: it starts from the id and type passed in the
 * launching intent and appends recommended items as the user nears the end. Each successful detail
 * load appends to myList, copies myList back into the adapter's list and, when asked, fetches a
 * fresh recommendation queue. getNextNewsDetail pops the next item from that queue and starts its
 * load; it is driven by load-more and by a scroll-based preload capped by loadCount. Scrolling
 * also starts the first fully visible video and releases players that are sliding off screen.
 * Product taps open a bottom popup list, color-test requests pass a runtime permission check
 * first, and some adapter refreshes and the preload reset go through a weak-reference Handler.
 */
package com.dordatec.androidproject.activity.news;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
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
import com.dordatec.androidproject.view.XCRoundRectImageView;
import com.dordatec.core.model.Product;
import com.dordatec.core.util.AppLogUtils;
import com.dordatec.core.util.BaseSwitchUtils;
import com.dordatec.core.util.GlideUtils;
import com.dordatec.core.util.PermissionUtils;
import com.dordatec.core.util.ScreenUtils;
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
 * The activity is its own load-more and refresh listener and the adapter's item-click callback, so
 * the adapter's product and color-test events come back into the methods below.
 */
public class NewsDetailActivity extends BaseActivity implements OnLoadMoreListener, OnRefreshListener, NewsDetailAdapter.OnItemClick {

    private static final String TAG = "NewsDetailActivity";

    RequestView mRequestView;
    ImageButton ib_back;
    SmartRefreshLayout mRefreshView;
    FeedRootRecyclerView mRecyclerView;

    ProductAdapter productAdapter;
    RecyclerView rv_product_view;

    /**
     * Id and type of the item the next loadData call fetches; both come from the intent first and
     * are then replaced by each recommendation that getNextNewsDetail pops.
     */
    Long mNewsId;
    int newsFlag;

    private NewDetailDialogView mNewDetailDialogView;

    NewsDetailAdapter mNewsDetailAdapter;

    private PopupWindow popupWindow;
    private WrapContentLinearLayoutManager layoutManager;
    private int firstVisibleItem, lastVisibleItem;
    private boolean isoNScrolledToBottom;
    private int playFlag;
    /**
     * Keeps the products from the last color-test request so onRequestPermissionsResult can
     * continue with them after the permission dialog returns.
     */
    ArrayList<Product> testProductList = new ArrayList<>();

    ArrayList<News> newsList = null;
    /**
     * The adapter's backing list; loadData appends to it and may then rebuild it from myList.
     */
    List<NewsDetail> list = null;//资讯详情
    /**
     * Queue of upcoming recommendations, consumed from index 0 and replaced whole by each non-null
     * recommendation response.
     */
    List<RecommendNews> recommendListNews = new ArrayList<>();

    /**
     * Every loaded detail in load order; getNextNewsDetail indexes it with the adapter's static
     * mPosition.
     */
    private List<NewsDetail> myList = null;

    private boolean isLikeOrComment;

    /**
     * Handler message codes: 1 resets the preload counter, 2 refreshes the whole adapter, and 0
     * refreshes only the item at the adapter's mPosition.
     */
    private final int updateSingleItemData = 1;
    private final int updateItemData = 2;
    private final int updatePosition = 0;

    private final MyHandler handler = new NewsDetailActivity.MyHandler(this);

    @Override
    protected void init(Bundle savedInstanceState) {
        SystemUtils.setStatusBarTextColor(getWindow(), true);
        Intent intent = getIntent();
        Bundle data = intent.getBundleExtra("data");
        mNewsId = data.getLong("news_id");
        newsFlag = data.getInt("news_flag");
        playFlag = data.getInt("play_flag");

        ib_back = (ImageButton) findViewById(R.id.ib_back);
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mRequestView = (RequestView) findViewById(R.id.request);
        mRequestView.setEmptyDescription("暂无数据");
        // Both the empty and the fail buttons hide the status view and call load, which requests
        // the current mNewsId again.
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

        //刷新数据
        mRefreshView = (SmartRefreshLayout) findViewById(R.id.refresh);
        //新闻详情内容
        mRecyclerView = (FeedRootRecyclerView) findViewById(R.id.news_detail_list);
        mRecyclerView.addItemDecoration(new NewsItemDecoration(this, true));
        // Pull-to-refresh is off, so new items arrive only through load-more at the bottom and the
        // scroll preload.
        mRefreshView.setEnableRefresh(false);
        mRefreshView.setOnRefreshListener(this);
        mRefreshView.setOnLoadMoreListener(this);

        list = new ArrayList<>();
        myList = new ArrayList<>();
        //设置适配器
        mNewsDetailAdapter = new NewsDetailAdapter(list, this, mApiUtils, this, this,playFlag,false);

        layoutManager = new WrapContentLinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mNewsDetailAdapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE://停止滑动
                        break;
                    default://滑动
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {//RecyclerView 滑动时调用
                // canScrollVertically(-1) is true once the list has left its top; the bottom and
                // preload checks run only in that case.
                boolean canScrollUp = recyclerView.canScrollVertically(-1);
                int lastItemPosition = layoutManager.findLastVisibleItemPosition();
                int count = layoutManager.getItemCount();
                //根据偏移量 判断是到达底部了
                if (canScrollUp) {
                    if (!recyclerView.canScrollVertically(1)) {// 手指不能向上滑动了
                        isoNScrolledToBottom = true;
                    } else {// 手指可以向上滑动
                        // Preloads while scrolling down with the last item visible; loadCount
                        // allows two such requests until a successful load resets it through
                        // updateSingleItemData. Example: 0 becomes 1, then 2, and further triggers
                        // are ignored until a detail arrives.
                        if (dy >= 0 && dy > 0) {//dy > 0 列表向上滚动
                            if (lastItemPosition >= count-1 && loadCount < 2) {
                                //预加载下一条资讯
                                loadCount ++;
                                getNextNewsDetail();
                                AppLogUtils.e("预加载数据");
                            }
                        }
                    }
                }

                // Saves the visible range into fields, because autoPlayVideo reads these fields
                // rather than taking them as arguments.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                autoPlayVideo(recyclerView);
            }
        });

    }

    /**
     * Looks up the private field by name on the runtime class through reflection; any exception is
     * only printed, and the fling velocity then stays as it was.
     */
    private void setMaxFlingVelocity(RecyclerView recyclerView, int velocity) {
        try {
            Field field = recyclerView.getClass().getDeclaredField("mMaxFlingVelocity");
            field.setAccessible(true);
            field.set(recyclerView, velocity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks at attached children for a view with id video and starts or releases players based on
     * how much of each one is visible.
     */
    private void autoPlayVideo(RecyclerView view) {
        JZVideoPlayerStandard videoPlayer;
        // When only position 0 is on screen, the first child's player starts if it is idle or
        // paused.
        if (firstVisibleItem==0 && lastVisibleItem==0){
            if (view.getChildAt(0) !=null){
                videoPlayer = null;
                if (view != null && view.getChildAt(0)!=null){
                    videoPlayer = (JZVideoPlayerStandard) view.getChildAt(0).findViewById(R.id.video);
                }
                if (videoPlayer != null &&  videoPlayer.getVisibility() ==  View.VISIBLE && (videoPlayer.currentState == JZVideoPlayerStandard.CURRENT_STATE_NORMAL || videoPlayer.currentState == JZVideoPlayerStandard.CURRENT_STATE_PAUSE)) {
                    AppLogUtils.e("播放视频");
                    videoPlayer.startVideo();
                }
            }
        }

        // i indexes attached children, not adapter positions; the loop returns at the first
        // missing child.
        for (int i = 0; i <= lastVisibleItem; i++) {
            if (view != null) {
                if (view.getChildAt(i)!=null){
                    videoPlayer = (JZVideoPlayerStandard) view.getChildAt(i).findViewById(R.id.video);
                    if(videoPlayer!=null &&  videoPlayer.getVisibility() ==  View.VISIBLE){
                        Rect rect = new Rect();
                        // getLocalVisibleRect fills rect with the visible part in the player's own
                        // coordinates. Example with height 600: rect 0..600 is fully shown, so it
                        // plays; 120..600 has its top cut off, so all videos are released; 0..450
                        // has its bottom cut off, so they are released and the loop goes on.
                        videoPlayer.getLocalVisibleRect(rect);
                        int videoHeight = videoPlayer.getHeight();
                        if (rect.top == 0 && rect.bottom >= videoHeight) {
                            //全屏显示
                            if (videoPlayer.currentState == JZVideoPlayerStandard.CURRENT_STATE_NORMAL || videoPlayer.currentState == JZVideoPlayerStandard.CURRENT_STATE_PAUSE) {
                                videoPlayer.currentState = 1;
                                videoPlayer.startVideo();
                            }
                            // Only the first fully visible player is handled; the players after it
                            // are not checked.
                            break;
                        } else if (rect.top > 0 && rect.bottom == videoHeight && videoPlayer.currentState != JZVideoPlayerStandard.CURRENT_STATE_NORMAL) {
                            //从屏幕底部往上滑动，逐渐滑入屏幕
                            JZVideoPlayer.releaseAllVideos();
                            break;
                        } else if (rect.top == 0 && rect.bottom < videoHeight && videoPlayer.currentState != JZVideoPlayerStandard.CURRENT_STATE_NORMAL) {
                            //逐渐滑出屏幕底部
                            JZVideoPlayer.releaseAllVideos();
                        }
                    }
                }else {
                    // Stops once there are fewer children than lastVisibleItem + 1.
                    return;
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any playback as soon as the activity leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_news_detail;
    }

    @Override
    protected void load(boolean flag) {
        // The flag is ignored: this always passes true to the callback and asks for
        // recommendations after the detail arrives.
        loadData(true,true);
    }
    //查询推荐资讯
    private void getRecommendListNews(Long newId, Integer type, Integer flag){
        // loadData calls this with all three arguments null, and getNextNewsDetail calls it with
        // the current item's id. The reply always calls getNextNewsDetail, which chains the next
        // load; a null reply keeps the old queue but still moves on.
        mApiUtils.getRecommendListNews(newId,type, flag,new DialogCallback<List<RecommendNews>>(this, false) {
            @Override
            public void onResponse(List<RecommendNews> response) {
                //查询到数据时
                if (response != null){
                    recommendListNews.clear();
                    recommendListNews.addAll(response);
                }
                getNextNewsDetail();
            }

            @Override
            public void onFailure(boolean networkFailure) {
                // On failure the whole adapter is refreshed so it shows whatever has already
                // loaded.
                handler.sendEmptyMessage(updateItemData);
                super.onFailure(networkFailure);
            }
        });
    }

    private int loadCount=0;
    private int position_play=0;

    private boolean isLooper = true;
    private int looperFlag=0;

    /**
     * With a non-empty queue this either re-queries recommendations after a like or comment, or
     * pops the next item and loads it; with an empty queue it only ends the load-more state.
     */
    private synchronized void getNextNewsDetail() {
        if (recommendListNews!=null&&recommendListNews.size()>0){
            /*点赞或评论后按当前资讯重新查询推荐资讯*/
            if (NewsDetailAdapter.isLike||NewsDetailAdapter.isComment){
                NewsDetailAdapter.isLike=false;
                NewsDetailAdapter.isComment=false;
                // Clears both adapter flags first, so once this re-query replies and calls back
                // here, the next pass pops an item. The adapter's mPosition must be a valid index
                // into myList.
                getRecommendListNews(myList.get(NewsDetailAdapter.mPosition).newsId,1,myList.get(NewsDetailAdapter.mPosition).newsFlag);
            } else {
                // Exceptions while popping are swallowed; mNewsId and newsFlag then keep their
                // previous values.
                try {
                    mNewsId = recommendListNews.get(0).getId();
                    newsFlag = recommendListNews.get(0).getType();
                    recommendListNews.remove(0);
                } catch (Exception e) {
                }
                //没有推荐资讯了或者点赞评论时，加载后重新查询推荐资讯
                if (recommendListNews == null || recommendListNews.size() == 0 || isLikeOrComment) {
                    loadData(false, true);
                    return;
                }
                loadData(false, false);
            }
        }else {
            // With nothing queued, the load-more spinner stops and the adapter is refreshed.
            handler.sendEmptyMessage(updateItemData);
            mRefreshView.finishLoadMore();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending messages and resets the adapter's static state, which would otherwise
        // carry over into the next instance of this activity.
        handler.removeCallbacksAndMessages(null);
        NewsDetailAdapter.isComment=false;
        NewsDetailAdapter.isLike=false;
        NewsDetailAdapter.mPosition=0;
        NewsDetailAdapter.commentSize=0;
    }

    //加载资讯
    private void loadData(boolean flag,boolean isMore){
        // flag goes to DialogCallback; when isMore is true, a successful load is followed by a
        // recommendation query.
        mApiUtils.getNewsDetail(newsFlag,mNewsId, new DialogCallback<NewsDetail>(this, flag) {
            @Override
            public void onResponse(NewsDetail response) {
                if (list == null) {
                    list = new ArrayList<>();
                }
                // Stores the current newsFlag on the item, where getNextNewsDetail and
                // onActivityResult read it back.
                response.newsFlag = newsFlag;
                list.add(response);
                myList.add(response);
                mRefreshView.finishLoadMore();
                //查询到数据时
                if (list.size() > 0){
                    // When the list is idle or not in layout, list is rebuilt from myList so both
                    // hold the same items in the same order.
                    if (mRecyclerView.getScrollState()==RecyclerView.SCROLL_STATE_IDLE||!mRecyclerView.isComputingLayout()){
                        list.clear();
                        list.addAll(myList);
                    }
                    // Success resets the preload counter through the handler, so scrolling may
                    // preload again.
                    handler.sendEmptyMessage(updateSingleItemData);
                    // Only the new last position is announced, so the items already shown are not
                    // rebound.
                    mNewsDetailAdapter.notifyItemInserted(myList.size()-1);
                    if (isMore){
                        getRecommendListNews(null,null,null);
                    }
                    mRefreshView.setVisibility(View.VISIBLE);
                }else {
                    mRefreshView.setVisibility(View.GONE);
                    mRequestView.setVisibility(View.VISIBLE);
                    mRequestView.setRequestViewType(RequestView.RequestViewType.empty);
                }
            }

            @Override
            public void onFailure(boolean networkFailure) {
                super.onFailure(networkFailure);
                mRefreshView.finishLoadMore();
                // The fail view replaces the feed only when nothing has loaded yet; otherwise the
                // items already shown stay.
                if (list == null || list.isEmpty()) {
                    mRefreshView.setVisibility(View.GONE);
                    mRequestView.setVisibility(View.VISIBLE);
                    mRequestView.setRequestViewType(RequestView.RequestViewType.fail);
                }
            }
        });
    }

    /**
     * 接收到回传值调用的方法
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "  requestCode:"+ requestCode);
        // After request 3 with the comment flag set, the item at mPosition is fetched again. Its
        // commentCount is taken from the adapter's commentSize and its commentList from the
        // response, and then only that item is redrawn.
        if (requestCode == 3 && NewsDetailAdapter.isComment) {
            //请求数据
            mApiUtils.getNewsDetail(list.get(NewsDetailAdapter.mPosition).newsFlag,list.get(NewsDetailAdapter.mPosition).newsId, new DialogCallback<NewsDetail>(this, false) {
                @Override
                public void onResponse(NewsDetail response) {
                    list.get(NewsDetailAdapter.mPosition).commentCount = NewsDetailAdapter.commentSize;
                    list.get(NewsDetailAdapter.mPosition).commentList = response.commentList;
                    handler.sendEmptyMessage(updatePosition);
                }

                @Override
                public void onFailure(boolean networkFailure) {
                    super.onFailure(networkFailure);
                    AppLogUtils.e("onActivityResult:onFailure");
                }
            });
        }
        // Every result is also passed to the share helper, whatever its request code.
        UShareUtils.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected String getViewName() {
        return this.getClass().getSimpleName() + "-资讯详情";
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        getNextNewsDetail();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Ends at once; refresh is disabled in init.
        mRefreshView.finishRefresh();
    }

    /**
     * 弹出商品列表窗口
     */
    @Override
    public void onItemClick(List<Product> list) {
        // A null or empty product list opens nothing.
        if (null != list && list.size() > 0) {
            openPopupWindow(list);
        }
    }

    private void openPopupWindow(List<Product> productList) {
        // Returns while a popup is showing, so repeated taps do not stack windows.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }

        View contentLayout = LayoutInflater.from(this).inflate(R.layout.view_inquiry_popupwindow, null);
        popupWindow = new PopupWindow(contentLayout, ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtils.dp2px(this, 375));
        // The background drawable, focusability and outside-touchability together let a touch
        // outside the popup dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置点击窗口外边窗口消失
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupWindow);
        popupWindow.showAtLocation(contentLayout, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.4 dimming applied when the popup opened.
                setBackgroundAlpha(1.0f);
            }
        });
        setOnPopupViewClick(contentLayout, productList);
        // Dims the activity after the popup is shown; the dismiss listener restores it.
        setBackgroundAlpha(0.4f);
    }

    public void setBackgroundAlpha(float alpha) {
        // Alpha on the window's layout params fades the whole activity window, not just one view.
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.alpha = alpha;
        this.getWindow().setAttributes(lp);
    }

    //设置view内点击事件
    private void setOnPopupViewClick(View view, List<Product> productlist) {
        View iv_exit = view.findViewById(R.id.iv_exit);
        // dismiss
        iv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissWindow();
            }
        });
        rv_product_view = (RecyclerView) view.findViewById(R.id.rv_product_view);
        // Each popup gets a new adapter over the list passed in from the item click.
        productAdapter = new ProductAdapter(productlist);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_product_view.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_product_view.setAdapter(productAdapter);
    }

    // 隐藏弹窗
    private void dismissWindow() {
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onTestColor(ArrayList<Product> codeList, boolean isManual) {
        // The list is copied into the field because the permission result arrives later, in a
        // separate callback.
        testProductList.clear();
        testProductList.addAll(codeList);
        checkPermission(codeList);
    }

    private void toTestColor(ArrayList<Product> list) {
        SwitchUtils.toTestColor(this,list,false);
    }

    private void checkPermission(final ArrayList<Product> list){
        // GRANTED goes straight to the color test, DENIED asks at runtime, and DENIED_TOO sends
        // the user to the settings dialog.
        switch (PermissionUtils.checkPermissionList(this, SplashActivity.PERMISSION_LIST)) {
            case GRANTED:
                toTestColor(list);
                break;
            case DENIED:
                // The answer arrives in onRequestPermissionsResult with this same request code.
                ActivityCompat.requestPermissions(this, SplashActivity.PERMISSION_LIST, BaseSwitchUtils.REQUEST_CODE_PERMISSION);
                break;
            case DENIED_TOO:
                toSetting();
                break;
        }
    }

    private void toSetting(){
        // The dialog cannot be cancelled by back or by an outside touch, so only its two buttons
        // close it.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(getString(R.string.app_name) + " 需要\n读写手机存储\n访问手机相机\n访问麦克风设备\n否则会影响绝大部分功能使用, 请到 \"应用信息 -> 权限\" 中设置!")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the system settings page for this app's package.
                        BaseSwitchUtils.toSystemAppSetting(NewsDetailActivity.this, getPackageName());
                    }
                })
                .setNegativeButton("暂不设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setCancelable(false)
                .show();
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only this activity's permission request code is handled; other codes are only passed to
        // super.
        if (requestCode == BaseSwitchUtils.REQUEST_CODE_PERMISSION){
            if (PermissionUtils.checkPermissionResult(grantResults)){
                toTestColor(testProductList);
            }else {
                toSetting();
            }
        }
    }

    /**
     * Binds each product to a row with brand, series and color text plus a thumbnail; the
     * thumbnail opens details and the search icon opens the shop.
     */
    public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {

        List<Product> ssarchProductList;

        public ProductAdapter(List<Product> searchProductList) {
            ssarchProductList = searchProductList;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_search_inquiry_product, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            final Product product = ssarchProductList.get(position);
            // Example: brand X becomes "【X】"; series and color text get two leading spaces, and
            // the color's three parts are joined by single spaces.
            holder.brand.setText("【" + product.brand + "】");
            holder.seriesName.setText("  " + product.seriesName);
            holder.color.setText("  " + product.colorNumber + " " + product.colorName + " " + product.colorDescribe);
            GlideUtils.displayNormalImage(ssarchProductList.get(position).productImage, holder.productImage);

            //进入商品详情界面
            holder.productImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes a new Product holding only productId, wrapped by
                    // MySplitList.getCheckList, with 0 as the last argument.
                    List<Product> searchProductList = new ArrayList<>();
                    Product pro = new Product();
                    pro.productId = product.productId;
                    searchProductList.add(pro);
                    SwitchUtils.toLipstickDetails(NewsDetailActivity.this, MySplitList.getCheckList(searchProductList), 0);
                }
            });
            holder.iv_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the product again by the captured position and passes its fields to
                    // the shop screen.
                    Product pro = ssarchProductList.get(position);
                    SwitchUtils.toShop(NewsDetailActivity.this,pro.productId,pro.productImage,pro.brand,pro.seriesName,pro.colorNumber,pro.colorDescribe,pro.colorName);
                }
            });
        }

        @Override
        public int getItemCount() {
            return ssarchProductList.size();
        }

        /**
         * Caches the row's views once, when the row is inflated.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            TextView brand, seriesName, color;
            XCRoundRectImageView productImage;
            LinearLayout ll_view;
            ImageView iv_search;

            public ViewHolder(View view) {
                super(view);
                brand = (TextView) view.findViewById(R.id.brand);
                ll_view = (LinearLayout) view.findViewById(R.id.ll_view);
                productImage = (XCRoundRectImageView) view.findViewById(R.id.image);
                color = (TextView) view.findViewById(R.id.color);
                seriesName = (TextView) view.findViewById(R.id.seriesName);
                iv_search = (ImageView) view.findViewById(R.id.iv_search);
            }
        }
    }

    /**
     * Created in a field initializer, so it uses the looper of the thread that builds the
     * activity; it holds the activity only weakly.
     */
    private class MyHandler extends Handler {

        private final WeakReference<NewsDetailActivity> mActivity;

        public MyHandler(NewsDetailActivity activity) {
            mActivity = new WeakReference<NewsDetailActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            NewsDetailActivity activity = mActivity.get();
            // Messages that arrive after the activity has been collected are ignored.
            if (activity != null) {
                switch (msg.what) {
                    case updateSingleItemData:
                        // Reset after each successful load, so the scroll listener may preload up
                        // to two more items.
                        loadCount=0;
                        break;
                    case updateItemData:
                        mNewsDetailAdapter.notifyDataSetChanged();
                        break;
                    case updatePosition:
                        mNewsDetailAdapter.notifyItemChanged(NewsDetailAdapter.mPosition);
                        break;
                }
            }
        }
    }
}
