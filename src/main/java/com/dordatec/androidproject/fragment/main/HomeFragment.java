/*
 * Builds the home screen: a pull-to-refresh, two-column staggered list whose header holds a banner
 * carousel, a video player, a product grid and a row of shortcut buttons that open other screens.
 * init wires every header view and listener once. load then fetches banners and bindData fills the
 * carousel. onRefresh and onLoadMore adjust mPage before calling load, so the callbacks can tell a
 * first-page reload from a paged request. Button clicks flow through onClick, and some of them are
 * gated by a login intercept, a runtime permission check or an effects license check. Results from
 * the QR scanner and the gallery picker come back through onActivityResult, which opens a user
 * page, a product detail page or the color-picking screen.
 */
package com.dordatec.androidproject.fragment.main;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZUserAction;
import cn.jzvd.JZVideoPlayer;

import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jwsd.libzxing.OnQRCodeListener;
import com.jwsd.libzxing.QRCodeManager;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.activity.SplashActivity;
import com.dordatec.androidproject.activity.product.ColorPickingActivity;
import com.dordatec.androidproject.activity.product.FullFaceActivity;
import com.dordatec.androidproject.adapter.HomeNewsAdapter;
import com.dordatec.androidproject.adapter.HomeProductAdapter;
import com.dordatec.androidproject.adapter.RecommendedNewsAdapter;
import com.dordatec.androidproject.app.UAppUtils;
import com.dordatec.androidproject.base.BaseFragment;
import com.dordatec.androidproject.model.Banner;
import com.dordatec.androidproject.model.Banners;
import com.dordatec.androidproject.model.EventPlay;
import com.dordatec.androidproject.model.News;
import com.dordatec.androidproject.model.User;
import com.dordatec.androidproject.net.DialogCallback;
import com.dordatec.androidproject.util.GrowingIOUtils;
import com.dordatec.androidproject.util.LoginUtils;
import com.dordatec.androidproject.util.MySplitList;
import com.dordatec.androidproject.util.SwitchUtils;
import com.dordatec.androidproject.view.HomeJiaoZiVideoPlaye;
import com.dordatec.androidproject.view.NewsItemDecoration;
import com.dordatec.androidproject.view.XCRoundRectImageView;
import com.dordatec.core.model.Product;
import com.dordatec.core.util.BaseSwitchUtils;
import com.dordatec.core.util.GlideUtils;
import com.dordatec.core.util.PermissionUtils;
import com.dordatec.core.util.ScreenUtils;
import com.dordatec.core.util.WidgetUtils;
import com.dordatec.core.view.GridViewNoSlide;
import com.dordatec.core.view.RequestView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.stx.xhb.xbanner.XBanner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sensetime.senseme.com.effects.CameraActivity;
import sensetime.senseme.com.effects.utils.STLicenseUtils;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener, OnBannerListener, View.OnClickListener {

    private static final int DEFAULT_PATE = 1;
    public static final int MODE_GALLERY_IMAGE = 2;
    public final int REQUEST_PICK_IMAGE_GALLERY = 100;
    /**
     * Holds the last level passed to play: 1 means the video was asked to play, and any other
     * value means it was asked to pause.
     */
    private int isPlay = 0;
    /**
     * Page index shared by load's callbacks: 1 marks a full reload and higher values mark a
     * load-more request; onRefresh resets it to 1 and onLoadMore increments it.
     */
    private int mPage = 1;

    /**
     * Backs both the banner carousel and OnBannerClick, and is refilled from the response on each
     * first-page load.
     */
    List<Banner> mBannerList = new ArrayList<>();

    List<Product> mProductList = new ArrayList<>();
    List<News> mNewsList = new ArrayList<>();
    ArrayList<News> mMyNewsList = new ArrayList<>();
    RequestView mRequestView;
    XBanner mBannerView;
    HomeJiaoZiVideoPlaye mMyJiaoZiVideoPlaye;
    XCRoundRectImageView imageView;
    RelativeLayout rl_recommended, rl_view_home_bg;
    SmartRefreshLayout mRefreshView;
    HomeProductAdapter mProductAdapter;
    GridViewNoSlide mProductView;
    HomeNewsAdapter mNewsAdapter;
    RecyclerView mNewsView;

    /**
     * Horizontal space in dp taken off the screen width before halving it to get the banner
     * height.
     */
    int mBannerReduceHeight = 30;
    /**
     * Read once in init to publish the current music-stream volume to the static field on
     * RecommendedNewsAdapter.
     */
    AudioManager mAudioManager;
    // 初始化计时器
    private Handler mHandler = new Handler();
    /**
     * When posted to mHandler, opens the camera effects screen, using the application context for
     * the intent.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            getActivity().startActivity(new Intent(HomeFragment.this.getActivity().getApplicationContext(), CameraActivity.class));
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.fragment_home;
    }

    @Override
    protected String getViewName() {
        // Page label for this fragment; init passes the same string to GrowingIOUtils as the page
        // name.
        return "试妆";
    }

    /**
     * Receives EventPlay posts on the main thread because init registers this fragment with the
     * default EventBus; the body does nothing with them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventPlay even) {
    }


    /**
     * With leve 1, resumes the header video from pause or starts it fresh from any other state;
     * any other value pauses it, but only while it is playing. Returns early, without recording
     * leve in isPlay, when the player is missing or hidden.
     */
    private void play(int leve) {
        if (mMyJiaoZiVideoPlaye == null || mMyJiaoZiVideoPlaye.getVisibility() == View.GONE)
            return;
        isPlay = leve;
        if (leve == 1) {
            if (mMyJiaoZiVideoPlaye != null) {
                // 从暂停状态恢复播放, 否则重新开始播放
                if (mMyJiaoZiVideoPlaye.currentState == JZVideoPlayer.CURRENT_STATE_PAUSE) {
                    // Resuming takes three steps in this order: report the resume action, restart
                    // the shared media engine, then move the player UI into its playing state.
                    mMyJiaoZiVideoPlaye.onEvent(JZUserAction.ON_CLICK_RESUME);
                    JZMediaManager.start();
                    mMyJiaoZiVideoPlaye.onStatePlaying();
                } else {
                    mMyJiaoZiVideoPlaye.startVideo();
                }
            }
        } else {
            if (mMyJiaoZiVideoPlaye != null) {
                // 正在播放时暂停
                if (mMyJiaoZiVideoPlaye.currentState == JZVideoPlayer.CURRENT_STATE_PLAYING) {
                    // Follows the same three-step order as resume, with the pause action, an
                    // engine pause and the paused UI state.
                    mMyJiaoZiVideoPlaye.onEvent(JZUserAction.ON_CLICK_PAUSE);
                    JZMediaManager.pause();
                    mMyJiaoZiVideoPlaye.onStatePause();
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Auto-play starts only once banners exist, so an empty carousel is not cycled; onStop
        // stops it without checking.
        if (mBannerList.size() > 0)
            mBannerView.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        mBannerView.stopAutoPlay();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        mRequestView = view.findViewById(R.id.request);
        mRequestView.setEmptyDescription("暂无数据");
        // Both the empty and the failure buttons hide the status view and reload with the loading
        // dialog; load's callbacks show the status view again if the new request is also empty or
        // fails.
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


        GrowingIOUtils.newInstance().setPageName(this, "试妆");

        mRefreshView = view.findViewById(R.id.refresh);
        // Load-more starts disabled, so pull-to-refresh is what drives load until it is enabled.
        mRefreshView.setEnableLoadMore(false);
        mRefreshView.setOnRefreshListener(this);
        mRefreshView.setOnLoadMoreListener(this);
        mNewsView = view.findViewById(R.id.news_list);
        mNewsView.setHasFixedSize(true);
        mNewsView.addItemDecoration(new NewsItemDecoration(getContext(), true));
        // Sets up a two-column vertical staggered grid. The header view is inflated with this list
        // as parent for its layout params but is not attached, and it is handed to HomeNewsAdapter
        // below.
        mNewsView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.view_header_home, mNewsView, false);
        // The status-bar spacer gets the real status bar height only from Lollipop on; older
        // versions collapse it to 0.
        int statusBarHeight = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? ScreenUtils.getStatusBarHeight() : 0;
        WidgetUtils.setWidgetHeight(headerView.findViewById(R.id.status_bar), statusBarHeight);
        mBannerView = headerView.findViewById(R.id.banner); //初始化 banner
        initBanner(mBannerView);  //初始化 banner
        mBannerView.setClipChildrenLeftRightMargin(ScreenUtils.dp2px(getContext(), 35));
        mBannerView.setViewPagerMargin(65);
        imageView = headerView.findViewById(R.id.iv_image);
        mMyJiaoZiVideoPlaye = headerView.findViewById(R.id.video);
        //背景显示背景图
        rl_view_home_bg = headerView.findViewById(R.id.rl_view_home_bg);
        rl_view_home_bg.setOnClickListener(this);//点击跳入
        //这里设置banner的宽高比例
        mBannerReduceHeight = 30;
        // Banner height is half of the screen width minus 30dp; for example, a 1080px screen at 3x
        // density gives (1080 - 90) / 2 = 495px.
        WidgetUtils.setWidgetHeight(mBannerView, (ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dp2px(getContext(), mBannerReduceHeight)) / 2);
        rl_recommended = headerView.findViewById(R.id.rl_recommended);
        rl_recommended.setOnClickListener(this);//点击跳入
        // The banner background is half the screen width minus the status bar height, for example
        // 1080 / 2 - 72 = 468px with a 72px status bar.
        WidgetUtils.setWidgetHeight(headerView.findViewById(R.id.banner_background), (ScreenUtils.getScreenWidth(getContext()) / 2) - ScreenUtils.getStatusBarHeight());
        mProductView = headerView.findViewById(R.id.product_list);
        // The product adapter is given mProductList, and bindData edits that same list in place
        // before calling notifyDataSetChanged.
        mProductAdapter = new HomeProductAdapter(mProductList);
        mProductView.setAdapter(mProductAdapter);
        headerView.findViewById(R.id.test_color).setOnClickListener(this);
        headerView.findViewById(R.id.color_list).setOnClickListener(this);
        headerView.findViewById(R.id.new_product).setOnClickListener(this);
        headerView.findViewById(R.id.ll_recommend).setOnClickListener(this);
        headerView.findViewById(R.id.collect_list).setOnClickListener(this);
        headerView.findViewById(R.id.recommend_product).setOnClickListener(this);
        //点击全脸彩妆
        headerView.findViewById(R.id.lya_full_face).setOnClickListener(this);
        headerView.findViewById(R.id.rl_btn_shise).setOnClickListener(this); //shise
        headerView.findViewById(R.id.rl_btn_quse).setOnClickListener(this); //quyang
        headerView.findViewById(R.id.rl_btn_color_table).setOnClickListener(this); //色阶表
        headerView.findViewById(R.id.rl_btn_recommend).setOnClickListener(this); //推荐
        headerView.findViewById(R.id.rl_btn_new_product).setOnClickListener(this); //最新商品
        headerView.findViewById(R.id.rl_btn_collection).setOnClickListener(this); //收藏
        // The news adapter receives the header view and half the screen width, matching the
        // two-column grid.
        mNewsAdapter = new HomeNewsAdapter(headerView, ScreenUtils.getScreenWidth(getContext()) / 2, mNewsList);
        mNewsView.setAdapter(mNewsAdapter);
        headerView.findViewById(R.id.scan).setOnClickListener(this);
        headerView.findViewById(R.id.search).setOnClickListener(this);
        headerView.findViewById(R.id.straw).setOnClickListener(this);

        //初始化音量管理器
        mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        //获取当前音量
        RecommendedNewsAdapter.current = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * Sets up click handling and image binding for each banner page. Clicks pass through the login
     * intercept, and a banner is opened only when its bannerUrl is non-empty.
     */
    private void initBanner(XBanner banner) {
        banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, final int position) {
                final Banner bannerOnclick = (Banner) model;
                SwitchUtils.toLoginWithIntercept(getContext(), new LoginUtils.OnLoginListener() {
                    @Override
                    public void onResult() {
                        if (bannerOnclick != null && !TextUtils.isEmpty(bannerOnclick.bannerUrl))
                            SwitchUtils.toBanner(getContext(), bannerOnclick.bannerId, bannerOnclick);
                    }
                });


            }
        });
        banner.loadImage(new XBanner.XBannerAdapter() {

            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                // Each page is inflated from the item_image_fillet layout given in bindData, so
                // the image view is looked up there and filled from the banner's bannerImage.
                XCRoundRectImageView image = view.findViewById(R.id.image);
                GlideUtils.displayNormalImage(((Banner) model).bannerImage, image);
            }
        });
    }

    /**
     * Requests the banner list with argument 2, and showLoading decides whether DialogCallback
     * shows a loading dialog. One callback serves both refresh and load-more and tells them apart
     * by mPage.
     */
    @Override
    protected void load(final boolean showLoading) {
        mApiUtils.getBannersList(2, new DialogCallback<Banners>(getContext(), showLoading) {
            @Override
            public void onResponse(Banners banners) {
                // On the first page, the refresh animation ends and then the data is bound; a null
                // response or one with no banners switches to the empty status view instead.
                if (mPage == 1) {
                    mRefreshView.finishRefresh();
                    if (banners != null && banners.bannerList.size() > 0)
                        bindData(true, banners);
                    else {
                        mRefreshView.setVisibility(View.GONE);
                        mRequestView.setVisibility(View.VISIBLE);
                        mRequestView.setRequestViewType(RequestView.RequestViewType.empty);
                    }
                } else {
                    // Later pages only end the load-more animation; nothing from the response is
                    // appended.
                    mRefreshView.finishLoadMore();
                }
            }

            @Override
            public void onFailure(boolean showLoading) {
                super.onFailure(showLoading);
                // A failed first page hides the list and shows the failure status view in its
                // place.
                if (mPage == 1) {
                    mRefreshView.finishRefresh();
                    mRefreshView.setVisibility(View.GONE);
                    mRequestView.setVisibility(View.VISIBLE);
                    mRequestView.setRequestViewType(RequestView.RequestViewType.fail);
                } else {
                    mRefreshView.finishLoadMore();
                    // Undoes onLoadMore's increment so the next load-more asks for the same page
                    // again; for example, mPage goes from 1 to 2 on load-more and back to 1 on
                    // failure.
                    mPage--;
                }
            }
        });
    }

    /**
     * Replaces all list contents with the new response when showLoading is true, which load always
     * passes. The refresh view is made visible again because an earlier empty or failed load may
     * have hidden it.
     */
    private void bindData(boolean showLoading, Banners banners) {
        if (showLoading) {
            mRefreshView.setVisibility(View.VISIBLE);
            mBannerList.clear();
            mProductList.clear();
            mNewsList.clear();
            mBannerList.addAll(banners.bannerList);
            // Auto-play runs only with two or more banners, so a single banner stays still.
            mBannerView.setAutoPlayAble(mBannerList.size() > 1);
            mBannerView.setBannerData(R.layout.item_image_fillet, mBannerList);
            // A single banner gets the same height, plus two extra 15dp arguments passed to this
            // WidgetUtils overload.
            if (mBannerList.size() == 1)
                WidgetUtils.setWidgetHeight(mBannerView, (ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dp2px(getContext(), mBannerReduceHeight)) / 2, ScreenUtils.dp2px(getContext(), 15), ScreenUtils.dp2px(getContext(), 15));
            mProductAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Pull-to-refresh resets to the first page and reloads without the loading dialog.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        //1.刷新
        mPage = 1;
        load(false);
    }

    /**
     * Advances to the next page before loading; the failure path in load steps it back.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        //1.上拉
        mPage += 1;
        load(false);
    }

    /**
     * Keeps the position captured at click time, and reads the banner from mBannerList only after
     * the login intercept calls back.
     */
    @Override
    public void OnBannerClick(final int position) {
        SwitchUtils.toLoginWithIntercept(getContext(), new LoginUtils.OnLoginListener() {
            @Override
            public void onResult() {
                SwitchUtils.toBanner(getContext(), mBannerList.get(position).bannerId);
            }
        });
    }

    //扫描二维码
    public void onScanQR(View v){
        // Starts the QR scanner on the host activity with request type 1; the listener callbacks
        // here only log.
        Log.e("ABC","onScanQR");
        QRCodeManager.getInstance()
                .with(getActivity())
                .setReqeustType(1)
                .scanningQRCode(new OnQRCodeListener() {
                    @Override
                    public void onCompleted(String result) {
                        Log.e("ABC"," 结果");
                    }

                    @Override
                    public void onError(Throwable errorMsg) {
                        Log.e("ABC"," 错误");
                    }

                    @Override
                    public void onCancel() {
                        Log.e("ABC"," 扫描任务取消了");
                    }
                });

    }
    //处理扫描二维码的结果
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Handles two request codes independently, 2000 for a scan result and
        // REQUEST_PICK_IMAGE_GALLERY for a picked image, and each needs RESULT_OK.
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("onActivityResult","HhomeFragment");

        if(resultCode == Activity.RESULT_OK && requestCode == 2000){
            String s = data.getStringExtra("result");
            Log.e("ABC","onScanQR s="+s);
            if(s!=null){
                //扫码成功 跳转页面
                try {
                    // Text containing the marker is read as a user code: it is split on '#' and
                    // the second piece is the user id, so "kouhongui#42" opens user 42. Any other
                    // text must be a whole product id, so "1005" opens that product. Non-numeric
                    // text or a missing second piece is caught below and only logged.
                    if(s.contains("kouhongui#")){
                        String[] split = s.split("#");
                        User user = new User();
                        user.userId=Long.valueOf(split[1]);
                        SwitchUtils.toUser(getActivity(), user,SwitchUtils.REQUEST_CODE_USER);
                    }else{

                        // The detail screen takes a list, so a stub product carrying only the id
                        // is wrapped by MySplitList.getCheckList and opened at index 0.
                        List<Product> list= new ArrayList<>();
                        Product product = new Product();
                        product.productId=Long.valueOf(s);
                        list.add(product);
                        SwitchUtils.toLipstickDetails(getContext(), MySplitList.getCheckList(list), 0);
                    }
                } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                    // 扫到的不是用户码也不是商品编号
                    Log.e("ABC","onScanQR invalid code");
                }

            }
        }

        if (requestCode == REQUEST_PICK_IMAGE_GALLERY
                && resultCode == getActivity().RESULT_OK) {
            // 打开相册的结果处理
            try {
                    // Opens color picking in gallery mode 2, with drawable index -1 and the picked
                    // image's Uri; any exception here is printed and the result is dropped.
                    startColorPicking(MODE_GALLERY_IMAGE,-1,data.getData());
               }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Nests mode and drawableIndex in a Bundle under the "bundle" extra and passes the image Uri
     * as a separate "imageUri" extra. It also sets the host activity's result to RESULT_OK with
     * that activity's own launching intent.
     */
    private void startColorPicking(int mMode,int pic, Uri selectedImage) {

        Intent intent = new Intent(getActivity(),
                ColorPickingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("mode", mMode);
        bundle.putInt("drawableIndex", pic);
        intent.putExtra("bundle", bundle);
        intent.putExtra("imageUri", selectedImage);
        getActivity().startActivity(intent);

        getActivity().setResult(Activity.RESULT_OK, getActivity().getIntent());
    }
    @Override
    @Instrumented
    public void onClick(View view) {
        // Dispatches header clicks by view id; ids with no case fall out of the switch with no
        // action, and rl_recommended breaks out explicitly.
        switch (view.getId()) {
            case R.id.lya_full_face:
                startActivity(new Intent(getActivity(), FullFaceActivity.class));
                break;
            case R.id.rl_btn_collection:
                // Collections go through the login intercept, and the destination opens only in
                // its callback.
                SwitchUtils.toLoginWithIntercept(getContext(), new LoginUtils.OnLoginListener() {
                    @Override
                    public void onResult() {
                        SwitchUtils.toCollectedProduct(getContext());
                    }
                });
                break;
            case R.id.rl_btn_color_table:
                  SwitchUtils.toColorList(getContext());
                break;
            case R.id.rl_btn_new_product:
                SwitchUtils.toNewProduct(getContext());
                break;
            case R.id.rl_btn_recommend:
                SwitchUtils.toRecommendProduct(getContext());
                break;
            case R.id.rl_btn_quse:
                // Any exception from the license check or from launching the picker is logged, and
                // the click ends there.
                try {
                    toPhotoPicker();
                } catch (Exception e) {
                    Log.e("HomeFragment Exception", "e:" + e.toString() + "");
                }
                break;
            // The try-on entry first checks the permission list that SplashActivity also uses.
            case R.id.rl_btn_shise:
                //shise
                checkPermission();
                break;
            case R.id.recommend_product:
                SwitchUtils.toRecommendProduct(getContext());
                break;
            case R.id.rl_recommended:
                break;
            case R.id.scan: //scan
                        onScanQR(view);
                break;
            case R.id.search: //search
                // Search opens with argument 3, an empty product list and index 0.
                SwitchUtils.toSearch(getActivity(), 3, new ArrayList<Product>(), 0);
                break;
        }
    }

    /**
     * 通知桌面更新应用角标上的未读数
     *
     * @param context
     * @param number
     */
    public static void vivoShortCut(Context context, String number) {
        // Finds the class name of this app's launch activity to identify its icon; this chain
        // needs getLaunchIntentForPackage to return an intent with a component.
        String canonicalName = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()).getComponent().getClassName();
        Intent n = new Intent("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM");
        n.putExtra("packageName", context.getPackageName());
        n.putExtra("className", canonicalName);
        // Normalizes the count before broadcasting: empty stays empty, values above 99 become
        // "99", values of 0 or below become "0", and others are kept. For example, "150" becomes
        // 99, "-3" becomes 0 and "7" stays 7.
        if (TextUtils.isEmpty(number)) {
            number = "";
        } else {
            int i = Integer.valueOf(number);
            if (i > 0) {
                if (i > 99) {
                    number = "99";
                }
            } else {
                number = "0";
            }
        }
        n.putExtra("notificationNum", Integer.parseInt(number));
        context.sendBroadcast(n);
    }

    /**
     * Behind the login intercept, opens try-on with an empty product list, wrapping the navigation
     * in start and end page events for "试妆".
     */
    private void toTestColor() {
        SwitchUtils.toLoginWithIntercept(getContext(), new LoginUtils.OnLoginListener() {
            @Override
            public void onResult() {
                UAppUtils.onPageStart("试妆");
                ArrayList<Product> list = new ArrayList<>();
                SwitchUtils.toTestColor(getContext(), list, false);
                UAppUtils.onPageEnd("试妆");
            }
        });
    }

    /**
     * Routes on the combined state of SplashActivity.PERMISSION_LIST: all granted opens try-on, a
     * denial asks again, and DENIED_TOO sends the user toward the app's settings.
     */
    private void checkPermission() {
        switch (PermissionUtils.checkPermissionList(getActivity(), SplashActivity.PERMISSION_LIST)) {
            case GRANTED: //有权限执行
                toTestColor();
                break;
            case DENIED:
                //如果有权限被拒, 再次请求权限
                requestPermissions(
                        SplashActivity.PERMISSION_LIST, BaseSwitchUtils.REQUEST_CODE_PERMISSION);
                break;
            case DENIED_TOO:
                //显示一个dialog对话框, 提示用户重新设置权限
                toSetting();
                break;
        }
    }

    /**
     * Shows a non-cancelable dialog listing the storage, camera and microphone needs; "去设置" opens
     * this app's system settings page and "暂不设置" only closes the dialog.
     */
    private void toSetting() {
        new AlertDialog.Builder(getContext())
                .setTitle("提示")
                .setMessage(getString(R.string.app_name) + " 需要\n" +
                        "读写手机存储\n" +
                        "访问手机相机\n" +
                        "访问麦克风设备\n" +
                        "否则会影响绝大部分功能使用, 请到 \"应用信息 -> 权限\" 中设置!")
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

        // Handles only the request made in checkPermission: success opens try-on, and any refusal
        // shows the settings dialog.
        if (requestCode == BaseSwitchUtils.REQUEST_CODE_PERMISSION) {
            //再次请求权限的回调
            if (PermissionUtils.checkPermissionResult(grantResults)) {
                //再次请求权限成功, 可以执行
                toTestColor();
            } else {
                //显示一个dialog对话框, 提示用户重新设置权限
                toSetting();
            }
        }
    }

    /**
     * The effects license must pass before the gallery opens; otherwise a toast is shown and
     * nothing is launched. The picked image comes back through onActivityResult under
     * REQUEST_PICK_IMAGE_GALLERY.
     */
    private void toPhotoPicker() {
        boolean result = STLicenseUtils.checkLicense(getActivity());
        if (!result) {
            Toast.makeText(getActivity(), "请检查License授权！", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICK_IMAGE_GALLERY);
    }
}
