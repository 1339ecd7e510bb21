/*
 * Settings screen: init routes the address, version and exit rows to this activity's onClick and
 * shows the app build version. onClick opens the address screen or logs out. load does nothing,
 * because the screen needs no network data.
 */
package com.dordatec.androidproject.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.base.BaseWithBackActivity;
import com.dordatec.androidproject.model.EventLogin;
import com.dordatec.androidproject.util.SharedUtils;
import com.dordatec.androidproject.util.SwitchUtils;
import com.dordatec.core.util.SystemUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置
 */

public class SettingActivity extends BaseWithBackActivity implements View.OnClickListener {
    @Override
    protected int getContentView() {
        return R.layout.activity_setting;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        findViewById(R.id.address).setOnClickListener(this);
        findViewById(R.id.version).setOnClickListener(this);
        findViewById(R.id.exit).setOnClickListener(this);
        TextView view = findViewById(R.id.current_version);
        view.setText(SystemUtils.getAppBuildVersion(this));
    }

    @Override
    protected void load(boolean refresh) {

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()){
            case R.id.address://地址
                SwitchUtils.toAddress(this);
                break;
            case R.id.exit:
                // Logout order: the stored user is removed first, then EventLogin(false) tells
                // subscribers the session ended, then the main screen opens with argument 3.
                SharedUtils.removeUser(this);
                EventBus.getDefault().post(new EventLogin(false));
                SwitchUtils.toMain(this, 3);
                break;
        }
    }

    @Override
    protected String getViewName() {
        return this.getClass().getSimpleName()+"-设置";
    }
}
