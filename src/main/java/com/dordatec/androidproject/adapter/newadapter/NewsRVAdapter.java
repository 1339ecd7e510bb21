/*
 * Binds news items to RecyclerView rows: author avatar and name, publish time, title, a cover
 * sized by its aspect ratio, read, collect and thumbs counts with state icons, and a subscribe
 * button. Rows do not act on clicks themselves. The follow, collect and dianzan handlers pass the
 * row position, stored as a view tag during binding, to the OnNewsRVAdapterListener. Each
 * state-dependent view is set in both branches of its check, so a recycled row does not keep the
 * previous item's look.
 */
package com.dordatec.androidproject.adapter.newadapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.SolidRVBaseAdapter;
import com.dordatec.androidproject.bean.UserInfoVo;
import com.dordatec.androidproject.bean.newbean.NewsVo;
import com.dordatec.androidproject.bean.newbean.TalentVo;
import com.dordatec.androidproject.utils.DensityUtils;
import com.dordatec.androidproject.utils.RoundedTransformationBuilder;
import com.dordatec.androidproject.utils.TimeUtil;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.List;

/**
 * Description: 资讯列表的RecyclerView的适配器
 * <p/>
 */
public class NewsRVAdapter extends SolidRVBaseAdapter<NewsVo> {

    //定义监听
    public interface OnNewsRVAdapterListener {
        void follow(int position);

        void collect(int position);

        void dianzan(int position);
    }

    /**
     * The single click receiver is not null-checked, so it must be set through
     * setOnNewsRVAdapterListener before any button in a row is clicked.
     */
    private OnNewsRVAdapterListener onNewsRVAdapterListener;

    public void setOnNewsRVAdapterListener(OnNewsRVAdapterListener onNewsRVAdapterListener) {
        this.onNewsRVAdapterListener = onNewsRVAdapterListener;
    }

    //圆形头像处理
    private Transformation transformation = new RoundedTransformationBuilder().oval(true).build();

    //封面可用宽度：屏幕宽度减去x50
    private double w = DensityUtils.getScreenWidth(mContext) - mContext.getResources().getDimension(R.dimen.x50);

    /**
     * Field initializers such as w run after super(context, listData) returns, so the base
     * constructor must already have assigned mContext for the screen-width lookup.
     */
    public NewsRVAdapter(Context context, List<NewsVo> listData) {
        super(context, listData);
    }

