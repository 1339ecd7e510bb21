/*
 * Shows the user's messages in a paged list: page 1 replaces the list, later pages append, and an
 * empty later page moves the page counter back by one. A tap opens the detail screen for a result,
 * and a RESULT_OK reply marks the tapped row as read. A long press confirms, then deletes on the
 * server before removing the row.
 */
package com.dordatec.androidproject.activity.me;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.MessageAdapter;
import com.dordatec.androidproject.base.BaseWithBackAndPagingActivity;
import com.dordatec.androidproject.model.Message;
import com.dordatec.androidproject.model.PagingParent;
import com.dordatec.androidproject.net.DialogCallback;
import com.dordatec.androidproject.util.SwitchUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class MessageActivity extends BaseWithBackAndPagingActivity<PagingParent<Message>> implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    /**
     * Backing list shared with the adapter; it is changed in place so notifyDataSetChanged shows
     * updates.
     */
    List<Message> mList = new ArrayList<>();
    ListView mMessageView;
    MessageAdapter mAdapter;
    /**
     * Row opened last, read again in onActivityResult to find which message to mark.
     */
    int mPosition;

    @Override
    protected String getViewName() {
        return this.getClass().getSimpleName() + "-消息";
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_message;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SwitchUtils.REQUEST_CODE_MESSAGE_DETAIL && resultCode == RESULT_OK) {
            // statusFlag 1 is set locally on the remembered row, with no reload from the server.
            mList.get(mPosition).statusFlag = 1;
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The back arrow is hidden in favour of the ib_back button, which closes the screen.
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
        mMessageView = (ListView) findViewById(R.id.list);
        mAdapter = new MessageAdapter(mList);
        mMessageView.setAdapter(mAdapter);

        mMessageView.setOnItemClickListener(this);
        mMessageView.setOnItemLongClickListener(this);
    }

    @Override
    protected void load(boolean isRefresh) {
        mApiUtils.getMessageList(mPage, getDialogCallback(isRefresh));
    }

    @Override
    protected void onResponseX(PagingParent<Message> data) {
        // An empty first page shows the no-data view, while an empty later page only decrements
        // mPage so the counter does not stay on a page that returned nothing.
        if (mPage == 1) {
            if (data.list.size() > 0) {
                bindData(true, data.list);
            } else {
                showNoData();
            }
        } else {
            if (data.list.size() > 0) {
                bindData(false, data.list);
            } else {
                mPage--;
            }
        }
    }

    private void bindData(boolean isRefresh, List<Message> list) {
        if (isRefresh) {
            // A refresh shows the refresh view again, in case the no-data state hid it, before
            // replacing the rows.
            mRefreshView.setVisibility(View.VISIBLE);
            mList.clear();
        }
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        mPosition = position;
        SwitchUtils.toMessageDetail(this, mList.get(position).messageId, SwitchUtils.REQUEST_CODE_MESSAGE_DETAIL);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        new AlertDialog.Builder(this).setMessage("确定删除该消息吗").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);
                deleteMessage(position);
            }
        }).setNegativeButton("取消", null).show();
        // Returning true consumes the long press so a normal item click does not also fire.
        return true;
    }

    private void deleteMessage(final int position) {
        mApiUtils.deleteMessage(mList.get(position).messageId, new DialogCallback<Object>(this, true, false) {
            @Override
            public void onResponse(Object data) {
                // The row goes only after the server confirms; position was captured when the
                // dialog opened.
                mList.remove(position);
                mAdapter.notifyDataSetChanged();
            }
        });
    }
}
