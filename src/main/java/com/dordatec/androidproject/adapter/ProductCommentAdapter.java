/*
 * Feeds a RecyclerView with one fixed header view at adapter position 0, followed by one row per
 * Comment, so each adapter position p ≥ 1 maps to list index p − 1. getItemViewType picks the
 * header type only for position 0. onCreateViewHolder then wraps either the caller's header view
 * or a freshly inflated comment row, and onBindViewHolder fills comment rows from the shared list.
 * Taps on six parts of a row are forwarded to a single OnItemClickListener, together with the list
 * index and a numeric code for the part tapped.
 */
package com.dordatec.androidproject.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.ivbaranov.mfb.MaterialFavoriteButton;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.model.Comment;
import com.dordatec.core.util.DateFormatUtils;
import com.dordatec.core.util.GlideUtils;
import com.dordatec.core.util.GoogleUtils;
import com.dordatec.core.view.GridViewNoSlide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ProductCommentAdapter extends RecyclerView.Adapter<ProductCommentAdapter.ViewHolder> {
    /**
     * View type codes. Header (0) is returned only for position 0, so at most one header row
     * exists.
     */
    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_HEADER = 0;
    /**
     * Header view supplied by the caller; onCreateViewHolder hands back this same instance for the
     * header type instead of inflating one.
     */
    View mHeaderView;

    public ProductCommentAdapter(OnItemClickListener listener, View headerView, List<Comment> list) {
        mListener = listener;
        // The header goes through GoogleUtils.checkNotNull with a message, while the list may be
        // null, which getItemCount treats as zero comments.
        mHeaderView = GoogleUtils.checkNotNull(headerView, "headerView cannot be null");
        mList=list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(viewType == TYPE_HEADER ?
                mHeaderView :
                LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.item_product_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The header's content belongs to the caller, so nothing is bound for it; returning here
        // also keeps position 0 from reading list index -1.
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }

        // Offset by one for the header: adapter position 3 reads mList.get(2).
        final Comment comment = mList.get(position - 1);

        GlideUtils.displayNormalImage(comment.user.userImage, holder.mImageView);
        holder.mNicknameView.setText(comment.user.userNickname);
        holder.mContentView.setText(comment.commentContent);
        // Assumes commentValue holds at least four entries, since indexes 0 to 3 are read
        // unconditionally.
        holder.mValue0View.setText(comment.commentValue[0]);
        holder.mValue1View.setText(comment.commentValue[1]);
        holder.mValue2View.setText(comment.commentValue[2]);
        holder.mValue3View.setText(comment.commentValue[3]);
        holder.mGridView.setAdapter(new CommentImageAdapter(comment.commentImageList));
        // Visibility and text are reset on each bind because rows are recycled; a count of 0 hides
        // the label, and any other value shows it with the total embedded in the text.
        holder.mReplyCountView.setVisibility(comment.replyCount == 0 ? View.GONE : View.VISIBLE);
        holder.mReplyCountView.setText("共" + comment.replyCount + "条回复 >");
        holder.mDateView.setText(DateFormatUtils.formatWithYToday(comment.commentCreated));
        // Only a likeFlag of exactly 1 shows the button as liked; any other value shows it
        // unliked.
        holder.mLikeView.setFavorite(comment.likeFlag == 1);
        holder.mLikeCountView.setVisibility(comment.likeCount == 0 ? View.GONE : View.VISIBLE);
        holder.mLikeCountView.setText(String.valueOf(comment.likeCount));

        // Each listener reads getLayoutPosition at tap time rather than capturing the bound
        // position, so the index stays right after rows shift; subtracting 1 removes the header.
        // Third-argument codes: 1 row body, 2 reply count, 3 forwarding, 4 comment icon, 5 like, 6
        // avatar.
        holder.mParentView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                int position = holder.getLayoutPosition() - 1;
                // With no listener set, taps are ignored.
                if (mListener != null) mListener.onItemClick(view, position, 1);
            }
        });


        holder.mReplyCountView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                int position = holder.getLayoutPosition() - 1;
                if (mListener != null) mListener.onItemClick(view, position, 2);
            }
        });

        // The forwarding icon is set GONE on every bind, so its code-3 listener receives taps only
        // while something else makes it visible.
        holder.mForwardingView.setVisibility(View.GONE);
        holder.mForwardingView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                int position = holder.getLayoutPosition() - 1;
                if (mListener != null) mListener.onItemClick(view, position, 3);
            }
        });

        holder.mCommentView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                int position = holder.getLayoutPosition() - 1;
                if (mListener != null) mListener.onItemClick(view, position, 4);
            }
        });

        holder.mLikeView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                int position = holder.getLayoutPosition() - 1;
                if (mListener != null) mListener.onItemClick(view, position, 5);
            }
        });

        holder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                int position = holder.getLayoutPosition() - 1;
                if (mListener != null) mListener.onItemClick(view, position, 6);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header; a null list still yields 1, so the header alone is shown.
        return mList == null ? 1 : mList.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        if (0 == position) {
            return TYPE_HEADER;
        }

        return TYPE_NORMAL;
    }

    /**
     * Holds the row's subviews, looked up once at creation; the header holder runs the same
     * lookups on the header view, but onBindViewHolder never reads them for it.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        LinearLayout mParentView;
        CircleImageView mImageView;
        TextView mNicknameView;
        TextView mContentView;
        TextView mValue0View;
        TextView mValue1View;
        TextView mValue2View;
        TextView mValue3View;
        TextView mReplyCountView;
        GridViewNoSlide mGridView;
        TextView mDateView;
        ImageView mForwardingView;
        ImageView mCommentView;
        MaterialFavoriteButton mLikeView;
        TextView mLikeCountView;

        public ViewHolder(View itemView) {
            super(itemView);

            mParentView = itemView.findViewById(R.id.parent);
            mImageView=itemView.findViewById(R.id.image);
            mNicknameView = itemView.findViewById(R.id.nickname);
            mContentView = itemView.findViewById(R.id.content);
            mValue0View = itemView.findViewById(R.id.value0);
            mValue1View = itemView.findViewById(R.id.value1);
            mValue2View = itemView.findViewById(R.id.value2);
            mValue3View = itemView.findViewById(R.id.value3);
            mReplyCountView = itemView.findViewById(R.id.reply_count);
            mGridView = itemView.findViewById(R.id.grid);
            mDateView = itemView.findViewById(R.id.date);
            mForwardingView = itemView.findViewById(R.id.forwarding);
            mCommentView = itemView.findViewById(R.id.comment);
            mLikeView = itemView.findViewById(R.id.like);
            mLikeCountView = itemView.findViewById(R.id.like_count);
        }
    }

    OnItemClickListener mListener;

    List<Comment> mList;

    /**
     * Receives the tapped view, the comment list index (header already subtracted) and a code from
     * 1 to 6 telling which part was tapped.
     */
    public interface OnItemClickListener{
        void onItemClick(View view, int position, int type);
    }
}
