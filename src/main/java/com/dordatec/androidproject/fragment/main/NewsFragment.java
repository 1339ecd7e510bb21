/*
 * Shows the home feed as a tab strip over four paged feed fragments, and drives publishing a new
 * image or video post. A video post starts with an EventUpload event: the draft is read back from
 * ACache under the keys mFileList, mProductList, topic, content, taggroup and videoTime, with the
 * cover at index 0 of mFileList and the video at index 1. A dense video is first compressed on a
 * background pool, then updateFile runs a resumable OSS upload, and releaseNewsBreakpoint submits
 * the post with the uploaded video key. Draft and upload flags kept through SharedUtils outlast
 * the process, so init can show a retry strip after an upload that never finished. The release
 * buttons go through checkPermission and then toTestColor, which picks the picker or a saved draft
 * from the stored draft value.
 */
package com.dordatec.androidproject.fragment.main;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadResult;
import com.esay.ffmtool.FfmpegTool;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.activity.SplashActivity;
import com.dordatec.androidproject.adapter.LazyFragmentPagerAdapter;
import com.dordatec.androidproject.base.BaseFragment;
import com.dordatec.androidproject.fragment.NewsListFragment;
import com.dordatec.androidproject.model.Banner;
import com.dordatec.androidproject.model.Banners;
import com.dordatec.androidproject.model.EventPlay;
import com.dordatec.androidproject.model.EventTop;
import com.dordatec.androidproject.model.EventUpload;
import com.dordatec.androidproject.model.ReleaseResult;
import com.dordatec.androidproject.model.Topic;
import com.dordatec.androidproject.model.User;
import com.dordatec.androidproject.net.DialogCallback;
import com.dordatec.androidproject.util.GrowingIOUtils;
import com.dordatec.androidproject.util.SharedUtils;
import com.dordatec.androidproject.util.SwitchUtils;
import com.dordatec.androidproject.view.OnlineReminderDialogView;
import com.dordatec.androidproject.view.XCRoundRectImageView;
import com.dordatec.core.model.ImageItem;
import com.dordatec.core.model.Product;
import com.dordatec.core.model.TagGroup;
import com.dordatec.core.util.ACache;
import com.dordatec.core.util.AppLogUtils;
import com.dordatec.core.util.BaseSwitchUtils;
import com.dordatec.core.util.FileUtils;
import com.dordatec.core.util.GlideUtils;
import com.dordatec.core.util.OSSFileUpload;
import com.dordatec.core.util.PermissionUtils;
import com.dordatec.core.util.ScreenUtils;
import com.dordatec.core.util.SystemUtils;
import com.dordatec.core.util.WidgetUtils;
import com.stx.xhb.xbanner.XBanner;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The four feed tabs are told apart by their visible titles, which are compared as strings in the
 * EventTop handler, onTabReselected and updateTabView, so any title change must be made in all of
 * those places.
 */
