/*
 * Drives the personal-center screen: it shows the stored user's avatar, nickname and app version,
 * lists which phone and third-party accounts are bound, and sends each tapped row to a screen, a
 * dialog or a server call. On each resume, loadData fetches the binding list and bindData rebuilds
 * the bind flags, list indexes and labels. The click handlers then read those fields to choose
 * between binding, rebinding and unbinding. A new avatar passes through the permission check, the
 * image picker and onActivityResult before upload. A successful avatar, nickname or binding change
 * saves the user locally and posts a login event, and binding changes also reload the list.
 */
package com.dordatec.androidproject.activity.me;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.growingio.android.sdk.collection.GrowingIO;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.activity.SplashActivity;
import com.dordatec.androidproject.base.BaseActivity;
import com.dordatec.androidproject.model.BackstagePagingParent;
import com.dordatec.androidproject.model.BindingInformation;
import com.dordatec.androidproject.model.EventLogin;
import com.dordatec.androidproject.model.Share;
import com.dordatec.androidproject.model.User;
import com.dordatec.androidproject.net.BackstageCallback;
import com.dordatec.androidproject.net.DialogCallback;
import com.dordatec.androidproject.util.LoginUtils;
import com.dordatec.androidproject.util.SharedUtils;
import com.dordatec.androidproject.util.SwitchUtils;
import com.dordatec.core.model.ImageItem;
import com.dordatec.core.util.AppLogUtils;
import com.dordatec.core.util.AppMarketUtils;
import com.dordatec.core.util.BaseSwitchUtils;
import com.dordatec.core.util.GetDeviceId;
import com.dordatec.core.util.GlideUtils;
import com.dordatec.core.util.PermissionUtils;
import com.dordatec.core.util.SystemUtils;
import com.dordatec.um.share.UShareListener;
import com.dordatec.um.share.UShareOperationType;
import com.dordatec.um.share.USharePlatformType;
import com.dordatec.um.share.UShareUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Listens to clicks on its own rows, and to share results so that a third-party login started here
 * reports back through onResult.
 */
