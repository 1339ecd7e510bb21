/*
 * Lists filter options as text rows. The option equal to mOptionName is coloured with the accent
 * colour and the rest with the normal text colour. setOptionName moves the highlight without
 * touching the list, and visible rows change only after the caller notifies the adapter.
 */
package com.dordatec.androidproject.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dordatec.androidproject.R;

import java.util.List;

/**
 * 筛选条件的选项列表，当前选中的选项高亮
 */
public class FilterAdapter extends BaseAdapter {
    List<String> mList;
    String mOptionName;

    public FilterAdapter(String optionName, List<String> list) {
        mOptionName = optionName;
        mList = list;
    }

    public void setOptionName(String optionName) {
        mOptionName = optionName;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public String getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_option, parent, false);
        }
        // The recycled view is cast directly, so the item layout's root must be a TextView.
        TextView nameView = (TextView) convertView;
        String option = mList.get(position);
        nameView.setText(option);
        // The match is an exact equals, so a null mOptionName highlights nothing.
        nameView.setTextColor(nameView.getResources().getColor(option.equals(mOptionName) ? R.color.views_accent : R.color.views_text));
        return convertView;
    }
}
