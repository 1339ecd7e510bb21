/*
 * Feeds a staggered-grid RecyclerView with one caller-supplied header view followed by news cards.
 * Adapter position 0 is always the header and position n maps to mList index n-1. The item count
 * is therefore the list size plus one, or just one when the list is null. Each card sizes its
 * image from mItemWidth and the news aspect ratio and loads images through Glide helpers. On tap
 * it opens an image or video detail screen and passes the whole list.
 */
package com.dordatec.androidproject.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.model.News;
import com.dordatec.androidproject.util.SwitchUtils;
import com.dordatec.core.util.GlideUtils;
import com.dordatec.core.util.GoogleUtils;
import com.dordatec.core.util.WidgetUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class HomeNewsAdapter extends RecyclerView.Adapter<HomeNewsAdapter.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_NORMAL = 1;

    View mHeaderView;
    List<News> mList;
    int mItemWidth;

    public HomeNewsAdapter(View headerView, int itemWidth, List<News> list) {
        // The header is required because position 0 always uses it; a null view fails here rather
        // than later during layout.
        mHeaderView = GoogleUtils.checkNotNull(headerView, "headerView cannot be null");
        mItemWidth = itemWidth;
        mList = list;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The header spans every column of the staggered grid
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        // The flag is set for every attached holder, false for non-header ones, which clears a
        // full span that a recycled holder might still carry.
        if (params != null && params instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(holder.getLayoutPosition() == 0);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header type wraps the same header View instance; item rows inflate a fresh item_news
        // card each time.
        return new ViewHolder(viewType == TYPE_HEADER ? mHeaderView : LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_news, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            // The header arrives already built, so it has nothing to bind.
            return;
        }
        final News news = mList.get(position - 1);
        // Height is the width divided by aspectRatio, truncated: width 300 with ratio 1.5 gives
        // 200, and ratio 0.75 gives 400.
        WidgetUtils.setWidgetWH(holder.mImageView, mItemWidth, (int) (mItemWidth / news.aspectRatio));
        GlideUtils.displayNormalImage(news.newsImage, holder.mImageView);
        // The video marker is hidden only for newsFlag 1; every other flag shows it.
        holder.mVideoFlagView.setVisibility(news.newsFlag == 1 ? View.GONE : View.VISIBLE);
        GlideUtils.displayNormalImage(news.user.userImage, holder.mHeaderView);
        holder.mNameView.setText(news.user.userNickname);
        holder.mVolumeView.setText(String.valueOf(news.volume));
        holder.mCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-reads the holder's layout position at click time, minus one for the header,
                // instead of using the position from bind.
                int position = holder.getLayoutPosition() - 1;
                News news = mList.get(position);
                // Flag 1 opens the image detail and flag 2 the video detail; any other flag does
                // nothing. Both casts require mList to be an ArrayList, otherwise a
                // ClassCastException is thrown.
                switch (news.newsFlag) {
                    case 1:
                        SwitchUtils.toImageNewsDetail2(holder.mCardView.getContext(), news.newsId, (ArrayList<News>) mList);
                        break;
                    case 2:
                        SwitchUtils.toVideoNewsDetail2(holder.mCardView.getContext(), news.newsId, (ArrayList<News>) mList);
                        break;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return null != mList ? mList.size() + 1 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_NORMAL;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        CardView mCardView;
        ImageView mImageView;
        ImageView mVideoFlagView;
        CircleImageView mHeaderView;
        TextView mNameView;
        TextView mVolumeView;

        public ViewHolder(View itemView) {
            super(itemView);
            mCardView = itemView.findViewById(R.id.card);
            mImageView = itemView.findViewById(R.id.image);
            mVideoFlagView = itemView.findViewById(R.id.video_flag);
            mHeaderView = itemView.findViewById(R.id.header);
            mNameView = itemView.findViewById(R.id.name);
            mVolumeView = itemView.findViewById(R.id.volume);
        }
    }
}
