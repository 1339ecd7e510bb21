/*
 * Shows one message, whose id comes from the "message_id" long inside the "data" bundle extra.
 * load fetches it, and bindData fills the type label, date and text; a null body shows an empty
 * state and a failed request a failure state, and both retry buttons hide that state and load
 * again. Leaving by back or home sets RESULT_OK so the list can mark the message read.
 */
package com.dordatec.androidproject.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.base.BaseWithBackActivity;
import com.dordatec.androidproject.model.Message;
import com.dordatec.androidproject.net.DialogCallback;
import com.dordatec.core.util.DateFormatUtils;
import com.dordatec.core.view.RequestView;

import es.dmoral.toasty.Toasty;

@SuppressWarnings("unchecked")
public class MessageDetailActivity extends BaseWithBackActivity implements View.OnClickListener {

    /**
     * Read from the "data" bundle; if "message_id" is missing, getLong gives 0.
     */
    Long mMessageId;
    /**
     * Null until the first successful load.
     */
    Message mData;

    @Override
    protected String getViewName() {
        return this.getClass().getSimpleName() + "-消息详情";
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_message_detail;
    }

    RequestView mRequestView;
    LinearLayout mJoinParentView;
    TextView mFlagView, mDateView, mContentView;

    @Override
    protected void init(Bundle savedInstanceState) {
        mMessageId = getIntent().getBundleExtra("data").getLong("message_id");
        mRequestView = (RequestView) findViewById(R.id.request);
        mRequestView.setEmptyDescription("暂无数据");
        mRequestView.setEmptyButtonClick("刷新", new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Hidden before reloading so a successful load leaves the content in view.
                mRequestView.setVisibility(View.GONE);
                load(true);
            }
        });
        mRequestView.setFailButtonClick("重新加载", new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mRequestView.setVisibility(View.GONE);
                load(true);
            }
        });

        mJoinParentView = (LinearLayout) findViewById(R.id.join_parent);
        mFlagView = (TextView) findViewById(R.id.flag);
        mDateView = (TextView) findViewById(R.id.date);
        mContentView = (TextView) findViewById(R.id.content);

        findViewById(R.id.join).setOnClickListener(this);
    }

    @Override
    protected void load(boolean isRefresh) {
        mApiUtils.getMessageDetail(mMessageId, new DialogCallback<Message>(this, isRefresh) {
            @Override
            public void onResponse(Message data) {
                // Null data shows the empty state with its refresh button instead of the content.
                if (data != null) {
                    mData = data;
                    bindData();
                } else {
                    mJoinParentView.setVisibility(View.GONE);
                    mRequestView.setVisibility(View.VISIBLE);
                    mRequestView.setRequestViewType(RequestView.RequestViewType.empty);
                }
            }

            @Override
            public void onFailure(boolean isRefresh) {
                // Keeps the base failure handling, then swaps the content for the failure state
                // with its reload button.
                super.onFailure(isRefresh);
                mJoinParentView.setVisibility(View.GONE);
                mRequestView.setVisibility(View.VISIBLE);
                mRequestView.setRequestViewType(RequestView.RequestViewType.fail);
            }
        });
    }

    private void bindData() {
        // The join section shows only for type 3 messages, which are labelled as activity
        // messages.
        mJoinParentView.setVisibility(mData.messageFlag == 3 ? View.VISIBLE : View.GONE);
        String flag = "";
        // Types 1, 2 and 3 get labels; any other value leaves the label blank.
        switch (mData.messageFlag) {
            case 1:
                flag = "系统消息";
                break;
            case 2:
                flag = "中奖消息";
                break;
            case 3:
                flag = "活动消息";
                break;
        }
        mFlagView.setText(flag);
        mDateView.setText(DateFormatUtils.formatWithToday(mData.messageCreated));
        mContentView.setText(mData.messageContent);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.join) {
            // Shows the message's bannerId in a toast; it relies on mData being loaded, as join
            // shows only after bindData.
            Toast toast = Toasty.success(this, "--> " + mData.bannerId, Toast.LENGTH_SHORT, false);
            toast.show();
            VdsAgent.showToast(toast);
        }
    }

    private void finishX() {
        // RESULT_OK is what MessageActivity checks before marking the opened row as read.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        VdsAgent.onOptionsItemSelected(this, item);
        // Home goes through finishX so the read result is sent like on back.
        if (item.getItemId() == android.R.id.home) {
            finishX();
            VdsAgent.handleClickResult(new Boolean(true));
            return true;
        }
        boolean handled = super.onOptionsItemSelected(item);
        VdsAgent.handleClickResult(new Boolean(handled));
        return handled;
    }

    @Override
    public void onBackPressed() {
        // super is not called; finishX finishes the screen itself after setting the result.
        finishX();
    }
}
