/*
 * Abstract two-button confirmation dialog. Subclasses pass the title and confirm text to the
 * constructor, and onCreateView writes them into the layout. Taps on confirm or cancel become
 * onChoice(true) or onChoice(false), and then the dialog closes. Subclasses decide what the choice
 * means, typically by forwarding it to a listener.
 */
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
 * 确认弹窗：标题、确认与取消按钮（dialog_confirm），选择交给子类回调
 */
public abstract class ConfirmDialog extends BaseDialogFragment {
    /**
     * Set once in the constructor and read only in onCreateView, after the layout is inflated.
     */
    private final String mTitle;
    private final String mSure;

    protected ConfirmDialog(String title, String sure) {
        mTitle = title;
        mSure = sure;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Title and button text go into the inflated layout right after inflation, before
        // ButterKnife binds the click handlers.
        View view = inflater.inflate(R.layout.dialog_confirm, container, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText(mTitle);
        ((TextView) view.findViewById(R.id.tv_sure)).setText(mSure);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick({R.id.tv_tag, R.id.tv_sure, R.id.tv_cancel})
    public void onViewClicked(View view) {
        // tv_tag matches neither case, so it closes the dialog without calling onChoice at all.
        switch (view.getId()) {
            case R.id.tv_sure:
                onChoice(true);
                break;
            case R.id.tv_cancel:
                onChoice(false);
                break;
        }
        // Dismissal follows onChoice, so a subclass callback runs while the dialog is still
        // showing.
        dismiss();
    }

    /**
     * @param sure 点了确认（true）或取消（false）
     */
    protected abstract void onChoice(boolean sure);
}
