/*
 * Fills SearchNewsResultFragment's two @BindView fields from the inflated view, and unbind later
 * nulls them so the fragment stops referencing views after onDestroyView.
 */
package com.dordatec.androidproject.fragment.searchresult;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordatec.androidproject.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchNewsResultFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared on the first unbind; its being null marks that the bindings
   * are already gone.
   */
  private SearchNewsResultFragment target;

  @UiThread
  public SearchNewsResultFragment_ViewBinding(SearchNewsResultFragment target, View source) {
    this.target = target;

    // Looks up each view by id and type; the quoted field name appears in the error if a view is
    // missing.
    target.rvNewsList = Utils.findRequiredViewAsType(source, R.id.rv_news_list, "field 'rvNewsList'", RecyclerView.class);
    target.srlView = Utils.findRequiredViewAsType(source, R.id.srl_view, "field 'srlView'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchNewsResultFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvNewsList = null;
    target.srlView = null;
  }
}
