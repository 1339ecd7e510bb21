/*
 * Binds ProductDataActivity's six view fields and routes clicks on the title's left and right
 * views to its onViewClicked(View). It keeps those two views so unbind can detach their listeners.
 * Bind only after the content view is set. unbind may run once; a second call throws.
 */
package com.dordatec.androidproject.activity.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordatec.androidproject.R;

public class ProductDataActivity_ViewBinding implements Unbinder {
  private ProductDataActivity target;

  /**
   * Saved click targets. This one is also the activity's titleRight; the next, title_left, has no
   * activity field, so these are the only references unbind can use.
   */
  private View view2131165619;

  private View view2131165617;

  @UiThread
  public ProductDataActivity_ViewBinding(ProductDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductDataActivity_ViewBinding(final ProductDataActivity target, View source) {
    this.target = target;

    View view;
    target.viewAdd = Utils.findRequiredView(source, R.id.view_add, "field 'viewAdd'");
    target.titleMid = Utils.findRequiredViewAsType(source, R.id.title_mid, "field 'titleMid'", TextView.class);
    target.lvBrandList = Utils.findRequiredViewAsType(source, R.id.lv_brand_list, "field 'lvBrandList'", ListView.class);
    // title_right is both a field and a click target, so it is found once, cast, saved and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.title_right, "field 'titleRight' and method 'onViewClicked'");
    target.titleRight = Utils.castView(view, R.id.title_right, "field 'titleRight'", TextView.class);
    view2131165619 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_select_goods_list, "field 'recyclerView'", RecyclerView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gv_product_list, "field 'gridView'", GridView.class);
    // Only a listener is needed for title_left; the activity's onViewClicked finishes on it.
    view = Utils.findRequiredView(source, R.id.title_left, "method 'onViewClicked'");
    view2131165617 = view;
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
    // Clears the fields first, then the listeners, leaving target null to mark the binding as
    // cleared.
    ProductDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewAdd = null;
    target.titleMid = null;
    target.lvBrandList = null;
    target.titleRight = null;
    target.recyclerView = null;
    target.gridView = null;

    view2131165619.setOnClickListener(null);
    view2131165619 = null;
    view2131165617.setOnClickListener(null);
    view2131165617 = null;
  }
}
