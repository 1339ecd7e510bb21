/*
 * Shows the current user's news items in a RecyclerView. Each row has a cover sized to the item
 * width, the author's avatar and name, a title and a view count. Tapping the details icon toggles
 * a gray overlay and a delete icon on that row. Tapping delete opens a confirmation dialog whose
 * positive button hands the news id to the constructor's OnItemClickListener, so the caller
 * performs the removal. Tapping the cover opens the detail activity with the whole list, the user
 * id and the page last given to setPage, which is read at click time.
 */
package com.dordatec.androidproject.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.model.News;
import com.dordatec.androidproject.util.CalculationUtils;
import com.dordatec.androidproject.util.SwitchUtils;
import com.dordatec.core.util.GlideUtils;
import com.dordatec.core.util.WidgetUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MyNewsAdapter extends RecyclerView.Adapter<MyNewsAdapter.ViewHolder> {

    /**
     * Held by reference, not copied. It is cast to ArrayList when opening details, so callers must
     * pass an ArrayList or the click throws ClassCastException.
     */
    List<News> mList;
    int mItemWidth;
    Context mContext;
    /**
     * Replaced by a new builder on every showNormalDialog call.
     */
    AlertDialog.Builder normalDialog;
    /**
     * Static, so it is shared by every instance; this adapter only ever writes false to it.
     */
    public static boolean isDelete = false;
    /**
     * Stays 0 until setPage is called, and is forwarded to the detail activity.
     */
    int mPage;


    public MyNewsAdapter(int itemWidth, List<News> list, Context context, OnItemClickListener listener,Long userId) {
        mItemWidth = itemWidth;
        mList = list;
        mContext = context;
        mOnItemClickListener = listener;
        this.userId = userId;
    }

    public void setPage(int page) {
        mPage = page;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_my_news, parent, false));
    }

    /**
     * Forwarded to the detail activity on each cover click.
     */
    Long userId;

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final News model = mList.get(position);
        // Height is width divided by aspect ratio, truncated to int; for example, width 540 and
        // ratio 1.5 give 360.
        WidgetUtils.setWidgetWH(holder.mImageView, mItemWidth, (int) (mItemWidth / model.aspectRatio));
        GlideUtils.displayNormalImage(model.newsImage, holder.mImageView);
        // Only newsFlag 1 hides the video marker; every other value shows it.
        holder.mVideoFlagView.setVisibility(model.newsFlag == 1 ? View.GONE : View.VISIBLE);

        // model.user is dereferenced directly, so a news item without a user throws
        // NullPointerException here.
        GlideUtils.displayNormalImage(model.user.userImage, holder.mHeaderView);
        holder.mNameView.setText(model.user.userNickname);
        holder.tv_home_title.setText(model.newsTitle);

        // Bound rows start with the overlay and delete icon hidden, because a recycled holder may
        // still show the toggled state of an earlier row.
        holder.rl_bg_gray.setVisibility(View.GONE);
        holder.iv_my_delete.setVisibility(View.GONE);

        // Counts of 1000 or more go through CalculationUtils.div with 1000.0 and scale 1 and get a
        // "k" suffix; below that the raw count shows, e.g. 999 as "999".
        if (model.volume >= 1000) {
            double volume = CalculationUtils.div(model.volume, 1000.0, 1);
            holder.mVolumeView.setText(String.valueOf(volume + "k"));
        } else {
            holder.mVolumeView.setText(String.valueOf(model.volume));
        }


        holder.iv_details.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);

                isDelete = false;
                // Both views switch together, so the delete icon is visible exactly when the
                // overlay is.
                if (holder.rl_bg_gray.getVisibility() == View.GONE) {
                    holder.rl_bg_gray.setVisibility(View.VISIBLE);
                    holder.iv_my_delete.setVisibility(View.VISIBLE);
                } else {
                    holder.rl_bg_gray.setVisibility(View.GONE);
                    holder.iv_my_delete.setVisibility(View.GONE);
                }

            }
        });


        holder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                int pos = holder.getLayoutPosition();
                News new1 = mList.get(pos);

                // The item at the current layout position only decides the last argument: 1 when
                // its newsFlag is 2, otherwise 0.
                if (new1.newsFlag == 2) {
                    SwitchUtils.toFixedNewsDetailActivity(holder.mCardView.getContext(), position, (ArrayList<News>) mList, 1,userId, 7, mPage,0L,"",1);
                } else {
                    SwitchUtils.toFixedNewsDetailActivity(holder.mCardView.getContext(), position, (ArrayList<News>) mList, 1,userId, 7, mPage,0L,"",0);

                }

            }
        });


        holder.iv_my_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Log.e("iv_my_delete","iv_my_delete");

                // Uses the model captured when this holder was bound.
                showNormalDialog(mContext, model.newsId);

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Looks up the row's views once per inflated layout; like is found but never bound by this
     * adapter.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        CardView mCardView;
        ImageView mImageView;
        ImageView mVideoFlagView;
        CircleImageView mHeaderView;
        TextView mNameView;
        TextView mVolumeView;
        TextView like;
        TextView tv_home_title;
        RelativeLayout rl_bg_gray;
        ImageView iv_details;
        ImageView iv_my_delete;


        public ViewHolder(View itemView) {
            super(itemView);
            mCardView = (CardView) itemView.findViewById(R.id.card);
            mImageView = (ImageView) itemView.findViewById(R.id.image);
            iv_my_delete = (ImageView) itemView.findViewById(R.id.iv_my_delete);
            mVideoFlagView = (ImageView) itemView.findViewById(R.id.video_flag);
            mHeaderView = (CircleImageView) itemView.findViewById(R.id.header);
            mNameView = (TextView) itemView.findViewById(R.id.name);
            mVolumeView = (TextView) itemView.findViewById(R.id.volume);
            like = (TextView) itemView.findViewById(R.id.like);
            tv_home_title = (TextView) itemView.findViewById(R.id.tv_home_title);
            rl_bg_gray = (RelativeLayout) itemView.findViewById(R.id.rl_bg_gray);
            iv_details = (ImageView) itemView.findViewById(R.id.iv_details);

        }

    }

    /**
     * Set only by the constructor and called without a null check, so it must be non-null before
     * delete is confirmed.
     */
    OnItemClickListener mOnItemClickListener;

    /**
     * 对外提供一个接口监听器
     */
    public interface OnItemClickListener {
        void onItemClick(Long newsId);
    }


    /**
     * Builds a fresh confirmation dialog on each delete tap. Only the positive button notifies the
     * listener; the negative button just records the click, and the dialog closes either way.
     */
    private void showNormalDialog(Context context, final Long newId) {
        normalDialog = new AlertDialog.Builder(context);
        normalDialog.setMessage("你确定要删除吗?");
        normalDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        mOnItemClickListener.onItemClick(newId);

                    }
                });
        normalDialog.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                    }
                });
        // 显示

        normalDialog.show();
    }
}
