/*
 * Wires SearchTalentActivity's view fields to views found in its layout and clears them again on
 * unbind. The constructor must run after the activity's content view is set, because every lookup
 * is required. A missing id or a wrong view type fails at once, with the field named in the
 * message.
 */
package com.dordatec.androidproject.activity.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordatec.androidproject.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchTalentActivity_ViewBinding implements Unbinder {
  private SearchTalentActivity target;

  @UiThread
  public SearchTalentActivity_ViewBinding(SearchTalentActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchTalentActivity_ViewBinding(SearchTalentActivity target, View source) {
    this.target = target;

    target.viewAdd = Utils.findRequiredView(source, R.id.view_add, "field 'viewAdd'");
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.lvSearchResult = Utils.findRequiredViewAsType(source, R.id.lv_search_result, "field 'lvSearchResult'", ListView.class);
    target.srlView = Utils.findRequiredViewAsType(source, R.id.srl_view, "field 'srlView'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchTalentActivity target = this.target;
    // The target is cleared on the first call, so a second unbind always throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.viewAdd = null;
    target.etSearch = null;
    target.tvSearch = null;
    target.lvSearchResult = null;
    target.srlView = null;
  }
}
