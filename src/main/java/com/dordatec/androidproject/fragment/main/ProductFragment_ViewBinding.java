/*
 * Binds ProductFragment's viewAdd, pinnedheaderlistview and slidingBar to the layout. Clicks on
 * five views go to one target.onViewClicked, which must tell them apart by view id: the search
 * box, tv_sys, tv_quse, tv_ysb and tv_shaixuan. These five have no field in the fragment, so this
 * object keeps them itself. unbind nulls the fragment's fields, removes each listener and clears
 * the kept views. A second unbind throws IllegalStateException.
 */
package com.dordatec.androidproject.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.view.MySliderNice;
import com.dordatec.androidproject.view.PinnedHeaderListView;

public class ProductFragment_ViewBinding implements Unbinder {
  private ProductFragment target;

  private View tvSearchBoxView;
  private View tvSysView;
  private View tvQuseView;
  private View tvYsbView;
  private View tvShaixuanView;

  @UiThread
  public ProductFragment_ViewBinding(final ProductFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when its id is absent from source, so the layout must contain
    // every id used here.
    target.viewAdd = Utils.findRequiredView(source, R.id.view_add, "field 'viewAdd'");
    target.pinnedheaderlistview = Utils.findRequiredViewAsType(source, R.id.pinnedheaderlistview, "field 'pinnedheaderlistview'", PinnedHeaderListView.class);
    // The typed lookup also checks the class, and fails if sliding_bar is not a MySliderNice.
    target.slidingBar = Utils.findRequiredViewAsType(source, R.id.sliding_bar, "field 'slidingBar'", MySliderNice.class);
    view = Utils.findRequiredView(source, R.id.tv_search_box, "method 'onViewClicked'");
    tvSearchBoxView = view;
    // Each listener captures the final target, so the views hold the fragment until unbind removes
    // the listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sys, "method 'onViewClicked'");
    tvSysView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_quse, "method 'onViewClicked'");
    tvQuseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ysb, "method 'onViewClicked'");
    tvYsbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shaixuan, "method 'onViewClicked'");
    tvShaixuanView = view;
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
    ProductFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewAdd = null;
    target.pinnedheaderlistview = null;
    target.slidingBar = null;

    // Listeners are removed through the views kept here, because the fragment has no fields for
    // these five click sources.
    tvSearchBoxView.setOnClickListener(null);
    tvSearchBoxView = null;
    tvSysView.setOnClickListener(null);
    tvSysView = null;
    tvQuseView.setOnClickListener(null);
    tvQuseView = null;
    tvYsbView.setOnClickListener(null);
    tvYsbView = null;
    tvShaixuanView.setOnClickListener(null);
    tvShaixuanView = null;
  }
}
