/*
 * Shows one video news item, loaded by the id passed in the intent, with its author, title, like
 * and comment counts, product link and a video that starts playing on its own. init finds the
 * views and wires the click and refresh listeners. load fetches the detail through mApiUtils and
 * either stores it in mData and calls bindData, or swaps the content for the RequestView empty or
 * fail state. The click handlers read mData. Follow, like and comment are wrapped in
 * SwitchUtils.toLoginWithIntercept, and follow and like send their own requests and then update
 * the shown state.
 */
package com.dordatec.androidproject.activity.news;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.github.ivbaranov.mfb.MaterialFavoriteButton;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.EditVideoAdapter;
import com.dordatec.androidproject.base.BaseActivity;
import com.dordatec.androidproject.model.EventLogin;
import com.dordatec.androidproject.model.Share;
import com.dordatec.androidproject.model.VideoNewsDetail;
import com.dordatec.androidproject.net.DialogCallback;
import com.dordatec.androidproject.util.LoginUtils;
import com.dordatec.androidproject.util.SwitchUtils;
import com.dordatec.core.util.GlideUtils;
import com.dordatec.core.util.ScreenUtils;
import com.dordatec.core.util.WidgetUtils;
import com.dordatec.core.view.RequestView;
import com.dordatec.um.share.UShareUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: 视频资讯详情界面
 */
public class VideoNewsDetailActivity extends BaseActivity implements OnRefreshListener, View.OnClickListener {

    /**
     * Placeholder shown instead of mRefreshView when a load returns nothing or fails; its two
     * buttons hide it and call load(true) again.
     */
    RequestView mRequestView;

    SmartRefreshLayout mRefreshView;

    /**
     * Read from the "data" bundle in init and used for the detail and like requests.
     */
    Long                 mNewsId;
    /**
     * Stays null until the first non-null response. Follow, like, comment and link handlers read
     * it without a check, so they expect a loaded detail; share() checks for null first.
     */
    VideoNewsDetail      mData;
    TextView             mNicknameView;
    TextView             mTitleView;
    TextView             mLikeCountView;
    TextView             mCommentCountView;
    ImageView            mFollowView;
    JZVideoPlayerStandard mVideoView;
    CircleImageView      mImageView;
    TextView             mLinkView;
    MaterialFavoriteButton mLikeView;

