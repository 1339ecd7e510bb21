/*
 * Shows one comment together with its paged replies, and lets the user like, reply to, report and
 * share the comment or any reply, and switch the sort order of the replies. init reads the parent
 * comment from the launching intent and builds the list header from it. load asks the server for
 * page mPage in order mOrderBy, and onResponseX either replaces or extends mList, the list that
 * backs the adapter. Throughout, position -1 stands for the parent comment in the header, and any
 * other position indexes into mList. Every exit path goes through finishX, which hands the
 * possibly updated parent comment back to the caller.
 */
package com.dordatec.androidproject.activity.product;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.dordatec.androidproject.adapter.CommentImageAdapter;
import com.dordatec.androidproject.adapter.PopupWindowAdapter;
import com.dordatec.androidproject.base.BaseWithBackAndPagingActivity;
import com.dordatec.androidproject.model.Comment;
import com.dordatec.androidproject.model.PagingParent;
import com.dordatec.androidproject.net.DialogCallback;
import com.dordatec.androidproject.util.LoginUtils;
import com.dordatec.androidproject.util.SwitchUtils;
import com.dordatec.androidproject.view.CommentView;
import com.dordatec.core.adapter.PhotoOptionAdapter;
import com.dordatec.core.util.DateFormatUtils;
import com.dordatec.core.util.GlideUtils;
import com.dordatec.core.util.ScreenUtils;
import com.dordatec.core.util.SystemUtils;
import com.dordatec.core.util.WaterMaskUtil;
import com.dordatec.core.util.WidgetUtils;
import com.dordatec.core.view.GridViewNoSlide;
import com.dordatec.um.share.UShareUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论详情
 *
 */
public class CommentDetailActivity extends BaseWithBackAndPagingActivity<PagingParent<Comment>> implements View.OnClickListener, CommentDetailAdapter.OnItemClickListener {

    /**
     * Parent comment shown in the header. Likes and the reply count update this object in place,
     * and finishX returns it to the caller.
     */
    Comment mComment;

    LinearLayout mBottomView;
    ListView mCommentView;

    TextView tv_reply_count;
    MaterialFavoriteButton mLikeView;
    TextView mLikeCountView;
    TextView mOrderByView;

    /**
     * Reply sort order sent with each request: 1 is by time and 2 is by popularity, as set from
     * the popup in showPopupWindow.
     */
    int mOrderBy = 1;
    /**
     * Backing list shared with mAdapter; positions passed to onItemClick, likeComment and
     * showOptionDialog index into it.
     */
    List<Comment> mList = new ArrayList<>();
    CommentDetailAdapter mAdapter;
    CommentView commentView;
    /**
     * Most recent share image. It is recycled before the next capture and in onDestroy.
     */
    Bitmap bitmap;
    /**
     * Posts the deferred share capture; onDestroy clears its pending callbacks.
     */
    private final Handler mShareHandler = new Handler();

