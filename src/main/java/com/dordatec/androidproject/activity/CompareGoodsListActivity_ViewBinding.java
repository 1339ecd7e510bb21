/*
 * Connects CompareGoodsListActivity's @BindView fields and its onViewClicked handler to views
 * found under a root view, and unbind reverses this. The one-argument constructor uses the
 * activity window's decor view as that root. The two clickable views are kept in fields only so
 * unbind can remove their listeners.
 */
package com.dordatec.androidproject.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordatec.androidproject.R;

public class CompareGoodsListActivity_ViewBinding implements Unbinder {
  private CompareGoodsListActivity target;

  private View view2131165617;

  private View view2131165697;

  @UiThread
  public CompareGoodsListActivity_ViewBinding(CompareGoodsListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompareGoodsListActivity_ViewBinding(final CompareGoodsListActivity target, View source
      ) {
    this.target = target;

    View view;
    // ButterKnife's findRequiredView throws if the layout has no view with this id, so a layout
    // change that drops an id fails at bind time.
    target.viewAdd = Utils.findRequiredView(source, R.id.view_add, "field 'viewAdd'");
    target.titleMid = Utils.findRequiredViewAsType(source, R.id.title_mid, "field 'titleMid'", TextView.class);
    target.lvGoodsList = Utils.findRequiredViewAsType(source, R.id.lv_goods_list, "field 'lvGoodsList'", ListView.class);
    view = Utils.findRequiredView(source, R.id.title_left, "method 'onViewClicked'");
    view2131165617 = view;
    // Both the back and compare views forward to the same onViewClicked, which tells them apart by
    // view id. DebouncingOnClickListener ignores repeat clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goto_compare, "method 'onViewClicked'");
    view2131165697 = view;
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
    CompareGoodsListActivity target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewAdd = null;
    target.titleMid = null;
    target.lvGoodsList = null;

    // Detaching the listeners stops the views from keeping a reference to the activity through the
    // anonymous classes.
    view2131165617.setOnClickListener(null);
    view2131165617 = null;
    view2131165697.setOnClickListener(null);
    view2131165697 = null;
  }
}
