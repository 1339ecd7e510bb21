/*
 * Shows a paged vertical list of news for one subscription type, fetched from the server 20 items
 * at a time into one list that also backs the adapter. A pull-down, the first lazy load,
 * refresh(), each onResume after that first load, and every successful collect, like or follow
 * request all reload from page 1. Load-more asks for the next page. The page counter curPage is
 * shared: loadData resets it to 1 on a refresh, and the response callback advances it only when a
 * non-empty page arrives. Tapping an item opens one of two detail screens chosen by newsType, and
 * the three actions open the login screen instead when no user is logged in.
 */
package com.dordatec.androidproject.fragment.news;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.activity.BaseActivity;
import com.dordatec.androidproject.activity.ThirdLoginActivity;
import com.dordatec.androidproject.activity.news.NewsDetailActivity;
import com.dordatec.androidproject.activity.news.WBNewsDetailActivity;
import com.dordatec.androidproject.adapter.SolidRVBaseAdapter;
import com.dordatec.androidproject.adapter.newadapter.NewsRVAdapter;
import com.dordatec.androidproject.bean.UserInfoVo;
import com.dordatec.androidproject.bean.newbean.NewsVo;
import com.dordatec.androidproject.fragment.LazyBaseFragment;
import com.dordatec.androidproject.net.EmptyHttpAction;
import com.dordatec.androidproject.net.HttpUtil;
import com.dordatec.androidproject.net.NewAPI;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class AllNewsFragment extends LazyBaseFragment {
    /**
     * Next page to request. It is reset in loadData on a refresh and incremented only after a
     * non-empty page is appended, so after two full pages of 20 it holds 3.
     */
    private int curPage = 1;
    private RecyclerView recyclerView;
    private View empty;
    private SmartRefreshLayout smartRefreshLayout;
    private NewsRVAdapter adapter;
    /**
     * Same list instance that is handed to the adapter in initView; it is cleared and appended in
     * place, never replaced, so notifyDataSetChanged keeps matching what the adapter shows.
     */
    private List<NewsVo> mData;
    /**
     * onResume reloads only once this is false, which initData sets right after starting its own
     * load.
     */
    private boolean isFirst = true;
    private String type;

    // 系统重建页面时用空构造方法，参数从 arguments 里取回
    public AllNewsFragment() {
    }

    public AllNewsFragment(String type) {
        Bundle args = new Bundle();
        // The type lives only in the arguments Bundle, so it survives recreation through the empty
        // constructor; initView copies it into the field.
        args.putString("type", type);
        setArguments(args);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must be set before any loadData call, because the request sends it as the subscribe
        // parameter.
        type = getArguments().getString("type");
        View view = inflater.inflate(R.layout.fragment_all_news, container, false);
        recyclerView = view.findViewById(R.id.rv_news_list);
        empty = view.findViewById(R.id.rl_empty_view);
        smartRefreshLayout = view.findViewById(R.id.srl_view);
        // Pull-down reloads page 1 without the blocking progress dialog.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadData(true, false);
            }
        });
        // Load-more keeps curPage, so it requests the page after the last one appended.
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                loadData(false, false);
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        mData = new ArrayList<>();
        adapter = new NewsRVAdapter(mContext, mData);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new SolidRVBaseAdapter.onItemClick() {
            @Override
            public void onItemClick(int position) {
                // Both branches send the same newsId extra; only the target screen depends on
                // newsType.
                if (mData.get(position).newsType == 3) {
                    // 微博类
                    Intent intent = new Intent(mContext, WBNewsDetailActivity.class);
                    intent.putExtra("id", mData.get(position).newsId);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, NewsDetailActivity.class);
                    intent.putExtra("id", mData.get(position).newsId);
                    startActivity(intent);
                }
            }
        });
        adapter.setOnNewsRVAdapterListener(new NewsRVAdapter.OnNewsRVAdapterListener() {
            @Override
            public void collect(int position) {
                // Login is checked first because the request sends the stored user token; without
                // a login nothing is sent and the login screen opens.
                if (UserInfoVo.checkLogin(mContext)) {
                    NewsVo mNewsVo = mData.get(position);
                    collectNews(mNewsVo.newsId);
                } else {
                    ((BaseActivity) mContext).gotoActivity(ThirdLoginActivity.class);
                }
            }

            @Override
            public void dianzan(int position) {
                if (UserInfoVo.checkLogin(mContext)) {
                    NewsVo mNewsVo = mData.get(position);
                    dianzanNews(mNewsVo.newsId);
                } else {
                    ((BaseActivity) mContext).gotoActivity(ThirdLoginActivity.class);
                }
            }

            @Override
            public void follow(int position) {
                if (UserInfoVo.checkLogin(mContext)) {
                    NewsVo mNewsVo = mData.get(position);
                    // Following uses the id of the item's newsMaster, not the newsId used by
                    // collect and like.
                    followTalent(mNewsVo.newsMaster.newsMasterId);
                } else {
                    ((BaseActivity) mContext).gotoActivity(ThirdLoginActivity.class);
                }
            }
        });
        return view;
    }

    @Override
    public void initData() {
        // The first load starts at page 1 and shows the progress dialog (isLoading is true).
        loadData(true, true);
        isFirst = false;
    }

    /**
     * Lets other code force a reload from page 1, with the progress dialog.
     */
    public void refresh() {
        loadData(true, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped before initData has run, so returning to the screen later refetches page 1
        // quietly.
        if (!isFirst) {
            loadData(true, false);
        }
    }

    /**
     * 收藏
     */
    private void collectNews(String newsId) {
        Map<String, String> params = new HashMap<>();
        // The token is put in unconditionally; the only caller reaches here after checkLogin has
        // passed.
        params.put("token", UserInfoVo.getFile(mContext).userToken);
        params.put("newsId", newsId);

        EmptyHttpAction callback = new EmptyHttpAction() {

            @Override
            public void onStatusRight(String response) {
                JSONObject obj = JSONObject.parseObject(response);
                // The server's data field works as a toggle result: 1 means the news is now
                // collected, and any other value means the collection was removed.
                int operate = obj.getInteger("data");
                if (operate == 1) {
                    ((BaseActivity) mContext).showToast("收藏成功");
                } else {
                    ((BaseActivity) mContext).showToast("取消收藏");
                }
                // Reloading from page 1 drops any extra pages already loaded, so after three pages
                // the list shrinks back to the first 20 items.
                loadData(true, false);
            }
        };
        HttpUtil.send(mContext, HttpUtil.HttpMethod.POST, NewAPI.COLLECT_NEWS, params, callback);
    }

    /**
     * 订阅
     */
    private void followTalent(String newsMasterId) {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserInfoVo.getFile(mContext).userToken);
        params.put("newsMasterId", newsMasterId);

        EmptyHttpAction callback = new EmptyHttpAction() {

            @Override
            public void onStatusRight(String response) {
                JSONObject obj = JSONObject.parseObject(response);
                // Same toggle reading as for collecting: 1 means subscribed, and any other value
                // means unsubscribed.
                int operate = obj.getInteger("data");
                if (operate == 1) {
                    ((BaseActivity) mContext).showToast("订阅成功");
                } else {
                    ((BaseActivity) mContext).showToast("取消订阅");
                }
                loadData(true, false);
            }
        };
        HttpUtil.send(mContext, HttpUtil.HttpMethod.POST, NewAPI.FOLLOW_TALENT, params, callback);
    }

    /**
     * 点赞
     */
    private void dianzanNews(String newsId) {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserInfoVo.getFile(mContext).userToken);
        params.put("newsId", newsId);

        EmptyHttpAction callback = new EmptyHttpAction() {
            @Override
            public void onStatusRight(String response) {
                JSONObject obj = JSONObject.parseObject(response);
                // 1 means the like was added; any other value means it was taken back. The list is
                // then reloaded from page 1.
                int operate = obj.getInteger("data");
                if (operate == 1) {
                    ((BaseActivity) mContext).showToast("点赞成功");
                } else {
                    ((BaseActivity) mContext).showToast("取消点赞");
                }
                loadData(true, false);
            }
        };
        HttpUtil.send(mContext, HttpUtil.HttpMethod.POST, NewAPI.DIANZAN_NEWS, params, callback);
    }

    /**
     * isRefresh selects page 1 or the next page and which SmartRefreshLayout indicator gets
     * finished; isLoading only controls the progress dialog.
     */
    private void loadData(boolean isRefresh, boolean isLoading) {
        if (isRefresh) {
            curPage = 1;
        }
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(curPage));
        params.put("rows", "20");
        params.put("subscribe", type);
        // The token is optional, so a user who is not logged in still gets the list.
        if (!TextUtils.isEmpty(UserInfoVo.getFile(mContext).userToken)) {
            params.put("token", UserInfoVo.getFile(mContext).userToken);
        }
        EmptyHttpAction callback = new EmptyHttpAction() {

            @Override
            public void onStatusRight(String response) {
                JSONObject obj = JSONObject.parseObject(response);
                JSONObject data = JSONObject.parseObject(obj.getString("data"));
                List<NewsVo> dataTmp = JSONArray.parseArray(data.getString("list"), NewsVo.class);
                // curPage is still 1 only for a refresh or the first load, so old items are
                // dropped before appending; on a load-more, curPage is already at least 2 and the
                // items are kept.
                if (curPage == 1) {
                    mData.clear();
                    adapter.notifyDataSetChanged();
                }
                if (dataTmp != null && dataTmp.size() > 0) {
                    mData.addAll(dataTmp);
                    adapter.notifyDataSetChanged();
                    // Advancing only on a non-empty page means an empty load-more leaves curPage
                    // unchanged, and the next attempt asks for the same page again.
                    curPage++;
                } else {
                    // The end-of-list toast shows only past page 1; an empty first page is
                    // signalled by the empty view below instead.
                    if (curPage != 1) {
                        ((BaseActivity) mContext).showToast("已经到底了");
                    }
                }
                // isRefresh is taken from the call, so the indicator that is finished is the one
                // the triggering gesture started.
                if (isRefresh) {
                    smartRefreshLayout.finishRefresh();
                } else {
                    smartRefreshLayout.finishLoadmore();
                }
                // Checked after every response, so a refresh that returns nothing shows the empty
                // view, and any loaded item hides it.
                if (mData.size() == 0) {
                    empty.setVisibility(View.VISIBLE);
                } else {
                    empty.setVisibility(View.GONE);
                }
            }

            @Override
            public void onRequestStart() {
                super.onRequestStart();
                // Only initData and refresh() pass isLoading as true; gesture loads rely on the
                // layout's own indicator.
                if (isLoading) {
                    getBaseActivity().startProgressDialog();
                }
            }

            @Override
            public void onDataOver() {
                super.onDataOver();
                if (isLoading) {
                    getBaseActivity().stopProgressDialog();
                }
            }

            @Override
            public void onFailure() {
                super.onFailure();
                // The dialog is also dismissed on failure, so a failed first load doesn't leave it
                // showing.
                if (isLoading) {
                    getBaseActivity().stopProgressDialog();
                }
            }
        };
        HttpUtil.send(mContext, HttpUtil.HttpMethod.POST, NewAPI.GET_ALLNEWS, params, callback);
    }
}
