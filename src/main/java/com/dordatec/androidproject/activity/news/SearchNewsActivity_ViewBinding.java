/*
 * Binds SearchNewsActivity's view fields to views found in its layout and sends taps on
 * R.id.tv_search to onViewClicked(). unbind() undoes both, nulling the fields and detaching the
 * listener. It may run once only.
 */
package com.dordatec.androidproject.activity.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.view.FlowLayout;

public class SearchNewsActivity_ViewBinding implements Unbinder {
  private SearchNewsActivity target;

  /**
   * Holds the clicked view so unbind() can remove its listener later.
   */
  private View view2131165758;

  @UiThread
  public SearchNewsActivity_ViewBinding(SearchNewsActivity target) {
    // Uses the window's decor view as the root for lookups, so the content view must already be
    // set when binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchNewsActivity_ViewBinding(final SearchNewsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the text
    // names the field in that error.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.flNearSearchKey = Utils.findRequiredViewAsType(source, R.id.fl_near_search_key, "field 'flNearSearchKey'", FlowLayout.class);
    target.flHotSearchKey = Utils.findRequiredViewAsType(source, R.id.fl_hot_search_key, "field 'flHotSearchKey'", FlowLayout.class);
    target.viewAdd = Utils.findRequiredView(source, R.id.view_add, "field 'viewAdd'");
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    view2131165758 = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a quick double tap does not start two searches.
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
    SearchNewsActivity target = this.target;
    // A second unbind() throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.flNearSearchKey = null;
    target.flHotSearchKey = null;
    target.viewAdd = null;

    // Detaches the listener so the view no longer holds a reference back to the activity.
    view2131165758.setOnClickListener(null);
    view2131165758 = null;
  }
}
