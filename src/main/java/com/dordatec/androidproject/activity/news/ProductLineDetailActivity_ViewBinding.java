/*
 * Wires a ProductLineDetailActivity to its layout. The constructor looks up four views in the
 * given root, stores them in the activity's fields, and attaches a debounced click listener to the
 * title_left view that calls the activity's onViewClicked. The one-argument constructor uses the
 * window's decor view as that root. unbind reverses all of this: it clears the fields and the
 * listener, and it can succeed only once per binding.
 */
package com.dordatec.androidproject.activity.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordatec.androidproject.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ProductLineDetailActivity_ViewBinding implements Unbinder {
    private ProductLineDetailActivity target;

    /**
     * Kept so that unbind can detach the listener it set on the title_left view.
     */
    private View view2131165617;

    @UiThread
    public ProductLineDetailActivity_ViewBinding(ProductLineDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProductLineDetailActivity_ViewBinding(final ProductLineDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if an id is absent from source, so a layout missing any of these
        // views fails here, at construction, rather than later on first use.
        target.viewAdd = Utils.findRequiredView(source, R.id.view_add, "field 'viewAdd'");
        target.titleMid = Utils.findRequiredViewAsType(source, R.id.title_mid, "field 'titleMid'", TextView.class);
        target.gvProductList = Utils.findRequiredViewAsType(source, R.id.gv_product_list, "field 'gvProductList'", GridView.class);
        target.srlView = Utils.findRequiredViewAsType(source, R.id.srl_view, "field 'srlView'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.title_left, "method 'onViewClicked'");
        view2131165617 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ProductLineDetailActivity target = this.target;
        // After a first unbind, target is null, so a second call throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewAdd = null;
        target.titleMid = null;
        target.gvProductList = null;
        target.srlView = null;

        view2131165617.setOnClickListener(null);
        view2131165617 = null;
    }
}
