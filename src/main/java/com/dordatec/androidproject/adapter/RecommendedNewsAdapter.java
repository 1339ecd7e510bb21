/*
 * Binds a list of News items into cards, either an image post (newsFlag 1) or an inline video
 * (newsFlag 2), with the media box sized from each item's aspectRatio within mItemWidth. The like,
 * follow and avatar taps first go through SwitchUtils.toLoginWithIntercept. Like and follow then
 * call ApiUtils, and only on a response do they flip the model's flags and redraw the same holder.
 * The sound toggle mutes or restores the device's music stream through AudioManager, with the
 * static field current holding the level to restore. The holder bound at position 0 is kept in
 * mVideoView, and its video starts automatically.
 */
package com.dordatec.androidproject.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.model.EventLogin;
import com.dordatec.androidproject.model.News;
import com.dordatec.androidproject.net.DialogCallback;
import com.dordatec.androidproject.net.api.ApiUtils;
import com.dordatec.androidproject.util.CalculationUtils;
import com.dordatec.androidproject.util.LoginUtils;
import com.dordatec.androidproject.util.SwitchUtils;
import com.dordatec.androidproject.view.MyJiaoZiVideoPlaye;
import com.dordatec.core.util.AppLogUtils;
import com.dordatec.core.util.DateFormatUtils;
import com.dordatec.core.util.GlideUtils;
import com.dordatec.core.util.WidgetUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 推荐 适配器
 */

public class RecommendedNewsAdapter extends RecyclerView.Adapter<RecommendedNewsAdapter.ViewHolder> {

    /**
     * Backing list, read by position on every bind and click. The card tap casts it to ArrayList,
     * so it must be an ArrayList at runtime for that tap to work.
     */
    List<News> mList;
    Context mContext;
    Activity mActivity;
    ApiUtils mApiUtils;

    /**
     * Longest side of the media box in pixels. Landscape items get this as width and portrait
     * items get it as height.
     */
    int mItemWidth;
    AudioManager mAudioManager;
    /**
     * Music-stream volume restored on unmute. It is static, so every adapter instance shares it,
     * and it stays 0 until a volume has been saved.
     */
    public static int current=0;
    /**
     * Player of whichever holder was last bound at position 0. It is replaced each time position 0
     * is rebound.
     */
    MyJiaoZiVideoPlaye mVideoView;

    /**
     * Returns null until position 0 has been bound at least once.
     */
    public MyJiaoZiVideoPlaye getVideoView() {
        return mVideoView;
    }

