/*
 * Shows makeup categories in a RecyclerView, one cell per Makeup, with the category image, its
 * name and a tick that appears only for categories whose selected flag is set. Each bind shows the
 * same selected-style background on every cell; the tick is the only thing that differs between
 * chosen and unchosen cells. Selection is not changed here: a tap only reports the cell's position
 * to the listener registered through setItemClickListener, and the caller updates the Makeup flags
 * and refreshes the list.
 */
package com.dordatec.androidproject.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.model.Makeup;
import com.dordatec.core.util.AppLogUtils;
import com.dordatec.core.util.GlideUtils;

import java.util.List;

public class BigCategoryAdapter extends RecyclerView.Adapter<BigCategoryAdapter.ViewHolder>  {


    List<Makeup> makeupData;
    Context mContext;
    /**
     * Selection is kept in each Makeup's selected flag instead.
     */
    private int selectedPos = 0;
    public BigCategoryAdapter(List<Makeup> data, Context context) {
        makeupData = data;
        mContext = context;
    }
    @NonNull
    @Override
    public BigCategoryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.shise_item, viewGroup, false);

        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull BigCategoryAdapter.ViewHolder holder, int position) {

        // A final copy of the holder, so that the anonymous click listener can read it.
        final   ViewHolder  mHolder = holder;
        Makeup makeup = makeupData.get(position);

        GlideUtils.displayNormalImage(makeup.categoryImgStr, holder.KouHongImage);

        // The bound position is stored as the item view's tag.
        holder.itemView.setTag(position);
        // Every cell gets the big selected background and loses rl_bg, whatever its selected flag.
        holder.selsect_rl_bg.setVisibility(View.VISIBLE);
        holder.selsect_rl_bg.setBackgroundResource(R.drawable.shape_shise_select_big);
        holder.rl_bg.setVisibility(View.GONE);
        holder.tv_big_name.setVisibility(View.VISIBLE);
        // The tick is set in both branches so that a recycled holder does not keep the state of
        // the cell it last showed.
        if(makeup.selected){
            holder.iv_selsect_big.setVisibility(View.VISIBLE);
        }else{
            holder.iv_selsect_big.setVisibility(View.GONE);
        }
        holder.tv_big_name.setText(makeup.categoryName);
        AppLogUtils.e("makeup.categoryName:" + makeup.categoryName);

        // 点击时若设置了回调，则通知回调
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                if (mItemClickListener != null) {
                    // Reads the holder's position at tap time instead of the position captured at
                    // bind, so a cell that has moved since binding reports where it is now; a cell
                    // that has been removed can report -1.
                    mItemClickListener.onItemClick(mHolder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * With no listener set, taps are ignored.
     */
    public void setItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // No null check: the list given to the constructor must not be null.
        return makeupData.size();
    }
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView KouHongImage;
        ImageView bg_image;
        RelativeLayout rl_bg;
        TextView tv_big_name;
        ImageView iv_selsect_big;
        RelativeLayout selsect_rl_bg;

        public ViewHolder(View itemView) {
            super(itemView);
            KouHongImage = itemView.findViewById(R.id.kh_image);
            bg_image = itemView.findViewById(R.id.bg_image);
            rl_bg = itemView.findViewById(R.id.rl_bg);
            iv_selsect_big = itemView.findViewById(R.id.iv_selsect_big);
            tv_big_name = itemView.findViewById(R.id.tv_big_name);
            selsect_rl_bg=itemView.findViewById(R.id.selsect_rl_bg);
        }


    }

    private OnItemClickListener mItemClickListener;
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
