/*
 * Binds each NewsDetail in a shared list to a feed row. The row shows the author, follow and like
 * state, a title that can be expanded, either a proxied video player or a swipeable image banner,
 * up to three comment previews, and buttons for price comparison and colour trial.
 * onBindViewHolder sets the content and visibility of most views on every bind, because
 * RecyclerView reuses holders, and then calls setoItemOnClick. That method attaches listeners that
 * check login through SwitchUtils before following, liking, opening comments or opening the user
 * page. ApiUtils replies change the same NewsDetail object and restyle the holder directly, so the
 * list item keeps the state a later rebind reads. In fixed mode, a row whose item has no share
 * data requests the full detail, and the reply replaces the list item and calls notifyItemChanged.
 */
package com.dordatec.androidproject.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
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
import com.dordatec.androidproject.fragment.main.RecommendedNewsFragment;
import com.dordatec.androidproject.model.EventLogin;
import com.dordatec.androidproject.model.NewsDetail;
import com.dordatec.androidproject.model.NewsImage;
import com.dordatec.androidproject.model.Share;
import com.dordatec.androidproject.net.DialogCallback;
import com.dordatec.androidproject.net.api.ApiUtils;
import com.dordatec.androidproject.util.LoginUtils;
import com.dordatec.androidproject.util.MySplitList;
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
 * 推荐新闻适配器
 */
