/*
 * Lists messages with an unread dot, a type icon and label, a date and a title. messageFlag 1 to 3
 * selects the label and icon, and statusFlag 1 hides the dot. The date is formatted relative to
 * today by DateFormatUtils.
 */
package com.dordatec.androidproject.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.model.Message;
import com.dordatec.core.util.DateFormatUtils;
import com.dordatec.core.util.GlideUtils;

import java.util.List;

public class MessageAdapter extends BaseAdapter {

	/**
	 * Held by reference; a null list shows no rows.
	 */
	List<Message> mList;

	public MessageAdapter(List<Message> list) {
		mList = list;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Message getItem(int i) {
		return mList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder holder = null;
		if (view == null) {
			view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_message, null);
			holder = new ViewHolder();
			holder.mStatusView = view.findViewById(R.id.status);
			holder.mImageView = view.findViewById(R.id.image);
			holder.mFlagView = view.findViewById(R.id.flag);
			holder.mDateView = view.findViewById(R.id.date);
			holder.mTitleView = view.findViewById(R.id.title);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		final Message model = mList.get(i);
		// A statusFlag of 1 hides the dot and any other value shows it. INVISIBLE keeps the dot's
		// space, so the row layout does not shift.
		holder.mStatusView.setVisibility(model.statusFlag == 1 ? View.INVISIBLE : View.VISIBLE);
		// These defaults remain when messageFlag is not 1, 2 or 3: an empty label and image id 0.
		String flag = "";
		Integer imageId = 0;
		switch (model.messageFlag) {
			case 1:
				flag = "系统消息";
				imageId = R.mipmap.ic_message_system;
				break;
			case 2:
				flag = "中奖消息";
				imageId = R.mipmap.ic_message_winning;
				break;
			case 3:
				flag = "活动消息";
				imageId = R.mipmap.ic_message_activity;
				break;
			default:
				break;
		}
		// Called for every row, including the default case, so the image is reset on each bind of
		// a recycled row.
		GlideUtils.displayNormalImage(imageId, holder.mImageView);
		holder.mFlagView.setText(flag);
		// messageCreated is a boxed number, so a null value throws NullPointerException when
		// unboxed here.
		holder.mDateView.setText(DateFormatUtils.formatWithToday(model.messageCreated.longValue()));
		holder.mTitleView.setText(model.messageTitle);
		return view;
	}

	class ViewHolder {
		ImageView mStatusView;
		ImageView mImageView;
		TextView mFlagView;
		TextView mDateView;
		TextView mTitleView;
	}

}
