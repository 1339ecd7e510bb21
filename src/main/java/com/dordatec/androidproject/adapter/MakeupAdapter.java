/*
 * Lists makeup categories, each row showing a category name above a non-scrolling grid of that
 * category's children. Every bind builds a fresh MakeupCategoryAdapter from the row's children, id
 * and name, so a recycled row always shows the grid of its current category.
 */
package com.dordatec.androidproject.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.model.Makeup;
import com.dordatec.core.view.GridViewNoSlide;

import java.util.List;

public class MakeupAdapter extends BaseAdapter {

	Context mContext;
	List<Makeup> mList;
	LayoutInflater mLayoutInflater;

	public MakeupAdapter(Context context, List<Makeup> list) {
		mContext = context;
		mList = list;
		mLayoutInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Makeup getItem(int i) {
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
			holder = new ViewHolder();
			// Passing the parent with attachToRoot false applies the XML root's layout params,
			// while the ListView does the attaching itself.
			view = mLayoutInflater.inflate(R.layout.item_makeup_child, viewGroup, false);
			holder.mNameView = view.findViewById(R.id.name);
			holder.mGridView = view.findViewById(R.id.grid);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.mNameView.setText(mList.get(i).categoryName);
		// setIsReleaseData is never called on this child adapter, so its isRelease stays 0 and its
		// clicks take the non-reservation route.
		holder.mGridView.setAdapter(new MakeupCategoryAdapter(mList.get(i).children, mContext, mList.get(i).categoryId, mList.get(i).categoryName));
		return view;
	}

	class ViewHolder {
		TextView mNameView;
		GridViewNoSlide mGridView;
	}

	/**
	 * Ids are positions, so they are not stable across data changes, and this returns false to
	 * match.
	 */
	@Override
	public boolean hasStableIds() {
		return false;
	}
}
