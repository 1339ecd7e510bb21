/*
 * Lists users with an avatar, nickname and follow button. getView keeps the three views in a
 * ViewHolder tag, loads the avatar through GlideUtils, and derives the follow label and its colour
 * from followFlag. Taps on the avatar and on the follow button share one listener that reports the
 * tapped view and the row position. That view is the only thing that tells the callback which of
 * the two was tapped.
 */
package com.dordatec.androidproject.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.model.User;
import com.dordatec.core.util.GlideUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 用户列表：头像、昵称、关注按钮；点击头像或关注按钮回调 OnItemClickListener
 */
public class UserAdapter extends BaseAdapter {
    OnItemClickListener mListener;
    List<User> mList;

    public UserAdapter(OnItemClickListener listener, List<User> list) {
        mListener = listener;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public User getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user, parent, false);
            holder = new ViewHolder();
            holder.mImageView = convertView.findViewById(R.id.image);
            holder.mNameView = convertView.findViewById(R.id.name);
            holder.mFollowView = convertView.findViewById(R.id.follow);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The row is rebuilt from the list on every call, so changing a User's followFlag and
        // calling notifyDataSetChanged is enough to update its button.
        User user = mList.get(position);
        GlideUtils.displayNormalImage(user.userImage, holder.mImageView);
        holder.mNameView.setText(user.userNickname);
        // followFlag is boxed, so it is checked for null before unboxing. A value of 1 shows "已关注"
        // in the minor text colour, and null, 0 or any other value shows "+关注" in the accent
        // colour.
        boolean followed = user.followFlag != null && user.followFlag == 1;
        holder.mFollowView.setText(followed ? "已关注" : "+关注");
        holder.mFollowView.setTextColor(holder.mFollowView.getResources().getColor(followed ? R.color.views_text_minor : R.color.views_accent));
        // One listener per bind serves both views, and the captured position replaces whatever a
        // recycled row carried.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener registered, taps do nothing.
                if (mListener != null) mListener.onItemClick(v, position);
            }
        };
        holder.mImageView.setOnClickListener(listener);
        holder.mFollowView.setOnClickListener(listener);
        return convertView;
    }

    class ViewHolder {
        CircleImageView mImageView;
        TextView mNameView;
        TextView mFollowView;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
