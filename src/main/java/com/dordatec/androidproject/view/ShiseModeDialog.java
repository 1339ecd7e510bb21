/*
 * Bottom dialog with two mode options. Each option sends a mode code to an optional listener,
 * while the close button or the mask behind the sheet closes it without a choice.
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
 * 选择试色方式：1 拍照试色，2 相册试色
 */
public class ShiseModeDialog extends BaseDialogFragment {
    private ShiseModeDialogOnClickListener mListener;

    public void setShiseModeDialogOnClickListener(ShiseModeDialogOnClickListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_shise_mode, container, false);
        ButterKnife.bind(this, view);
        // The mask is wired by hand and only closes the dialog, without calling the listener.
        view.findViewById(R.id.v_mask).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    @OnClick({R.id.tv_paise_mode, R.id.tv_xiangce_mode, R.id.tv_close})
    public void onViewClicked(View view) {
        // tv_close matches no case, so modes 1 and 2 are the only values ever sent.
        switch (view.getId()) {
            case R.id.tv_paise_mode:
                if (mListener != null) mListener.onItemSelect(1);
                break;
            case R.id.tv_xiangce_mode:
                if (mListener != null) mListener.onItemSelect(2);
                break;
        }
        // Runs for every bound view, once any listener call is done.
        dismiss();
    }

    public interface ShiseModeDialogOnClickListener {
        void onItemSelect(int mode);
    }
}
