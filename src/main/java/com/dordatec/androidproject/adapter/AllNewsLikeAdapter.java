/*
 * Shows one row per received like in a RecyclerView: the liker's avatar, nickname and like time on
 * one side, and the liked news item's image, author and text on the other. onCreateViewHolder
 * inflates a row and ViewHolder caches its child views once, then onBindViewHolder fills them from
 * mList and attaches two click handlers each time a row is bound. Tapping the news area opens its
 * detail screen, and tapping the avatar goes through the login check before opening the liker's
 * user page. mList and mActivity are shared by every row and come from the constructor.
 */
package com.dordatec.androidproject.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.model.ReceiveLike;
import com.dordatec.androidproject.model.User;
import com.dordatec.androidproject.util.LoginUtils;
import com.dordatec.androidproject.util.SwitchUtils;
import com.dordatec.core.util.GlideUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.List;

public class AllNewsLikeAdapter extends RecyclerView.Adapter<AllNewsLikeAdapter.ViewHolder> {

    /**
     * Backing data, read by position on every bind; a null list gives zero rows rather than an
     * exception.
     */
    List<ReceiveLike.ListBean> mList;
    /**
     * Used only to open the liker's user page, in place of the clicked view's context.
     */
    Activity mActivity;

    public AllNewsLikeAdapter(List<ReceiveLike.ListBean> list, Activity activity) {
        mList = list;
        mActivity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_receive_like_comment, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Declared final so the click listeners below can capture this row's model; because the
        // listeners are replaced on every bind, a recycled holder never acts on an earlier row's
        // data.
        final ReceiveLike.ListBean model = mList.get(position);

        GlideUtils.displayNormalCircleImage(model.getThumbUserImage(), holder.mIcon);
        holder.mName.setText(model.getThumbUserNickName());

        // The pattern gives a 24-hour timestamp with seconds; a new formatter is built on every
        // bind, so no formatter object is shared between rows.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = sdf.format(model.getCreateTime());
        holder.mTime.setText(date);

        // Each branch that has no news clears its view, because holders are recycled and would
        // otherwise keep the image or text of the row they last showed.
        if (model.getNews()!=null) {
            GlideUtils.displayNormalImage(model.getNews().getNewsImage(), holder.mIcon2);
        } else {
            holder.mIcon2.setImageDrawable(null);
        }
        if (model.getNews()!=null&&model.getNews().getUser()!=null){
            // The leading space and at-sign prefix the news author's nickname, so "name" is shown
            // as " @ name".
            holder.mContent.setText(" @ "+model.getNews().getUser().getUserNickname());
        } else {
            holder.mContent.setText("");
        }
        if (model.getNews()!=null) {
            holder.mComment.setText(model.getNews().getNewsContent());
        } else {
            holder.mComment.setText("");
        }
        holder.ll_to_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // A like whose news is missing has nothing to open, so the tap is ignored.
                if (model.getNews() == null) {
                    return;
                }
                // Only flags 1 and 2 navigate, and both make the same call with the flag passed
                // on; any other flag leaves the tap with no effect.
                switch (model.getNews().getNewsFlag()) {
                    case 1:
                        SwitchUtils.toNewsDetail(view.getContext(), model.getNews().getNewsFlag(), Long.valueOf(model.getNews().getNewsId()));
                        break;
                    case 2:
                        SwitchUtils.toNewsDetail(view.getContext(), model.getNews().getNewsFlag(), Long.valueOf(model.getNews().getNewsId()));
                        break;
                }
            }
        });


        holder.mIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The user page opens only from onResult, that is, after the login check passes.
                SwitchUtils.toLoginWithIntercept(view.getContext(), new LoginUtils.OnLoginListener() {
                    @Override
                    public void onResult() {
                        // The target user is built from the liker's fields on this like, not from
                        // the news author.
                        User user =new User();
                        user.userNickname=model.getThumbUserNickName();
                        user.userImage=model.getThumbUserImage();
                        user.userId=model.getThumbUserId();
                        // Opened from mActivity together with REQUEST_CODE_USER, not from the
                        // clicked view's context.
                        SwitchUtils.toUser(mActivity, user, SwitchUtils.REQUEST_CODE_USER);
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Looks up the row's child views once at creation so that binding does no findViewById calls.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView mIcon;
        TextView mName;
        TextView mTime;
        ImageView mIcon2;
        TextView mContent;
        TextView mComment;
        LinearLayout ll_to_detail;

        public ViewHolder(View itemView) {
            super(itemView);
            mIcon = (CircleImageView) itemView.findViewById(R.id.icon);
            mName = (TextView) itemView.findViewById(R.id.name);
            mTime = (TextView) itemView.findViewById(R.id.time);
            mIcon2 = (ImageView) itemView.findViewById(R.id.icon2);
            mContent = (TextView) itemView.findViewById(R.id.content);
            mComment = (TextView) itemView.findViewById(R.id.comment);
            ll_to_detail = (LinearLayout) itemView.findViewById(R.id.ll_to_detail);
        }
    }
}
