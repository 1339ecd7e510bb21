/*
 * Static helpers that build and show a non-cancelable AlertDialog with a title, a message and up
 * to two buttons, and report the tapped button through IButtonClick. The preset dialogs for
 * quitting, calling support and feedback sent all go through the six-argument showBaseDialog with
 * fixed Chinese texts for the title, message and button labels.
 */
package com.dordatec.androidproject.view;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

/**
 * 对话框封装类
 */
public class MyDialog {

    /**
     * 基本弹窗样式，确认，取消
     *
     * @param context
     * @param title
     * @param message
     * @param iButtonClick
     */
    public static void showBaseDialog(Context context, String title, String message, IButtonClick iButtonClick) {
        // Uses the default labels 确认 for the positive button and 取消 for the negative one.
        showBaseDialog(context, title, message, "确认", "取消", iButtonClick);
    }

    /**
     * 基本弹窗样式，确认，取消
     *
     * @param context
     * @param title
     * @param message
     * @param iButtonClick
     */
    public static void showBaseDialog(Context context, String title,
                                      String message, String left, String right,
                                      final IButtonClick iButtonClick) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setMessage(message);
        builder.setTitle(title);
        // Back presses and outside taps do not close the dialog, so it closes only through a
        // button.
        builder.setCancelable(false);

        // An empty or null label leaves out that button; for example, commitFeedBackDialog passes
        // null for right, so only the 确定 button is shown.
        if (!TextUtils.isEmpty(left)) {
            builder.setPositiveButton(left, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // The left label is on the positive button, and tapping it calls onRight.
                    iButtonClick.onRight();
                }
            });
        }

        if (!TextUtils.isEmpty(right)) {
            builder.setNegativeButton(right, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // The right label is on the negative button, and tapping it calls onLeft.
                    iButtonClick.onLeft();
                }
            });
        }
        builder.create().show();
    }

    public interface IButtonClick {
        void onLeft();

        void onRight();
    }

    public interface onButtonClick {
        void onLeft();

        void onRight();
    }

    public interface PublishDialogClick {
        void onPic();

        void onVideo();
    }

    /**
     * 提示是否退出登录对话框
     *
     * @param context
     */
    public static void showQuitDialog(Context context, IButtonClick iButtonClick) {
        showBaseDialog(context, "提示", "确认退出？", iButtonClick);
    }

    /**
     * 提示是否拨打客服电话对话框
     *
     * @param context
     * @param iButtonClick
     */
    public static void showCallDialog(Context context, IButtonClick iButtonClick) {
        showBaseDialog(context, "提示", "确认拨打客服电话？", iButtonClick);
    }

    public static void commitFeedBackDialog(Context context, IButtonClick iButtonClick) {
        showBaseDialog(context, "提示", "提交成功，谢谢您的宝贵意见！", "确定", null, iButtonClick);
    }
}
