/*
 * Shows each followed user as a row with the avatar and nickname from a MyFollowVo.
 */
package com.dordatec.androidproject.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.bean.MyFollowVo;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MyFollowLVAdapter extends CommonAdapter<MyFollowVo>{

	public MyFollowLVAdapter(Context context, List<MyFollowVo> data) {
		super(context, data, R.layout.lay_myattention_list_item_layout);
	}

	@Override
	public void convert(ViewHolder holder, MyFollowVo vo, int position) {
		ImageView headerImg = (ImageView)holder.getView(R.id.iv_user_header);
		// The avatar is decoded as RGB_565, two bytes per pixel with no alpha, halving its memory
		// compared with the default four-byte format.
		Picasso.with(mContext.getApplicationContext()).load(vo.userAvatar).config(Bitmap.Config.RGB_565).into(headerImg);
		holder.setText(R.id.tv_user_nickname, vo.userNickName);

	}

}
