/*
 * RecyclerView adapter that lists topics as "#name#" with a note count, and hands the tapped Topic
 * to the OnItemClickListener. onCreateViewHolder inflates item_topic and the ViewHolder
 * constructor finds the two TextViews once. onBindViewHolder only fills the text and the click
 * handler.
 */
package com.dordatec.androidproject.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.model.Topic;

import java.util.List;

/**
 * 话题列表：话题名与笔记数，点击选中话题
 */
public class TopicAdapter extends RecyclerView.Adapter<TopicAdapter.ViewHolder> {
    List<Topic> mList;
    OnItemClickListener mListener;

    public TopicAdapter(List<Topic> list, OnItemClickListener listener) {
        mList = list;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Topic topic = mList.get(position);
        // For example, topicContent "abc" shows "#abc#", and a null value shows "#null#".
        holder.mNameView.setText("#" + topic.topicContent + "#");
        // The number is followed by "篇笔记" (notes), so 12 shows "12篇笔记".
        holder.mCountView.setText(topic.topicNumber + "篇笔记");
        // The listener captures the bound Topic rather than the position, so the callback receives
        // the item this holder shows at the moment it is bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onItemClick(topic);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero items.
        return mList == null ? 0 : mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mNameView;
        TextView mCountView;

        public ViewHolder(View itemView) {
            super(itemView);
            mNameView = itemView.findViewById(R.id.name);
            mCountView = itemView.findViewById(R.id.count);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(Topic topic);
    }
}
