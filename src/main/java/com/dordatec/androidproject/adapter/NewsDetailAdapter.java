package com.dordatec.androidproject.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayer;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.application.MyApplication;
import com.dordatec.androidproject.model.EventLogin;
import com.dordatec.androidproject.model.NewsDetail;
import com.dordatec.androidproject.model.NewsImage;
import com.dordatec.androidproject.model.Share;
import com.dordatec.androidproject.model.User;
import com.dordatec.androidproject.net.DialogCallback;
import com.dordatec.androidproject.net.api.ApiUtils;
import com.dordatec.androidproject.util.LoginUtils;
import com.dordatec.androidproject.util.MySplitList;
import com.dordatec.androidproject.util.SharedUtils;
import com.dordatec.androidproject.util.SwitchUtils;
import com.dordatec.androidproject.util.TextViewSpanUtil;
import com.dordatec.androidproject.view.MyJiaoZiVideoPlaye;
import com.dordatec.core.model.Photo;
import com.dordatec.core.model.Product;
import com.dordatec.core.util.AppLogUtils;
import com.dordatec.core.util.GlideUtils;
import com.dordatec.core.util.MyUtils;
import com.dordatec.core.util.ScreenUtils;
import com.dordatec.core.util.WidgetUtils;
import com.dordatec.um.share.UShareUtils;
import com.licrafter.tagview.TagViewGroup;
import com.licrafter.tagview.views.ITagView;
import com.licrafter.tagview.views.TagTextView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The tag-group callbacks on the adapter itself have empty bodies; the handler that opens product
 * details lives in the separate mOnTagGroupClickListene field.
 */
public class NewsDetailAdapter extends RecyclerView.Adapter<NewsDetailAdapter.ViewHolder> implements TagViewGroup.OnTagGroupClickListener {
    public static int commentSize;
    public static boolean isComment;
    /**
     * Set to true after a successful like and to false after a successful unlike; because it is
     * static, every adapter instance shares the same value.
     */
    public static boolean isLike;
    /**
     * Holds the row position captured at bind time; it is written before opening the comment
     * screens and after a successful like, and it is static, so the last adapter instance to write
     * it wins.
     */
    public static int mPosition;
    private int cur_page = 0;
    Context mContext;
    List<NewsDetail> mList;
    ApiUtils mApiUtils;
    Activity mActivity;
    // 1 首次绑定时自动播放
    private int playFlag;
    /**
     * Receives the merged product lists built by the parity and ai_shise click handlers.
     */
    OnItemClick mOnItemClick;
    private static final String TAG = "NewsDetailAdapter";
    /**
     * Overwritten with the first image's ratio each time an image-banner row is bound, so it
     * reflects the most recently bound image row, not any particular position.
     */
    public Double aspectRatio;
    private boolean isShowTag = true;
    /**
     * Fixed at construction; it turns on the proxy video path, the full-detail fetch, the owner
     * delete/label menu and the propagation of follow state across rows.
     */
    private boolean isFixed = false;
    /**
     * A scratch flag shared by all binds: it is reset to false at the start of the product check
     * for each row and set to true by the product loops and by isHasProduct, so it is only
     * meaningful inside a single onBindViewHolder call.
     */
    private boolean isCanShiSe = false;
    /**
     * Read once in the constructor, so a login or logout after the adapter is created does not
     * change which rows count as owned by the current user.
     */
    User myUser;
    /**
     * Position of the row whose delete menu was opened last, or -1 when none has been opened.
     */
    private int selectNews = -1;

    /**
     * Reads the tag view's tag as a String and parses it as a long id; a tag that is not numeric
     * makes Long.parseLong throw NumberFormatException. The id goes through
     * MySplitList.getCheckList and the result is opened with start index 0.
     */
    TagViewGroup.OnTagGroupClickListener mOnTagGroupClickListene = new TagViewGroup.OnTagGroupClickListener() {
        @Override
        public void onTagClick(TagViewGroup group, ITagView tagView, int position) {
            String tag = (String) ((TagTextView) tagView).getTag();
            SwitchUtils.toLipstickDetails(mContext, MySplitList.getCheckList(Long.parseLong(tag)), 0);
        }

        @Override
        public void onCircleClick(TagViewGroup group) {}

        @Override
        public void onLongPress(TagViewGroup group) {}
    };

    /**
     * 隐藏删除相关控件
     */
    public void hideDeleteView() {
        // The size check keeps a stale selectNews from indexing past the list after items are
        // removed, and a notify is issued only when that row's model still says the menu is shown;
        // notifyItemChanged rebinds the row, and the rebind hides ll_delete_bg because the flag is
        // now false.
        if (selectNews != -1 && selectNews < mList.size() &&
                mList.get(selectNews).isShowDetaeBtn) {
            AppLogUtils.e("隐藏");
            mList.get(selectNews).isShowDetaeBtn = false;
            notifyItemChanged(selectNews);
        }
    }

    /**
     * Keeps the caller's list reference as mList, so the caller and the adapter change the same
     * list. A playFlag of 1 makes the first video row bound start playing once.
     */
    public NewsDetailAdapter(List<NewsDetail> list, Context context, ApiUtils apiUtils, Activity activity,
                             OnItemClick onItemClick, int playFlag, boolean isFixed) {
        mContext = context;
        mApiUtils = apiUtils;
        mList = list;
        mActivity = activity;
        this.playFlag = playFlag;
        mOnItemClick = onItemClick;
        this.isFixed = isFixed;
        myUser = SharedUtils.getUser(context);
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
    }

    /**
     * Every row inflates the same item_news_detail layout; the viewType argument is ignored
     * because getItemViewType is not overridden.
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_news_detail, viewGroup, false));
    }
    @Override
    public void onCircleClick(TagViewGroup group) {}
    @Override
    public void onTagClick(TagViewGroup group, ITagView tagView, int position) {

    }
    @Override
    public void onLongPress(TagViewGroup group) {}
    /**
     * 条目点击回调接口
     */
    public interface OnItemClick {
        /**
         * Called by the parity button with products gathered from productList, newsProductList and
         * every image label's product, in that order.
         */
        void onItemClick(List<Product> list);
        /**
         * Called by the ai_shise button with the same kind of merged list; every call in this
         * adapter passes false as the second argument.
         */
        void onTestColor(ArrayList<Product> list, boolean iShaul);
    }

    public interface OnItemRelease {
        /**
         * Called by the add-label menu item with the merged products of the post and its newsId.
         */
        void addLable(ArrayList<Product> list, Long newsId);
        /**
         * Called only after the user confirms the delete dialog.
         */
        void onItemDelete(Long newsId);
    }

    /**
     * Null until setOnClick is called.
     */
    OnItemRelease mOnItemRelease;

