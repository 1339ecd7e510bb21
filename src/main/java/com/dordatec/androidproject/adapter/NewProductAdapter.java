/*
 * Shows new products grouped by brand, one row per group with the brand name and a product grid.
 * Only groups whose selected flag is set appear. The visible list is rebuilt from mList on every
 * getCount and getItem call, so a toggled flag takes effect at the next notify without keeping a
 * second list in step.
 */
package com.dordatec.androidproject.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.model.NewProduct;
import com.dordatec.core.view.GridViewNoSlide;

import java.util.ArrayList;
import java.util.List;

/**
 * 新品：按品牌分组显示产品，只显示筛选中选中的品牌
 */
public class NewProductAdapter extends BaseAdapter {
    List<NewProduct> mList;

    public NewProductAdapter(List<NewProduct> list) {
        mList = list;
    }

    /**
     * Keeps the original order. For example, groups A (selected), B and C (selected) give position
     * 0 to A and position 1 to C. The filter is linear in the list size on each call, and getView
     * runs it again through getItem.
     */
    private List<NewProduct> selectedList() {
        List<NewProduct> selected = new ArrayList<>();
        if (mList != null) {
            for (NewProduct newProduct : mList) {
                if (newProduct.selected) {
                    selected.add(newProduct);
                }
            }
        }
        return selected;
    }

    @Override
    public int getCount() {
        return selectedList().size();
    }

    @Override
    public NewProduct getItem(int position) {
        return selectedList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_product, parent, false);
            holder = new ViewHolder();
            holder.mBrandView = convertView.findViewById(R.id.name);
            holder.mGridView = convertView.findViewById(R.id.grid);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NewProduct model = getItem(position);
        holder.mBrandView.setText(model.brand);
        // A new product adapter on each bind keeps a recycled row from showing another brand's
        // products.
        holder.mGridView.setAdapter(new ProductAdapter(model.productList));
        return convertView;
    }

    class ViewHolder {
        TextView mBrandView;
        GridViewNoSlide mGridView;
    }
}
