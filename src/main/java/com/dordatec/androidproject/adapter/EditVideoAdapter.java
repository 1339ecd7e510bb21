/*
 * Shows products as square image cards, each with a caption built from colour number, name and
 * description, and reuses rows through a ViewHolder. When goDetail was true at construction,
 * tapping a card opens the lipstick detail screen with MySplitList.getCheckList(mList) and the
 * tapped position. Otherwise taps do nothing.
 */
package com.dordatec.androidproject.adapter;

import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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

public class EditVideoAdapter extends BaseAdapter {

    List<Product> mList;
    /**
     * Boxed, but always filled from a primitive in the constructor, so it is never null when
     * unboxed in the click handler.
     */
    Boolean mGoDetail;

    public EditVideoAdapter(boolean goDetail, List<Product> list) {
        this.mGoDetail = goDetail;
        // Caller's list, kept by reference; a null list gives a count of zero.
        this.mList = list;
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

            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_edit_video, null);

            holder = new ViewHolder();

            holder.mCardView = (CardView) convertView.findViewById(R.id.card);
            holder.mImageView = (SquareImageView) convertView.findViewById(R.id.image);
            holder.mNameView = (TextView) convertView.findViewById(R.id.name);

            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();

        }

        Product product = mList.get(position);

        // Rebound each bind so the captured position matches the card's current row.
        holder.mCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The position passed is this row's index in mList, sent along with the result of
                // getCheckList.
                if (mGoDetail)
                    SwitchUtils.toLipstickDetails(view.getContext(), MySplitList.getCheckList(mList), position);
            }
        });

        // Loaded on every bind so a recycled card shows its new product's image.
        GlideUtils.displayNormalImage(product.productImage, holder.mImageView);

        // Fields are joined with single spaces, for example "01", "Red" and "matte" give "01 Red
        // matte"; a null field appears as the text "null" through string concatenation.
        holder.mNameView.setText(product.colorNumber + " " + product.colorName + " " + product.colorDescribe);

        return convertView;
    }

    class ViewHolder {
        CardView mCardView;
        SquareImageView mImageView;
        TextView mNameView;
    }

}
