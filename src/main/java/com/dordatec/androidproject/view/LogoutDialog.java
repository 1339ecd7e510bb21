package com.dordatec.androidproject.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordatec.androidproject.R;

import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * 退出登录确认弹窗
 */
public class LogoutDialog extends BaseDialogFragment {
    private LogoutDialogOnClickListener mListener;

    public void setLogoutDialogOnClickListener(LogoutDialogOnClickListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_confirm, container, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText("确定要退出当前账号吗？");
        ((TextView) view.findViewById(R.id.tv_sure)).setText("退出登录");
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick({R.id.tv_tag, R.id.tv_sure, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
                if (mListener != null) mListener.onItemSelect(true);
                break;
            case R.id.tv_cancel:
                if (mListener != null) mListener.onItemSelect(false);
                break;
        }
        dismiss();
    }

    public interface LogoutDialogOnClickListener {
        void onItemSelect(boolean isLogout);
    }
}