public class RecommendedNewsTwoAdapter extends RecyclerView.Adapter<RecommendedNewsTwoAdapter.ViewHolder>
        implements TagViewGroup.OnTagGroupClickListener {
    /**
     * Log tag that GlideImageLoader.displayImage uses each time the banner loads an image.
     */
    private static final String TAG = "NewsDetailAdapter";
    /**
     * Backing list, held by reference rather than copied, so changes the caller makes and
     * replacements made after a detail fetch both show on the next bind.
     */
    List<NewsDetail> mList;
    Context mContext;
    OnItemClick mOnItemClick;
    Activity mActivity;
    /**
     * Fragment passed to SwitchUtils as the start point for comment screens, so setFragment must
     * run before any comment tap.
     */
    RecommendedNewsFragment mRecommendedNewsFragment;
    private int playFlag;
    //页码
    private int cur_page = 0;
    //当前position
    public static int mPosition;
    //最大数量
    public static int commentSize;
    //评论是否刷新
    public static boolean isComment;
    //是否添加点赞
    public static boolean isLike;
    /**
     * Holds the first image's aspect ratio from the most recent image-row bind; each image bind
     * overwrites it before using it.
     */
    public Double aspectRatio;
    private boolean isShowTag = true;
    /**
     * 是否是固定值
     */
    private boolean isFixed = false;
    /**
     * 是否可以试色
     */
    private boolean isCanShiSe = false;

    //标签点击跳转口红详情
    TagViewGroup.OnTagGroupClickListener mOnTagGroupClickListene = new TagViewGroup.OnTagGroupClickListener() {
        // Reads the product id stored on the tapped TagTextView as its view tag, parses it as a
        // long and opens lipstick details at index 0.
        @Override
        public void onTagClick(TagViewGroup group, ITagView tag, int position) {
            // The tag must be a numeric String: a non-String tag would throw ClassCastException,
            // and Long.parseLong throws NumberFormatException on anything that is not a number.
            String productId = (String) ((TagTextView) tag).getTag();
            SwitchUtils.toLipstickDetails(mContext, MySplitList.getCheckList(Long.parseLong(productId)), 0);
        }

        @Override
        public void onCircleClick(TagViewGroup group) {

        }

        @Override
        public void onLongPress(TagViewGroup group) {

        }
    };

    /**
     * Client for the follow, like and detail requests; every callback is a DialogCallback built
     * with false as its second argument.
     */
    ApiUtils mApiUtils;

    /**
     * Must be called before a comment link is tapped, or the comment screens get a null fragment.
     */
    public void setFragment(RecommendedNewsFragment mRecommendedNewsFragment) {
        this.mRecommendedNewsFragment = mRecommendedNewsFragment;
    }

    /**
     * mActivity must be non-null, because the constructor calls getWindowManager on it; it is also
     * the host for the share dialog, the user page and UI-thread posts from the video player.
     */
    public RecommendedNewsTwoAdapter(List<NewsDetail> mList, Context mContext, ApiUtils mApiUtils, Activity mActivity, OnItemClick mOnItemClick, int playFlag, boolean isFixed) {
        this.mContext = mContext;
        this.mApiUtils = mApiUtils;
        this.mList = mList;
        this.mActivity = mActivity;
        this.playFlag = playFlag;
        this.mOnItemClick = mOnItemClick;
        this.isFixed = isFixed;

        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);

    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Every row uses item_news_detail; passing false lets RecyclerView attach the view itself.
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_news_detail, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Final, so the listeners below capture this exact item; a later replacement in mList only
        // reaches them after a rebind.
        final NewsDetail mNewsDetail = mList.get(position);
        // followFlag 0 shows the follow style with an icon, and any other value shows the followed
        // style; the follow callback in setoItemOnClick applies the same two styles and must stay
        // in step with them.
        if (mNewsDetail.followFlag == 0) {
            //关注
            holder.tv_attention.setBackgroundResource(R.drawable.shape_tou_shise);
            holder.tv_attention.setText(" 关注");
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.ic_add_attention);
            // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
            // to its minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.tv_attention.setCompoundDrawables(drawable, null, null, null);

        } else {
            //已关注
            holder.tv_attention.setText("已关注");
            holder.tv_attention.setBackgroundResource(R.drawable.shape_recomm_gray);
            holder.tv_attention.setCompoundDrawables(null, null, null, null);

        }

        // likeFlag 0 shows the empty icon and any other value shows the filled one; the like
        // callbacks reuse this same test after toggling.
        holder.like.setImageResource(mNewsDetail.likeFlag == 0 ? R.mipmap.ic_new_g_no_like : R.mipmap.ic_new_w_like);
        if (mNewsDetail.user != null) {
            holder.mNickname.setText(mNewsDetail.user.userNickname);
            GlideUtils.displayNormalImage(mNewsDetail.user.userImage, holder.mImageView);
        }

        // Medal levels 1 to 4 each map to one icon; any other level clears the image, so a reused
        // holder does not keep the previous row's medal.
        switch (mNewsDetail.medalLevel) {
            case 1:
                //人才
                holder.iv_medal.setImageResource(R.mipmap.ic_talent);
                break;
            case 2:
                //大咖
                holder.iv_medal.setImageResource(R.mipmap.ic_big_bowl);


                break;
            case 3:
                //超级明星
                holder.iv_medal.setImageResource(R.mipmap.ic_superstar);

                break;
            case 4:
                //红人
                holder.iv_medal.setImageResource(R.mipmap.ic_leader);

                break;
            default:
                holder.iv_medal.setImageDrawable(null);
                break;
        }

        //每一项单独判断是否可以试色
        isCanShiSe = false;

        //产品
        if (mNewsDetail.newsProductList == null &&
                mNewsDetail.productList == null &&
                mNewsDetail.newsImageList == null) {
            // Reached only when all three product sources are null; the else-if below also calls
            // isHasProduct, whose side effect can set isCanShiSe.
            holder.but_product_detail.setVisibility(View.GONE);
            holder.mTestColour.setVisibility(View.GONE);
            holder.tv_ai_shise.setVisibility(View.GONE);
            holder.iv_parity.setVisibility(View.GONE);


        } else if (mNewsDetail.newsProductList != null && mNewsDetail.newsProductList.size() > 0
                || mNewsDetail.productList != null && mNewsDetail.productList.size() > 0
                || (mNewsDetail.newsImageList != null && isHasProduct(mNewsDetail))) {
            //有值
            holder.but_product_detail.setVisibility(View.GONE);
            // Parity shows when any product source has content; by short-circuit, isHasProduct
            // runs only when both product lists are null or empty.
            holder.iv_parity.setVisibility(View.VISIBLE);

            // Any product whose bigCategoryName is neither of the two listed names makes colour
            // trial available; a list holding only those two categories leaves the flag false.
            if( mNewsDetail.productList!=null) {
                for (Product product : mNewsDetail.productList) {
                    if ("工具".equals(product.bigCategoryName) || "卸妆".equals(product.bigCategoryName)) {
                        //只显示一个比价
                    } else {
                        isCanShiSe = true;
                    }
                }
            }
            if (mNewsDetail.newsProductList != null) {
                for (Product product : mNewsDetail.newsProductList) {
                    if ("工具".equals(product.bigCategoryName) || "卸妆".equals(product.bigCategoryName)) {
                        //只显示一个比价
                    } else {
                        isCanShiSe = true;
                    }
                }
            }




            // Logs the row position with the trial flag; the flag counts products from both lists,
            // plus image labels whenever isHasProduct ran in the condition.
            AppLogUtils.e("有值 position：" + position + "  isCanShiSe: " + isCanShiSe);

            // mTestColour is hidden in both cases, so tv_ai_shise is the only trial entry shown;
            // it depends on isCanShiSe.
            if (isCanShiSe) {
                holder.mTestColour.setVisibility(View.GONE);
                holder.tv_ai_shise.setVisibility(View.VISIBLE);
            } else {
                holder.mTestColour.setVisibility(View.GONE);
                holder.tv_ai_shise.setVisibility(View.GONE);

            }


        } else {
            // Reached when a source is non-null but holds nothing usable, for example an empty
            // productList with images that carry no labelled products.
            holder.but_product_detail.setVisibility(View.GONE);

            holder.mTestColour.setVisibility(View.GONE);
            holder.tv_ai_shise.setVisibility(View.GONE);
            holder.iv_parity.setVisibility(View.GONE);
        }

        //点赞数量
        if (mNewsDetail.likeCount != null && mNewsDetail.likeCount > 0) {


            // The count goes through BigDecimal so DecimalFormat groups it by threes: 1234567
            // becomes "1,234,567". Zero, negative and null counts hide the label instead.
            BigDecimal bigDecimal = new BigDecimal(String.valueOf(mNewsDetail.likeCount));
            DecimalFormat df = new DecimalFormat(",###,##0");
            holder.tv_like_count.setText(df.format(bigDecimal) + "人喜欢");
            holder.tv_like_count.setVisibility(View.VISIBLE);
        } else {
            holder.tv_like_count.setVisibility(View.GONE);
        }

        //标题处理
        if (mNewsDetail.newsTopic == null) {
            // Null topic and title are replaced with empty strings on the model itself, because
            // the HTML string, the concatenation for toggleEllipsize and newsTopic.length() all
            // read them.
            mNewsDetail.newsTopic = "";
        }
        if (mNewsDetail.newsTitle == null) {
            mNewsDetail.newsTitle = "";
        }
        // The topic is coloured and followed by a space inside the font tag, and the plain title
        // comes after it; with an empty topic only the title text is left.
        String title = "<font color='#2B6BAF'>" + mNewsDetail.newsTopic + " </font>" + mNewsDetail.newsTitle;
        holder.mTitleView.setText(Html.fromHtml(title));
        // Only a non-empty topic makes the title open the topic screen; the else branch clears a
        // listener left over from a reused holder.
        if (!TextUtils.isEmpty(mNewsDetail.newsTopic)) {
            //设置点击事件
            holder.mTitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SwitchUtils.toMakeupNewsActivity(mContext, mNewsDetail.newsTopic);
                }
            });
        } else {
            holder.mTitleView.setOnClickListener(null);
        }

        AppLogUtils.e("mNewsDetail.newsTopic" + mNewsDetail.newsTopic);

        // The expanded state lives on the model, so a rebound row stays expanded once the user
        // opens it; the collapsed case limits the title to three lines.
        if (mNewsDetail.isExpandDescripe) {
            holder.mTitleView.setMaxLines(Integer.MAX_VALUE);
            holder.tv_expand.setVisibility(View.GONE);

        } else {
            holder.mTitleView.setMaxLines(3);
        }
        // Receives the same concatenated topic and title text, the expanded flag and the topic
        // length, together with tv_expand, so it can decide how the expand control appears.
        TextViewSpanUtil.toggleEllipsize(holder.mTitleView, 3, (mNewsDetail.newsTopic + mNewsDetail.newsTitle), "啊啊", mNewsDetail.isExpandDescripe, mNewsDetail.newsTopic.length(), holder.tv_expand);
        //全部点击
        holder.tv_expand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Expansion only goes one way: once isExpandDescripe is true, further taps do
                // nothing, and no code path here sets the flag back.
                if (!mNewsDetail.isExpandDescripe) {
                    mNewsDetail.isExpandDescripe = true;
                    holder.mTitleView.setMaxLines(Integer.MAX_VALUE);
                    holder.tv_expand.setVisibility(View.INVISIBLE);
                    TextViewSpanUtil.toggleEllipsize(holder.mTitleView, 3, (mNewsDetail.newsTopic + mNewsDetail.newsTitle), "啊啊", mNewsDetail.isExpandDescripe, mNewsDetail.newsTopic.length(), holder.tv_expand);
                }

            }
        });


        // A non-empty newsVideo takes priority over images, so a post with both shows only the
        // video player and hides the banner.
        if (mNewsDetail.newsVideo != null && !mNewsDetail.newsVideo.equals("")) {
            //视频观看次数
            if (mNewsDetail.volume != null) {
                AppLogUtils.e("mNewsDetail.volume:" + mNewsDetail.volume);
                // The volume is formatted by MyUtils.formatNum; when volume is null, the text from
                // the previous row bound to this holder stays, although the view is still made
                // visible.
                holder.tv_watch_count.setText(MyUtils.formatNum(String.valueOf(mNewsDetail.volume), false) + "次观看");
            }


            holder.mBanner.setVisibility(View.GONE);
            holder.mIndicatorView.setVisibility(View.GONE);
            holder.tv_watch_count.setVisibility(View.VISIBLE);
            holder.mVideoView.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.mVideoView.setVisibility(View.VISIBLE);
            GlideUtils.displayNormalImage(mNewsDetail.newsImage, holder.mVideoView.thumbImageView);

            //缓存视频
            String proxyUrl = MyApplication.getProxy(mContext).getProxyUrl(mNewsDetail.newsVideo);
            // When the proxy URL for this video differs from the one stored earlier, the saved
            // playback position is copied to the new URL key, so playback resumes where it
            // stopped.
            if (mNewsDetail.cachePath != null) {
                if (!mNewsDetail.cachePath.equals(proxyUrl)) {
                    //如果路径发生改变的话  就将播放进度保存起来
                    long saveProgress = JZUtils.getSavedProgress(mContext, mNewsDetail.cachePath);
                    JZUtils.saveProgress(mContext, proxyUrl, saveProgress);
                }
            }

            // Stores the current proxy URL on the model, so the next bind can compare against it.
            mNewsDetail.cachePath = proxyUrl;


            // The player plays the local proxy URL rather than newsVideo directly, which lets
            // MyApplication's proxy serve the cached copy.
            holder.mVideoView.setUp(proxyUrl, JZVideoPlayer.SCREEN_WINDOW_NORMAL);
            holder.mTitleView.setVisibility(View.VISIBLE);
            holder.mNickname.setVisibility(View.VISIBLE);
            holder.mImageView.setVisibility(View.VISIBLE);

            holder.tv_attention.setVisibility(View.VISIBLE);

            holder.iv_medal.setVisibility(View.VISIBLE);
            // After setting the display type, the player is sized from aspectRatio: null leaves
            // the current size. At 1 or above, it fills the screen width with height = width /
            // ratio, so 1080 at 1.777 gives 607. Below 1, height is the screen width and width is
            // width × ratio, so 0.75 gives 810 by 1080, with a 15 dp fourth argument.
            JZVideoPlayer.setVideoImageDisplayType(JZVideoPlayer.VIDEO_IMAGE_DISPLAY_TYPE_ADAPTER);

            //通过视频的比例  设置大小
            if (mNewsDetail.aspectRatio == null) {
                // 无宽高比时保持当前布局
            } else if (mNewsDetail.aspectRatio >= 1) {
                //适配横纵比
                //播放的比例与屏幕的比例都是横屏  就填充满屏幕
                WidgetUtils.setVideWidgetWH(holder.mVideoView, ScreenUtils.getScreenWidth(mContext),
                        (int) (ScreenUtils.getScreenWidth(mContext) / mNewsDetail.aspectRatio), 0);
                //设置间距
                WidgetUtils.setWidgetSpacing(holder.tv_watch_count, ScreenUtils.dp2px(mContext, 20), ScreenUtils.dp2px(mContext, 20));
            } else {
                //如果播放的比例小于屏幕的横竖比  适配屏幕的高度  然后居中显示  剩下的宽度由黑边填充
                WidgetUtils.setVideWidgetWH(holder.mVideoView, (int) (ScreenUtils.getScreenWidth(mContext) * mNewsDetail.aspectRatio), ScreenUtils.getScreenWidth(mContext),
                        ScreenUtils.dp2px(mContext, 15));
                // Portrait videos put 35 dp instead of 20 dp as the first spacing value for the
                // watch count label.
                WidgetUtils.setWidgetSpacing(holder.tv_watch_count, ScreenUtils.dp2px(mContext, 35), ScreenUtils.dp2px(mContext, 20));

            }


            // The player reports from its own callback whether the watch count should show; the
            // change is posted to the UI thread through mActivity and skipped when no activity is
            // held.
            holder.mVideoView.setCallback(new MyJiaoZiVideoPlaye.ViewReturnResult() {
                @Override
                public void isShwoView(boolean value) {
                    if(mActivity!=null) {
                        //运行到UI线程
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Guards the captured holder's label before toggling it; value
                                // true shows the label and false removes it from layout.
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
            //图片
            aspectRatio = mNewsDetail.newsImageList.get(0).aspectRatio;

            //判断是否是 超长图片
            if ((int) (ScreenUtils.getScreenWidth(mContext) / aspectRatio) > ((int) (ScreenUtils.getScreenWidth(mContext) / 0.75))) {

                //超长图片
                WidgetUtils.setWidgetWH(holder.mBanner, ScreenUtils.getScreenWidth(mContext),
                        (int) (ScreenUtils.getScreenWidth(mContext) / 0.75));

            } else {
                // Height is screen width / aspectRatio, capped at width / 0.75 by the branch
                // above. For a 1080-wide screen the cap is 1440, so ratio 1 gives 1080 and ratio
                // 0.5 (2160) is cut to 1440. The first image's aspectRatio must be non-null, since
                // unboxing null throws.
                WidgetUtils.setWidgetWH(holder.mBanner, ScreenUtils.getScreenWidth(mContext),
                        (int) (ScreenUtils.getScreenWidth(mContext) / aspectRatio));
            }

            // Hides the video parts that a reused holder may still show from a video row.
            holder.mVideoView.setVisibility(View.GONE);
            holder.tv_watch_count.setVisibility(View.GONE);
            holder.mBanner.setVisibility(View.VISIBLE);
            holder.mImageView.setVisibility(View.VISIBLE);
            holder.mNickname.setVisibility(View.VISIBLE);

            holder.tv_attention.setVisibility(View.VISIBLE);

            holder.iv_medal.setVisibility(View.VISIBLE);
            holder.mBanner.setBannerAnimation(Transformer.DepthPage);
            // The page indicator starts at "1/n" and is kept current by onPageSelected below.
            holder.mIndicatorView.setText("1/" + mNewsDetail.newsImageList.size());
            holder.mIndicatorView.setVisibility(View.VISIBLE);

            //设置banner样式
            holder.mBanner.setBannerStyle(4);
            // The banner uses the last style set, 0, together with its own indicator text.
            holder.mBanner.setBannerStyle(0);
            //设置图片加载器
            holder.mBanner.setImageLoader(new GlideImageLoader());
            //设置指示器位置
            holder.mBanner.setIndicatorGravity(6);
            //设置是否允许手动滑动轮播图
            holder.mBanner.setViewPagerIsScroll(true);
            //不自动轮播
            holder.mBanner.isAutoPlay(false);
            // Auto play is off, so the 15 s delay only matters if auto play is turned on later.
            holder.mBanner.setDelayTime(15000);
            holder.mBanner.setIndicatorGravity(6);

            // Collects the image URLs in order; GlideImageLoader receives each one as the path
            // Object and casts it back to String.
            List<String> list = new ArrayList<>();
            for (NewsImage image : mNewsDetail.newsImageList) {
                list.add(image.newsImage);
            }
            holder.mBanner.setImages(list);
            // A banner tap rebuilds the full photo list, reads the banner's screen position and
            // size, and opens the photo viewer at the tapped index, so the viewer can start from
            // the banner's bounds.
            holder.mBanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    ArrayList<Photo> photoList = new ArrayList<>();
                    for (NewsImage image : mNewsDetail.newsImageList) {
                        photoList.add(new Photo(image.newsImage, image.newsImage));
                    }
                    int[] locations = new int[2];
                    holder.mBanner.getLocationOnScreen(locations);
                    SwitchUtils.toPhotoDetail(mContext, position, photoList, locations, holder.mBanner.getWidth(), holder.mBanner.getHeight());
                }
            });
            holder.mBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // ViewPager positions are zero-based, so page 0 of 4 shows "1/4".
                    holder.mIndicatorView.setText((position + 1) + "/" + mNewsDetail.newsImageList.size());

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // start() applies the images and settings made above; it must come after setImages and
            // setImageLoader.
            holder.mBanner.start();


        } else if (isFixed) {

            // Fixed mode covers rows with neither video nor images yet, typically before the
            // detail fetch below fills them in. Flags 1 and 3 are sized like an image banner and
            // flag 2 like a video; other flags and a null aspectRatio leave the layout as it was.
            if (mNewsDetail.newsFlag == 1 || mNewsDetail.newsFlag == 3) {
                // Uses the same 3:4 height cap as the image branch, but reads the ratio from the
                // item instead of its first image.
                if (mNewsDetail.aspectRatio != null) {
                    //判断是否是 超长图片
                    if ((int) (ScreenUtils.getScreenWidth(mContext) / mNewsDetail.aspectRatio) > ((int) (ScreenUtils.getScreenWidth(mContext) / 0.75))) {

                        //超长图片
                        WidgetUtils.setWidgetWH(holder.mBanner, ScreenUtils.getScreenWidth(mContext),
                                (int) (ScreenUtils.getScreenWidth(mContext) / 0.75));

                    } else {
                        WidgetUtils.setWidgetWH(holder.mBanner, ScreenUtils.getScreenWidth(mContext),
                                (int) (ScreenUtils.getScreenWidth(mContext) / mNewsDetail.aspectRatio));
                    }
                    holder.mVideoView.setVisibility(View.GONE);
                    // INVISIBLE, unlike GONE, keeps the banner and author views laid out, so the
                    // row keeps its final height until images arrive.
                    if (mNewsDetail.newsImageList != null && mNewsDetail.newsImageList.size() > 0) {

                        holder.mBanner.setVisibility(View.VISIBLE);
                        holder.mImageView.setVisibility(View.VISIBLE);
                        holder.mNickname.setVisibility(View.VISIBLE);

                        holder.tv_attention.setVisibility(View.VISIBLE);

                        holder.iv_medal.setVisibility(View.VISIBLE);
                    } else {
                        // All five views become INVISIBLE together, so the placeholder reserves
                        // the same space as the loaded row.
                        holder.mBanner.setVisibility(View.INVISIBLE);
                        holder.mImageView.setVisibility(View.INVISIBLE);
                        holder.mNickname.setVisibility(View.INVISIBLE);

                        holder.tv_attention.setVisibility(View.INVISIBLE);

                        holder.iv_medal.setVisibility(View.INVISIBLE);
                    }


                }
            } else if (mNewsDetail.newsFlag == 2) {
                // Sized like the video branch: full width at ratio 1 or above, otherwise
                // screen-width height with proportional width, but without the margin and spacing
                // calls.
                if (mNewsDetail.aspectRatio != null) {

                    //通过视频的比例  设置大小
                    if (mNewsDetail.aspectRatio >= 1) {

                        //适配横纵比
                        //播放的比例与屏幕的比例都是横屏  就填充满屏幕
                        WidgetUtils.setWidgetWH(holder.mVideoView, ScreenUtils.getScreenWidth(mContext),
                                (int) (ScreenUtils.getScreenWidth(mContext) / mNewsDetail.aspectRatio));
                    } else {
                        //如果播放的比例小于屏幕的横竖比  适配屏幕的高度  然后居中显示  剩下的宽度由黑边填充
                        WidgetUtils.setWidgetWH(holder.mVideoView, (int) (ScreenUtils.getScreenWidth(mContext) * mNewsDetail.aspectRatio),
                                ScreenUtils.getScreenWidth(mContext));

                    }


                    // The player and author views show only when a video URL exists; otherwise
                    // they stay INVISIBLE to keep their space.
                    if (mNewsDetail.newsVideo != null && !mNewsDetail.newsVideo.equals("")) {
                        holder.mVideoView.setVisibility(View.VISIBLE);
                        holder.mImageView.setVisibility(View.VISIBLE);
                        holder.mNickname.setVisibility(View.VISIBLE);

                        holder.tv_attention.setVisibility(View.VISIBLE);
                        holder.iv_medal.setVisibility(View.VISIBLE);
                    } else {
                        holder.mVideoView.setVisibility(View.INVISIBLE);
                        holder.mImageView.setVisibility(View.INVISIBLE);
                        holder.mNickname.setVisibility(View.INVISIBLE);
                        holder.tv_attention.setVisibility(View.INVISIBLE);
                        holder.iv_medal.setVisibility(View.INVISIBLE);
                    }
                    // The banner is removed from layout for flag 2 in both cases.
                    holder.mBanner.setVisibility(View.GONE);

                }
            }


        }


        // Listeners are attached again on every bind, so they capture this bind's holder, item and
        // position.
        setoItemOnClick(holder, mNewsDetail, position);


        //评论
        if (mNewsDetail.commentList != null && mNewsDetail.commentList.size() > 0) {


            // The loop below sets at most three preview lines; comments after the third are not
            // shown.
            holder.ll_commentl.setVisibility(View.VISIBLE);

            if (mNewsDetail.commentList != null) {
                // Each line joins a bold nickname with the comment content as HTML; every comment
                // needs a non-null user.
                for (int i = 0; i < mNewsDetail.commentList.size(); i++) {
                    String comment = "<font color='#333333'><b>" + mNewsDetail.commentList.get(i).user.userNickname + "：</b></font>" + mNewsDetail.commentList.get(i).commentContent;

                    // Each case hides the lines after it, so a row with two comments hides
                    // tv_three left over from a reused holder that showed three. With exactly two
                    // comments, case 0 runs and then case 1.
                    switch (i) {
                        case 0:
                            // Case 0 also hides lines two and three, which resets the block before
                            // later cases show them again.
                            holder.tv_one.setText(Html.fromHtml(comment));

                            holder.tv_one.setVisibility(View.VISIBLE);
                            holder.tv_two.setVisibility(View.GONE);
                            holder.tv_three.setVisibility(View.GONE);

                            break;
                        case 1:
                            holder.tv_two.setVisibility(View.VISIBLE);

                            holder.tv_three.setVisibility(View.GONE);
                            holder.tv_two.setText(Html.fromHtml(comment));
                            break;
                        case 2:
                            //第三条
                            holder.tv_three.setVisibility(View.VISIBLE);
                            // Case 2 has nothing after it to hide; indexes above 2 match no case
                            // and are skipped.
                            holder.tv_three.setText(Html.fromHtml(comment));

                            break;

                    }
                }
            }


            // The "view all" link appears only when the total commentCount is above the three
            // previews, for example "查看12条评论" for 12 comments.
            if (mNewsDetail.commentCount > 3) {
                //设置查看全部评论
                holder.tv_comment_count.setVisibility(View.VISIBLE);
                holder.tv_comment_count.setText("查看" + mNewsDetail.commentCount + "条评论");
                holder.tv_comment_count.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Navigation waits for the login check; onResult runs only after it
                        // passes.
                        SwitchUtils.toLoginWithIntercept(mContext, new LoginUtils.OnLoginListener() {
                            @Override
                            public void onResult() {
                                // Records the position both here and in
                                // NewsDetailAdapter.mPosition; both are static and shared by every
                                // instance of each class.
                                mPosition = position;
                                NewsDetailAdapter.mPosition = position;
                                // Flags 1 and 2 open the comment list and flag 3 opens comment
                                // detail; any other flag opens nothing.
                                if (mNewsDetail.newsFlag == 1 || mNewsDetail.newsFlag == 2) {
                                    //跳转评论
                                    SwitchUtils.toNewsComment(mRecommendedNewsFragment, mNewsDetail.newsId, true, 3);
                                } else if (mNewsDetail.newsFlag == 3) {
                                    //跳转详情
                                    SwitchUtils.toNewsCommentDetail(mRecommendedNewsFragment, mNewsDetail.newsId, true, 3);
                                }
                            }
                        });
                    }
                });

            } else {
                // Hides a link that a reused holder may still show from a row with more comments.
                holder.tv_comment_count.setVisibility(View.GONE);
            }
        } else {
            // With no comments, the container and all three lines are hidden, so no stale previews
            // stay visible.
            holder.ll_commentl.setVisibility(View.GONE);

            holder.tv_one.setVisibility(View.GONE);
            holder.tv_two.setVisibility(View.GONE);
            holder.tv_three.setVisibility(View.GONE);

        }

        // In fixed mode, a missing share object marks the item as not yet fully loaded, so its
        // detail is requested. Each such bind makes another request, including rebinds that happen
        // before the reply arrives.
        if(isFixed && mNewsDetail.share==null ) {
            // Records the position for each request sent; the same position can appear more than
            // once if the row is rebound while waiting.
            updatePisiTion.add(position);
            //请求
            mApiUtils.getNewsDetail(mList.get(position).newsFlag, mList.get(position).newsId, new DialogCallback<NewsDetail>(mContext,false) {

                @Override
                public void onResponse(NewsDetail newsDetail) {

                    // The reply is applied only while at least one request is recorded; otherwise
                    // it is dropped.
                    if (updatePisiTion.size() > 0) {
                        // Uses the position captured when the row was bound, not the holder's
                        // current position, so the reply goes to that index in mList.
                        int mposition = position;
                        AppLogUtils.e("请求之后的position:" + mposition);

                        if(newsDetail.newsProductList !=null) {
                            AppLogUtils.e("newsProductList:" + newsDetail.newsProductList.size());
                        }
                        // Integer.valueOf selects remove(Object), removing one matching entry
                        // rather than the entry at that index.
                        updatePisiTion.remove(Integer.valueOf(position));
                        // Keeps the list's newsFlag, because the detail reply's own flag is
                        // overwritten here and the bind logic branches on this value.
                        newsDetail.newsFlag = mList.get(mposition).newsFlag;
                        // Replaces the item in the shared list, and notifyItemChanged then rebinds
                        // the row from the fetched detail. If that detail has a share object, the
                        // rebind sends no further request.
                        mList.set(mposition,newsDetail);
                        notifyItemChanged(mposition);
                    }

                }



            });
        }
    }
 /**
  * Positions with a detail request still waiting, shared by every bind of this adapter instance.
  */
 List<Integer> updatePisiTion = new ArrayList<>();
    /**
     * Returns true when any label of any image carries a product. It also sets isCanShiSe to true
     * when such a product is outside the two listed categories, so it must run after
     * onBindViewHolder resets that flag.
     */
    private synchronized boolean isHasProduct(NewsDetail mNewsDetail) {

        // A null image list or null label lists give false; labels without a product are skipped.
        boolean hasProduct = false;
        if (mNewsDetail.newsImageList != null) {
            for (int i = 0; i < mNewsDetail.newsImageList.size(); i++) {
                if (mNewsDetail.newsImageList.get(i).labelList != null) {
                    for (int j = 0; j < mNewsDetail.newsImageList.get(i).labelList.size(); j++) {
                        if (mNewsDetail.newsImageList.get(i).labelList.get(j).product != null) {
                            Product product = mNewsDetail.newsImageList.get(i).labelList.get(j).product;
                            // Excluded categories still count as products for parity, but leave
                            // isCanShiSe unchanged.
                            if ("工具".equals(product.bigCategoryName) || "卸妆".equals(product.bigCategoryName)) {
                                //只显示一个比价
                            } else {
                                isCanShiSe = true;
                            }
                            hasProduct = true;
                        }
                    }
                }
            }
        }
        // The loop does not stop at the first product, so every label is checked and the trial
        // flag sees all of them.
        return hasProduct;
    }

    /**
     * Reads the shared list's size on each call, so items the caller adds or removes count once it
     * notifies the adapter.
     */
    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * Implemented by the host to act on the products that the parity and trial buttons collect.
     */
    public interface OnItemClick {

        /**
         * Receives every product from the parity button: productList, newsProductList and
         * image-label products, in that order.
         */
        void onItemClick(List<Product> mList);

        /**
         * Receives the products that the trial button collects after login, in the same order as
         * onItemClick.
         */
        void onTestColor(ArrayList<Product> mList);
    }

    /**
     * Called from every bind, so each listener replaces the one a reused holder had and acts on
     * this bind's item and holder.
     */
    private void setoItemOnClick(final ViewHolder holder, final NewsDetail mNewsDetail, final int position) {


        //关注或是取消关注
        holder.tv_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The follow action waits for the login check in SwitchUtils.toLoginWithIntercept.
                SwitchUtils.toLoginWithIntercept(mContext, new LoginUtils.OnLoginListener() {
                    @Override
                    public void onResult() {
                        // Disables the button while the request runs, so repeated taps cannot send
                        // overlapping follow requests; onFinish re-enables it on success or
                        // failure.
                        v.setEnabled(false);

                        // Type 2 is sent when not following (followFlag 0) and type 1 otherwise;
                        // the server call uses the author's userId, so user must be non-null.
                        int followType = mNewsDetail.followFlag == 0 ? 2 : 1;
                        mApiUtils.followUser(mNewsDetail.user.userId, followType, new DialogCallback<Object>(mContext,false) {
                            @Override
                            public void onResponse(Object data) {
                                v.setEnabled(true);
                                // On success the local flag flips and the button is restyled
                                // directly, the same way onBindViewHolder does, so no rebind is
                                // needed.
                                if (mNewsDetail.followFlag == 0) {
                                    //已关注
                                    mNewsDetail.followFlag = 1;
                                    holder.tv_attention.setText("已关注");
                                    holder.tv_attention.setBackgroundResource(R.drawable.shape_recomm_gray);
                                    holder.tv_attention.setCompoundDrawables(null, null, null, null);

                                } else {
                                    //关注
                                    mNewsDetail.followFlag = 0;
                                    holder.tv_attention.setBackgroundResource(R.drawable.shape_tou_shise);
                                    holder.tv_attention.setText(" 关注");
                                    Drawable drawable = mContext.getResources().getDrawable(R.mipmap.ic_add_attention);
                                    // 调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    holder.tv_attention.setCompoundDrawables(drawable, null, null, null);

                                }
                                // Posts EventLogin(true) on the default EventBus after each
                                // successful follow change, so subscribers elsewhere can react.
                                EventBus.getDefault().post(new EventLogin(true));
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                // Runs after success or failure, so the button never stays
                                // disabled.
                                v.setEnabled(true);
                            }
                        });
                    }
                });
            }
        });


        holder.like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Like requests also wait for login; likeFlag is sent as the target state, 1 to
                // like and 0 to unlike.
                SwitchUtils.toLoginWithIntercept(mContext, new LoginUtils.OnLoginListener() {
                    @Override
                    public void onResult() {
                        int likeFlag = mNewsDetail.likeFlag == 0 ? 1 : 0;
                        // Flags 1 and 2 use likeNews; flag 3 uses likeComment with 1 as its first
                        // argument; any other flag sends nothing.
                        if (mNewsDetail.newsFlag == 1 || mNewsDetail.newsFlag == 2) {
                            //帖子点赞
                            mApiUtils.likeNews(mNewsDetail.newsId, likeFlag, new DialogCallback<Object>(mContext,false) {
                                @Override
                                public void onResponse(Object data) {
                                    // The local state flips only after the server replies, so a
                                    // failed request leaves both icon and count unchanged.
                                    if (mNewsDetail.likeFlag == 0) {
                                        //未点赞
                                        mNewsDetail.likeFlag = 1;
                                        // A null count is treated as 0, so the first like gives 1.
                                        mNewsDetail.likeCount = (mNewsDetail.likeCount == null ? 0 : mNewsDetail.likeCount) + 1;
                                        // Liking stores the position in the static mPosition and
                                        // sets isLike; unliking only clears isLike.
                                        mPosition = position;

                                        isLike = true;
                                    } else {
                                        isLike = false;
                                        mNewsDetail.likeFlag = 0;
                                        // A null count is left null on unlike, which hides the
                                        // label below; a count of 1 drops to 0, which also hides
                                        // it.
                                        if (mNewsDetail.likeCount != null) mNewsDetail.likeCount -= 1;


                                    }

                                    // Redraws the label with the same grouping format as the bind,
                                    // so 999 liked becomes "1,000".
                                    if (mNewsDetail.likeCount != null && mNewsDetail.likeCount > 0) {

                                        BigDecimal bigDecimal = new BigDecimal(String.valueOf(mNewsDetail.likeCount));
                                        DecimalFormat df = new DecimalFormat(",###,##0");
                                        holder.tv_like_count.setText(df.format(bigDecimal) + "人喜欢");
                                        holder.tv_like_count.setVisibility(View.VISIBLE);
                                    } else {
                                        holder.tv_like_count.setVisibility(View.GONE);
                                    }
                                    holder.like.setImageResource(mNewsDetail.likeFlag == 0 ? R.mipmap.ic_new_g_no_like : R.mipmap.ic_new_w_like);
                                }

                                @Override
                                public void onFailure(boolean z) {
                                    super.onFailure(z);
                                }

                                @Override
                                public void onFinish() {
                                    super.onFinish();

                                }
                            });
                        } else if (mNewsDetail.newsFlag == 3) {
                            //评论点赞
                            mApiUtils.likeComment(1, mNewsDetail.newsId, likeFlag, new DialogCallback<Object>(mContext,false) {
                                @Override
                                public void onResponse(Object data) {
                                    if (mNewsDetail.likeFlag == 0) {
                                        //未点赞
                                        mNewsDetail.likeFlag = 1;
                                        // Same toggle and count rules as the news like above,
                                        // applied to a comment item.
                                        mNewsDetail.likeCount = (mNewsDetail.likeCount == null ? 0 : mNewsDetail.likeCount) + 1;
                                        mPosition = position;

                                        isLike = true;
                                    } else {
                                        isLike = false;
                                        mNewsDetail.likeFlag = 0;
                                        if (mNewsDetail.likeCount != null) mNewsDetail.likeCount -= 1;

                                    }

                                    if (mNewsDetail.likeCount != null && mNewsDetail.likeCount > 0) {

                                        BigDecimal bigDecimal = new BigDecimal(String.valueOf(mNewsDetail.likeCount));
                                        DecimalFormat df = new DecimalFormat(",###,##0");
                                        holder.tv_like_count.setText(df.format(bigDecimal) + "人喜欢");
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

        holder.mComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SwitchUtils.toLoginWithIntercept(mContext, new LoginUtils.OnLoginListener() {
                    @Override
                    public void onResult() {
                        // The comment icon and the comment block both save the position statically
                        // and then route by newsFlag, the same way as the "view all" link.
                        mPosition = position;
                        NewsDetailAdapter.mPosition = position;
                        if (mNewsDetail.newsFlag == 1 || mNewsDetail.newsFlag == 2) {
                            //跳转评论
                            SwitchUtils.toNewsComment(mRecommendedNewsFragment, mNewsDetail.newsId, true, 3);
                        } else if (mNewsDetail.newsFlag == 3) {
                            //跳转详情
                            SwitchUtils.toNewsCommentDetail(mRecommendedNewsFragment, mNewsDetail.newsId, true, 3);
                        }
                    }
                });


            }
        });
        // Tapping anywhere in the preview block opens the same screen as the comment icon.
        holder.ll_commentl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SwitchUtils.toLoginWithIntercept(mContext, new LoginUtils.OnLoginListener() {
                    @Override
                    public void onResult() {
                        mPosition = position;
                        NewsDetailAdapter.mPosition = position;
                        if (mNewsDetail.newsFlag == 1 || mNewsDetail.newsFlag == 2) {
                            //跳转评论
                            SwitchUtils.toNewsComment(mRecommendedNewsFragment, mNewsDetail.newsId, true, 3);
                        } else if (mNewsDetail.newsFlag == 3) {
                            //跳转详情
                            SwitchUtils.toNewsCommentDetail(mRecommendedNewsFragment, mNewsDetail.newsId, true, 3);
                        }
                    }
                });


            }
        });

        holder.mShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing does nothing until the item has share data; in fixed mode that data
                // arrives with the detail fetch.
                if (mNewsDetail == null || mNewsDetail.share == null) {
                    return;
                }
                Share share = mNewsDetail.share;
                // The dialog is shown on mActivity with the title, description, image and URL from
                // the share object.
                UShareUtils.shareDialog(mActivity, share.shareTitle, share.shareDescribe, share.shareImage, share.shareUrl);
            }
        });
        //用户
        holder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SwitchUtils.toLoginWithIntercept(mContext, new LoginUtils.OnLoginListener() {
                    @Override
                    public void onResult() {

                        // Opens the author's page from mActivity with REQUEST_CODE_USER, so the
                        // activity gets the result back.
                        SwitchUtils.toUser(mActivity, mNewsDetail.user, SwitchUtils.REQUEST_CODE_USER);
                    }
                });

            }
        });

        //产品
        holder.but_product_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


            }
        });
        //测试试色
        holder.tv_ai_shise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SwitchUtils.toLoginWithIntercept(mContext, new LoginUtils.OnLoginListener() {
                    @Override
                    public void onResult() {
                        // Joins productList, newsProductList and every label product in that
                        // order; the same product can appear more than once if it occurs in
                        // several sources.
                        ArrayList<Product> list = new ArrayList<>();
                        if (mNewsDetail.productList != null) {
                            list.addAll(mNewsDetail.productList);
                        }
                        if (mNewsDetail.newsProductList != null) {
                            list.addAll(mNewsDetail.newsProductList);
                        }
                        if (mNewsDetail.newsImageList != null) {
                            for (int i = 0; i < mNewsDetail.newsImageList.size(); i++) {
                                if (mNewsDetail.newsImageList.get(i).labelList != null) {
                                    for (int j = 0; j < mNewsDetail.newsImageList.get(i).labelList.size(); j++) {
                                        if (mNewsDetail.newsImageList.get(i).labelList.get(j).product != null) {

                                            list.add(mNewsDetail.newsImageList.get(i).labelList.get(j).product);

                                        }

                                    }
                                }
                            }
                        }
                        // mOnItemClick must be non-null; the host gets the list only after login
                        // passes.
                        mOnItemClick.onTestColor(list);
                    }
                });

            }
        });
        //比价
        holder.iv_parity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //比价

                ArrayList<Product> list = new ArrayList<>();
                // Price comparison needs no login, unlike colour trial, and otherwise collects the
                // same products in the same order.
                if (mNewsDetail.productList != null) {
                    if (mNewsDetail.productList.size() > 0) {
                        list.addAll(mNewsDetail.productList);
                    }
                }
                if (mNewsDetail.newsProductList != null) {

                    list.addAll(mNewsDetail.newsProductList);
                }
                if (mNewsDetail.newsImageList != null) {
                    for (int i = 0; i < mNewsDetail.newsImageList.size(); i++) {
                        if (mNewsDetail.newsImageList.get(i).labelList != null) {
                            for (int j = 0; j < mNewsDetail.newsImageList.get(i).labelList.size(); j++) {
                                if (mNewsDetail.newsImageList.get(i).labelList.get(j).product != null) {

                                    list.add(mNewsDetail.newsImageList.get(i).labelList.get(j).product);

                                }

                            }
                        }
                    }
                }
                // Passes the list even when it is empty; the button only shows when the bind found
                // products.
                mOnItemClick.onItemClick(list);

            }
        });
    }

    /**
     * These three tag callbacks on the adapter itself do nothing; tag taps that open product
     * details go through mOnTagGroupClickListene.
     */
    @Override
    public void onTagClick(TagViewGroup view, ITagView tag, int position) {

    }

    @Override
    public void onLongPress(TagViewGroup view) {

    }

    @Override
    public void onCircleClick(TagViewGroup view) {

    }


    /**
     * Looks up every child view once per inflated row; onBindViewHolder and the listeners reach
     * the views only through these fields.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public MyJiaoZiVideoPlaye mVideoView;
        ImageView mComment, mShare, mTestColour, like, iv_parity;
        CircleImageView mImageView;
        TextView mTitleView, mNickname, mIndicatorView;
        Banner mBanner;
        TextView tv_watch_count, but_product_detail, tv_like_count;
        View rootView;
        LinearLayout ll_commentl;
        TextView tv_one;
        TextView tv_two;
        TextView tv_three;
        TextView tv_comment_count;
        LinearLayout ll_root;
        TextView tv_expand;
        TextView tv_ai_shise;
        TextView tv_attention;
        //奖章
        ImageView iv_medal;


        /**
         * Every id must exist in item_news_detail; otherwise the field stays null and the bind
         * fails when it uses that field.
         */
        ViewHolder(@NonNull View rootView) {
            super(rootView);
            this.rootView = rootView;

            mBanner = rootView.findViewById(R.id.item_news_detail_banner);
            tv_attention = rootView.findViewById(R.id.tv_attention);
            mComment = rootView.findViewById(R.id.comment);
            mShare = rootView.findViewById(R.id.share);
            tv_expand = rootView.findViewById(R.id.tv_expand);
            mNickname = rootView.findViewById(R.id.nickname);
            mIndicatorView = rootView.findViewById(R.id.indicator);
            mTitleView = rootView.findViewById(R.id.tv_news_title);
            mImageView = rootView.findViewById(R.id.circl_news_image);
            mVideoView = rootView.findViewById(R.id.video);
            but_product_detail = rootView.findViewById(R.id.but_product_detail);
            like = rootView.findViewById(R.id.like);
            //试色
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

        }
    }

    /**
     * Banner image loader that draws each URL with GlideUtils' fit-centre display.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            //Glide 加载图片简单用法
            Log.e(TAG, "displayImage");
            // The banner passes each entry from setImages as path; here they are always Strings
            // built from NewsImage.newsImage.
            GlideUtils.displayNormalImagFitCenter((String) path, imageView);
        }


        @Override
        public ImageView createImageView(Context context) {
            // Uses the banner's default ImageView, so only the loading step differs.
            return super.createImageView(context);

        }

    }


}
