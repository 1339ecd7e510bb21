/*
 * Binds CompareLipstickActivity's title, tab strip, pager and spacer view from a root view and
 * sends the back button's clicks to onViewClicked. The single-argument constructor takes the
 * window's decor view as that root. unbind nulls every bound field and removes the one click
 * listener.
 */
package com.dordatec.androidproject.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordatec.androidproject.R;
import com.shizhefei.view.indicator.ScrollIndicatorView;

public class CompareLipstickActivity_ViewBinding implements Unbinder {
  private CompareLipstickActivity target;

  private View view2131165617;

  @UiThread
  public CompareLipstickActivity_ViewBinding(CompareLipstickActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompareLipstickActivity_ViewBinding(final CompareLipstickActivity target, View source
      ) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at bind time if the id is missing or the view is not of the
    // given class. For example, sliding_tab must be a ScrollIndicatorView.
    target.titleMid = Utils.findRequiredViewAsType(source, R.id.title_mid, "field 'titleMid'", TextView.class);
    target.slidingTab = Utils.findRequiredViewAsType(source, R.id.sliding_tab, "field 'slidingTab'", ScrollIndicatorView.class);
    target.vpCompareView = Utils.findRequiredViewAsType(source, R.id.vp_compare_view, "field 'vpCompareView'", ViewPager.class);
    target.viewAdd = Utils.findRequiredView(source, R.id.view_add, "field 'viewAdd'");
    view = Utils.findRequiredView(source, R.id.title_left, "method 'onViewClicked'");
    view2131165617 = view;
    // Ignores rapid repeat taps, so a double tap does not call finish twice.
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
    CompareLipstickActivity target = this.target;
    // Calling unbind twice throws rather than running on cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleMid = null;
    target.slidingTab = null;
    target.vpCompareView = null;
    target.viewAdd = null;

    // The listener is removed so the back view no longer references the activity.
    view2131165617.setOnClickListener(null);
    view2131165617 = null;
  }
}