    @Override
    protected void onPause() {
        super.onPause();
        // Stops every JZ player when the screen leaves the foreground; playback starts again only
        // when bindData runs on a later load.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the share dialogs that share() opens through UShareUtils.
        UShareUtils.release(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed on to UShareUtils as well, for the share flow started by
        // share().
        UShareUtils.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        Bundle mBundle = getIntent().getBundleExtra("data");
        // getBundleExtra("data") must return a bundle or this line throws; a missing "news_id" key
        // gives 0.
        mNewsId = mBundle.getLong("news_id");

        // 设置状态栏高度
        int statusHeight = Build.VERSION.SDK_INT < 21 ? 0 : ScreenUtils.getStatusBarHeight();
        // Below API 21 the status-bar placeholder is set to zero height, so content starts at the
        // top edge.
        WidgetUtils.setWidgetHeight(findViewById(R.id.status_bar), statusHeight);

        //请求视图
        mRequestView = findViewById(R.id.request);
        //空视图点击事件
        mRequestView.setEmptyDescription("暂无数据");
        mRequestView.setEmptyButtonClick("刷新", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRequestView.setVisibility(View.GONE);
                // Passing true shows a loading dialog through DialogCallback, unlike
                // pull-to-refresh.
                load(true);
            }
        });
        mRequestView.setFailButtonClick("重新加载", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRequestView.setVisibility(View.GONE);
                load(true);
            }
        });
        //刷新视图
        mRefreshView = findViewById(R.id.refresh);
        mRefreshView.setOnRefreshListener(this);
        // Only pull-to-refresh is used; there is no paging.
        mRefreshView.setEnableLoadMore(false);
        //视频
        mVideoView = findViewById(R.id.video);
        //昵称
        mNicknameView = findViewById(R.id.nickname);
        //标题
        mTitleView = findViewById(R.id.title_x);
        //链接
        mLinkView = findViewById(R.id.link);
        //头像
        mImageView = findViewById(R.id.image);
        //关注
        mFollowView = findViewById(R.id.follow);
        //点赞
        mLikeView = findViewById(R.id.like);
        //点赞数
        mLikeCountView = findViewById(R.id.like_count);
        //评论数
        mCommentCountView = findViewById(R.id.comment_count);
        //返回
        findViewById(R.id.back_x).setOnClickListener(this);
        //头像
        mImageView.setOnClickListener(this);
        //关注
        mFollowView.setOnClickListener(this);
        //点赞
        mLikeView.setOnClickListener(this);
        //评论
        findViewById(R.id.comment).setOnClickListener(this);
        //分享
        findViewById(R.id.share).setOnClickListener(this);
        //链接
        mLinkView.setOnClickListener(this);
    }

    @Override
    protected void load(boolean isShowLoading) {
        // The result decides the screen state: non-null data is bound, null gives the empty view,
        // and failure gives the fail view.
        mApiUtils.getVideoNewsDetail(mNewsId, new DialogCallback<VideoNewsDetail>(this, isShowLoading) {
            @Override
            public void onResponse(VideoNewsDetail data) {
                // Ends the refresh animation on both branches of a response, not only on success.
                mRefreshView.finishRefresh();
                if (data != null) {
                    mData = data;
                    bindData();
                } else {
                    // Content is hidden, so the empty view fills the screen until its button
                    // triggers a reload.
                    mRefreshView.setVisibility(View.GONE);
                    mRequestView.setVisibility(View.VISIBLE);
                    mRequestView.setRequestViewType(RequestView.RequestViewType.empty);
                }
            }

            @Override
            public void onFailure(boolean isShowLoading) {
                super.onFailure(isShowLoading);
                // The refresh is finished here too, otherwise the pull-to-refresh spinner would
                // keep running after a failed request.
                mRefreshView.finishRefresh();
                mRefreshView.setVisibility(View.GONE);
                mRequestView.setVisibility(View.VISIBLE);
                mRequestView.setRequestViewType(RequestView.RequestViewType.fail);
            }
        });
    }

    private void bindData() {
        mRefreshView.setVisibility(View.VISIBLE);

        //昵称
        mNicknameView.setText("@" + mData.user.userNickname);
        //标题
        mTitleView.setText(mData.newsTitle);
        //头像
        GlideUtils.displayNormalImage(mData.user.userImage, mImageView);
        //关注
        mFollowView.setVisibility(mData.followFlag == 1 ? View.GONE : View.VISIBLE);
        //点赞
        mLikeView.setFavorite(mData.likeFlag == 1);
        //点赞数
        mLikeCountView.setVisibility(mData.likeCount == 0 ? View.GONE : View.VISIBLE);
        mLikeCountView.setText(String.valueOf(mData.likeCount));
        //评论数
        mCommentCountView.setVisibility(mData.commentCount == 0 ? View.GONE : View.VISIBLE);
        mCommentCountView.setText(String.valueOf(mData.commentCount));
        //商品数
        mLinkView.setVisibility(mData.newsProductList.size() == 0 ? View.INVISIBLE : View.VISIBLE);
        //视频
        WidgetUtils.setWidgetHeight(mVideoView, (int) (ScreenUtils.getScreenWidth(this) / mData.aspectRatio));
        GlideUtils.displayNormalImage(mData.newsImage, mVideoView.thumbImageView);
        mVideoView.setUp(mData.newsVideo, JZVideoPlayer.SCREEN_WINDOW_NORMAL);
        // Playback starts on every bind, including binds from pull-to-refresh.
        mVideoView.startVideo();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Reloads without the loading dialog, since the refresh header already shows progress.
        load(false);
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.back_x:
                finish();
                break;
            case R.id.follow:
                // The follow request is sent from the login callback, not directly from the click.
                SwitchUtils.toLoginWithIntercept(this, new LoginUtils.OnLoginListener() {
                    @Override
                    public void onResult() {
                        followUser(v);
                    }
                });
                break;
            case R.id.like:
                SwitchUtils.toLoginWithIntercept(this, new LoginUtils.OnLoginListener() {
                    @Override
                    public void onResult() {
                        // v is mLikeView here, since only it is registered for R.id.like.
                        likeNews((MaterialFavoriteButton) v);
                    }
                });
                break;
            case R.id.comment:
                SwitchUtils.toLoginWithIntercept(this, new LoginUtils.OnLoginListener() {
                    @Override
                    public void onResult() {
                        // Uses the newsId from the loaded detail rather than mNewsId.
                        SwitchUtils.toNewsComment(VideoNewsDetailActivity.this, mData.newsId);
                    }
                });
                break;
            case R.id.share:
                // Unlike follow, like and comment, sharing does not go through the login check.
                share();
                break;
            case R.id.link:
                showDialog();
                break;
        }
    }

    private void followUser(final View v) {
        // Disabled until the callback reaches onFinish, so repeated taps cannot send more
        // requests.
        v.setEnabled(false);
        mApiUtils.followUser(mData.user.userId, 2, new DialogCallback<Object>(this, false) {
            @Override
            public void onResponse(Object data) {
                // Only a successful response hides the button; the EventLogin(true) post follows
                // it.
                mFollowView.setVisibility(View.GONE);

                // 通知刷新数据
                EventBus.getDefault().post(new EventLogin(true));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Re-enabled in onFinish rather than onResponse, so re-enabling does not depend on
                // the request succeeding.
                v.setEnabled(true);
            }
        });
    }

    private void likeNews(final MaterialFavoriteButton v) {
        v.setEnabled(false);
        // Requests the opposite of the current flag: 0 sends 1, and anything else sends 0.
        int likeFlag = mData.likeFlag == 0 ? 1 : 0;
        mApiUtils.likeNews(mNewsId, likeFlag, new DialogCallback<Object>(this, false) {
            @Override
            public void onResponse(Object data) {
                // Local state changes only after the server answers. For example, flag 0 with
                // count 5 becomes 1 and 6, and a second tap returns it to 0 and 5.
                if (mData.likeFlag == 0) {
                    mData.likeFlag = 1;
                    mData.likeCount++;
                } else {
                    mData.likeFlag = 0;
                    mData.likeCount--;
                }

                //点赞
                mLikeView.setFavorite(mData.likeFlag == 1);
                //点赞数
                mLikeCountView.setVisibility(mData.likeCount == 0 ? View.GONE : View.VISIBLE);
                mLikeCountView.setText(String.valueOf(mData.likeCount));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                v.setEnabled(true);
            }
        });
    }

    /**
     * 链接
     */
    public void showDialog() {
        // With no products there is nothing to list, so no dialog is shown.
        if (mData.newsProductList.size() == 0) return;

        View view = View.inflate(this, R.layout.dialog_link, null);
        // BottomDialog style plus the full-width layout and bottom gravity below make the dialog
        // sit across the bottom edge.
        final Dialog mDialog = new Dialog(this, R.style.BottomDialog);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setContentView(view);
        // setLayout must come after setContentView so the window size applies to the inflated
        // view.
        mDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mDialog.getWindow().setGravity(Gravity.BOTTOM);

        //商品列表
        GridView mGridView = view.findViewById(R.id.grid);
        // The grid shows mData.newsProductList directly.
        EditVideoAdapter mAdapter = new EditVideoAdapter(true, mData.newsProductList);
        mGridView.setAdapter(mAdapter);

        mDialog.show();
    }

    private void share() {
        // A tap before the first successful load does nothing.
        if (mData == null) return;
        Share share = mData.share;
        // Share text and image come from the server's share block; it is read without a null
        // check.
        UShareUtils.shareDialog(this,
                share.shareTitle,
                share.shareDescribe,
                share.shareImage,
                share.shareUrl);
    }

    //统计
    @Override
    protected String getViewName() {
        // Class name plus a fixed suffix, giving one stable name for this screen.
        return getClass().getSimpleName() + "-视频资讯详情";
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_video_news_detail;
    }
}
