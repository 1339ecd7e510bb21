/*
 * Connects MessageListActivity to its layout. The constructor finds the title text view, the list
 * view, the refresh layout, the viewAdd view and the empty placeholder under the root, and it
 * sends clicks on the left title button to onViewClicked. unbind clears all five fields and the
 * click listener, and it may run only once.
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

public class MessageListActivity_ViewBinding implements Unbinder {
  private MessageListActivity target;

  private View view2131165617;

  @UiThread
  public MessageListActivity_ViewBinding(MessageListActivity target) {
    // The decor view is the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageListActivity_ViewBinding(final MessageListActivity target, View source) {
    this.target = target;

    View view;
    target.titleMid = Utils.findRequiredViewAsType(source, R.id.title_mid, "field 'titleMid'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_message_list, "field 'listView'", ListView.class);
    target.srlView = Utils.findRequiredViewAsType(source, R.id.srl_view, "field 'srlView'", SmartRefreshLayout.class);
    target.viewAdd = Utils.findRequiredView(source, R.id.view_add, "field 'viewAdd'");
    // Each required lookup fails with an exception naming the field if its id is missing or the
    // view has the wrong type.
    target.empty = Utils.findRequiredViewAsType(source, R.id.rl_empty_view, "field 'empty'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.title_left, "method 'onViewClicked'");
    view2131165617 = view;
    // The debouncing listener drops repeat clicks that arrive before the first one is handled.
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
    MessageListActivity target = this.target;
    // Calling unbind again throws, because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleMid = null;
    target.listView = null;
    target.srlView = null;
    target.viewAdd = null;
    target.empty = null;

    // Clearing the listener removes the view's last reference to the activity held by this
    // binding.
    view2131165617.setOnClickListener(null);
    view2131165617 = null;
  }
}
