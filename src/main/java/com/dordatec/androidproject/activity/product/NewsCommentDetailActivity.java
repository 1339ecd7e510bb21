/*
 * Shows the second-level comments of a news item, identified by "news_id" in the intent's "data"
 * bundle, in a ListView whose header carries a like control and a sort selector. Paging state
 * comes from the base class: load requests mPage with the current sort order, and onResponseX
 * replaces the list on page 1 or appends later pages. Rows report clicks by type to onItemClick,
 * which opens a reply/report sheet, toggles a like, opens a user page after a login check, or
 * renders a comment as an image for sharing. With "is_getStatus" set, the total count and a
 * successful reply are written to static fields of NewsDetailAdapter. Posting a reply or changing
 * the sort resets to page 1 and reloads.
 */
package com.dordatec.androidproject.activity.product;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.ivbaranov.mfb.MaterialFavoriteButton;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.CommentDetailAdapter;
import com.dordatec.androidproject.adapter.NewsDetailAdapter;
import com.dordatec.androidproject.adapter.PopupWindowAdapter;
import com.dordatec.androidproject.base.BaseWithBackAndPagingActivity;
import com.dordatec.androidproject.model.Comment;
import com.dordatec.androidproject.model.PagingParent;
import com.dordatec.androidproject.net.DialogCallback;
import com.dordatec.androidproject.util.LoginUtils;
import com.dordatec.androidproject.util.SwitchUtils;
import com.dordatec.androidproject.view.CommentView;
import com.dordatec.core.adapter.PhotoOptionAdapter;
import com.dordatec.core.util.GlideUtils;
import com.dordatec.core.util.ScreenUtils;
import com.dordatec.core.util.SystemUtils;
import com.dordatec.core.util.WaterMaskUtil;
import com.dordatec.core.util.WidgetUtils;
import com.dordatec.um.share.UShareUtils;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯二级评论
 *
 */
public class NewsCommentDetailActivity extends BaseWithBackAndPagingActivity<PagingParent<Comment>> implements View.OnClickListener, CommentDetailAdapter.OnItemClickListener {
    private static final String TAG = "NewsComment";
    CommentDetailAdapter mAdapter;
    ListView mCommentView;
    LinearLayout mBottomView;
    TextView mLikeCountView;
    MaterialFavoriteButton mLikeView;
    TextView mOrderByView;
    CommentView commentView;
    /**
     * Image of the last shared comment; recycled before a new one is made and in onDestroy.
     */
    Bitmap bitmap;
    /**
     * Runs the delayed share snapshot; its pending tasks are removed in onDestroy.
     */
    Handler mShareHandler = new Handler();

    /**
     * Sort order sent to the server: 1 for the "按时间" choice, 2 for "按热度", set in showPopupWindow.
     */
    int mOrderBy = 1;
    Long mNewsId;

    /**
     * When true, comment totals and reply success are pushed into static fields of
     * NewsDetailAdapter.
     */
    boolean isGetStatus = false;

    /**
     * Shared by reference with the adapter; bindData changes it in place and notifies the adapter.
     */
    List<Comment> mList = new ArrayList<>();//评论列表

