/*
 * Unfollow confirmation dialog: a ConfirmDialog with fixed title and confirm text that hands the
 * user's choice to an optional listener.
 */
package com.dordatec.androidproject.view;

/**
 * 取消关注确认弹窗
 */
public class CancelFollowDialog extends ConfirmDialog {
    private CancelFollowDialogOnClickListener mListener;

    public CancelFollowDialog() {
        super("确定不再关注了吗？", "不再关注");
    }

    public void setCancelFollowDialogOnClickListener(CancelFollowDialogOnClickListener listener) {
        mListener = listener;
    }

    @Override
    protected void onChoice(boolean sure) {
        // isCancelFollow is true only for the confirm button; with no listener set the choice is
        // dropped.
        if (mListener != null) mListener.onItemSelect(sure);
    }

    public interface CancelFollowDialogOnClickListener {
        void onItemSelect(boolean isCancelFollow);
    }
}
