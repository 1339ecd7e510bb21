/*
 * Logout confirmation dialog: a ConfirmDialog with fixed title and confirm text that hands the
 * user's choice to an optional listener.
 */
package com.dordatec.androidproject.view;

/**
 * 退出登录确认弹窗
 */
public class LogoutDialog extends ConfirmDialog {
    private LogoutDialogOnClickListener mListener;

    public LogoutDialog() {
        super("确定要退出当前账号吗？", "退出登录");
    }

    public void setLogoutDialogOnClickListener(LogoutDialogOnClickListener listener) {
        mListener = listener;
    }

    @Override
    protected void onChoice(boolean sure) {
        // isLogout is true only for the confirm button; with no listener set the choice is
        // dropped.
        if (mListener != null) mListener.onItemSelect(sure);
    }

    public interface LogoutDialogOnClickListener {
        void onItemSelect(boolean isLogout);
    }
}
