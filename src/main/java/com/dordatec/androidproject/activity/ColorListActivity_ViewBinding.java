/*
 * Connects ColorListActivity's four view fields and its close handler to views under a root view,
 * and releases them in unbind. The title-left view is kept only so its listener can be detached
 * later. A missing id or wrong view type fails when binding. unbind clears the target first, so
 * calling it a second time throws.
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

public class ColorListActivity_ViewBinding implements Unbinder {
  private ColorListActivity target;

  private View titleLeftView;

  @UiThread
  public ColorListActivity_ViewBinding(ColorListActivity target) {
    // Searches from the decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ColorListActivity_ViewBinding(final ColorListActivity target, View source) {
    this.target = target;

    target.titleMid = Utils.findRequiredViewAsType(source, R.id.title_mid, "field 'titleMid'", TextView.class);
    target.titleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'titleRight'", TextView.class);
    target.lvColorList = Utils.findRequiredViewAsType(source, R.id.lv_color_list, "field 'lvColorList'", ListView.class);
    target.viewAdd = Utils.findRequiredView(source, R.id.view_add, "field 'viewAdd'");
    View view;
    view = Utils.findRequiredView(source, R.id.title_left, "method 'onViewClicked'");
    titleLeftView = view;
    // Debounced click that closes the screen through onViewClicked, so quick repeated taps reach
    // it once.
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
    ColorListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleMid = null;
    target.titleRight = null;
    target.lvColorList = null;
    target.viewAdd = null;

    // Detaching the listener lets the view drop its hold on the activity.
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
  }
}
