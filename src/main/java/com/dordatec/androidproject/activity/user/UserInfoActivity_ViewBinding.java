/*
 * Wires the user-info screen's views and click handlers onto a UserInfoActivity and later detaches
 * them. The constructor looks up four views by id and stores them in the activity's fields. It
 * then attaches a debouncing click listener to three more views, all forwarding to the activity's
 * onViewClicked. Those three clickable views are kept in this object's fields so unbind can remove
 * their listeners. Unbind clears the target first, so it can run only once per binding and throws
 * on a second call.
 */
package com.dordatec.androidproject.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordatec.androidproject.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  /**
   * Held only so unbind can later remove this view's click listener; the other two view fields
   * serve the same purpose.
   */
  private View view2131165617;

  private View view2131165535;

  private View view2131165541;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Uses the window's decor view as the lookup root, so every id bound below must exist
    // somewhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the quoted field or method if the id is
    // missing or the view has a different type, rather than leaving a null field.
    target.titleMid = Utils.findRequiredViewAsType(source, R.id.title_mid, "field 'titleMid'", TextView.class);
    target.ivUserHeader = Utils.findRequiredViewAsType(source, R.id.iv_user_header, "field 'ivUserHeader'", ImageView.class);
    target.tvUserNickname = Utils.findRequiredViewAsType(source, R.id.tv_user_nickname, "field 'tvUserNickname'", TextView.class);
    target.viewAdd = Utils.findRequiredView(source, R.id.view_add, "field 'viewAdd'");
    view = Utils.findRequiredView(source, R.id.title_left, "method 'onViewClicked'");
    view2131165617 = view;
    // The debouncing listener drops clicks that arrive while an earlier click is still being
    // handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_header_view, "method 'onViewClicked'");
    view2131165535 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_nick_name_view, "method 'onViewClicked'");
    view2131165541 = view;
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
    UserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before anything else makes any later call to unbind fail the null check
    // above.
    this.target = null;

    target.titleMid = null;
    target.ivUserHeader = null;
    target.tvUserNickname = null;
    target.viewAdd = null;

    view2131165617.setOnClickListener(null);
    view2131165617 = null;
    view2131165535.setOnClickListener(null);
    view2131165535 = null;
    view2131165541.setOnClickListener(null);
    view2131165541 = null;
  }
}
