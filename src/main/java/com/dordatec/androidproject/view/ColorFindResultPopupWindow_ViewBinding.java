/*
 * Binds ColorFindResultPopupWindow's seven view fields and nine clickable views to the popup's
 * onViewClicked, and undoes all of it in unbind. The constructor first assigns the fields with
 * type-checked lookups, then gives each clickable view a debouncing listener that forwards the
 * clicked view. unbind nulls the fields on the popup and detaches every listener. Both are marked
 * for the UI thread, and unbind may be called only once.
 */
package com.dordatec.androidproject.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordatec.androidproject.R;

public class ColorFindResultPopupWindow_ViewBinding implements Unbinder {
    private ColorFindResultPopupWindow target;

    /**
     * One field per clicked view, assigned in the same order as in the constructor, so that unbind
     * can detach each listener.
     */
    private View view2131165780;
    private View view2131165815;
    private View view2131165751;
    private View view2131165802;
    private View view2131165739;
    private View view2131165740;
    private View view2131165741;
    private View view2131165742;
    private View view2131165743;

    /**
     * source is the inflated popup content that the popup passes to ButterKnife.bind, and every
     * lookup below searches under it.
     */
    @UiThread
    public ColorFindResultPopupWindow_ViewBinding(ColorFindResultPopupWindow target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if a view is missing or is not of the given class, so
        // swapping a FlowLayout for another type in the layout fails here rather than on later
        // use.
        target.flKhClassify = Utils.findRequiredViewAsType(source, R.id.fl_kh_classify, "field 'flKhClassify'", FlowLayout.class);
        target.flZjyClassify = Utils.findRequiredViewAsType(source, R.id.fl_zjy_classify, "field 'flZjyClassify'", FlowLayout.class);
        target.rlKhClassifyLayout = Utils.findRequiredViewAsType(source, R.id.rl_kh_classify_layout, "field 'rlKhClassifyLayout'", RelativeLayout.class);
        target.flBrand = Utils.findRequiredViewAsType(source, R.id.fl_brand, "field 'flBrand'", FlowLayout.class);
        target.rlBrandLayout = Utils.findRequiredViewAsType(source, R.id.rl_brand_layout, "field 'rlBrandLayout'", RelativeLayout.class);
        target.llYaguangduLayout = Utils.findRequiredViewAsType(source, R.id.ll_yaguangdu_layout, "field 'llYaguangduLayout'", LinearLayout.class);
        target.llPriceLayout = Utils.findRequiredViewAsType(source, R.id.ll_price_layout, "field 'llPriceLayout'", LinearLayout.class);
        // tv_tag is bound even though onViewClicked has no case for it, so tapping it only
        // dismisses the popup.
        view = Utils.findRequiredView(source, R.id.tv_tag, "method 'onViewClicked'");
        view2131165780 = view;
        // Every listener forwards the view itself so onViewClicked can choose by id; the
        // debouncing base drops repeat clicks that arrive before its posted re-enable runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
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
        // The five price views share one handler, and their order here has no effect because each
        // listener is independent.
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
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets the popup's fields be cleared after this.target is nulled, so the
        // guard still throws on a second call.
        ColorFindResultPopupWindow target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these are nulled, calls such as setShowHide or getFlBrand made after unbind see
        // null views.
        target.flKhClassify = null;
        target.flZjyClassify = null;
        target.rlKhClassifyLayout = null;
        target.flBrand = null;
        target.rlBrandLayout = null;
        target.llYaguangduLayout = null;
        target.llPriceLayout = null;

        // Detaching the listeners is what releases the popup, because each anonymous listener
        // captured the constructor's target argument rather than reading this field.
        view2131165780.setOnClickListener(null);
        view2131165780 = null;
        view2131165815.setOnClickListener(null);
        view2131165815 = null;
        view2131165751.setOnClickListener(null);
        view2131165751 = null;
        view2131165802.setOnClickListener(null);
        view2131165802 = null;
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
    }
}
