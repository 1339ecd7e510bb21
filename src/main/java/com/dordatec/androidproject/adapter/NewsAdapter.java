/*
 * Binds news cards for a RecyclerView: a cover sized to the item width, a video marker, the
 * author, a title prefixed with the topic in colored HTML, a view count and top and featured
 * badges. When isFixed is false, clicking a card opens a single detail by flag and id with an
 * empty list. When it is true, the click opens the fixed detail activity with the whole list, the
 * position and the context fields. The three-argument constructor leaves those fields at 0, null,
 * 0, 0, 0 and null; the setters change page, keyword and category, which are read at click time.
 */
package com.dordatec.androidproject.adapter;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.model.News;
import com.dordatec.androidproject.util.CalculationUtils;
import com.dordatec.androidproject.util.SwitchUtils;
import com.dordatec.core.util.AppLogUtils;
import com.dordatec.core.util.GlideUtils;
import com.dordatec.core.util.WidgetUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {

    List<News> mList;
    int mItemWidth;
    /**
     * Chooses which detail screen a card click opens.
     */
    boolean isFixed =false;
    int mNewsFlag;
    Long mNewsId;
    int mNewsUrlFlag;
    int mPage;
    long category_id;
    String mKeyword;


    public NewsAdapter(int itemWidth, List<News> list,boolean isFixedNews) {
        mItemWidth = itemWidth;
        mList = list;
        isFixed = isFixedNews;
    }



    /**
     * Supplies the flag, id, url flag, page, category and keyword forwarded unchanged to the fixed
     * detail activity.
     */
    public NewsAdapter(int itemWidth, List<News> list,boolean isFixedNews,int newsFlag,Long newsId,int newsUrlFlag,int page,long categoryId,String keyword) {
        mItemWidth = itemWidth;
        mList = list;
        isFixed = isFixedNews;
        mNewsFlag = newsFlag;
        mNewsId = newsId;
        mNewsUrlFlag = newsUrlFlag;
        mPage = page;
        category_id = categoryId;
        mKeyword = keyword;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_news, parent, false));
    }

    /**
     * Read only when a card is clicked, so it takes effect on the next click without rebinding.
     */
    public void setPage(int page){
        mPage = page;
    }

    /**
     * Like setPage, this affects only later clicks.
     */
    public void setmKeyworde(String keyworde){
        mKeyword = keyworde;
    }

    /**
     * Forwarded as category_id on the next fixed-detail click.
     */
    public void setCategoryId(long categoryId){
        category_id = categoryId;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final News model = mList.get(position);
        WidgetUtils.setWidgetWH(holder.mImageView, mItemWidth, (int) (mItemWidth / model.aspectRatio));
        GlideUtils.displayNormalImage(model.newsImage, holder.mImageView);
        holder.mVideoFlagView.setVisibility(model.newsFlag == 1 ? View.GONE : View.VISIBLE);
        // Logs the avatar URL, or null when the item has no user.
        AppLogUtils.e("model.user.userImage:"+(model.user != null ? model.user.userImage : null));
        if (model.user != null) {
            GlideUtils.displayNormalImage(model.user.userImage, holder.mHeaderView);
            holder.mNameView.setText(model.user.userNickname);
        } else {
            // Clears the avatar and name so a recycled holder shows no author from an earlier row.
            holder.mHeaderView.setImageDrawable(null);
            holder.mNameView.setText("");
        }
        if (model.newsTopic != null) {
            // The topic and a trailing space go in a font tag, followed by the plain title; the
            // whole string is parsed as HTML.
            String input = "<font color='#2B6BAF'>"+model.newsTopic+" </font>" +model.newsTitle;
            holder.tv_home_title.setText(Html.fromHtml(input));
        } else {
            holder.tv_home_title.setText(model.newsTitle);
        }

        // A null count is written back into the model as 0, so the comparison below cannot fail on
        // unboxing.
        if(model.volume == null){
            model.volume = 0;
        }

        // 1000 or more is divided through CalculationUtils.div with scale 1 and shown with "k";
        // e.g. 999 shows as "999".
        if (model.volume >= 1000) {
            double volume = CalculationUtils.div(model.volume, 1000.0, 1);
            holder.mVolumeView.setText(String.valueOf(volume+"k"));
        } else {
            holder.mVolumeView.setText(String.valueOf(model.volume));
        }
        // Only isTop 1 shows the top badge.
        if(model.isTop == 1){
            holder.iv_toping.setVisibility(View.VISIBLE);
        }else{
            holder.iv_toping.setVisibility(View.GONE);
        }
        // The featured badge needs a nonzero boutiqueFlag and isTop 0; e.g. boutiqueFlag 1 with
        // isTop 1 shows only the top badge.
        if(model.boutiqueFlag == 0){
            holder.iv_featured_lg.setVisibility(View.GONE);
        }else{
            holder.iv_featured_lg.setVisibility(model.isTop == 0 ? View.VISIBLE : View.GONE);
        }

        holder.mCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The current layout position picks the item and is also the index passed on.
                int pos = holder.getLayoutPosition();
                News new1 = mList.get(pos);
                if(!isFixed){
                    // The single-detail path passes a new empty list rather than this adapter's
                    // items.
                    SwitchUtils.toNewsDetail(holder.mCardView.getContext(), new1.newsFlag, new1.newsId, new ArrayList<News>());
                }else{
                    // newsFlag 2 sends 1 as the last argument; any other flag sends 0.
                    if (new1.newsFlag == 2) {
                        SwitchUtils.toFixedNewsDetailActivity(holder.mCardView.getContext(), pos, (ArrayList<News>) mList, mNewsFlag,mNewsId, mNewsUrlFlag,mPage,category_id,mKeyword,1);
                    } else {
                        SwitchUtils.toFixedNewsDetailActivity(holder.mCardView.getContext(), pos, (ArrayList<News>) mList, mNewsFlag,mNewsId, mNewsUrlFlag,mPage,category_id,mKeyword,0);

                    }
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        CardView mCardView;
        ImageView mImageView;
        ImageView mVideoFlagView;
        CircleImageView mHeaderView;
        TextView mNameView;
        TextView mVolumeView;
        TextView like;
        /**
         * The layout's tv_home_title must be an EditText, or the cast in the constructor throws.
         */
        EditText tv_home_title;
        ImageView iv_toping;
        LinearLayout ll_top;
        ImageView iv_featured_lg;


        public ViewHolder(View itemView) {
            super(itemView);
            mCardView = (CardView) itemView.findViewById(R.id.card);
            mImageView = (ImageView) itemView.findViewById(R.id.image);
            mVideoFlagView = (ImageView) itemView.findViewById(R.id.video_flag);
            mHeaderView = (CircleImageView) itemView.findViewById(R.id.header);
            mNameView = (TextView) itemView.findViewById(R.id.name);
            mVolumeView = (TextView) itemView.findViewById(R.id.volume);
            like = (TextView) itemView.findViewById(R.id.like);
            tv_home_title = (EditText) itemView.findViewById(R.id.tv_home_title);
            iv_toping = (ImageView) itemView.findViewById(R.id.iv_toping);
            ll_top = (LinearLayout) itemView.findViewById(R.id.ll_top);
            iv_featured_lg = (ImageView) itemView.findViewById(R.id.iv_featured_lg);
        }
    }
}
