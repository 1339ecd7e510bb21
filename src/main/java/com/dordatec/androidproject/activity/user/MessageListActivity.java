/*
 * Shows the user's messages in a paged list with pull-to-refresh. loadData posts a page number, a
 * page size of 20 and the token, puts each returned page into messageVoList (the list the adapter
 * shows) and then advances curPage. Pulling down reloads from page 1, and pulling up fetches the
 * next page. Tapping a row opens MessageDetailActivity with that message's id. A long press asks
 * for confirmation, after which deleteMessage removes the message on the server and then from the
 * list.
 */
package com.dordatec.androidproject.activity.user;

import android.content.Intent;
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
import com.dordatec.androidproject.adapter.MessageLVAdapter;
import com.dordatec.androidproject.bean.MessageVo;
import com.dordatec.androidproject.bean.UserInfoVo;
import com.dordatec.androidproject.net.DialogHttpAction;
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

public class MessageListActivity extends BaseActivity {

    /**
     * Next page to request, starting at 1. It advances only after a non-empty page arrives, so an
     * empty load-more requests the same page again next time.
     */
    private int curPage = 1;

    /**
     * The adapter shows this same list instance. It is cleared and refilled in place, never
     * replaced, so notifyDataSetChanged sees each change.
     */
    private List<MessageVo> messageVoList;

    private MessageLVAdapter adapter;

    @BindView(R.id.rl_empty_view)
    RelativeLayout empty;
    @BindView(R.id.title_mid)
    TextView titleMid;
    @BindView(R.id.lv_message_list)
    ListView listView;
    @BindView(R.id.srl_view)
    SmartRefreshLayout srlView;
    @BindView(R.id.view_add)
    View viewAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar2Black(this);
        setContentView(R.layout.activity_message_list);
        ButterKnife.bind(this);
        titleMid.setText("消息");
        AddViewUtil.doAdd(viewAdd,this);
        srlView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(true);
            }
        });

        srlView.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                loadData(false);
            }
        });
        // The list is created before the adapter so both share it.
        messageVoList = new ArrayList<>();
        adapter = new MessageLVAdapter(this,messageVoList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MessageListActivity.this,MessageDetailActivity.class);
                // position indexes messageVoList directly, which matches the rows as long as the
                // ListView has no header views.
                intent.putExtra("messageID",messageVoList.get(position).appMessageId);
                startActivity(intent);
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                MyDialog.showBaseDialog(MessageListActivity.this, "提示", "删除该消息？", "确定", "取消", new MyDialog.IButtonClick() {
                    @Override
                    public void onLeft() {
                    }

                    @Override
                    public void onRight() {
                        // The message is looked up by position only when the confirm button is
                        // pressed.
                        deleteMessage(position);
                    }
                });
                // Returning true consumes the long press so the row's click does not also fire.
                return true;
            }
        });
        // The first load runs as a refresh, which resets curPage to 1.
        loadData(true);
    }

    private void deleteMessage(int position){
        Map<String,String> map = new HashMap<>();
        map.put("token", UserInfoVo.getFile(this).userToken);
        // Holding the object instead of the index means the callback removes this message even if
        // the list changes while the request is running.
        final MessageVo message = messageVoList.get(position);
        map.put("messageId",message.appMessageId);
        EmptyHttpAction callback = new EmptyHttpAction(){
            @Override
            public void onStatusRight(String response) {
                showToast("删除成功");
                    messageVoList.remove(message);
                    adapter.notifyDataSetChanged();
            }
        };
        HttpUtil.send(this, HttpUtil.HttpMethod.POST, NewAPI.DELETE_MESSAGE, map, callback);
    }

    private void loadData(final boolean refresh) {
        if (refresh) {
            // A refresh restarts paging here, but the old rows are cleared only in the callback,
            // so they stay visible until new data arrives.
            curPage = 1;
        }
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(curPage));
        map.put("rows", "20");
        map.put("token",UserInfoVo.getFile(this).userToken);
        DialogHttpAction callback = new DialogHttpAction(this,false) {
            @Override
            public void onStatusRight(String response) {
                JSONObject object = JSONObject.parseObject(response);
                // The rows are read from data.list. If the list string is empty, the list is left
                // untouched, but the refresh state and empty view below are still updated.
                String result_data = JSONObject.parseObject(object.getString("data")).getString("list");
                if (!TextUtils.isEmpty(result_data)) {
                    List<MessageVo> myGoodsVoList = JSONArray.parseArray(result_data, MessageVo.class);
                    // On a refresh curPage is still 1, because it advances only further down, so
                    // the old rows are replaced instead of appended to.
                    if (curPage == 1) {
                        messageVoList.clear();
                    }
                    if (myGoodsVoList != null && myGoodsVoList.size() > 0) {
                        messageVoList.addAll(myGoodsVoList);
                        adapter.notifyDataSetChanged();
                        // Example: a refresh returns 20 rows, so the list holds 20 and curPage
                        // becomes 2. A load-more that then returns no rows shows the end-of-list
                        // toast and leaves curPage at 2.
                        curPage++;
                    } else {
                        if(curPage!=1){
                            showToast("已经到底了");
                        }
                    }

                }

                // This stops the spinner that belongs to the gesture that started this load.
                if (refresh) {
                    srlView.finishRefresh();
                } else {
                    srlView.finishLoadmore();
                }

                // The empty placeholder is shown or hidden based on the final list size, after any
                // clear or append.
                if (messageVoList.size() == 0) {
                    empty.setVisibility(View.VISIBLE);
                } else {
                    empty.setVisibility(View.GONE);
                }
            }
        };
        HttpUtil.send(this, HttpUtil.HttpMethod.POST, NewAPI.MESSAGE_LIST_DATA, map, callback);
    }

    @OnClick(R.id.title_left)
    public void onViewClicked() {
        finish();
    }
}
