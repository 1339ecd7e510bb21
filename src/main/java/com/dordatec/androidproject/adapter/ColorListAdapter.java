/*
 * Lists colour series, one row per series with the series name above a grid of its colours. Rows
 * reuse a ViewHolder kept in the view tag. Each bind, however, gives the grid a new ColorAdapter
 * built from that series' name and colour list.
 */
package com.dordatec.androidproject.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.model.ColorSeries;
import com.dordatec.core.view.GridViewNoSlide;

import java.util.List;

/**
 * 颜色表：每个色系一个标题和它的颜色网格
 */
public class ColorListAdapter extends BaseAdapter {
    /**
     * Held by reference, and a null list counts as empty. Changes to it show only after
     * notifyDataSetChanged.
     */
    List<ColorSeries> mList;

    public ColorListAdapter(List<ColorSeries> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public ColorSeries getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_color_list, parent, false);
            holder = new ViewHolder();
            holder.mNameView = convertView.findViewById(R.id.name);
            holder.mGridView = convertView.findViewById(R.id.grid);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ColorSeries model = mList.get(position);
        holder.mNameView.setText(model.colorSeries);
        // A new grid adapter on every bind keeps a recycled row from showing the previous series'
        // colours.
        holder.mGridView.setAdapter(new ColorAdapter(model.colorSeries, model.colorList));
        return convertView;
    }

    class ViewHolder {
        TextView mNameView;
        GridViewNoSlide mGridView;
    }
}
