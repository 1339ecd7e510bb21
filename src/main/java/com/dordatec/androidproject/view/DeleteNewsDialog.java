/*
 * Note-deletion confirmation dialog: a ConfirmDialog with fixed title and confirm text that passes
 * the confirm or cancel choice on to an optional listener.
 */
package com.dordatec.androidproject.view;

/**
 * 删除笔记确认弹窗
 */
public class DeleteNewsDialog extends ConfirmDialog {
    private DeleteNewsDialogOnClickListener mListener;

    public DeleteNewsDialog() {
        super("确定删除这篇笔记吗？", "删除");
    }

    public void setDeleteNewsDialogOnClickListener(DeleteNewsDialogOnClickListener listener) {
        mListener = listener;
    }

    @Override
    protected void onChoice(boolean sure) {
        // isDelete is true only for the confirm button; with no listener the choice is ignored.
        if (mListener != null) mListener.onItemSelect(sure);
    }

    public interface DeleteNewsDialogOnClickListener {
        void onItemSelect(boolean isDelete);
    }
}
