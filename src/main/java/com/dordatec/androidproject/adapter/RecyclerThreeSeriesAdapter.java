/*
 * Shows a list of Series names as single rows in the same recycler_one layout the category list
 * uses. A tap reports the row's current adapter position to the listener given at construction. A
 * selected row differs only in its text color, because both branches set the same gary_ec
 * background.
 */
package com.dordatec.androidproject.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.model.Series;

import java.util.List;

public class RecyclerThreeSeriesAdapter extends RecyclerView.Adapter<RecyclerThreeSeriesAdapter.ViewHolder> {
    /**
     * Not null-checked, so getItemCount throws if the list is null.
     */
    List<Series> mSeriesDataList;
    private OnItemClickListener mItemClickListener;

    public RecyclerThreeSeriesAdapter(List<Series> mSeriesDataList, OnItemClickListener clickListener) {
        this.mSeriesDataList = mSeriesDataList;
        this.mItemClickListener = clickListener;
    }

    public interface OnItemClickListener {
        /**
         * @param position 点击的位置
         */
        void onItemClick(int position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_one, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        Series seriesData = mSeriesDataList.get(position);
        holder.tv_big_name.setText(seriesData.seriesName);
        holder.tv_big_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position is read at click time and can be NO_POSITION (-1) while the item is
                // pending removal.
                mItemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
        // Only the text color changes between the two branches, red when selected and the main
        // color otherwise. Setting it in both branches keeps a recycled row from showing a stale
        // color.
        if (seriesData.selected) {
            holder.tv_big_name.setBackgroundColor(holder.tv_big_name.getResources().getColor(R.color.gary_ec));
            holder.tv_big_name.setTextColor(holder.tv_big_name.getResources().getColor(R.color.arshise_red));
        } else {
            holder.tv_big_name.setBackgroundColor(holder.tv_big_name.getResources().getColor(R.color.gary_ec));
            holder.tv_big_name.setTextColor(holder.tv_big_name.getResources().getColor(R.color.tc_main));

        }
    }

    @Override
    public int getItemCount() {
        return mSeriesDataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_big_name;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_big_name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
