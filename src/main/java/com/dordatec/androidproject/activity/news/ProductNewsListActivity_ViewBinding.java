/*
 * Binds a ProductNewsListActivity to its layout. The constructor finds five views in the given
 * root and assigns them to the activity's fields, including the empty-state RelativeLayout. It
 * also puts a debounced click listener on title_left that calls the activity's onViewClicked. The
 * one-argument form uses the window's decor view as the root. unbind nulls every assigned field
 * and detaches the listener, and it can succeed only once.
 */
package com.dordatec.androidproject.activity.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordatec.androidproject.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ProductNewsListActivity_ViewBinding implements Unbinder {
    private ProductNewsListActivity target;

    /**
     * Kept so that unbind can remove the click listener it installed on the title_left view.
     */
    private View view2131165617;

    @UiThread
    public ProductNewsListActivity_ViewBinding(ProductNewsListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProductNewsListActivity_ViewBinding(final ProductNewsListActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if its id is missing from source, so a layout lacking any of these
        // views fails at construction rather than on first use.
        target.viewAdd = Utils.findRequiredView(source, R.id.view_add, "field 'viewAdd'");
        target.titleMid = Utils.findRequiredViewAsType(source, R.id.title_mid, "field 'titleMid'", TextView.class);
        target.rvNewsList = Utils.findRequiredViewAsType(source, R.id.rv_news_list, "field 'rvNewsList'", RecyclerView.class);
        target.srlView = Utils.findRequiredViewAsType(source, R.id.srl_view, "field 'srlView'", SmartRefreshLayout.class);
        target.empty = Utils.findRequiredViewAsType(source, R.id.rl_empty_view, "field 'empty'",RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.title_left, "method 'onViewClicked'");
        view2131165617 = view;
        // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap on the back
        // view calls finish only once.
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
        ProductNewsListActivity target = this.target;
        // target is nulled just below, so calling unbind twice throws here on the second call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewAdd = null;
        target.titleMid = null;
        target.rvNewsList = null;
        target.srlView = null;
        target.empty = null;

        view2131165617.setOnClickListener(null);
        view2131165617 = null;
    }
}
