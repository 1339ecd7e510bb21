/*
 * Wires QSDJActivity's title text, list and placeholder view fields to views found under the
 * source view, and routes clicks on the back title button and the add entry to onViewClicked
 * through debouncing listeners. unbind reverses this once; a second call throws.
 */
package com.dordatec.androidproject.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordatec.androidproject.R;

public class QSDJActivity_ViewBinding implements Unbinder {
  private QSDJActivity target;

  private View titleLeftView;
  private View gotoAddQsGoodsView;

  @UiThread
  public QSDJActivity_ViewBinding(QSDJActivity target) {
    // The decor view is the search root, covering everything set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QSDJActivity_ViewBinding(final QSDJActivity target, View source) {
    this.target = target;

    target.titleMid = Utils.findRequiredViewAsType(source, R.id.title_mid, "field 'titleMid'", TextView.class);
    target.lvQsdjList = Utils.findRequiredViewAsType(source, R.id.lv_qsdj_list, "field 'lvQsdjList'", ListView.class);
    target.viewAdd = Utils.findRequiredView(source, R.id.view_add, "field 'viewAdd'");
    View view;
    view = Utils.findRequiredView(source, R.id.title_left, "method 'onViewClicked'");
    titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The add entry is looked up only for its click listener; no field of the activity receives
    // it.
    view = Utils.findRequiredView(source, R.id.tv_goto_add_qs_goods, "method 'onViewClicked'");
    gotoAddQsGoodsView = view;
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
    QSDJActivity target = this.target;
    // Guards against unbinding twice; target is cleared right after.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleMid = null;
    target.lvQsdjList = null;
    target.viewAdd = null;

    // Removing the listeners drops the views' references to the activity.
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
    gotoAddQsGoodsView.setOnClickListener(null);
    gotoAddQsGoodsView = null;
  }
}
