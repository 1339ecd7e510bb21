/*
 * Binds comments to RecyclerView rows showing the avatar, nickname, text, image grid, reply count,
 * date and like state. Six views in each row forward clicks to one listener with a type code, and
 * the host tells the actions apart by that code and the row position. A reply or like count of
 * zero hides its count view.
 */
package com.dordatec.androidproject.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.ivbaranov.mfb.MaterialFavoriteButton;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.model.Comment;
import com.dordatec.core.util.DateFormatUtils;
import com.dordatec.core.util.GlideUtils;
import com.dordatec.core.view.GridViewNoSlide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 笔记评论列表。点击回调的类型：1 评论操作，2 查看回复，3 分享，4 回复，5 点赞，6 评论人
 */
public class NewsCommentAdapter extends RecyclerView.Adapter<NewsCommentAdapter.ViewHolder> {
    /**
     * May be null, in which case every click is ignored.
     */
    OnItemClickListener mListener;
    List<Comment> mList;

    public NewsCommentAdapter(OnItemClickListener listener, List<Comment> list) {
        mListener = listener;
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Comment comment = mList.get(position);

        GlideUtils.displayNormalImage(comment.user.userImage, holder.mImageView);
        holder.mNicknameView.setText(comment.user.userNickname);
        holder.mContentView.setText(comment.commentContent);
        holder.mGridView.setAdapter(new CommentImageAdapter(comment.commentImageList));
        holder.mReplyCountView.setVisibility(comment.replyCount == 0 ? View.GONE : View.VISIBLE);
        // The text is set even when the view is hidden, so a recycled row is correct as soon as it
        // becomes visible. For example, replyCount 3 gives "共3条回复 >".
        holder.mReplyCountView.setText("共" + comment.replyCount + "条回复 >");
        holder.mDateView.setText(DateFormatUtils.formatWithYToday(comment.commentCreated));
        // Only likeFlag 1 shows as liked; any other value shows as not liked.
        holder.mLikeView.setFavorite(comment.likeFlag == 1);
        holder.mLikeCountView.setVisibility(comment.likeCount == 0 ? View.GONE : View.VISIBLE);
        holder.mLikeCountView.setText(String.valueOf(comment.likeCount));

        // Listeners are reattached on every bind, each one replacing the listener from the row's
        // previous bind.
        setClick(holder, holder.mParentView, 1);
        setClick(holder, holder.mReplyCountView, 2);
        setClick(holder, holder.mForwardingView, 3);
        setClick(holder, holder.mCommentView, 4);
        setClick(holder, holder.mLikeView, 5);
        setClick(holder, holder.mImageView, 6);
    }

    private void setClick(final ViewHolder holder, View view, final int type) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than bind time, so a row that has
                // moved since binding reports where it is now.
                if (mListener != null) mListener.onItemClick(v, holder.getLayoutPosition(), type);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mParentView;
        CircleImageView mImageView;
        TextView mNicknameView;
        TextView mContentView;
        GridViewNoSlide mGridView;
        TextView mReplyCountView;
        TextView mDateView;
        TextView mForwardingView;
        TextView mCommentView;
        MaterialFavoriteButton mLikeView;
        TextView mLikeCountView;

        public ViewHolder(View itemView) {
            super(itemView);
            mParentView = itemView.findViewById(R.id.parent);
            mImageView = itemView.findViewById(R.id.image);
            mNicknameView = itemView.findViewById(R.id.nickname);
            mContentView = itemView.findViewById(R.id.content);
            mGridView = itemView.findViewById(R.id.grid);
            mReplyCountView = itemView.findViewById(R.id.reply_count);
            mDateView = itemView.findViewById(R.id.date);
            mForwardingView = itemView.findViewById(R.id.forwarding);
            mCommentView = itemView.findViewById(R.id.comment);
            mLikeView = itemView.findViewById(R.id.like);
            mLikeCountView = itemView.findViewById(R.id.like_count);
        }
    }

    /**
     * vid receives the type code, 1 to 6, passed by onBindViewHolder.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, int vid);
    }
}
