/*
 * Shows the grid of images being edited for a release. An entry whose isAdd equals 1 is drawn as
 * the add-image placeholder, and every other entry loads from its local file path. The adapter
 * implements the touch helper interface, so a drag swaps entries in the caller's list and a swipe
 * removes one, each followed by the matching notify call. A card tap reports -1 for the
 * placeholder and the current adapter position for a real image, so the caller can tell "add an
 * image" from "open this image".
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
import com.dordatec.core.model.ImageItem;
import com.dordatec.core.util.AppLogUtils;
import com.dordatec.core.util.GlideUtils;
import com.dordatec.core.view.SquareImageView;

import java.io.File;
import java.util.Collections;
import java.util.List;

/***
 * 编辑图片
 */
public class ReleaseImageAdapter extends RecyclerView.Adapter<ReleaseImageAdapter.ViewHolder> implements
        RecycleTouchHelperCallback.ItemTouchHelperInterface {
    List<ImageItem> mImageItemList;
    private OnItemClickListener mItemClickListener;

    public ReleaseImageAdapter(List<ImageItem> mImageItemList, OnItemClickListener mItemClickListener) {
        this.mImageItemList = mImageItemList;
        this.mItemClickListener = mItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_release_image, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Looked up by the adapter position rather than the argument; during a normal bind the two
        // agree.
        ImageItem imageItem = mImageItemList.get(holder.getAdapterPosition());
        // The placeholder is set first, so a recycled holder doesn't keep showing its old image
        // while Glide loads.
        holder.mImageView.setImageResource(R.mipmap.ic_add_image);
        // Null and any value other than 1 both count as a real image.
        if (null!=imageItem.isAdd&&imageItem.isAdd.equals(1)) {
            holder.mImageView.setImageResource(R.mipmap.ic_add_image);
        } else {
            // A null path throws a NullPointerException here, because new File(String) rejects
            // null.
            GlideUtils.displayNormalImage(new File(imageItem.path), holder.mImageView);
        }

        holder.mCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // NO_POSITION means the item was removed or a layout is pending; the tap is
                // dropped because get(-1) would throw.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                AppLogUtils.e("isAdd:"+mImageItemList.get(holder.getAdapterPosition()).isAdd);
                if (null!=mImageItemList.get(holder.getAdapterPosition()).isAdd&&mImageItemList.get(holder.getAdapterPosition()).isAdd.equals(1)) {
                    if (mItemClickListener != null) {
                        // -1 marks the add placeholder and is not a list index.
                        mItemClickListener.onItemClick(view, -1);// 点击事件回调
                    }
                } else {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(view, holder.getAdapterPosition());// 点击事件回调
                    }
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; it has no fallback to zero.
        return mImageItemList.size();
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Exchanges exactly two entries in the shared list; swapping 1 and 2 in [a,b,c] gives
        // [a,c,b], and the caller sees the new order.
        Collections.swap(mImageItemList, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemDismiss(int position) {
        // Removing an entry shifts every later entry down by one, which notifyItemRemoved passes
        // on to the RecyclerView.
        mImageItemList.remove(position);
        notifyItemRemoved(position);
    }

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
