/*
 * Binds the views of SearchResultActivity's layout to its fields and wires its click handling
 * under ButterKnife's Unbinder contract. The constructor looks up each id under a root view and
 * assigns the typed view to the activity's field. For clickable ids it keeps the view in one of
 * the view… fields and attaches a listener that forwards the click to the activity's
 * onViewClicked. unbind reverses this by clearing the activity fields, detaching each listener and
 * dropping the held views, and it may run only once.
 */
package com.dordatec.androidproject.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordatec.androidproject.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchResultActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the bindings; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private SearchResultActivity target;

  /**
   * This field and the six below each hold the view found for one clickable id, kept only so
   * unbind can later remove that view's listener.
   */
  private View view2131165617;

  private View view2131165619;

  private View view2131165543;

  private View view2131165551;

  private View view2131165538;

  private View view2131165550;

  private View view2131165641;

  @UiThread
  public SearchResultActivity_ViewBinding(SearchResultActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // window; it must run after the content view is set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchResultActivity_ViewBinding(final SearchResultActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired… call throws if the id is missing under source or, for the typed variants,
    // if the view has another class; the quoted text names the field or method in that error
    // message.
    target.titleMid = Utils.findRequiredViewAsType(source, R.id.title_mid, "field 'titleMid'", TextView.class);
    // title_right is both a field and a click target, so it is looked up once, its type is checked
    // by castView, and the same view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.title_right, "field 'titleRight' and method 'onViewClicked'");
    target.titleRight = Utils.castView(view, R.id.title_right, "field 'titleRight'", TextView.class);
    view2131165619 = view;
    // All seven clickable views forward to the single onViewClicked method, which receives the
    // clicked view as its argument to tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvSearchResult = Utils.findRequiredViewAsType(source, R.id.rv_search_result, "field 'rvSearchResult'", GridView.class);
    target.srlView = Utils.findRequiredViewAsType(source, R.id.srl_view, "field 'srlView'", SmartRefreshLayout.class);
    target.viewAdd = Utils.findRequiredView(source, R.id.view_add, "field 'viewAdd'");
    view = Utils.findRequiredView(source, R.id.tv_alpha, "field 'tvAlpha' and method 'onViewClicked'");
    target.tvAlpha = Utils.castView(view, R.id.tv_alpha, "field 'tvAlpha'", TextView.class);
    view2131165641 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lvCondition = Utils.findRequiredViewAsType(source, R.id.lv_condition_list, "field 'lvCondition'", ListView.class);
    target.tvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tvBrand'", TextView.class);
    target.tvYgd = Utils.findRequiredViewAsType(source, R.id.tv_ygd, "field 'tvYgd'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.rl_empty_view, "field 'empty'", RelativeLayout.class);
    // title_left and the four rl_ ids are click targets only; no activity field is assigned for
    // them.
    view = Utils.findRequiredView(source, R.id.title_left, "method 'onViewClicked'");
    view2131165617 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_pinpai, "method 'onViewClicked'");
    view2131165543 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_yaguangdu, "method 'onViewClicked'");
    view2131165551 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_jgqj, "method 'onViewClicked'");
    view2131165538 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_xgpx, "method 'onViewClicked'");
    view2131165550 = view;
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
    SearchResultActivity target = this.target;
    // Guards against a second call: target is nulled right after, so a repeated unbind throws
    // instead of touching already cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the activity drop its references to these views once unbound.
    target.titleMid = null;
    target.titleRight = null;
    target.rvSearchResult = null;
    target.srlView = null;
    target.viewAdd = null;
    target.tvAlpha = null;
    target.lvCondition = null;
    target.tvBrand = null;
    target.tvYgd = null;
    target.tvPrice = null;
    target.tvResult = null;
    target.empty = null;

    // Each anonymous listener captures target, so removing the listeners breaks the path from the
    // views back to the activity.
    view2131165619.setOnClickListener(null);
    view2131165619 = null;
    view2131165641.setOnClickListener(null);
    view2131165641 = null;
    view2131165617.setOnClickListener(null);
    view2131165617 = null;
    view2131165543.setOnClickListener(null);
    view2131165543 = null;
    view2131165551.setOnClickListener(null);
    view2131165551 = null;
    view2131165538.setOnClickListener(null);
    view2131165538 = null;
    view2131165550.setOnClickListener(null);
    view2131165550 = null;
  }
}
