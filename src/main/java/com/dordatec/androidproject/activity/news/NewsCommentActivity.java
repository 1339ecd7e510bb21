/*
 * Shows the first-level comments for either a news item or a product and lets the user sort, post,
 * reply to, like, report and share them. init reads the target ids from the launching intent, and
 * the paging base class calls load, which picks the news or product endpoint. Results come back
 * through onResponseX into bindData, which fills mList for NewsCommentAdapter. Row taps return
 * through onItemClick, whose numeric codes open the dialogs, requests and screens below. Each
 * successful post resets mPage to 1 and reloads, so the new comment shows up in a fresh first
 * page.
 */
package com.dordatec.androidproject.activity.news;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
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
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.NewsCommentAdapter;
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
import com.dordatec.core.model.ImageItem;
import com.dordatec.core.util.GlideUtils;
import com.dordatec.core.util.ScreenUtils;
import com.dordatec.core.util.SystemUtils;
import com.dordatec.core.util.WaterMaskUtil;
import com.dordatec.core.util.WidgetUtils;
import com.dordatec.um.share.UShareUtils;

import es.dmoral.toasty.Toasty;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

//资讯、商品 一级评论
public class NewsCommentActivity extends BaseWithBackAndPagingActivity<PagingParent<Comment>> implements View.OnClickListener, NewsCommentAdapter.OnItemClickListener {

    /**
     * Chosen once in init from the "type" extra; it decides which endpoint load, commentNews and
     * onResponseX's counters use.
     */
    boolean isProductComment;//是否是商品评论

    Long mNewsId;//资讯id
    /**
     * Only read from the bundle for product comments; for news comments both stay null.
     */
    Long itemInfoId, commodifyId;  //商品id

    TextView mOrderByView;
    LinearLayout mBottomView;
    RecyclerView mCommentView;

    NewsCommentAdapter mAdapter;
    List<Comment> mList;
    /**
     * Index of the row opened in comment detail, kept so onActivityResult knows which list entry
     * to update.
     */
    int mDetailPosition;

    /**
     * Sort key sent with every request: 1 when sorting by time (the default), 2 by popularity, as
     * set in showPopupWindow.
     */
    int mOrderBy = 1;

    /**
     * When true, the first page's total and a successful news comment are written to static fields
     * on NewsCommentAdapter's sibling NewsDetailAdapter, so the detail screen can pick them up.
     */
    boolean isGetStatus = false;


    LooperHandler mLooperHandler;
    CommentView commentView;
    /**
     * Latest share image; the previous one is recycled before a new capture and again in
     * onDestroy.
     */
    Bitmap bitmap;


    public NewsCommentActivity() {
        mList = new ArrayList<>();
    }