    /**
     * Holders are recycled, so each branch below sets visibility, text and listeners explicitly in
     * both directions; a view left untouched keeps whatever an earlier row set on it.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A final copy of the position, captured by the click callbacks as the row's position at
        // bind time.
        final int p = position;
        final NewsDetail mNewsDetail = mList.get(position);
        // followFlag 0 renders the follow style with a plus icon; any other value renders the
        // followed style with no icon.
        if (mNewsDetail.followFlag == 0) {
            holder.tv_attention.setBackgroundResource(R.drawable.shape_tou_shise);
            holder.tv_attention.setText(" 关注");
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.ic_add_attention);
            // setCompoundDrawables draws using the drawable's own bounds, so the bounds must be
            // set first or the icon would have zero size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); // 设置边界
            holder.tv_attention.setCompoundDrawables(drawable, null, null, null);
        } else {
            holder.tv_attention.setText("已关注");
            holder.tv_attention.setBackgroundResource(R.drawable.shape_recomm_gray);
            holder.tv_attention.setCompoundDrawables(null, null, null, null);
        }
        holder.like.setImageResource(mNewsDetail.likeFlag == 0 ? R.mipmap.ic_new_g_no_like : R.mipmap.ic_new_w_like);
        if (mNewsDetail.user != null) {
            // When user is null, only a log line is written and the nickname and avatar are not
            // touched.
            AppLogUtils.e("mNewsDetail.user!=null:" + position + "  mNewsDetail.user.userImage:" + mNewsDetail.user.userImage);
            holder.mNickname.setText(mNewsDetail.user.userNickname);
            GlideUtils.displayNormalImage(mNewsDetail.user.userImage, holder.mImageView);
        } else {
            AppLogUtils.e("mNewsDetail.user null" + position);
        }

        //勋章等级图标
        switch (mNewsDetail.medalLevel) {
            case 1:
                holder.iv_medal.setImageResource(R.mipmap.ic_talent);
                break;
            case 2:
                holder.iv_medal.setImageResource(R.mipmap.ic_big_bowl);
                break;
            case 3:
                holder.iv_medal.setImageResource(R.mipmap.ic_superstar);
                break;
            case 4:
                holder.iv_medal.setImageResource(R.mipmap.ic_leader);
                break;
            default:
                holder.iv_medal.setImageDrawable(null);
                break;
        }

        // With all three product sources null, the parity, ai_shise, test-colour and
        // product-detail views are all hidden.
        if (mNewsDetail.productList == null && mNewsDetail.newsImageList == null && mNewsDetail.newsProductList == null) {
            holder.but_product_detail.setVisibility(View.GONE);
            holder.mTestColour.setVisibility(View.GONE);
            holder.tv_ai_shise.setVisibility(View.GONE);
            holder.iv_parity.setVisibility(View.GONE);
        } else {
            // Reset for this row before the loops below decide whether ai_shise applies.
            isCanShiSe = false;
            // Evaluated left to right with short-circuiting, so isHasProduct (which can set
            // isCanShiSe as a side effect) runs only when neither productList nor newsProductList
            // is non-empty. For example, with an empty productList, a null newsProductList and one
            // image label whose product is in an allowed category, isHasProduct returns true and
            // sets isCanShiSe itself.
            if ((mNewsDetail.productList != null && mNewsDetail.productList.size() > 0) ||
                    (mNewsDetail.newsProductList != null && mNewsDetail.newsProductList.size() > 0)
                    || (mNewsDetail.newsImageList != null && (isHasProduct(mNewsDetail)))) {
                holder.iv_parity.setVisibility(View.VISIBLE);//所有产品比价

                //有产品才显示
                if (mNewsDetail.productList != null) {
                    // Any single product whose bigCategoryName is neither of the two excluded
                    // category strings is enough to enable ai_shise; the loop doesn't stop early,
                    // but the result is the same.
                    for (Product product : mNewsDetail.productList) {
                        if (!"工具".equals(product.bigCategoryName) && !"卸妆".equals(product.bigCategoryName)) {
                            isCanShiSe = true;
                        }
                    }
                }

                //有产品才显示
                if (mNewsDetail.newsProductList != null) {
                    for (Product mTestProduct : mNewsDetail.newsProductList) {
                        if (!"工具".equals(mTestProduct.bigCategoryName) && !"卸妆".equals(mTestProduct.bigCategoryName)) {
                            isCanShiSe = true;
                        }
                    }
                }

                AppLogUtils.e("有值 position：" + position + "  isCanShiSe: " + isCanShiSe);
                // mTestColour is set to GONE in both branches; only tv_ai_shise depends on the
                // flag.
                if (isCanShiSe) {
                    holder.mTestColour.setVisibility(View.GONE);
                    holder.tv_ai_shise.setVisibility(View.VISIBLE);
                } else {
                    holder.mTestColour.setVisibility(View.GONE);
                    holder.tv_ai_shise.setVisibility(View.GONE);
                }
            } else {
                holder.but_product_detail.setVisibility(View.GONE);
                holder.mTestColour.setVisibility(View.GONE);
                holder.tv_ai_shise.setVisibility(View.GONE);
                holder.iv_parity.setVisibility(View.GONE);
            }
        }

        // A null or non-positive likeCount hides the label. The count passes through BigDecimal
        // and the ",###,##0" pattern, which groups by thousands, so 12345 becomes "12,345".
        if ( mNewsDetail.likeCount != null && mNewsDetail.likeCount > 0) {
            BigDecimal bigDecimal = new BigDecimal(String.valueOf(mNewsDetail.likeCount));
            DecimalFormat decimalFormat = new DecimalFormat(",###,##0");
            holder.tv_like_count.setText(decimalFormat.format(bigDecimal) + "人喜欢");
            holder.tv_like_count.setVisibility(View.VISIBLE);
        } else {
            holder.tv_like_count.setVisibility(View.GONE);
        }

        // Null topic and title are replaced with "" in the model itself, so the concatenation
        // below never contains the word null and newsTopic.length() further down cannot throw.
        if (mNewsDetail.newsTopic == null) {
            mNewsDetail.newsTopic = "";
        }
        if (mNewsDetail.newsTitle == null) {
            mNewsDetail.newsTitle = "";
        }
        // The topic is wrapped in a coloured font tag and followed by a space and the title, so
        // topic "#A" and title "B" render as "#A B" with only "#A" coloured.
        String s = "<font color='#2B6BAF'>" + mNewsDetail.newsTopic + " </font>" +
                mNewsDetail.newsTitle;
        holder.mTitleView.setText(Html.fromHtml(s));
        //点击话题跳转
        if (!TextUtils.isEmpty(mNewsDetail.newsTopic)) {
            holder.mTitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SwitchUtils.toMakeupNewsActivity(mContext, mNewsDetail.newsTopic);
                }
            });
        } else {
            holder.mTitleView.setOnClickListener(null);
        }
        AppLogUtils.e("mNewsDetail.newsTopic" + mNewsDetail.newsTopic);
        // The expanded state lives on the model, so a row that was expanded stays expanded after
        // it is recycled and bound again; collapsed rows are limited to three lines.
        if (mNewsDetail.isExpandDescripe) {
            holder.mTitleView.setMaxLines(Integer.MAX_VALUE);
            holder.tv_expand.setVisibility(View.GONE);
        } else {
            holder.mTitleView.setMaxLines(3);
        }
        // Passes the plain topic-plus-title text (without the space or colour markup), the
        // expanded flag, the topic's character count and tv_expand to TextViewSpanUtil, which
        // works from these values.
        TextViewSpanUtil.toggleEllipsize(holder.mTitleView, 3,
                mNewsDetail.newsTopic + mNewsDetail.newsTitle, "啊啊",
                mNewsDetail.isExpandDescripe, mNewsDetail.newsTopic.length(), holder.tv_expand);
        // Expanding works one way only: once isExpandDescripe is true, tapping does nothing, and
        // tv_expand becomes INVISIBLE here (keeping its space) but GONE on later binds.
        holder.tv_expand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mNewsDetail.isExpandDescripe) {
                    mNewsDetail.isExpandDescripe = true;
                    holder.mTitleView.setMaxLines(Integer.MAX_VALUE);
                    holder.tv_expand.setVisibility(View.INVISIBLE);
                    TextViewSpanUtil.toggleEllipsize(holder.mTitleView, 3,
                            mNewsDetail.newsTopic + mNewsDetail.newsTitle, "啊啊",
                            mNewsDetail.isExpandDescripe, mNewsDetail.newsTopic.length(), holder.tv_expand);
                }
            }
        });

        // A non-empty newsVideo takes priority: the row is shown as a video even when
        // newsImageList also has entries.
        if (mNewsDetail.newsVideo != null && !mNewsDetail.newsVideo.equals("")) {
            if (mNewsDetail.volume != null) {
                AppLogUtils.e("mNewsDetail.volume:" + mNewsDetail.volume);
                // The watch count is formatted by MyUtils.formatNum; when volume is null, the
                // label's visibility is left as it was.
                holder.tv_watch_count.setText(MyUtils.formatNum(String.valueOf(mNewsDetail.volume), false) + "次观看");
                holder.tv_watch_count.setVisibility(View.VISIBLE);

            }
            AppLogUtils.e("mNewsDetail.视频地址:" + mNewsDetail.newsVideo);
            // The banner and its page indicator are hidden so only the player shows.
            holder.mBanner.setVisibility(View.GONE);
            holder.mIndicatorView.setVisibility(View.GONE);
            holder.mVideoView.setVisibility(View.VISIBLE);
            GlideUtils.displayNormalImage(mNewsDetail.newsImage, holder.mVideoView.thumbImageView);
            // In fixed mode, the video plays through the application's proxy URL. If this model
            // was earlier bound with a different cached path, the saved playback progress is
            // copied to the new key, so playback resumes where it stopped rather than from zero.
            if (isFixed) {
                String proxyUrl = MyApplication.getProxy(mContext).getProxyUrl(mNewsDetail.newsVideo);
                if (mNewsDetail.cachePath != null && !mNewsDetail.cachePath.equals(proxyUrl)) {
                    long savedProgress = JZUtils.getSavedProgress(mContext, mNewsDetail.cachePath);
                    JZUtils.saveProgress(mContext, proxyUrl, savedProgress);
                }
                // Remembered on the model so the next bind can compare against it.
                mNewsDetail.cachePath = proxyUrl;
                holder.mVideoView.setUp(proxyUrl,JZVideoPlayer.SCREEN_WINDOW_NORMAL);
            } else {
                holder.mVideoView.setUp(mNewsDetail.newsVideo, JZVideoPlayer.SCREEN_WINDOW_NORMAL);
            }
            holder.mVideoView.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.mImageView.setVisibility(View.VISIBLE);
            holder.mTitleView.setVisibility(View.VISIBLE);
            holder.mNickname.setVisibility(View.VISIBLE);
            holder.tv_attention.setVisibility(View.VISIBLE);
            holder.iv_medal.setVisibility(View.VISIBLE);
            // A static JZVideoPlayer setting, so it affects every player, not just this row.
            JZVideoPlayer.setVideoImageDisplayType(JZVideoPlayer.VIDEO_IMAGE_DISPLAY_TYPE_ADAPTER);
            // A null ratio leaves the player's current size. A ratio of 1 or more fills the screen
            // width: on a 1080 px screen, a ratio of 1.5 gives 1080 x 720. A ratio below 1 uses
            // the screen width as the height: 0.75 gives 810 x 1080, with a 15 dp value as the
            // fourth argument. The watch-count spacing differs between the two cases.
            if (mNewsDetail.aspectRatio == null) {
                // 无宽高比时保持当前布局
            } else if (mNewsDetail.aspectRatio >= 1) {
                WidgetUtils.setVideWidgetWH(holder.mVideoView, ScreenUtils.getScreenWidth(mContext), (int) (ScreenUtils.getScreenWidth(mContext) / mNewsDetail.aspectRatio), 0);
                WidgetUtils.setWidgetSpacing(holder.tv_watch_count, ScreenUtils.dp2px(mContext, 20), ScreenUtils.dp2px(mContext, 20));
            } else {
                WidgetUtils.setVideWidgetWH(holder.mVideoView, (int) (ScreenUtils.getScreenWidth(mContext) * mNewsDetail.aspectRatio), ScreenUtils.getScreenWidth(mContext), ScreenUtils.dp2px(mContext, 15));
                WidgetUtils.setWidgetSpacing(holder.tv_watch_count, ScreenUtils.dp2px(mContext, 35), ScreenUtils.dp2px(mContext, 20));
            }

            // playFlag is cleared after its first use, so the requested autoplay happens only
            // once; without it, the row at position 0 starts playing on every bind.
            if (playFlag == 1) {
                playFlag = 0;
                holder.mVideoView.startVideo();
            } else if (position == 0) {
                holder.mVideoView.startVideo();
            }
            //播放暂停触发画面变化
            holder.mVideoView.setCallback(new MyJiaoZiVideoPlaye.ViewReturnResult() {
                @Override
                public void isShwoView(final boolean value) {

                    if (mActivity != null) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (holder.tv_watch_count == null) {
                                    return;
                                }
                                if (value) {
                                    holder.tv_watch_count.setVisibility(View.VISIBLE);
                                } else {
                                    holder.tv_watch_count.setVisibility(View.GONE);
                                }
                            }
                        });
                    }

                }
            });
        } else if (mNewsDetail.newsImageList != null && mNewsDetail.newsImageList.size() > 0) {
            // The first image's ratio sets the banner height for all images, capped at width /
            // 0.75. On a 1080 px screen, a ratio of 0.5 would give 2160, which is over the 1440
            // cap, so 1440 is used; a ratio of 1.0 gives 1080.
            aspectRatio = mNewsDetail.newsImageList.get(0).aspectRatio;
            if ((int) (ScreenUtils.getScreenWidth(mContext) / aspectRatio) > (int) (ScreenUtils.getScreenWidth(mContext) / 0.75)) {
                WidgetUtils.setWidgetWH(holder.mBanner, ScreenUtils.getScreenWidth(mContext), (int) (ScreenUtils.getScreenWidth(mContext) / 0.75));
            } else {
                WidgetUtils.setWidgetWH(holder.mBanner, ScreenUtils.getScreenWidth(mContext), (int) (ScreenUtils.getScreenWidth(mContext) / aspectRatio));
            }
            holder.mVideoView.setVisibility(View.GONE);
            holder.tv_watch_count.setVisibility(View.GONE);
            holder.mBanner.setVisibility(View.VISIBLE);
            holder.mImageView.setVisibility(View.VISIBLE);
            holder.mNickname.setVisibility(View.VISIBLE);
            holder.tv_attention.setVisibility(View.VISIBLE);
            holder.iv_medal.setVisibility(View.VISIBLE);
            holder.mBanner.setBannerAnimation(Transformer.DepthPage);
            // The indicator starts at page one of n and is updated by the page listener below.
            holder.mIndicatorView.setText("1/" + mNewsDetail.newsImageList.size());
            holder.mIndicatorView.setVisibility(View.VISIBLE);
            // The banner is set up for manual swiping only: autoplay is off, so the 15000 ms delay
            // has no effect while it stays off.
            holder.mBanner.setBannerStyle(4);
            holder.mBanner.setBannerStyle(0);
            holder.mBanner.setImageLoader(new GlideImageLoader());
            holder.mBanner.setIndicatorGravity(6);
            holder.mBanner.setViewPagerIsScroll(true);
            holder.mBanner.isAutoPlay(false);
            holder.mBanner.setDelayTime(15000);
            holder.mBanner.setIndicatorGravity(6);
            // Only the URL strings go to the banner; GlideImageLoader below casts each entry back
            // to String.
            List<String> listUrl = new ArrayList<>();
            for (NewsImage newsImage : mNewsDetail.newsImageList) {
                listUrl.add(newsImage.newsImage);
            }
            holder.mBanner.setImages(listUrl);
            holder.mBanner//点击事件
                    .setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            if (holder.ll_delete_bg.getVisibility() == View.VISIBLE) {
                                holder.ll_delete_bg.setVisibility(View.GONE);
                                mNewsDetail.isShowDetaeBtn = false;
                            }
                            ArrayList<Photo> list = new ArrayList<>();
                            for (NewsImage newsImage : mNewsDetail.newsImageList) {
                                list.add(new Photo(newsImage.newsImage, newsImage.newsImage));
                            }
                            int positions[] = new int[2];
                            holder.mBanner.getLocationOnScreen(positions);
                            SwitchUtils.toPhotoDetail(mContext, position, list, positions, holder.mBanner.getWidth(),
                                    holder.mBanner.getHeight());
                        }
                    });
            // Page indices start at 0, so page i is shown as i + 1, e.g. the third page shows
            // "3/5".
            holder.mBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    holder.mIndicatorView.setText((i + 1) + "/" + mNewsDetail.newsImageList.size());
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
            // Called last, after the images, loader and listeners are set.
            holder.mBanner.start();
        } else if (isFixed) {
            // Reached only in fixed mode when the row has neither a video nor images, so
            // newsImageList is null or empty and newsVideo is empty. As a result, the inner checks
            // always take their INVISIBLE branches: the header views keep their space and the
            // media box is sized from the model's ratio until the fetched full detail replaces the
            // entry and the row is bound again. newsFlag 1 or 3 sizes the banner box; 2 sizes the
            // video box.
            if (mNewsDetail.newsFlag == 1 || mNewsDetail.newsFlag == 3) { // image
                if (mNewsDetail.aspectRatio != null) {
                    if ((int) (ScreenUtils.getScreenWidth(mContext) / mNewsDetail.aspectRatio) > (int) (ScreenUtils.getScreenWidth(mContext) / 0.75)) {
                        WidgetUtils.setWidgetWH(holder.mBanner, ScreenUtils.getScreenWidth(mContext), (int) (ScreenUtils.getScreenWidth(mContext) / 0.75));
                    } else {

                        WidgetUtils.setWidgetWH(holder.mBanner, ScreenUtils.getScreenWidth(mContext), (int) (ScreenUtils.getScreenWidth(mContext) / mNewsDetail.aspectRatio));
                    }
                    holder.mVideoView.setVisibility(View.GONE);
                    if (mNewsDetail.newsImageList != null && mNewsDetail.newsImageList.size() > 0) {
                        holder.mBanner.setVisibility(View.VISIBLE);
                        holder.mImageView.setVisibility(View.VISIBLE);
                        holder.mNickname.setVisibility(View.VISIBLE);
                        holder.tv_attention.setVisibility(View.VISIBLE);
                        holder.iv_medal.setVisibility(View.VISIBLE);
                    } else {
                        holder.mBanner.setVisibility(View.INVISIBLE);
                        holder.mImageView.setVisibility(View.INVISIBLE);
                        holder.mNickname.setVisibility(View.INVISIBLE);
                        holder.tv_attention.setVisibility(View.INVISIBLE);
                        holder.iv_medal.setVisibility(View.INVISIBLE);
                    }

                }
            } else if (mNewsDetail.newsFlag == 2) {
                if (mNewsDetail.aspectRatio != null) {

                    if (mNewsDetail.aspectRatio >= 1) {
                        // The same landscape and portrait split as the video branch above, but
                        // through setWidgetWH with no fourth argument.
                        WidgetUtils.setWidgetWH(holder.mVideoView, ScreenUtils.getScreenWidth(mContext), (int) (ScreenUtils.getScreenWidth(mContext) / mNewsDetail.aspectRatio));
                    } else {
                        WidgetUtils.setWidgetWH(holder.mVideoView, (int) (ScreenUtils.getScreenWidth(mContext) * mNewsDetail.aspectRatio), ScreenUtils.getScreenWidth(mContext));
                    }
                    if (mNewsDetail.newsVideo != null && !mNewsDetail.newsVideo.equals("")) {
                        holder.mVideoView.setVisibility(View.VISIBLE);
                        holder.mImageView.setVisibility(View.VISIBLE);
                        holder.mNickname.setVisibility(View.VISIBLE);
                        holder.tv_attention.setVisibility(View.VISIBLE);
                        holder.iv_medal.setVisibility(View.VISIBLE);
                        AppLogUtils.e("有视频" + position);
                    } else {
                        holder.mVideoView.setVisibility(View.INVISIBLE);
                        holder.mImageView.setVisibility(View.INVISIBLE);
                        holder.mNickname.setVisibility(View.INVISIBLE);
                        holder.tv_attention.setVisibility(View.INVISIBLE);
                        holder.iv_medal.setVisibility(View.INVISIBLE);
                        AppLogUtils.e("无视频" + position);
                    }
                    holder.mBanner.setVisibility(View.GONE);
                }
            }
        }


        //点击跳转
        setoItemOnClick(holder, mNewsDetail, position);

        //设置评论
        if (mNewsDetail.commentList != null && mNewsDetail.commentList.size() > 0) {
            // Shows at most the first three comments, each as a bold nickname and the comment
            // text. Index 0 hides the second and third lines and index 1 hides the third, so with
            // two comments only tv_one and tv_two stay visible. Entries after the third are
            // ignored.
            holder.ll_commentl.setVisibility(View.VISIBLE);
            AppLogUtils.e("holder.ll_commentl:显示评论：" + mNewsDetail.commentList.size() + " position:" + position);
            if (mNewsDetail.commentList != null) {


                for (int i = 0; i < mNewsDetail.commentList.size(); i++) {
                    String content = "<font color='#333333'><b>" + mNewsDetail.commentList.get(i).user.userNickname + "：</b></font>" + mNewsDetail.commentList.get(i).commentContent;
                    switch (i) {
                        case 0:
                            holder.tv_one.setText(Html.fromHtml(content));
                            holder.tv_one.setVisibility(View.VISIBLE);
                            holder.tv_two.setVisibility(View.GONE);
                            holder.tv_three.setVisibility(View.GONE);
                            break;
                        case 1:
                            holder.tv_two.setVisibility(View.VISIBLE);
                            holder.tv_three.setVisibility(View.GONE);
                            holder.tv_two.setText(Html.fromHtml(content));
                            break;
                        case 2:
                            holder.tv_three.setVisibility(View.VISIBLE);
                            holder.tv_three.setText(Html.fromHtml(content));
                            break;
                        default:
                            break;
                    }
                }
            }
            // The "view all" link appears only when there are more than three comments, e.g. a
            // commentCount of 5 shows a link for 5 comments.
            if (mNewsDetail.commentCount > 3) {
                holder.tv_comment_count.setVisibility(View.VISIBLE);
                holder.tv_comment_count.setText("查看" + mNewsDetail.commentCount + "条评论");
                holder.tv_comment_count.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (holder.ll_delete_bg.getVisibility() == View.VISIBLE) {
                            holder.ll_delete_bg.setVisibility(View.GONE);
                            mNewsDetail.isShowDetaeBtn = false;
                        }
                        SwitchUtils.toLoginWithIntercept(mContext, new LoginUtils.OnLoginListener() {
                            @Override
                            public void onResult() {
                                // The position is recorded before navigating. newsFlag 1 or 2
                                // opens the comment list, 3 opens the comment-detail screen, and
                                // any other flag does nothing.
                                mPosition = p;
                                if (mNewsDetail.newsFlag == 1 || mNewsDetail.newsFlag == 2) {
                                    SwitchUtils.toNewsComment(mActivity, mNewsDetail.newsId, true,3);
                                } else if (mNewsDetail.newsFlag == 3) {
                                    SwitchUtils.toNewsCommentDetail(mActivity, mNewsDetail.newsId, true,3);
                                }
                            }
                        });
                    }
                });
            } else {
                holder.tv_comment_count.setVisibility(View.GONE);
            }
        } else {
            AppLogUtils.e("holder.ll_commentl:没有评论： position:" + position);
            holder.ll_commentl.setVisibility(View.GONE);
            holder.tv_one.setVisibility(View.GONE);
            holder.tv_two.setVisibility(View.GONE);
            holder.tv_three.setVisibility(View.GONE);
        }


        //加载完整详情数据
        if (isFixed && mNewsDetail.share == null) {
            // A null share marks a row that has only summary data. The response replaces the first
            // entry with the same newsId, keeps that entry's newsFlag because the fetched object
            // is given the list's value, and notifyItemChanged rebinds it. Each bind of a row
            // whose share is still null sends another request, and exceptions during the swap,
            // such as a null newsId, are only logged.
            mApiUtils.getNewsDetail(mList.get(position).newsFlag, mList.get(position).newsId, new DialogCallback<NewsDetail>(mContext, false) {
                @Override
                public void onResponse(NewsDetail data) {
                    try {
                        for (int i = 0; i < mList.size(); i++) {
                            if (mList.get(i).newsId.equals(data.newsId)) {
                                data.newsFlag = mList.get(i).newsFlag;//需要把前面的类型添加
                                mList.set(i, data);
                                NewsDetailAdapter.this.notifyItemChanged(i);
                                break;
                            }
                        }
                    } catch (Exception e) {
                        AppLogUtils.e("NewsDetail:" + e.toString());
                    }


                }
            });
        }

        if (isFixed) {

            // A row counts as owned only when the stored user, the post's user and both ids are
            // present and the ids match; owned rows hide the follow button and show the menu
            // toggle.
            if (myUser != null && mNewsDetail.user != null && myUser.userId != null && myUser.userId.equals(mNewsDetail.user.userId)) {
                holder.iv_delete_label.setVisibility(View.VISIBLE);
                holder.tv_attention.setVisibility(View.GONE);
                //点击隐藏-删除
                holder.iv_delete_label.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles this row's menu. Opening it also closes the previously opened
                        // row through notifyItemChanged, which rebinds that row with its flag
                        // cleared. The bounds check comes before the get, and the position check
                        // stops a row from closing itself.
                        if (holder.ll_delete_bg.getVisibility() == View.VISIBLE) {
                            holder.ll_delete_bg.setVisibility(View.GONE);
                            mNewsDetail.isShowDetaeBtn = false;
                        } else {
                            holder.ll_delete_bg.setVisibility(View.VISIBLE);
                            mNewsDetail.isShowDetaeBtn = true;
                            //隐藏上一个显示的
                            if (selectNews < mList.size() && selectNews != -1 && mList.get(selectNews).isShowDetaeBtn && selectNews != position) {
                                mList.get(selectNews).isShowDetaeBtn = false;
                                notifyItemChanged(selectNews);
                            }
                            selectNews = position;
                            AppLogUtils.e("position:" + position);
                        }
                    }
                });
                // Hides the menu immediately and shows a confirmation dialog; the delete request
                // itself is made only from the dialog's positive button.
                holder.tv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (holder.ll_delete_bg.getVisibility() == View.VISIBLE) {
                            holder.ll_delete_bg.setVisibility(View.GONE);
                            mNewsDetail.isShowDetaeBtn = false;
                        }
                        showNormalDialog(mContext, mNewsDetail);

                        holder.ll_delete_bg.setVisibility(View.GONE);
                        mNewsDetail.isShowDetaeBtn = false;
                    }
                });
                // Gathers products from productList, newsProductList and every image label's
                // product, in that order, without removing duplicates. Inside this handler, the
                // local mList hides the adapter's field of the same name.
                holder.tv_add_lable.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (holder.ll_delete_bg.getVisibility() == View.VISIBLE) {
                            holder.ll_delete_bg.setVisibility(View.GONE);
                            mNewsDetail.isShowDetaeBtn = false;
                        }
                        ArrayList<Product> mList = new ArrayList<>();
                        if (mNewsDetail.productList != null && mNewsDetail.productList.size() > 0) {
                            mList.addAll(mNewsDetail.productList);
                            AppLogUtils.e("添加产品productList");
                        }
                        if (mNewsDetail.newsProductList != null && mNewsDetail.newsProductList.size() > 0) {
                            mList.addAll(mNewsDetail.newsProductList);
                            AppLogUtils.e("添加产品newsProductList");
                        }
                        if (mNewsDetail.newsImageList != null) {
                            for (int j = 0; j < mNewsDetail.newsImageList.size(); j++) {
                                if (mNewsDetail.newsImageList.get(j).labelList != null) {
                                    for (int i = 0; i < mNewsDetail.newsImageList.get(j).labelList.size(); i++) {
                                        if (mNewsDetail.newsImageList.get(j).labelList.get(i).product != null) {
                                            AppLogUtils.e("添加产品newsImageList");
                                            mList.add(mNewsDetail.newsImageList.get(j).labelList.get(i).product);
                                        }
                                    }
                                }
                            }
                        }
                        mOnItemRelease.addLable(mList, mNewsDetail.newsId);
                        holder.ll_delete_bg.setVisibility(View.GONE);
                        mNewsDetail.isShowDetaeBtn = false;
                    }
                });


            } else {
                holder.iv_delete_label.setVisibility(View.GONE);
                holder.tv_attention.setVisibility(View.VISIBLE);
            }
            // Restores the menu's visibility from the model flag, so an open menu survives
            // recycling.
            if (mNewsDetail.isShowDetaeBtn) {
                holder.ll_delete_bg.setVisibility(View.VISIBLE);
            } else {
                holder.ll_delete_bg.setVisibility(View.GONE);
            }


        }
    }

    /**
     * Returns true when any image label carries a product. It scans every label without stopping
     * early so that it can also set isCanShiSe for any product outside the two excluded
     * categories; for example, one label holding a product in an excluded category returns true
     * but leaves isCanShiSe unchanged.
     */
    private synchronized boolean isHasProduct(NewsDetail mNewsDetail) {
        if (mNewsDetail.newsImageList != null) {
            boolean isTrue = false;
            for (int j = 0; j < mNewsDetail.newsImageList.size(); j++) {
                if (mNewsDetail.newsImageList.get(j).labelList != null) {
                    for (int i = 0; i < mNewsDetail.newsImageList.get(j).labelList.size(); i++) {
                        if (mNewsDetail.newsImageList.get(j).labelList.get(i).product != null) {
                            Product mTestProduct = mNewsDetail.newsImageList.get(j).labelList.get(i).product;
                            if (!"工具".equals(mTestProduct.bigCategoryName) && !"卸妆".equals(mTestProduct.bigCategoryName)) {
                                isCanShiSe = true;
                            }
                            isTrue = true;
                        }
                    }
                }
            }
            return isTrue;
        }
        return false;
    }


