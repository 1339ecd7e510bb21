/*
 * Connects SQDRResultActivity's three fields to views found in source, the decor view by default,
 * and routes clicks on title_left to its no-argument onViewClicked. Each lookup throws if its id
 * is absent. unbind clears the fields and removes the listener, and a second unbind throws.
 */
package com.dordatec.androidproject.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordatec.androidproject.R;

public class SQDRResultActivity_ViewBinding implements Unbinder {
  private SQDRResultActivity target;

  private View titleLeftView;

  @UiThread
  public SQDRResultActivity_ViewBinding(SQDRResultActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public SQDRResultActivity_ViewBinding(final SQDRResultActivity target, View source) {
    this.target = target;

    View view;
    target.viewAdd = Utils.findRequiredView(source, R.id.view_add, "field 'viewAdd'");
    target.titleMid = Utils.findRequiredViewAsType(source, R.id.title_mid, "field 'titleMid'", TextView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    // title_left is only a click source and is kept in titleLeftView for unbind.
    view = Utils.findRequiredView(source, R.id.title_left, "method 'onViewClicked'");
    titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped because the target method takes no arguments.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SQDRResultActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields so that a repeated unbind reaches the exception above.
    this.target = null;

    target.viewAdd = null;
    target.titleMid = null;
    target.tvResult = null;

    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
  }
}
