/*
 * Shared base for the app's screens. Each activity that extends it is locked to portrait, gets
 * toast, keyboard and loading-dialog helpers, and reports page views through TCAgent. Page
 * tracking works in pairs: startActivity and startActivityForResult stamp the outgoing intent with
 * the caller's page name under "upClassName", and the started screen's onCreate reads it back to
 * open a "previous-current" page key. onDestroy then closes that same key. One progress dialog per
 * activity is created lazily, shown and dismissed on the UI thread, and dropped in onStop.
 */
package com.dordatec.androidproject.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dordatec.androidproject.application.MyApplication;
import com.dordatec.androidproject.constant.ActivityName;
import com.dordatec.androidproject.utils.L;
import com.dordatec.androidproject.utils.ToastUtils;
import com.dordatec.androidproject.view.MyProgressDialog;
import com.tendcloud.tenddata.TCAgent;

public class BaseActivity extends AppCompatActivity {

     /**
      * Cast from getApplication() in onCreate, so it is null until BaseActivity.onCreate has run.
      */
     public MyApplication app;
    //用于统计页面
    private String upClassName; //记录上一个ClassName
    /**
     * Both this page name and upClassName must be non-empty for onPageStart and onPageEnd to run.
     */
    private String thisName;//本Activity的名字

    /**
     * 强制隐藏软键盘
     */
    public void closeInputMethod() {
        // getCurrentFocus() returns null when no view has focus, so the token lookup can throw;
        // the empty catch turns that case into a no-op.
        try {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this
                    .getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {

        } finally {

        }
    }

    /**
     * 显示软键盘
     */
    public void showKeyboard(EditText editText) {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(editText, 0);
    }

    /**
     * Must be called before setContentView, because requestWindowFeature is rejected once content
     * has been added to the window.
     */
    public void setFullScreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 方便使用
     *
     * @param str
     */
    public void showToast(CharSequence str) {
        ToastUtils.showShort(this, str);
    }

    /**
     * Every call resets the configuration to platform defaults (setToDefaults sets fontScale to 1)
     * and pushes it into the Resources, so text sizes ignore the user's system font-size setting.
     * getResString and other resource reads pass through here.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (MyApplication) getApplication();
        // 强制为竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // upClassName stays null when the extra is absent, for example on a screen opened by an
        // intent that did not pass through this class's startActivity. If page A starts page B, B
        // logs and tracks the key "A-B".
        if (getIntent() != null) {
            upClassName = getIntent().getStringExtra("upClassName");
            thisName = ActivityName.getName(this.getClass().getSimpleName());
            L.e(upClassName + "-" + ActivityName.getName(this.getClass().getSimpleName()));
            if (!TextUtils.isEmpty(upClassName) && !TextUtils.isEmpty(thisName)) {
                TCAgent.onPageStart(this, upClassName + "-" + thisName);
            }
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // Records this activity's page name so the started screen's onCreate can pair it with its
        // own; gotoActivity also goes through here.
        intent.putExtra("upClassName", ActivityName.getName(this.getClass().getSimpleName()));
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Same stamping as startActivity, for screens opened for a result.
        intent.putExtra("upClassName", ActivityName.getName(this.getClass().getSimpleName()));
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the exact key opened in onCreate; the same empty checks keep the start and end
        // calls paired.
        if (!TextUtils.isEmpty(upClassName) && !TextUtils.isEmpty(thisName)) {
            TCAgent.onPageEnd(this, upClassName + "-" + thisName);
        }
    }

    /**
     * 打开新的Activity
     * @param activityClass
     */


    public void gotoActivity(Class<?> activityClass) {
        Intent intent = new Intent(this, activityClass);
        this.startActivity(intent);
    }

    public String getResString(int id) {
        return getResources().getString(id);
    }

    /**
     * Created lazily by startProgressDialog and set back to null by stopProgressDialog and onStop,
     * so the next start builds a new dialog.
     */
    private MyProgressDialog progressDialog;

    public void startProgressDialog() {
        startProgressDialog(false);
    }

    /**
     * boo decides whether back can cancel the dialog, but it is applied only when the dialog is
     * created; while one exists, a later call just shows it again with its first setting. Going
     * through runOnUiThread lets callers on other threads use it.
     */
    public void startProgressDialog(final boolean boo) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // No dialog is shown for an activity that is finishing, since its window is
                    // going away.
                    if (!isFinishing()) {
                        if (progressDialog == null) {
                            progressDialog = MyProgressDialog.createDialog(BaseActivity.this);
                            progressDialog.setCancelable(boo);
                        }

                        progressDialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    public void stopProgressDialog() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // Dropping the reference means the next start creates a fresh dialog with its
                    // own cancel flag.
                    progressDialog = null;
                }
            }
        });
    }

    /**
     * 页面停止时关闭加载框
     */
    @Override
    protected void onStop() {
        super.onStop();
        // Dismissed directly because onStop already runs on the UI thread; the dialog is not
        // restored when the screen returns, so a caller must start it again.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

}
