/*
 * Shows products to pick from, each cell with its image and a label made of color number, name and
 * description. A tap on a cell reports only its position to the OnItemClick given to the
 * constructor, and the caller looks the product up itself. Views are recycled through a ViewHolder
 * kept in the view's tag, and the click listener is set again on each getView.
 */
package com.dordatec.androidproject.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;
import com.dordatec.core.model.Product;
import com.dordatec.core.util.GlideUtils;
import com.dordatec.core.view.SquareImageView;

import java.util.List;

public class ColorPickAdapter extends BaseAdapter {

    /**
     * Called on every tap without a null check, so it must be given.
     */
    OnItemClick mOnItemClick;
    List<Product> mList;

    public ColorPickAdapter(List<Product> list, OnItemClick onItemClick) {
        mList = list;
        mOnItemClick = onItemClick;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Product getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * position is final so the click listener can capture it; resetting the listener on each call
     * keeps a recycled cell reporting its current position.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_color_picking, null);
            holder = new ViewHolder();
            holder.mImageView = (SquareImageView) convertView.findViewById(R.id.image);
            holder.mLinearLayout = (LinearLayout) convertView.findViewById(R.id.card);
            holder.mNameView = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Product product = mList.get(position);
        GlideUtils.displayNormalImage(product.productImage, holder.mImageView);
        holder.mLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this,view);
                mOnItemClick.onItemClick(position);
            }
        });
        // The three values are joined by single spaces; a null field appears as the text "null".
        holder.mNameView.setText(product.colorNumber + " " + product.colorName + " " + product.colorDescribe);
        return convertView;
    }

    class ViewHolder {
        SquareImageView mImageView;
        TextView mNameView;
        LinearLayout mLinearLayout;
    }

    /**
     * Receives the tapped item's index in the adapter's list.
     */
    public interface OnItemClick {
        void onItemClick(int position);
    }
}
