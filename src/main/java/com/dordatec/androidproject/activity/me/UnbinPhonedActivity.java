/*
 * Confirms that a phone number is already bound to another account. It reads a CheckPhoneToken
 * (extra "binding_information") and an int "type" (extra "type", default 0) from the intent, then
 * shows the phone, nickname and avatar. The exit button simply closes the screen. The login row
 * posts an EventUnbind carrying type and the phone, then closes, so the decision reaches whichever
 * screen subscribes to that event.
 */
package com.dordatec.androidproject.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.base.BaseActivity;
import com.dordatec.androidproject.model.CheckPhoneToken;
import com.dordatec.androidproject.model.EventUnbind;
import com.dordatec.core.util.GlideUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;

/**
 * 解绑手机号码
 */

public class UnbinPhonedActivity extends BaseActivity implements View.OnClickListener {
    CircleImageView avatar;
    CheckPhoneToken mCheckPhoneToken;
    TextView tv_content,tv_name,tv_phone;
    int type = 0;
    @Override
    protected int getContentView() {
        return R.layout.activity_unbin_phone;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Precondition: the intent must carry a CheckPhoneToken; if it is null, init throws on the
        // first field access below.
        mCheckPhoneToken = (CheckPhoneToken) getIntent().getSerializableExtra("binding_information");
        type = getIntent().getIntExtra("type",0);
        findViewById(R.id.tv_exit).setOnClickListener(this);
        tv_phone = findViewById(R.id.tv_phone);
        tv_name = findViewById(R.id.tv_name);
        tv_content = findViewById(R.id.tv_content);
        findViewById(R.id.rl_login).setOnClickListener(this);
        avatar = findViewById(R.id.image);
        tv_phone.setText("手机号"+mCheckPhoneToken.phone+"已绑定账号");
        tv_name.setText(mCheckPhoneToken.nickName);
        GlideUtils.displayNormalImage(mCheckPhoneToken.userImg,avatar);
    }

    @Override
    protected void load(boolean refresh) {

    }

    @Override
    protected String getViewName() {
        return "解除手机号码绑定";
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()){
            case R.id.tv_exit:
                finish();
                break;
            case R.id.rl_login:
                // The event is posted before finish, so subscribers get the type and phone while
                // this screen is still closing.
                EventBus.getDefault().post(new EventUnbind(type,mCheckPhoneToken.phone));
                finish();
                break;
        }
    }
}
