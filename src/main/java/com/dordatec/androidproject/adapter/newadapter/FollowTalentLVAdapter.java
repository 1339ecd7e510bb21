/*
 * Binds each TalentVo row to a layout with a round avatar, the master name and a subscribe button
 * styled by subscribeFlag. The adapter never changes subscription state itself. A tap on the
 * button only hands the row position to the OnFollowTalentLVAdapterListener given through
 * setLvAdapterListener, so that listener has to be set before any row can be tapped.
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
import com.dordatec.androidproject.bean.newbean.TalentVo;
import com.dordatec.androidproject.utils.RoundedTransformationBuilder;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.List;

public class FollowTalentLVAdapter extends CommonAdapter<TalentVo> {

    /**
     * One oval Transformation is built once per adapter and reused by every avatar request in
     * convert.
     */
    private Transformation transformation = new RoundedTransformationBuilder().oval(true).build();

    public void setLvAdapterListener(OnFollowTalentLVAdapterListener lvAdapterListener) {
        this.lvAdapterListener = lvAdapterListener;
    }

    private OnFollowTalentLVAdapterListener lvAdapterListener;


    public FollowTalentLVAdapter(Context context, List<TalentVo> data) {
        super(context, data, R.layout.lay_follow_talent_item);
    }

    @Override
    public void convert(ViewHolder holder, TalentVo data, final int position) {

        ImageView headerView = holder.getView(R.id.iv_user_header);
        // When the avatar URL is empty, the pending Picasso request for this recycled ImageView is
        // cancelled and the image cleared. Otherwise a slower load started for an earlier row
        // could still finish and show that row's avatar here.
        if (!TextUtils.isEmpty(data.wbAvatar)) {
            Picasso.with(mContext.getApplicationContext())
                    .load(data.wbAvatar)
                    .config(Bitmap.Config.RGB_565)
                    .transform(transformation)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(headerView);
        } else {
            Picasso.with(mContext.getApplicationContext()).cancelRequest(headerView);
            headerView.setImageDrawable(null);
        }

        holder.setText(R.id.tv_user_nickname, data.masterName);

        TextView cancel = holder.getView(R.id.tv_cancel_follow);
        // Every bind re-tags the recycled view, so onClick reads the position of the row the
        // button shows now.
        cancel.setTag(position);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lvAdapterListener.cancle((int) v.getTag());
            }
        });
        // Only a flag of exactly 1 gets the grey "已订阅" style. Every other value, 0 included, falls
        // to the else branch and shows the highlighted "+订阅" style.
        if (data.subscribeFlag == 1) {//已订阅

            cancel.setBackgroundResource(R.drawable.shape_button_follow_normal_bg);
            cancel.setText("已订阅");
            cancel.setTextColor(mContext.getResources().getColor(R.color.textGrayColor));

        } else {

            cancel.setBackgroundResource(R.drawable.shape_button_follow_select_bg);
            cancel.setTextColor(mContext.getResources().getColor(R.color.mainColor));
            cancel.setText("+订阅");
        }


    }

    /**
     * Implemented by the screen that owns the list. cancle receives the tapped row's position in
     * the adapter data.
     */
    public interface OnFollowTalentLVAdapterListener {
        void cancle(int position);
    }
}
