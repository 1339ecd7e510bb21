/*
 * Shows which sign-in identities are bound to the current user (phone, WeChat, Weibo, QQ) and lets
 * the user bind or unbind each one. Every onResume calls loadData, which fetches the binding list;
 * bindData then maps identity codes to flags and list positions and sets the row labels. Tapping
 * an unbound social row starts a UShareUtils login, whose result comes back in onResult and is
 * sent to the server by bindUserThirdInfo. Tapping a bound row asks for confirmation and then
 * calls unBindUserThirdInfo. Both paths call loadData again, so the labels always come from a
 * fresh server list. UShareUtils receives activity results and is released in onDestroy.
 */
package com.dordatec.androidproject.activity.me;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.base.BaseActivity;
import com.dordatec.androidproject.model.BackstagePagingParent;
import com.dordatec.androidproject.model.BindingInformation;
import com.dordatec.androidproject.model.EventLogin;
import com.dordatec.androidproject.model.User;
import com.dordatec.androidproject.net.BackstageCallback;
import com.dordatec.androidproject.net.DialogCallback;
import com.dordatec.androidproject.util.SharedUtils;
import com.dordatec.androidproject.util.SwitchUtils;
import com.dordatec.core.util.AppLogUtils;
import com.dordatec.core.util.GetDeviceId;
import com.dordatec.core.util.SystemUtils;
import com.dordatec.um.share.UShareListener;
import com.dordatec.um.share.UShareOperationType;
import com.dordatec.um.share.USharePlatformType;
import com.dordatec.um.share.UShareUtils;

