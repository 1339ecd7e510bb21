/*
 * Shows Banner rows, each with an image, a title, a start-to-end date range and a status label
 * chosen from statusFlag. Rows cache their views in a tagged ViewHolder created when a row is
 * first inflated.
 */
package com.dordatec.androidproject.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.model.Banner;
import com.dordatec.core.util.GlideUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class IntegralAdapter extends BaseAdapter {
    List<Banner> mList;

    public IntegralAdapter(List<Banner> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Banner getItem(int position) {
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
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_integral, null);
            holder = new ViewHolder();
            holder.mImageView = convertView.findViewById(R.id.image);
            holder.mTitleView = convertView.findViewById(R.id.title);
            holder.mDateView = convertView.findViewById(R.id.date);
            holder.mStatusView = convertView.findViewById(R.id.status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Banner banner = mList.get(position);
        GlideUtils.displayNormalImage(banner.bannerImage, holder.mImageView);
        holder.mTitleView.setText(banner.bannerTitle);
        // A new formatter is created for each row and uses the device's default locale and time
        // zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        // bannerStart and bannerEnd are each wrapped in a Date and formatted, giving text of the
        // form yyyy.MM.dd - yyyy.MM.dd.
        holder.mDateView.setText(sdf.format(new Date(banner.bannerStart)) + " - " + sdf.format(new Date(banner.bannerEnd)));
        String status = "";
        // Flags 1, 2 and 3 map to not-started, in-progress and ended labels. Any other value
        // leaves status empty, which also clears text left over from a recycled row.
        switch (banner.statusFlag) {
            case 1:
                status = "未开始";
                break;
            case 2:
                status = "进行中";
                break;
            case 3:
                status = "已结束";
                break;
        }
        holder.mStatusView.setText(status);
        return convertView;
    }

    class ViewHolder {
        ImageView mImageView;
        TextView mTitleView;
        TextView mDateView;
        TextView mStatusView;
    }
}
