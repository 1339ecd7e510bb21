/*
 * Adds user feedback to EmptyHttpAction through the stored context. When the server reports a
 * non-OK status it toasts the server's message, and on a network failure it toasts the
 * toast_net_err string. It stays abstract because onStatusRight is still left to subclasses.
 */
package com.dordatec.androidproject.net;

import android.content.Context;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.utils.ToastUtils;

/**
 *  功能 : 对 EmptyHttpAction 简单封装
 */
public abstract class BaseHttpAction extends EmptyHttpAction{

    private final Context context;

    public BaseHttpAction(Context context) {
        this.context = context;
    }

    @Override
    public void onRequestStart() {
        super.onRequestStart();
    }

    @Override
    public void onRequestOver() {
        super.onRequestOver();
    }

    @Override
    public void onStatusNotRight(String msg, String status) {
        super.onStatusNotRight(msg, status);
        ToastUtils.showShort(context, msg);
    }

    @Override
    public void onFailure() {
        super.onFailure();
        ToastUtils.showShort(context, context.getResources().getString(R.string.toast_net_err));
    }

    @Override
    public void onDataOver() {
        super.onDataOver();
    }
}
