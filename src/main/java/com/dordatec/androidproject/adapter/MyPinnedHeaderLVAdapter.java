/*
 * Feeds a pinned-header list in which each section is one LetterVo headed by its initial, and each
 * row is one brand from that entry's brandList. A row shows the brand name above a MyGridView
 * whose ProductFragmentGVAdapter lists that brand's seriesList. Tapping a grid cell opens
 * ProductLineDetailActivity with the tapped series element as the "object" extra. Row and header
 * views are recycled through holders stored as view tags, and every lookup reads mList at bind
 * time.
 */
package com.dordatec.androidproject.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.activity.news.ProductLineDetailActivity;
import com.dordatec.androidproject.adapter.newadapter.ProductFragmentGVAdapter;
import com.dordatec.androidproject.bean.LetterVo;
import com.dordatec.androidproject.view.MyGridView;

import java.io.Serializable;
import java.util.List;

public class MyPinnedHeaderLVAdapter extends SectionedBaseAdapter {
	

	private LayoutInflater mInflater;
	private List<LetterVo> mList;
	private Context mContext;

	/**
	 * The list is kept by reference, so later changes to it show up once the adapter is told to
	 * refresh; the inflater comes from the context's system service.
	 */
	public MyPinnedHeaderLVAdapter(List<LetterVo> mList, Context mContext) {
		super();
		this.mList = mList;
		this.mContext = mContext;
		this.mInflater = (LayoutInflater) this.mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public Object getItem(int section, int position) {
		// Position is an index into the section's own brandList, not a flat index over the whole
		// list.
		return mList.get(section).brandList.get(position);
	}

	@Override
	public long getItemId(int section, int position) {
		// The id is only the position within the section, so rows in different sections share ids.
		return position;
	}

	@Override
	public int getSectionCount() {
		// A null list yields zero sections, which keeps the per-section methods from being called
		// on it.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public int getCountForSection(int section) {
		return mList.get(section).brandList.size();
	}

	@Override
	public View getItemView(int section, int position, View v, ViewGroup parent) {
		ViewHoder1 holder = null;
		if (v == null) {
			v = mInflater.inflate(R.layout.pinnedheader_item_view, null);
			holder = new ViewHoder1();
			holder.gridView = (MyGridView) v.findViewById(R.id.gv_product_list);
			holder.textView = (TextView) v.findViewById(R.id.tv_brand_name);
			v.setTag(holder);
		} else {
			holder = (ViewHoder1) v.getTag();
		}
		// Declared final so the anonymous click listener can capture it, and left as a raw List
		// because its elements are cast to Serializable on click.
		final List subLists = mList.get(section).brandList
				.get(position).seriesList;
		String brand = mList.get(section).brandList.get(position).brand;
		holder.textView.setText(brand);
		// A fresh grid adapter and listener are attached on every bind, so a recycled row shows
		// and opens the current brand's series rather than the previous one's.
		ProductFragmentGVAdapter adapter = new ProductFragmentGVAdapter(mContext,subLists );
		holder.gridView.setAdapter(adapter);
		holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				// The position here is the tapped grid cell, which shadows the row position and
				// indexes subLists.
				Intent intent =  new Intent(mContext,ProductLineDetailActivity.class);
				// Each series element must implement Serializable, or this cast throws
				// ClassCastException.
				intent.putExtra("object", (Serializable)subLists.get(position));
				mContext.startActivity(intent);
				
			}
		});
		return v;
	}

	private class ViewHoder1 {
		TextView  textView;
		MyGridView  gridView;
	}

	private class ViewHoder {
		public TextView textView;
	}

	@Override
	public View getSectionHeaderView(int section, View v, ViewGroup parent) {
		ViewHoder holder = null;
		if (v == null) {
			v = mInflater.inflate(R.layout.pinnedheader_section_view, null);
			holder = new ViewHoder();
			holder.textView = (TextView) v
					.findViewById(R.id.pinnedheaderlistview_textview_section);
			v.setTag(holder);
		} else {
			holder = (ViewHoder) v.getTag();
		}
		final String initial = mList.get(section).initial;
		holder.textView.setText(initial);
		
		return v;
	}

}
