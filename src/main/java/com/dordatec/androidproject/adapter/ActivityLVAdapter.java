/*
 * Binds each ActivityVo into one row of an activity list: picture, status label, theme and time
 * text. Rows are reused through CommonAdapter, so each branch here must overwrite what the
 * recycled row showed before.
 */
package com.dordatec.androidproject.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.bean.ActivityVo;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ActivityLVAdapter extends CommonAdapter<ActivityVo>{

	public ActivityLVAdapter(Context context, List<ActivityVo> data) {
		super(context, data, R.layout.lay_activity_list_item_layout);
	}

	@Override
	public void convert(ViewHolder holder, ActivityVo vo, int position) {
		ImageView woinImg = (ImageView)holder.getView(R.id.iv_act_img); 		
		// An empty picture path cancels any load still pending for this reused image view and then
		// clears it, so an earlier item's picture cannot show up in this row.
		if (!TextUtils.isEmpty(vo.activityPicture)) {
			Picasso.with(mContext.getApplicationContext()).load(vo.activityPicture).into(woinImg);
		} else {
			Picasso.with(mContext.getApplicationContext()).cancelRequest(woinImg);
			woinImg.setImageDrawable(null);
		}
		
		TextView statusTV = (TextView)holder.getView(R.id.tv_act_status);
		// Flags 0, 2 and 6 each set the label text together with a color resource, for example 2
		// pairs its text with mainColor.
		switch (vo.activityFlag) {
			case 0:
				statusTV.setText("活动未开启");
				statusTV.setTextColor(mContext.getResources().getColor(R.color.red));
				break;
			case 2:
				statusTV.setText("活动进行中");
				statusTV.setTextColor(mContext.getResources().getColor(R.color.mainColor));
				break;
			case 6:
				statusTV.setText("活动已结束");
				statusTV.setTextColor(mContext.getResources().getColor(R.color.textGrayColor));
				break;
		}
		holder.setText(R.id.tv_act_name, vo.activityTheme);
		holder.setText(R.id.tv_act_time, vo.timeTitel);
	}

}
