/*
 * Binds Shop records to detailed list rows showing icon, name, price, monthly sales, shipping
 * origin, coupon text and a favourite toggle. Each row's child views are found once and cached in
 * a ViewHolder kept in the row's tag. Favourite taps go to the OnItemClickListener with the row
 * position, and this adapter never changes the shop data itself.
 */
package com.dordatec.androidproject.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.ivbaranov.mfb.MaterialFavoriteButton;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.model.Shop;
import com.dordatec.core.util.GlideUtils;

import java.util.List;

public class ShopDetailAdapter extends BaseAdapter {

    List<Shop> mList;
    OnItemClickListener mListener;

    public ShopDetailAdapter(OnItemClickListener Listener, List<Shop> list) {
        mListener = Listener;
        mList = list;
    }

    public interface OnItemClickListener {
        void onItemClick(MaterialFavoriteButton favoriteView, final int position);
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Shop getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        MaterialFavoriteButton mCollectView;
        ImageView mImageView;
        TextView mNameView;
        TextView mPriceView;
        TextView mAddressView;
        TextView mVolumeView;
        TextView mCouponView;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_detail, null);
            holder = new ViewHolder();
            holder.mImageView = view.findViewById(R.id.image);
            holder.mNameView = view.findViewById(R.id.name);
            holder.mPriceView = view.findViewById(R.id.price);
            holder.mVolumeView = view.findViewById(R.id.volume);
            holder.mAddressView = view.findViewById(R.id.address);
            holder.mCouponView = view.findViewById(R.id.coupon);
            holder.mCollectView = view.findViewById(R.id.collect);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final Shop model = mList.get(position);
        GlideUtils.displayNormalImage(model.shopIcon, holder.mImageView);
        // A null or empty name shows a fixed placeholder; otherwise the name is trimmed.
        holder.mNameView.setText(
                TextUtils.isEmpty(model.shopName)
                        ? "神秘的小店"
                        : model.shopName.trim());
        // Price and volume are joined to their prefixes with no formatting, so a price of 9.9
        // shows as the currency sign followed by 9.9.
        holder.mPriceView.setText(
                "￥" + model.price);
        holder.mVolumeView.setText(
                "月销：" + model.volume);
        // An empty address clears the text instead of showing a bare prefix, which also removes
        // text left on a recycled row.
        if (TextUtils.isEmpty(model.shipAddress)) {
            holder.mAddressView.setText("");
        } else {
            holder.mAddressView.setText(
                    "发货地: " + model.shipAddress
            );
        }
        // With no coupon text the view is hidden, and its text is reset as well, so a reused row
        // carries no old coupon over.
        holder.mCouponView.setVisibility(TextUtils.isEmpty(model.couponInfo) ? View.GONE : View.VISIBLE);
        holder.mCouponView.setText(TextUtils.isEmpty(model.couponInfo) ? "" : model.couponInfo);
        // Only a flag of exactly 1 marks the shop as favourited, and the state is set without
        // animation.
        holder.mCollectView.setFavorite(model.collectShopFlag == 1, false);
        // The listener is replaced on every bind, so the position it reports matches the current
        // row.
        holder.mCollectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onItemClick((MaterialFavoriteButton) view, position);
                }
            }
        });
        return view;
    }
}
