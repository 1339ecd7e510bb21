/*
 * Binds a list of Product entries into selectable tiles in a RecyclerView, each showing the
 * product image inside a frame. On each bind the adapter first asks the listener to load the
 * product's colorImg. It then restores the tile's inflated default look and styles the tile as
 * usable (normal image, yellow selection frame when selected) or unusable (gray image, gray
 * frame). Whether a product counts as usable depends on aiType: type 6 needs non-empty
 * smoothStrength and whiteStrength, and any other type needs a non-empty colorImg. Taps and
 * image-load requests both go to the single OnItemClickListener set through setItemClickListener.
 */
package com.dordatec.androidproject.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dordatec.androidproject.R;
import com.dordatec.core.model.Product;
import com.dordatec.core.util.AppLogUtils;
import com.dordatec.core.util.GlideUtils;

import java.util.ArrayList;

public class FullFaceAdapter extends RecyclerView.Adapter<FullFaceAdapter.ViewHolder> {
    ArrayList<Product> mProductList;
    Context mContext;
    Activity mActivity;

    public FullFaceAdapter(ArrayList<Product> mProductList, Context context, Activity activity) {
        this.mProductList = mProductList;
        mContext = context;
        mActivity = activity;
    }

    /**
     * Drops the adapter's Context and Activity references; the product list and the listener stay
     * in place.
     */
    public void exit() {
        mContext = null;
        mActivity = null;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.shise_small_category_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // position indexes mProductList directly, with no header offset.
        final Product product = mProductList.get(position);
        AppLogUtils.e(product.colorName + " image:" + product.colorImg);

       // This call runs before any listener null check, so setItemClickListener must already have
       // been called when the first item binds.
       mItemClickListener.loadImage( product.colorImg ,position);

        // A recycled holder may still carry the gray frame or a GONE bg_image from an earlier
        // unusable product. Restoring the defaults captured at creation keeps a usable product
        // from inheriting them.
        viewHolder.rl_bg.setBackground(viewHolder.defaultRlBg);
        viewHolder.bg_image.setVisibility(viewHolder.defaultBgImageVisibility);
        // Type 6 items are judged usable by both strength strings. The selection frame is shown
        // only for a usable, selected product.
        if (product.aiType == 6) {
            if (product.smoothStrength != null && product.smoothStrength.length() > 0 && product.whiteStrength != null && product.whiteStrength.length() > 0) {
                if (product.selected) {
                    viewHolder.selsect_yellow_rl_bg.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.selsect_yellow_rl_bg.setVisibility(View.INVISIBLE);
                }
                GlideUtils.displayNormalImage(product.productImage, viewHolder.KouHongImage);
            } else {
                viewHolder.selsect_yellow_rl_bg.setVisibility(View.INVISIBLE);
                GlideUtils.displayNormalGrayImage(product.productImage, viewHolder.KouHongImage);
                viewHolder.rl_bg.setBackgroundResource(R.drawable.shape_shise_item_frame_gray);
                viewHolder.rl_bg.setBackgroundResource(R.drawable.shape_shise_item_frame_gray);
            }
        } else {
            // For every type other than 6 the colorImg string decides; null and "" both count as
            // missing.
            if (product.colorImg != null && product.colorImg.length() > 0) {
                AppLogUtils.e("贴纸图片地址colorImg:" + product.aiType);
                if (product.selected) {
                    viewHolder.selsect_yellow_rl_bg.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.selsect_yellow_rl_bg.setVisibility(View.INVISIBLE);
                }
                GlideUtils.displayNormalImage(product.productImage, viewHolder.KouHongImage);
            } else {
                viewHolder.selsect_yellow_rl_bg.setVisibility(View.INVISIBLE);
                GlideUtils.displayNormalGrayImage(product.productImage, viewHolder.KouHongImage);
                viewHolder.rl_bg.setBackgroundResource(R.drawable.shape_shise_item_frame_gray);
                // Only this non-6 branch hides bg_image; the type 6 unusable branch leaves it at
                // its restored default.
                viewHolder.bg_image.setVisibility(View.GONE);
                viewHolder.rl_bg.setBackgroundResource(R.drawable.shape_shise_item_frame_gray);
            }
        }
        // The listener reads the position captured at this bind, so a click reports the adapter
        // position as of the last bind.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(position);
                }
            }
        });
    }

    public void setItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    private OnItemClickListener mItemClickListener;

    @Override
    public int getItemCount() {
        return mProductList.size();
    }

    /**
     * Caches the tile views plus rl_bg's inflated background and bg_image's inflated visibility,
     * which onBindViewHolder restores before styling each product.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView bg_image;
        ImageView KouHongImage;
        RelativeLayout rl_bg;
        RelativeLayout selsect_yellow_rl_bg;
        Drawable defaultRlBg;
        int defaultBgImageVisibility;

        public ViewHolder(View view) {
            super(view);
            KouHongImage = view.findViewById(R.id.kh_image);
            bg_image = view.findViewById(R.id.bg_image);
            rl_bg = view.findViewById(R.id.rl_bg);
            selsect_yellow_rl_bg = view.findViewById(R.id.selsect_yellow_rl_bg);
            defaultRlBg = rl_bg.getBackground();
            defaultBgImageVisibility = bg_image.getVisibility();
        }
    }

    /**
     * loadImage receives every bound product's colorImg, possibly null or empty, together with its
     * position; onItemClick receives the tapped position.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
        void loadImage(String url , int position);
    }
}
