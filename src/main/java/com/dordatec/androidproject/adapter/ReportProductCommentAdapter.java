/*
 * Lists report reasons for a product comment as a single-choice group of radio buttons in a
 * BaseAdapter. Each Option stores its own selected flag, and a click clears every flag, sets the
 * clicked one and calls notifyDataSetChanged so that all rows re-read their checked state. The
 * chosen reason is therefore read from the Option list, not from the views.
 */
package com.dordatec.androidproject.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.model.Option;
import com.rey.material.widget.RadioButton;

import java.util.List;

/***
 * 举报商品评论
 */
public class ReportProductCommentAdapter extends BaseAdapter {
    List<Option> mList;

    public ReportProductCommentAdapter(List<Option> iList) {
        mList = iList;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Option getItem(int i) {
        // Unlike getCount, this doesn't guard against a null list.
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row index is used as the id, so ids aren't stable if the list changes.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            // Views are inflated only when none is recycled; the holder is stored as the view's
            // tag for reuse.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_report_product_comment, null);
            holder = new ViewHolder();
            holder.mRadioButton = view.findViewById(R.id.radio);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Option option = mList.get(position);
        final RadioButton radioButton = holder.mRadioButton;
        // Leading spaces pad the label away from the radio mark.
        radioButton.setText("    " + option.optionName);
        // The checked state comes from the model on every bind, so recycled views never keep a
        // stale check.
        radioButton.setChecked(option.selected);
        holder.mRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Clearing every option first keeps at most one selected.
                for (Option option : mList) {
                    option.selected = false;
                }
                mList.get(position).selected = true;
                notifyDataSetChanged();
            }
        });
        return view;
    }

    class ViewHolder {
        RadioButton mRadioButton;
    }

}
