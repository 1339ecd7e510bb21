/*
 * Extends HintCallback with a loading dialog that is shown when the callback is constructed and
 * dismissed in onFinish. mShow turns the dialog on or off, and mCancel sets whether the user can
 * cancel it. A dialog is only shown when the Context is an Activity that is not finishing.
 */
package com.dordatec.androidproject.net;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.dordatec.core.util.DialogUtils;

public abstract class DialogCallback<T> extends HintCallback<T> {

    protected boolean mShow = true;
    protected Dialog mLoadingDialog;
    protected boolean mCancel = true;

    /**
     * The super constructor runs onStart before this class's field initializers, so mShow and
     * mCancel still read false during onStart. They hold their defaults or passed values by the
     * time showLoadingDialog runs.
     */
    public DialogCallback(Context context) {
        super(context);
        showLoadingDialog();
    }

    public DialogCallback(Context context, boolean show) {
        super(context);
        mShow = show;
        showLoadingDialog();
    }

    public DialogCallback(Context context, boolean show, boolean cancel) {
        super(context);
        mShow = show;
        mCancel = cancel;
        showLoadingDialog();
    }

    /**
     * Every request path in HintCallback ends in onFinish, so the dialog closes here on success
     * and failure alike. A subclass overriding onFinish must call super, or the dialog stays open.
     */
    @Override
    public void onFinish() {
        super.onFinish();
        dismissLoadingDialog();
    }

    /**
     * Reuses an existing dialog, updating only its cancel settings, and shows it only if it is not
     * already showing, so repeated calls never stack a second dialog.
     */
    public void showLoadingDialog() {
        // only shown for a running Activity
        if (!mShow || !(mContext instanceof Activity) || ((Activity) mContext).isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = DialogUtils.createLoadingDialog(mContext, mCancel);
        } else {
            mLoadingDialog.setCancelable(mCancel);
            mLoadingDialog.setCanceledOnTouchOutside(mCancel);
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    private void dismissLoadingDialog() {
        // Does not dismiss while the Activity is finishing. It also leaves the dialog alone when
        // mShow is false.
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            return;
        }
        if (mLoadingDialog != null && mShow && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Unlike the private dismiss path, this closes the dialog regardless of mShow or the Activity
     * state.
     */
    public void dismissDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
}
