/*
 * Shows a list of Product items as cards with an image and color text. Tapping a card's flag view
 * asks the caller's listener to delete that position, and tapping the card opens product details.
 * The adapter keeps the caller's list reference rather than a copy and never calls a notify method
 * itself, so whoever removes items in onItemClickDelete must also change the list and notify the
 * adapter.
 */
package com.dordatec.androidproject.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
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

import java.util.List;

public class AddSelectProductAdapter extends RecyclerView.Adapter<AddSelectProductAdapter.ViewHolder> {

    /**
     * The same list object the caller passed in; binding and getItemCount read it live.
     */
    List<Product> mmProductList;
    private OnItemClickListener mItemClickListener;

    public AddSelectProductAdapter(List<Product> list, OnItemClickListener listener) {
        this.mmProductList = list;
        this.mItemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed with attachToRoot false, so the XML layout params resolve against
        // the RecyclerView while the RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_select_product, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        Product mag = mmProductList.get(position);
        GlideUtils.displayNormalImagFitCenter(mag.productImage, holder.mImageView);
        // Builds two lines: number and name separated by a space, then the description; a null
        // field appears as "null" through string concatenation.
        holder.mNameView.setText(mag.colorNumber + " " + mag.colorName + "\n" + mag.colorDescribe);
        holder.ll_root.setBackgroundResource(R.drawable.shape_card_ten_select);
        holder.mFlagView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Only reports the bound position, and removing the product is up to the listener;
                // the call has no null check, so the constructor needs a non-null listener.
                mItemClickListener.onItemClickDelete(position);
            }
        });
        holder.mCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Opens details with the list MySplitList.getCheckList derives from the whole
                // product list, together with the tapped position.
                SwitchUtils.toLipstickDetails(holder.mCardView.getContext(), MySplitList.getCheckList(mmProductList), position);
            }
        });
    }


    @Override
    public int getItemCount() {
        return mmProductList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        SquareImageView mImageView;
        TextView mNameView;
        RelativeLayout mCardView;
        LinearLayout ll_root;
        ImageView mFlagView;

        public ViewHolder(View itemView) {
            super(itemView);
            mCardView = itemView.findViewById(R.id.card);
            mImageView = itemView.findViewById(R.id.image);
            mFlagView = itemView.findViewById(R.id.flag);
            mNameView = itemView.findViewById(R.id.name);
            ll_root = itemView.findViewById(R.id.ll_root);
        }
    }

    /**
     * Callback through which the host removes an item; position is the adapter index captured at
     * bind time.
     */
    public interface OnItemClickListener {
        void onItemClickDelete(int position);
    }
}
