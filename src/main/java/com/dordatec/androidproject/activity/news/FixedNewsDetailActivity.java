/*
 * Shows a scrolling list of news detail entries, starting from the news items passed in the launch
 * bundle and paging in more from one of several list endpoints chosen by newsUrlType. init turns
 * each passed News into a placeholder NewsDetail and gives the shared list to NewsDetailAdapter.
 * It then posts message 1 to MyHandler so the list is redrawn and scrolled to the selected entry.
 * Every scroll event runs autoPlayVideo, which starts a fully visible video and releases all
 * players when one slides off screen. Adapter callbacks open a bottom product popup, delete an
 * entry, start label editing, or check permissions before colour testing. onActivityResult
 * completes the comment refresh and the label binding, using NewsDetailAdapter's static fields as
 * state shared with the adapter.
 */
package com.dordatec.androidproject.activity.news;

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
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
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
import android.widget.Toast;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.activity.SplashActivity;
import com.dordatec.androidproject.activity.product.LipstickDetailsActivity;
import com.dordatec.androidproject.adapter.NewsDetailAdapter;
import com.dordatec.androidproject.base.BaseActivity;
import com.dordatec.androidproject.model.EventLogin;
import com.dordatec.androidproject.model.News;
import com.dordatec.androidproject.model.NewsDetail;
import com.dordatec.androidproject.model.PagingParent;
import com.dordatec.androidproject.model.User;
import com.dordatec.androidproject.net.DialogCallback;
import com.dordatec.androidproject.util.MySplitList;
import com.dordatec.androidproject.util.SharedUtils;
import com.dordatec.androidproject.util.SwitchUtils;
import com.dordatec.androidproject.view.FeedRootRecyclerView;
import com.dordatec.androidproject.view.NewDetailDialogView;
import com.dordatec.androidproject.view.NewsItemDecoration;
import com.dordatec.androidproject.view.WrapContentLinearLayoutManager;
import com.dordatec.androidproject.view.XCRoundRectImageView;
import com.dordatec.core.model.Product;
import com.dordatec.core.model.Result;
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
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

