/*
 * Shows ProductReservation items as cards with a poster, name, colour number, remaining stock and
 * a price string. Taps on the poster and on the card both report the bound position through
 * OnItemClick, leaving the caller to look up the item in its own list. The list is held by
 * reference and may be null, which shows nothing.
 */
package com.dordatec.androidproject.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.model.ProductReservation;
import com.dordatec.androidproject.view.XCRoundRectImageView;
import com.dordatec.core.util.GlideUtils;

import java.util.List;

public class MakeupProductAdapter extends RecyclerView.Adapter<MakeupProductAdapter.GridViewHolder> {
    List<ProductReservation> mProductReservationList;
    OnItemClick mOnItemClick;

    public MakeupProductAdapter(List<ProductReservation> list, OnItemClick onItemClick) {
        mProductReservationList = list;
        mOnItemClick = onItemClick;
    }

    @Override
    public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View.inflate with a null root drops the XML root's layout params, so RecyclerView gives
        // the item its default params.
        View normalView = View.inflate(parent.getContext(), R.layout.item_mekeup_product, null);
        GridViewHolder gridViewHolder = new GridViewHolder(normalView);
        return gridViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MakeupProductAdapter.GridViewHolder holder, final int position) {
        ProductReservation productReservation = mProductReservationList.get(position);
        try {
            // The stock number is wrapped in a font tag so Html.fromHtml colors it. Example: a
            // stock of 3 shows "剩3件" with the 3 in red. If this throws, the view keeps whatever
            // text it had before.
            String str = "剩<font color=\"#FD3921\">" + productReservation.getStock() + "</font>件";
            holder.tv_price.setText(Html.fromHtml(str));
        } catch (Exception e) {
        }
        GlideUtils.displayNormalImage(productReservation.getPosterCover(), holder.mImageView);
        holder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // position is the value captured at bind time, so it matches the list only while
                // items have not moved without a rebind.
                mOnItemClick.onItemClick(position);
            }
        });
        holder.mNameView.setText(productReservation.getName());
        holder.tv_color.setText(productReservation.getColourNumber());
        holder.tv_pro_integral.setText(productReservation.getBatchSellPriceStr());
        // The card reports the same position as the poster, so a tap on either area gives the same
        // callback.
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                mOnItemClick.onItemClick(position);
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list yields zero items.
        return mProductReservationList != null ? mProductReservationList.size() : 0;
    }


    /**
     * The view lookups run once per created item view and are reused on every bind of that holder.
     */
    public class GridViewHolder extends RecyclerView.ViewHolder {
        XCRoundRectImageView mImageView;
        TextView mNameView;
        TextView tv_color;//色号
        LinearLayout card;
        TextView tv_price;//库存
        TextView tv_pro_integral;//产品积分

        public GridViewHolder(View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.image);
            mNameView = itemView.findViewById(R.id.tv_name);
            tv_pro_integral = itemView.findViewById(R.id.tv_pro_integral);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_color = itemView.findViewById(R.id.tv_color);
            card = itemView.findViewById(R.id.card);
        }
    }

    /**
     * Implemented by the owner of the list; it receives the adapter position of the tapped card.
     */
    public interface OnItemClick {

        void onItemClick(int position);
    }
}
