/*
 * Connects SelectActivity's four layout fields to their views and routes clicks on title_left,
 * tv_reset and tv_ok to its onViewClicked, which switches on the view id. unbind, allowed only
 * once, clears those fields and detaches the three listeners whose views it kept.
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
import com.dordatec.androidproject.view.FlowLayout;
import com.dordatec.androidproject.view.MyListView;

public class SelectActivity_ViewBinding implements Unbinder {
  private SelectActivity target;

  /**
   * This field and the two below hold clickable views only so unbind can remove their listeners.
   */
  private View view2131165617;

  private View view2131165755;

  private View view2131165734;

  @UiThread
  public SelectActivity_ViewBinding(SelectActivity target) {
    // The decor view as root covers the whole window, so this must run after setContentView, as
    // onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectActivity_ViewBinding(final SelectActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or, for typed lookups, of the wrong class; the quoted
    // text names the member in that message.
    target.titleMid = Utils.findRequiredViewAsType(source, R.id.title_mid, "field 'titleMid'", TextView.class);
    target.flHadSelect = Utils.findRequiredViewAsType(source, R.id.fl_had_select, "field 'flHadSelect'", FlowLayout.class);
    target.lvSelectList = Utils.findRequiredViewAsType(source, R.id.lv_select_list, "field 'lvSelectList'", MyListView.class);
    target.viewAdd = Utils.findRequiredView(source, R.id.view_add, "field 'viewAdd'");
    view = Utils.findRequiredView(source, R.id.title_left, "method 'onViewClicked'");
    view2131165617 = view;
    // Each listener captures target and passes the clicked view, whose id onViewClicked switches
    // on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset, "method 'onViewClicked'");
    view2131165755 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onViewClicked'");
    view2131165734 = view;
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
    SelectActivity target = this.target;
    // A second unbind throws, since target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleMid = null;
    target.flHadSelect = null;
    target.lvSelectList = null;
    target.viewAdd = null;

    // Detaching the listeners drops their captured reference to the activity.
    view2131165617.setOnClickListener(null);
    view2131165617 = null;
    view2131165755.setOnClickListener(null);
    view2131165755 = null;
    view2131165734.setOnClickListener(null);
    view2131165734 = null;
  }
}