import es.dmoral.toasty.Toasty;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AccountSettingsActivity extends BaseActivity implements View.OnClickListener, UShareListener {
    /**
     * Set from SharedUtils in bindData. onClick reads it only on rows whose bound flag is true,
     * and bindData sets those flags, so it has already been assigned there.
     */
    User user;
    List<BindingInformation> listBindingInformation;
    TextView tv_bind_phone, tv_bind_wexin, tv_bind_webo, tv_bind_qq;
    /**
     * Each flag is true only when the last loaded list contains an entry with the matching
     * identity code.
     */
    boolean isBindPhone, isBindWexin, isBindWebo, isBindQQ;
    /**
     * Index of the matching entry in listBindingInformation, or -1 when there is none; each is
     * read only when its flag is true.
     */
    int bindPhone = -1, bindWexin = -1, bindWebo = -1, bindQQ = -1;
    @Override
    protected int getContentView() {
        return R.layout.activity_account_settings;
    }

    @Override
    protected String getViewName() {
        return "账号设置 ";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UShareUtils.release(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UShareUtils.onActivityResult(this,requestCode, resultCode, data);
    }

    @Override
    protected void load(boolean initialize) {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        SystemUtils.setStatusBarTextColor(getWindow(), true);
        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                finish();
            }
        });
        findViewById(R.id.ll_phone_number).setOnClickListener(this);
        findViewById(R.id.ll_weixin).setOnClickListener(this);
        findViewById(R.id.ll_weibo).setOnClickListener(this);
        findViewById(R.id.ll_qq).setOnClickListener(this);

        tv_bind_phone = (TextView) findViewById(R.id.tv_bind_phone);
        tv_bind_wexin = (TextView) findViewById(R.id.tv_bind_wexin);
        tv_bind_webo = (TextView) findViewById(R.id.tv_bind_webo);
        tv_bind_qq = (TextView) findViewById(R.id.tv_bind_qq);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the labels after returning from the phone login
        // screen or any other screen.
        loadData();
    }

    private void loadData() {

        mApiUtils.userThirdInfo(new BackstageCallback<BackstagePagingParent<BindingInformation>>(this) {
            @Override
            public void onResponse(BackstagePagingParent<BindingInformation> response) {
                bindData(response.data);
            }
        });
    }

    private void bindData(List<BindingInformation> list) {
        listBindingInformation = list;
        // All flags and indices are reset first, so a binding that has disappeared from the server
        // list since the last load shows as unbound.
        isBindPhone = false;
        isBindWexin = false;
        isBindWebo = false;
        isBindQQ = false;
        bindPhone = -1;
        bindWexin = -1;
        bindWebo = -1;
        bindQQ = -1;
        // Identity codes are 1 phone, 2 WeChat, 3 Weibo and 4 QQ, the same mapping onResult uses.
        // Other codes are ignored. If a code appears twice, the later index wins.
        for (int i = 0; i < list.size(); i++) {
            switch (list.get(i).identity) {
                case 1:
                    isBindPhone = true;
                    bindPhone = i;
                    break;
                case 2:
                    tv_bind_wexin.setText("已绑定");
                    isBindWexin = true;
                    bindWexin = i;
                    break;
                case 3:
                    tv_bind_webo.setText("已绑定");
                    isBindWebo = true;
                    bindWebo = i;
                    break;
                case 4:
                    tv_bind_qq.setText("已绑定");
                    isBindQQ = true;
                    bindQQ = i;
                    break;
            }
        }
        user = SharedUtils.getUser(this);
        if (isBindPhone) {
            // For the phone entry, wbThirdId carries the phone number. It is copied into the
            // stored user and saved. For example, a list whose index 0 has identity 1 gives
            // bindPhone = 0 and userPhone = list.get(0).wbThirdId.
            user.userPhone = list.get(bindPhone).wbThirdId;
            SharedUtils.saveUser(this, user);
        }
        // These labels are set after the loop, so they decide the final text and replace anything
        // the loop set.
        tv_bind_phone.setText(isBindPhone ? user.userPhone : "绑定手机号");
        tv_bind_wexin.setText(isBindWexin ? "已绑定" : "点击绑定");
        tv_bind_webo.setText(isBindWebo ? "已绑定" : "点击绑定");
        tv_bind_qq.setText(isBindQQ ? "已绑定" : "点击绑定");
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.ll_phone_number:
                if (isBindPhone) {
                    // When a phone is bound, the bound entry is passed along with type 1;
                    // otherwise only type 1 is passed.
                    SwitchUtils.toLogin(this, 1,listBindingInformation.get(bindPhone));
                } else {
                    SwitchUtils.toLogin(this, 1);
                }
                break;
            case R.id.ll_qq:
                if (!isBindQQ) {
                    UShareUtils.login(this, USharePlatformType.QQ,this);
                } else {
                    // Unbinding sends the entry's own id, not its identity code, together with the
                    // stored user's id.
                    unBindDialog(user.userId, listBindingInformation.get(bindQQ).id, "确认解除QQ绑定");
                }
                break;
            case R.id.ll_weibo:
                if (!isBindWebo) {
                    UShareUtils.login(this, USharePlatformType.SINA,this);
                } else {
                    unBindDialog(user.userId, listBindingInformation.get(bindWebo).id, "确认解除微博绑定");
                }
                break;
            case R.id.ll_weixin:
                if (!isBindWexin) {
                    UShareUtils.login(this, USharePlatformType.WX,this);
                } else {
                    unBindDialog(user.userId, listBindingInformation.get(bindWexin).id, "确认解除微信绑定");
                }
                break;
        }
    }

    private void unBindDialog(long userId, int userInfoId, String text) {
        // setCancelable(false) and setCanceledOnTouchOutside(false) leave the two buttons as the
        // only way to close the dialog; only the positive button unbinds.
        new android.support.v7.app.AlertDialog.Builder(this)
                .setMessage(text)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        unBindUserThirdInfo(userId, userInfoId);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);
            }
        }).setCancelable(false).show().setCanceledOnTouchOutside(false);
    }
    @Override
    public void onResult(USharePlatformType shareMedia, UShareOperationType type, String code, String openId, String data) {
        // Maps the login platform back to the identity code used by bindData (QQ 4, WX 2, SINA 3);
        // any other platform is ignored and nothing is sent.
        switch (shareMedia) {
            case QQ:
                bindUserThirdInfo(4, openId, code,data);
                break;
            case WX:
                bindUserThirdInfo(2, openId, code,data);
                break;
            case SINA:
                bindUserThirdInfo(3, openId, code,data);
                break;
        }
    }



    private void bindUserThirdInfo(int identity, String openId, String code, String data) {
        AppLogUtils.e("onComplete:" + openId);
        // Device details go with the bind request: the build version as a string, the model as
        // brand followed by device name, and the device id.
        int deviceBuildVersion = SystemUtils.getDeviceBuildVersion() ;
        String deviceModel = SystemUtils.getDeviceBrand() +  SystemUtils.getDeviceName();
        DialogCallback callback = new DialogCallback<User>(this, true,false) {
            @Override
            public void onResponse(User user) {
                // A non-null user becomes the stored current user, EventLogin(true) is posted, and
                // the push alias and analytics identity are set from it.
                if (user != null) {
                    AppLogUtils.e("绑定成功");
                    SharedUtils.saveUser(mContext, user);
                    EventBus.getDefault().post(new EventLogin(true));
                    // The alias is the decimal user id without its first three characters; for
                    // example, userId 1234567 gives "4567".
                    String tagStr=String.valueOf(user.userId).substring(3);
                    JPushInterface.setAlias(AccountSettingsActivity.this,1,tagStr);
                    GrowingIO.getInstance().setUserId(String.valueOf(user.userId));
                    GrowingIO.getInstance().setPeopleVariable("user_name",user.userNickname);
                }
                // The list reloads whether or not a user came back, so the labels match the server
                // in both cases.
                loadData();
            }

            @Override
            public void onFailure(boolean justShowTaost) {
                super.onFailure(justShowTaost);
                AppLogUtils.e("绑定失败");

            }


        };
        mApiUtils.bindUserThirdInfo(identity, openId, code,data,String.valueOf(deviceBuildVersion), deviceModel, GetDeviceId.getDeviceId(this),callback);
    }

    private void unBindUserThirdInfo(long userId, int userInfoId) {

        // After a successful unbind, a success toast appears and loadData runs again; the entry is
        // then missing from the list, so bindData marks it unbound.
        mApiUtils.unBindUserThirdInfo(userId, userInfoId, new DialogCallback<Object>(this, true) {
            @Override
            public void onResponse(Object o) {
                Toast toast = Toasty.success(AccountSettingsActivity.this, "解绑成功", Toast.LENGTH_SHORT,false);
                toast.show();
                VdsAgent.showToast(toast);
                loadData();

            }
        });
    }

}
