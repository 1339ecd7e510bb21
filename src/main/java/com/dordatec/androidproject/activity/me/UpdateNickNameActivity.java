/*
 * Lets the user edit their nickname. init loads the stored user and calls initData. initData
 * pre-fills the field with the current nickname, keeps a live "length/10" counter and opens the
 * soft keyboard after a short delay. The confirm button rejects a blank or whitespace-only name
 * with a toast; otherwise it sends the text to the server. On success the stored user is updated,
 * EventLogin(true) is posted so other screens refresh, and the activity closes.
 */
package com.dordatec.androidproject.activity.me;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.base.BaseActivity;
import com.dordatec.androidproject.model.EventLogin;
import com.dordatec.androidproject.model.User;
import com.dordatec.androidproject.net.DialogCallback;
import com.dordatec.androidproject.util.SharedUtils;
import com.dordatec.core.util.SystemUtils;

import es.dmoral.toasty.Toasty;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改昵称
 */

public class UpdateNickNameActivity extends BaseActivity implements View.OnClickListener {

    User user;
    EditText content;
    TextView tv_text_count;

    @Override
    protected int getContentView() {
        return R.layout.activity_update_nick_name;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        SystemUtils.setStatusBarTextColor(getWindow(), true);
        findViewById(R.id.tv_ok).setOnClickListener(this);

        user = SharedUtils.getUser(this);
        content = findViewById(R.id.content);
        tv_text_count = findViewById(R.id.tv_text_count);
        initData();

    }

    private void initData(){
        findViewById(R.id.ib_back).setOnClickListener(this);

        content.setText(user.userNickname);
        // Puts the cursor at the end of the pre-filled nickname.
        content.setSelection(content.getText().length());
        // The counter shows the current length over 10; for example, a 3-character nickname shows
        // "3/10".
        tv_text_count.setText(content.length()+"/10");

        //弹出软键盘
        content.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 300 ms after init instead of at once, and only then opens the keyboard for
                // the field.
                SystemUtils.openSoftKeyboard(UpdateNickNameActivity.this, content);
            }
        }, 300);

        content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Updated after every edit from the editable's length, so paste and delete keep
                // the counter in step.
                tv_text_count.setText(s.length()+"/10");
            }
        });
    }

    @Override
    protected void load(boolean refresh) {

    }

    @Override
    protected String getViewName() {
        return this.getClass().getSimpleName()+"-修改昵称";
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()){
            case R.id.ib_back:
                finish();
                break;
            case R.id.tv_ok:
                // The emptiness check uses the trimmed text, but the untrimmed text is what gets
                // sent, so surrounding spaces are kept in the saved nickname.
                if (!TextUtils.isEmpty(content.getText().toString().trim())){
                    updateNickname(content.getText().toString());
                }else{
                    Toast toast = Toasty.success(UpdateNickNameActivity.this, "昵称不能为空", Toast.LENGTH_SHORT, false);
                    toast.show();
                    VdsAgent.showToast(toast);
                }
                break;
        }
    }

    private void updateNickname(final String nickname){
        mApiUtils.updateNickname(nickname, new DialogCallback<Object>(UpdateNickNameActivity.this,true,false) {
            @Override
            public void onResponse(Object response) {
                // Re-reads the stored user instead of reusing the field, changes only the nickname
                // and saves it back before posting EventLogin(true), so subscribers see the new
                // name in storage.
                User user = SharedUtils.getUser(UpdateNickNameActivity.this);
                user.userNickname = nickname;
                SharedUtils.saveUser(UpdateNickNameActivity.this, user);
                EventBus.getDefault().post(new EventLogin(true));
                Toast toast = Toasty.success(UpdateNickNameActivity.this, "修改成功", Toast.LENGTH_SHORT, false);
                toast.show();
                VdsAgent.showToast(toast);
                UpdateNickNameActivity.this.finish();
            }
        });
    }
}
