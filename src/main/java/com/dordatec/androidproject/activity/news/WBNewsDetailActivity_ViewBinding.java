/*
 * Connects WBNewsDetailActivity's fields to its layout and routes clicks on the left and right
 * title views to onViewClicked. References to both clickable views are kept so that unbind can
 * remove their listeners as well as clear the fields. Every lookup is required, so the layout must
 * contain each id with the expected view type.
 */
package com.dordatec.androidproject.activity.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.view.MyGridView;

public class WBNewsDetailActivity_ViewBinding implements Unbinder {
  private WBNewsDetailActivity target;

  private View titleLeftView;
  private View titleRightView;

  @UiThread
  public WBNewsDetailActivity_ViewBinding(WBNewsDetailActivity target) {
    // Uses the window's decor view as the root for lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WBNewsDetailActivity_ViewBinding(final WBNewsDetailActivity target, View source) {
    this.target = target;

    View view;
    target.viewAdd = Utils.findRequiredView(source, R.id.view_add, "field 'viewAdd'");
    target.titleMid = Utils.findRequiredViewAsType(source, R.id.title_mid, "field 'titleMid'", TextView.class);
    // title_right both fills a field and takes a click, so it is found once, cast for the field
    // and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.title_right, "field 'titleRight' and method 'onViewClicked'");
    target.titleRight = Utils.castView(view, R.id.title_right, "field 'titleRight'", TextView.class);
    titleRightView = view;
    // The debouncing listener filters rapid repeat clicks before passing the view to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.wbNews = Utils.findRequiredViewAsType(source, R.id.wb_news, "field 'wbNews'", WebView.class);
    target.gvProductList = Utils.findRequiredViewAsType(source, R.id.gv_product_list, "field 'gvProductList'", MyGridView.class);
    // title_left has no field; only its click listener and the saved view reference exist.
    view = Utils.findRequiredView(source, R.id.title_left, "method 'onViewClicked'");
    titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WBNewsDetailActivity target = this.target;
    // target is already null after the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewAdd = null;
    target.titleMid = null;
    target.titleRight = null;
    target.wbNews = null;
    target.gvProductList = null;

    // Detaching the listeners stops the kept views from calling back into the activity after
    // unbind.
    titleRightView.setOnClickListener(null);
    titleRightView = null;
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
  }
}
