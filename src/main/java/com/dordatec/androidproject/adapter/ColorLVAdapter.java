/*
 * Shows each ColorVo as a kind name above a grid of its kindList entries. Tapping an entry opens
 * SearchResultActivity with that entry's conditionId as the "selectCondition" extra.
 */
package com.dordatec.androidproject.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.activity.SearchResultActivity;
import com.dordatec.androidproject.adapter.newadapter.ColorGVAdapter;
import com.dordatec.androidproject.bean.newbean.ColorVo;
import com.dordatec.androidproject.view.MyGridView;

import java.util.List;

public class ColorLVAdapter extends CommonAdapter<ColorVo>{

	public ColorLVAdapter(Context context, List<ColorVo> data) {
		super(context, data, R.layout.lay_colors_list_item);
	}

	/**
	 * 颜色列表第二层按类型划分的适配器
	 */
	@Override
	public void convert(ViewHolder holder, final ColorVo vo, int position) {
		holder.setText(R.id.tv_color_name, vo.kindName);
		final MyGridView gridView = (MyGridView)holder.getView(R.id.gv_color_list);
		// The tag holds the outer row position, which the click handler reads back to find the
		// item in mData; the handler's own position parameter is the index inside the grid.
		gridView.setTag(position);
		// A fresh grid adapter is built on every bind, so a recycled row never keeps the previous
		// item's entries.
		ColorGVAdapter gvAdapter = new ColorGVAdapter(mContext, vo.kindList);
		gridView.setAdapter(gvAdapter);

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(mContext, SearchResultActivity.class);
				intent.putExtra("selectCondition", mData.get((Integer)gridView.getTag()).kindList.get(position).conditionId);
				mContext.startActivity(intent);
			}
		});

	}
}
