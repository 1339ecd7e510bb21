/*
 * Shows Product colour swatches, each card with the product image, its colour number and
 * description, and a marker when the product's selected flag is set. A card tap hands the product
 * and its position to the OnItemClickListener. The adapter never changes selected itself, so the
 * caller must update the flag and refresh the adapter for the marker to move.
 */
package com.dordatec.androidproject.adapter;

import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordatec.androidproject.R;
import com.dordatec.core.model.Product;
import com.dordatec.core.util.GlideUtils;
import com.dordatec.core.view.SquareImageView;

import java.util.List;

public class TestColorDisplayAdapter extends BaseAdapter {

    List<Product> mList;
    OnItemClickListener mListener;

    public TestColorDisplayAdapter(OnItemClickListener Listener, List<Product> list) {
        mListener = Listener;
        mList = list;
    }

    public interface OnItemClickListener {
        void onItemClick(Product model, int position);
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

    class ViewHolder {
        CardView mCardView;
        SquareImageView mImageView;
        ImageView mSelectedView;
        TextView mNameView;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_test_color_display, null);
            holder = new ViewHolder();
            holder.mCardView = view.findViewById(R.id.card);
            holder.mImageView = view.findViewById(R.id.image);
            holder.mSelectedView = view.findViewById(R.id.selected);
            holder.mNameView = view.findViewById(R.id.name);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final Product model = mList.get(position);
        GlideUtils.displayNormalImage(model.productImage, holder.mImageView);
        // Number and description are joined by one space, so 12 and Red give "12 Red".
        holder.mNameView.setText(model.colorNumber + " " + model.colorDescribe);
        // The whole card is the tap target, and the captured model lets the callback receive the
        // product object, not just its index.
        holder.mCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onItemClick(model, position);
                }
            }
        });
        // Both branches set visibility because a recycled row may still show the marker from the
        // product it held before.
        if (model.selected) {
            holder.mSelectedView.setVisibility(View.VISIBLE);
        } else {
            holder.mSelectedView.setVisibility(View.GONE);
        }
        return view;
    }
}
