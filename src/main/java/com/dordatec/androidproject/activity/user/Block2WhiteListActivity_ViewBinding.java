/*
 * Connects the list screen's view fields and its back button to the layout, and undoes both in
 * unbind. The one-argument constructor searches the activity's decor view, so it must run after
 * setContentView. Each required lookup fails with an exception naming the field when its id is
 * missing.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class Block2WhiteListActivity_ViewBinding implements Unbinder {
  private Block2WhiteListActivity target;

  /**
   * Kept so unbind can detach the click listener from the back button.
   */
  private View titleLeftView;

  @UiThread
  public Block2WhiteListActivity_ViewBinding(Block2WhiteListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Block2WhiteListActivity_ViewBinding(final Block2WhiteListActivity target, View source) {
    this.target = target;

    target.viewAdd = Utils.findRequiredView(source, R.id.view_add, "field 'viewAdd'");
    target.titleMid = Utils.findRequiredViewAsType(source, R.id.title_mid, "field 'titleMid'", TextView.class);
    target.lvPersonList = Utils.findRequiredViewAsType(source, R.id.lv_person_list, "field 'lvPersonList'", ListView.class);
    target.rlEmptyView = Utils.findRequiredViewAsType(source, R.id.rl_empty_view, "field 'rlEmptyView'", RelativeLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_view, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.title_left, "method 'onViewClicked'");
    titleLeftView = view;
    // The debouncing listener drops a click that comes right after another, so a double tap calls
    // onViewClicked only once.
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
    Block2WhiteListActivity target = this.target;
    // A second unbind throws instead of silently clearing nothing, because the first call sets
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewAdd = null;
    target.titleMid = null;
    target.lvPersonList = null;
    target.rlEmptyView = null;
    target.smartRefreshLayout = null;

    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
  }
}
