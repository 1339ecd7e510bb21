/*
 * Wires AddCompareActivity's annotated fields and its click handler to views found under a root
 * view, and undoes that in unbind. Required lookups throw if an id is missing. The three clickable
 * views share one onViewClicked handler through debouncing listeners, and each is kept in a field
 * so unbind can detach its listener.
 */
package com.dordatec.androidproject.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.view.MyGridView;

public class AddCompareActivity_ViewBinding implements Unbinder {
  private AddCompareActivity target;

  /**
   * Held so unbind can remove the click listeners; each of these three fields refers to one
   * clickable view.
   */
  private View view7f0800cc;

  private View view7f0801fe;

  private View view7f0800d0;

  @UiThread
  public AddCompareActivity_ViewBinding(AddCompareActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddCompareActivity_ViewBinding(final AddCompareActivity target, View source) {
    this.target = target;

    View view;
    target.viewAdd = Utils.findRequiredView(source, R.id.view_add, "field 'viewAdd'");
    target.rvSelectGoodsList = Utils.findRequiredViewAsType(source, R.id.rv_select_goods_list, "field 'rvSelectGoodsList'", RecyclerView.class);
    target.gvCompareGoodsList = Utils.findRequiredViewAsType(source, R.id.gv_compare_goods_list, "field 'gvCompareGoodsList'", MyGridView.class);
    target.gvCollectionGoodsList = Utils.findRequiredViewAsType(source, R.id.gv_collection_goods_list, "field 'gvCollectionGoodsList'", MyGridView.class);
    target.titleMid = Utils.findRequiredViewAsType(source, R.id.title_mid, "field 'titleMid'", TextView.class);
    // title_right is both a bound field and a click target, so it is looked up once, cast to
    // TextView for the field, and given the listener.
    view = Utils.findRequiredView(source, R.id.title_right, "field 'titleRight' and method 'onViewClicked'");
    target.titleRight = Utils.castView(view, R.id.title_right, "field 'titleRight'", TextView.class);
    view7f0801fe = view;
    // DebouncingOnClickListener ignores a click that arrives right after one it has just handled,
    // so a quick double tap is delivered once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_left, "method 'onViewClicked'");
    view7f0800cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more, "method 'onViewClicked'");
    view7f0800d0 = view;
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
    AddCompareActivity target = this.target;
    // A second unbind call fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewAdd = null;
    target.rvSelectGoodsList = null;
    target.gvCompareGoodsList = null;
    target.gvCollectionGoodsList = null;
    target.titleMid = null;
    target.titleRight = null;

    // Listeners are removed before the references are dropped, so these views no longer call back
    // into the activity.
    view7f0801fe.setOnClickListener(null);
    view7f0801fe = null;
    view7f0800cc.setOnClickListener(null);
    view7f0800cc = null;
    view7f0800d0.setOnClickListener(null);
    view7f0800d0 = null;
  }
}
