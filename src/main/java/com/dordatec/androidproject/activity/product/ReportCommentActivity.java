/*
 * Lets the user report a comment by picking one reason from an option list supplied by the server.
 * init reads the flag and comment id from the intent's "data" bundle and binds the adapter. load
 * fetches the options and shows either them or the empty or fail panel. The commit button finds
 * the selected option and sends the flag, comment id and option id to reportComment, and the
 * screen closes on success.
 */
package com.dordatec.androidproject.activity.product;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.ReportProductCommentAdapter;
import com.dordatec.androidproject.base.BaseWithBackActivity;
import com.dordatec.androidproject.model.Option;
import com.dordatec.androidproject.net.DialogCallback;
import com.dordatec.core.view.RequestView;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

public class ReportCommentActivity extends BaseWithBackActivity implements View.OnClickListener {
    RequestView mRequestView;
    ReportProductCommentAdapter mAdapter;
    ListView mListView;
    LinearLayout mParentView;
    /**
     * Options backing the adapter; onClick reads each option's selected flag to find the chosen
     * reason.
     */
    List<Option> mList = new ArrayList<>();
    /**
     * Id of the reported comment, taken from the "comment_id" extra.
     */
    long mCommentId;
    /**
     * Taken from the "flag" extra and passed unchanged as the first argument of reportComment.
     */
    int mFlag;

    @Override
    protected void init(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getBundleExtra("data");
        mFlag = bundle.getInt("flag");
        mCommentId = bundle.getLong("comment_id");
        mRequestView = findViewById(R.id.request);
        mRequestView.setEmptyDescription("暂无数据");
        mRequestView.setEmptyButtonClick("刷新", new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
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
        mParentView = findViewById(R.id.parent);
        mListView = findViewById(R.id.list);
        mAdapter = new ReportProductCommentAdapter(mList);
        mListView.setAdapter(mAdapter);
        findViewById(R.id.commit).setOnClickListener(this);
    }

    @Override
    protected void load(boolean showDialog) {
        mApiUtils.getReportOptionList(new DialogCallback<List<Option>>(this, showDialog) {
            @Override
            public void onResponse(List<Option> object) {
                if (object.size() > 0) {
                    bindData(object);
                } else {
                    // With no options, the parent view is hidden and the empty panel is shown
                    // instead.
                    mParentView.setVisibility(View.GONE);
                    mRequestView.setVisibility(View.VISIBLE);
                    mRequestView.setRequestViewType(RequestView.RequestViewType.empty);
                }
            }

            @Override
            public void onFailure(boolean isSocketTimeoutException) {
                super.onFailure(isSocketTimeoutException);
                mParentView.setVisibility(View.GONE);
                mRequestView.setVisibility(View.VISIBLE);
                mRequestView.setRequestViewType(RequestView.RequestViewType.fail);
            }
        });
    }

    private void bindData(List<Option> list) {
        mParentView.setVisibility(View.VISIBLE);
        // Options are appended to the list the adapter already holds, and the adapter is notified.
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.commit:
                int position = -1;
                // The first option with selected set wins, so if several are set only the lowest
                // index is reported. position stays -1 when none is selected.
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).selected) {
                        position = i;
                        break;
                    }
                }
                if (position == -1) {
                    // With no reason chosen, a short toast asks the user to choose one
                    // ("请选择原因...") and nothing is sent.
                    Toast toast = Toasty.success(this, "请选择原因...", Toast.LENGTH_SHORT, false);
                    toast.show();
                    // The toast is also reported to the GrowingIO instrumentation.
                    VdsAgent.showToast(toast);
                    return;
                }
                commit(view,mList.get(position).optionId);
                break;
        }
    }

    private void commit(View v,Long optionId) {
        // The commit button is disabled while the request is in flight, so repeated taps cannot
        // send duplicate reports.
        v.setEnabled(false);
        mApiUtils.reportComment(mFlag, mCommentId, optionId, new DialogCallback<Object>(this, true) {
            @Override
            public void onResponse(Object object) {
                // A successful report closes the screen.
                finish();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Re-enabling the button after the base onFinish lets the user try again if the
                // report did not go through.
                v.setEnabled(true);
            }
        });
    }

    @Override
    protected String getViewName() {
        return this.getClass().getSimpleName() + "-举报评论";
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_report_comment;
    }
}
