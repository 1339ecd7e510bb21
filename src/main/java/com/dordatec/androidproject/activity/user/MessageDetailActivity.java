/*
 * Shows one message fetched from the server. onCreate binds the views, reads the messageID extra
 * and calls loadMessageDetail, which posts the stored user token and that id. The callback parses
 * the response's data object into messageVo and fills the type, content and time views. No view
 * text changes until that callback runs.
 */
package com.dordatec.androidproject.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.activity.BaseActivity;
import com.dordatec.androidproject.bean.MessageVo;
import com.dordatec.androidproject.bean.UserInfoVo;
import com.dordatec.androidproject.net.EmptyHttpAction;
import com.dordatec.androidproject.net.HttpUtil;
import com.dordatec.androidproject.net.NewAPI;
import com.dordatec.androidproject.utils.AddViewUtil;
import com.dordatec.androidproject.utils.StatusBarUtil;
import com.dordatec.androidproject.utils.TimeUtil;

import java.util.HashMap;
import java.util.Map;

public class MessageDetailActivity extends BaseActivity {

    /**
     * Stays null until the detail callback parses a result.
     */
    private MessageVo messageVo;

    private String messageID;

    @BindView(R.id.title_mid)
    TextView titleMid;
    @BindView(R.id.tv_message_type)
    TextView tvMessageType;
    @BindView(R.id.tv_message_content)
    TextView tvMessageContent;
    @BindView(R.id.tv_message_time)
    TextView tvMessageTime;
    @BindView(R.id.view_add)
    View viewAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar2Black(this);
        setContentView(R.layout.activity_message_detail);
        ButterKnife.bind(this);
        AddViewUtil.doAdd(viewAdd,this);
        // Null if the caller put no such extra, and it is still sent as messageId in that case.
        messageID = getIntent().getStringExtra("messageID");
        titleMid.setText("消息详情");
        loadMessageDetail();
    }

    private void loadMessageDetail(){
        Map<String, String> map = new HashMap<>();
        // The token comes from the stored user info read on each request.
        map.put("token", UserInfoVo.getFile(this).userToken);
        map.put("messageId", messageID);
        EmptyHttpAction callback = new EmptyHttpAction(){
            @Override
            public void onStatusRight(String response) {
                JSONObject object = JSONObject.parseObject(response);
                String result_data = object.getString("data");
                messageVo = JSONObject.parseObject(result_data,MessageVo.class);
                // If the data parses to nothing, the views keep the text the layout gave them.
                if(messageVo!=null){
                    // Only types 1, 2 and 3 have a label. Any other value leaves the type text
                    // unchanged, because there is no default branch.
                    switch (messageVo.messageType){
                        case 1:
                            tvMessageType.setText("系统消息");
                            break;
                        case 2:
                            tvMessageType.setText("中奖消息");
                            break;
                        case 3:
                            tvMessageType.setText("活动消息");
                            break;
                    }
                    tvMessageContent.setText(messageVo.messageContent);
                    // The exact time format is decided by TimeUtil.dateToMessageTime.
                    tvMessageTime.setText(TimeUtil.dateToMessageTime(messageVo.created));
                }
            }

        };
        // The request goes out as a POST to the message detail endpoint. The views are filled only
        // when onStatusRight is called.
        HttpUtil.send(this, HttpUtil.HttpMethod.POST, NewAPI.MESSAGE_DETAIL_DATA, map, callback);
    }

    @OnClick(R.id.title_left)
    public void onViewClicked() {
        finish();
    }
}