    @Override
    protected void onBindDataToView(SolidCommonViewHolder viewHolder, NewsVo vo, int position) {
        //用户头像
        ImageView ivUserHeader = viewHolder.getView(R.id.iv_user_header);
        TalentVo talentVo = vo.newsMaster;
        if (talentVo != null) {
            //头像
            if (TextUtils.isEmpty(talentVo.wbAvatar)) {
                ivUserHeader.setImageResource(R.drawable.temp_logo);
            } else {
                Picasso.with(mContext.getApplicationContext())
                        .load(talentVo.wbAvatar)
                        .transform(transformation)
                        .into(ivUserHeader);
            }
            //昵称
            viewHolder.setText(R.id.tv_user_nickname, talentVo.masterName);
        } else {
            // A recycled row may still have an avatar request in flight for an earlier item;
            // cancelling it stops that image landing over the placeholder.
            Picasso.with(mContext.getApplicationContext()).cancelRequest(ivUserHeader);
            ivUserHeader.setImageResource(R.drawable.temp_logo);
            viewHolder.setText(R.id.tv_user_nickname, "");
        }
        //视频标签
        viewHolder.setVisible(R.id.iv_play, vo.newsType == 2);
        //时间
        viewHolder.setText(R.id.tv_publish_time, TimeUtil.dateToMessageTime(vo.created));

        //标题
        viewHolder.setText(R.id.tv_content, vo.newsTitle);

        //封面
        ImageView ivCover = viewHolder.getView(R.id.iv_cover);
        //获得封面的布局对象，动态判断封面尺寸
        ViewGroup.LayoutParams coverLayoutParams = ivCover.getLayoutParams();
        // Example: with w = 1030 px and a ratio of 1.5 the cover is 686 px tall, while a ratio of
        // 0.5 gives 2060, which is capped to 1000. A ratio of 0 divides a double by zero, giving
        // Infinity, which casts to Integer.MAX_VALUE and is also capped.
        int coverHeight = (int) (w / vo.newsCoverRatio);//这个logo的高度，是根据等比例的宽度/比例并向下取整
        if (coverHeight < 1000) {
            coverLayoutParams.height = coverHeight;
        } else {
            coverLayoutParams.height = 1000;
        }
        ivCover.setLayoutParams(coverLayoutParams);//设置封面尺寸

        //加载封面图片
        Picasso.with(mContext.getApplicationContext())
                .load(vo.newsCover)
                .config(Bitmap.Config.RGB_565)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .into(ivCover);

        //浏览量
        viewHolder.setText(R.id.tv_liulanliang, vo.readingVolume + "");
        //收藏
        LinearLayout llSC = viewHolder.getView(R.id.ll_sc_view);
        //点赞
        LinearLayout llDZ = viewHolder.getView(R.id.ll_dz_view);

        // The position tags let the shared click handlers below tell which item was clicked.
        llSC.setTag(position);
        llDZ.setTag(position);

        // Concatenating with "" turns the counts into Strings before they reach setText.
        viewHolder.setText(R.id.cb_shoucang, vo.colletVolume + "");
        viewHolder.setText(R.id.cb_dianzan, vo.thumbsVolume + "");

        ImageView ivScLogo = viewHolder.getView(R.id.iv_sc_logo);
        ImageView ivDzLogo = viewHolder.getView(R.id.iv_dz_logo);

        // Only a flag of exactly 1 counts as set; any other value shows the unset icon.
        if (vo.colltetFlag == 1) {
            //已收藏
            ivScLogo.setImageResource(R.drawable.shoucang4_logo);
        } else {
            ivScLogo.setImageResource(R.drawable.shoucang3_logo);
        }

        //已点赞
        if (vo.thumbsFlag == 1) {
            ivDzLogo.setImageResource(R.drawable.dianzan4_logo);
        } else {
            ivDzLogo.setImageResource(R.drawable.dianzan3_logo);
        }

        //关注
        TextView tvFollowBtn = viewHolder.getView(R.id.tv_follow_btn);
        tvFollowBtn.setTag(position);//标记关注按钮
        if (vo.subscribeFlag == 1) {//已经关注
            tvFollowBtn.setBackgroundResource(R.drawable.shape_button_follow_normal_bg);
            tvFollowBtn.setText("已订阅");
            tvFollowBtn.setTextColor(mContext.getResources().getColor(R.color.textGrayColor));
        } else {//未关注
            tvFollowBtn.setBackgroundResource(R.drawable.shape_button_follow_select_bg);
            tvFollowBtn.setTextColor(mContext.getResources().getColor(R.color.mainColor));
            tvFollowBtn.setText("+订阅");
        }

        //如果是自己的新闻，就不显示关注按钮
        if (talentVo != null && TextUtils.equals(talentVo.newsMasterId, UserInfoVo.getFile(mContext).userId)) {
            // TextUtils.equals is true when both ids are null, so a null newsMasterId together
            // with a null userId also hides the button; when there is no author, the button is
            // always shown.
            viewHolder.setVisible(R.id.tv_follow_btn, false);
        } else {
            viewHolder.setVisible(R.id.tv_follow_btn, true);
        }

        //关注
        tvFollowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is read at click time, so the callback gets the position from the latest
                // bind of this button.
                onNewsRVAdapterListener.follow((Integer) v.getTag());
            }
        });


        //收藏和点赞
        llSC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNewsRVAdapterListener.collect((Integer) v.getTag());
            }
        });

        llDZ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNewsRVAdapterListener.dianzan((Integer) v.getTag());
            }
        });
    }

    @Override
    public int getItemLayoutID(int viewType) {
        // All rows use one layout, whatever the viewType.
        return R.layout.lay_all_news_list_item;
    }
}
