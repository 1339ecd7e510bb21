/*
 * Checks the server for a newer app version and asks the user to update. callUpdate sends the
 * "type" parameter through an EmptyHttpAction. It parses the "data" field of the response into a
 * VersionUpdateVo and compares its versionId with the installed version code. When newer, update
 * shows a dialog whose buttons act through MyDlgListener. With showProgress true the check is
 * interactive: a checking dialog, an up-to-date toast and a network-error toast. With it false,
 * only an available update is shown. A status of 0 gives an optional, cancelable dialog; any other
 * status gives a non-cancelable one whose only alternative is exiting.
 */
package com.dordatec.androidproject.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.activity.BaseActivity;
import com.dordatec.androidproject.application.MyApplication;
import com.dordatec.androidproject.constant.MyConfig;
import com.dordatec.androidproject.net.EmptyHttpAction;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class VersionUpdateUtil {

    /**
     * Sent as the "type" request parameter.
     */
    private static final String AppType = "android"; //app

    private static final String APKPATH = "QCGJ";
    /**
     * Location of the apk file under MyConfig.ROOT_DIR, cleared by downLoadApk.
     */
    static final String FILEPATH = MyConfig.ROOT_DIR + "qcgj.apk";
    Activity context;
    private MyApplication app;
    private ProgressDialog pDlg;
    /**
     * Kept in a field so the dialog built by update stays referenced after it is shown.
     */
    private AlertDialog updateDlg;

    public VersionUpdateUtil(Activity context) {
        this.context = context;
        app = (MyApplication) context.getApplication();
    }

    /**
     * A silent check: no progress dialog or toasts unless an update is found.
     */
    public void callUpdate() {
        callUpdate(false);
    }

    public void callUpdate(final boolean showProgress) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", AppType);
        new EmptyHttpAction() {
            @Override
            public void onStatusRight(String response) {
                // If the response has no "data" object, object is null and nothing is shown.
                VersionUpdateVo object = JSONObject.parseObject(response).getObject("data", VersionUpdateVo.class);
                if (null != object) {
                    // Only a strictly greater versionId counts as newer; an equal one is reported
                    // as current.
                    if (object.getVersionId() > AppUtils.getVersionCode(context)) {
                        update(object);
                    } else {
                        if (showProgress)
                            ToastUtils.show(context, "您当前为最新版本", Toast.LENGTH_SHORT);
                    }
                }
            }

            @Override
            public void onRequestStart() {
                // The checking dialog appears only for an interactive check.
                if (showProgress) showProgress();
            }

            @Override
            public void onRequestOver() {
                if (showProgress) dismissDlg();
            }

            @Override
            public void onFailure() {
                if (showProgress) {
                    // On failure in interactive mode, the user sees a network-error toast and the
                    // checking dialog is closed.
                    ToastUtils.show(context, R.string.toast_net_err, Toast.LENGTH_SHORT);
                    dismissDlg();
                }
            }
        };
    }

    private void update(VersionUpdateUtil.VersionUpdateVo vo) {
        // Any progress dialog the BaseActivity is showing is stopped before the update dialog
        // appears.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).stopProgressDialog();
        }
        // Status 0 allows skipping: back and "cancel" just dismiss.
        if (vo.getStatus() == 0) {
            updateDlg = new AlertDialog.Builder(context).setTitle("软件更新").setMessage(vo.getChangeLog()).setPositiveButton("立即更新", new VersionUpdateUtil.MyDlgListener(
                    VersionUpdateUtil.MyDlgListener.TYPE_UPDATE, vo)).setCancelable(true).setNegativeButton("取消", new VersionUpdateUtil.MyDlgListener(VersionUpdateUtil.MyDlgListener.TYPE_NULL, vo)).create();
            updateDlg.show();
        } else {
            // Any other status forces the choice: the dialog cannot be cancelled, and the negative
            // button exits.
            updateDlg = new AlertDialog.Builder(context).setTitle("软件更新").setMessage(vo.getChangeLog()).setPositiveButton("立即更新", new VersionUpdateUtil.MyDlgListener(
                    VersionUpdateUtil.MyDlgListener.TYPE_UPDATE, vo)).setCancelable(false).setNegativeButton("退出", new VersionUpdateUtil.MyDlgListener(VersionUpdateUtil.MyDlgListener.TYPE_EXIT, vo)).create();
            updateDlg.show();
        }
    }

    /**
     * An inner, non-static class, so it can reach the outer context and downLoadApk. The type
     * chosen when building the dialog fixes what its button does.
     */
    class MyDlgListener implements DialogInterface.OnClickListener {

        public static final int TYPE_NULL = 0;
        public static final int TYPE_EXIT = 1;
        public static final int TYPE_UPDATE = 2;

        private int type;

        VersionUpdateUtil.VersionUpdateVo object;

        public MyDlgListener(int type, VersionUpdateUtil.VersionUpdateVo object) {
            this.type = type;
            this.object = object;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (type) {
                case TYPE_EXIT:
                    dialog.dismiss();
                    // finishAffinity closes this activity and the ones below it in the same task
                    // that share its affinity.
                    context.finishAffinity();
                    break;

                case TYPE_NULL:
                    dialog.dismiss();
                    break;

                case TYPE_UPDATE:
                    downLoadApk(object.getDownloadUrl(), object.getStatus());
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Deletes any file already at FILEPATH; the result of delete is ignored.
     */
    private void downLoadApk(String downloadUrl, int status) {
        final File file = new File(FILEPATH);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * A bean filled by fastjson through its setters from the response's "data" object. update
     * reads status as the optional-versus-forced switch, and callUpdate compares versionId with
     * the installed version code.
     */
    public static class VersionUpdateVo {
        private int status;
        private String versionNumber; // 版本名称
        private String downloadUrl; // 下载地址
        private String changeLog; // 修改介绍
        private int versionId;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getVersionNumber() {
            return versionNumber;
        }

        public void setVersionNumber(String versionNumber) {
            this.versionNumber = versionNumber;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public String getChangeLog() {
            return changeLog;
        }

        public void setChangeLog(String changeLog) {
            this.changeLog = changeLog;
        }

        public int getVersionId() {
            return versionId;
        }

        public void setVersionId(int versionId) {
            this.versionId = versionId;
        }
    }

    /**
     * An existing dialog is reused and its message reset before showing.
     */
    private void showProgress() {
        if (null == pDlg) {
            pDlg = new ProgressDialog(context);
        }
        pDlg.setMessage("检测中...");
        pDlg.show();
    }

    private void dismissDlg() {
        if (null != pDlg) {
            pDlg.dismiss();
            pDlg.cancel();
            // Clearing the field makes a later showProgress build a fresh dialog, and a second
            // dismissDlg call does nothing.
            pDlg = null;
        }

    }
}
