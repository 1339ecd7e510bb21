/*
 * Shows Brand names as tappable text rows, each ending in " >", and highlights the rows whose
 * selected flag is set. A tap is handed to the caller's OnItemClickListener with the holder's
 * current adapter position. The adapter never changes Brand.selected itself, so to move the
 * highlight the caller must update the flags and notify the adapter.
 */
package com.dordatec.androidproject.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.model.Brand;

import java.util.List;

/***
 * 标签1
 */
public class RecyclerTwoThreeAdapter  extends RecyclerView.Adapter<RecyclerTwoThreeAdapter.ViewHolder> {
    /**
     * Held by reference, not copied; getItemCount reads it directly, so it must be non-null.
     */
    List<Brand> brandDataList;
    private OnItemClickListener mItemClickListener;

    public RecyclerTwoThreeAdapter(List<Brand> brandDataList, OnItemClickListener mItemClickListener) {
        this.brandDataList = brandDataList;
        this.mItemClickListener = mItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_one, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        Brand brand = brandDataList.get(position);
        // A brand "X" is shown as "X >".
        holder.tv_big_name.setText(brand.brand+" >");
        holder.tv_big_name.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // VdsAgent.onClick reports the click to the analytics SDK before the caller's
                // listener runs.
                VdsAgent.onClick(this, v);
                // The position is read at click time rather than taken from the bound argument, so
                // it stays current after earlier rows move. It can be RecyclerView.NO_POSITION
                // (-1) while the row is being removed, and that value is passed on unchanged.
                mItemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
        // Both branches set the background and the text color because a recycled holder keeps the
        // colors of the row it showed before.
        if(brand.selected) {
            holder.tv_big_name.setBackgroundColor(holder.tv_big_name.getResources().getColor(R.color.
                    gary_ec));
            holder.tv_big_name.setTextColor(holder.tv_big_name.getResources().getColor(R.color.
                    arshise_red));
        } else {
            holder.tv_big_name.setBackgroundColor(holder.tv_big_name.getResources().getColor(R.color.
                    gray_white));
            holder.tv_big_name.setTextColor(holder.tv_big_name.getResources().getColor(R.color.
                    tc_main));
        }
    }

    @Override
    public int getItemCount() {
        return brandDataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_big_name;

        public ViewHolder(View view) {
            super(view);
            // The layout's id is tv_name, held here as tv_big_name.
            tv_big_name = view.findViewById(R.id.tv_name);
        }

    }

    public interface OnItemClickListener {
        void onItemClick(final int position);
    }
}
