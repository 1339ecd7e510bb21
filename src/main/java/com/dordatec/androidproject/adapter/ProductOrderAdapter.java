/*
 * Lists order records, one row per record, showing its creation time and a nested RecyclerView of
 * that record's exchange items. Each bind gives the nested list a new LinearLayoutManager and a
 * new ProductOrderContentAdapter over the record's item list. The nested list is hidden when that
 * item list is null or empty, and a null outer list yields no rows.
 */
package com.dordatec.androidproject.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.model.OrderRecord;

import java.util.List;

public class ProductOrderAdapter extends RecyclerView.Adapter<ProductOrderAdapter.ViewHolder> {
    public ProductOrderAdapter(List<OrderRecord> list) {
        mList = list;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_product_order, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        OrderRecord orderRecord = mList.get(position);
        holder.tv_createtime.setText(orderRecord.getCreateTime());
        if (orderRecord.getExchangeRecordRecordVOS() != null && orderRecord.getExchangeRecordRecordVOS().size() > 0) {
            holder.recycler.setVisibility(View.VISIBLE);
            // The layout manager and adapter are replaced on every bind, so a recycled row never
            // keeps the previous record's items.
            holder.recycler.setLayoutManager(new LinearLayoutManager(holder.recycler.getContext()));
            holder.recycler.setAdapter(new ProductOrderContentAdapter(orderRecord.getExchangeRecordRecordVOS()));
        } else {
            holder.recycler.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_createtime;
        RecyclerView recycler;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_createtime = itemView.findViewById(R.id.tv_createtime);
            recycler = itemView.findViewById(R.id.recycler);
        }
    }
    /**
     * May be null; getItemCount then reports zero rows.
     */
    List<OrderRecord> mList;
}
