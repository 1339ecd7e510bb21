/*
 * Looks up the product result fragment's GridView and refresh layout by id on construction, and
 * nulls those fields on unbind. Calling unbind a second time throws IllegalStateException.
 */
package com.dordatec.androidproject.fragment.searchresult;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordatec.androidproject.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchProductResultFragment_ViewBinding implements Unbinder {
  private SearchProductResultFragment target;

  @UiThread
  public SearchProductResultFragment_ViewBinding(SearchProductResultFragment target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not a GridView, naming the field in the message.
    target.rvSearchPruductResult = Utils.findRequiredViewAsType(source, R.id.rv_search_pruduct_result, "field 'rvSearchPruductResult'", GridView.class);
    target.srlView = Utils.findRequiredViewAsType(source, R.id.srl_view, "field 'srlView'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchProductResultFragment target = this.target;
    // The target is nulled before the fields are cleared, so only the first unbind succeeds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSearchPruductResult = null;
    target.srlView = null;
  }
}
