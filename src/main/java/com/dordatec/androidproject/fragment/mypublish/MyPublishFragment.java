/*
 * Shows the MY_PUBLISH_NEWS results for the stored user token in a pull-to-refresh ListView, 20
 * rows per page. initData and pull-to-refresh call loadData(true), which restarts at page 1 and
 * replaces the list; load-more calls loadData(false), which appends the next page. Each change to
 * mData is followed by notifyDataSetChanged. Tapping a row opens a detail screen. Long-pressing
 * offers deletion through deleteNew, which removes the row only after the server reports success.
 */
package com.dordatec.androidproject.fragment.mypublish;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.activity.news.NewsDetailActivity;
import com.dordatec.androidproject.activity.news.WBNewsDetailActivity;
import com.dordatec.androidproject.adapter.newadapter.MyPublishNewsLVAdapter;
import com.dordatec.androidproject.bean.UserInfoVo;
import com.dordatec.androidproject.bean.newbean.MyPublishNewsVo;
import com.dordatec.androidproject.fragment.LazyBaseFragment;
import com.dordatec.androidproject.net.EmptyHttpAction;
import com.dordatec.androidproject.net.HttpUtil;
import com.dordatec.androidproject.net.NewAPI;
import com.dordatec.androidproject.view.MyDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的发布 -- 发布
 */
public class MyPublishFragment extends LazyBaseFragment {

    private SmartRefreshLayout smartRefreshLayout;

    private // listView
            ListView listView;
    private MyPublishNewsLVAdapter adapter;
    //mData
    private List<MyPublishNewsVo> mData;

    /**
     * The next page to request, starting at 1. It is reset on refresh and advanced only when a
     * page returns items.
     */
    private int curPage = 1;

    /**
     * Made visible only when mData is empty after a load finishes.
     */
    private View empty;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_publish, container, false);
        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.srl_view);
        empty = view.findViewById(R.id.rl_empty_view);
        listView = (ListView) view.findViewById(R.id.lv_my_publish_list);

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadData(true);
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                loadData(false);
            }
        });


        // mData is passed to the adapter and is afterwards changed only in place, with each change
        // followed by notifyDataSetChanged.
        mData = new ArrayList<>();
        adapter = new MyPublishNewsLVAdapter(mContext,mData);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A newsType of 3 opens WBNewsDetailActivity and any other type opens
                // NewsDetailActivity; both get the newsId under the extra key "id".
                if( mData.get(position).newsType==3 ){
                    Intent intent = new Intent(mContext, WBNewsDetailActivity.class);
                    intent.putExtra("id",mData.get(position).newsId);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(mContext, NewsDetailActivity.class);
                    intent.putExtra("id",mData.get(position).newsId);
                    startActivity(intent);
                }

            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // The item is captured now, so the delete uses this row's newsId even if the
                // dialog is answered later.
                final MyPublishNewsVo item = mData.get(position);
                MyDialog.showBaseDialog(getBaseActivity(), "", "删除该条资讯", "YES", "NO", new MyDialog.IButtonClick() {
                    @Override
                    public void onLeft() {

                    }

                    @Override
                    public void onRight() {
                        deleteNew(item.newsId,position);
                    }
                });
                // Returning true consumes the long press, so no item click follows it.
                return true;
            }
        });


        return view;
    }

    @Override
    public void initData() {
        loadData(true);
    }


    /**
     * Posts the token and newsId to DELETE_NEWS. On success it removes the entry whose newsId
     * matches, searching by id rather than by index so that a list reloaded in the meantime still
     * loses the right row.
     */
    private void deleteNew(final String newsId,final int position)
    {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserInfoVo.getFile(mContext).userToken);
        params.put("newsId", newsId);
        EmptyHttpAction action = new EmptyHttpAction() {
            @Override
            public void onStatusRight(String t) {
                getBaseActivity().showToast("删除成功！");
                // The search stops at the first match; if nothing matches, the list stays as it is
                // but is still redrawn.
                for (int i = 0; i < mData.size(); i++) {
                    if (newsId.equals(mData.get(i).newsId)) {
                        mData.remove(i);
                        break;
                    }
                }
                adapter.notifyDataSetChanged();
            }
        };
        HttpUtil.send(mContext, HttpUtil.HttpMethod.POST, NewAPI.DELETE_NEWS, params, action);
    }

    /**
     * 发布列表
     */
    private void loadData(final boolean firstInit) {
        // Load-more keeps curPage, which the last non-empty page has already advanced.
        if (firstInit) {
            curPage = 1;
        }

        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(curPage));
        params.put("rows", "20");
        params.put("token", UserInfoVo.getFile(mContext).userToken);
        params.put("myFlag", "1" );

        EmptyHttpAction action = new EmptyHttpAction() {
            @Override
            public void onStatusRight(String t) {
                // The "data" field is read as a string and parsed again, then its "list" string is
                // parsed into MyPublishNewsVo objects.
                JSONObject response = JSONObject.parseObject(t);
                JSONObject data = JSONObject.parseObject(response.getString("data"));
                List<MyPublishNewsVo> list = JSONArray.parseArray(data.getString("list"), MyPublishNewsVo.class);
                // The list is cleared before adding, so a refresh that returns nothing still
                // empties it.
                if (firstInit) {
                    mData.clear();
                    adapter.notifyDataSetChanged();
                }
                // Example: a refresh returns 20 items, leaving curPage at 2. A load-more of 5
                // gives 25 items and curPage 3. A further empty page shows the end toast and keeps
                // curPage at 3, so the next load-more asks for page 3 again.
                if (list != null && list.size() > 0) {
                    mData.addAll(list);
                    adapter.notifyDataSetChanged();
                    curPage++;
                } else {
                    if(!firstInit) {
                        getBaseActivity().showToast("已经到底了");
                    }
                }
                // Stops the indicator that started this call: the refresh one when firstInit is
                // true, the load-more one otherwise.
                if (firstInit) {//finishRefresh
                    smartRefreshLayout.finishRefresh();
                } else {
                    smartRefreshLayout.finishLoadmore();
                }

                if( mData.size()==0 ){
                    empty.setVisibility(View.VISIBLE);
                }else{
                    empty.setVisibility(View.GONE);
                }

            }
        };
        HttpUtil.send(mContext, HttpUtil.HttpMethod.POST, NewAPI.MY_PUBLISH_NEWS, params, action);
    }



}
