/*
 * Shows medal wall entries as cards whose title and icon come from the entry's level. Levels 1 to
 * 4 map to four fixed titles and icons, and any other value clears both. The brand name shows
 * whenever the level is not 0.
 */
package com.dordatec.androidproject.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.model.MedalWall;

import java.util.List;

public class MedalAdapter extends BaseAdapter {

	/**
	 * Held by reference; a null list shows no cards.
	 */
	List<MedalWall.modeal> mList;

	public MedalAdapter(List<MedalWall.modeal> mList) {
		this.mList = mList;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public MedalWall.modeal getItem(int i) {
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
			view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_medal, null);
			holder = new ViewHolder();
			holder.mCardView = view.findViewById(R.id.card);
			holder.imageView = view.findViewById(R.id.iv_icon);
			holder.tv_item_medal = view.findViewById(R.id.tv_item_medal);
			holder.tv_item_brand = view.findViewById(R.id.tv_item_brand);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		final MedalWall.modeal model = mList.get(i);
		// Each case sets both text and image, and the default clears them, so a recycled card
		// never keeps the previous entry's medal. Example: a level of 5 gives an empty title and
		// no icon.
		switch (model.leval) {

			case 1:
				holder.tv_item_medal.setText("达人勋章");
				holder.imageView.setImageResource(R.mipmap.ic_talent);
				break;
			case 2:
				holder.tv_item_medal.setText("大腕勋章");
				holder.imageView.setImageResource(R.mipmap.ic_big_bowl);
				break;
			case 3:
				holder.tv_item_medal.setText("巨星勋章");
				holder.imageView.setImageResource(R.mipmap.ic_superstar);
				break;
			case 4:
				holder.tv_item_medal.setText("领袖勋章");
				holder.imageView.setImageResource(R.mipmap.ic_leader);
				break;
			default:
				holder.tv_item_medal.setText("");
				holder.imageView.setImageDrawable(null);
				break;
		}
		// The check is against 0, not the range 1 to 4, so a level of 5 still shows its brand with
		// no medal.
		if (model.leval != 0) {

			holder.tv_item_brand.setText(model.brandCname);
		} else {
			holder.tv_item_brand.setText("");
		}
		// Setting a listener makes the card clickable; the handler only forwards the click to the
		// GrowingIO agent.
		holder.mCardView.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View view) {
				VdsAgent.onClick(this, view);
			}
		});

		return view;
	}

	class ViewHolder {
		RelativeLayout mCardView;
		ImageView imageView;
		TextView tv_item_medal;
		TextView tv_item_brand;
	}
}
