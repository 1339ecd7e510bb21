/*
 * Shows a list of Option entries as toggleable tags. Each click flips the entry's likeFlag in the
 * caller's list and restyles the tag at once. A likeFlag of 1 renders as selected, with the accent
 * color and its background; any other value renders in dark gray on a gray background. Names that
 * start with "#" are shown without the marker, in larger text.
 */
package com.dordatec.androidproject.adapter;

import android.graphics.Color;
import android.support.annotation.Dimension;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.model.Option;

import java.util.List;

public class LikeOptionAdapter extends BaseAdapter {

	/**
	 * The list is held by reference, and clicks change its Option objects in place, so the caller
	 * can read the selections back from its own list.
	 */
	List<Option> mList;

	public LikeOptionAdapter(List<Option> list) {
		mList = list;
	}

	@Override
	public int getCount() {
		// A null list shows no rows instead of failing.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Option getItem(int i) {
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
			view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_like_option, null);
			holder = new ViewHolder();
			holder.mOptionView = view.findViewById(R.id.option);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		final Option model = mList.get(i);
		// Example: "#Lips" is shown as "Lips" at 16sp, while "Lips" without the marker is shown at
		// 14sp.
		if (model.optionName.startsWith("#")) {
			String optionName = model.optionName.substring(1);
			holder.mOptionView.setText(optionName);
			holder.mOptionView.setTextSize(Dimension.SP,16);
		} else {
			holder.mOptionView.setText(model.optionName);
			holder.mOptionView.setTextSize(Dimension.SP,14);
		}
		holder.mOptionView.setTextColor(model.likeFlag == 1 ? holder.mOptionView.getContext().getResources().getColor(R.color.accent) : Color.parseColor("#FF333333"));
		holder.mOptionView.setBackgroundResource(model.likeFlag == 1 ? R.drawable.bg_rectangle_x_solid_4 : R.drawable.bg_rectangle_gray_solid_4);

		// holder is assigned on two branches, so it is not effectively final and can't be captured
		// by the anonymous listener; this final copy can be.
		final ViewHolder holder2 = holder;
		// A new listener is set on every bind, so a recycled view toggles the Option it currently
		// shows, not the one it showed before.
		holder.mOptionView.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View view) {
				VdsAgent.onClick(this, view);
				// 0 becomes 1 and every other value becomes 0; for example, a likeFlag of 2
				// toggles to 0.
				model.likeFlag = model.likeFlag == 0 ? 1 : 0;
				holder2.mOptionView.setTextColor(model.likeFlag == 1 ? holder2.mOptionView.getContext().getResources().getColor(R.color.accent) : Color.parseColor("#FF333333"));
				holder2.mOptionView.setBackgroundResource(model.likeFlag == 1 ? R.drawable.bg_rectangle_x_solid_4 : R.drawable.bg_rectangle_gray_solid_4);
			}
		});
		return view;
	}

	class ViewHolder {
		TextView mOptionView;
	}

}
