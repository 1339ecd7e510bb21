/*
 * Backs a list of share platforms, showing each one's icon and name in a reused item view.
 */
package com.dordatec.um.share;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordatec.um.R;

import java.util.List;

/**
 * 分享弹窗的平台列表
 */
public class UShareDialogAdapter extends BaseAdapter {

    private final List<USharePlatform> mList;

    public UShareDialogAdapter(List<USharePlatform> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list makes this throw a NullPointerException. The list is held by reference, so
        // changes show after notifyDataSetChanged.
        return mList.size();
    }

    @Override
    public USharePlatform getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is reused as it is, so icon and name are set on every call to
            // overwrite the previous item's values.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.um_item_share, parent, false);
        }
        USharePlatform platform = mList.get(position);
        ((ImageView) convertView.findViewById(R.id.um_share_icon)).setImageResource(platform.icon);
        ((TextView) convertView.findViewById(R.id.um_share_name)).setText(platform.name);
        return convertView;
    }
}
