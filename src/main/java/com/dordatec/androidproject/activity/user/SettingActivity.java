/*
 * Settings screen that loads the stored UserInfoVo into the phone-binding texts and two visibility
 * switches, and also shows the version name. Each switch change sends a request whose response
 * sets the stored flag. Taps all go through onViewClicked, which opens other screens, shows the
 * logout dialog, clears files, checks for a newer version or starts the phone binding flow. That
 * flow returns through onActivityResult with request code 18. userInfoVo is the one in-memory
 * copy, and every change to it is followed by UserInfoVo.saveFile.
 */
package com.dordatec.androidproject.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.activity.BaseActivity;
import com.dordatec.androidproject.bean.UserInfoVo;
import com.dordatec.androidproject.constant.MyConfig;
import com.dordatec.androidproject.net.DialogHttpAction;
import com.dordatec.androidproject.net.HttpUtil;
import com.dordatec.androidproject.net.NewAPI;
import com.dordatec.androidproject.service.DownLoadAPKService;
import com.dordatec.androidproject.utils.AddViewUtil;
import com.dordatec.androidproject.utils.AppUtils;
import com.dordatec.androidproject.utils.DataCleanManager;
import com.dordatec.androidproject.utils.StatusBarUtil;
import com.dordatec.androidproject.view.LogoutDialog;
import com.dordatec.androidproject.view.MyDialog;
import com.suke.widget.SwitchButton;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.title_mid)
    TextView titleMid;
    @BindView(R.id.toggleButton1)
    SwitchButton toggleButton1;
    @BindView(R.id.toggleButton2)
    SwitchButton toggleButton2;
    @BindView(R.id.tv_version_code)
    TextView tvVersionCode;
    @BindView(R.id.tv_goto_bind_mobile)
    TextView tvBind;
    @BindView(R.id.tv_bdsj_text)
    TextView tvBdsjText;
    @BindView(R.id.tv_wddr_count)
    TextView tvWddrCount;
    @BindView(R.id.tv_hmd_count)
    TextView tvHmdCount;
    @BindView(R.id.tv_qsdj_count)
    TextView tvQsdjCount;
    @BindView(R.id.tv_cache_size)
    TextView tvCacheSize;
    /**
     * Built once in onCreate and shown from the logout tap, with its listener already set.
     */
    private LogoutDialog logoutDialog;
    /**
     * Loaded in onCreate, then changed by onActivityResult and the switch responses, each of which
     * saves it again.
     */
    private UserInfoVo userInfoVo;
    @BindView(R.id.view_add)
    View viewAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar2Black(this);
        setContentView(R.layout.activity_setting);
        // Must follow setContentView, because binding searches the window's decor view for the
        // ids.
        ButterKnife.bind(this);
        AddViewUtil.doAdd(viewAdd,this);
        titleMid.setText("设置");
        userInfoVo = UserInfoVo.getFile(this);
        tvVersionCode.setText("V " + AppUtils.getVersionName(this));
        // Only the exact value "0" counts as unbound. A null or any other value shows the bound
        // texts, since TextUtils.equals accepts null.
        if (TextUtils.equals(userInfoVo.bindPhone, "0")) {//没绑定手机
            tvBind.setText("绑定手机");
            tvBdsjText.setText("暂未绑定手机");
        } else {
            tvBdsjText.setText("已绑定手机");
            tvBind.setText("解绑手机");
        }
        logoutDialog = new LogoutDialog();
        // Only a confirmed logout clears the stored user and closes the screen. Otherwise nothing
        // changes.
        logoutDialog.setLogoutDialogOnClickListener(new LogoutDialog.LogoutDialogOnClickListener() {
            @Override
            public void onItemSelect(boolean isLogout) {
                if (isLogout) {
                    UserInfoVo.logOut(SettingActivity.this);
                    finish();
                }
            }
        });
        // Runs after userInfoVo is loaded, because initToggle reads its flags.
        initToggle();
    }

    private void initToggle() {
        // Only "1" turns a switch on. A null or any other value leaves it off.
        if (TextUtils.equals(userInfoVo.openCabinet, "1")) {
            toggleButton1.setChecked(true);
        } else {
            toggleButton1.setChecked(false);
        }
        if (TextUtils.equals(userInfoVo.openShop, "1")) {
            toggleButton2.setChecked(true);
        } else {
            toggleButton2.setChecked(false);
        }
        // The listeners are attached after the initial setChecked calls, so showing the stored
        // state sends no request. isChecked is not used: the request carries only the token, and
        // the response's data decides the stored flag.
        toggleButton1.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                openMySark();
            }
        });
        toggleButton2.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                openMyStore();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 18 is the request code that onViewClicked uses to start UnBindMobileActivity. Results
        // with other codes, or not RESULT_OK, are ignored.
        if (resultCode == RESULT_OK && requestCode == 18) {
            // A true bindOk extra marks the phone as bound. A false or missing extra marks it
            // unbound. Both branches save the new state.
            if (data.getBooleanExtra("bindOk", false)) {
                tvBind.setText("解绑手机");
                userInfoVo.bindPhone = "1";
                tvBdsjText.setText("已绑定手机");
            } else {
                tvBind.setText("绑定手机");
                userInfoVo.bindPhone = "0";
                tvBdsjText.setText("暂未绑定手机");
            }
            UserInfoVo.saveFile(this, userInfoVo);
        }
    }


    /**
     * All ten listed ids share this handler, which branches on the tapped view's id.
     */
    @OnClick({R.id.tv_logout, R.id.title_left, R.id.tv_goto_bind_mobile, R.id.rl_clear_cache, R.id.rl_check_newVersion, R.id.rl_wddr, R.id.rl_hmd, R.id.rl_qsdj, R.id.rl_sjdz, R.id.rl_about_us})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.tv_logout:
                logoutDialog.show(getSupportFragmentManager(), "logoutDialog");
                break;
            case R.id.rl_about_us:
                gotoActivity(AboutUsActivity.class);
                break;
            case R.id.rl_hmd:
                gotoActivity(Block2WhiteListActivity.class);
                break;
            case R.id.rl_sjdz:
                gotoActivity(MyAddressActivity.class);
                break;
            case R.id.rl_wddr:
                gotoActivity(MyPublishActivity.class);
                break;
            case R.id.rl_check_newVersion:
                checkVersion();
                break;
            case R.id.rl_qsdj:
                gotoActivity(QSDJActivity.class);
                break;
            case R.id.rl_clear_cache:
                startProgressDialog();
                // Removes only the direct entries of ROOT_DIR (see deleteFilesByDirectory) and
                // then the internal cache. The toast then shows whatever the delete calls
                // returned.
                deleteFilesByDirectory(new File(MyConfig.ROOT_DIR));
                DataCleanManager.cleanInternalCache(this);
                showToast("清理完成");
                stopProgressDialog();
                break;
            case R.id.tv_goto_bind_mobile:
                // A bound user's number is passed as the "mobile" extra. An unbound user opens the
                // same screen without it. Both use request code 18, so onActivityResult handles
                // the outcome.
                if (TextUtils.equals(userInfoVo.bindPhone, "1")) {
                    Intent intent = new Intent(this, UnBindMobileActivity.class);
                    intent.putExtra("mobile", userInfoVo.userPhone);
                    startActivityForResult(intent, 18);
                } else {
                    startActivityForResult(new Intent(this, UnBindMobileActivity.class), 18);
                }
                break;
        }
    }

    /**
     * Sends a GET to CHECK_VERSION with the platform and the installed version name. The
     * comparison happens in the callback.
     */
    private void checkVersion() {
        Map<String, String> map = new HashMap<>();
        map.put("platform", "Android");
        map.put("version", AppUtils.getVersionName(SettingActivity.this));
        DialogHttpAction httpAction = new DialogHttpAction(SettingActivity.this, false) {
            @Override
            public void onStatusRight(String body) {
                // The body's data field is itself JSON text, so it is parsed again for each value
                // read from it.
                String data = JSONObject.parseObject(body).getString("data");
                // getIntValue gives 0 when exitFlag is missing, which leads to the ask-first
                // branch.
                int exitFlag = JSONObject.parseObject(data).getIntValue("exitFlag");
                final String downLoadUrl = JSONObject.parseObject(data).getString("versionUrl");
                final String lastesVersionName = JSONObject.parseObject(data).getString("version");
                // 本地版本号和服务器最新版本号比较，低于服务器的版本号则提示更新
                if (compareVersion(AppUtils.getVersionName(SettingActivity.this), lastesVersionName) < 0) {
                    // A flag of 1 starts the download at once without asking. A flag of 0 asks
                    // first. Any other value does nothing, even when an update exists.
                    if (exitFlag == 1) {
                        Intent intent = new Intent(SettingActivity.this, DownLoadAPKService.class);
                        intent.putExtra("apk_url", downLoadUrl);
                        startService(intent);
                    } else if (exitFlag == 0) {
                        // onLeft does nothing. onRight starts DownLoadAPKService with the same URL
                        // as the direct path.
                        MyDialog.showBaseDialog(SettingActivity.this, "版本更新提示：", "最新版本为 " + lastesVersionName + " ,是否更新？", "是", "否", new MyDialog.IButtonClick() {
                            @Override
                            public void onLeft() {
                            }

                            @Override
                            public void onRight() {
                                Intent intent = new Intent(SettingActivity.this, DownLoadAPKService.class);
                                intent.putExtra("apk_url", downLoadUrl);
                                startService(intent);
                            }
                        });
                    }
                } else {
                    // Reached when the local version equals or is newer than the server's.
                    showToast("当前版本为最新版");
                }
            }
        };
        HttpUtil.send(this, HttpUtil.HttpMethod.GET, NewAPI.CHECK_VERSION, map, httpAction);
    }


    /**
     * Sends a POST to CHANGE_MY_SARK. The token is read fresh from the stored file, not from
     * userInfoVo.
     */
    private void openMySark() {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserInfoVo.getFile(this).userToken);
        DialogHttpAction httpAction = new DialogHttpAction(SettingActivity.this, false) {
            @Override
            public void onStatusRight(String body) {
                // A data value of 1 sets openCabinet to "1". Any other value, including a missing
                // one, sets it to "0". The result is then saved.
                if (JSONObject.parseObject(body).getIntValue("data") == 1) {
                    showToast("已开放");
                    userInfoVo.openCabinet = "1";
                } else {
                    showToast("已隐藏");
                    userInfoVo.openCabinet = "0";
                }
                UserInfoVo.saveFile(SettingActivity.this, userInfoVo);
            }
        };
        HttpUtil.send(SettingActivity.this, HttpUtil.HttpMethod.POST, NewAPI.CHANGE_MY_SARK, params, httpAction);
    }


    /**
     * Same flow as openMySark, but it calls CHANGE_MY_STORE and sets openShop.
     */
    private void openMyStore() {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserInfoVo.getFile(this).userToken);
        DialogHttpAction httpAction = new DialogHttpAction(SettingActivity.this, false) {
            @Override
            public void onStatusRight(String body) {
                if (JSONObject.parseObject(body).getIntValue("data") == 1) {
                    showToast("已开放");
                    userInfoVo.openShop = "1";
                } else {
                    showToast("已隐藏");
                    userInfoVo.openShop = "0";
                }
                UserInfoVo.saveFile(SettingActivity.this, userInfoVo);
            }
        };
        HttpUtil.send(SettingActivity.this, HttpUtil.HttpMethod.POST, NewAPI.CHANGE_MY_STORE, params, httpAction);
    }

    /**
     * Returns a negative, zero or positive value as v1 is older than, equal to or newer than v2,
     * comparing the dot-separated parts in order. Missing parts count as "0", so "1.2" equals
     * "1.2.0". Numeric parts are compared as numbers: for "1.9" vs "1.10", part 0 gives 1 vs 1,
     * then part 1 gives 9 vs 10 and returns a negative value.
     */
    private static int compareVersion(String v1, String v2) {
        String[] a = v1.split("\\.");
        String[] b = v2.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            String x = i < a.length ? a[i].trim() : "0";
            String y = i < b.length ? b[i].trim() : "0";
            int c;
            try {
                // Long.valueOf throws for a part that is not a number, for example "2a".
                c = Long.valueOf(x).compareTo(Long.valueOf(y));
            } catch (NumberFormatException e) {
                // Falls back to text order for that part: "2a" vs "10" compares '2' with '1' and
                // is positive.
                c = x.compareTo(y);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /**
     * Deletes only the immediate entries and ignores each result. delete fails on a non-empty
     * subdirectory, so nested content stays. A missing path, or one that is not a directory, does
     * nothing.
     */
    private static void deleteFilesByDirectory(File directory) {
        if (directory != null && directory.exists() && directory.isDirectory()) {
            for (File item : directory.listFiles()) {
                item.delete();
            }
        }
    }
}
