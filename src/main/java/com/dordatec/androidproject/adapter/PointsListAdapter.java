/*
 * Backs a ListView of point records, where each BackstageMessage becomes one row showing its
 * comment, its creation time and its signed point change. getView inflates item_points_list only
 * when no row is recycled, keeps the three TextViews in a ViewHolder stored as the row's tag, and
 * rebinds them on every call. The list is held by reference, so changes the caller makes to it
 * appear after notifyDataSetChanged.
 */
package com.dordatec.androidproject.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.model.BackstageMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 积分明细：说明、时间、积分变动
 */
public class PointsListAdapter extends BaseAdapter {
    List<BackstageMessage> mList;
    Activity mActivity;

    public PointsListAdapter(List<BackstageMessage> list, Activity activity) {
        mList = list;
        mActivity = activity;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so an adapter built before data arrives shows nothing
        // instead of throwing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public BackstageMessage getItem(int position) {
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
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_points_list, parent, false);
            holder = new ViewHolder();
            holder.mTitleView = convertView.findViewById(R.id.title);
            holder.mDateView = convertView.findViewById(R.id.date);
            holder.mPointsView = convertView.findViewById(R.id.points);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BackstageMessage message = mList.get(position);
        holder.mTitleView.setText(message.comment);
        // createdStamp is read as milliseconds since the epoch and formatted as year.month.day
        // hour:minute in the device's default time zone.
        holder.mDateView.setText(new SimpleDateFormat("yyyy.MM.dd HH:mm").format(new Date(message.createdStamp)));
        String integral = message.integral == null ? "" : message.integral;
        // A leading sign is kept and a missing one becomes a plus. For example, "5" shows "+5",
        // "-3" stays "-3", and a null integral shows a lone "+".
        holder.mPointsView.setText(integral.startsWith("-") || integral.startsWith("+") ? integral : "+" + integral);
        return convertView;
    }

    class ViewHolder {
        TextView mTitleView;
        TextView mDateView;
        TextView mPointsView;
    }
}
