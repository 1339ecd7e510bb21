/*
 * Connects SearchActivity's annotated fields and its search-button click to views found in the
 * given view tree, and releases them again. The constructor fills each view field and attaches a
 * listener that calls onViewClicked(). unbind() reverses both steps and can run only once.
 */
package com.dordatec.androidproject.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.view.FlowLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Kept so unbind() can detach the click listener it added.
   */
  private View view2131165758;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // With only the activity given, views are looked up from its window's decor view, so the
    // layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required; a missing or wrongly typed view fails here rather than leaving a
    // null field.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.flNearSearchKey = Utils.findRequiredViewAsType(source, R.id.fl_near_search_key, "field 'flNearSearchKey'", FlowLayout.class);
    target.flRecommendSearchKey = Utils.findRequiredViewAsType(source, R.id.fl_recommend_search_key, "field 'flRecommendSearchKey'", FlowLayout.class);
    target.viewAdd = Utils.findRequiredView(source, R.id.view_add, "field 'viewAdd'");
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    view2131165758 = view;
    // The debouncing listener drops repeat clicks that come in quick succession, so a double tap
    // does not start two searches.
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
    SearchActivity target = this.target;
    // A second unbind() call throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.flNearSearchKey = null;
    target.flRecommendSearchKey = null;
    target.viewAdd = null;

    // Removing the listener stops the view from keeping a reference to the activity.
    view2131165758.setOnClickListener(null);
    view2131165758 = null;
  }
}