    @Override
    protected void init(Bundle savedInstanceState) {
        // The action bar's up arrow is hidden; the ib_back button below finishes the screen
        // instead.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(null);

        //返回
        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("data");
        // Requires a "data" bundle; if "news_id" is absent, getLong yields 0 and that id is
        // requested.
        mNewsId = bundle.getLong("news_id");
        isGetStatus = bundle.getBoolean("is_getStatus");

        mBottomView = findViewById(R.id.bottom_parent);
        mCommentView = findViewById(R.id.list);
        mAdapter = new CommentDetailAdapter(this, mList);
        mCommentView.setAdapter(mAdapter);
        findViewById(R.id.commit).setOnClickListener(this);

        // Inflated with the list as parent only for layout params (not attached), then added as a
        // list header so it scrolls with the comments.
        @SuppressLint("inflateParams") View headerView = LayoutInflater.from(this).inflate(R.layout.view_header_comment_detail, mCommentView, false);
        mCommentView.addHeaderView(headerView);

        // The header's parent section is hidden although it still gets a click listener below.
        headerView.findViewById(R.id.parent).setVisibility(View.GONE);
        mLikeView = headerView.findViewById(R.id.like);
        mLikeCountView = headerView.findViewById(R.id.like_count);
        mOrderByView = headerView.findViewById(R.id.order_by);

        // Header clicks go to onClick, which only acts on back and order_by.
        mLikeView.setOnClickListener(this);
        mOrderByView.setOnClickListener(this);
        headerView.findViewById(R.id.parent).setOnClickListener(this);
        headerView.findViewById(R.id.comment).setOnClickListener(this);
        headerView.findViewById(R.id.back).setOnClickListener(this);
    }

    //加载数据
    @Override
    protected void load(boolean isLoading) {
        // The base-class callback from getDialogCallback delivers the result to onResponseX or
        // onFailureX.
        mApiUtils.getCommentDetail(mNewsId, mPage, mOrderBy, getDialogCallback(isLoading));
    }

    //绑定数据
    @Override
    protected void onResponseX(PagingParent<Comment> response) {
        // Assumes response.list is non-null. On page 1 with items, the total count is recorded
        // when isGetStatus is set, then the list is replaced; an empty first page shows the
        // no-data state. An empty later page rolls mPage back so the next load-more retries it.
        if (mPage == 1) {
            if (response.list.size() > 0) {
                if (isGetStatus) {
                    Log.e(TAG,"总数量:" + response.account);
                    NewsDetailAdapter.commentSize = response.account;
                } else {
                    Log.e(TAG,"总数量:isGetStatus" + isGetStatus);
                }

                bindData(true, response.list);
            } else
                showNoData();
        } else {
            if (response.list.size() > 0) {
                bindData(false, response.list);
            } else {
                mPage--;
            }
        }
    }


    //请求数据失败
    @Override
    protected void onFailureX() {
        super.onFailureX();
        int page = mPage;
    }

    /**
     * 绑定数据
     *
     * @param refresh  是否刷新
     * @param dataList 数据实体
     */
    private void bindData(boolean refresh, List<Comment> dataList) {
        // Re-shows the refresh container and clears old items only on a page-1 bind.
        if (refresh) {
            mRefreshView.setVisibility(View.VISIBLE);
            mList.clear();
        }
        mList.addAll(dataList);
        mAdapter.notifyDataSetChanged();

    }

