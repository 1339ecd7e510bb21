/*
 * Binds banner detail entries into list rows. Each entry is either a picture or a video with a
 * cover image. The image view's height is set from the screen width and the entry's
 * width-to-height ratio, so the image keeps its proportions. Then the video player is shown or
 * hidden, and either the picture or the video URL and its cover are loaded.
 */
package com.dordatec.androidproject.adapter.newadapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.jzvd.JZVideoPlayerStandard;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.CommonAdapter;
import com.dordatec.androidproject.adapter.ViewHolder;
import com.dordatec.androidproject.bean.newbean.BannerDetailVo;
import com.dordatec.androidproject.utils.DensityUtils;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Banner详情ListView适配器
 */

public class BannerDetailImgLVAdapter extends CommonAdapter<BannerDetailVo.picture2Video> {

    /**
     * Screen width, read once when the adapter is built and used to size every row's image.
     */
    private double w;

    public BannerDetailImgLVAdapter(Context context, List<BannerDetailVo.picture2Video> data) {
        super(context, data, R.layout.lay_banner_img_list_item);
        w = DensityUtils.getScreenWidth(mContext);
    }


    @Override
    public void convert(ViewHolder viewHolder, BannerDetailVo.picture2Video hotProductVo, int position) {
        //宽高比
        ImageView ivImgContent = viewHolder.getView(R.id.iv_img);
        ViewGroup.LayoutParams layoutParams = ivImgContent.getLayoutParams();
        // Height is the screen width divided by the ratio, e.g. width 1080 and ratio 1.5 give 720.
        // The cast to int drops any fraction.
        layoutParams.height = (int) (w / hotProductVo.width_height_ratio);
        ivImgContent.setLayoutParams(layoutParams);

        JZVideoPlayerStandard videoPlayerView = viewHolder.getView(R.id.video_player_view);
        // The player is visible only for posterType 2 and GONE otherwise.
        boolean isShowVideo = (hotProductVo.posterType == 2);
        viewHolder.setViewVisible(R.id.video_player_view, isShowVideo);
        // Only type 1 takes the picture branch. Every other type, 2 included, sets up the player,
        // though the player is only visible for 2.
        if (hotProductVo.posterType == 1) {
            // NO_CACHE skips reading Picasso's memory cache, and NO_STORE keeps the loaded bitmap
            // out of it. Together with RGB_565, this keeps each image's memory use low.
            Picasso.with(mContext.getApplicationContext())
                    .load(hotProductVo.posterPictureVideo)
                    .config(Bitmap.Config.RGB_565)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(ivImgContent);
        } else {
            // Gives the player the video URL, the normal (non-fullscreen) window mode and an empty
            // title. The cover is then loaded into the player's own thumbnail view.
            videoPlayerView.setUp(hotProductVo.posterPictureVideo, JZVideoPlayerStandard.SCREEN_WINDOW_NORMAL, "");
            Picasso.with(mContext.getApplicationContext())
                    .load(hotProductVo.posterVideoCover)
                    .config(Bitmap.Config.RGB_565)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(videoPlayerView.thumbImageView);
        }
    }
}
