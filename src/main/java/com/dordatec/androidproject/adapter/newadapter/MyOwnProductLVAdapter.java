/*
 * Lists products the user owns, with an optional preview of the user's related comment and a
 * button whose label, style and action follow commentsFlag. A flag of 0 opens GotoAppraiseActivity
 * and 1 opens GotoAddAppraiseActivity, both carrying the whole product as the "product" extra. A
 * flag of 2 shows a finished state. Tapping the preview opens AppraiseDetailActivity with the
 * comment. The row position is stored as a tag on both clickable views, so every click resolves
 * its item from mData at tap time.
 */
package com.dordatec.androidproject.adapter.newadapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.activity.AppraiseDetailActivity;
import com.dordatec.androidproject.activity.GotoAddAppraiseActivity;
import com.dordatec.androidproject.activity.GotoAppraiseActivity;
import com.dordatec.androidproject.adapter.CommonAdapter;
import com.dordatec.androidproject.adapter.ViewHolder;
import com.dordatec.androidproject.bean.newbean.HotProductVo;
import com.dordatec.androidproject.bean.newbean.LipstickRelatedCommentVo;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.List;

public class MyOwnProductLVAdapter extends CommonAdapter<HotProductVo> {
    public MyOwnProductLVAdapter(Context context, List<HotProductVo> data) {
        super(context, data, R.layout.lay_my_own_product_item);
    }

    @Override
    public void convert(ViewHolder holder, HotProductVo data, int position) {
        ImageView productCover = holder.getView(R.id.iv_product_cover);
        // The cover uses RGB_565 and bypasses Picasso's memory cache, like the other product
        // lists.
        Picasso.with(mContext.getApplicationContext())
                .load(data.impCodUprImgcompress)
                .config(Bitmap.Config.RGB_565)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .into(productCover);
        holder.setText(R.id.tv_product_name, data.productTitle);
        holder.setText(R.id.tv_product_info, data.productDesc);

        RelativeLayout view = holder.getView(R.id.rl_appraise_view);
        // This tag lets the preview's click find the row's lipstickRelatedComment.
        view.setTag(position);

        ImageView appraisePicture = holder.getView(R.id.iv_appraise_picture);
        TextView appraiseContent = holder.getView(R.id.tv_appraise_content);

        LipstickRelatedCommentVo appraiseVo = data.lipstickRelatedComment;
        // Rows without a related comment hide the whole preview with GONE. A gone view receives no
        // taps, so the detail screen is never opened for a missing comment.
        if (appraiseVo != null) {
            view.setVisibility(View.VISIBLE);

            List<String> commentPicture = appraiseVo.commentPicture;
            // Only the first comment picture is shown. With a null or empty list, the pending
            // request is cancelled and the image cleared so a recycled row does not keep showing
            // another row's picture.
            if (commentPicture != null && commentPicture.size() > 0) {
                Picasso.with(mContext.getApplicationContext())
                        .load(commentPicture.get(0))
                        .into(appraisePicture);
            } else {
                Picasso.with(mContext.getApplicationContext()).cancelRequest(appraisePicture);
                appraisePicture.setImageDrawable(null);
            }

            // The comment text is set on every bind that has a comment, which replaces text left
            // from a recycled row.
            appraiseContent.setText(appraiseVo.comments);

        } else {
            view.setVisibility(View.GONE);
        }

        TextView btn = holder.getView(R.id.tv_pj_btn);
        btn.setTag(position);
        // The flag picks the label and style. For example, 1 gives "去追评" in mainColor on the
        // selected background, while 2 gives "已评价" in textColor on the normal background.
        if (data.commentsFlag == 1) {//已评论
            btn.setText("去追评");
            btn.setBackgroundResource(R.drawable.shape_button_follow_select_bg);
            btn.setTextColor(mContext.getResources().getColor(R.color.mainColor));
            btn.setClickable(true);
        } else if (data.commentsFlag == 2) {//已追评
            btn.setText("已评价");
            btn.setBackgroundResource(R.drawable.shape_button_follow_normal_bg);
            btn.setTextColor(mContext.getResources().getColor(R.color.textColor));
            btn.setClickable(false);
        } else if (data.commentsFlag == 0) {//去评价
            btn.setText("去评价");
            btn.setBackgroundResource(R.drawable.shape_button_follow_select_bg);
            btn.setTextColor(mContext.getResources().getColor(R.color.mainColor));
            btn.setClickable(true);
        }

        // The handler checks the item's flag again at tap time. Only 0 and 1 start an activity, so
        // a tap on a button with flag 2 starts nothing.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mData.get((int) v.getTag()).commentsFlag == 0) {//去评价
                    Intent i = new Intent(mContext, GotoAppraiseActivity.class);
                    // The cast requires HotProductVo to implement Serializable, and the receiving
                    // screens read it under the "product" key.
                    i.putExtra("product", (Serializable) mData.get((int) v.getTag()));
                    mContext.startActivity(i);
                } else if (mData.get((int) v.getTag()).commentsFlag == 1) {
                    Intent i = new Intent(mContext, GotoAddAppraiseActivity.class);
                    i.putExtra("product", (Serializable) mData.get((int) v.getTag()));
                    mContext.startActivity(i);
                }
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, AppraiseDetailActivity.class);
                // The comment object is passed under the "appraise" key, which is where
                // AppraiseDetailActivity is expected to read it.
                i.putExtra("appraise", mData.get((int) v.getTag()).lipstickRelatedComment);
                mContext.startActivity(i);
            }
        });

    }
}
