/*
 * Searches users by a typed keyword and shows them in a paged list with pull-to-refresh and
 * load-more. The search button, the refresh gesture and the follow callback all go through
 * loadData. loadData posts the page number, page size, optional token and keyword, then fills
 * mData, the list the adapter shares. curPage and loadGeneration are shared between requests and
 * their callbacks: a refresh resets the page and bumps the generation so that replies to older
 * requests are dropped. Refresh and load-more reuse the last searchKey stored by a search click.
 */
package com.dordatec.androidproject.activity.news;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.activity.BaseActivity;
import com.dordatec.androidproject.adapter.newadapter.SearchTalentUserResultLVAdapter;
import com.dordatec.androidproject.bean.UserInfoVo;
import com.dordatec.androidproject.bean.newbean.NormalUserVo;
import com.dordatec.androidproject.net.DialogHttpAction;
import com.dordatec.androidproject.net.EmptyHttpAction;
import com.dordatec.androidproject.net.HttpUtil;
import com.dordatec.androidproject.net.NewAPI;
import com.dordatec.androidproject.utils.AddViewUtil;
import com.dordatec.androidproject.utils.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchTalentActivity extends BaseActivity {
    /**
     * Next page to request. It starts at 1, each refresh resets it, and it advances only when a
     * page comes back non-empty.
     */
    private int curPage = 1;
    /**
     * Bumped by each refresh; each callback compares its captured copy with this value to drop
     * stale results.
     */
    private int loadGeneration;
    private String searchKey;

    @BindView(R.id.view_add)             View viewAdd;
    @BindView(R.id.et_search)            EditText etSearch;
    @BindView(R.id.tv_search)            TextView tvSearch;
    @BindView(R.id.lv_search_result)     ListView lvSearchResult;
    @BindView(R.id.srl_view)             SmartRefreshLayout srlView;

    /**
     * Backing list shared with the adapter; it is changed in place so that notifyDataSetChanged
     * sees the new rows.
     */
    private List<NormalUserVo> mData;
    private SearchTalentUserResultLVAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar2Black(this);
        setContentView(R.layout.activity_search_talent);
        ButterKnife.bind(this);

        AddViewUtil.doAdd(viewAdd, this);
        srlView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadData(true);
            }
        });
        srlView.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                loadData(false);
            }
        });
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored so later refresh and load-more requests reuse the same keyword; an empty
                // field shows a prompt and sends nothing.
                searchKey = etSearch.getText().toString();
                if(TextUtils.isEmpty(searchKey)) {
                    showToast("请输入搜索内容");
                    return;
                }
                loadData(true);
            }
        });

        mData = new ArrayList<>();
        adapter = new SearchTalentUserResultLVAdapter(this, mData);
        lvSearchResult.setAdapter(adapter);
        // The adapter reports a follow toggle on a row through this callback, passing the row's
        // position in mData.
        adapter.setLvAdapterListener(new SearchTalentUserResultLVAdapter.OnSearchTalentUserResultLVAdapterListener() {

            @Override
            public void cancle(int position) {
                doFollow(position);
            }
        });
    }

    /**
     * Requests one page of results: refresh true starts over at page 1, false fetches curPage and
     * appends it.
     */
    private void loadData(final boolean refresh) {
        if(refresh) {
            curPage = 1;
            loadGeneration++;
        }
        // Captured per request. For example, a load-more sent at generation 3 whose reply arrives
        // after a refresh raised the counter to 4 is ignored, and only its load-more spinner is
        // stopped.
        final int generation = loadGeneration;
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(curPage));
        // Page size of 20 rows per request.
        map.put("rows", "20");
        // The token is sent only when the stored user info has a non-empty one.
        if(!TextUtils.isEmpty(UserInfoVo.getFile(this).userToken)) {
            map.put("token", UserInfoVo.getFile(this).userToken);
        }
        map.put("inputContent", searchKey);


        DialogHttpAction action = new DialogHttpAction(this, false) {
            @Override
            public void onStatusRight(String obj) {
                if (generation != loadGeneration) {
                    if (!refresh) {
                        srlView.finishLoadmore();
                    }
                    return;
                }
                // The reply is read as a data object holding a list array, which is parsed into
                // NormalUserVo items.
                JSONObject jsonObject = JSONObject.parseObject(obj);
                jsonObject = JSONObject.parseObject(jsonObject.getString("data"));
                List<NormalUserVo> tempList  = JSONArray.parseArray(jsonObject.getString("list"), NormalUserVo.class);
                // curPage is still 1 when a refresh reply arrives, so old rows are replaced rather
                // than appended to.
                if(curPage == 1) {
                    mData.clear();
                }
                // Example: page 1 returns 20 users, so curPage becomes 2 and the next load-more
                // asks for page 2; if page 2 is empty, curPage stays 2 and the bottom-reached
                // toast shows.
                if(tempList != null && tempList.size() > 0) {
                    mData.addAll(tempList);
                    curPage ++;
                } else {
                    if(curPage != 1) {
                        showToast("已经到底了");
                    }
                }
                adapter.notifyDataSetChanged();

                // Stops whichever indicator started this request.
                if(refresh) {
                    srlView.finishRefresh();
                } else {
                    srlView.finishLoadmore();
                }
            }
        };
        HttpUtil.send(this, HttpUtil.HttpMethod.POST, NewAPI.SEARCH_USER_DATA, map, action);
    }

    /**
     * Toggles follow for the user at position, then reloads from page 1 so the list reflects the
     * new state.
     */
    private void doFollow(int position) {
        Map<String, String> map = new HashMap<>();
        map.put("token", UserInfoVo.getFile(this).userToken);
        map.put("desiredUserId", mData.get(position).userId);
        EmptyHttpAction action = new EmptyHttpAction() {
            @Override
            public void onStatusRight(String obj) {
                JSONObject jsonObject = JSONObject.parseObject(obj);
                // A data value of 1 means now subscribed; any other value is shown as
                // unsubscribed.
                int i = jsonObject.getInteger("data");
                if(i == 1) {
                    showToast("订阅成功");
                } else {
                    showToast("取消订阅");
                }
                loadData(true);
            }
        };
        HttpUtil.send(this, HttpUtil.HttpMethod.POST, NewAPI.FOLLOW_NORMAL_USER, map, action);
    }
}
