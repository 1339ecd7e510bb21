/*
 * Shows the products picked for a release as image cards. Each card first shows the add-image icon
 * and then loads the product's productImage through Glide. A tap sends the holder's current
 * adapter position to an optional OnItemClickListener. The list is held by reference, so changes
 * the caller makes show only after a notify call.
 */
package com.dordatec.androidproject.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.view.RecycleTouchHelperCallback;
import com.dordatec.core.model.Product;
import com.dordatec.core.util.GlideUtils;
import com.dordatec.core.view.SquareImageView;

import java.util.List;

/***
 * 编辑商品
 */
public class ReleaseProductAdapter extends RecyclerView.Adapter<ReleaseProductAdapter.ViewHolder> implements
        RecycleTouchHelperCallback.ItemTouchHelperInterface {
    /**
     * Holds Product entries; it must be non-null because getItemCount reads its size without a
     * null check.
     */
    List<Product> mImageItemList;
    private OnItemClickListener mItemClickListener;

    public ReleaseProductAdapter(List<Product> mImageItemList, OnItemClickListener mItemClickListener) {
        this.mImageItemList = mImageItemList;
        this.mItemClickListener = mItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_release_product_image, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Indexed by the holder's adapter position, which matches the position argument during a
        // normal bind.
        Product product = mImageItemList.get(holder.getAdapterPosition());
        // The icon is set first so a recycled card doesn't show the previous product while the new
        // image loads.
        holder.mImageView.setImageResource(R.mipmap.ic_add_image);
        GlideUtils.displayNormalImage(product.productImage, holder.mImageView);

        holder.mCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // A null listener makes the tap do nothing.
                if (mItemClickListener != null) {
                    // The position is read at click time. With no NO_POSITION check here, -1 can
                    // reach the listener while a card is being removed.
                    mItemClickListener.onItemClick(view, holder.getAdapterPosition());// 点击事件回调
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mImageItemList.size();
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {

    }

    @Override
    public void onItemDismiss(int position) {

    }

    /**
     * Holds the card, which takes the tap, and the square image view, which shows the product.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        CardView mCardView;
        SquareImageView mImageView;

        public ViewHolder(View view) {
            super(view);
            mCardView = view.findViewById(R.id.card);
            mImageView = view.findViewById(R.id.image);
        }

    }

    public interface OnItemClickListener {
        void onItemClick(View view, final int position);// 提供给调用者的点击事件响应
    }

}
