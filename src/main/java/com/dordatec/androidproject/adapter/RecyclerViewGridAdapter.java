/*
 * Binds ShopGood items into a grid of cards that show an image, a name, a struck-through price, a
 * point cost and an action button. The mType value passed to the constructor picks the button: 1
 * is exchange (兑换) and 2 is lottery (抽奖). Tapping the image calls onItemClick and tapping the
 * button calls redeemPoints; both get the position captured at bind time. For type 1 the binder
 * also writes a null isExchange back to the model as 0, then shows the button as gray "已兑换" or as
 * an active "兑换".
 */
package com.dordatec.androidproject.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.model.ShopGood;
import com.dordatec.androidproject.view.XCRoundRectImageView;
import com.dordatec.core.util.GlideUtils;

import java.util.List;

public class RecyclerViewGridAdapter extends RecyclerView.Adapter<RecyclerViewGridAdapter.GridViewHolder> {

    List<ShopGood> mList;
    ExchangeAdapter.OnItemClick mOnItemClick;
    private static int mUserIntegral;
    /**
     * Only 1 and 2 set a label; any other value leaves whatever text the layout or a recycled
     * holder already had.
     */
    int mType;

    public RecyclerViewGridAdapter(List<ShopGood> list, ExchangeAdapter.OnItemClick onItemClick, int type) {
        mList = list;
        mOnItemClick = onItemClick;
        mType = type;
    }

    @Override
    public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the root's layout_ attributes from the XML are not
        // applied to the item view.
        View view = View.inflate(parent.getContext(), R.layout.item_integral_exchange, null);
        return new GridViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final GridViewHolder holder, final int position) {
        ShopGood shopGood = mList.get(position);
        // The price gets a yuan-sign prefix, so a price of 99 shows as "¥99", drawn crossed out.
        holder.tv_price.setText(String.valueOf("¥" + shopGood.getGoodsPrice()));
        // Every row sets strike-through, so recycled holders never show a price without it.
        holder.tv_price.getPaint().setStrikeThruText(true);
        GlideUtils.displayNormalImage(shopGood.getPosterCover(), holder.mImageView);
        holder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Uses the position captured when the row was bound, not getAdapterPosition.
                mOnItemClick.onItemClick(position);
            }
        });
        holder.mNameView.setText(shopGood.getGoodsName());
        // The point cost gets the suffix 积分 (points), so 500 becomes "500积分".
        holder.tv_pro_integral.setText(String.valueOf(shopGood.getIntegral() + "积分"));
        if (mType == 1) {
            holder.tv_itme_name.setText("兑换");

        } else if (mType == 2) {
            holder.tv_itme_name.setText("抽奖");

        }

        //1、兑换
        if (mType == 1) {
            // The ShopGood itself is changed here, so later binds and callbacks see 0 instead of
            // null.
            if (null==shopGood.getIsExchange()) {
                shopGood.setIsExchange(0);
            }
            //兑换商品
           if (shopGood.getIsExchange()==1) {
                holder.tv_itme_name.setText("已兑换");
                holder.tv_itme_name.setBackgroundResource(R.drawable.shape_recomm_gray);
            } else {
                holder.tv_itme_name.setText("兑换");
                holder.tv_itme_name.setBackgroundResource(R.drawable.shape_tou_shise);
            }
        }
        holder.tv_itme_name.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Fires for every button state, including already exchanged, so deciding what to
                // do is left to redeemPoints.
                mOnItemClick.redeemPoints(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list shows an empty grid.
        return mList != null ? mList.size() : 0;
    }

    public class GridViewHolder extends RecyclerView.ViewHolder {
        XCRoundRectImageView mImageView;
        TextView mNameView;
        TextView tv_pro_integral;
        TextView tv_itme_name;
        TextView tv_price;

        public GridViewHolder(View itemView) {
            super(itemView);
            mImageView = (XCRoundRectImageView) itemView.findViewById(R.id.image);
            mNameView = (TextView) itemView.findViewById(R.id.tv_name);
            tv_pro_integral = (TextView) itemView.findViewById(R.id.tv_pro_integral);
            tv_itme_name = (TextView) itemView.findViewById(R.id.tv_itme_name);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
        }
    }
}
