/*
 * Renders each MessageVo as a row with its content, the creation time formatted by TimeUtil and,
 * for types 1 to 3, a fixed title and a bundled logo drawable.
 */
package com.dordatec.androidproject.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.bean.MessageVo;
import com.dordatec.androidproject.utils.TimeUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MessageLVAdapter extends CommonAdapter<MessageVo>{

	public MessageLVAdapter(Context context, List<MessageVo> data) {
		super(context, data, R.layout.lay_message_list_item_layout);
	}

	@Override
	public void convert(ViewHolder holder, MessageVo vo, int position) {
		holder.setText(R.id.tv_message_content, vo.messageContent);
		holder.setText(R.id.tv_message_time, TimeUtil.dateToMessageTime(vo.created));
		
		ImageView logoImage = (ImageView)holder.getView(R.id.iv_message_logo);
		
		// Each known type sets the title and the logo together, so the two always match; the logo
		// is a drawable resource loaded through Picasso into the image view.
		switch (vo.messageType) {
		case 1:
			holder.setText(R.id.tv_message_title, "系统消息");
			Picasso.with(mContext).load(R.drawable.msg_system).into(logoImage);
			break;
		case 2:
			holder.setText(R.id.tv_message_title, "中奖消息");
			Picasso.with(mContext).load(R.drawable.msg_zhongjiang).into(logoImage);
			break;
		case 3:
			holder.setText(R.id.tv_message_title, "活动消息");
			Picasso.with(mContext).load(R.drawable.activity_logo).into(logoImage);
			break;
		}			
	}
	
}
