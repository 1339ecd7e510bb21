/*
 * Wires four views of the dialog's layout to its onViewClicked. Each goes through a
 * DebouncingOnClickListener that passes the clicked view on, so the dialog tells them apart by id.
 * The constructor binds them and unbind undoes the binding exactly once.
 */
package com.dordatec.androidproject.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordatec.androidproject.R;

public class CancelPublishDialog_ViewBinding implements Unbinder {
    private CancelPublishDialog target;

    /**
     * These are held only so unbind can reach each view again; they are set in the constructor and
     * nulled in unbind.
     */
    private View view2131165780;
    private View view2131165733;
    private View view2131165656;
    private View view2131165757;

    @UiThread
    public CancelPublishDialog_ViewBinding(CancelPublishDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_tag, "method 'onViewClicked'");
        view2131165780 = view;
        // The debouncing listener ignores further clicks until a runnable it posts re-enables
        // them, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_not_save, "method 'onViewClicked'");
        view2131165733 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
        view2131165656 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
        view2131165757 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // This check guards against a second unbind: target is nulled first, so any later call
        // throws IllegalStateException before it touches the already-nulled view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        view2131165780.setOnClickListener(null);
        view2131165780 = null;
        view2131165733.setOnClickListener(null);
        view2131165733 = null;
        view2131165656.setOnClickListener(null);
        view2131165656 = null;
        view2131165757.setOnClickListener(null);
        view2131165757 = null;
    }
}
