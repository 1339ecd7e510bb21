/*
 * Connects JifenRuleActivity to its layout. The constructor finds the title text view and the left
 * title button under a root view and sends the button's clicks to onViewClicked. unbind later
 * releases both, and it may run only once per binding.
 */
package com.dordatec.androidproject.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordatec.androidproject.R;

public class JifenRuleActivity_ViewBinding implements Unbinder {
  private JifenRuleActivity target;

  private View view2131165617;

  @UiThread
  public JifenRuleActivity_ViewBinding(JifenRuleActivity target) {
    // The window's decor view is used as the root, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JifenRuleActivity_ViewBinding(final JifenRuleActivity target, View source) {
    this.target = target;

    View view;
    target.titleMid = Utils.findRequiredViewAsType(source, R.id.title_mid, "field 'titleMid'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_left, "method 'onViewClicked'");
    view2131165617 = view;
    // ButterKnife's debouncing listener drops extra clicks that arrive before the first one is
    // handled, so a double tap calls finish only once.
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
    JifenRuleActivity target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleMid = null;

    // Removing the listener drops its reference to the activity.
    view2131165617.setOnClickListener(null);
    view2131165617 = null;
  }
}
