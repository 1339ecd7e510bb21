/*
 * Displays reviews with publish time, reviewer nickname, oval avatar, review text and four
 * ratings. A review can also carry up to two pictures and an optional follow-up review with up to
 * two pictures of its own. Each optional block is shown or hidden through its container id. The
 * second picture slot in each block is cleared before it may be refilled, so rows reused from
 * another review show no stale image there.
 */
package com.dordatec.androidproject.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.bean.AppraiseVo;
import com.dordatec.androidproject.utils.RoundedTransformationBuilder;
import com.dordatec.androidproject.utils.TimeUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.List;

public class MyAppraiseLVAdapter extends CommonAdapter<AppraiseVo>{

	/**
	 * One oval transformation is built per adapter and reused for every avatar load.
	 */
	private Transformation transformation = new RoundedTransformationBuilder()
			.oval(true)
			.build();
	
	public MyAppraiseLVAdapter(Context context, List<AppraiseVo> data) {
		super(context, data, R.layout.lay_appraise_list_item_layout);
	}

	@Override
	public void convert(ViewHolder holder, AppraiseVo vo, int position) {
		holder.setText(R.id.tv_publish_time, TimeUtil.dateToMessageTime(vo.created));
		holder.setText(R.id.tv_user_nickname, vo.userComment.userNickName);
		holder.setText(R.id.tv_appraise_content, vo.comments);
		// The four ratings are joined into a single line with their labels, in the order moisture,
		// chromaticity, durability, likability.
		holder.setText(R.id.tv_du_info, "滋润度："+vo.moisture+
				"  上色度："+vo.chromaticity+
				"  持久度："+vo.durability+
				"   喜爱度："+vo.likability);
		
		ImageView headerImg = (ImageView)holder.getView(R.id.iv_user_header);
		if (!TextUtils.isEmpty(vo.userComment.userAvatar)) {
			Picasso.with(mContext.getApplicationContext()).load(vo.userComment.userAvatar).transform(transformation).into(headerImg);
		}
		
		
		List<String> picList = vo.commentPicture;
		// Only the first two entries are used; a third or later picture is never shown.
		if (picList != null && picList.size()>0) {
			holder.setViewVisible(R.id.ll_first_img, true);
			ImageView img1 = (ImageView)holder.getView(R.id.iv_img1);
			String pic = picList.get(0);
			// RGB_565 stores two bytes per pixel with no alpha channel, half the memory of the
			// default four-byte format.
			Picasso.with(mContext.getApplicationContext())
						.load(pic)
						.config(Bitmap.Config.RGB_565)
						.into(img1);
			ImageView img2 = (ImageView)holder.getView(R.id.iv_img2);
			// Cancelling any pending load before clearing stops an earlier item's request from
			// filling this slot after it has been emptied.
			Picasso.with(mContext.getApplicationContext()).cancelRequest(img2);
			img2.setImageDrawable(null);
			if (picList.size() >= 2) {
				pic = picList.get(1);
				if (!TextUtils.isEmpty(pic)) {
					// The img1 variable is reused here, now pointing at the second slot, iv_img2.
					img1 = (ImageView)holder.getView(R.id.iv_img2);
					Picasso.with(mContext.getApplicationContext())
					.load(pic)
					.config(Bitmap.Config.RGB_565)
					.into(img1);
				}
			}
		}else {
			holder.setViewVisible(R.id.ll_first_img, false);
		}
		
		// The follow-up block appears only when the follow-up text is non-empty; follow-up
		// pictures alone do not show it.
		if (!TextUtils.isEmpty(vo.additionalComments)) {
			holder.setViewVisible(R.id.ll_add_appraise, true);
			holder.setText(R.id.tv_add_time, TimeUtil.dateToMessageTime(vo.additionalCommentTime)+"追评：");
			holder.setText(R.id.tv_add_appraise_content, vo.additionalComments);
			
			List<String> addPicList =  vo.additionalCommentPicture;
			if (addPicList != null && addPicList.size()>0) {
				holder.setViewVisible(R.id.ll_add_img, true);
				ImageView img1 = (ImageView)holder.getView(R.id.iv_img3);
				String pic = addPicList.get(0);
				Picasso.with(mContext.getApplicationContext())
							.load(pic)
							.config(Bitmap.Config.RGB_565)
							.into(img1);
				ImageView img4 = (ImageView)holder.getView(R.id.iv_img4);
				// Same cancel-then-clear step as for iv_img2, so the follow-up's second slot
				// starts empty on every bind.
				Picasso.with(mContext.getApplicationContext()).cancelRequest(img4);
				img4.setImageDrawable(null);
				if (addPicList.size() >= 2) {
					pic = addPicList.get(1);
					if (!TextUtils.isEmpty(pic)) {
						img1 = (ImageView)holder.getView(R.id.iv_img4);
						Picasso.with(mContext.getApplicationContext())
						.load(pic)
						.config(Bitmap.Config.RGB_565)
						.into(img1);
					}
				}
			}else {
				holder.setViewVisible(R.id.ll_add_img, false);
			}
			
		}else {
			holder.setViewVisible(R.id.ll_add_appraise, false);
		}
	}

}
