/*
 * Fills MyPointActivity's view fields, including the SmartRefreshLayout, from a source view and
 * sends title-left and title-right clicks to onViewClicked through DebouncingOnClickListener.
 * Without a source view it uses the window's decor view. unbind clears the fields and both
 * listeners and throws if called again.
 */
package com.dordatec.androidproject.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordatec.androidproject.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyPointActivity_ViewBinding implements Unbinder {
  private MyPointActivity target;

  /**
   * Held only so unbind can remove the click listener from this view.
   */
  private View viewTitleRight;

  private View viewTitleLeft;

  @UiThread
  public MyPointActivity_ViewBinding(MyPointActivity target) {
    // Needs the layout already set on the window, or the required-view lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPointActivity_ViewBinding(final MyPointActivity target, View source) {
    this.target = target;

    View view;
    target.viewAdd = Utils.findRequiredView(source, R.id.view_add, "field 'viewAdd'");
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_all_point, "field 'tvCount'", TextView.class);
    // Here one lookup serves both the tvRight field and the click listener, so the view is fetched
    // once and then cast.
    view = Utils.findRequiredView(source, R.id.title_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.title_right, "field 'tvRight'", TextView.class);
    viewTitleRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleMid = Utils.findRequiredViewAsType(source, R.id.title_mid, "field 'titleMid'", TextView.class);
    target.lvPointList = Utils.findRequiredViewAsType(source, R.id.lv_point_list, "field 'lvPointList'", ListView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_view, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // The title-left view has a click handler but no field, so it is kept only in viewTitleLeft.
    view = Utils.findRequiredView(source, R.id.title_left, "method 'onViewClicked'");
    viewTitleLeft = view;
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
    MyPointActivity target = this.target;
    // this.target becomes null on the first unbind, so any second call ends here with an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewAdd = null;
    target.tvCount = null;
    target.tvRight = null;
    target.titleMid = null;
    target.lvPointList = null;
    target.smartRefreshLayout = null;

    // Removing the listeners breaks their link back to the activity once it is being torn down.
    viewTitleRight.setOnClickListener(null);
    viewTitleRight = null;
    viewTitleLeft.setOnClickListener(null);
    viewTitleLeft = null;
  }
}
