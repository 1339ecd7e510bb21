/*
 * Fills an AdapterView with product rows, each showing the product image and "colorNumber
 * colorName". Rows reuse a tagged ViewHolder, so views are looked up only when a row is first
 * inflated. Tapping a row opens the lipstick details screen with the list returned by
 * MySplitList.getCheckList(mList) and the tapped position.
 */
package com.dordatec.androidproject.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.util.MySplitList;
import com.dordatec.androidproject.util.SwitchUtils;
import com.dordatec.core.model.Product;
import com.dordatec.core.util.GlideUtils;
import com.dordatec.core.view.SquareImageView;

import java.util.List;

public class HomeProductAdapter extends BaseAdapter {
    List<Product> mList;

    public HomeProductAdapter(List<Product> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list shows as empty instead of failing.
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent discards the root's layout_ attributes from the XML, so
            // the row takes default layout params from its parent.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_product, null);
            holder = new ViewHolder();
            holder.mParentView = convertView.findViewById(R.id.parent);
            holder.mImageView = convertView.findViewById(R.id.image);
            holder.mNameView = convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Product product = mList.get(position);
        holder.mParentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list passed on is recomputed from mList on every tap, and position is the
                // row's index in mList.
                SwitchUtils.toLipstickDetails(v.getContext(), MySplitList.getCheckList(mList), position);
            }
        });
        GlideUtils.displayNormalImage(product.productImage, holder.mImageView);
        // For example, colorNumber "12" and colorName "Rose" display "12 Rose"; a null field
        // prints as "null".
        holder.mNameView.setText(product.colorNumber + " " + product.colorName);
        return convertView;
    }

    class ViewHolder {
        LinearLayout mParentView;
        SquareImageView mImageView;
        TextView mNameView;
    }
}
