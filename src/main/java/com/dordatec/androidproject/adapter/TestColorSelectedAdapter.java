/*
 * Feeds a RecyclerView with the currently chosen products, each shown as a square image a quarter
 * of the screen wide, with its colour number and description. The delete icon removes nothing
 * itself: it passes the product and position to the OnItemClickListener. When only one product is
 * left it shows a notice instead, so this button cannot empty the list.
 */
package com.dordatec.androidproject.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dordatec.androidproject.R;
import com.dordatec.core.model.Product;
import com.dordatec.core.util.GlideUtils;
import com.dordatec.core.util.ScreenUtils;
import com.dordatec.core.util.WidgetUtils;

import es.dmoral.toasty.Toasty;

import java.util.List;

public class TestColorSelectedAdapter extends RecyclerView.Adapter<TestColorSelectedAdapter.ViewHolder> {

    List<Product> mList;
    OnItemClickListener mListener;

    public TestColorSelectedAdapter(List<Product> list, OnItemClickListener Listener) {
        mList = list;
        mListener = Listener;
    }

    public interface OnItemClickListener {
        void onItemClick(final Product model, final int position);
    }

    /**
     * Child views are looked up once, when the holder is created, and RecyclerView then reuses the
     * holder across positions.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        CardView mCardView;
        ImageView mImageView;
        ImageView mDeleteView;
        TextView mNameView;

        public ViewHolder(View view) {
            super(view);
            mCardView = itemView.findViewById(R.id.card);
            mImageView = itemView.findViewById(R.id.image);
            mDeleteView = itemView.findViewById(R.id.delete);
            mNameView = itemView.findViewById(R.id.name);
        }
    }

    @NonNull
    @Override
    public TestColorSelectedAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent and false applies the parent's layout params without attaching
        // the view, because RecyclerView attaches it itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_test_color_selected, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final Product model = mList.get(position);
        // Width and height both get a quarter of the screen width, for example 270 pixels on a
        // 1080-pixel screen, which keeps the image square; this runs on every bind.
        WidgetUtils.setWidgetWH(holder.mImageView, ScreenUtils.getScreenWidth(holder.mImageView.getContext()) / 4, ScreenUtils.getScreenWidth(holder.mImageView.getContext()) / 4);
        GlideUtils.displayNormalImage(model.productImage, holder.mImageView);
        holder.mNameView.setText(
                model.colorNumber + " " + model.colorDescribe
        );
        // The captured position is the one at bind time, and the listener receives it unchanged.
        holder.mDeleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A size of exactly 1 blocks the delete and shows a notice that at least one
                // product must remain.
                if (mList.size() == 1) {
                    Toasty.success(holder.mDeleteView.getContext(), "最少保留一个产品", Toast.LENGTH_SHORT, false).show();
                } else {
                    mListener.onItemClick(model, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }
}
