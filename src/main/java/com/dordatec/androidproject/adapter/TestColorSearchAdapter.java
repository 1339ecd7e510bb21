/*
 * Lists search results as products the user can add to or remove from a shared list of newly
 * chosen products. mNewProductList belongs to the caller and taps change it in place, so the
 * caller sees removals even though no callback reports them. Each row's status label comes from
 * whether that list contains the product under Product's equals. On a tap the label is redrawn
 * directly on the row, not through notifyDataSetChanged.
 */
package com.dordatec.androidproject.adapter;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordatec.androidproject.R;
import com.dordatec.core.model.Product;
import com.dordatec.core.util.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class TestColorSearchAdapter extends BaseAdapter {

    /**
     * Only this list decides which rows exist; membership in mNewProductList changes only how a
     * row's status label looks.
     */
    List<Product> mDisplayProductList;
    ArrayList<Product> mNewProductList;
    OnItemClickListener mOnItemClickListener;

    public TestColorSearchAdapter(List<Product> displayProductList, ArrayList<Product> newProductList, OnItemClickListener OnItemClickListener) {
        mDisplayProductList = displayProductList;
        mNewProductList = newProductList;
        mOnItemClickListener = OnItemClickListener;
    }

    /**
     * Called after a product is added, never after one is removed.
     */
    public interface OnItemClickListener {
        void add();
    }

    @Override
    public int getCount() {
        return mDisplayProductList == null ? 0 : mDisplayProductList.size();
    }

    class ViewHolder {
        ImageView mImageView;
        TextView mNameView;
        TextView mColorView;
        TextView mStatusView;
    }

    @Override
    public Product getItem(int position) {
        return mDisplayProductList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_test_color_search, null);
            holder = new ViewHolder();
            holder.mImageView = view.findViewById(R.id.image);
            holder.mNameView = view.findViewById(R.id.name);
            holder.mColorView = view.findViewById(R.id.color);
            holder.mStatusView = view.findViewById(R.id.status);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final Product model = mDisplayProductList.get(position);
        GlideUtils.displayNormalImage(model.productImage, holder.mImageView);
        holder.mNameView.setText(model.seriesName);
        holder.mColorView.setText(
                model.colorNumber + " " + model.colorName + " " + model.colorDescribe
        );
        // The status reflects list membership, not a flag on the product, so equal products in two
        // rows show the same state.
        final boolean added = mNewProductList.contains(model);
        holder.mStatusView.setText(added ? "已添加" : "+添加");
        holder.mStatusView.setTextColor(ContextCompat.getColor(holder.mStatusView.getContext(), added ? R.color.divider : R.color.accent));
        holder.mStatusView.setBackgroundResource(added ? R.drawable.bg_rectangle_gray_hollow_4 : R.drawable.bg_rectangle_pink_hollow_4);
        holder.mStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Membership is checked again at tap time instead of reusing the captured added
                // value, because earlier taps on this row may have changed it.
                if (!mNewProductList.contains(model)) {
                    // The label is updated in place, then the caller is told about the addition;
                    // the listener is called without a null check, so it must be supplied.
                    mNewProductList.add(model);
                    holder.mStatusView.setText("已添加");
                    holder.mStatusView.setTextColor(ContextCompat.getColor(holder.mStatusView.getContext(), R.color.divider));
                    holder.mStatusView.setBackgroundResource(R.drawable.bg_rectangle_gray_hollow_4);
                    mOnItemClickListener.add();
                } else {
                    // ArrayList.remove(Object) deletes only the first element equal to the
                    // product.
                    mNewProductList.remove(model);
                    holder.mStatusView.setText("+添加");
                    holder.mStatusView.setTextColor(ContextCompat.getColor(holder.mStatusView.getContext(), R.color.accent));
                    holder.mStatusView.setBackgroundResource(R.drawable.bg_rectangle_pink_hollow_4);
                }
            }
        });
        return view;
    }
}
