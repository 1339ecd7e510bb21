/*
 * Acts as a pass-through launch screen: on creation it initialises one-click login, opens the main
 * page and finishes itself. PERMISSION_LIST is public and is not read anywhere in this class.
 */
package com.dordatec.androidproject.activity;

import android.Manifest;
import android.os.Bundle;

import com.dordatec.androidproject.app.UActivity;
import com.dordatec.androidproject.util.OneClickLoginUtils;
import com.dordatec.androidproject.util.SwitchUtils;

/**
 * 启动页
 */
public class SplashActivity extends UActivity {

    /**
     * 拍照、相册、录像所需权限（存储、相机、麦克风）
     */
    public static final String[] PERMISSION_LIST = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO};

    @Override
    protected String getViewName() {
        return this.getClass().getSimpleName() + "-启动页";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化一键登录（环境检查；退出登录后由 SharedUtils.removeUser 重新初始化）
        OneClickLoginUtils.newInstance().init(1, this);
        // 进入首页：不绑定手机，非网页唤起
        SwitchUtils.toMain(this, 0, false, 0);
        // Finishing right after opening the main page takes this screen off the back stack, so
        // pressing back there does not return here.
        finish();
    }
}
