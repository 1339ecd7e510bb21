/*
 * Binds HotNewsVo items for a RecyclerView. Each cover ImageView gets a fixed width basis w and a
 * height taken from the item's cover ratio, and then the cover, title, play marker, author name,
 * reading count and round author avatar are loaded.
 */
package com.dordatec.androidproject.adapter.newadapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.SolidRVBaseAdapter;
import com.dordatec.androidproject.bean.newbean.HotNewsVo;
import com.dordatec.androidproject.utils.DensityUtils;
import com.dordatec.androidproject.utils.RoundedTransformationBuilder;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.List;

public class HotNewsRVAdapter extends SolidRVBaseAdapter<HotNewsVo> {


    /**
     * Half of the screen width after subtracting the x15 dimension, worked out once per adapter.
     * For example, a 1080 px screen with a 30 px dimension gives (1080 - 30) / 2 = 525.0.
     */
    private double w = ((DensityUtils.getScreenWidth(mContext)) - mContext.getResources().getDimension(R.dimen.x15)) / 2F;

    private Transformation transformation = new RoundedTransformationBuilder().oval(true).build();

    public HotNewsRVAdapter(Context context, List<HotNewsVo> datas) {
        super(context, datas);
    }

    @Override
    protected void onBindDataToView(SolidCommonViewHolder holder, HotNewsVo data, int position) {
        ImageView imageView = holder.getView(R.id.iv_news_cover);

        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        // newsCoverRatio acts as width over height. With w = 525 and a ratio of 1.5 the height is
        // 350 px, and the int cast drops any fraction.
        lp.height = (int) (w / data.newsCoverRatio);
        imageView.setLayoutParams(lp);

        // Covers use RGB_565 and skip Picasso's memory cache both ways, so re-binding a row
        // fetches the cover again instead of holding it in memory.
        Picasso.with(mContext.getApplicationContext()).load(data.newsCover).config(Bitmap.Config.RGB_565).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(imageView);

        holder.setText(R.id.tv_news_title, data.newsTitle);

        // The play icon shows only for newsType 2 and is hidden for every other type.
        holder.setVisible(R.id.iv_play, data.newsType == 2);

        ImageView headerView = holder.getView(R.id.iv_user_header);
        holder.setText(R.id.tv_user_nickname, data.newsMaster.masterName);
        holder.setText(R.id.tv_liulanliang,data.readingVolume+"");
        // The avatar request keeps Picasso's default memory policy, unlike the cover.
        if (!TextUtils.isEmpty(data.newsMaster.wbAvatar)) {
            Picasso.with(mContext.getApplicationContext())
                    .load(data.newsMaster.wbAvatar)
                    .config(Bitmap.Config.RGB_565)
                    .transform(transformation)
                    .into(headerView);
        }

    }

    @Override
    public int getItemLayoutID(int viewType) {
        return R.layout.lay_hot_news_list_item;
    }

}
