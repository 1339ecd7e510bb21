/*
 * Binds a list of Shop records to list rows, each showing an icon, a trimmed name, a platform
 * label and a favourite toggle. Child views are looked up only when a row is first inflated and
 * are cached in a ViewHolder kept in the row's tag. Taps on the favourite button are not handled
 * here; they go, with the row position, to the OnItemClickListener passed to the constructor.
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

public class ShopAdapter extends BaseAdapter {
    
    /**
     * Kept by reference, not copied, so the caller can change it and call notifyDataSetChanged; a
     * null list shows zero rows.
     */
    List<Shop> mList;
    OnItemClickListener mListener;
    
    public ShopAdapter(OnItemClickListener Listener, List<Shop> list) {
        mListener = Listener;
        mList = list;
    }
    
    /**
     * Gets the tapped button itself as well as the position, so the handler can change the
     * button's state after its own work.
     */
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
        TextView mPlatformView;
    }
    
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop, null);
            holder = new ViewHolder();
            holder.mImageView = view.findViewById(R.id.image);
            holder.mNameView = view.findViewById(R.id.name);
            holder.mPlatformView = view.findViewById(R.id.platform);
            holder.mCollectView = view.findViewById(R.id.collect);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final Shop model = mList.get(position);
        GlideUtils.displayNormalImage(model.shopIcon, holder.mImageView);
        // A null or empty name falls back to a fixed placeholder label; otherwise surrounding
        // whitespace is trimmed.
        holder.mNameView.setText(
                TextUtils.isEmpty(model.shopName)
                        ? "神秘的小店"
                        : model.shopName.trim());
        // Values 1, 2 and 3 each select a fixed platform label, and any other value clears the
        // text, which also wipes a label left on a recycled row.
        switch (model.platformCategory) {
            case 1:
                holder.mPlatformView.setText("天猫");
                break;
            case 2:
                holder.mPlatformView.setText("淘宝");
                break;
            case 3:
                holder.mPlatformView.setText("京东");
                break;
            default:
                holder.mPlatformView.setText("");
                break;
        }
        // Only a flag of exactly 1 counts as favourited, and the state is set without animation.
        holder.mCollectView.setFavorite(model.collectShopFlag == 1, false);
        // A new listener is set on every bind, so the position it sends matches the shop now shown
        // in the row.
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
