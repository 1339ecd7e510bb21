/*
 * Shows collected products in an adapter view, each cell with its image, a "number# description"
 * label and a checkbox overlay shown only in edit mode. Outside edit mode a tap on the card opens
 * the lipstick detail screen; in edit mode the card tap does nothing, and a tap on the checkbox
 * area flips both the box and the product's selected flag. Selection therefore lives in the
 * Product objects in mList, which callers can read back after editing.
 */
package com.dordatec.androidproject.adapter;

import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.util.MySplitList;
import com.dordatec.androidproject.util.SwitchUtils;
import com.dordatec.core.model.Product;
import com.dordatec.core.util.GlideUtils;
import com.dordatec.core.view.SquareImageView;

import java.util.List;

public class CollectedProductAdapter extends BaseAdapter {

    /**
     * A Boolean object that is unboxed on every bind and tap, so it must not be null.
     */
    Boolean mEdit;
    List<Product> mList;

    public CollectedProductAdapter(Boolean edit, List<Product> list) {
        mEdit = edit;
        mList = list;
    }

    /**
     * Only changes the field; rows that are already visible keep their old overlay until the
     * adapter is refreshed.
     */
    public void setEdit(Boolean edit) {
        mEdit = edit;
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
        final ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so the layout parameters of the row's root XML are not
            // applied.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collected_product, null);
            holder = new ViewHolder();
            holder.mCardView = (CardView) convertView.findViewById(R.id.card);
            holder.mImageView = (SquareImageView) convertView.findViewById(R.id.image);
            holder.mNameView = (TextView) convertView.findViewById(R.id.name);
            holder.mCheckParentView = (FrameLayout) convertView.findViewById(R.id.check_parent);
            holder.mCheckView = (AppCompatCheckBox) convertView.findViewById(R.id.check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Product model = mList.get(position);

        GlideUtils.displayNormalImage(model.productImage, holder.mImageView);
        // For example, colorNumber 12 and a description of "Red" give "12# Red".
        holder.mNameView.setText(model.colorNumber + "# " + model.colorDescribe);
        holder.mCheckParentView.setVisibility(mEdit ? View.VISIBLE : View.GONE);
        // Reapplied from the model on each bind so that a recycled checkbox shows this product's
        // state.
        holder.mCheckView.setChecked(model.selected);

        holder.mCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (!mEdit) {
                    // Passes the list returned by MySplitList.getCheckList and the tapped position
                    // to the detail screen.
                    SwitchUtils.toLipstickDetails(view.getContext(), MySplitList.getCheckList(mList), position);
                }
            }
        });
        holder.mCheckParentView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The box and model.selected are flipped together, so the model stays in step with
                // what the box shows.
                boolean selected = holder.mCheckView.isChecked();
                holder.mCheckView.setChecked(!selected);
                model.selected = !selected;
            }
        });
        return convertView;
    }

    class ViewHolder {
        CardView mCardView;
        SquareImageView mImageView;
        TextView mNameView;
        FrameLayout mCheckParentView;
        AppCompatCheckBox mCheckView;
    }
}
