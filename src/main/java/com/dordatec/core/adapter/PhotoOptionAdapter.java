/*
 * List adapter for a bottom option dialog: each row is a TextView showing one string, and a tap
 * reports the row's position to the listener.
 */
package com.dordatec.core.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dordatec.core.R;

import java.util.List;

/**
 * 底部选项弹窗的选项列表：点击选项回调其位置
 */
public class PhotoOptionAdapter extends BaseAdapter {
    List<String> mList;
    OnItemClickListener mListener;

    public PhotoOptionAdapter(OnItemClickListener listener, List<String> list) {
        mListener = listener;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_option, parent, false);
        }
        // The item layout's root must be a TextView for this cast to hold.
        TextView nameView = (TextView) convertView;
        nameView.setText(mList.get(position));
        // A new listener is set on every bind so a recycled row reports its current position, not
        // the one it was created for.
        nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, taps are ignored.
                if (mListener != null) {
                    mListener.onItemClick(position);
                }
            }
        });
        return convertView;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