    @Override
    protected String getViewName() {
        return getClass().getSimpleName() + "-资讯一级评论";
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_news_comment;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(null);
        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });

        mLooperHandler = new LooperHandler(this);

        // The launching intent must carry a "data" bundle; getBundleExtra returns null without it
        // and the next line would throw.
        Bundle bundle = getIntent().getBundleExtra("data");
        isProductComment = bundle.getBoolean("type");
        if (isProductComment) {
            itemInfoId = bundle.getLong("iteminfo_id");
            commodifyId = bundle.getLong("commodify_id");
        }
        // Read for both kinds of comment; getLong yields 0 when the key is absent.
        mNewsId = bundle.getLong("news_id");
        isGetStatus = bundle.getBoolean("is_getStatus");

        mBottomView = findViewById(R.id.bottom_parent);
        mCommentView = findViewById(R.id.recycler);
        mCommentView.setHasFixedSize(true);
        mCommentView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new NewsCommentAdapter(this, mList);
        mCommentView.setAdapter(mAdapter);

        mOrderByView = findViewById(R.id.order_by);
        mOrderByView.setOnClickListener(this);
        findViewById(R.id.commit).setOnClickListener(this);
    }

    @Override
    protected void load(boolean isShow) {
        //评论 （一级评论，根评论）
        if (!isProductComment) {
            // Both branches pass the current page and sort key, so a change to mPage or mOrderBy
            // takes effect on the next load.
            mApiUtils.getNewsRootComment(mNewsId, mPage, mOrderBy, getDialogCallback(isShow));
        } else {
            mApiUtils.getNewsRootMerchantComment(itemInfoId, commodifyId, mPage, mOrderBy, getDialogCallback(isShow));
        }
    }

    @Override
    protected void onResponseX(PagingParent<Comment> model) {
        // Page 1 replaces the list, later pages append to it.
        if (mPage == 1) {
            if (model.list.size() > 0) {
                if (isGetStatus) {
                    Log.e("", "总数量:" + model.account);
                    // The server's total count, not the size of this page, is what is stored.
                    NewsDetailAdapter.commentSize = model.account;
                }
                bindData(true, model.list);
            } else {
                // The bottom comment bar stays visible on an empty first page so the first comment
                // can still be written.
                mBottomView.setVisibility(View.VISIBLE);
                showNoData();
            }
        } else {
            if (model.list.size() > 0) {
                bindData(false, model.list);
            } else {
                // An empty later page steps the page counter back, e.g. a request for page 3 with
                // no items leaves mPage at 2.
                mPage--;
            }
        }
    }

    @Override
    protected void onFailureX() {
        super.onFailureX();
        if (mPage == 1) {
            // Hides the comment bar only when the first page fails; a failed later page leaves the
            // shown list and bar as they were.
            mBottomView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == SwitchUtils.REQUEST_CODE_COMMENT_DETAIL) {
            if (resultCode == RESULT_OK) {
                Bundle bundle = intent.getBundleExtra("data");
                Comment comment = bundle.getParcelable("comment");
                // Uses the position saved when the detail screen was opened, so the returned
                // comment is matched by index, not by id.
                Comment detailComment = mList.get(mDetailPosition);
                // The row is redrawn only if the like state, like count or reply count changed in
                // the detail screen.
                if (!comment.likeFlag.equals(detailComment.likeFlag)
                        || !comment.likeCount.equals(detailComment.likeCount)
                        || !comment.replyCount.equals(detailComment.replyCount)) {
                    detailComment.likeFlag = comment.likeFlag;
                    detailComment.likeCount = comment.likeCount;
                    detailComment.replyCount = comment.replyCount;
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * With isClear true the list and its surrounding views are reset to the loaded state before
     * the new items are added; with false the items are appended.
     */
    private void bindData(boolean isClear, List<Comment> list) {
        if (isClear) {
            mRefreshView.setVisibility(View.VISIBLE);
            mBottomView.setVisibility(View.VISIBLE);
            mRequestView.setVisibility(View.GONE);
            mList.clear();
        }
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.order_by:
                // Sorting is offered only once at least one comment is loaded.
                if (mList.size() != 0) showPopupWindow();
                break;
            case R.id.commit:
                showCommentNewsDialog();
                break;
        }
    }

    private void shareComment(int position) {
        Comment model = mList.get(position);
        // The CommentView is built once and reused; each share only rewrites its avatar, name and
        // text.
        if (commentView == null) {
            commentView = new CommentView(this);

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            commentView.setLayoutParams(lp);
        }
        GlideUtils.displayNormalImage(model.user.userImage, commentView.getCircleImageVieww());
        commentView.setNameText(model.user.userNickname);
        commentView.setInfoText(model.commentContent);

        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }

        // The capture is queued on the handler 150 ms after the view is filled, and onDestroy
        // clears the queue so it cannot run after the screen is gone.
        mLooperHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The image is rendered from the off-screen CommentView at the full screen width
                // and height, then passed to the share dialog.
                bitmap = WaterMaskUtil.createBitmap3(commentView, ScreenUtils.getScreenWidth(NewsCommentActivity.this), ScreenUtils.getScreenHeight(NewsCommentActivity.this));
                UShareUtils.LocalshareDialog(NewsCommentActivity.this, "颜+", bitmap);
            }
        }, 150);
    }

    @Override
    protected void onDestroy() {
        mLooperHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    public void onItemClick(View view, int position, int vid) {
        // The adapter reports which part of a row was tapped through vid, from 1 to 6; other
        // values are ignored.
        switch (vid) {
            case 1://评论操作
                Comment model = mList.get(position);
                showOptionDialog(model);
                break;
            case 2://评论内容
                mDetailPosition = position;
                SwitchUtils.toCommentDetail(NewsCommentActivity.this, mList.get(position), SwitchUtils.REQUEST_CODE_COMMENT_DETAIL);
                break;
            case 3://分享
                shareComment(position);
                break;
            case 4://回复
                showCommentCommentDialog(mList.get(position));
                break;
            case 5://点赞
                likeComment((MaterialFavoriteButton) view, mList.get(position));
                break;
            case 6://点击发布人
                // The profile screen opens only after the login check calls back.
                SwitchUtils.toLoginWithIntercept(view.getContext(), new LoginUtils.OnLoginListener() {
                    @Override
                    public void onResult() {
                        // Reads mList at callback time, so the row is looked up again after login
                        // returns.
                        SwitchUtils.toUser(NewsCommentActivity.this, mList.get(position).user, SwitchUtils.REQUEST_CODE_USER);
                    }
                });
                break;
        }
    }

    private void commentNews(String content) {
        if (!isProductComment) {
            // Text-only comment: the image list is empty.
            mApiUtils.commentNews(mNewsId, content, new ArrayList<ImageItem>(), new DialogCallback<Object>(NewsCommentActivity.this) {
                @Override
                public void onResponse(Object model) {
                    if (isGetStatus) {
                        NewsDetailAdapter.isComment = true;
                    }
                    // After a successful post the list is reloaded from the first page without a
                    // progress dialog, which brings the new comment in.
                    mPage = 1;
                    load(false);
                }
            });
        } else {
            // The product path leaves NewsDetailAdapter.isComment untouched.
            mApiUtils.commentProduct(itemInfoId, commodifyId, content, new String[]{}, new ArrayList<ImageItem>(), new DialogCallback<Object>(NewsCommentActivity.this) {
                @Override
                public void onResponse(Object model) {
                    mPage = 1;
                    load(false);
                }
            });
        }
    }

    private void commentComment(Comment model, String comment) {
        // The comment's own id fills both id slots, followed by its author's id and nickname as
        // the reply target.
        mApiUtils.commentComment(model.commentId, model.commentId, model.user.userId, model.user.userNickname, comment, new DialogCallback<Object>(NewsCommentActivity.this) {
            @Override
            public void onResponse(Object model) {
                mPage = 1;
                load(false);
            }
        });
    }

    private void likeComment(final MaterialFavoriteButton view, final Comment model) {
        // The button stays disabled until onFinish, so a second tap cannot send another request
        // while one is pending.
        view.setEnabled(false);

        // The requested state is the opposite of the current one: a likeFlag of 0 asks for 1,
        // anything else asks for 0.
        int flag = model.likeFlag == 0 ? 1 : 0;
        mApiUtils.likeComment(1, model.commentId, flag, new DialogCallback<Object>(NewsCommentActivity.this, false) {
            @Override
            public void onResponse(Object response) {
                // The local state is toggled only after the server accepts, so a failed request
                // leaves the flag and count unchanged.
                if (model.likeFlag == 0) {
                    model.likeFlag = 1;
                    model.likeCount++;
                } else {
                    model.likeFlag = 0;
                    model.likeCount--;
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                view.setEnabled(true);
            }
        });
    }


    private void showPopupWindow() {
        final ListPopupWindow popupWindow = new ListPopupWindow(this);
        popupWindow.setAnchorView(mOrderByView);
        int width = ScreenUtils.dp2px(this, 100);
        popupWindow.setWidth(width);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Shifts the popup left by the difference between its width and the anchor's, aligning
        // their right edges; e.g. a 300 px popup on a 120 px anchor gets an offset of -180.
        popupWindow.setHorizontalOffset(-(width - WidgetUtils.getWidgetWidth(mOrderByView)));

        List<String> list = new ArrayList<>();
        list.add("按时间");
        list.add("按热度");

        // The adapter's two positions map to the two labels in list: 0 sets mOrderBy to 1, 1 sets
        // it to 2, and both restart at page 1 with a progress dialog.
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
        }, list, mOrderByView));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity on every dismiss, whether by item tap or outside touch,
                // undoing the dimming set after show.
                SystemUtils.setActivityAlpha(NewsCommentActivity.this, 1.0f);
            }
        });
        popupWindow.setModal(true);
        popupWindow.show();
        // Dims the activity while the popup is shown; the dismiss listener above undoes it.
        SystemUtils.setActivityAlpha(this, 0.6f);
    }

    //评论资讯
    private void showCommentNewsDialog() {
        @SuppressLint("InflateParams") final View contentView = View.inflate(this, R.layout.dialog_comment_text, null);
        final Dialog dialog = new Dialog(this, R.style.CommentDialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(contentView);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);

        final EditText editText = contentView.findViewById(R.id.content);
        // Disabling horizontal scrolling with no line limit lets long input wrap onto more lines
        // while the keyboard still offers the send action.
        editText.setHorizontallyScrolling(false);
        editText.setMaxLines(Integer.MAX_VALUE);
        editText.setHint("请输入你的评论内容...");
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the send action is handled; returning false for others leaves them to the
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    String content = editText.getText().toString().trim();
                    // Blank or whitespace-only text keeps the dialog open and shows a reminder
                    // toast; the action is still consumed by returning true.
                    if (TextUtils.isEmpty(content)) {
                        Toast toast = Toasty.success(NewsCommentActivity.this, "请输入你的评论内容...", Toast.LENGTH_SHORT, false);
                        toast.show();
                        VdsAgent.showToast(toast);
                    } else {
                        // The keyboard is hidden and the dialog closed before the request starts,
                        // so the request's progress dialog is not covered by them.
                        SystemUtils.hideSoftKeyboard(NewsCommentActivity.this, editText);
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        //发送评论
                        commentNews(content);
                    }
                    return true;
                }
                return false;
            }
        });
        dialog.show();
        VdsAgent.showDialog(dialog);
    }

    //评论操作 如回复、举报
    private void showOptionDialog(final Comment model) {
        @SuppressLint("InflateParams") View contentView = View.inflate(this, R.layout.dialog_comment_option, null);
        final Dialog dialog = new Dialog(this, R.style.BottomDialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(contentView);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);

        TextView textView = contentView.findViewById(R.id.content);
        // The header shows the author's nickname and the comment text so the user can see which
        // comment the options apply to.
        textView.setText(model.user.userNickname + ": " + model.commentContent);

        ListView listView = contentView.findViewById(R.id.list);
        List<String> list = new ArrayList<>();
        list.add("回复");
        list.add("举报");
        list.add("取消");
        listView.setAdapter(new PhotoOptionAdapter(new PhotoOptionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Every option closes the dialog first; position 2, the cancel entry, does nothing
                // else.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                switch (position) {
                    case 0:
                        showCommentCommentDialog(model);
                        break;
                    case 1:
                        //举报 reportFlag 为 1 表示已经举报
                        if (model.reportFlag == 1) {
                            Toast toast = Toasty.success(NewsCommentActivity.this, "请勿重复举报", Toast.LENGTH_SHORT, false);
                            toast.show();
                            VdsAgent.showToast(toast);
                        } else {
                            //举报类型 1：评论
                            SwitchUtils.toReportComment(NewsCommentActivity.this, 1, model.commentId);
                        }
                        break;
                }
            }
        }, list));
        dialog.show();
        VdsAgent.showDialog(dialog);
    }

    //回复评论
    private void showCommentCommentDialog(final Comment model) {
        @SuppressLint("InflateParams") final View contentView = View.inflate(this, R.layout.dialog_comment_text, null);
        final Dialog dialog = new Dialog(this, R.style.CommentDialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(contentView);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);

        final EditText editText = contentView.findViewById(R.id.content);
        editText.setHorizontallyScrolling(false);
        editText.setMaxLines(Integer.MAX_VALUE);
        // The hint names the author being replied to; the text itself is sent as entered, trimmed.
        editText.setHint("回复@" + model.user.userNickname);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    String content = editText.getText().toString().trim();
                    // Same empty-text rule as the news comment dialog, with a reply-specific
                    // message.
                    if (TextUtils.isEmpty(content)) {
                        Toast toast = Toasty.success(NewsCommentActivity.this, "请输入你的回复内容...", Toast.LENGTH_SHORT, false);
                        toast.show();
                        VdsAgent.showToast(toast);
                    } else {
                        SystemUtils.hideSoftKeyboard(NewsCommentActivity.this, editText);
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }

                        //回复评论
                        commentComment(model, content);
                    }
                    return true;
                }
                return false;
            }
        });

        dialog.show();
        VdsAgent.showDialog(dialog);
    }


    /**
     * 防止内存泄露
     * 使用静态Handler，对外部类Activity进行弱引用
     */
    private static class LooperHandler extends Handler {
        /**
         * Held weakly so the queued share task in the handler's message queue does not keep the
         * activity reachable; get returns null once the activity has been collected.
         */
        WeakReference<NewsCommentActivity> mWeakReference;

        LooperHandler(NewsCommentActivity activity) {
            //设置 Activity 的弱引用
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            NewsCommentActivity activity = mWeakReference.get();
        }
    }
}
