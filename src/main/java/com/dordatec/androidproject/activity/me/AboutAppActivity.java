/*
 * Shows the app version and the current cache size, and offers four actions: back, the user
 * agreement page, clearing the cache and signing out. init wires every clickable view to this
 * activity's onClick and fills both labels. Clearing the cache asks for confirmation first, then
 * recomputes the size so the label shows what remains. Signing out removes the stored user, posts
 * EventLogin(false) on the default EventBus, then switches to the main screen with argument 3.
 */
package com.dordatec.androidproject.activity.me;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.base.BaseActivity;
import com.dordatec.androidproject.model.EventLogin;
import com.dordatec.androidproject.util.SharedUtils;
import com.dordatec.androidproject.util.SwitchUtils;
import com.dordatec.core.util.CleanDataUtils;
import com.dordatec.core.util.SystemUtils;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class AboutAppActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the formatted total cache size; it is filled on start and again after each clear.
     */
    TextView tv_size;
    TextView tv_version_number;

    @Override
    protected int getContentView() {
        return R.layout.activity_about_app;
    }

    @Override
    protected String getViewName() {
        return getClass().getSimpleName()+"-个人资料";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        SystemUtils.setStatusBarTextColor(getWindow(), true);
        findViewById(R.id.ib_back).setOnClickListener(this);
        findViewById(R.id.ll_user_protocol).setOnClickListener(this);
        findViewById(R.id.ll_clear_cache).setOnClickListener(this);
        findViewById(R.id.tv_sign_out).setOnClickListener(this);
        ((TextView)findViewById(R.id.tv_sign_out)).getPaint().setUnderlineText(true); //下划线
        tv_size = (TextView)findViewById(R.id.tv_size);
        tv_version_number = (TextView)findViewById(R.id.tv_version_number);
        // The label is the build version with a "V" in front, so a build version value X shows as
        // "VX".
        tv_version_number.setText("V"+ SystemUtils.getAppBuildVersion(this)) ;
        // This must run after tv_size is assigned above, because getClearDataSize writes into it.
        getClearDataSize();
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()){
            case R.id.ib_back:
                finish();
                break;
            case R.id.ll_user_protocol :
                // Opens the in-app web view with the agreement title and the value
                // SharedUtils.getUserAgreement returns.
                SwitchUtils.toWebViewIncludeBarActivity(this,"用户协议", SharedUtils.getUserAgreement(this));
                break;
            case R.id.ll_clear_cache :
                showNormalDialog(this);
                break;
            case R.id.tv_sign_out:
                // The stored user is removed before the event is posted, so any subscriber that
                // reads the stored user on EventLogin(false) already finds it gone.
                SharedUtils.removeUser(this);
                EventBus.getDefault().post(new EventLogin(false));
                SwitchUtils.toMain(this,3);
                break;

        }
    }
    /**
     * Only the positive button clears data; the negative button does nothing beyond the dialog's
     * default dismissal.
     */
    private void showNormalDialog(Context mContext) {
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(mContext);
        normalDialog.setMessage("您确定清除缓存吗?");
        normalDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        clearData();
                    }
                });
        normalDialog.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                    }
                });
        normalDialog.show();
    }
    /**
     * Any exception from the size calculation is caught and printed, and the label then keeps
     * whatever text it already had.
     */
    private void getClearDataSize(){
        try {
            String cacheSize = CleanDataUtils.getTotalCacheSize(Objects.requireNonNull(this));
            tv_size.setText(cacheSize);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void clearData(){
        // Clearing comes first so the size read next reflects the emptied cache.
        CleanDataUtils.clearAllCache(Objects.requireNonNull(this));

        String cacheSize = CleanDataUtils.getTotalCacheSize(Objects.requireNonNull(this));
        tv_size.setText(cacheSize);
    }

    /**
     * Nothing is fetched here; all setup happens in init.
     */
    @Override
    protected void load(boolean initialize) {

    }

}
