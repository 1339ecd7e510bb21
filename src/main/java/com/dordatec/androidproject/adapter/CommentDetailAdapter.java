/*
 * Binds a list of Comment objects to list rows and reuses inflated rows through a ViewHolder
 * stored in each row's tag. Each row shows the author's avatar, nickname, date, like count,
 * content, the replied-to nickname when there is one, and the like state. Taps on the row, like
 * button, avatar and forwarding button all go to one OnItemClickListener with the row position and
 * a type code from 1 to 4, so the caller decides what each tap does. The list is kept by
 * reference, so the caller must call notifyDataSetChanged after changing it.
 */
package com.dordatec.androidproject.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.ivbaranov.mfb.MaterialFavoriteButton;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.model.Comment;
import com.dordatec.core.util.DateFormatUtils;
import com.dordatec.core.util.GlideUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CommentDetailAdapter extends BaseAdapter {

    /**
     * Caller's list, stored as given; a null list gives a count of zero, so no rows are requested.
     */
    List<Comment> mList;
    OnItemClickListener mListener;

    public CommentDetailAdapter(OnItemClickListener listener, List<Comment> list) {
        this.mListener = listener;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Comment getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when items are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;

        // A null convertView means no row is available to recycle, so the layout is inflated and
        // its child views are looked up once here.
        if (convertView == null) {

            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_detail, null);

            holder = new ViewHolder();

            holder.mParentView = (LinearLayout) convertView.findViewById(R.id.parent);
            holder.mImageView = (CircleImageView) convertView.findViewById(R.id.image);
            holder.mNicknameView = (TextView) convertView.findViewById(R.id.nickname);
            holder.forwarding = (ImageButton) convertView.findViewById(R.id.forwarding);
            holder.mDateView = (TextView) convertView.findViewById(R.id.date);
            holder.mLikeCountView = (TextView) convertView.findViewById(R.id.like_count);
            holder.mContentView = (TextView) convertView.findViewById(R.id.content);
            holder.mReplyView = (TextView) convertView.findViewById(R.id.reply);
            holder.mReplyUserView = (TextView) convertView.findViewById(R.id.reply_user);
            holder.mLikeView = (MaterialFavoriteButton) convertView.findViewById(R.id.like);

            // Stores the holder so a recycled row skips the findViewById lookups on later binds.
            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();

        }

        Comment comment = mList.get(position);

        // Both comment.user and comment.parentUser are dereferenced without checks, so every
        // Comment must carry non-null user objects.
        GlideUtils.displayNormalImage(comment.user.userImage, holder.mImageView);

        holder.mNicknameView.setText(comment.user.userNickname);
        holder.mDateView.setText(DateFormatUtils.formatWithToday(comment.commentCreated));

        // A like count of 0 hides the counter, but the text is still set so a recycled row never
        // keeps an older count.
        holder.mLikeCountView.setVisibility(comment.likeCount == 0 ? View.GONE : View.VISIBLE);
        holder.mLikeCountView.setText(String.valueOf(comment.likeCount));

        holder.mContentView.setText(comment.commentContent);

        // True when the parent user's nickname is null or empty, meaning the comment is not a
        // reply; for example an empty nickname hides both reply views and clears the reply text.
        boolean contains = TextUtils.isEmpty(comment.parentUser.userNickname);
        holder.mReplyView.setVisibility(contains ? View.GONE : View.VISIBLE);
        holder.mReplyUserView.setVisibility(contains ? View.GONE : View.VISIBLE);
        // Clearing the text as well as hiding the view keeps a recycled row from holding the
        // previous row's reply target.
        holder.mReplyUserView.setText(contains ? "" : comment.parentUser.userNickname);

        // Only a likeFlag of exactly 1 shows the liked state; any other value shows it as not
        // liked.
        holder.mLikeView.setFavorite(comment.likeFlag == 1);

        // Listeners are attached again on every bind because each one captures the final position;
        // a recycled row would otherwise report the position it was first bound to.
        holder.mParentView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // With no listener, taps are ignored rather than failing.
                if (mListener != null)
                    mListener.onItemClick(view, position, 1);
            }
        });

        holder.mLikeView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (mListener != null)
                    mListener.onItemClick(view, position, 2);
            }
        });

        holder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (mListener != null)
                    mListener.onItemClick(view, position, 3);
            }
        });

        // Made visible on every bind, so a hidden state set elsewhere never survives recycling.
        holder.forwarding.setVisibility(View.VISIBLE);
        holder.forwarding.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mListener != null)
                    mListener.onItemClick(v, position, 4);
            }
        });

        return convertView;
    }

    /**
     * One callback serves all four tap targets; the View passed is the tapped child, not the whole
     * row.
     */
    public interface OnItemClickListener {
        /**
         * type = 1 : 回复
         * type = 2 : 点赞
         * type = 3 : 头像
         * type = 4 : 转发
         */
        void onItemClick(View v, int position, int type);
    }

    /**
     * Caches the child views found once per inflated row.
     */
    class ViewHolder {
        LinearLayout mParentView;
        CircleImageView mImageView;
        TextView mNicknameView, mDateView, mLikeCountView, mContentView, mReplyView, mReplyUserView;
        MaterialFavoriteButton mLikeView;
        ImageButton forwarding;
    }

}