public class NewsFragment extends BaseFragment implements View.OnClickListener {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventPlay message) {
        // Any play value other than 1 stops playback in the recommended feed, whatever tab is
        // showing.
        if (message.play == 1) {
            if (selectString.equals("精选")) {

            }
        } else {
            mRecommendedFragment.isPlay(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventTop message) {
        // Scrolls the feed of whichever tab updateTabView last recorded in selectString; the cases
        // must match the titles added in init.
        if (message.isTop) {
            switch (selectString) {
                case "关注":
                    mLikeNewsListFragment.scrollToPosition();
                    break;
                case "发现":
                    mAllNewsListFragment.scrollToPosition();
                    break;
                case "精选":
                    mRecommendedFragment.scrollToPosition();
                    break;
                case "喜欢":
                    mMyLikeNewsListFragment.scrollToPosition();
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventUpload message) {
        // The handler runs on the main thread because of ThreadMode.MAIN, so the view updates
        // below touch the upload strip directly. It expects mFileList to hold at least two
        // entries, a cover and a video.
        if (message.isUpload) {

            ACache mCache = ACache.get(getContext());
            List<ImageItem> mFileList = JSON.parseArray(mCache.getAsString("mFileList"), ImageItem.class);
            String videoTime = mCache.getAsString("videoTime");
            // The compression target built in commpress lies under a directory named compress, so
            // a video path that already contains that word is taken as already compressed and goes
            // straight to upload.
            if (mFileList.get(1).path.contains("compress")) {
                updateFile();
            } else {
                //大于300大概是需要压缩的额
                if (!TextUtils.isEmpty(videoTime) && Integer.valueOf(videoTime) > 0) {
                    // The file size from getFileOrFilesSize is divided by the video length, and a
                    // result above 300 triggers compression. For example, a size value of 9000
                    // over 20 seconds gives 450 and compresses, while 4000 over 20 gives 200 and
                    // uploads directly.
                    if (FileUtils.getFileOrFilesSize(mFileList.get(1).path, 2) / Integer.valueOf(videoTime) > 300) {
                        // Draft value 2 is written before compression starts, so if the process
                        // dies now, the release buttons later reopen the video draft through
                        // toVideoRelease.
                        SharedUtils.saveDraft(getContext(), 2);
                        GlideUtils.displayNormalImage(new File(mFileList.get(0).path), iv_release_image);
                        tv_release_tontent.setText("压缩中..");
                        iv_again.setVisibility(View.GONE);

                        mProgressBar.setProgress(0);
                        SharedUtils.saveIsFileUpload(getContext(), true);
                        ll_upload.setVisibility(View.VISIBLE);
                        commpress(mFileList.get(1).path);
                    } else {
                        updateFile();
                    }
                } else {
                    updateFile();
                }
            }
        }
    }

    /**
     * Views of the upload status strip: the cover thumbnail, a retry button, a status text, the
     * strip container and the upload progress bar. updateFile, releaseNewsBreakpoint and the
     * EventUpload handler all update them.
     */
    XCRoundRectImageView iv_release_image;
    ImageView iv_again;
    TextView tv_release_tontent;
    LinearLayout ll_upload;
    ProgressBar mProgressBar;

    /**
     * This field is static, so the double-tap window is shared by every instance of this fragment.
     */
    private static long lastClickTime;//这是最后一次点击时间
    private static final long DOUBLE_TIME = 500;//这是双击的区间时间间隔 ms

    ViewPager mPagerView;
    LazyFragmentPagerAdapter mLazyFragmentPagerAdapter;
    List<String> mTitleList = new ArrayList<>();
    List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Title of the tab selected last, set in updateTabView. It starts as "发现" because that tab is
     * added first and is shown first.
     */
    private String selectString = "发现";
    XBanner xBanner;
    List<Banner> mBannerList = new ArrayList<>();


    /**
     * These point to the same instances held in mFragmentList, so the event handlers and tab
     * callbacks can reach each feed directly.
     */
    RecommendedNewsFragment mRecommendedFragment;
    NewsListFragment mMyLikeNewsListFragment;
    NewsListFragment mLikeNewsListFragment;
    NewsListFragment mAllNewsListFragment;


    TabLayout tablayout;
    RelativeLayout rl_image;
    RelativeLayout rl_video;
    LinearLayout ll_delete_bg;


    /**
     * Kind of post picked in the release panel, 1 for image and 2 for video. It is set in onClick
     * and read by toTestColor once permissions are granted.
     */
    private int type = 1;
    /**
     * Runs compression jobs off the main thread. It is shut down in onDestroy, and tasks already
     * submitted may still finish after that.
     */
    ExecutorService executorService = Executors.newFixedThreadPool(3);

    OnlineReminderDialogView onlineReminderDialogView;

    @Override
    protected void load(boolean isBackRefresh) {

    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_news;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops video playback in the recommended feed whenever this fragment leaves the
        // foreground.
        mRecommendedFragment.isPlay(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in init. ffmpegTool and the executor are released here as
        // well, which assumes init already ran.
        EventBus.getDefault().unregister(this);
        ffmpegTool.relase();
        executorService.shutdown();
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        // Registration must happen before any EventPlay, EventTop or EventUpload can reach the
        // handlers above.
        EventBus.getDefault().register(this);
        View status_bar = view.findViewById(R.id.status_bar);
        // Below Lollipop the spacer gets zero height; from Lollipop on it takes the status bar
        // height so the content sits below the bar.
        int width = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ? 0 : ScreenUtils.getStatusBarHeight();
        WidgetUtils.setWidgetHeight(status_bar, width);

        iv_release_image = view.findViewById(R.id.iv_release_image);
        iv_again = view.findViewById(R.id.iv_again);
        tv_release_tontent = view.findViewById(R.id.tv_release_tontent);
        mProgressBar = view.findViewById(R.id.pb_upload);
        ll_upload = view.findViewById(R.id.ll_upload);

        // Retry hides the strip and reopens the saved video draft in the release screen instead of
        // restarting the upload here.
        iv_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_upload.setVisibility(View.GONE);
                toVideoRelease();
            }
        });


        // updateFile clears this flag before an upload and only onSuccess sets it back to true. A
        // false value at startup therefore means the last upload failed or the process ended
        // mid-upload, so the strip comes back showing the cover and the retry button.
        if (!SharedUtils.getIsFileBreakpointUpload(getContext())) {
            ACache mCache = ACache.get(getContext());
            List<ImageItem> mFileList = JSON.parseArray(mCache.getAsString("mFileList"), ImageItem.class);

            GlideUtils.displayNormalImage(new File(mFileList.get(0).path), iv_release_image);
            ll_upload.setVisibility(View.VISIBLE);
            iv_again.setVisibility(View.VISIBLE);
            tv_release_tontent.setText("上传失败请重试");
        }

        tablayout = view.findViewById(R.id.tablayout);
        tablayout.setTabGravity(TabLayout.GRAVITY_FILL);
        mPagerView = view.findViewById(R.id.pager);
        ll_delete_bg = view.findViewById(R.id.ll_delete_bg);
        rl_image = view.findViewById(R.id.rl_image);
        rl_image.setOnClickListener(this);
        rl_video = view.findViewById(R.id.rl_video);
        rl_video.setOnClickListener(this);

        // Titles and fragments are added in the same order, because the adapter pairs them by
        // index and each fragment is tagged with the title at the same position.
        mTitleList.add("发现");
        mTitleList.add("精选");
        mTitleList.add("关注");
        mTitleList.add("喜欢");

        mAllNewsListFragment = NewsListFragment.newInstance(2);
        mFragmentList.add(mAllNewsListFragment);
        GrowingIOUtils.newInstance().setPageName(mAllNewsListFragment, "发现");
        mRecommendedFragment = new RecommendedNewsFragment();
        mFragmentList.add(mRecommendedFragment);
        GrowingIOUtils.newInstance().setPageName(mRecommendedFragment, "精选");
        mLikeNewsListFragment = NewsListFragment.newInstance(1);
        mFragmentList.add(mLikeNewsListFragment);
        GrowingIOUtils.newInstance().setPageName(mLikeNewsListFragment, "关注");
        mMyLikeNewsListFragment = NewsListFragment.newInstance(4);
        mFragmentList.add(mMyLikeNewsListFragment);
        GrowingIOUtils.newInstance().setPageName(mMyLikeNewsListFragment, "喜欢");

        view.findViewById(R.id.search).setOnClickListener(this);

        view.findViewById(R.id.ib_live).setOnClickListener(this);
        view.findViewById(R.id.ib_release).setOnClickListener(this);


        mLazyFragmentPagerAdapter = new LazyFragmentPagerAdapter(getChildFragmentManager(), mTitleList, mFragmentList);
        mLazyFragmentPagerAdapter.setTitleColor(true);
        mPagerView.setAdapter(mLazyFragmentPagerAdapter);
        tablayout.setupWithViewPager(mPagerView);

        // Custom tab views are set after setupWithViewPager creates the tabs. updateTabView and
        // onTabReselected read the mTv_Title text from these views.
        for (int i = 0; i < tablayout.getTabCount(); i++) {
            tablayout.getTabAt(i).setCustomView(mLazyFragmentPagerAdapter.getTabView(i, getContext()));
        }

        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabView(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabView(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Two reselects of the same tab within DOUBLE_TIME count as a double tap and
                // scroll that feed to the top. For example, taps at 1000 ms and 1300 ms are 300 ms
                // apart, under 500, so the feed scrolls. lastClickTime is updated on every
                // reselect either way.
                long currentTime = System.currentTimeMillis();//获取系统时间
                if (currentTime - lastClickTime < DOUBLE_TIME) {
                    TextView mTv_title = tab.getCustomView().findViewById(R.id.mTv_Title);
                    if (mTv_title.getText().toString().equals("发现")) {
                        mAllNewsListFragment.scrollToPosition();
                    } else if (mTv_title.getText().toString().equals("精选")) {
                        mRecommendedFragment.scrollToPosition();
                    } else if (mTv_title.getText().toString().equals("关注")) {
                        mLikeNewsListFragment.scrollToPosition();
                    } else if (mTv_title.getText().toString().equals("喜欢")) {
                        mMyLikeNewsListFragment.scrollToPosition();
                    }
                }
                lastClickTime = currentTime;
            }
        });

        // Created here so onDestroy can always release it; commpress fetches it again before each
        // use.
        ffmpegTool = FfmpegTool.getInstance(getActivity());
    }

