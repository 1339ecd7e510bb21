/*
 * Shows each SeriesDetail as a cover image from getPosterVideoCover and hands taps back to the
 * caller through OnItemClick with the tapped position. The adapter keeps no selection state, so
 * the listener given at construction decides what a tap does.
 */
package com.dordatec.androidproject.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.model.SeriesDetail;
import com.dordatec.core.util.GlideUtils;
import com.dordatec.core.view.SquareImageView;

import java.util.List;

public class SeriesDetailAdapter  extends BaseAdapter {
    List<SeriesDetail> mList;
    /**
     * Invoked on every tap without a null check, so it must be non-null.
     */
    OnItemClick mOnItemClick;

    public SeriesDetailAdapter(List<SeriesDetail> list,OnItemClick onItemClick) {
        this.mList = list;
        mOnItemClick=onItemClick;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public SeriesDetail getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_series_detail, null);
            holder = new ViewHolder();
            holder.mImageView = convertView.findViewById(R.id.image);
            holder.mLinearLayout=convertView.findViewById(R.id.card);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final SeriesDetail seriesDetail=mList.get(position);

        GlideUtils.displayNormalImage(seriesDetail.getPosterVideoCover(), holder.mImageView);
        // A fresh listener is set on each bind so a recycled row reports its current position
        // rather than the one it was first built for.
        holder.mLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mOnItemClick.onItemClick(position);
            }
        });
        return convertView;
    }

    class ViewHolder {
        SquareImageView mImageView;
        LinearLayout mLinearLayout;
    }

    /**
     * Callback that receives the tapped row's position, the same index getItem accepts.
     */
    public interface  OnItemClick{
         void  onItemClick(int postion);
    }
}
