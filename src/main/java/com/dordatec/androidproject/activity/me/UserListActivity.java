/*
 * Shows one page-loaded list of users for a user and a list type, both read from the launching
 * intent's "data" bundle. init sets up the back button, the adapter and a title chosen by type.
 * load requests page mPage from mApiUtils.getUserList, and onResponseX either replaces the list
 * (page 1), appends to it (later pages) or shows an empty state picked by type. Taps on a row's
 * TextView go through onItemClick to followUser, which changes the row's follow state only after
 * the server call succeeds.
 */
package com.dordatec.androidproject.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.UserAdapter;
import com.dordatec.androidproject.base.BaseWithBackAndPagingActivity;
import com.dordatec.androidproject.model.EventLogin;
import com.dordatec.androidproject.model.PagingParent;
import com.dordatec.androidproject.model.User;
import com.dordatec.androidproject.net.DialogCallback;
import com.dordatec.core.util.AppLogUtils;
import com.dordatec.core.view.RequestView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserListActivity extends BaseWithBackAndPagingActivity<PagingParent<User>> implements UserAdapter.OnItemClickListener {
    /**
     * The user whose list is shown; if the bundle lacks "user", getParcelable gives null and init
     * fails at mUser.userId.
     */
    User mUser;
    /**
     * Codes 1, 2, 4, 5 and 6 pick the title and the empty-state type; any other value leaves the
     * title as laid out and sets no empty-state type.
     */
    int type;
    TextView tv_title;
    ListView mUserView;
    /**
     * The same instance is handed to UserAdapter and is only cleared and refilled after that, so
     * notifyDataSetChanged reflects it.
     */
    List<User> mList = new ArrayList<>();
    UserAdapter mAdapter;

    @Override
    protected void init(Bundle savedInstanceState) {
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("data");
        type = bundle.getInt("user_type");
        mUser = bundle.getParcelable("user");
        AppLogUtils.e("他人id" + mUser.userId);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(null);
        findViewById(R.id.ib_back).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        finish();
                    }
                }
        );

        mUserView = (ListView) findViewById(R.id.list);
        mAdapter = new UserAdapter(UserListActivity.this, mList);
        mUserView.setAdapter(mAdapter);

        tv_title = (TextView) findViewById(R.id.tv_title);
        switch (type) {
            case 1:
                tv_title.setText("我的关注");
                break;
            case 2:
                tv_title.setText("我的粉丝");
                break;
            case 4:
                tv_title.setText("Ta的关注");
                break;
            case 5:
                tv_title.setText("Ta的粉丝");
                break;
            case 6:
                tv_title.setText("新增粉丝");
                break;
        }
    }

    @Override
    protected void load(boolean isShowDialog) {
        // The list type and the subject user's id go with the current page, so one endpoint serves
        // every list kind.
        mApiUtils.getUserList(type, mUser.userId, mPage, getDialogCallback(isShowDialog));
    }

    @Override
    protected void onResponseX(PagingParent<User> result) {
        // Page 1 is a refresh: data replaces the list, and an empty result switches to the no-data
        // view instead.
        if (mPage == 1) {
            if (result.list != null && result.list.size() > 0) {
                bindData(true, result.list);
            } else {
                showNoData();
                // Types 1 and 4 get the noAttention view; types 2, 5 and 6 get noFans.
                switch (type) {
                    case 1:
                    case 4:
                        mRequestView.setRequestViewType(RequestView.RequestViewType.noAttention);
                        break;
                    case 6:
                    case 5:
                    case 2:
                        mRequestView.setRequestViewType(RequestView.RequestViewType.noFans);
                        break;
                }
            }
        } else {
            if (result.list != null && result.list.size() > 0) {
                bindData(false, result.list);
            } else {
                // An empty later page steps mPage back, so it stays on the last page that returned
                // users.
                mPage--;
            }
        }
    }

    private void bindData(boolean isRefresh, List<User> list) {
        // A refresh shows mRefreshView again and drops old rows; a load-more keeps them and only
        // appends.
        if (isRefresh) {
            mRefreshView.setVisibility(View.VISIBLE);
            mList.clear();
        }
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_user_list;
    }

    @Override
    protected String getViewName() {
        return "用户列表";
    }

    @Override
    public void onItemClick(View v, int position) {
        // Only TextView clicks count as follow toggles, and position must index mList.
        if (v instanceof TextView) {
            followUser((TextView) v, mList.get(position));
        }
    }

    private void followUser(final TextView v, final User model) {
        // Disabled until onFinish, so repeated taps cannot send overlapping requests for the same
        // row.
        v.setEnabled(false);
        // A followFlag of 1 is sent as 1; any other value, 0 included, is sent as 2.
        int followFlag = model.followFlag == 1 ? 1 : 2;
        mApiUtils.followUser(model.userId, followFlag, new DialogCallback<Object>(this, false, false) {
            @Override
            public void onResponse(Object result) {
                // The local flag flips only after a response: 0 becomes 1 and any other value
                // becomes 0, then text, color and background are set from it.
                if (model.followFlag == 0) {
                    model.followFlag = 1;
                } else {
                    model.followFlag = 0;
                }
                v.setText(model.followFlag == 1 ? "已关注" : "+关注");
                v.setTextColor(ContextCompat.getColor(UserListActivity.this, model.followFlag == 1 ? R.color.divider : R.color.accent));
                v.setBackgroundResource(model.followFlag == 1 ? R.drawable.bg_rectangle_gray_hollow_4 : R.drawable.bg_rectangle_pink_hollow_4);
                // Posts EventLogin(true) to EventBus subscribers after each successful toggle.
                EventBus.getDefault().post(new EventLogin(true));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Re-enabling happens in onFinish rather than onResponse, so it does not depend on
                // the response branch.
                v.setEnabled(true);
            }
        });
    }
}
