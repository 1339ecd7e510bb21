/*
 * Binds notification messages to rows showing title, creation time, content and an optional
 * circular image. The row's content background depends on the image value: when it contains "http"
 * the background is white and the image shows, otherwise a drawable background is used and the
 * image is hidden.
 */
package com.dordatec.androidproject.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.model.NotificationMessage;
import com.dordatec.core.util.GlideUtils;

import java.text.SimpleDateFormat;
import java.util.List;

public class MyNotificationAdapter extends RecyclerView.Adapter<MyNotificationAdapter.ViewHolder> {

    List<NotificationMessage> mList;

    public MyNotificationAdapter(List<NotificationMessage> list) {
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_my_notification, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        NotificationMessage message = mList.get(position);
        holder.mTitle.setText(message.getTitle());
        // A new formatter per bind uses the device's default time zone and locale; getCreateTime
        // must return something SimpleDateFormat.format accepts, such as a Date or a Number, or it
        // throws IllegalArgumentException.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String sd = sdf.format(message.getCreateTime());
        holder.mCreateTime.setText(sd);
        holder.mContent.setText(message.getContent());
        GlideUtils.displayNormalCircleImage(message.getMessageImage(), holder.mMessageImage);


        if (message.getContent() != null && !message.getContent().equals("")) {
            holder.rl_content_bg.setVisibility(View.VISIBLE);
        } else {
            holder.rl_content_bg.setVisibility(View.VISIBLE);

        }
        // Any value containing "http", including an https one, counts as an image.
        if (message.getMessageImage() != null && !message.equals("")&& message.getMessageImage().contains("http")) {
            holder.rl_content_bg.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.mMessageImage.setVisibility(View.VISIBLE);

        } else {
            holder.rl_content_bg.setBackgroundResource(R.drawable.bg_view_item_my_notifi);
            holder.mMessageImage.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Caches the five views of a row once per inflated layout.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTitle;
        TextView mCreateTime;
        TextView mContent;
        ImageView mMessageImage;
        RelativeLayout rl_content_bg;


        public ViewHolder(View itemView) {
            super(itemView);
            mTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mCreateTime = (TextView) itemView.findViewById(R.id.tv_createtime);
            mContent = (TextView) itemView.findViewById(R.id.tv_content);
            mMessageImage = (ImageView) itemView.findViewById(R.id.tv_messageimage);
            rl_content_bg = (RelativeLayout) itemView.findViewById(R.id.rl_content_bg);

        }
    }
}
