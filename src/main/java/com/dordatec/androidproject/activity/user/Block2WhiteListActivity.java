/*
 * Shows a paged list of users under a title chosen from the stored user profile, and lets a long
 * press send a removal request for one entry. onCreate reads the profile, picks the title, wires
 * pull-to-refresh and load-more to loadData, binds the adapter to the shared mData list and starts
 * the first load. loadData and its callback keep curPage, mData and the empty view in step.
 * doSomeAction posts a single user id and only shows a toast on success, so the list is left as it
 * is.
 */
package com.dordatec.androidproject.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.activity.BaseActivity;
import com.dordatec.androidproject.adapter.MyFollowLVAdapter;
import com.dordatec.androidproject.bean.MyFollowVo;
import com.dordatec.androidproject.bean.UserInfoVo;
import com.dordatec.androidproject.net.EmptyHttpAction;
import com.dordatec.androidproject.net.HttpUtil;
import com.dordatec.androidproject.net.NewAPI;
import com.dordatec.androidproject.utils.AddViewUtil;
import com.dordatec.androidproject.utils.StatusBarUtil;
import com.dordatec.androidproject.view.MyDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//屏蔽和白名单
public class Block2WhiteListActivity extends BaseActivity {

    @BindView(R.id.view_add)
    View viewAdd;
    @BindView(R.id.title_mid)
    TextView titleMid;
    @BindView(R.id.lv_person_list)
    ListView lvPersonList;
    @BindView(R.id.rl_empty_view)
    RelativeLayout rlEmptyView;
    @BindView(R.id.srl_view)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Profile read once in onCreate and used only for its two flags; each request reads the token
     * from storage again.
     */
    private UserInfoVo userInfoVo;
    private MyFollowLVAdapter adapter;
    /**
     * Backing list shared with the adapter by reference, so loadData changes it in place and then
     * notifies the adapter.
     */
    private List<MyFollowVo> mData;
    /**
     * Next page to request. It starts at 1, a refresh resets it, and it advances only when a page
     * returns at least one item.
     */
    private int curPage = 1;
    /**
     * True when the whitelist title is shown; it is read only when building the long-press dialog.
     */
    private boolean isWhiteData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar2Black(this);
        setContentView(R.layout.activity_block2_white_list);
        ButterKnife.bind(this);
        AddViewUtil.doAdd(viewAdd, this);
        userInfoVo = UserInfoVo.getFile(this);
        // Both openCabinet and openShop must equal "0" to get the whitelist title; any other value
        // in either, including null, selects the blacklist title.
        if (TextUtils.equals(userInfoVo.openCabinet, "0")
                && TextUtils.equals(userInfoVo.openShop, "0")) { //白名单
            titleMid.setText("白名单");
            isWhiteData = true;
        } else {
            titleMid.setText("黑名单");
            isWhiteData = false;
        }

        // Pull-to-refresh restarts from page 1 and replaces the list, while load-more appends the
        // next page.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(true);
            }
        });

        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                loadData(false);
            }
        });

        // The adapter holds this same list instance, which is why mData is never reassigned
        // afterwards.
        mData = new ArrayList<>();
        adapter = new MyFollowLVAdapter(this, mData);
        lvPersonList.setAdapter(adapter);

        lvPersonList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                MyDialog.showBaseDialog(Block2WhiteListActivity.this, "", isWhiteData ? "移除" : "移除", "YES", "NO", new MyDialog.IButtonClick() {
                    @Override
                    public void onRight() {
                        // position is fixed when the press happens, and the user id is looked up
                        // in mData only when YES is tapped.
                        doSomeAction(mData.get(position).userId);
                    }

                    @Override
                    public void onLeft() {

                    }
                });
                return true;
            }
        });

        loadData(true);
    }

    /**
     * Posts the chosen user id under blacklistUserId with the current token. Success only shows a
     * toast; neither mData nor the adapter changes, so the row stays visible until the next load.
     */
    private void doSomeAction(String userId) {
        Map<String, String> map = new HashMap<>();
        map.put("blacklistUserId", userId);
        map.put("token", UserInfoVo.getFile(Block2WhiteListActivity.this).userToken);
        EmptyHttpAction httpAction = new EmptyHttpAction() {
            @Override
            public void onStatusRight(String result) {
                showToast("移除成功！");
            }
        };
        HttpUtil.send(this, HttpUtil.HttpMethod.POST, NewAPI.DO_ACTION_BLACK_WHITE, map, httpAction);
    }

    @OnClick(R.id.title_left)
    public void onViewClicked() {
        finish();
    }

    private void loadData(final boolean refresh) {
        if (refresh) {
            // A refresh always restarts at page 1, while load-more keeps curPage, which already
            // points past the last page that returned data.
            curPage = 1;
        }
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(curPage));
        map.put("rows", "20");
        map.put("token", UserInfoVo.getFile(Block2WhiteListActivity.this).userToken);
        EmptyHttpAction emptyHttpAction = new EmptyHttpAction() {
            @Override
            public void onStatusRight(String result) {
                // The items sit under data.list in the response body and are read in two parsing
                // steps before becoming MyFollowVo objects.
                String dataString = JSONObject.parseObject(result).getString("data");
                String datas = JSONObject.parseObject(dataString).getString("list");
                List<MyFollowVo> myFollowVos = JSONArray.parseArray(datas, MyFollowVo.class);
                // On refresh the old rows are dropped before anything is appended, even when the
                // new page is empty, so an empty refresh ends on the empty view.
                if (refresh) {
                    mData.clear();
                    adapter.notifyDataSetChanged();
                }
                // Example: a refresh returns 20 items, so mData holds 20 and curPage becomes 2. A
                // later load-more that returns nothing leaves curPage at 2 and shows the
                // end-of-list toast instead.
                if (myFollowVos != null && myFollowVos.size() > 0) {
                    mData.addAll(myFollowVos);
                    adapter.notifyDataSetChanged();
                    curPage++;
                } else {
                    if (!refresh) {
                        showToast("已经到底了");
                    }
                }
                // The finish call must match the gesture that started the load, or the refresh
                // header or load-more footer keeps spinning.
                if (refresh) {
                    smartRefreshLayout.finishRefresh();
                } else {
                    smartRefreshLayout.finishLoadmore();
                }
                // The empty view depends on the whole accumulated list, not just on this page.
                if (mData.size() == 0) {
                    rlEmptyView.setVisibility(View.VISIBLE);
                } else {
                    rlEmptyView.setVisibility(View.GONE);
                }
            }
        };
        HttpUtil.send(this, HttpUtil.HttpMethod.POST, NewAPI.BLACK_WHITE_LIST, map, emptyHttpAction);
    }
}
