/*
 * Ties a request to the activity's progress dialog. The dialog opens in onRequestStart, and
 * cancelAble decides whether the user can dismiss it. It closes in onDataOver, onFailure and
 * onStatusNotRight, and failures and non-OK statuses also show a toast.
 */
package com.dordatec.androidproject.net;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.activity.BaseActivity;
import com.dordatec.androidproject.utils.ToastUtils;

/**
 * 如果直接使用了BaseActivity类的progressdialog的话可以直接用这个类
 */
public abstract class DialogHttpAction extends EmptyHttpAction {
	private final boolean cancelAble;
	private final BaseActivity activity;

	public DialogHttpAction(BaseActivity activity, boolean cancelAble) {
		this.activity = activity;
		this.cancelAble = cancelAble;
	}

	@Override
	public void onRequestStart() {
		super.onRequestStart();
		activity.startProgressDialog(cancelAble);
	}

	@Override
	public void onDataOver() {
		activity.stopProgressDialog();
		super.onDataOver();
	}

	@Override
	public void onFailure() {
		super.onFailure();
		ToastUtils.showShort(activity,activity.getResources().getString(R.string.toast_net_err));
		activity.stopProgressDialog();
	}

	@Override
	public void onStatusNotRight(String msg, String status) {
		// super is not called here; the EmptyHttpAction version does nothing anyway.
		ToastUtils.showShort(activity,msg);
		activity.stopProgressDialog();
	}
}