    @Override
    protected int getContentView() {
        return R.layout.activity_comment_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Turns off the action bar home arrow; the layout's own ib_back button handles going back
        // instead.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(null);

        findViewById(R.id.ib_back)
       .setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               finishX();
           }
       });
        // Needs a Bundle extra "data" holding a Parcelable "comment"; finishX returns the result
        // under the same keys.
        mComment = getIntent().getBundleExtra("data").getParcelable("comment");

        tv_reply_count = ((TextView) findViewById(R.id.tv_reply_count));
        // Shows the count from the intent until the first non-empty page replaces it with the
        // server's account value.
        tv_reply_count.setText(mComment.replyCount +"条回复");
        mBottomView = findViewById(R.id.bottom_parent);
        mCommentView = findViewById(R.id.list);
        mAdapter = new CommentDetailAdapter(this, mList);
        mCommentView.setAdapter(mAdapter);
        findViewById(R.id.commit).setOnClickListener(this);

        // The list is passed only for layout params and attachToRoot is false, because
        // addHeaderView attaches the view itself.
        View view =LayoutInflater.from(this).inflate(R.layout.view_header_comment_detail, mCommentView, false);
        mCommentView.addHeaderView(view);

        view.findViewById(R.id.forwarding).setVisibility(View.VISIBLE);
        view.findViewById(R.id.forwarding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareComment(mComment);
            }
        });
        GlideUtils.displayNormalImage(mComment.user.userImage, (CircleImageView) view.findViewById(R.id.image));
        ((TextView) view.findViewById(R.id.nickname)).setText(mComment.user.userNickname);
        ((TextView) view.findViewById(R.id.date)).setText(DateFormatUtils.formatWithToday(mComment.commentCreated));
        ((TextView) view.findViewById(R.id.content)).setText(mComment.commentContent);

        // When the array is non-empty this branch reads indexes 0 to 3, so it must hold at least
        // four entries.
        if (mComment.commentValue != null && mComment.commentValue.length > 0) {
            ((TextView) view.findViewById(R.id.value0)).setText(mComment.commentValue[0]);
            ((TextView) view.findViewById(R.id.value1)).setText(mComment.commentValue[1]);
            ((TextView) view.findViewById(R.id.value2)).setText(mComment.commentValue[2]);
            ((TextView) view.findViewById(R.id.value3)).setText(mComment.commentValue[3]);
            // The value row and the back control are shown or hidden together.
            view.findViewById(R.id.value_parent).setVisibility(View.VISIBLE);
            view.findViewById(R.id.back).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.value_parent).setVisibility(View.GONE);
            view.findViewById(R.id.back).setVisibility(View.GONE);
        }

        ((GridViewNoSlide) view.findViewById(R.id.grid)).setAdapter(new CommentImageAdapter(mComment.commentImageList));

        mLikeView = view.findViewById(R.id.like);
        // A likeFlag of 1 means the current user has liked the comment.
        mLikeView.setFavorite(mComment.likeFlag == 1);
        mLikeCountView = view.findViewById(R.id.like_count);
        mLikeCountView.setText(String.valueOf(mComment.likeCount));
        mOrderByView = view.findViewById(R.id.order_by);

        mLikeView.setOnClickListener(this);
        mOrderByView.setOnClickListener(this);
        view.findViewById(R.id.parent).setOnClickListener(this);
        view.findViewById(R.id.comment).setOnClickListener(this);
        view.findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    protected void load(boolean isLoadMore) {
        // Requests page mPage of replies to the parent comment, in the order set by mOrderBy.
        mApiUtils.getCommentDetail(mComment.commentId, mPage, mOrderBy, getDialogCallback(isLoadMore));
    }

    /**
     * Renders the parent comment into an off-screen CommentView and opens a share dialog with the
     * captured bitmap. The view is created once and then reused for each share.
     */
    private void shareComment(Comment model){
        if (commentView == null) {
            commentView = new CommentView(this);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            commentView.setLayoutParams(layoutParams);
        }

        GlideUtils.displayNormalImage(model.user.userImage, commentView.getCircleImageVieww());
        commentView.setNameText(model.user.userNickname);
        commentView.setInfoText(model.commentContent);

        // Frees the previous capture before a new one replaces it.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        // The capture runs 150 ms later on the main thread. A second share started within that
        // window posts another runnable, and any still pending are removed in onDestroy.
        mShareHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                bitmap = WaterMaskUtil.createBitmap3(commentView, ScreenUtils.getScreenWidth(CommentDetailActivity.this), ScreenUtils.getScreenHeight(CommentDetailActivity.this));
                UShareUtils.LocalshareDialog(CommentDetailActivity.this, "颜+", bitmap);
            }
        }, 150);
    }

    /**
     * Same capture-and-share flow as the overload above, but for the reply at position in mList.
     */
    private void shareComment(int position) {
        Comment model = mList.get(position);
        if (commentView == null) {
            commentView = new CommentView(this);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            commentView.setLayoutParams(layoutParams);
        }

        GlideUtils.displayNormalImage(model.user.userImage, commentView.getCircleImageVieww());
        commentView.setNameText(model.user.userNickname);
        commentView.setInfoText(model.commentContent);

        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        mShareHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                bitmap = WaterMaskUtil.createBitmap3(commentView, ScreenUtils.getScreenWidth(CommentDetailActivity.this), ScreenUtils.getScreenHeight(CommentDetailActivity.this));
                UShareUtils.LocalshareDialog(CommentDetailActivity.this, "颜+", bitmap);
            }
        }, 150);
    }

    @Override
    protected void onResponseX(PagingParent<Comment> response) {
        // First page: a non-empty result takes its reply count from response.account and replaces
        // the list. An empty result hides the bottom bar and shows the no-data state.
        if (mPage == 1) {
            if (response.list.size() > 0) {
                mComment.replyCount = response.account;
                tv_reply_count.setText(mComment.replyCount +"条回复");
                bindData(true, response.list);
            } else {
                mBottomView.setVisibility(View.GONE);
                showNoData();
            }
        } else {
            if (response.list.size() > 0) {
                bindData(false, response.list);
            } else {
                // An empty later page steps mPage back by one, so it does not count as loaded. For
                // example, an empty page 3 leaves mPage at 2.
                mPage--;
            }
        }
    }

    @Override
    protected void onFailureX() {
        super.onFailureX();
        // Hides the reply bar only when the first page fails; failures on later pages keep the
        // current list usable.
        if (mPage == 1) {
            mBottomView.setVisibility(View.GONE);
        }
    }

    /**
     * With isRefresh set, it clears the old replies and shows the list and bottom bar before
     * appending. Otherwise it only appends.
     */
    private void bindData(boolean isRefresh, List<Comment> list) {
        if (isRefresh) {
            mRefreshView.setVisibility(View.VISIBLE);
            mBottomView.setVisibility(View.VISIBLE);
            mList.clear();
        }
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Removes pending share runnables first, so none can capture after destruction; the bitmap
        // is recycled afterwards.
        mShareHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks from header and bottom-bar views act on the parent comment, marked by position
        // -1.
        switch (v.getId()) {
            case R.id.back:
                finishX();
                break;
            case R.id.parent:
                showOptionDialog(-1, mComment);
                break;
            // Both the bottom commit button and the header comment button open a reply to the
            // parent comment.
            case R.id.commit:
            case R.id.comment:
                showCommentDialog(-1, mComment);
                break;
            case R.id.like:
                likeComment(mLikeView, -1, mComment);
                break;
            case R.id.order_by:
                showPopupWindow();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(View view, final int position, int id) {
        // Action ids from CommentDetailAdapter: 1 opens options, 2 toggles like, 3 opens the
        // author's profile and 4 shares the reply.
        switch (id) {
            case 1:
                showOptionDialog(position, mList.get(position));
                break;
            case 2:
                likeComment((MaterialFavoriteButton) view, position, mList.get(position));//like
                break;
            case 3:
                // The profile opens only from onResult, that is, after the login check passes.
                SwitchUtils.toLoginWithIntercept(view.getContext(), new LoginUtils.OnLoginListener() {
                    @Override
                    public void onResult() {
                        SwitchUtils.toUser(CommentDetailActivity.this, mList.get(position).user, SwitchUtils.REQUEST_CODE_USER);
                    }
                });
                break;
            case 4:
                shareComment(position);
                break;
            default:
                break;
        }
    }

    private void likeComment(final MaterialFavoriteButton view, final int position, final Comment model) {
        // Stays disabled until onFinish, so repeated taps cannot send another request while one is
        // in flight.
        view.setEnabled(false);
        // Requests the opposite of the current state: a likeFlag of 0 sends 1, and 1 sends 0.
        final int likeFlag = model.likeFlag == 0 ? 1 : 0;
        // Type 1 targets the parent comment and type 2 a reply.
        int type = (position != -1) ? 2 : 1;

        mApiUtils.likeComment(type, model.commentId, likeFlag, new DialogCallback<Object>(this, false) {
            @Override
            public void onResponse(Object response) {
                // The local model changes only after the server succeeds. For example, liked with
                // 5 likes becomes likeFlag 0 with 4.
                if (model.likeFlag == 0) {
                    model.likeFlag = 1;
                    model.likeCount += 1;
                } else {
                    model.likeFlag = 0;
                    model.likeCount -= 1;
                }

                // The parent comment updates the header views directly. Replies redraw through the
                // adapter, since model is the same object held in mList.
                if (position == -1) {
                    mLikeView.setFavorite(model.likeFlag == 1);
                    mLikeCountView.setText(String.valueOf(model.likeCount));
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

    private void commentComment(Comment model, String content) {
        // The reply is filed under the parent comment id and names the comment and user being
        // answered, which can be the parent itself.
        mApiUtils.commentComment(mComment.commentId, model.commentId, model.user.userId, model.user.userNickname, content, new DialogCallback<Object>(this, true) {
            @Override
            public void onResponse(Object response) {
                // Goes back to page 1 and reloads, so onResponseX replaces the list and the new
                // reply appears.
                mPage = 1;
                load(true);
            }
        });
    }

    private void showPopupWindow() {
        final ListPopupWindow popupWindow = new ListPopupWindow(this);
        popupWindow.setAnchorView(mOrderByView);
        int width = ScreenUtils.dp2px(this, 100);
        popupWindow.setWidth(width);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A negative offset lines up the popup's right edge with the anchor's right edge. For
        // example, a 300 px popup over a 90 px label is shifted by -210 px.
        popupWindow.setHorizontalOffset(-(width - WidgetUtils.getWidgetWidth(mOrderByView)));
        List<String> list = new ArrayList<>();
        list.add("按时间");
        list.add("按热度");
        popupWindow.setAdapter(new PopupWindowAdapter(new PopupWindowAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                switch (position) {
                    case 0:
                        mOrderByView.setText("按时间");
                        // Changing the order restarts from page 1, so the reloaded result replaces
                        // the list instead of being appended to it.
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
                    default:
                        break;
                }
                popupWindow.dismiss();
            }
        }, list, mOrderByView));

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.6 dimming applied after show, however the popup is closed.
                SystemUtils.setActivityAlpha(CommentDetailActivity.this, 1);
            }
        });
        popupWindow.setModal(true);
        popupWindow.show();
        SystemUtils.setActivityAlpha(this, 0.6f);
    }

    /**
     * Bottom sheet for a comment: option 0 replies, 1 reports, and 2 (cancel) falls through to
     * default, which only closes it.
     */
    private void showOptionDialog(final int position, final Comment model) {
        View parentView = View.inflate(this, R.layout.dialog_comment_option, null);
        final Dialog dialog = new Dialog(this, R.style.BottomDialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(parentView);

        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);

        ((TextView) parentView.findViewById(R.id.content)).setText(model.user.userNickname + ": " + model.commentContent);
        ListView optionList = parentView.findViewById(R.id.list);
        List<String> list = new ArrayList<>();
        list.add("回复");
        list.add("举报");
        list.add("取消");
        optionList.setAdapter(new PhotoOptionAdapter(new PhotoOptionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int option) {
                // The sheet closes before acting, so the reply dialog does not open on top of it.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

                switch (option) {
                    case 0:
                        showCommentDialog(position, model);
                        break;
                    case 1:
                        // A reportFlag of 1 blocks a repeat report. Otherwise the report screen
                        // gets type 1 for the parent or 2 for a reply.
                        if (model.reportFlag == 1) {
                            Toasty.success(CommentDetailActivity.this, "请勿重复举报", Toast.LENGTH_SHORT, false).show();
                        } else {
                            int type = position != -1 ? 2 : 1;
                            SwitchUtils.toReportComment(CommentDetailActivity.this, type, model.commentId);
                        }
                        break;
                    default:
                        break;
                }
            }
        }, list));
        dialog.show();
    }

    private void showCommentDialog(final int position, final Comment model) {
        View parentView = View.inflate(this, R.layout.dialog_comment_text, null);
        final Dialog dialog = new Dialog(this, R.style.CommentDialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(parentView);

        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);

        final EditText contentView = parentView.findViewById(R.id.content);
        // Lets long replies wrap onto more lines instead of scrolling sideways.
        contentView.setHorizontallyScrolling(false);
        contentView.setMaxLines(Integer.MAX_VALUE);
        contentView.setHint("回复@" + model.user.userNickname);
        contentView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the send action is handled. Trimmed empty text shows a toast and keeps the
                // dialog open, and returning true consumes the action. Any other action returns
                // false.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    String text = contentView.getText().toString().trim();
                    if (TextUtils.isEmpty(text)) {
                        Toasty.success(CommentDetailActivity.this, "请输入你的回复内容...", Toast.LENGTH_SHORT, false).show();
                    } else {
                        SystemUtils.hideSoftKeyboard(CommentDetailActivity.this, contentView);
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        commentComment(model, text);
                    }
                    return true;
                }

                return false;
            }
        });
        dialog.show();
    }

    /**
     * Returns mComment, with any like or reply-count changes, under the same "data"/"comment" keys
     * it arrived with.
     */
    private void finishX() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("comment", mComment);
        setResult(RESULT_OK, new Intent().putExtra("data", bundle));
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home item also exits through finishX, so the result is set.
        if (item.getItemId() == android.R.id.home) {//返回键
            finishX();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // Back press also goes through finishX, so the caller gets the updated comment.
        finishX();
    }

    @Override
    protected String getViewName() {
        // The view name is the class's simple name plus a fixed suffix.
        return this.getClass().getSimpleName()+"-评论详情";
    }
}
