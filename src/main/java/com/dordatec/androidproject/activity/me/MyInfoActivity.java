/*
 * Shows the signed-in user's avatar and nickname, taken from the user stored through SharedUtils,
 * and sends taps to the photo detail, nickname editor, QR-code screen or back. The user field is
 * shared state: init, onResume and the upload callback each reload it from storage. When an
 * image-picker result arrives, onActivityResult passes the first picked item to updateImage.
 * updateImage uploads it, shows the returned path, saves that path into the stored user and posts
 * an EventLogin. The permission helpers check the list shared with SplashActivity and then request
 * it, open the picker, or offer the system settings.
 */
package com.dordatec.androidproject.activity.me;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.activity.SplashActivity;
import com.dordatec.androidproject.base.BaseActivity;
import com.dordatec.androidproject.model.EventLogin;
import com.dordatec.androidproject.model.User;
import com.dordatec.androidproject.net.DialogCallback;
import com.dordatec.androidproject.util.SharedUtils;
import com.dordatec.androidproject.util.SwitchUtils;
import com.dordatec.core.model.ImageItem;
import com.dordatec.core.model.Photo;
import com.dordatec.core.util.BaseSwitchUtils;
import com.dordatec.core.util.GlideUtils;
import com.dordatec.core.util.PermissionUtils;
import com.dordatec.core.util.SystemUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyInfoActivity extends BaseActivity implements View.OnClickListener {

    CircleImageView mImageView;
    TextView mNicknameView;
    /**
     * Cached copy of the stored user; other screens may save changes, so it is reloaded rather
     * than kept across resumes.
     */
    User user;
    /**
     * Nothing is fetched here; everything this screen shows comes from SharedUtils.
     */
    @Override
    protected void load(boolean showDialog) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful picker result is handled, so a cancelled pick leaves the avatar
        // unchanged.
        if (requestCode == SwitchUtils.REQUEST_CODE_IMAGE_PICKER && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getBundleExtra("data");

            List<ImageItem> imageItemList = bundle.getParcelableArrayList("image_item_list");
            // Only the first picked item is uploaded; any further items in the list are ignored.
            ImageItem imageItem = imageItemList.get(0);
            updateImage(imageItem);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        user = SharedUtils.getUser(this);
        // Reloaded on every resume so a nickname saved by the nickname screen shows on return; the
        // stored user must not be null, since it is dereferenced directly.
        mNicknameView.setText(user.userNickname);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        SystemUtils.setStatusBarTextColor(getWindow(), true);
        mImageView = findViewById(R.id.image);
        mNicknameView = findViewById(R.id.nickname);
        findViewById(R.id.image_parent).setOnClickListener(this);
        findViewById(R.id.nickname_parent).setOnClickListener(this);
        findViewById(R.id.ll_rq_code).setOnClickListener(this);
        findViewById(R.id.ib_back).setOnClickListener(this);
        //我的资料
        user = SharedUtils.getUser(MyInfoActivity.this);
        // The avatar is drawn only here and in the upload callback, not on resume.
        GlideUtils.displayNormalImage(user.userImage, mImageView);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.image_parent:
                // A null user makes the avatar tap do nothing.
                if (user != null) {
                    // A null or empty userImage becomes an empty string, so the Photo never gets a
                    // null path.
                    String image = "";
                    if (!TextUtils.isEmpty(user.userImage)) {
                        image = user.userImage;
                    }
                    // The avatar's on-screen position and size go to the detail screen with a
                    // one-item list, index 0 and the update request code.
                    int[] location = new int[2];
                    mImageView.getLocationOnScreen(location);

                    ArrayList<Photo> imagePathList = new ArrayList<>();
                    imagePathList.add(new Photo(image, image));
                    SwitchUtils.toPhotoDetail(this, 0, imagePathList,
                            location, mImageView.getWidth(), mImageView.getHeight(), 1, BaseSwitchUtils.REQUEST_CODE_IMAGE_UPDATE);
                }
                break;
            case R.id.nickname_parent:
                SwitchUtils.toUpdateNickName(MyInfoActivity.this);
                break;
            case R.id.ll_rq_code:
                SwitchUtils.toMyQRCode(MyInfoActivity.this, user);
                break;
            default:
                break;
        }
    }

    private void updateImage(ImageItem imageItem) {
        // onResponse receives the path of the uploaded image as a String.
        mApiUtils.updateImage(imageItem, new DialogCallback<String>(MyInfoActivity.this, true, false) {
            @Override
            public void onResponse(String imagePath) {
                GlideUtils.displayNormalImage(imagePath, mImageView);
                // Reloads the stored user before changing userImage, so fields saved elsewhere
                // since init are not overwritten with stale values from the cached copy.
                user = SharedUtils.getUser(MyInfoActivity.this);
                user.userImage = imagePath;
                SharedUtils.saveUser(MyInfoActivity.this, user);
                // Posted only after the save, so EventLogin subscribers that read the stored user
                // see the new image.
                EventBus.getDefault().post(new EventLogin(true));
            }
        });
    }

    private void toTestColor() {
        // Uses the picker request code that onActivityResult checks, so the chosen image reaches
        // updateImage.
        SwitchUtils.toImagePicker(this, false, true, true, 1, SwitchUtils.REQUEST_CODE_IMAGE_PICKER);
    }

    private void checkPermission() {
        // Three outcomes: some permissions missing, so ask; missing with "don't ask again", so
        // only settings can help; all granted, so open the picker.
        switch (PermissionUtils.checkPermissionList(this, SplashActivity.PERMISSION_LIST)) {
            case DENIED://检查到权限没有全部通过：请求权限
                ActivityCompat.requestPermissions(this, SplashActivity.PERMISSION_LIST, BaseSwitchUtils.REQUEST_CODE_PERMISSION);
                break;
            case DENIED_TOO://检查到权限没有全部通过,并且用户点击了不再提示, 1、提示去设置页面重设
                toSetting();
                break;
            case GRANTED://检查到权限都拥有了，打开图片选择
                toTestColor();
                break;
        }
    }

    private void toSetting() {
        // The dialog can't be dismissed by back or an outside touch; only "去设置", which opens this
        // app's system settings page, or "暂不设置" closes it.
        new AlertDialog.Builder(this).setTitle("提示").setMessage(getString(R.string.app_name)
                + " 需要\n读写手机存储\n访问手机相机\n访问麦克风设备\n否则会影响绝大部分功能使用, 请到 \"应用信息 -> 权限\" 中设置!")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        BaseSwitchUtils.toSystemAppSetting(MyInfoActivity.this, getPackageName());
                    }
                })
                .setNegativeButton("暂不设置", new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                    }
                })
                .setCancelable(false)
                .show()
                .setCanceledOnTouchOutside(false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the permission request code is handled; if any result is a denial, the settings
        // dialog shows at once.
        switch (requestCode) {
            //用户点击确定和取消后的操作
            case BaseSwitchUtils.REQUEST_CODE_PERMISSION:
                if (PermissionUtils.checkPermissionResult(grantResults)) {
                    toTestColor();
                } else {
                    toSetting();
                }
                break;
        }
    }

    @Override
    protected String getViewName() {
        // Gives a name such as "MyInfoActivity-个人资料".
        return getClass().getSimpleName() + "-个人资料";
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_my_info;
    }
}
