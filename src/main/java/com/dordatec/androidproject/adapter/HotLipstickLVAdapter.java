/*
 * Lists lipsticks with an image, popularity, name and color text, plus have, like and try icons.
 * One adapter-wide click listener serves all three icons. It reads the row position from the
 * tapped icon's tag and calls the matching OnhotLipstickItemListener method, so that listener must
 * be set before any icon is tapped.
 */
package com.dordatec.androidproject.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.bean.LipStickSimpleVo;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HotLipstickLVAdapter extends CommonAdapter<LipStickSimpleVo> implements View.OnClickListener{

	public HotLipstickLVAdapter(Context context, List<LipStickSimpleVo> data) {
		super(context, data,R.layout.item_hot_lipstick_list_layout);
	}

	private OnhotLipstickItemListener hotLipstickItemListener;
	
	public void setOnhotLipstickItemListener(
			OnhotLipstickItemListener hotLipstickItemListener) {
		this.hotLipstickItemListener = hotLipstickItemListener;
	}

	@Override
	public void convert(ViewHolder holder, LipStickSimpleVo vo, int position) {
		ImageView imageView = (ImageView)holder.getView(R.id.iv_goods_img);
		// fit() scales the picture to the image view's size, which Picasso measures once the view
		// is laid out.
		Picasso.with(mContext).load(vo.impCodUprImgcompress).fit().into(imageView);
		holder.setText(R.id.tv_goods_hot_count, "人气值："+vo.popularcolor);
		holder.setText(R.id.tv_goods_name, vo.designation);
		holder.setText(R.id.tv_goods_color_info, vo.color+" "+vo.colourNumberName+" "+vo.colourLable);
		
		//获取口红操作按钮
		ImageView haveIcon = (ImageView)holder.getView(R.id.iv_hava_the_goods);
		ImageView likeIcon = (ImageView)holder.getView(R.id.iv_like_the_goods);
		ImageView tryIcon = (ImageView)holder.getView(R.id.iv_try_the_goods);
		
		haveIcon.setOnClickListener(this);
		likeIcon.setOnClickListener(this);
		tryIcon.setOnClickListener(this);
		
		// Tags are reset on every bind, so an icon in a recycled row reports the row's current
		// position.
		haveIcon.setTag(position);
		likeIcon.setTag(position);
		tryIcon.setTag(position);
		
		// Only 1 shows the selected icon, and any other value shows the plain one; both branches
		// set an image, so a recycled row never keeps the previous item's state.
		if (vo.ownbaby == 1) {
			haveIcon.setImageResource(R.drawable.have_select_icon);
		}else{
			haveIcon.setImageResource(R.drawable.have_icon);
		}
		
		if (vo.collectbaby == 1) {
			likeIcon.setImageResource(R.drawable.like_select_icon);
		}else{
			likeIcon.setImageResource(R.drawable.like_icon);
		}
	}

	@Override
	public void onClick(View v) {
		// Dispatch is by view id, so these three ids must match the icons given this listener in
		// convert.
		switch (v.getId()) {
		case R.id.iv_hava_the_goods:
			hotLipstickItemListener.doHaveLipstick((Integer)v.getTag());
			break;
		case R.id.iv_like_the_goods:
			hotLipstickItemListener.doCollectLipstick((Integer)v.getTag());
			break;
		case R.id.iv_try_the_goods:
			hotLipstickItemListener.doTryLipstick((Integer)v.getTag());
			break;
		}
	}
	
	public interface OnhotLipstickItemListener{
		void doHaveLipstick(int position);
		void doCollectLipstick(int position);
		void doTryLipstick(int position);
	}
}