    /**
     * Fetches the AudioManager once here, so the context must already be usable when the adapter
     * is built.
     */
    public RecommendedNewsAdapter(int maxItemWidth, List<News> list, Context context, Activity activity, ApiUtils apiUtils) {
        mItemWidth = maxItemWidth;
        mList = list;
        mContext = context;
        mActivity = activity;
        mApiUtils = apiUtils;
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecommendedNewsAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recom_news, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final News model = mList.get(position);
        // Holders are recycled, so this keeps whichever holder currently shows the first item.
        if (position == 0) {
            mVideoView = holder.mVideoView;
        }

        // A ratio of at least 1 fixes the width, so 1.5 with mItemWidth 900 gives 900x600. A
        // smaller ratio fixes the height, so 0.75 gives 675x900. The image and the background
        // container get the same box, so the tap area matches the picture.
        if (model.aspectRatio >= 1.0) {
            WidgetUtils.setWidgetWH(holder.mImageView, mItemWidth, (int) (mItemWidth / model.aspectRatio));
            WidgetUtils.setWidgetWH(holder.rl_bg, mItemWidth, (int) (mItemWidth / model.aspectRatio));
        } else {
            WidgetUtils.setWidgetWH(holder.mImageView, (int) (mItemWidth * model.aspectRatio), mItemWidth);
            WidgetUtils.setWidgetWH(holder.rl_bg, (int) (mItemWidth * model.aspectRatio), mItemWidth);
            AppLogUtils.e("model.aspectRatio:" + model.aspectRatio + "  position:" + position);
        }
        //加载图片
        GlideUtils.displayNormalImage(model.newsImage, holder.mImageView);
        // The sound button is hidden only for image posts; every other newsFlag shows it.
        holder.video_sound.setVisibility(model.newsFlag == 1 ? View.GONE : View.VISIBLE);

        GlideUtils.displayNormalImage(model.user.userImage, holder.mHeaderView);
        holder.mNameView.setText(model.user.userNickname);
        holder.tv_home_title.setText(model.newsTitle);
        holder.tv_time.setText(DateFormatUtils.formatTodayMD(model.newsCreated));

        // Only flags 1 and 2 set the visibility of the video and image views. Any other flag keeps
        // the visibility this holder had from its previous bind.
        if (model.newsFlag == 1) {
            holder.mVideoView.setVisibility(View.GONE);
            holder.mImageView.setVisibility(View.VISIBLE);
        } else if (model.newsFlag == 2) {
            // A missing sound state counts as muted and is written back to the model, so the
            // sound-button tap later reads a non-null value.
            if (model.sound == null) {
                model.sound = 0;   //声音：0 静音，1 有声音
            }

            holder.mVideoView.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the image's layout space while the video covers it.
            holder.mImageView.setVisibility(View.INVISIBLE);
            GlideUtils.displayNormalImage(model.newsImage, holder.mVideoView.thumbImageView);
            holder.mVideoView.setUp(model.newsVideo, JZVideoPlayer.SCREEN_WINDOW_NORMAL);
            holder.mVideoView.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // This is a static setter on JZVideoPlayer, so it affects every player, not only this
            // one.
            JZVideoPlayer.setVideoImageDisplayType(JZVideoPlayer.VIDEO_IMAGE_DISPLAY_TYPE_FILL_PARENT);
            if (model.aspectRatio >= 1.0) {
                WidgetUtils.setWidgetWH(holder.mVideoView, mItemWidth, (int) (mItemWidth / model.aspectRatio));

            } else {
                WidgetUtils.setWidgetWH(holder.mVideoView, (int) (mItemWidth * model.aspectRatio), mItemWidth);

            }
            // Binding a muted video sets the device's music volume to 0. A non-zero level is saved
            // first, so binding several muted items in a row does not overwrite the saved level
            // with 0.
            if (model.sound == 0) {
                holder.video_sound.setBackgroundResource(R.mipmap.ic_video_silent);
                int volume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                if (volume != 0) {
                    current = volume;
                }
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
            } else {
                holder.video_sound.setBackgroundResource(R.mipmap.ic_video_sound);
                // Restores the saved level. If nothing was ever saved, current is still 0 and the
                // stream stays silent.
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, current, 0);

            }
            // Only the first item auto-plays; the others wait for a user tap on the player.
            if (position == 0) {
                holder.mVideoView.startVideo();
            }
        }

