/*
 * Wires ResultPictureActivity's title texts, grid, placeholder and empty-state fields to views
 * under the source view, and routes clicks on both title views to onViewClicked through debouncing
 * listeners. The right title view serves as both a field and a click target, so it is looked up
 * once and cast. unbind clears every field and listener, and throws if called twice.
 */
package com.dordatec.androidproject.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordatec.androidproject.R;

public class ResultPictureActivity_ViewBinding implements Unbinder {
  private ResultPictureActivity target;

  private View titleRightView;
  private View titleLeftView;

  @UiThread
  public ResultPictureActivity_ViewBinding(ResultPictureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResultPictureActivity_ViewBinding(final ResultPictureActivity target, View source) {
    this.target = target;

    target.titleMid = Utils.findRequiredViewAsType(source, R.id.title_mid, "field 'titleMid'", TextView.class);
    View view;
    // One lookup serves both the tvRight field and the click handler; the description names both
    // in any missing-view error.
    view = Utils.findRequiredView(source, R.id.title_right, "field 'tvRight' and method 'onViewClicked'");
    // castView checks the found view is a TextView and fails with the field name if it is not.
    target.tvRight = Utils.castView(view, R.id.title_right, "field 'tvRight'", TextView.class);
    // Kept so unbind can detach this listener.
    titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gv_picture_list, "field 'gridView'", GridView.class);
    target.viewAdd = Utils.findRequiredView(source, R.id.view_add, "field 'viewAdd'");
    // The empty-state layout toggled by loadFile.
    target.empty = Utils.findRequiredViewAsType(source, R.id.rl_empty_view, "field 'empty'", RelativeLayout.class);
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
    ResultPictureActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleMid = null;
    target.tvRight = null;
    target.gridView = null;
    target.viewAdd = null;
    target.empty = null;

    // Detaching listeners stops the title views from keeping a reference to the activity.
    titleRightView.setOnClickListener(null);
    titleRightView = null;
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
  }
}