//页面中的Adapter是固定的
public class FixedNewsDetailActivity extends BaseActivity implements OnLoadMoreListener, OnRefreshListener,
        NewsDetailAdapter.OnItemClick, NewsDetailAdapter.OnItemRelease
{

    ImageButton ib_back;
    TextView tv_title;
    /**
     * Placeholder shown instead of mRefreshView when the first page comes back empty or fails; its
     * buttons hide it and rerun loadNewsDetailList when an endpoint is set.
     */
    RequestView mRequestView;
    /**
     * Pull-down refresh is switched off in init, so this layout is only used for load-more paging
     * and for hiding the list behind mRequestView.
     */
    SmartRefreshLayout mRefreshView;

    NewsDetailAdapter mNewsDetailAdapter;
    private WrapContentLinearLayoutManager layoutManager;
    //查找标签后绑定好的商品集合
    private ArrayList<Product> productLableList = new ArrayList<>();
    /**
     * 是否为评论或者点赞
     */
    private boolean isLikeOrComment;
    protected Dialog mLoadingDialog;
    private static final String TAG = "NewsDetailActivity";
    /**
     * Page number that paging starts from; a response that arrives while mPage still equals this
     * value is treated as a refresh that replaces list.
     */
    private static final int DEFAULT_PATE = 1;//默认一页
    private NewDetailDialogView mNewDetailDialogView;


    //页面间传递过来的列表,在页面加载后才会用到
    ArrayList<News> newsList = new ArrayList<>();
    //页面加载中使用
    List<NewsDetail> list = new ArrayList<>();
    long category_id;//系列ID
    int newsFlag;//类型ID
    Long mNewsId;
    /**
     * Stays -1 until init reads news_url_flag. A value of 0 disables every reload and load-more
     * path, and any other value picks the request in loadNewsDetailList's switch.
     */
    int newsUrlType = -1;//使用哪个接口
    String mKeyword;//动态关键字

    FeedRootRecyclerView mRecyclerView;

    private boolean isoNScrolledToBottom;
    /**
     * First and last visible adapter positions, refreshed on every scroll event and read only by
     * autoPlayVideo.
     */
    private int firstVisibleItem, lastVisibleItem;
    /**
     * Read from the bundle and handed unchanged to the NewsDetailAdapter constructor.
     */
    private int playFlag;
    /**
     * Holds only a weak reference to this activity; all queued messages are removed in onDestroy.
     */
    private final MyHandler handler = new MyHandler(this);
    /**
     * Initial follow and like flags given to every placeholder NewsDetail built from a News, both
     * in init and in bindData.
     */
    private static final int FIND_FOLLOW_NO = 0;
    private static final int FIND_LIKE_NO = 0;


    /**
     * 在指定后的数据中，在第几个Item
     */
    int position = 0;
    private int isScroll = 100;

    private List<NewsDetail> myList = null;
    //测试取色列表
    ArrayList<Product> testProductList = new ArrayList<>();

    //菜单
    private PopupWindow popupWindow;
    /**
     * Rebuilt each time the product popup opens, bound to the product list of the entry that was
     * tapped.
     */
    RecyclerView rv_product_view;
    ProductAdapter productAdapter;
    /**
     * 页面间传递过来的选中位置
     */
    int selectedPosition = 0;

    /**
     * 需要绑定商品的新闻ID
     */
    private Long newsProductLable;

    /**
     * Current page of the paged list. onLoadMore increments it before a request, and the load
     * callbacks step it back when that page fails or comes back empty, so the next load-more asks
     * for the same page again.
     */
    private int mPage = DEFAULT_PATE;
    private int mType;

    @Override
    protected int getContentView()
    {
        return R.layout.activity_news_detail;
    }

    /**
     * Reads all launch parameters, builds the placeholder rows, wires the adapter, scroll listener
     * and touch callback, and starts the first page request itself only for the home-page case.
     */
    @Override
    protected void init(Bundle savedInstanceState)
    {
        SystemUtils.setStatusBarTextColor(getWindow(), true);

        // All launch parameters come from this nested bundle. Missing int and long keys read as 0
        // and a missing keyword reads as null, so a caller that omits news_url_flag gets
        // newsUrlType 0, which turns off reloads and load-more.
        Bundle bundle = getIntent().getBundleExtra("data");
        selectedPosition = bundle.getInt("position");
        playFlag = bundle.getInt("play_flag");
        newsList = bundle.getParcelableArrayList("news_list");
        mNewsId = bundle.getLong("news_id");
        newsFlag = bundle.getInt("news_flag");
        AppLogUtils.e("init newsFlag:" + newsFlag);
        newsUrlType = bundle.getInt("news_url_flag");
        // Paging continues from the caller's page: with news_page 3, the first load-more requests
        // page 4.
        mPage = bundle.getInt("news_page");
        category_id = bundle.getLong("category_id");
        mKeyword = bundle.getString("keyword");


        ib_back = (ImageButton) findViewById(R.id.ib_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        ib_back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            @Instrumented
            public void onClick(View v)
            {
                VdsAgent.onClick(this, v);
                finish();

            }
        });


        mRequestView = (RequestView) findViewById(R.id.request);
        mRequestView.setEmptyDescription("暂无数据");
        mRequestView.setEmptyButtonClick("刷新", new View.OnClickListener()
        {
            @Override
            @Instrumented
            public void onClick(View view)
            {
                VdsAgent.onClick(this, view);
                mRequestView.setVisibility(View.GONE);

                // Only a set endpoint can be reloaded; with newsUrlType 0 the button just hides
                // the placeholder.
                if (newsUrlType != 0)
                {
                    loadNewsDetailList();
                }
            }
        });

        mRequestView.setFailButtonClick("重新加载", new View.OnClickListener()
        {
            @Override
            @Instrumented
            public void onClick(View view)
            {
                VdsAgent.onClick(this, view);
                mRequestView.setVisibility(View.GONE);

                if (newsUrlType != 0)
                {
                    loadNewsDetailList();
                }
            }
        });

        mRefreshView = (SmartRefreshLayout) findViewById(R.id.refresh);
        mRecyclerView = (FeedRootRecyclerView) findViewById(R.id.news_detail_list);
        mRecyclerView.addItemDecoration(new NewsItemDecoration(this, true));
        // Refresh is disabled, so onRefresh only stops the indicator; new entries arrive only
        // through load-more or the first-page load below.
        mRefreshView.setEnableRefresh(false);
        mRefreshView.setOnRefreshListener(this);
        mRefreshView.setOnLoadMoreListener(this);


        // list is replaced before the adapter is built, so the adapter and every later notify call
        // work on this same list object.
        list = new ArrayList<>();
        myList = new ArrayList<>();
        if (newsList == null)
        {
            newsList = new ArrayList<>();
        }

        // Each passed News becomes a NewsDetail with only id, flag, aspect ratio and user copied.
        // Follow and like start at 0 and both counts at 0, and the other detail fields keep their
        // defaults here.
        for (int i = 0; i < newsList.size(); i++)
        {
            NewsDetail newsDetail = new NewsDetail();
            newsDetail.newsId = newsList.get(i).newsId;
            newsDetail.newsFlag = newsList.get(i).newsFlag;
            newsDetail.aspectRatio = newsList.get(i).aspectRatio;
            newsDetail.user = newsList.get(i).user;
            newsDetail.followFlag = FIND_FOLLOW_NO;
            newsDetail.likeFlag = FIND_LIKE_NO;
            newsDetail.likeCount = 0;
            newsDetail.commentCount = 0;
            AppLogUtils.e("请求之前的position:" + i + " newsId:" + newsList.get(i).newsId);
            list.add(newsDetail);
        }
        // This activity is registered as the receiver for the adapter's item callbacks, such as
        // product taps, deletion, labelling and colour testing.
        mNewsDetailAdapter = new NewsDetailAdapter(list, this, mApiUtils, this, this, playFlag, true);
        mNewsDetailAdapter.setOnClick(this);

        layoutManager = new WrapContentLinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        // The message 1 posted next runs on a later turn of the main looper, after init returns,
        // and then redraws the list, scrolls to selectedPosition and makes the list visible.
        mRecyclerView.setAdapter(mNewsDetailAdapter);
        //刷新列表并滚动到选中的位置
        handler.sendEmptyMessage(1);
        // Each scroll event refreshes the visible range and reruns autoPlayVideo, so playback
        // decisions follow the list continuously while it moves.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                // Can still scroll up but no longer down means the list has reached its bottom
                // edge.
                if (recyclerView.canScrollVertically(-1) && !recyclerView.canScrollVertically(1))
                {// bottom of list
                    isoNScrolledToBottom = true;
                }


                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                        .getLayoutManager();
                //第一个可见的item
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                //最后一个可见的item
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                autoPlayVideo(recyclerView);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                switch (newState)
                {
                    default:
                        break;
                }

            }
        });

        // Only the home-page entry (type 7) with newsFlag 1 shows the title, and it fetches the
        // first page itself when the caller passed no items. Every other launch shows the passed
        // list until the user loads more.
        if (newsUrlType == 7) //主页
        {
            if (newsFlag == 1)
            {
                tv_title.setVisibility(View.VISIBLE);
                if (newsList.size() <= 0)
                {
                    loadNewsDetailList();
                }
            }
        }


        mRecyclerView.setOnTouchEventCallBack(new FeedRootRecyclerView.OnTouchEventCallBack()
        {
            @Override
            public void onTouchEventCallBack()
            {
                //触摸列表时隐藏删除按钮
                if (mNewsDetailAdapter != null)
                {
                    mNewsDetailAdapter.hideDeleteView();
                }
            }
        });

        //关闭item局部刷新时的变化动画
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

    }


    /**
     * 视频自动播放
     *
     * @param rootView
     */

    private void autoPlayVideo(RecyclerView rootView)
    {
        // When only position 0 is visible, a single entry fills the screen. Its video is started
        // if it is idle or paused, without measuring how much of it shows.
        if (firstVisibleItem == 0 && lastVisibleItem == 0)
        {
            if (rootView.getChildAt(0) != null)
            { //一个Item的视频播放
                JZVideoPlayerStandard v;
                if (rootView != null && rootView.getChildAt(0) != null)
                {
                    v = (JZVideoPlayerStandard) rootView.getChildAt(0).findViewById(R.id.video);
                    if (v != null
                            && v.getVisibility() == View.VISIBLE
                            && (v.currentState == JZVideoPlayerStandard.CURRENT_STATE_NORMAL ||
                            v.currentState == JZVideoPlayerStandard.CURRENT_STATE_PAUSE))
                    { //控件可见且未播放或已暂停时开始播放
                        AppLogUtils.e("播放视频");
                        v.startVideo();
                    }
                }
            }
        }


        // Scans child views from index 0 up to lastVisibleItem and returns as soon as a child is
        // missing. The scan stops at the first video that is fully shown or is sliding out past
        // the top.
        for (int i = 0; i <= lastVisibleItem; i++)
        {
            if (rootView == null || rootView.getChildAt(i) == null)
            {
                return;
            }
            JZVideoPlayerStandard v = (JZVideoPlayerStandard) rootView.getChildAt(i).findViewById(R.id.video);
            if (v != null && v.getVisibility() == View.VISIBLE)
            {

                // getLocalVisibleRect gives the visible part in the view's own coordinates. For a
                // 600 px video, top 0 and bottom 600 means fully shown. Top 200 and bottom 600
                // means the top is cut off, and top 0 and bottom 400 means the bottom is cut off.
                Rect r = new Rect();
                v.getLocalVisibleRect(r);
                int height = v.getHeight();


                if (r.top == 0 && r.bottom >= height)
                {//视频完全显示，开始播放
                    if (v.currentState == JZVideoPlayerStandard.CURRENT_STATE_NORMAL ||
                            v.currentState == JZVideoPlayerStandard.CURRENT_STATE_PAUSE)
                    {
                        // Setting the state to preparing before startVideo means a further scroll
                        // event in the same gesture fails the normal-or-paused check and does not
                        // start the same video again.
                        v.currentState = JZVideoPlayerStandard.CURRENT_STATE_PREPARING;
                        v.startVideo();
                    }

                    // Stopping at the first fully shown video means at most one video is started
                    // per scroll event.
                    break;
                } else if (r.top > 0 && r.bottom == height && v.currentState != JZVideoPlayerStandard.CURRENT_STATE_NORMAL)
                {

                    // Top clipped while the bottom is still on screen, and the video is not idle:
                    // it is leaving past the top edge, so every player is released and the scan
                    // ends.
                    AppLogUtils.e("上滑：" + v.currentState);
                    AppLogUtils.e("视频布局向上滑动 滑出屏幕外面 停止播放 ");
                    JZVideoPlayer.releaseAllVideos();
                    break;
                } else if (r.top == 0 && r.bottom < height && v.currentState != JZVideoPlayerStandard.CURRENT_STATE_NORMAL)
                {
                    // Bottom clipped and not idle: the video is leaving past the bottom edge, so
                    // all players are released, but unlike the upward case the scan continues with
                    // the next child.
                    AppLogUtils.e("下滑：" + v.currentState);

                    AppLogUtils.e("视频布局向下滑动 滑出屏幕外面 停止播放 ");
                    JZVideoPlayer.releaseAllVideos();
                }
            }
        }
    }


    @Override
    protected void load(boolean isAutoRefresh)
    {

    }

    /**
     * Releases every video player whenever the screen leaves the foreground, so no video keeps
     * playing behind another activity.
     */
    @Override
    protected void onPause()
    {
        super.onPause();
        JZVideoPlayer.releaseAllVideos();
    }

    /**
     * Drops queued handler messages so none run after destruction. Also resets NewsDetailAdapter's
     * static comment, like, position and comment-size fields, because as statics they would
     * otherwise carry over into the next screen that uses the adapter.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        NewsDetailAdapter.isComment = false;
        NewsDetailAdapter.isLike = false;
        NewsDetailAdapter.mPosition = 0;
        NewsDetailAdapter.commentSize = 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "  requestCode:" + requestCode);
        AppLogUtils.e("onActivityResult:" + requestCode);
        // Request code 3 with NewsDetailAdapter.isComment set means a comment screen opened for
        // row NewsDetailAdapter.mPosition has returned. The flag is cleared first so that a later
        // result does not trigger the fetch again.
        if (requestCode == 3 && NewsDetailAdapter.isComment)
        {
            NewsDetailAdapter.isComment = false;
            // Fetches that entry's detail again. On success only two fields change: the comment
            // count, which comes from NewsDetailAdapter.commentSize rather than the response, and
            // the comment list. Message 0 then redraws just that row.
            mApiUtils.getNewsDetail(list.get(NewsDetailAdapter.mPosition).newsFlag, list.get(NewsDetailAdapter.mPosition).newsId,
                    new DialogCallback<NewsDetail>(FixedNewsDetailActivity.this, false)
                    {
                        @Override
                        public void onResponse(NewsDetail newsDetail)
                        {
                            list.get(NewsDetailAdapter.mPosition).commentCount = NewsDetailAdapter.commentSize;
                            list.get(NewsDetailAdapter.mPosition).commentList = newsDetail.commentList;
                            handler.sendEmptyMessage(0);
                        }

                        @Override
                        public void onFailure(boolean isNetworkError)
                        {
                            super.onFailure(isNetworkError);
                            AppLogUtils.e("onActivityResult:onFailure");

                        }
                    });
        }
        //为照片打标签商品
        if (requestCode == SwitchUtils.REQUEST_CODE_EDIT_LABLE)
        {
            // Product labels came back from the editor started in addLable; newsProductLable still
            // names the entry being labelled.
            if (resultCode == RESULT_OK)
            {
                Bundle bundle = data.getBundleExtra("data");
                ArrayList<Product> productList = bundle.getParcelableArrayList("product_list");
                bundle = new Bundle();
                String strProduct = "";
                // Builds a comma-separated id string: products 12, 34 and 56 give "12,34,56,", and
                // the trailing comma is cut off just below.
                for (int i = 0; i < productList.size(); i++)
                {
                    strProduct += productList.get(i).productId + ",";
                }

                //去除最后一个 ，符号
                if (strProduct != null && !strProduct.equals(""))
                {
                    strProduct = strProduct.substring(0, strProduct.length() - 1);
                }
                //调用接口标记商品
                if (!TextUtils.isEmpty(strProduct))
                {
                    // The chosen products are stored before the request because newsBindingGoods's
                    // success callback copies productLableList into the matching entry.
                    productLableList.clear();
                    productLableList.addAll(productList);
                    newsBindingGoods(newsProductLable, strProduct);

                }

                AppLogUtils.e("产品ID:" + strProduct);
            }
        }
        // Passed on for every request code so the share library can handle results of screens it
        // started itself.
        UShareUtils.onActivityResult(this, requestCode, resultCode, data);

    }

    /**
     * Runs after the server accepts the binding. For each entry with this id, it empties the
     * product list and the module product list, and removes every image label's product. It then
     * adds productLableList, so the new set replaces earlier labels instead of adding to them.
     */
    private void newsBindingGoods(final long newsId, String strProduct)
    {
        mApiUtils.newsBindingGoods(newsId, strProduct, new DialogCallback<Object>(this, true)
        {
            @Override
            public void onResponse(Object data)
            {
                for (NewsDetail newsDetail : list)
                {
                    if (newsId == newsDetail.newsId)
                    {

                        newsDetail.productList.clear();//总体的标签清空
                        if (newsDetail.newsProductList != null)
                        {
                            newsDetail.newsProductList.clear();//总的模块商品清空
                        }

                        if (newsDetail.newsImageList != null)
                        {
                            for (int i = 0; i < newsDetail.newsImageList.size(); i++)
                            {
                                if (newsDetail.newsImageList.get(i).labelList != null)
                                {
                                    for (int j = 0; j < newsDetail.newsImageList.get(i).labelList.size(); j++)
                                    {
                                        if (newsDetail.newsImageList.get(i).labelList.get(j).product != null)
                                        {
                                            newsDetail.newsImageList.get(i).labelList.get(j).product = null;

                                        }
                                    }
                                }
                            }
                        }

                        newsDetail.productList.addAll(productLableList);
                        mNewsDetailAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

    }


    @Override
    protected String getViewName()
    {
        return this.getClass().getSimpleName() + "-资讯详情";
    }

    /**
     * With newsUrlType 0 there is nothing to page, so the spinner stops at once. Otherwise the
     * page is advanced first: on page 1 a load-more requests page 2, and if page 2 fails or is
     * empty, mPage falls back to 1.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout)
    {
        if (newsUrlType != 0)
        {
            mPage++;
            loadNewsDetailList();
        } else
        {
            mRefreshView.finishLoadMore();
        }
    }

    /**
     * Refresh is disabled in init, so this only closes the indicator if it was ever shown.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout)
    {
        mRefreshView.finishRefresh();
    }


    /**
     * One callback serves every endpoint. Its behaviour depends on whether mPage still equals
     * DEFAULT_PATE when the response arrives: on the first page it replaces the list or shows a
     * placeholder, and on later pages it appends.
     */
    private void loadNewsDetailList()
    {
        AppLogUtils.e("loadNewsDetailList");
        DialogCallback callback = new DialogCallback<PagingParent<News>>(this, false)
        {
            @Override
            public void onResponse(PagingParent<News> data)
            {
                AppLogUtils.e("onResponse:" + mPage);
                // First page: a non-empty result replaces list through bindData, and an empty one
                // hides the list behind the empty placeholder.
                if (mPage == DEFAULT_PATE)
                {
                    mRefreshView.finishRefresh();
                    if (data.list != null && data.list.size() > 0)
                    {
                        bindData(true, data.list);
                    } else
                    {
                        showNoData();
                    }


                } else
                {
                    mRefreshView.finishLoadMore();
                    // Later page: results are appended; an empty page leaves list unchanged.
                    if (data.list != null && data.list.size() > 0)
                    {
                        bindData(false, data.list);
                    } else
                    {
                        mPage--;
                    }
                }
            }

            @Override
            public void onFailure(boolean isNetworkError)
            {
                super.onFailure(isNetworkError);
                // A first-page failure hides the list and shows the fail placeholder, whose button
                // reruns this method.
                if (mPage == DEFAULT_PATE)
                {
                    mRefreshView.finishRefresh();
                    mRefreshView.setVisibility(View.GONE);
                    mRequestView.setVisibility(View.VISIBLE);
                    mRequestView.setRequestViewType(RequestView.RequestViewType.fail);
                } else
                {
                    mRefreshView.finishLoadMore();
                    mPage--;
                }

            }
        };
        AppLogUtils.e("newsFlag:" + newsFlag + " mPage:" + mPage + " mNewsId:" + mNewsId + " newsUrlType:" + newsUrlType);
        // newsUrlType picks the request. Values without a case, including 0 and -1, send no
        // request. Cases 2 and 5 both run the keyword search.
        switch (newsUrlType)
        {
            case 1: //同品牌笔记
                mApiUtils.searchNewsWithProduct(mNewsId, mPage, callback);
                break;
            case 2: //关键字
                mApiUtils.searchNewsWithKeyword(mKeyword, mPage, callback);
                break;
            case 3: //相关笔记
                AppLogUtils.e("categoryId:" + category_id + "  productId:" + LipstickDetailsActivity.makeupNotesProductId);
                // category_id is narrowed to int. The product id is read from a static field of
                // LipstickDetailsActivity, so this call uses whatever product that screen last
                // stored there.
                mApiUtils.relevantNote(newsFlag, mPage, 1, (int) category_id, LipstickDetailsActivity.makeupNotesProductId, callback);
                break;
            case 4: //分类笔记
                mApiUtils.getCategoryNewsList(newsFlag, mPage, 1, (int) category_id, callback);

                break;
            case 6:
                // Cases 6, 8 and 7 call different getNewsList overloads: 6 without an id, 8 with
                // the page before mNewsId, and 7 with mNewsId before the page.
                mApiUtils.getNewsList(Integer.valueOf(newsFlag), Integer.valueOf(mPage), callback);
                break;
            case 5:
                mApiUtils.searchNewsWithKeyword(mKeyword, mPage, callback);
                break;
            case 8:
                mApiUtils.getNewsList(Integer.valueOf(newsFlag), Integer.valueOf(mPage), mNewsId, callback);
                break;
            case 7://主页
            {

                // The stored user is read here only for the log line that follows.
                User user = SharedUtils.getUser(FixedNewsDetailActivity.this);
                AppLogUtils.e("主页数据:newsFlag:" + newsFlag + "  mNewsId:" + mNewsId + " mPage:" + mPage + " mUser:" + user.userId);
                mApiUtils.getNewsList(Integer.valueOf(newsFlag), mNewsId, Integer.valueOf(mPage), callback);
            }
            break;
            case 9: //话题搜索
                mApiUtils.searchNewsTopic(mPage, mKeyword, callback);
                break;

        }

    }


    /**
     * A refresh clears list and makes the list visible again, since showNoData or the fail view
     * may have hidden it. Each News then becomes a placeholder like those built in init, and all
     * rows are redrawn.
     */
    private void bindData(boolean isRefresh, List<News> data)
    {
        if (isRefresh)
        {
            mRefreshView.setVisibility(View.VISIBLE);
            list.clear();
        }

        for (int i = 0; i < data.size(); i++)
        {
            NewsDetail newsDetail = new NewsDetail();
            newsDetail.newsId = data.get(i).newsId;
            newsDetail.newsFlag = data.get(i).newsFlag;
            newsDetail.aspectRatio = data.get(i).aspectRatio;
            newsDetail.user = data.get(i).user;
            AppLogUtils.e("----list: newsId----:" + data.get(i).newsId);
            newsDetail.followFlag = FIND_FOLLOW_NO;
            newsDetail.likeFlag = FIND_LIKE_NO;
            newsDetail.likeCount = 0;
            newsDetail.commentCount = 0;
            list.add(newsDetail);
        }
        mNewsDetailAdapter.notifyDataSetChanged();
    }

    /**
     * Hides the list and shows the placeholder in its empty state; the button listener bound here
     * also reruns loadNewsDetailList when an endpoint is set.
     */
    protected void showNoData()
    {
        mRequestView.setEmptyDescription("暂无数据");
        mRequestView.setFailButtonClick("刷新", new View.OnClickListener()
        {

            @Override
            @Instrumented
            public void onClick(View view)
            {
                VdsAgent.onClick(this, view);
                mRequestView.setVisibility(View.GONE);
                if (newsUrlType != 0)
                {
                    loadNewsDetailList();
                }
            }
        });
        mRefreshView.setVisibility(View.GONE);
        mRequestView.setVisibility(View.VISIBLE);
        mRequestView.setRequestViewType(RequestView.RequestViewType.empty);
    }

    /**
     * Opens the product popup only for a non-empty list; null and empty lists are ignored.
     */
    @Override
    public void onItemClick(List<Product> productList)
    {
        if (productList != null && productList.size() > 0)
        {
            openPopupWindow(productList);
        }
    }


    /**
     * 底部弹出菜单
     */
    private void openPopupWindow(List<Product> productList)
    {
        //首先判断，是否有菜单，
        if (popupWindow != null && popupWindow.isShowing())
        {
            // Returns while a popup is still showing, so repeated taps cannot stack several
            // windows.
            return;
        }
        //由layout资源文件导入view，供弹出窗口使用
        View menuView = LayoutInflater.from(this).inflate(R.layout.view_inquiry_popupwindow, null);
        // Full screen width and a fixed height of 375 dp, anchored to the bottom edge below.
        popupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(this, 375.0f));
        //设置弹出窗口特征
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Focusable and outside-touchable with a background set lets a tap outside or the back key
        // dismiss the window. The dismiss listener then restores full window brightness.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        //设置动画效果
        popupWindow.setAnimationStyle(R.style.PopupWindow);
        //从底部弹出
        popupWindow.showAtLocation(menuView, Gravity.BOTTOM, 0, 0);
        VdsAgent.showAtLocation(popupWindow, menuView, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                setBackgroundAlpha(1.0f);
            }
        });

        // Binds the close button and the product list before dimming the window.
        setOnPopupViewClick(menuView, productList);

        //后台颜色变换
        setBackgroundAlpha(0.4f);
    }

    /**
     * 设置按钮监听
     *
     * @param menuView
     */
    private void setOnPopupViewClick(View menuView, List<Product> productList)
    {
        // The close icon dismisses the popup, which runs the dismiss listener and restores the
        // window alpha.
        menuView.findViewById(R.id.iv_exit).setOnClickListener(new View.OnClickListener()
        {
            @Override
            @Instrumented
            public void onClick(View view)
            {
                VdsAgent.onClick(this, view);
                dismissWindow();
            }
        });

        rv_product_view = (RecyclerView) menuView.findViewById(R.id.rv_product_view);

        // The adapter keeps the list it is given and reads it by position when binding rows.
        productAdapter = new ProductAdapter(productList);

        LinearLayoutManager ms = new LinearLayoutManager(this);
        rv_product_view.setLayoutManager(ms);
        ms.setOrientation(LinearLayoutManager.VERTICAL);
        rv_product_view.setAdapter(productAdapter);

    }

    /**
     * 退出PopupWindow
     */
    private void dismissWindow()
    {
        if (popupWindow != null && popupWindow.isShowing())
        {
            popupWindow.dismiss();
        }
    }

    //当弹出PopupWindow时，背景alpha值改变，产生变暗的效果。
    public void setBackgroundAlpha(float bgAlpha)
    {
        // Changes the alpha of the whole activity window: 0.4 while the product popup is open, 1.0
        // after it is dismissed.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Stops every video before deleting, since the entry being removed may be playing. A
     * non-successful HTTP response, an empty body, or a status other than 200 counts as failure
     * and leaves list untouched.
     */
    @Override
    public void onItemDelete(final Long newId)
    {
        JZVideoPlayer.releaseAllVideos();
        mApiUtils.deleteNews(newId, new retrofit2.Callback<Result<Object>>()
        {
            @Override
            public void onResponse(Call<Result<Object>> call, Response<Result<Object>> response)
            {
                if (!response.isSuccessful() || response.body() == null || !Integer.valueOf(200).equals(response.body().status))
                {
                    Toast.makeText(FixedNewsDetailActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Posts EventLogin(true) on the default EventBus so subscribers elsewhere are
                // notified after a successful delete.
                EventBus.getDefault().post(new EventLogin(true));
                // Removes every entry whose id equals newId; Long.equals compares the values, not
                // the boxed objects.
                ListIterator<NewsDetail> productListIterator = list.listIterator();
                while (productListIterator.hasNext())
                {
                    NewsDetail productId = productListIterator.next();
                    if (newId.equals(productId.newsId))
                    {
                        productListIterator.remove();
                    }
                }

                // Once the last entry is removed there is nothing left to show, so the screen
                // closes instead of showing an empty list.
                if (list.size() == 0)
                {
                    finish();
                } else
                {
                    mNewsDetailAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<Result<Object>> call, Throwable t)
            {
                Toast.makeText(FixedNewsDetailActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Remembers which entry is being labelled and opens the label editor with the current products
     * wrapped in a one-element outer list. The result comes back in onActivityResult under
     * REQUEST_CODE_EDIT_LABLE.
     */
    @Override
    public void addLable(ArrayList<Product> productList, Long newsId)
    {
        newsProductLable = newsId;
        ArrayList<ArrayList<Product>> products = new ArrayList<>();
        products.add(productList);
        SwitchUtils.toEditProductLable(this, products, SwitchUtils.REQUEST_CODE_EDIT_LABLE, SwitchUtils.REQUEST_CODE_EDIT_LABLE);

    }

    /**
     * The products are copied into the field before the permission check because a grant can
     * arrive later, in onRequestPermissionsResult, which reads that field.
     */
    @Override
    public void onTestColor(ArrayList<Product> testProductList, boolean isFixedColor)
    {
        this.testProductList.clear();
        this.testProductList.addAll(testProductList);
        checkPermission(testProductList);
    }

    private void toTestColor(ArrayList<Product> testProductList)
    {
        SwitchUtils.toTestColor(this, testProductList, false);
    }

    /**
     * GRANTED opens the colour test at once and DENIED asks the system for every permission in
     * SplashActivity.PERMISSION_LIST. DENIED_TOO shows the settings dialog instead of asking
     * again.
     */
    private void checkPermission(ArrayList<Product> testProductList)
    {
        switch (PermissionUtils.checkPermissionList(this, SplashActivity.PERMISSION_LIST))
        {
            case GRANTED:
                toTestColor(testProductList);
                break;
            case DENIED:
                ActivityCompat.requestPermissions(this, SplashActivity.PERMISSION_LIST, BaseSwitchUtils.REQUEST_CODE_PERMISSION);
                break;
            case DENIED_TOO:
                toSetting();
                break;
        }
    }


    /**
     * Shows a dialog that cannot be cancelled by back or by touching outside. The positive button
     * opens this app's system settings page, and the negative button only closes the dialog.
     */
    private void toSetting()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("提示")
                .setMessage(getString(R.string.app_name) + " 需要\n" +
                        "读写手机存储\n" +
                        "访问手机相机\n" +
                        "访问麦克风设备\n" +
                        "否则会影响绝大部分功能使用, 请到 \"应用信息 -> 权限\" 中设置!")

                .setPositiveButton("去设置", new DialogInterface.OnClickListener()
                {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialogInterface, int i)
                    {
                        VdsAgent.onClick(this, dialogInterface, i);
                        BaseSwitchUtils.toSystemAppSetting(FixedNewsDetailActivity.this, getPackageName());
                    }
                })
                .setNegativeButton("暂不设置", new DialogInterface.OnClickListener()
                {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialogInterface, int i)
                    {
                        VdsAgent.onClick(this, dialogInterface, i);
                    }
                })
                .setCancelable(false);
        AlertDialog dialog = builder.show();
        VdsAgent.showAlertDialogBuilder(builder, dialog);
        dialog.setCanceledOnTouchOutside(false);

    }

    /**
     * Only this screen's permission request code is handled. If all permissions are granted, the
     * colour test opens with the saved products; otherwise the settings dialog is shown.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == BaseSwitchUtils.REQUEST_CODE_PERMISSION)
        {
            if (PermissionUtils.checkPermissionResult(grantResults))
            {
                toTestColor(testProductList);
            } else
            {
                toSetting();
            }
        }
    }


    /**
     * 菜单栏的搜索适配器
     */
    public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder>
    {
        List<Product> ssarchProductList;

        public ProductAdapter(List<Product> ssarchProductList)
        {
            this.ssarchProductList = ssarchProductList;
        }

        @Override
        public ProductAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_inquiry_product,
                    parent, false);
            return new ViewHolder(view);
        }

        /**
         * Tapping the image opens product details with a new Product that carries only the id.
         * Tapping the search icon opens the shop page with the product's display fields.
         */
        @Override
        public void onBindViewHolder(ProductAdapter.ViewHolder holder, final int position)
        {
            final Product product = ssarchProductList.get(position);
            holder.brand.setText("【" + product.brand + "】");
            holder.seriesName.setText("  " + product.seriesName);
            holder.color.setText("  " + product.colorNumber + " " + product.colorName + " " + product.colorDescribe);
            GlideUtils.displayNormalImage(ssarchProductList.get(position).productImage, holder.productImage);
            holder.productImage.setOnClickListener(new View.OnClickListener()
            {
                @Override
                @Instrumented
                public void onClick(View view)
                {
                    VdsAgent.onClick(this, view);
                    List<Product> productList = new ArrayList<>();
                    Product product1 = new Product();
                    product1.productId = product.productId;
                    productList.add(product1);
                    SwitchUtils.toLipstickDetails(FixedNewsDetailActivity.this, MySplitList.getCheckList(productList), 0);
                }
            });

            holder.iv_search.setOnClickListener(new View.OnClickListener()
            {
                @Override
                @Instrumented
                public void onClick(View view)
                {
                    VdsAgent.onClick(this, view);
                    // The item is read again by the position captured when the row was bound.
                    Product item = ssarchProductList.get(position);
                    //跳转到商品的购买页面
                    SwitchUtils.toShop(FixedNewsDetailActivity.this, item.productId, item.productImage, item.brand, item.seriesName, item.colorNumber, item.colorDescribe, item.colorName);
                }
            });
        }

        @Override
        public int getItemCount()
        {

            return ssarchProductList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder
        {
            TextView brand;
            LinearLayout ll_view;
            XCRoundRectImageView productImage;
            TextView color;
            TextView seriesName;
            ImageView iv_search;

            public ViewHolder(View view)
            {
                super(view);
                this.brand = (TextView) view.findViewById(R.id.brand);
                this.ll_view = (LinearLayout) view.findViewById(R.id.ll_view);
                this.productImage = (XCRoundRectImageView) view.findViewById(R.id.image);
                this.color = (TextView) view.findViewById(R.id.color);
                this.iv_search = (ImageView) view.findViewById(R.id.iv_search);

                this.seriesName = (TextView) view.findViewById(R.id.seriesName);
            }

        }
    }

    /**
     * Message codes: 0 redraws only row NewsDetailAdapter.mPosition, 1 redraws all rows, scrolls
     * to selectedPosition and shows the list, and 2 redraws all rows.
     */
    private class MyHandler extends Handler
    {
        private final WeakReference<FixedNewsDetailActivity> mActivity;

        public MyHandler(FixedNewsDetailActivity activity)
        {
            mActivity = new WeakReference<FixedNewsDetailActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg)
        {
            // Messages that arrive after the activity has been garbage-collected are ignored.
            FixedNewsDetailActivity activity = mActivity.get();
            if (activity != null)
            {
                switch (msg.what)
                {
                    case 0:
                        // Posted by the comment refresh in onActivityResult, so only the row whose
                        // comments changed is rebound.
                        mNewsDetailAdapter.notifyItemChanged(NewsDetailAdapter.mPosition);
                        break;
                    case 1:
                        mNewsDetailAdapter.notifyDataSetChanged();
                        AppLogUtils.e("selectedPosition:" + selectedPosition);
                        mRecyclerView.scrollToPosition(selectedPosition);
                        mRefreshView.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        mNewsDetailAdapter.notifyDataSetChanged();
                        break;
                }
            }
        }
    }
}
