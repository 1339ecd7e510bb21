/*
 * Shows Product items in a grid, each card with an image, colour number and name, and a check
 * mark. By default a card click opens lipstick details through SwitchUtils, passing the list
 * filtered by MySplitList.getCheckList and the clicked position. After setIsRelease is called with
 * a non-zero flag and a non-null list, clicks instead toggle the product's selected flag, keep the
 * caller's selection list in step, and redraw.
 */
package com.dordatec.androidproject.adapter;

import android.app.Activity;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 产品网格：点击进入色号详情；发布选择产品时（isRelease != 0）点击选中/取消，选中的产品放入已选列表
 */
public class ProductAdapter extends BaseAdapter {
    List<Product> mList;
    int mIsRelease;
    ArrayList<Product> mSelectProductList;

    public ProductAdapter(List<Product> list) {
        mList = list;
    }

    // 投稿 选择产品专用
    public void setIsRelease(int isRelease, ArrayList<Product> selectProductList, Activity activity) {
        mIsRelease = isRelease;
        mSelectProductList = selectProductList;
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_grid, parent, false);
            holder = new ViewHolder();
            holder.mCardView = convertView.findViewById(R.id.card);
            holder.mImageView = convertView.findViewById(R.id.image);
            holder.mCheckView = convertView.findViewById(R.id.check);
            holder.mNameView = convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Product product = mList.get(position);
        // The listener is rebound on each call so a recycled card acts on the product it now
        // shows, not the one it showed before.
        holder.mCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both conditions are needed. With a non-zero flag but a null list, clicks still
                // open details.
                if (mIsRelease != 0 && mSelectProductList != null) {
                    select(product);
                } else {
                    SwitchUtils.toLipstickDetails(v.getContext(), MySplitList.getCheckList(mList), position);
                }
            }
        });
        GlideUtils.displayNormalImage(product.productImage, holder.mImageView);
        holder.mNameView.setText(product.colorNumber + " " + product.colorName);
        // The check mark shows only in selection mode and only for a selected product. A selected
        // flag left over from selection mode is ignored otherwise.
        holder.mCheckView.setVisibility(mIsRelease != 0 && product.selected ? View.VISIBLE : View.GONE);
        return convertView;
    }

    /**
     * Flips selected, then looks for an entry with the same productId rather than the same object,
     * so a Product from another load counts as already chosen. For example, false→true with the id
     * absent adds the product, and true→false with the id present removes the matching entry. The
     * other two cases leave the list as it is, so it never gets duplicates.
     */
    private void select(Product product) {
        product.selected = !product.selected;
        Product selected = null;
        for (Product p : mSelectProductList) {
            // Every product in the selection list needs a non-null productId for this comparison.
            if (p.productId.equals(product.productId)) {
                selected = p;
                break;
            }
        }
        if (product.selected && selected == null) {
            mSelectProductList.add(product);
        } else if (!product.selected && selected != null) {
            mSelectProductList.remove(selected);
        }
        // Redraws every visible card so the check mark follows the new flag.
        notifyDataSetChanged();
    }

    class ViewHolder {
        LinearLayout mCardView;
        SquareImageView mImageView;
        TextView mCheckView;
        TextView mNameView;
    }
}
