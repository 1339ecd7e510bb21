/*
 * Binds SearchNewsResultActivity's title, tab strip, pager and viewAdd fields from its layout. It
 * wires the R.id.title_left view to onViewClicked(), which finishes the activity. unbind() clears
 * those fields and the listener, and throws on a second call. The decor-view constructor requires
 * the content view to be set before binding.
 */
package com.dordatec.androidproject.activity.news;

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

public class SearchNewsResultActivity_ViewBinding implements Unbinder {
  private SearchNewsResultActivity target;

  /**
   * Kept so unbind() can detach the back button's listener.
   */
  private View view2131165617;

  @UiThread
  public SearchNewsResultActivity_ViewBinding(SearchNewsResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchNewsResultActivity_ViewBinding(final SearchNewsResultActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the named field if the view is missing; the typed form also
    // checks the class.
    target.viewAdd = Utils.findRequiredView(source, R.id.view_add, "field 'viewAdd'");
    target.titleMid = Utils.findRequiredViewAsType(source, R.id.title_mid, "field 'titleMid'", TextView.class);
    target.slidingTab = Utils.findRequiredViewAsType(source, R.id.sliding_tab, "field 'slidingTab'", ScrollIndicatorView.class);
    target.vpSearchResultView = Utils.findRequiredViewAsType(source, R.id.vp_search_result_view, "field 'vpSearchResultView'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.title_left, "method 'onViewClicked'");
    view2131165617 = view;
    // Debouncing drops extra taps until the first is handled, so finish() is not triggered twice
    // by one quick double tap.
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
    SearchNewsResultActivity target = this.target;
    // Clearing target first means a repeated unbind() fails here instead of touching nulled
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewAdd = null;
    target.titleMid = null;
    target.slidingTab = null;
    target.vpSearchResultView = null;

    // Removes the listener so the back button no longer refers to the activity.
    view2131165617.setOnClickListener(null);
    view2131165617 = null;
  }
}
