/*
 * Connects SQDRActivity's fields and clicks to its layout. The constructor looks up each view in
 * source, the decor view by default, and assigns it to the matching activity field. It also
 * attaches click listeners to six views, all routing to onViewClicked, and keeps those views so
 * unbind can detach them. unbind clears the fields and listeners and may run only once.
 */
package com.dordatec.androidproject.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordatec.androidproject.R;

public class SQDRActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, where it also marks whether bindings are still
   * live.
   */
  private SQDRActivity target;

  /**
   * These view references exist only so unbind can remove their click listeners.
   */
  private View tvSqdrBtnView;
  private View rlGotoEditAlipayView;
  private View titleLeftView;
  private View rlGotoEditWeiboView;
  private View rlGotoEditMobileView;
  private View tvShowAgreementView;

  @UiThread
  public SQDRActivity_ViewBinding(SQDRActivity activity) {
    // Using the decor view lets the lookups cover the whole window.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public SQDRActivity_ViewBinding(final SQDRActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from source; the quoted text names the field in the error.
    target.viewAdd = Utils.findRequiredView(source, R.id.view_add, "field 'viewAdd'");
    target.titleMid = Utils.findRequiredViewAsType(source, R.id.title_mid, "field 'titleMid'", TextView.class);
    target.tvBdsj = Utils.findRequiredViewAsType(source, R.id.tv_bdsj, "field 'tvBdsj'", TextView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    // This view is both a field and a click source, so it is found once as a View and then
    // castView checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_sqdr_btn, "field 'tvSqdrBtn' and method 'onViewClicked'");
    target.tvSqdrBtn = Utils.castView(view, R.id.tv_sqdr_btn, "field 'tvSqdrBtn'", TextView.class);
    tvSqdrBtnView = view;
    // The debouncing listener filters rapid repeat clicks before forwarding the view to
    // onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvShowWeiboName = Utils.findRequiredViewAsType(source, R.id.tv_show_weibo_name, "field 'tvShowWeiboName'", TextView.class);
    target.tvBdwb = Utils.findRequiredViewAsType(source, R.id.tv_bdwb, "field 'tvBdwb'", TextView.class);
    target.tvBdAlipay = Utils.findRequiredViewAsType(source, R.id.tv_bdalipay, "field 'tvBdAlipay'", TextView.class);
    target.tvShowMobile = Utils.findRequiredViewAsType(source, R.id.tv_show_mobile, "field 'tvShowMobile'", TextView.class);
    // The row views are click sources only and are not assigned to any activity field.
    view = Utils.findRequiredView(source, R.id.rl_goto_edit_alipay, "method 'onViewClicked'");
    rlGotoEditAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_left, "method 'onViewClicked'");
    titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_goto_edit_weibo, "method 'onViewClicked'");
    rlGotoEditWeiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_goto_edit_mobile, "method 'onViewClicked'");
    rlGotoEditMobileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_show_agreement, "method 'onViewClicked'");
    tvShowAgreementView = view;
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
    SQDRActivity target = this.target;
    // A second unbind call fails here because target was cleared by the first.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields so that a repeated call hits the check above.
    this.target = null;

    target.viewAdd = null;
    target.titleMid = null;
    target.tvBdsj = null;
    target.checkbox = null;
    target.tvSqdrBtn = null;
    target.tvShowWeiboName = null;
    target.tvBdwb = null;
    target.tvBdAlipay = null;
    target.tvShowMobile = null;

    // Detaching the listeners drops their references to the activity.
    tvSqdrBtnView.setOnClickListener(null);
    tvSqdrBtnView = null;
    rlGotoEditAlipayView.setOnClickListener(null);
    rlGotoEditAlipayView = null;
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
    rlGotoEditWeiboView.setOnClickListener(null);
    rlGotoEditWeiboView = null;
    rlGotoEditMobileView.setOnClickListener(null);
    rlGotoEditMobileView = null;
    tvShowAgreementView.setOnClickListener(null);
    tvShowAgreementView = null;
  }
}
