/*
 * Bottom dialog for picking a picture source. The chosen code goes to an optional listener, and
 * any bound view closes the dialog.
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
 * 选择图片来源：1 相册，2 拍照
 */
public class SelectPictureDialog extends BaseDialogFragment {
    private PicGetTypeSelectOnClickListener mListener;

    public void setPicGetTypeSelectOnClickListener(PicGetTypeSelectOnClickListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_select_picture, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick({R.id.tv_tag, R.id.tv_album, R.id.tv_camera, R.id.tv_cancel})
    public void onViewClicked(View view) {
        // tv_tag and tv_cancel match no case, so they only close the dialog and the listener gets
        // no code.
        switch (view.getId()) {
            case R.id.tv_album:
                if (mListener != null) mListener.onItemSelect(1);
                break;
            case R.id.tv_camera:
                if (mListener != null) mListener.onItemSelect(2);
                break;
        }
        // Runs after any listener call, so the listener runs before the dialog starts closing.
        dismiss();
    }

    public interface PicGetTypeSelectOnClickListener {
        void onItemSelect(int position);
    }
}
