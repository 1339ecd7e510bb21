/*
 * Bottom dialog shown when leaving publishing. It inflates its layout, binds clicks with
 * ButterKnife and reports save (true) or discard (false) to an optional listener. Any of the four
 * bound views closes it.
 */
package com.dordatec.androidproject.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dordatec.androidproject.R;

import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * 退出发布时的弹窗：保存草稿 / 不保存 / 取消
 */
public class CancelPublishDialog extends BaseDialogFragment {
    private CancelPublishDialogOnClickListener mListener;

    public void setCancelPublishDialogOnClickListener(CancelPublishDialogOnClickListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_cancel_publish, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick({R.id.tv_tag, R.id.tv_save, R.id.tv_not_save, R.id.tv_cancel})
    public void onViewClicked(View view) {
        // Only the save and not-save views reach the listener; tv_tag and tv_cancel match no case
        // and just close, so the listener hears nothing for them.
        switch (view.getId()) {
            case R.id.tv_save:
                if (mListener != null) mListener.onItemSelect(true);
                break;
            case R.id.tv_not_save:
                if (mListener != null) mListener.onItemSelect(false);
                break;
        }
        // Runs for every bound view, after any listener call, so the dialog closes whichever
        // option was tapped.
        dismiss();
    }

    public interface CancelPublishDialogOnClickListener {
        void onItemSelect(boolean isSave);
    }
}