    private void updateFile() {
        // Reads the draft again from the cache rather than taking arguments, so a path that
        // commpress rewrote is picked up.
        ACache mCache = ACache.get(getContext());
        List<ImageItem> mFileList = JSON.parseArray(mCache.getAsString("mFileList"), ImageItem.class);
        GlideUtils.displayNormalImage(new File(mFileList.get(0).path), iv_release_image);
        iv_release_image.setRound(8);
        // An empty video path leaves the strip and flags unchanged and starts no upload.
        if (!TextUtils.isEmpty(mFileList.get(1).path)) {
            tv_release_tontent.setText("上传中..");
            iv_again.setVisibility(View.GONE);
            SharedUtils.saveIsFileUpload(getContext(), true);
            ll_upload.setVisibility(View.VISIBLE);
            // The remote object key is the local file name under a video/ prefix. The same key is
            // passed on to the post request so the server can find the uploaded file.
            String videoPath = "video/" + new File(mFileList.get(1).path).getName();
            // Cleared before the upload starts and set again only on success, which lets init
            // detect an unfinished upload after a restart.
            SharedUtils.saveIsFileBreakpointUpload(getContext(), false);
            OSSFileUpload.newInstance(getContext()).breakpointUpload(videoPath, mFileList.get(1).path, new OSSProgressCallback<ResumableUploadRequest>() {
                @Override
                public void onProgress(ResumableUploadRequest request, long currentSize, long totalSize) {
                    // Converts bytes sent to a whole percentage. For example, 512 of 2048 bytes
                    // gives 25.0, which becomes 25. A total of zero gives NaN, and intValue turns
                    // NaN into 0.
                    int progressFood = Double.valueOf((double) currentSize / totalSize * 100).intValue();
                    mProgressBar.setProgress(progressFood);

                }
            }, new OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult>() {
                @Override
                public void onSuccess(ResumableUploadRequest request, ResumableUploadResult result) {
                    // Marks the file upload as complete and clears the draft before the post
                    // itself is submitted. A later post failure sets the draft back to 2.
                    SharedUtils.saveIsFileBreakpointUpload(getContext(), true);
                    SharedUtils.saveDraft(getContext(), 0);
                    releaseNewsBreakpoint(mCache, videoPath);

                }

                @Override
                public void onFailure(ResumableUploadRequest request, ClientException clientException, ServiceException serviceException) {
                    SharedUtils.saveIsFileBreakpointUpload(getContext(), false);
                    SharedUtils.saveIsFileUpload(getContext(), false);
                    SharedUtils.saveDraft(getContext(), 2);
                    // The fragment may already be detached when the callback arrives; in that case
                    // only the stored flags are updated.
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                iv_again.setVisibility(View.VISIBLE);
                                tv_release_tontent.setText("上传失败请重试");
                                Toast toast = Toasty.success(getContext(), "发布失败", Toast.LENGTH_SHORT, false);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Submits the post once the video is uploaded. It sends the remaining file list, the
     * comma-joined product ids, the cached topic and text, and the remote video key.
     */
    private void releaseNewsBreakpoint(final ACache mCache, String videoPath) {
        List<ImageItem> mFileList = JSON.parseArray(mCache.getAsString("mFileList"), ImageItem.class);
        // The local path is captured before removal so the success callback can delete the local
        // file, which is either the original or the compressed copy.
        final String localVideoPath = mFileList.get(1).path;//视频本地路径
        // Removing index 1 drops the video entry, so the submitted list no longer contains the
        // local video file; the video is referenced only by videoPath.
        mFileList.remove(1);
        AppLogUtils.e("上传图片路径：" + mFileList.get(0).path);
        List<Product> mProductList = JSON.parseArray(mCache.getAsString("mProductList"), Product.class);

        String version = "v" + SystemUtils.getAppBuildVersion(getContext());
        String mTopicList = mCache.getAsString("topic");
        String content = mCache.getAsString("content");
        ArrayList<String> tagIds = new ArrayList<>();
        // The tag list always holds one empty string, because video posts send no tags.
        tagIds.add("");
        ArrayList<String> productIds = new ArrayList<>();

        StringBuffer productIdSb = new StringBuffer();
        productIdSb.append("");
        if (mProductList != null) {
            // Joins product ids with commas and no trailing separator. For example, ids 11, 12 and
            // 13 give "11,12,13", and a null or empty product list gives an empty string.
            for (int i = 0; i < mProductList.size(); i++) {
                Product product = mProductList.get(i);
                if (i != mProductList.size() - 1) {
                    productIdSb.append(product.productId);
                    productIdSb.append(",");
                } else {
                    productIdSb.append(product.productId);
                }
            }
        }
        productIds.add(productIdSb.toString());

        AppLogUtils.e("productSb.toString():" + productIdSb.toString());

        // The first argument 2 is the same value this code uses for video elsewhere, as in type
        // and the video draft state.
        mApiUtils.releaseNewsBreakpoint(2, content, mTopicList, mFileList, tagIds, productIds, version, videoPath, new DialogCallback<ReleaseResult>(getContext(), false) {
            @Override
            public void onResponse(ReleaseResult releaseResult) {
                // A successful post clears both the draft and the in-progress flag, so the release
                // buttons open the picker again.
                SharedUtils.saveDraft(getContext(), 0);
                SharedUtils.saveIsFileUpload(getContext(), false);
                //删除本地地址，或删除转码地址
                File file = new File(localVideoPath);
                if (file.exists()) {
                    file.delete();
                }
                mProgressBar.setProgress(0);
                ll_upload.setVisibility(View.GONE);
                Toast toast = Toasty.success(getContext(), "发布成功", Toast.LENGTH_SHORT, false);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }

            @Override
            public void onFailure(boolean isNetWorkError) {
                AppLogUtils.e("网络出问题");
                // The upload itself succeeded, but the post did not; draft 2 keeps the video draft
                // so retry reopens it through toVideoRelease.
                SharedUtils.saveDraft(getContext(), 2);
                SharedUtils.saveIsFileUpload(getContext(), false);

                iv_again.setVisibility(View.VISIBLE);
                tv_release_tontent.setText("上传失败请重试");
                mProgressBar.setProgress(0);
                Toast toast = Toasty.success(getContext(), "发布失败", Toast.LENGTH_SHORT, false);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }

        });
    }


    /**
     * Click handling and image binding are set before the data request so the banner is ready when
     * data arrives.
     */
    private void initBanner() {
        xBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                Banner mBanner = (Banner) model;
                if (mBanner != null) {
                    // A banner without a URL is not clickable.
                    if (!TextUtils.isEmpty(mBanner.bannerUrl)) {
                        SwitchUtils.toBanner(getContext(), mBanner.bannerId, mBanner);
                    }
                }
            }
        });
        xBanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                XCRoundRectImageView mImageView = view.findViewById(R.id.image);
                Banner mBanner = (Banner) model;
                GlideUtils.displayNormalImage(mBanner.bannerImage, mImageView);
            }
        });
        mApiUtils.getBannersList(1, new DialogCallback<Banners>(getContext(), false) {
            @Override
            public void onResponse(Banners response) {
                // An empty or null banner list leaves the banner's visibility as it was.
                if (response != null && response.bannerList != null && response.bannerList.size() > 0) {
                    xBanner.setVisibility(View.VISIBLE);
                    mBannerList.clear();
                    mBannerList.addAll(response.bannerList);
                    // Auto-play is turned on only when there is more than one banner, so a single
                    // banner does not cycle.
                    xBanner.setAutoPlayAble(mBannerList.size() > 1);
                    xBanner.setBannerData(R.layout.item_image_fillet, mBannerList);
                    xBanner.startAutoPlay();
                }
            }

            @Override
            public void onFailure(boolean isNetWorkError) {
                super.onFailure(isNetWorkError);
                xBanner.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected String getViewName() {
        return "发现";
    }

    /**
     * Selected tabs get 25sp text with a 2dp top margin. Unselected tabs get 13sp text with a 15dp
     * top margin, so the smaller titles line up lower.
     */
    private void updateTabView(TabLayout.Tab tab, boolean isSelect) {
        TextView mTv_title = tab.getCustomView().findViewById(R.id.mTv_Title);
        if (isSelect) {
            mTv_title.getPaint().setFakeBoldText(true);
            mTv_title.setTextSize(25f);
            LinearLayout.LayoutParams params
                    = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, ScreenUtils.dp2px(getContext(), 2), 0, 0);
            mTv_title.setLayoutParams(params);
        } else {
            mTv_title.getPaint().setFakeBoldText(true);
            mTv_title.setTextSize(13f);
            LinearLayout.LayoutParams params
                    = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, ScreenUtils.dp2px(getContext(), 15), 0, 0);
            mTv_title.setLayoutParams(params);
        }
        if (isSelect) {
            // Records the active tab for the EventTop handler. Selecting any tab other than "精选"
            // stops playback in the recommended feed, and "关注" and "喜欢" also jump back to the top.
            selectString = mTv_title.getText().toString();
            if (!mTv_title.getText().toString().equals("精选")) {
                if (mTv_title.getText().toString().equals("关注")) {
                    mLikeNewsListFragment.scrollToPosition();
                    mRecommendedFragment.isPlay(false);
                } else if (mTv_title.getText().toString().equals("喜欢")) {
                    mMyLikeNewsListFragment.scrollToPosition();
                    mRecommendedFragment.isPlay(false);
                } else {
                    mRecommendedFragment.isPlay(false);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    FfmpegTool ffmpegTool;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_live:
                break;
            case R.id.ib_release:
                // Toggles the panel that holds the image and video release choices.
                if (ll_delete_bg.getVisibility() == View.VISIBLE) {
                    ll_delete_bg.setVisibility(View.GONE);
                } else {
                    ll_delete_bg.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.search:
                SwitchUtils.toSearch(getActivity(), 1, new ArrayList<Product>(), 0);
                GrowingIOUtils.newInstance().setTrack("home_search_click");
                break;
            case R.id.indicator:
                Toast toast = Toasty.success(getContext(), "切换抖音", Toast.LENGTH_SHORT, false);
                toast.show();
                break;
            case R.id.rl_image:
                // type must be set before checkPermission, because toTestColor reads it once
                // permission is granted, possibly later from onRequestPermissionsResult.
                type = 1;
                checkPermission();
                break;
            case R.id.rl_video:
                type = 2;
                checkPermission();
                break;
        }
    }

    private void toTestColor() {
        // Routes by the stored draft value: 0 opens the picker for the type chosen, 1 reopens a
        // saved image draft, and 2 reopens a saved video draft. Any other value does nothing.
        switch (SharedUtils.getDraft(getContext())) {
            case 0:
                if (type == 1) {
                    // The two calls differ only in the second-to-last argument, which takes the
                    // type value: 1 for image, 2 for video.
                    SwitchUtils.toImageVideoReleaseActivity(getActivity(), false, true, false, 9, 1000, 1, 1);
                    ll_delete_bg.setVisibility(View.GONE);
                } else {
                    SwitchUtils.toImageVideoReleaseActivity(getActivity(), false, true, false, 9, 1000, 2, 1);
                    ll_delete_bg.setVisibility(View.GONE);
                }
                break;
            case 1:
                toImageRelease();
                break;
            case 2:
                toVideoRelease();
                break;
        }
    }

    private void toImageRelease() {
        ACache mCache = ACache.get(getContext());
        List<Product> mProductList = JSON.parseArray(mCache.getAsString("mProductList"), Product.class);

        List<ImageItem> mFileList = JSON.parseArray(mCache.getAsString("mFileList"), ImageItem.class);
        // Copied into an ArrayList because the navigation call needs that type.
        ArrayList<ImageItem> mImageList = new ArrayList<>(mFileList);
        List<TagGroup> mTags = JSON.parseArray(mCache.getAsString("taggroup"), TagGroup.class);

        ArrayList<ArrayList<TagGroup>> tagGroups = new ArrayList<>();
        ArrayList<ArrayList<Product>> products = new ArrayList<>();
        String textContent = mCache.getAsString("content");
        // Builds tag and product lists that run parallel to the images, where only the first image
        // gets the cached tags and products. For example, three images give tag groups of all
        // tags, empty and empty.
        for (int i = 0; i < mFileList.size(); i++) {
            ArrayList<TagGroup> mTagItems = new ArrayList<>();
            ArrayList<Product> mProductItems = new ArrayList<>();
            if (i == 0) {
                if (mTags != null) {
                    mTagItems.addAll(mTags);
                }
                if (mProductList != null) {
                    mProductItems.addAll(mProductList);
                }
                tagGroups.add(mTagItems);
                products.add(mProductItems);
            } else {
                tagGroups.add(mTagItems);
                products.add(mProductItems);
            }
        }
        Topic topic = new Topic();
        String mTopicList = mCache.getAsString("topic");
        // An empty cached topic leaves topicContent as the Topic default.
        if (!TextUtils.isEmpty(mTopicList)) {
            topic.topicContent = mTopicList;
        }
        SwitchUtils.toReleaseImageNews(getContext(), mImageList, tagGroups, products, topic, textContent);
    }


    private void toVideoRelease() {
        ACache mCache = ACache.get(getContext());
        List<ImageItem> mFileList = JSON.parseArray(mCache.getAsString("mFileList"), ImageItem.class);
        // Unlike releaseNewsBreakpoint, this keeps the video entry at index 1, so the release
        // screen gets both the cover and the video.
        ArrayList<ImageItem> mVideoList = new ArrayList<>(mFileList);
        List<Product> mProductList = JSON.parseArray(mCache.getAsString("mProductList"), Product.class);
        ArrayList<Product> mProducts = new ArrayList<>();
        if (mProductList != null) {
            mProducts.addAll(mProductList);
        }
        Topic topic = new Topic();
        String mTopicList = mCache.getAsString("topic");
        if (!TextUtils.isEmpty(mTopicList)) {
            topic.topicContent = mTopicList;
        }
        String content = mCache.getAsString("content");
        String videoTime = mCache.getAsString("videoTime");
        // A missing video length is passed as 0; otherwise it must parse as an integer.
        SwitchUtils.toReleaseVideoNews(getContext(), mVideoList, mProducts, topic, TextUtils.isEmpty(videoTime) ? 0 : Integer.valueOf(videoTime), content);
    }

    private void showDialogOnlineReminder() {
        onlineReminderDialogView = new OnlineReminderDialogView(getContext(), new OnlineReminderDialogView.OnItemClickListener() {
            @Override
            public void onItemClick() {
                User user = SharedUtils.getUser(getContext());
                int integral = 0;
                // Points default to 0 when no user is stored or the user has no userIntegral
                // value.
                if (user != null && user.userIntegral != null) {
                    integral = user.userIntegral;
                }
                SwitchUtils.tonIntegralMall(getContext(), integral);
            }

            @Override
            public void dismiss() {
                onlineReminderDialogView.dismiss();
            }
        });
        onlineReminderDialogView.show();
    }

    /**
     * 压缩视频，完成后再上传
     */
    private void commpress(final String videoPath) {
        // With no activity, the compressor cannot be created, so the original file is uploaded
        // uncompressed.
        if (getActivity() == null) {
            SharedUtils.saveIsFileUpload(getContext(), false);
            updateFile();
        } else {
            ffmpegTool = FfmpegTool.getInstance(getActivity());
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    // The output goes to a compress directory under khg on external storage; the
                    // directory is created first if it does not exist.
                    String stringBuffer = Environment.getExternalStorageDirectory().getAbsolutePath() +
                            File.separator + "khg" + File.separator + "compress";
                    File file = new File(stringBuffer);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    String path = stringBuffer + "/" + "compress";
                    AppLogUtils.e("压缩路径：" + path);
                    ffmpegTool.compressVideo(videoPath, path, 3, new FfmpegTool.VideoResult() {
                        @Override
                        public void clipResult(int i, final String srcPath, final String dstPath, boolean isSuccess, int progress) {
                            // updateFile runs after both success and failure. On failure the
                            // cached path is unchanged, so the original video is uploaded.
                            if (!isSuccess) {
                                AppLogUtils.e("压缩失败：" + srcPath);
                            } else {
                                AppLogUtils.e("压缩成功：" + dstPath);
                                // On success the source video is deleted and the cached entry at
                                // index 1 is rewritten to the compressed file, so updateFile
                                // uploads the new path.
                                File file = new File(srcPath);
                                if (file.exists()) {
                                    file.delete();
                                }
                                ACache mCache = ACache.get(getContext());
                                List<ImageItem> mFileList = JSON.parseArray(mCache.getAsString("mFileList"), ImageItem.class);
                                mFileList.get(1).path = dstPath;
                                mCache.put("mFileList", JSON.toJSONString(mFileList));
                            }
                            updateFile();
                        }
                    });
                }
            });
        }


    }

    /**
     * Request code matched in onRequestPermissionsResult to recognise this fragment's own
     * permission request.
     */
    private static final int REQUEST_PERMISSION = 999;

    /**
     * 检查权限
     */
    private void checkPermission() {
        // GRANTED goes on to the release flow, DENIED asks for the permissions, and DENIED_TOO
        // sends the user to system settings. Other results do nothing.
        switch (PermissionUtils.checkPermissionList(getActivity(), SplashActivity.PERMISSION_LIST)) {
            case GRANTED:
                toTestColor();
                break;
            case DENIED:
                //没有授权，请求授权
                requestPermissions(SplashActivity.PERMISSION_LIST, REQUEST_PERMISSION);
                break;
            case DENIED_TOO:
                //已经拒绝授权
                toSetting();
                break;
        }
    }

    /**
     * 打开设置
     */
    private void toSetting() {
        // The dialog cannot be dismissed by back or by an outside touch, so the user must choose
        // one of the two buttons.
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setTitle("提示")
                .setMessage(getString(R.string.app_name) + " 需要\n读写手机存储\n访问手机相机\n访问麦克风设备\n否则会影响绝大部分功能使用, 请到 \"应用信息 -> 权限\" 中设置!")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens this app's page in system settings, where the permissions can be
                        // granted by hand.
                        BaseSwitchUtils.toSystemAppSetting(getContext(), getContext().getPackageName());
                    }
                }).setNegativeButton("暂不设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setCancelable(false).create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_PERMISSION:
                //无论成功或失败都会回调
                if (PermissionUtils.checkPermissionResult(grantResults)) {
                    toTestColor();
                } else {
                    toSetting();
                }
                break;
        }
    }

}