public class UserCenterActivity extends BaseActivity implements  View.OnClickListener, UShareListener {
    CircleImageView mImageView;
    TextView mNicknameView;
    TextView iv_version_number;
    /**
     * Set only in bindData, not in init, which uses a local of the same name; the unbind branches
     * read its userId.
     */
    User user;
    TextView tv_bind,tv_bind_phone, tv_bind_wexin, tv_bind_webo, tv_bind_qq;
    /**
     * Each flag is true when the last fetched binding list holds an entry with that identity: 1
     * phone, 2 WX, 3 SINA, 4 QQ.
     */
    boolean isBindPhone, isBindWexin, isBindWebo, isBindQQ;
    List<BindingInformation> listBindingInformation;
    /**
     * Index into listBindingInformation of the bound entry for each identity, or -1 when absent;
     * read only while the matching isBind flag is true.
     */
    int bindPhone = -1, bindWexin = -1, bindWebo = -1, bindQQ = -1;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the share helper's hold on this activity when the screen goes away.
        UShareUtils.release(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the share helper first, so third-party login callbacks
        // complete whatever the request code.
        UShareUtils.onActivityResult(this, requestCode, resultCode, data);
        if (requestCode == SwitchUtils.REQUEST_CODE_IMAGE_PICKER && resultCode == RESULT_OK) {
            // The picker returns its selection inside a bundle under "data"; only the first picked
            // item is uploaded.
            Bundle b = data.getBundleExtra("data");
            ArrayList<ImageItem> resultList = b.getParcelableArrayList("image_item_list");
            ImageItem imageItem = resultList.get(0);
            updateImage(imageItem);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the bindings after returning from the login, rebind
        // or third-party screens.
        loadData();
    }

    private void loadData() {
        // Only the data list of the paging wrapper is handed on; paging fields are ignored.
        mApiUtils.userThirdInfo(new BackstageCallback<BackstagePagingParent<BindingInformation>>(this) {
            @Override
            public void onResponse( BackstagePagingParent<BindingInformation> data) {
                bindData(data.data);
            }
        });
    }

    /**
     * Flags and indexes are reset before the scan because the list can shrink after an unbind. If
     * an identity appears twice, the later index wins, and unknown identities are skipped.
     * Example: entries [identity 2, identity 1] give bindWexin 0 and bindPhone 1, while QQ and
     * SINA stay unbound at -1.
     */
    private void bindData(List<BindingInformation> listBindingInformation) {
        this.listBindingInformation=listBindingInformation;
        isBindPhone = false;
        isBindWexin = false;
        isBindWebo = false;
        isBindQQ=false;
        bindPhone=-1;
        bindWexin=-1;
        bindWebo=-1;
        bindQQ=-1;
        for (int i = 0;i<listBindingInformation.size(); i++) {
            switch (listBindingInformation.get(i).identity){
                case 1:
                    isBindPhone=true;
                    bindPhone=i;
                    break;
                case 2:
                    tv_bind_wexin.setText("已绑定");
                    isBindWexin=true;
                    bindWexin=i;
                    break;
                case 3:
                    tv_bind_webo.setText("已绑定");
                    isBindWebo=true;
                    bindWebo=i;
                    break;
                case 4:
                    tv_bind_qq.setText("已绑定");
                    isBindQQ=true;
                    bindQQ=i;
                    break;
            }
        }
        // For a phone binding, the entry's wbThirdId carries the phone number, which is copied
        // into the stored user and saved so later reads of the user see it.
        user=SharedUtils.getUser(this);
        if(isBindPhone){
            user.userPhone=listBindingInformation.get(bindPhone).wbThirdId;
            SharedUtils.saveUser(UserCenterActivity.this,user);
        }

            // Bound state shows the number with a change-number button; unbound state shows a red
            // first-bind reward hint and a dark bind button.
            if (isBindPhone) {
            tv_bind_phone.setText("已绑定 " + user.userPhone);
            tv_bind_phone.setTextColor(ContextCompat.getColor(this, R.color.tc_minor));
            tv_bind.setText("更换号码");
            tv_bind.setTextColor(ContextCompat.getColor(this, R.color.tc_main));
            tv_bind.setBackgroundResource(R.drawable.bg_oval_gray_fives);
        } else  {
            tv_bind_phone.setText("首次绑定手机号，可获10积分");
            tv_bind_phone.setTextColor(ContextCompat.getColor(this, R.color.arshise_red));
            tv_bind.setText("点击绑定");
            tv_bind.setTextColor( ContextCompat.getColor(this, R.color.white));
            tv_bind.setBackgroundResource(R.drawable.bg_oval_black_fives);
        }
        // Each third-party row gets the bound label in the minor color or the click-to-bind label
        // in the main color.
        tv_bind_wexin.setText(isBindWexin?"已绑定":"点击绑定");
        tv_bind_wexin.setTextColor(isBindWexin?ContextCompat.getColor(this, R.color.tc_minor):ContextCompat.getColor(this, R.color.tc_main));
        tv_bind_webo.setText(isBindWebo?"已绑定":"点击绑定");
        tv_bind_webo.setTextColor(isBindWebo?ContextCompat.getColor(this, R.color.tc_minor):ContextCompat.getColor(this, R.color.tc_main));
        tv_bind_qq.setText(isBindQQ?"已绑定":"点击绑定");
        tv_bind_qq.setTextColor(isBindQQ?ContextCompat.getColor(this, R.color.tc_minor):ContextCompat.getColor(this, R.color.tc_main));
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        SystemUtils.setStatusBarTextColor(getWindow(), true);
        mImageView = (CircleImageView) findViewById(R.id.image);
        mNicknameView = (TextView) findViewById(R.id.nickname);
        iv_version_number = (TextView) findViewById(R.id.iv_version_number);
        // Shows the build version prefixed with "V".
        iv_version_number.setText("V" + SystemUtils.getAppBuildVersion(this));

        findViewById(R.id.image_parent).setOnClickListener(this);
        findViewById(R.id.nickname_parent).setOnClickListener(this);

        findViewById(R.id.ll_sign_out).setOnClickListener(this);
        findViewById(R.id.ib_back).setOnClickListener(this);
        findViewById(R.id.ll_shipping_addresse).setOnClickListener(this);
        findViewById(R.id.ll_my_like).setOnClickListener(this);

        findViewById(R.id.ll_user_protocol).setOnClickListener(this);

        findViewById(R.id.ll_phone_number).setOnClickListener(this);
        findViewById(R.id.ll_weixin).setOnClickListener(this);
        findViewById(R.id.ll_weibo).setOnClickListener(this);
        findViewById(R.id.ll_qq).setOnClickListener(this);

        findViewById(R.id.ll_about).setOnClickListener(this);
        findViewById(R.id.ll_good).setOnClickListener(this);
        findViewById(R.id.ll_comments).setOnClickListener(this);

        findViewById(R.id.ll_privacy_statement).setOnClickListener(this);
        findViewById(R.id.ll_share).setOnClickListener(this);

        tv_bind_phone = (TextView) findViewById(R.id.tv_bind_phone);
        tv_bind = (TextView) findViewById(R.id.tv_bind);
        tv_bind.setOnClickListener(this);
        tv_bind_wexin = (TextView) findViewById(R.id.tv_bind_wexin);
        tv_bind_webo = (TextView) findViewById(R.id.tv_bind_webo);
        tv_bind_qq = (TextView) findViewById(R.id.tv_bind_qq);
        // Avatar and nickname come from local storage at once, before any network call.
        User user=SharedUtils.getUser(this);
        GlideUtils.displayNormalImage(user.userImage, mImageView);
        mNicknameView.setText(user.userNickname);
    }

    @Override
    public void onClick(View v) {
        // Without a stored token, only the rate, share, back and about rows pass through. Any
        // other tap opens login instead, and a successful login reloads the bindings.
        if (TextUtils.isEmpty(SharedUtils.getUser(this).userToken) && v.getId() != R.id.ll_good && v.getId() != R.id.ll_share && v.getId() != R.id.ib_back&& v.getId() != R.id.ll_about) {
            SwitchUtils.toLoginWithIntercept(this, new LoginUtils.OnLoginListener() {
                @Override
                public void onResult() {
                    loadData();
                }
            });
            return;
        }

        switch(v.getId ()){
            case R.id.ib_back:
                finish();
                break;
            case R.id.image_parent:
                checkPermission();
                break;
            case R.id.nickname_parent:
                showUpdateDialog();
                break;
            case R.id.ll_sign_out:
                // Sign-out clears the stored user, posts a logged-out event, then opens the main
                // screen with argument 3.
                SharedUtils.removeUser(this);
                EventBus.getDefault().post(new EventLogin(false));
                SwitchUtils.toMain(this,3);
                break;

            case R.id.ll_shipping_addresse:
                SwitchUtils.toAddress(this);

                break;

            case R.id.ll_my_like:
                SwitchUtils.toLikeColor(this);
                break;
            case R.id.ll_user_protocol:
                SwitchUtils.toWebViewIncludeBarActivity(this, "用户协议", SharedUtils.getUserAgreement(this));
                break;
            case R.id.ll_phone_number:
            case R.id.tv_bind:
                // Both the row and its button open login with 1; when a phone is bound, that bound
                // entry is passed as well.
                if(isBindPhone){
                    SwitchUtils.toLogin(this,1,listBindingInformation.get(bindPhone));
                }else {
                    SwitchUtils.toLogin(this,1);
                }
                break;

            case R.id.ll_weixin:
                // Third-party rows check in order: no bound phone shows a toast, an unbound
                // platform starts its login (answered in onResult), and a bound one asks to
                // confirm the unbind by that entry's id.
                if (!isBindPhone) {
                    Toasty.success(this, "请先绑定手机再解绑第三方登录", Toast.LENGTH_SHORT, false).show();
                } else if (!isBindWexin) {
                    UShareUtils.login(this, USharePlatformType.WX, this);
                } else {
                    unBindDialog(user.userId,listBindingInformation.get(bindWexin).id,"确认解除微信绑定");
                }
                break;
            case R.id.ll_weibo:
                if (!isBindPhone) {
                    Toasty.success(this, "请先绑定手机再解绑第三方登录", Toast.LENGTH_SHORT, false).show();
                } else if (!isBindWebo) {
                    UShareUtils.login(this, USharePlatformType.SINA, this);
                } else {
                    unBindDialog(user.userId,listBindingInformation.get(bindWebo).id,"确认解除微博绑定");
                }
                break;
            case R.id.ll_qq:
                if (!isBindPhone) {
                    Toasty.success(this, "请先绑定手机再解绑第三方登录", Toast.LENGTH_SHORT, false).show();
                } else if (!isBindQQ) {
                    UShareUtils.login(this, USharePlatformType.QQ, this);
                } else {
                    unBindDialog(user.userId,listBindingInformation.get(bindQQ).id,"确认解除QQ绑定");
                }
                break;

            case R.id.ll_about:
                SwitchUtils.toAbourApp(this);
                break;
            case R.id.ll_good:
                AppMarketUtils.gotoMarket(this);
                break;
            case R.id.ll_comments:
                SwitchUtils.toCommentsActivity(this,2,0);
                break;

            case R.id.ll_privacy_statement:
                SwitchUtils.toWebViewIncludeBarActivity(this, "隐私声明", SharedUtils.getUserPrivacyStatement(this));
                break;

            case R.id.ll_share:
                // Share text, image and link come from the locally stored share settings.
                Share share=SharedUtils.getShare(this);
                UShareUtils.shareEventDialog(this, share.shareTitle, share.shareDescribe, share.shareImage, share.shareUrl);
                break;
        }
    }
    /**
     * The positive button is given a null listener and replaced in onShow, because a builder
     * listener would always dismiss the dialog. Overriding it after show lets an empty nickname
     * leave the dialog open.
     */
    private void showUpdateDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_update_nickname, null);
        EditText nicknameView = (EditText) view.findViewById(R.id.nickname);
        final AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setView(view)
                .setMessage("修改昵称")
                .setPositiveButton("确定", null)
                .setNegativeButton("取消", null)
                .create();
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Input is trimmed, so a nickname of only spaces counts as empty.
                        String nickname = nicknameView.getText().toString().trim();
                        if (TextUtils.isEmpty(nickname)) {
                            Toasty.success(UserCenterActivity.this, "请输入新的昵称", Toast.LENGTH_SHORT, false).show();
                        } else {
                            // The keyboard is hidden before the dialog is dismissed, while the
                            // edit field is still attached.
                            SystemUtils.hideSoftKeyboard(UserCenterActivity.this, nicknameView);
                            alertDialog.dismiss();
                            updateNickname(nickname);
                        }
                    }
                });
            }
        });
        alertDialog.show();
        // Taps outside the dialog do not close it; only the two buttons do.
        alertDialog.setCanceledOnTouchOutside(false);
    }

    private void updateImage(ImageItem imageItem) {
        // The server answers with the new image URL. It is shown at once, written into the stored
        // user, and announced with a logged-in event so that other screens can refresh.
        mApiUtils.updateImage(imageItem, new DialogCallback<String>(this, true, false) {
            @Override
            public void onResponse(String imageUrl) {
                GlideUtils.displayNormalImage(imageUrl, mImageView);
                User user = SharedUtils.getUser(UserCenterActivity.this);
                user.userImage = imageUrl;
                SharedUtils.saveUser(UserCenterActivity.this, user);
                EventBus.getDefault().post(new EventLogin(true));
            }
        });
    }

    private void updateNickname(final String nickname) {
        // The label shows the value the user entered, not a value echoed by the server, once the
        // call succeeds.
        mApiUtils.updateNickname(nickname, new DialogCallback<Object>(this, true, false) {
            @Override
            public void onResponse(Object o) {
                mNicknameView.setText(nickname);
                User user = SharedUtils.getUser(UserCenterActivity.this);
                user.userNickname = nickname;
                SharedUtils.saveUser(UserCenterActivity.this, user);
                EventBus.getDefault().post(new EventLogin(true));
            }
        });
    }

    /**
     * Only the positive button triggers the unbind; the negative one just closes, and the dialog
     * cannot be cancelled by back or outside taps.
     */
    private void unBindDialog(final long userId,final int userInfoId,String message) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        unBindUserThirdInfo(userId,userInfoId);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setCancelable(false)
                .show()
                .setCanceledOnTouchOutside(false);
    }


    @Override
    public void onResult(USharePlatformType platform, UShareOperationType operationType, String postCode, String unionId, String authorizedId) {
        // Platform results map to the same identity codes bindData reads: SINA 3, QQ 4, WX 2.
        // Other platforms are ignored, and postCode is sent where the call takes an access token.
        switch (platform){
            case SINA:
                bindUserThirdInfo(3,unionId,postCode,authorizedId);
                break;
            case QQ:
                bindUserThirdInfo(4, unionId,postCode,authorizedId);
                break;
            case WX:
                bindUserThirdInfo(2,unionId,postCode,authorizedId);
                break;

        }
    }

    /**
     * Alongside the platform ids, the request sends the OS build version as text, the device brand
     * joined to the device name, and the device id.
     */
    private void bindUserThirdInfo(int identity,String unionId, String accessToke, String yyyUnionId) {
        AppLogUtils.e("onComplete:" + unionId);
        int osVersion = SystemUtils.getDeviceBuildVersion();
        String brand = SystemUtils.getDeviceBrand() + SystemUtils.getDeviceName();
        DialogCallback callback = new DialogCallback<User>(this, true, false) {
            @Override
            public void onResponse(User user) {
                // A returned user replaces the stored one. The push alias is the userId text
                // without its first three characters, so userId 12345678 gives alias "45678". The
                // analytics user id and name are set as well.
                if (user != null) {
                    AppLogUtils.e("绑定成功");
                    SharedUtils.saveUser(mContext, user);
                    EventBus.getDefault().post(new EventLogin(true));
                    String alias = String.valueOf(user.userId).substring(3);
                    JPushInterface.setAlias(UserCenterActivity.this, 1, alias);
                    GrowingIO.getInstance().setUserId(String.valueOf(user.userId));
                    GrowingIO.getInstance().setPeopleVariable("user_name", user.userNickname);

                }
                // The binding list is reloaded even when no user came back, so the labels reflect
                // the server's current state.
                loadData();
            }

            @Override
            public void onFailure(boolean complete) {
                // Failure keeps the base callback's handling and only adds a log line; the labels
                // are not reloaded.
                super.onFailure(complete);
                AppLogUtils.e("绑定失败");
            }
        };

        mApiUtils.bindUserThirdInfo(identity,unionId, accessToke,yyyUnionId,String.valueOf(osVersion), brand, GetDeviceId.getDeviceId(this), callback);

    }


    /**
     * 解绑第三方账号
     *
     * @param userId
     * @param userInfoId
     */
    private void unBindUserThirdInfo(long userId, int userInfoId) {
        // On success a toast is shown and the list is reloaded, which resets the flags and indexes
        // for the removed entry.
        mApiUtils.unBindUserThirdInfo(userId, userInfoId, new DialogCallback<Object>(UserCenterActivity.this, true) {

            @Override
            public void onResponse(Object o) {
                Toasty.success(UserCenterActivity.this, "解绑成功", Toast.LENGTH_SHORT, false).show();
                loadData();
            }
        });
    }


    /**
     * Opens the image picker with the request code that onActivityResult matches before uploading.
     */
    private void toTestColor() {
        SwitchUtils.toImagePicker(this, false, true, true, 1, SwitchUtils.REQUEST_CODE_IMAGE_PICKER);
    }

    private void checkPermission() {
        // Granted opens the picker, denied asks the system again, and DENIED_TOO sends the user to
        // the settings prompt instead.
        switch (PermissionUtils.checkPermissionList(this, SplashActivity.PERMISSION_LIST)) {
            case GRANTED:
                toTestColor();
                break;
            case DENIED:
                ActivityCompat.requestPermissions(this, SplashActivity.PERMISSION_LIST, BaseSwitchUtils.REQUEST_CODE_PERMISSION);
                break;
            case DENIED_TOO:
                toSetting();
                break;
        }
    }

    /**
     * Explains that storage, camera and microphone access are needed; the positive button opens
     * the system settings page for this package.
     */
    private void toSetting() {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(getString(R.string.app_name) + " 需要" + "\n" +
                        "读写手机存储" + "\n" +
                        "访问手机相机" + "\n" +
                        "访问麦克风设备" + "\n" +
                        "否则会影响绝大部分功能使用, 请到 \"应用信息 -> 权限\" 中设置!")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        BaseSwitchUtils.toSystemAppSetting(UserCenterActivity.this, getPackageName());
                    }
                })
                .setNegativeButton("暂不设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setCancelable(false)
                .show()
                .setCanceledOnTouchOutside(false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes are passed to the parent only; here a passing grant result opens the
        // picker and any other result shows the settings prompt.
        if (requestCode == BaseSwitchUtils.REQUEST_CODE_PERMISSION) {
            boolean result = PermissionUtils.checkPermissionResult(grantResults);
            if (result) {//成功获取权限
                toTestColor();
            } else {//权限获取失败
                toSetting();
            }
        }
    }


    @Override
    protected String getViewName() {
        // Screen name is the class name plus a personal-center suffix.
        return getClass().getSimpleName() + "-个人中心";
    }

    /**
     * Empty: this screen loads its data through loadData in onResume.
     */
    @Override
    protected void load(boolean refresh) {

    }

    @Override
    protected int getContentView() {
        // Layout that holds every view id looked up in init.
        return R.layout.activity_user_center;
    }
}
