/*
 * Wires a ConditionFindResultPopupWindow to views found under a source view. The constructor
 * stores four LinearLayout lookups in the target's fields. It also gives fourteen views a
 * debouncing click listener that passes the clicked view to target.onViewClicked, so one handler
 * on the target tells the views apart by the view it receives. Each clickable view is also kept in
 * a field of this binding so that unbind can later detach its listener. unbind clears the target's
 * layout fields, removes every listener and drops the held views; a second call throws
 * IllegalStateException.
 */
package com.dordatec.androidproject.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordatec.androidproject.R;

public class ConditionFindResultPopupWindow_ViewBinding implements Unbinder {
    /**
     * The popup being bound; unbind sets it to null, which is how a second unbind is detected.
     */
    private ConditionFindResultPopupWindow target;

    /**
     * Each of these fields holds one clickable view found in the constructor; they exist only so
     * unbind can reach the same views to remove their listeners.
     */
    private View view2131165780;
    private View view2131165815;
    private View view2131165751;
    private View view2131165802;
    private View view2131165798;
    private View view2131165671;
    private View view2131165739;
    private View view2131165740;
    private View view2131165741;
    private View view2131165742;
    private View view2131165743;
    private View view2131165816;
    private View view2131165660;
    private View view2131165777;

    @UiThread
    public ConditionFindResultPopupWindow_ViewBinding(final ConditionFindResultPopupWindow target, View source) {
        this.target = target;

        // Reused for each clickable view in turn; the value that matters afterwards is the copy
        // stored in the matching field.
        View view;
        // findRequiredViewAsType throws IllegalStateException, naming the field in the quoted
        // text, if the id is missing from source or the view is not a LinearLayout, so a layout
        // without any of these views fails here rather than later.
        target.llYaguangduLayout = Utils.findRequiredViewAsType(source, R.id.ll_yaguangdu_layout, "field 'llYaguangduLayout'", LinearLayout.class);
        target.llXiguangLayout = Utils.findRequiredViewAsType(source, R.id.ll_xishan_layout, "field 'llXiguangLayout'", LinearLayout.class);
        target.llPriceLayout = Utils.findRequiredViewAsType(source, R.id.ll_price_layout, "field 'llPriceLayout'", LinearLayout.class);
        target.llZixiaoguoLayout = Utils.findRequiredViewAsType(source, R.id.ll_xiaoguo_layout, "field 'llZixiaoguoLayout'", LinearLayout.class);
        // The same pattern repeats for each clickable view: look it up (throwing if absent), keep
        // it in a field, then attach a listener.
        view = Utils.findRequiredView(source, R.id.tv_tag, "method 'onViewClicked'");
        view2131165780 = view;
        // DebouncingOnClickListener drops rapid repeat clicks before doClick runs, so a quick
        // double tap reaches the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The anonymous listener captures target, so the view keeps the popup reachable
                // until unbind sets its listener back to null.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_zhuguang, "method 'onViewClicked'");
        view2131165815 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_putong, "method 'onViewClicked'");
        view2131165751 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_yaguang, "method 'onViewClicked'");
        view2131165802 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_wuxishan, "method 'onViewClicked'");
        view2131165798 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_daixishan, "method 'onViewClicked'");
        view2131165671 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The five price views share the same handler as the rest; onViewClicked receives the
        // tapped view, so it can tell them apart by its id.
        view = Utils.findRequiredView(source, R.id.tv_price1, "method 'onViewClicked'");
        view2131165739 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_price2, "method 'onViewClicked'");
        view2131165740 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_price3, "method 'onViewClicked'");
        view2131165741 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_price4, "method 'onViewClicked'");
        view2131165742 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_price5, "method 'onViewClicked'");
        view2131165743 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Lookups run in order, so a missing id among these last views throws before the remaining
        // listeners are attached, leaving the binding half built.
        view = Utils.findRequiredView(source, R.id.tv_zrdg, "method 'onViewClicked'");
        view2131165816 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cjdg, "method 'onViewClicked'");
        view2131165660 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_ssdg, "method 'onViewClicked'");
        view2131165777 = view;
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
        // Copied into a local first because the field is nulled right after, while the rest of the
        // method still needs the popup.
        ConditionFindResultPopupWindow target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The layout fields are cleared on the popup so it keeps no views from the released
        // layout.
        target.llYaguangduLayout = null;
        target.llXiguangLayout = null;
        target.llPriceLayout = null;
        target.llZixiaoguoLayout = null;

        // The listener is removed before the field is dropped; otherwise the view would still hold
        // the listener and, through it, the popup.
        view2131165780.setOnClickListener(null);
        view2131165780 = null;
        view2131165815.setOnClickListener(null);
        view2131165815 = null;
        view2131165751.setOnClickListener(null);
        view2131165751 = null;
        view2131165802.setOnClickListener(null);
        view2131165802 = null;
        view2131165798.setOnClickListener(null);
        view2131165798 = null;
        view2131165671.setOnClickListener(null);
        view2131165671 = null;
        view2131165739.setOnClickListener(null);
        view2131165739 = null;
        view2131165740.setOnClickListener(null);
        view2131165740 = null;
        view2131165741.setOnClickListener(null);
        view2131165741 = null;
        view2131165742.setOnClickListener(null);
        view2131165742 = null;
        view2131165743.setOnClickListener(null);
        view2131165743 = null;
        view2131165816.setOnClickListener(null);
        view2131165816 = null;
        view2131165660.setOnClickListener(null);
        view2131165660 = null;
        view2131165777.setOnClickListener(null);
        view2131165777 = null;
    }
}
