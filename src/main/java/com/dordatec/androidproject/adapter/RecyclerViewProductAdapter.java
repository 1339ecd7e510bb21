/*
 * Binds Product items into a grid of shade cards, each with an image, an optional flag badge and a
 * two-line label. A selected product gets the accent text color and a framed background; the
 * others get the minor text color and the plain background. Tapping a card opens the lipstick
 * details screen through SwitchUtils, passing the list returned by MySplitList.getCheckList and
 * the position bound to the card.
 */
package com.dordatec.androidproject.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.util.MySplitList;
import com.dordatec.androidproject.util.SwitchUtils;
import com.dordatec.core.model.Product;
import com.dordatec.core.util.GlideUtils;
import com.dordatec.core.view.SquareImageView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewProductAdapter extends RecyclerView.Adapter<RecyclerViewProductAdapter.GridViewHolder> {
    ArrayList<Product> mProductList;
    List<Product> mList;
    Activity mActivity;
    int isRelease;

    public RecyclerViewProductAdapter(List<Product> iList) {
        // Only mList is assigned; the list is kept by reference, so outside changes show up after
        // a notify call.
        mList = iList;
    }


    @NonNull
    @Override
    public GridViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null parent, the root's layout_ attributes from item_product.xml are ignored.
        View view = View.inflate(parent.getContext(), R.layout.item_product, null);
        return new GridViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull GridViewHolder holder, final int position) {
        Product product = mList.get(position);
        holder.mCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The position is the index into mList captured at bind time, and it is passed
                // along with the list from getCheckList.
                SwitchUtils.toLipstickDetails(view.getContext(), MySplitList.getCheckList(mList), position);
            }
        });
        // Both branches set the text color and the background so a recycled holder doesn't keep
        // the look of the previous row.
        if (mList.get(position).selected) {
            holder.mNameView.setTextColor(ContextCompat.getColor(holder.mNameView.getContext(), R.color.accent));
            holder.ll_root.setBackgroundResource(R.drawable.bg_view_item_series_frame);
        } else {
            holder.mNameView.setTextColor(ContextCompat.getColor(holder.mNameView.getContext(), R.color.tc_minor));
            holder.ll_root.setBackgroundResource(R.drawable.bg_view_item_series);
        }
        GlideUtils.displayNormalImage(product.productImage, holder.mImageView);
        // A null flag hides the badge. Only flags 2 and 3 load productFlagImage and show it; flag
        // 1, for example, leaves the badge GONE.
        if (product.productFlag != null) {
            boolean isShow = product.productFlag == 2 || product.productFlag == 3;
            if (isShow) {
                GlideUtils.displayNormalImage(product.productFlagImage, holder.mFlagView);
            }
            holder.mFlagView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        } else {
            holder.mFlagView.setVisibility(View.GONE);
        }
        // Colour number "01", name "Red" and description "Matte" give "01 Red" above "Matte".
        // Because this is string concatenation, a null field prints as "null".
        holder.mNameView.setText(product.colorNumber + " " + product.colorName + "\n" + product.colorDescribe);

    }

    @Override
    public int getItemCount() {
        // A null list reports zero items.
        return mList != null ? mList.size() : 0;
    }

    public class GridViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout mCardView;
        SquareImageView mImageView;
        ImageView mFlagView;
        TextView mNameView;
        LinearLayout ll_root;

        public GridViewHolder(View view) {
            super(view);
            mCardView = view.findViewById(R.id.card);
            mImageView = view.findViewById(R.id.image);
            mFlagView = view.findViewById(R.id.flag);
            mNameView = view.findViewById(R.id.name);
            ll_root = view.findViewById(R.id.ll_root);
        }
    }


}
