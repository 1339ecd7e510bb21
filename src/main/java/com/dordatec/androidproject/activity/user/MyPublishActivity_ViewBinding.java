/*
 * Fills MyPublishActivity's tab strip, pager and view_add fields from a source view and sends
 * title-left clicks to the no-argument onViewClicked. The one-argument constructor uses the
 * window's decor view. unbind clears the fields and the listener and throws if called twice.
 */
package com.dordatec.androidproject.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordatec.androidproject.R;
import com.shizhefei.view.indicator.ScrollIndicatorView;

public class MyPublishActivity_ViewBinding implements Unbinder {
  private MyPublishActivity target;

  /**
   * Kept only so unbind can detach the title-left click listener.
   */
  private View viewTitleLeft;

  @UiThread
  public MyPublishActivity_ViewBinding(MyPublishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPublishActivity_ViewBinding(final MyPublishActivity target, View source) {
    this.target = target;

    View view;
    target.slidingTab = Utils.findRequiredViewAsType(source, R.id.sliding_tab, "field 'slidingTab'", ScrollIndicatorView.class);
    target.vpTalentPublishView = Utils.findRequiredViewAsType(source, R.id.vp_talent_publish_view, "field 'vpTalentPublishView'", ViewPager.class);
    target.viewAdd = Utils.findRequiredView(source, R.id.view_add, "field 'viewAdd'");
    view = Utils.findRequiredView(source, R.id.title_left, "method 'onViewClicked'");
    viewTitleLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The target method takes no view argument, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPublishActivity target = this.target;
    // The target is nulled on the first call, so any repeat call stops here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slidingTab = null;
    target.vpTalentPublishView = null;
    target.viewAdd = null;

    viewTitleLeft.setOnClickListener(null);
    viewTitleLeft = null;
  }
}
