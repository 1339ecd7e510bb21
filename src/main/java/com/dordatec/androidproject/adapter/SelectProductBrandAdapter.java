/*
 * Shows each Makeup entry's categoryName as a single text row. The selected entry gets a white
 * background and the others get the window colour. Selection is read only from each model's
 * selected flag, which this adapter never changes, so callers set the flag and then refresh.
 */
package com.dordatec.androidproject.adapter;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.model.Makeup;

import java.util.List;

public class SelectProductBrandAdapter extends BaseAdapter {
    List<Makeup> mList;

    public SelectProductBrandAdapter(List<Makeup> list) {
        this.mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Makeup getItem(int position) {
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
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_product_brand, null);
            holder = new ViewHolder();
            holder.mTextView =  convertView.findViewById(R.id.text);
            holder.item_frame = convertView.findViewById(R.id.item_frame);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Makeup model = mList.get(position);

        holder.mTextView.setText(model.categoryName);
        // Text size is 14sp in both branches, so only the frame background differs. Both are set
        // on every bind so a recycled row never keeps an old colour.
        if (model.selected){
            holder.mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);  //sp
            holder.item_frame.setBackgroundColor(convertView.getResources().getColor(R.color.white));

        }else {
            holder.item_frame.setBackgroundColor(convertView.getResources().getColor(R.color.window));
            holder.mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        }
        return convertView;
    }

    /**
     * Holds the row's text and frame so recycled views skip the lookups.
     */
    class ViewHolder {
        TextView mTextView;
        FrameLayout item_frame;
    }
}
