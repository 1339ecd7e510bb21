/*
 * Binds NewsFragment's viewAdd, slidingTab and vpNewsView to the layout. Clicks on the search box,
 * iv_public_news and iv_myfollow go through debounced listeners to the single
 * target.onViewClicked. The clicked views are kept here only so unbind can detach their listeners.
 * unbind also nulls the three fields and throws if run twice.
 */
package com.dordatec.androidproject.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordatec.androidproject.R;
import com.shizhefei.view.indicator.ScrollIndicatorView;

public class NewsFragment_ViewBinding implements Unbinder {
  private NewsFragment target;

  private View tvSearchBoxView;
  private View ivPublicNewsView;
  private View ivMyfollowView;

  @UiThread
  public NewsFragment_ViewBinding(final NewsFragment target, View source) {
    this.target = target;

    View view;
    // viewAdd is taken as a plain View with no cast.
    target.viewAdd = Utils.findRequiredView(source, R.id.view_add, "field 'viewAdd'");
    target.slidingTab = Utils.findRequiredViewAsType(source, R.id.sliding_tab, "field 'slidingTab'", ScrollIndicatorView.class);
    target.vpNewsView = Utils.findRequiredViewAsType(source, R.id.vp_news_view, "field 'vpNewsView'", ViewPager.class);
    // A missing id throws at bind time with onViewClicked named in the message.
    view = Utils.findRequiredView(source, R.id.tv_search_box, "method 'onViewClicked'");
    tvSearchBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_public_news, "method 'onViewClicked'");
    ivPublicNewsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_myfollow, "method 'onViewClicked'");
    ivMyfollowView = view;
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
    NewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewAdd = null;
    target.slidingTab = null;
    target.vpNewsView = null;

    // Clearing each listener drops the anonymous class, and with it its captured reference to the
    // fragment.
    tvSearchBoxView.setOnClickListener(null);
    tvSearchBoxView = null;
    ivPublicNewsView.setOnClickListener(null);
    ivPublicNewsView = null;
    ivMyfollowView.setOnClickListener(null);
    ivMyfollowView = null;
  }
}