    //点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finishX();
                break;
            case R.id.order_by:
                showPopupWindow();
                break;
        }
    }

    //点击评论项事件
    @Override
    public void onItemClick(View view, int position, int type) {
        // Type codes come from the adapter: 1 opens the option sheet, 2 toggles a like, 3 opens
        // the author's page once login succeeds, 4 shares the comment as an image.
        switch (type) {
            case 1://评论选项
                showOptionDialog(position, mList.get(position));
                break;
            case 2://点赞
                likeComment((MaterialFavoriteButton) view, position, mList.get(position));
                break;
            case 3://跳转到用户主页
                SwitchUtils.toLoginWithIntercept(view.getContext(), new LoginUtils.OnLoginListener() {
                    @Override
                    public void onResult() {
                        // The comment is read from mList when login completes, not when the row
                        // was tapped.
                        SwitchUtils.toUser(NewsCommentDetailActivity.this, mList.get(position).user, SwitchUtils.REQUEST_CODE_USER);
                    }
                });
                break;
            case 4:
                shareComment(position);
                break;
        }
    }

    private void shareComment(int position) {
        final Comment comment = mList.get(position);
        // The share view is created once and reused, full width with wrapped height, then refilled
        // with this comment's avatar, name and text.
        if (commentView == null) {
            commentView = new CommentView(this);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            commentView.setLayoutParams(layoutParams);
        }
        GlideUtils.displayNormalImage(comment.user.userImage, commentView.getCircleImageVieww());
        commentView.setNameText(comment.user.userNickname);
        commentView.setInfoText(comment.commentContent);


        // Only one share bitmap is kept; the previous one is freed before the next snapshot.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        // After 150 ms the filled view is rendered into a bitmap bounded by the screen size and
        // handed to the share dialog.
        mShareHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                bitmap = WaterMaskUtil.createBitmap3(commentView,
                        ScreenUtils.getScreenWidth(NewsCommentDetailActivity.this),
                        ScreenUtils.getScreenHeight(NewsCommentDetailActivity.this));

                UShareUtils.LocalshareDialog(NewsCommentDetailActivity.this, "颜+", bitmap);
            }
        }, 150);
    }

    @Override
    protected void onDestroy() {
        // Pending snapshots are cancelled first so none runs after the activity is destroyed; the
        // bitmap is then freed.
        mShareHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    /**
     * 点赞评论
     *
     * @param view
     * @param index   点击的位置
     * @param comment 点击的评论实体
     */
    private void likeComment(final MaterialFavoriteButton view, final int index, final Comment comment) {
        // Disabled until onFinish to block repeated taps while the request is in flight.
        view.setEnabled(false);
        // Requests the opposite of the current state: likeFlag 0 sends 1 (like), anything else
        // sends 0. Index -1 stands for the header comment and sends type 1, list rows send 2.
        int likeFlag = comment.likeFlag == 0 ? 1 : 0;
        int type = index == -1 ? 1 : 2;
        mApiUtils.likeComment(type, comment.commentId, likeFlag, new DialogCallback<Object>(this, false) {
            @Override
            public void onResponse(Object response) {
                // Local state flips only after the server accepts, e.g. likeFlag 0 and likeCount 5
                // become 1 and 6.
                if (comment.likeFlag == 0) {
                    comment.likeFlag = 1;
                    comment.likeCount++;
                } else {
                    comment.likeFlag = 0;
                    comment.likeCount--;
                }
                // The header comment updates its own views directly; a list row is redrawn through
                // the adapter.
                if (index == -1) {
                    mLikeView.setFavorite(comment.likeFlag == 1 ? true : false);
                    mLikeCountView.setText(String.valueOf(comment.likeCount));
                } else {
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                view.setEnabled(true);
            }
        });
    }

    /**
     * 评论
     *
     * @param replyComment 回复的评论实体
     * @param commentText  评论内容
     */
    private void commentComment(Comment replyComment, String commentText) {
        // Sends the news id, the target comment's id, its author's id and nickname, and the text,
        // with the loading flag set.
        mApiUtils.commentComment(mNewsId, replyComment.commentId, replyComment.user.userId, replyComment.user.userNickname, commentText, new DialogCallback<Object>(this, true) {
            @Override
            public void onResponse(Object response) {
                if (isGetStatus) {
                    Log.i(TAG,"评论成功");
                    NewsDetailAdapter.isComment = true;
                }

                // Back to page 1 so the reload replaces the list and the new reply can appear.
                mPage = 1;
                load(false);
            }
        });
    }

    /**
     * 筛选时间或热度窗口
     */
    private void showPopupWindow() {

        // Anchored to the sort label and 100 dp wide. The negative offset of popup width minus
        // label width aligns the right edges: a 300 px popup over a 120 px label shifts left by
        // 180 px.
        final ListPopupWindow popupWindow = new ListPopupWindow(this);
        popupWindow.setAnchorView(mOrderByView);
        int width = ScreenUtils.dp2px(this, 100);
        popupWindow.setWidth(width);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHorizontalOffset(-(width - WidgetUtils.getWidgetWidth(mOrderByView)));//弹窗偏移量

        List<String> items = new ArrayList<>();
        items.add("按时间");
        items.add("按热度");
        // Either choice updates the label, resets to page 1, stores the order code and reloads
        // with the loading flag set.
        popupWindow.setAdapter(new PopupWindowAdapter(new PopupWindowAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                switch (position) {
                    case 0:
                        mOrderByView.setText("按时间");
                        mPage = 1;
                        mOrderBy = 1;
                        load(true);
                        break;
                    case 1:
                        mOrderByView.setText("按热度");
                        mPage = 1;
                        mOrderBy = 2;
                        load(true);
                        break;
                }
                popupWindow.dismiss();
            }
        }, items, mOrderByView));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // The window is dimmed to 0.6 after show and restored to full opacity however the
                // popup closes.
                SystemUtils.setActivityAlpha(NewsCommentDetailActivity.this, 1f);

            }
        });
        popupWindow.setModal(true);
        popupWindow.show();
        SystemUtils.setActivityAlpha(this, 0.6f);

    }

    /**
     * 评论选项
     *
     * @param index   选择的评论位置
     * @param comment 选择的评论实体
     */
    private void showOptionDialog(final int index, final Comment comment) {
        // Full-width bottom sheet previewing the comment as "nickname: content".
        @SuppressLint("InflateParams") View contentView = View.inflate(this, R.layout.dialog_comment_option, null);
        final Dialog dialog = new Dialog(this, R.style.BottomDialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(contentView);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        TextView contentView1 = contentView.findViewById(R.id.content);
        contentView1.setText(comment.user.userNickname + ": " + comment.commentContent);

        ListView list = contentView.findViewById(R.id.list);

        List<String> items = new ArrayList<>();
        items.add("回复");
        items.add("举报");
        items.add("取消");
        list.setAdapter(new PhotoOptionAdapter(new PhotoOptionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The sheet is dismissed first so the reply dialog does not stack on it; the third
                // item, "取消", only dismisses.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                switch (position) {
                    case 0:
                        showCommentDialog(index, comment);
                        break;
                    case 1:
                        // A reportFlag of 1 means already reported, so a toast is shown instead of
                        // opening the report screen; the type uses the same -1 rule as likes.
                        if (comment.reportFlag == 1) {
                            Toast toast = Toasty.success(NewsCommentDetailActivity.this, "请勿重复举报", Toast.LENGTH_SHORT, false);
                            toast.show();
                        } else {
                            int type = index == -1 ? 1 : 2;
                            SwitchUtils.toReportComment(NewsCommentDetailActivity.this, type, comment.commentId);
                        }
                        break;
                }
            }
        }, items));
        dialog.show();
    }

    private void showCommentDialog(int index, final Comment comment) {

        @SuppressLint("InflateParams") View contentView = View.inflate(this, R.layout.dialog_comment_text, null);
        final Dialog dialog = new Dialog(this, R.style.CommentDialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(contentView);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);

        final EditText contentView1 = contentView.findViewById(R.id.content);
        // 输入框多行显示
        contentView1.setHorizontallyScrolling(false);
        contentView1.setMaxLines(Integer.MAX_VALUE);
        contentView1.setHint("回复@" + comment.user.userNickname);
        contentView1.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the send action is consumed. A blank reply shows a toast and keeps the
                // dialog open; otherwise the keyboard is hidden, the dialog closed and the reply
                // posted.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    String keyword = contentView1.getText().toString().trim();
                    if (TextUtils.isEmpty(keyword)) {
                        Toast toast = Toasty.success(NewsCommentDetailActivity.this, "请输入你的回复内容...", Toast.LENGTH_SHORT, false);
                        toast.show();
                    } else {
                        SystemUtils.hideSoftKeyboard(NewsCommentDetailActivity.this, contentView1);
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        commentComment(comment, keyword);
                    }
                    return true;
                }
                return false;
            }
        });

        dialog.show();
    }

    /**
     * Single exit path shared by the header back button, the home menu item and the system back
     * key.
     */
    private void finishX() {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finishX();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The back key does not call super; it goes through finishX.
        finishX();
    }

    @Override
    protected String getViewName() {
        return this.getClass().getSimpleName() + "-评论详情";
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_news_comment_detail;
    }

}
