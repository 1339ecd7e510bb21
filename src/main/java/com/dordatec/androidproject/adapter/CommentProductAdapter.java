/*
 * Holds the local images picked for a comment. While there are fewer than mMaxCount images, it
 * adds one trailing placeholder cell that acts as an add button. setImage copies the input list
 * and appends the placeholder, and getImage strips the placeholder out again. Clicks report the
 * image's position, or IMAGE_ITEM_ADD when the placeholder is tapped.
 */
package com.dordatec.androidproject.adapter;

import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;
import com.dordatec.core.model.ImageItem;
import com.dordatec.core.util.GlideUtils;
import com.dordatec.core.view.SquareImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CommentProductAdapter extends BaseAdapter {

    /**
     * Sentinel passed to the listener instead of a position; -1 can never be a real index.
     */
    public final static int IMAGE_ITEM_ADD = -1;

    List<ImageItem> mList;
    /**
     * True exactly when the last element of mList is the placeholder ImageItem rather than a
     * picked image.
     */
    boolean isAdded;
    int mMaxCount;

    OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public CommentProductAdapter(OnItemClickListener listener, List<ImageItem> list, int maxCount) {

        mListener = listener;
        mMaxCount = maxCount;

        // mMaxCount must be set before this call, because setImage compares the image count
        // against it.
        setImage(list);

    }

    public void setImage(List<ImageItem> outList) {

        // Copies the caller's list so later edits to it do not reach the adapter; a null list
        // throws NullPointerException here. At this point getCount counts only real images, for
        // example 3 images with maxCount 9 gives 3 < 9, so a placeholder is added and 4 cells
        // show, while 9 images add none.
        mList = new ArrayList<>(outList);

        if (getCount() < mMaxCount) {
            mList.add(new ImageItem());
            isAdded = true;
        } else {
            isAdded = false;
        }

        notifyDataSetChanged();

    }

    public List<ImageItem> getImage() {
        // Returns a copy without the placeholder when one was added, but the adapter's own list
        // when full, so changes to that returned list then change the adapter too.
        return isAdded ? new ArrayList<ImageItem>(mList.subList(0, mList.size() - 1)) : mList;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public ImageItem getItem(int position) {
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

            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_product, null);

            holder = new ViewHolder();

            holder.mCardView = (CardView) convertView.findViewById(R.id.card);
            holder.mImageView = (SquareImageView) convertView.findViewById(R.id.image);

            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();

        }

        ImageItem imageItem = mList.get(position);

        // The placeholder can only be the last cell, and only when one was added.
        boolean isAdd = isAdded && position == getCount() - 1;

        if (isAdd) {

            holder.mImageView.setImageResource(R.mipmap.ic_add_image);

            holder.mCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (mListener != null)
                        mListener.onItemClick(v, IMAGE_ITEM_ADD);
                }
            });

        } else {

            // imageItem.path is read as a local file path.
            GlideUtils.displayNormalImage(new File(imageItem.path), holder.mImageView);

            // Rebound each bind so the position captured by the click matches the cell's current
            // position.
            holder.mCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (mListener != null)
                        mListener.onItemClick(v, position);
                }
            });

        }

        return convertView;
    }

    class ViewHolder {
        CardView mCardView;
        SquareImageView mImageView;
    }

}
