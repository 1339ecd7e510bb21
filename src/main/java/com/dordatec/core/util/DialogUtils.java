/*
 * Builds a loading dialog from a layout whose ImageView holds a frame animation, starting the
 * animation when the dialog shows and stopping it when it is dismissed. The caller still has to
 * call show() and dismiss(). isCancel controls both back-button cancelling and cancelling on a
 * touch outside the dialog.
 */
package com.dordatec.core.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.dordatec.core.R;

/**
 * Dialog工具类
 */

public class DialogUtils {

    public static Dialog createLoadingDialog(Context context, boolean isCancel) {
        Dialog mLoadingDialog;
        View view = View.inflate(context, R.layout.dialog_loading, null);
        ImageView image = view.findViewById(R.id.loading);
        // The cast requires the loading ImageView's drawable to be an AnimationDrawable, or it
        // throws ClassCastException. The variable is final so the anonymous listeners below can
        // use it.
        final AnimationDrawable animation = (AnimationDrawable) image.getDrawable();
        mLoadingDialog = new Dialog(context, R.style.LoadingDialog);
        mLoadingDialog.setCancelable(isCancel);
        mLoadingDialog.setCanceledOnTouchOutside(isCancel);
        mLoadingDialog.setContentView(view);
        // Starting in onShow ties the animation to the dialog actually being visible, and stopping
        // it on dismiss halts frame updates once the dialog is gone.
        mLoadingDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                animation.start();
            }
        });
        mLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                animation.stop();
            }
        });
        return mLoadingDialog;
    }
}
