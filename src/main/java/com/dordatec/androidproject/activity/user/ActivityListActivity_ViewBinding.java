/*
 * Binds ActivityListActivity's title, list, spacer view and empty view by id, and routes taps on
 * the back title button to its no-argument onViewClicked(). unbind() nulls those fields and
 * removes the listener, and a second call throws.
 */
package com.dordatec.androidproject.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordatec.androidproject.R;

public class ActivityListActivity_ViewBinding implements Unbinder {
  private ActivityListActivity target;

  /**
   * The only click target, kept so unbind() can remove its listener.
   */
  private View viewTitleLeft;

  @UiThread
  public ActivityListActivity_ViewBinding(ActivityListActivity target) {
    // Searches from the decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityListActivity_ViewBinding(final ActivityListActivity target, View source) {
    this.target = target;

    target.titleMid = Utils.findRequiredViewAsType(source, R.id.title_mid, "field 'titleMid'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_activity_list, "field 'listView'", ListView.class);
    target.viewAdd = Utils.findRequiredView(source, R.id.view_add, "field 'viewAdd'");
    target.empty = Utils.findRequiredViewAsType(source, R.id.rl_empty_view, "field 'empty'", RelativeLayout.class);
    View view = Utils.findRequiredView(source, R.id.title_left, "method 'onViewClicked'");
    viewTitleLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is dropped because the activity's handler takes no arguments.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityListActivity target = this.target;
    // Clearing target first makes a repeated unbind() fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleMid = null;
    target.listView = null;
    target.viewAdd = null;
    target.empty = null;

    viewTitleLeft.setOnClickListener(null);
    viewTitleLeft = null;
  }
}
