/*
 * Binds each NormalUserVo to a row of the follow-talent list layout: an oval-cropped avatar, the
 * nickname, and a follow button whose look depends on concernFlag. Taps on the button go to the
 * registered OnSearchTalentUserResultLVAdapterListener with the row position, so the listener must
 * be set before any row is tapped. The adapter never changes concernFlag itself.
 */
package com.dordatec.androidproject.adapter.newadapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.CommonAdapter;
import com.dordatec.androidproject.adapter.ViewHolder;
import com.dordatec.androidproject.bean.newbean.NormalUserVo;
import com.dordatec.androidproject.utils.RoundedTransformationBuilder;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.List;

public class SearchTalentUserResultLVAdapter extends CommonAdapter<NormalUserVo> {
    public void setLvAdapterListener(OnSearchTalentUserResultLVAdapterListener lvAdapterListener) {
        this.lvAdapterListener = lvAdapterListener;
    }

    /**
     * Receives follow-button taps; set through setLvAdapterListener.
     */
    private OnSearchTalentUserResultLVAdapterListener lvAdapterListener;

    public SearchTalentUserResultLVAdapter(Context context, List<NormalUserVo> datas) {
        super(context, datas, R.layout.lay_follow_talent_item);
    }

    @Override
    public void convert(ViewHolder viewHolder, NormalUserVo normalUserVo, int position) {
        ImageView userHeader = (ImageView) viewHolder.getView(R.id.iv_user_header);
        // Picasso is not called when the avatar URL is null or empty, and the ImageView is left as
        // it is.
        if (!TextUtils.isEmpty(normalUserVo.userAvatar)) {
            // Decodes as RGB_565 (2 bytes per pixel, no alpha), skips Picasso's memory cache for
            // both reading and storing, and applies the shared oval transformation.
            Picasso.with(mContext.getApplicationContext()).load(normalUserVo.userAvatar).config(Bitmap.Config.RGB_565).transform(transformation)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(userHeader);
        }
        viewHolder.setText(R.id.tv_user_nickname, normalUserVo.userNickName);
        final TextView followButton = (TextView) viewHolder.getView(R.id.tv_cancel_follow);
        // The row position is stored on the button, so the click handler reports the row the view
        // currently shows even after the view is reused.
        followButton.setTag(position);
        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads back the Integer stored by setTag(position) and hands it to the listener.
                int tagPosition = (int) v.getTag();
                lvAdapterListener.cancle(tagPosition);
            }
        });
        // A concernFlag of 1 shows the grey, normal-background subscribed state. Any other value,
        // including 0, shows the main-colour subscribe prompt.
        if (normalUserVo.concernFlag == 1) {
            followButton.setBackgroundResource(R.drawable.shape_button_follow_normal_bg);
            followButton.setText("已订阅");
            followButton.setTextColor(mContext.getResources().getColor(R.color.textGrayColor));
        } else {
            followButton.setBackgroundResource(R.drawable.shape_button_follow_select_bg);
            followButton.setTextColor(mContext.getResources().getColor(R.color.mainColor));
            followButton.setText("+订阅");
        }
    }

    /**
     * One oval transformation instance is shared by every row's avatar load.
     */
    private Transformation transformation = new RoundedTransformationBuilder()
            .oval(true)
            .build();

    /**
     * Callback for follow-button taps. It receives the adapter position of the tapped row.
     */
    public interface OnSearchTalentUserResultLVAdapterListener {
        void cancle(int position);
    }
}