    /**
     * When isHide is true, the title, nickname, indicator and product-detail button are hidden.
     * Otherwise the first three are shown, and the product button is set to GONE only when
     * productList is non-empty.
     */
    private void setHide(ViewHolder holder, NewsDetail mNewsDetail) {
        if (mNewsDetail.isHide) {
            holder.mTitleView.setVisibility(View.GONE);
            holder.mNickname.setVisibility(View.GONE);
            holder.mIndicatorView.setVisibility(View.GONE);
            holder.but_product_detail.setVisibility(View.GONE);
        } else {
            holder.mTitleView.setVisibility(View.VISIBLE);
            holder.mNickname.setVisibility(View.VISIBLE);
            holder.mIndicatorView.setVisibility(View.VISIBLE);
            if (mNewsDetail.productList != null && mNewsDetail.productList.size() > 0) {
                holder.but_product_detail.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts the shared list, so a caller that changes it must notify the adapter.
        return mList.size();
    }

    private void setoItemOnClick(final ViewHolder holder, final NewsDetail mNewsDetail, final int p) {
        // Tapping follow goes through the login intercept; the follow call sends 2 when followFlag
        // is 0 and 1 otherwise. The button is disabled while the request is pending and re-enabled
        // in both onResponse and onFinish.
        holder.tv_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                SwitchUtils.toLoginWithIntercept(mContext, new LoginUtils.OnLoginListener() {

                    @Override
                    public void onResult() {
                        v.setEnabled(false);
                        int followFlag = mNewsDetail.followFlag == 0 ? 2 : 1;
                        mApiUtils.followUser(mNewsDetail.user.userId, followFlag, new DialogCallback<Object>(mContext, false) {

                            @Override
                            public void onResponse(Object data) {
                                v.setEnabled(true);
                                // The local flag flips only after the server confirms, and the
                                // button's style is changed directly on this holder.
                                if (mNewsDetail.followFlag == 0) {
                                    mNewsDetail.followFlag = 1;
                                    holder.tv_attention.setText("已关注");
                                    holder.tv_attention.setBackgroundResource(R.drawable.shape_recomm_gray);
                                    holder.tv_attention.setCompoundDrawables(null, null, null, null);
                                } else {
                                    mNewsDetail.followFlag = 0;
                                    holder.tv_attention.setBackgroundResource(R.drawable.shape_tou_shise);
                                    holder.tv_attention.setText(" 关注");
                                    Drawable drawable = mContext.getResources().getDrawable(R.mipmap.ic_add_attention);
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); // 设置边界
                                    holder.tv_attention.setCompoundDrawables(drawable, null, null, null);
                                }


                                // In fixed mode, every row by the same author gets the new flag
                                // and the whole list is redrawn, so other posts by that user
                                // update as well; rows with a null user are skipped.
                                if (isFixed) {
                                    for (NewsDetail mNewsDetail1 : mList) {
                                        if (mNewsDetail1.user != null && mNewsDetail.user.userId.equals(mNewsDetail1.user.userId)) {
                                            mNewsDetail1.followFlag = mNewsDetail.followFlag;
                                        }
                                    }
                                    notifyDataSetChanged();

                                }
                                // Posts EventLogin(true) on the default EventBus after every
                                // successful follow change.
                                EventBus.getDefault().post(new EventLogin(true));

                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                v.setEnabled(true);
                            }
                        });
                    }
                });
            }
        });
        // The request sends 1 to like and 0 to unlike. newsFlag 1 or 2 goes to likeNews and 3 goes
        // to likeComment with a first argument of 1; other flags send nothing.
        holder.like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (holder.ll_delete_bg.getVisibility() == View.VISIBLE) {
                    holder.ll_delete_bg.setVisibility(View.GONE);
                    mNewsDetail.isShowDetaeBtn = false;
                }
                SwitchUtils.toLoginWithIntercept(mContext, new LoginUtils.OnLoginListener() {
                    @Override
                    public void onResult() {
                        int like;
                        if (mNewsDetail.likeFlag == 0) {
                            like = 1;
                        } else {
                            like = 0;
                        }
                        if (mNewsDetail.newsFlag == 1 || mNewsDetail.newsFlag == 2) {

                            mApiUtils.likeNews(mNewsDetail.newsId, like, new DialogCallback<Object>(mContext, false) {
                                @Override
                                public void onResponse(Object data) {
                                    // Applied only after success. For example, a likeCount of 9
                                    // becomes 10 and shows as "10" with the suffix, while unliking
                                    // from 1 gives 0 and hides the label. A null count stays null.
                                    // mPosition is recorded only when liking.
                                    if (mNewsDetail.likeFlag == 0) {
                                        mNewsDetail.likeFlag = 1;
                                        if (mNewsDetail.likeCount != null) mNewsDetail.likeCount++;
                                        mPosition = p;
                                        isLike = true;

                                    } else {
                                        isLike = false;
                                        mNewsDetail.likeFlag = 0;
                                        if (mNewsDetail.likeCount != null) mNewsDetail.likeCount--;
                                    }
                                    if ( mNewsDetail.likeCount != null && mNewsDetail.likeCount > 0) {
                                        BigDecimal bigDecimal = new BigDecimal(String.valueOf(mNewsDetail.likeCount));
                                        DecimalFormat decimalFormat = new DecimalFormat(",###,##0");
                                        holder.tv_like_count.setText(decimalFormat.format(bigDecimal) + "人喜欢");
                                        holder.tv_like_count.setVisibility(View.VISIBLE);
                                    } else {
                                        holder.tv_like_count.setVisibility(View.GONE);
                                    }
                                    holder.like.setImageResource(mNewsDetail.likeFlag == 0 ? R.mipmap.ic_new_g_no_like : R.mipmap.ic_new_w_like);

                                }

                                @Override
                                public void onFailure(boolean cache) {
                                    super.onFailure(cache);
                                }

                                @Override
                                public void onFinish() {
                                    super.onFinish();

                                }
                            });
                        } else if (mNewsDetail.newsFlag == 3) {
                            mApiUtils.likeComment(1, mNewsDetail.newsId, like, new DialogCallback<Object>(mContext, false) {

                                @Override
                                public void onResponse(Object data) {
                                    // The same state update as the likeNews branch, applied after
                                    // likeComment succeeds.
                                    if (mNewsDetail.likeFlag == 0) {
                                        mNewsDetail.likeFlag = 1;
                                        if (mNewsDetail.likeCount != null) mNewsDetail.likeCount++;
                                        mPosition = p;
                                        isLike = true;

                                    } else {
                                        isLike = false;
                                        mNewsDetail.likeFlag = 0;
                                        if (mNewsDetail.likeCount != null) mNewsDetail.likeCount--;
                                    }
                                    if ( mNewsDetail.likeCount != null && mNewsDetail.likeCount > 0) {
                                        BigDecimal bigDecimal = new BigDecimal(String.valueOf(mNewsDetail.likeCount));
                                        DecimalFormat decimalFormat = new DecimalFormat(",###,##0");
                                        holder.tv_like_count.setText(decimalFormat.format(bigDecimal) + "人喜欢");
                                        holder.tv_like_count.setVisibility(View.VISIBLE);
                                    } else {
                                        holder.tv_like_count.setVisibility(View.GONE);
                                    }
                                    holder.like.setImageResource(mNewsDetail.likeFlag == 0 ? R.mipmap.ic_new_g_no_like : R.mipmap.ic_new_w_like);


                                }

                                @Override
                                public void onFinish() {
                                    super.onFinish();

                                }
                            });
                        }
                    }
                });
            }
        });

        // The comment icon and the comment area below both close the delete menu, record mPosition
        // and then route by newsFlag, as the "view all" link does.
        holder.mComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (holder.ll_delete_bg.getVisibility() == View.VISIBLE) {
                    holder.ll_delete_bg.setVisibility(View.GONE);
                    mNewsDetail.isShowDetaeBtn = false;
                }
                SwitchUtils.toLoginWithIntercept(mContext, new LoginUtils.OnLoginListener() {
                    @Override
                    public void onResult() {
                        mPosition = p;
                        AppLogUtils.e("评论:mPosition" + mPosition);
                        AppLogUtils.e("评论:newsId" + mNewsDetail.newsId);
                        if (mNewsDetail.newsFlag == 1 || mNewsDetail.newsFlag == 2) {
                            SwitchUtils.toNewsComment(mActivity, mNewsDetail.newsId, true,3);
                        } else if (mNewsDetail.newsFlag == 3) {
                            SwitchUtils.toNewsCommentDetail(mActivity, mNewsDetail.newsId, true,3);
                        }
                    }
                });
            }
        });

        holder.ll_commentl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (holder.ll_delete_bg.getVisibility() == View.VISIBLE) {
                    holder.ll_delete_bg.setVisibility(View.GONE);
                    mNewsDetail.isShowDetaeBtn = false;
                }
                SwitchUtils.toLoginWithIntercept(mContext, new LoginUtils.OnLoginListener() {
                    @Override
                    public void onResult() {
                        //已经登录并同意查看
                        mPosition = p;
                        AppLogUtils.e("评论:mPosition" + mPosition);
                        AppLogUtils.e("评论:newsId" + mNewsDetail.newsId);
                        if (mNewsDetail.newsFlag == 1 || mNewsDetail.newsFlag == 2) {
                            SwitchUtils.toNewsComment(mActivity, mNewsDetail.newsId, true,3);
                        } else if (mNewsDetail.newsFlag == 3) {
                            SwitchUtils.toNewsCommentDetail(mActivity, mNewsDetail.newsId,true,3);
                        }
                    }
                });
            }
        });
        holder.mShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.ll_delete_bg.getVisibility() == View.VISIBLE) {
                    holder.ll_delete_bg.setVisibility(View.GONE);
                    mNewsDetail.isShowDetaeBtn = false;
                }
                // Returns without any feedback while share is null, which in fixed mode is the
                // case until the full-detail fetch has replaced the entry.
                if (mNewsDetail == null || mNewsDetail.share == null) {
                    return;
                }
                Share mShare = mNewsDetail.share;
                UShareUtils.shareDialog(mActivity, mShare.shareTitle, mShare.shareDescribe, mShare.shareImage, mShare.shareUrl);

            }
        });
        holder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.ll_delete_bg.getVisibility() == View.VISIBLE) {
                    holder.ll_delete_bg.setVisibility(View.GONE);
                    mNewsDetail.isShowDetaeBtn = false;
                }
                SwitchUtils.toLoginWithIntercept(mContext, new LoginUtils.OnLoginListener() {
                    @Override
                    public void onResult() {

                        // Opens the author's page with REQUEST_CODE_USER, so the result comes back
                        // to mActivity.
                        SwitchUtils.toUser(mActivity, mNewsDetail.user, SwitchUtils.REQUEST_CODE_USER);
                    }
                });
            }
        });
        // The click listener has an empty body.
        holder.but_product_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        holder.tv_ai_shise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.ll_delete_bg.getVisibility() == View.VISIBLE) {
                    holder.ll_delete_bg.setVisibility(View.GONE);
                    mNewsDetail.isShowDetaeBtn = false;
                }
                SwitchUtils.toLoginWithIntercept(mContext, new LoginUtils.OnLoginListener() {
                    @Override
                    public void onResult() {
                        // Merges all three product sources without size checks and passes false
                        // with the list.
                        ArrayList<Product> mList = new ArrayList<>();

                        if (mNewsDetail.productList != null) {
                            mList.addAll(mNewsDetail.productList);
                        }

                        if (mNewsDetail.newsProductList != null) {
                            mList.addAll(mNewsDetail.newsProductList);
                        }

                        if (mNewsDetail.newsImageList != null) {
                            for (int j = 0; j < mNewsDetail.newsImageList.size(); j++) {
                                if (mNewsDetail.newsImageList.get(j).labelList != null) {
                                    for (int i = 0; i < mNewsDetail.newsImageList.get(j).labelList.size(); i++) {
                                        if (mNewsDetail.newsImageList.get(j).labelList.get(i).product != null) {
                                            mList.add(mNewsDetail.newsImageList.get(j).labelList.get(i).product);
                                        }
                                    }
                                }
                            }
                        }
                        mOnItemClick.onTestColor(mList, false);
                    }
                });


            }
        });
        holder.iv_parity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.ll_delete_bg.getVisibility() == View.VISIBLE) {
                    holder.ll_delete_bg.setVisibility(View.GONE);
                    mNewsDetail.isShowDetaeBtn = false;
                }
                // Builds the same merged list as the add-label action and hands it to onItemClick.
                ArrayList<Product> mList = new ArrayList<>();
                if (mNewsDetail.productList != null && mNewsDetail.productList.size() > 0) {
                    mList.addAll(mNewsDetail.productList);
                    AppLogUtils.e("添加产品productList");
                }
                if (mNewsDetail.newsProductList != null && mNewsDetail.newsProductList.size() > 0) {
                    mList.addAll(mNewsDetail.newsProductList);
                    AppLogUtils.e("添加产品newsProductList");
                }
                if (mNewsDetail.newsImageList != null) {
                    for (int j = 0; j < mNewsDetail.newsImageList.size(); j++) {
                        if (mNewsDetail.newsImageList.get(j).labelList != null) {
                            for (int i = 0; i < mNewsDetail.newsImageList.get(j).labelList.size(); i++) {
                                if (mNewsDetail.newsImageList.get(j).labelList.get(i).product != null) {
                                    AppLogUtils.e("添加产品newsImageList");
                                    mList.add(mNewsDetail.newsImageList.get(j).labelList.get(i).product);
                                }
                            }
                        }
                    }
                }
                mOnItemClick.onItemClick(mList);
            }
        });

    }

    /**
     * Sets the receiver for add-label and delete actions; it must be set before a user opens the
     * add-label action.
     */
    public void setOnClick(OnItemRelease onItemRelease) {
        mOnItemRelease = onItemRelease;

    }


    /**
     * Replaced with a new builder on every delete confirmation.
     */
    AlertDialog.Builder normalDialog;

    /**
     * The positive button reports the post's newsId only if a release listener is set; the
     * negative button has an empty handler, and AlertDialog dismisses the dialog after either
     * button.
     */
    private void showNormalDialog(Context mContext, final NewsDetail mNewsDetail) {
        normalDialog = new AlertDialog.Builder(mContext);
        normalDialog.setMessage("您确定要删除吗?");
        normalDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mOnItemRelease != null) {
                            mOnItemRelease.onItemDelete(mNewsDetail.newsId);
                        }
                    }
                });
        normalDialog.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        // 显示
        normalDialog.show();
    }

    /**
     * Looks up every child view once per inflated row; onBindViewHolder and the click handlers
     * read these fields directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        Banner mBanner;
        TextView tv_attention, mNickname, mIndicatorView, tv_expand,
                but_product_detail, mTitleView, tv_watch_count, tv_like_count, tv_ai_shise;
        ImageView mShare, mComment, like, mTestColour, iv_parity;
        CircleImageView mImageView;
        public MyJiaoZiVideoPlaye mVideoView;
        LinearLayout ll_commentl, ll_root;
        TextView tv_one, tv_two, tv_three, tv_comment_count, tv_delete, tv_add_lable;
        ImageView iv_medal, iv_delete_label;
        LinearLayout ll_delete_bg;

        ViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            mBanner = rootView.findViewById(R.id.item_news_detail_banner);
            tv_attention = rootView.findViewById(R.id.tv_attention);
            mComment = rootView.findViewById(R.id.comment);
            mShare = rootView.findViewById(R.id.share);
            mNickname = rootView.findViewById(R.id.nickname);
            mIndicatorView = rootView.findViewById(R.id.indicator);
            mTitleView = rootView.findViewById(R.id.tv_news_title);
            tv_expand = rootView.findViewById(R.id.tv_expand);
            mImageView = rootView.findViewById(R.id.circl_news_image);
            // Cast explicitly to the custom player type, whose thumbImageView, setCallback and
            // setUp the bind code relies on.
            mVideoView = (MyJiaoZiVideoPlaye) rootView.findViewById(R.id.video);
            but_product_detail = rootView.findViewById(R.id.but_product_detail);
            like = rootView.findViewById(R.id.like);
            mTestColour = rootView.findViewById(R.id.iv_test_colour);
            ll_commentl = rootView.findViewById(R.id.ll_comment);
            tv_one = rootView.findViewById(R.id.tv_one);
            tv_two = rootView.findViewById(R.id.tv_two);
            tv_three = rootView.findViewById(R.id.tv_three);
            tv_comment_count = rootView.findViewById(R.id.tv_comment_count);
            ll_root = rootView.findViewById(R.id.ll_root);
            iv_parity = rootView.findViewById(R.id.iv_parity);
            tv_like_count = rootView.findViewById(R.id.tv_like_count);
            tv_ai_shise = rootView.findViewById(R.id.tv_ai_shise);
            tv_watch_count = rootView.findViewById(R.id.tv_watch_count);
            iv_medal = rootView.findViewById(R.id.iv_medal);
            iv_delete_label = rootView.findViewById(R.id.iv_delete_label);
            ll_delete_bg = rootView.findViewById(R.id.ll_delete_bg);
            tv_delete = rootView.findViewById(R.id.tv_delete);
            tv_add_lable = rootView.findViewById(R.id.tv_add_lable);
        }
    }

    /**
     * The Banner calls displayImage once for each entry passed to setImages. Each path is cast to
     * String, which matches the URL list built in onBindViewHolder, and is loaded fit-centre
     * through GlideUtils. createImageView keeps the Banner default.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Log.e(TAG, "displayImage");
            GlideUtils.displayNormalImagFitCenter((String) path, imageView);
        }

        @Override
        public ImageView createImageView(Context context) {
            return super.createImageView(context);
        }
    }
}
