/*
 * BaseAdapter for brand filter chips. Each NewProduct's selected flag sets the chip's background
 * and text color. A tap flips the flag on the model object itself, restyles the chip at once and
 * calls the fragment listener with (false, true). Because selection lives in the shared list, it
 * survives view recycling and is visible to the owner of the list.
 */
package com.dordatec.androidproject.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.fragment.NewProductFragment;
import com.dordatec.androidproject.model.NewProduct;

import java.util.List;

public class NewProductFilterAdapter extends BaseAdapter {

    List<NewProduct> mList;

    NewProductFragment.OnClickListener mListener;

    public NewProductFilterAdapter(NewProductFragment.OnClickListener listener, List<NewProduct> list) {
        mListener = listener;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public NewProduct getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view reuses the holder stored in its tag; only a new view is inflated and
        // tagged.
        if (convertView == null) {
            // Inflating with a null parent means the root's layout parameters from the XML are not
            // applied.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_product_filter, null);
            holder = new ViewHolder();
            holder.mBrandView = (TextView) convertView.findViewById(R.id.brand);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final NewProduct model = mList.get(position);
        holder.mBrandView.setText(model.brand);
        // Restyled from the model on every call, since a recycled view keeps the previous item's
        // colors.
        holder.mBrandView.setBackgroundResource(model.selected ? R.drawable.bg_rectangle_x_solid_4 : R.drawable.bg_rectangle_gray_solid_4);
        holder.mBrandView.setTextColor(model.selected ? holder.mBrandView.getContext().getResources().getColor(R.color.accent) : Color.parseColor("#FF333333"));
        // A final copy is needed for the anonymous listener to capture the holder.
        final ViewHolder finalHolder = holder;
        holder.mBrandView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Mutates the shared model, so the new state persists for later getView calls and
                // for the fragment.
                model.selected = !model.selected;
                finalHolder.mBrandView.setBackgroundResource(model.selected ? R.drawable.bg_rectangle_x_solid_4 : R.drawable.bg_rectangle_gray_solid_4);
                finalHolder.mBrandView.setTextColor(model.selected ? finalHolder.mBrandView.getContext().getResources().getColor(R.color.accent) : Color.parseColor("#FF333333"));
                // The listener may be null, in which case only the chip's style changes.
                if (mListener != null) {
                    mListener.onClick(false,true);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView mBrandView;
    }
}
