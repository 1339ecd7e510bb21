/*
 * Collects an Alipay account and a real name, checks that neither is blank after trimming, and
 * posts them with the stored user token to the bind endpoint. The screen closes only when the
 * response's data field equals the string "1". Any other value shows a failure toast and keeps the
 * form filled in for another try.
 */
package com.dordatec.androidproject.activity.news;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.activity.BaseActivity;
import com.dordatec.androidproject.bean.UserInfoVo;
import com.dordatec.androidproject.net.DialogHttpAction;
import com.dordatec.androidproject.net.HttpUtil;
import com.dordatec.androidproject.net.NewAPI;
import com.dordatec.androidproject.utils.AddViewUtil;
import com.dordatec.androidproject.utils.StatusBarUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定支付宝（申请达人页打开）：填支付宝账号与真实姓名，绑定后返回，申请达人页在 onResume 重新读用户信息
 */
public class BindAlipayActivity extends BaseActivity implements View.OnClickListener {

    private EditText etAlipayAccount;
    private EditText etRealName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //StatusBar黑色字体，完全透明
        StatusBarUtil.transparencyBar2Black(this);
        setContentView(R.layout.activity_bind_alipay);
        AddViewUtil.doAdd(findViewById(R.id.view_add), this);
        ((TextView) findViewById(R.id.title_mid)).setText("绑定支付宝");
        etAlipayAccount = findViewById(R.id.et_alipay_account);
        etRealName = findViewById(R.id.et_real_name);
        findViewById(R.id.title_left).setOnClickListener(this);
        findViewById(R.id.tv_bind).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.tv_bind:
                String account = etAlipayAccount.getText().toString().trim();
                String realName = etRealName.getText().toString().trim();
                // The account is checked before the name, so when both are empty only the account
                // message shows.
                if (TextUtils.isEmpty(account)) {
                    showToast("支付宝账号不能为空");
                } else if (TextUtils.isEmpty(realName)) {
                    showToast("真实姓名不能为空");
                } else {
                    bindAlipay(account, realName);
                }
                break;
        }
    }

    private void bindAlipay(String account, String realName) {
        Map<String, String> params = new HashMap<>();
        // The token is read from the locally stored user info at tap time, not once when the
        // screen is created.
        params.put("token", UserInfoVo.getFile(this).userToken);
        params.put("alipayAccount", account);
        params.put("realName", realName);
        // Only onStatusRight is overridden, so every other outcome falls to DialogHttpAction's own
        // handling.
        DialogHttpAction bindAction = new DialogHttpAction(this, false) {
            @Override
            public void onStatusRight(String strData) {
                // data is read as a string, so a numeric 1 in the JSON also compares equal to "1".
                String data = JSONObject.parseObject(strData).getString("data");
                if (TextUtils.equals(data, "1")) {
                    showToast("绑定成功！");
                    finish();
                } else {
                    showToast("绑定失败！");
                }
            }
        };
        HttpUtil.send(this, HttpUtil.HttpMethod.POST, NewAPI.BIND_ALIPAY, params, bindAction);
    }
}