        // Counts of 1000 or more are divided by 1000 through CalculationUtils.div and given a k
        // suffix, so 2500 shows as 2.5k.
        if (model.volume >= 1000) {
            double div = CalculationUtils.div(model.volume, 1000.0, 1);
            holder.mVolumeView.setText(div+"k");
        } else {
            holder.mVolumeView.setText(String.valueOf(model.volume));
        }
        // followFlag 0 means not yet followed and shows the follow button with a plus icon.
        // setCompoundDrawables draws with the bounds already set on the drawable, which is why
        // setBounds comes first.
        if (model.followFlag==0) {
            holder.tv_attention.setBackgroundResource(R.drawable.shape_tou_shise);
            holder.tv_attention.setText(" 关注");
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.ic_add_attention);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.tv_attention.setCompoundDrawables(drawable, null, null, null);
        } else {
            holder.tv_attention.setText("已关注");
            holder.tv_attention.setBackgroundResource(R.drawable.shape_recomm_gray);
            holder.tv_attention.setCompoundDrawables(null, null, null, null);
        }

        // A null like count hides the like view, but the click listener below is still attached.
        if (model.thumbsNumber !=null){
            holder.like.setVisibility(View.VISIBLE);
            if (model.thumbsNumber >= 1000){
                double div = CalculationUtils.div(model.thumbsNumber, 1000.0, 1);
                holder.like.setText(div+"k");
            }else {
                holder.like.setText(String.valueOf(model.thumbsNumber));
            }
            if (model.likeFlag==0){
                Drawable drawable = mContext.getResources().getDrawable(R.mipmap.ic_rem_like_gray);
                drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                holder.like.setCompoundDrawables(drawable,null,null,null);
            }else {
                Drawable drawable = mContext.getResources().getDrawable(R.mipmap.ic_rem_like);
                drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                holder.like.setCompoundDrawables(drawable,null,null,null);
            }
        }else {
            holder.like.setVisibility(View.GONE);
        }
        // After login the view is disabled until the request's onFinish, which blocks repeated
        // taps. value is the requested new state: 1 to like, 0 to unlike. Flags 1 and 2 call
        // likeNews, flag 3 calls likeComment with a leading 1, and other flags send no request.
        holder.like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                SwitchUtils.toLoginWithIntercept(mContext, new LoginUtils.OnLoginListener() {
                    @Override
                    public void onResult() {
                        view.setEnabled(false);
                        int value=model.likeFlag==0?1:0;
                        if (model.newsFlag==1||model.newsFlag==2){
                            mApiUtils.likeNews(model.newsId,value,new DialogCallback<Object>(mContext, false) {
                                @Override
                                public void onResponse(Object object) {
                                    // The model changes only after a response, so a failed request
                                    // leaves the flag and count as they were. The icon and text
                                    // are then redrawn with the same rules used in bind.
                                    if (model.likeFlag==0){
                                        model.likeFlag=1;
                                        model.thumbsNumber=model.thumbsNumber+1;
                                    }else {
                                        model.likeFlag=0;
                                        model.thumbsNumber=model.thumbsNumber-1;

                                    }
                                    if (model.likeFlag==0){
                                        Drawable drawable = mContext.getResources().getDrawable(R.mipmap.ic_rem_like_gray);
                                        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                                        holder.like.setCompoundDrawables(drawable,null,null,null);
                                    }else {
                                        Drawable drawable = mContext.getResources().getDrawable(R.mipmap.ic_rem_like);
                                        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                                        holder.like.setCompoundDrawables(drawable,null,null,null);
                                    }
                                    if (model.thumbsNumber >= 1000){
                                        double div = CalculationUtils.div(model.thumbsNumber, 1000.0, 1);
                                        holder.like.setText(div+"k");
                                    }else {
                                        holder.like.setText(String.valueOf(model.thumbsNumber));
                                    }
                                }
                                @Override
                                public void onFinish() {
                                    // Runs after both success and failure, so the like view is
                                    // enabled again either way.
                                    super.onFinish();
                                    view.setEnabled(true);
                                }
                            });
                        }else if (model.newsFlag==3){
                            mApiUtils.likeComment(1,model.newsId,value,new DialogCallback<Object>(mContext, false) {
                                @Override
                                public void onResponse(Object object) {
                                    if (model.likeFlag==0){
                                        model.likeFlag=1;
                                        model.thumbsNumber=model.thumbsNumber+1;
                                    }else {
                                        model.likeFlag=0;
                                        model.thumbsNumber=model.thumbsNumber-1;

                                    }
                                    if (model.likeFlag==0){
                                        Drawable drawable = mContext.getResources().getDrawable(R.mipmap.ic_rem_like_gray);
                                        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                                        holder.like.setCompoundDrawables(drawable,null,null,null);
                                    }else {
                                        Drawable drawable = mContext.getResources().getDrawable(R.mipmap.ic_rem_like);
                                        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                                        holder.like.setCompoundDrawables(drawable,null,null,null);
                                    }
                                    if (model.thumbsNumber >= 1000){
                                        double div = CalculationUtils.div(model.thumbsNumber, 1000.0, 1);
                                        holder.like.setText(div+"k");
                                    }else {
                                        holder.like.setText(String.valueOf(model.thumbsNumber));
                                    }
                                }
                                @Override
                                public void onFinish() {
                                    super.onFinish();
                                    view.setEnabled(true);
                                }
                            });
                        }

                    }
                });

            }
        });

        // optFlag 2 is sent when the user is not yet followed and 1 when already followed. The
        // button is disabled until the response or onFinish arrives.
        holder.tv_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                SwitchUtils.toLoginWithIntercept(mContext, new LoginUtils.OnLoginListener() {
                    @Override
                    public void onResult() {
                        v.setEnabled(false);
                        int optFlag;
                        if (model.followFlag == 0) {
                            optFlag = 2;

                        } else {
                            optFlag = 1;
                        }
                        mApiUtils.followUser(model.user.userId, optFlag, new DialogCallback<Object>(mContext, false) {
                            @Override
                            public void onResponse(Object object) {
                                v.setEnabled(true);
                                if (model.followFlag == 0) {
                                    model.followFlag = 1;
                                    holder.tv_attention.setText("已关注");
                                    holder.tv_attention.setBackgroundResource(R.drawable.shape_recomm_gray);
                                    holder.tv_attention.setCompoundDrawables(null, null, null, null);
                                } else {
                                    model.followFlag = 0;
                                    holder.tv_attention.setBackgroundResource(R.drawable.shape_tou_shise);
                                    holder.tv_attention.setText(" 关注");
                                    Drawable drawable = mContext.getResources().getDrawable(R.mipmap.ic_add_attention);
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    holder.tv_attention.setCompoundDrawables(drawable, null, null, null);
                                }
                                // After a follow or unfollow, an EventLogin(true) is posted on the
                                // default EventBus, so other subscribers can react.
                                EventBus.getDefault().post(new EventLogin(true));

                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                v.setEnabled(true);
                            }
                        });
                    }
                });

            }
        });

        holder.rl_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time rather than captured at bind time, so it
                // follows items that have moved since binding. The detail screen receives the
                // whole list plus this position, with 0 for image posts and 1 for videos; other
                // flags do nothing.
                int adapterPosition = holder.getLayoutPosition();
                switch (mList.get(adapterPosition).newsFlag) {
                    case 1:
                        //跳固定 资讯图文 详情页
                        SwitchUtils.toFixedNewsDetailActivity(holder.mCardView.getContext(), adapterPosition, (ArrayList<News>) mList, 0);
                        break;
                    case 2:
                        //跳固定 资讯视频 详情页
                        SwitchUtils.toFixedNewsDetailActivity(holder.mCardView.getContext(), adapterPosition, (ArrayList<News>) mList, 1);
                        break;

                }
            }
        });
        // Unmuting restores current. Muting saves the live volume without a non-zero check, then
        // zeroes the stream. The new state is stored on the model, so a rebind shows the same
        // icon.
        holder.rl_video_sound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (model.sound==0){
                    model.sound=1;
                    holder.video_sound.setBackgroundResource(R.mipmap.ic_video_sound);
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, current, 0);

                }else {
                    holder.video_sound.setBackgroundResource(R.mipmap.ic_video_silent);
                    model.sound=0;
                    current = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                }
            }
        });
        holder.mHeaderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SwitchUtils.toLoginWithIntercept(mContext, new LoginUtils.OnLoginListener() {
                    @Override
                    public void onResult() {
                        // Starts the user page from mActivity with REQUEST_CODE_USER, so that
                        // activity receives the result.
                        SwitchUtils.toUser(mActivity, model.user, SwitchUtils.REQUEST_CODE_USER);
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items instead of throwing.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Looks up every child view of item_recom_news once per holder, so binds reuse the cached
     * references.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        CardView mCardView;
        ImageView mImageView;
        ImageView mVideoFlagView;
        CircleImageView mHeaderView;
        TextView mNameView;
        TextView mVolumeView;
        TextView like,tv_home_title,tv_attention,tv_time;
        ImageView video_sound;
        RelativeLayout rl_bg,rl_video_sound;
        MyJiaoZiVideoPlaye mVideoView;

        public ViewHolder(View itemView) {
            super(itemView);
            mVideoView = (MyJiaoZiVideoPlaye) itemView.findViewById(R.id.video);
            mCardView = (CardView) itemView.findViewById(R.id.card);
            mImageView = (ImageView) itemView.findViewById(R.id.image);
            mVideoFlagView = (ImageView) itemView.findViewById(R.id.video_flag);
            mHeaderView = (CircleImageView) itemView.findViewById(R.id.header);
            mNameView = (TextView) itemView.findViewById(R.id.name);
            mVolumeView = (TextView) itemView.findViewById(R.id.volume);
            like=(TextView)itemView.findViewById(R.id.like);
            tv_home_title=(TextView)itemView.findViewById(R.id.tv_home_title);
            tv_attention=(TextView)itemView.findViewById(R.id.tv_attention);
            video_sound=(ImageView) itemView.findViewById(R.id.video_sound);
            rl_bg=(RelativeLayout)itemView.findViewById(R.id.rl_bg);
            tv_time=(TextView)itemView.findViewById(R.id.tv_time);
            rl_video_sound=(RelativeLayout)itemView.findViewById(R.id.rl_video_sound);

        }
    }
}
