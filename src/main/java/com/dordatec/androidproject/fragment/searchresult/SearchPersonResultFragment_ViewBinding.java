/*
 * Binds the person result fragment's ListView and refresh layout by id when constructed, and
 * clears both fields on unbind. A binding can be unbound only once.
 */
package com.dordatec.androidproject.fragment.searchresult;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordatec.androidproject.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchPersonResultFragment_ViewBinding implements Unbinder {
  private SearchPersonResultFragment target;

  @UiThread
  public SearchPersonResultFragment_ViewBinding(SearchPersonResultFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name goes into that error message.
    target.lvTalentList = Utils.findRequiredViewAsType(source, R.id.lv_talent_list, "field 'lvTalentList'", ListView.class);
    target.srlView = Utils.findRequiredViewAsType(source, R.id.srl_view, "field 'srlView'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchPersonResultFragment target = this.target;
    // target is nulled first, so a second unbind reaches the null check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvTalentList = null;
    target.srlView = null;
  }
}
