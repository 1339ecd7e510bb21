/*
 * Bottom dialog for choosing what to publish. Each option maps to a type code from 1 to 3 for an
 * optional listener, while the close button and the mask behind the sheet just close it.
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
 * 选择发布类型：1 图文笔记，2 视频笔记，3 微博笔记
 */
public class PublishNewsDialog extends BaseDialogFragment {
    private PublishNewsDialogOnClickListener mListener;

    public void setPublishNewsDialogOnClickListener(PublishNewsDialogOnClickListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_publish_news, container, false);
        ButterKnife.bind(this, view);
        // The mask is wired by hand instead of through @OnClick and only closes the dialog,
        // without a type.
        view.findViewById(R.id.v_mask).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    @OnClick({R.id.tv_tw_news, R.id.tv_sp_news, R.id.tv_wb_news, R.id.tv_close})
    public void onViewClicked(View view) {
        // 0 means no choice; tv_close keeps it, so closing never reaches the listener.
        int type = 0;
        switch (view.getId()) {
            case R.id.tv_tw_news:
                type = 1;
                break;
            case R.id.tv_sp_news:
                type = 2;
                break;
            case R.id.tv_wb_news:
                type = 3;
                break;
        }
        if (type != 0 && mListener != null) {
            mListener.onItemSelect(type);
        }
        // Closes after any bound click, once the listener has been told.
        dismiss();
    }

    public interface PublishNewsDialogOnClickListener {
        void onItemSelect(int type);
    }
}
