/*
 * Lets the user change their nickname. The OK button trims the input, rejects a blank result and
 * posts the name with the stored token. On success it returns the trimmed name to the caller under
 * the extra key name with RESULT_OK and closes; the back button just closes.
 */
package com.dordatec.androidproject.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.activity.BaseActivity;
import com.dordatec.androidproject.bean.UserInfoVo;
import com.dordatec.androidproject.net.EmptyHttpAction;
import com.dordatec.androidproject.net.HttpUtil;
import com.dordatec.androidproject.net.NewAPI;
import com.dordatec.androidproject.utils.AddViewUtil;
import com.dordatec.androidproject.utils.StatusBarUtil;

import java.util.HashMap;
import java.util.Map;

//修改昵称
public class EditNameActivity extends BaseActivity {
    @BindView(R.id.title_mid)
    TextView titleMid;
    @BindView(R.id.et_input_name)
    EditText etInputName;
    @BindView(R.id.view_add)
    View viewAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar2Black(this);
        setContentView(R.layout.activity_edit_name);
        ButterKnife.bind(this);
        AddViewUtil.doAdd(viewAdd, this);
        titleMid.setText("修改昵称");
    }

    @OnClick({R.id.title_left, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.tv_ok:
                // Trimming happens before both the empty check and the request. For example, "
                // abc " is sent and returned as "abc", and input made only of spaces is refused.
                String inputString = etInputName.getText().toString();
                if (TextUtils.isEmpty(inputString.trim())) {
                    showToast("昵称不能为空");
                    return;
                }
                editNickName(inputString.trim());
                break;
            default:
                break;
        }
    }

    /**
     * name is final so the success callback can return exactly the value that was sent, not
     * whatever the field holds by then.
     */
    private void editNickName(final String name) {
        Map<String, String> map = new HashMap<>();
        map.put("token", UserInfoVo.getFile(this).userToken);
        map.put("userNickName", name);
        EmptyHttpAction emptyHttpAction = new EmptyHttpAction() {
            @Override
            public void onStatusRight(String result) {
                showToast("修改成功");
                Intent intent = new Intent();
                intent.putExtra("name", name);
                setResult(RESULT_OK, intent);
                finish();
            }
        };
        // No local profile is written here; the new name leaves this screen only through the
        // result intent.
        HttpUtil.send(this, HttpUtil.HttpMethod.POST, NewAPI.EDIT_USER_NAME, map, emptyHttpAction);

    }
}
