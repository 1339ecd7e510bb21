/*
 * Connects ThirdLoginActivity's four view fields to views under a root view and sends clicks from
 * seven views to its single onViewClicked method. The clickable views are kept in this object's
 * own fields, only so that unbind can detach their listeners. unbind may run just once: it nulls
 * the four activity fields, removes all seven listeners, and a second call throws.
 */
package com.dordatec.androidproject.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordatec.androidproject.R;

public class ThirdLoginActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null means the bindings were already cleared.
   */
  private ThirdLoginActivity target;

  /**
   * This field and the six below are read only in unbind.
   */
  private View view2131165619;

  private View view2131165683;

  private View view2131165704;

  private View view2131165716;

  private View view2131165389;

  private View view2131165375;

  private View view2131165390;

  @UiThread
  public ThirdLoginActivity_ViewBinding(ThirdLoginActivity target) {
    // Uses the decor view as root; ThirdLoginActivity.onCreate calls ButterKnife.bind only after
    // setContentView, so these views already exist.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ThirdLoginActivity_ViewBinding(final ThirdLoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if an id is absent under source or has the wrong class, so a
    // layout change fails at bind time.
    target.etInputMobile = Utils.findRequiredViewAsType(source, R.id.et_input_mobile, "field 'etInputMobile'", EditText.class);
    target.etInputPwd = Utils.findRequiredViewAsType(source, R.id.et_input_pwd, "field 'etInputPwd'", EditText.class);
    target.rbEye = Utils.findRequiredViewAsType(source, R.id.rb_eye, "field 'rbEye'", CheckBox.class);
    // findRequiredView does no cast, so any View type under view_add satisfies this field.
    target.viewAdd = Utils.findRequiredView(source, R.id.view_add, "field 'viewAdd'");
    // The seven clickable views have no fields in the activity; every listener forwards to
    // onViewClicked, whose switch on getId picks the action.
    view = Utils.findRequiredView(source, R.id.title_right, "method 'onViewClicked'");
    view2131165619 = view;
    // Debouncing drops a click that arrives while another debounced click is still pending, which
    // helps avoid double login requests from fast taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_psd, "method 'onViewClicked'");
    view2131165683 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goto_register, "method 'onViewClicked'");
    view2131165704 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onViewClicked'");
    view2131165716 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_weibo_login, "method 'onViewClicked'");
    view2131165389 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qq_login, "method 'onViewClicked'");
    view2131165375 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_weixin_login, "method 'onViewClicked'");
    view2131165390 = view;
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
    ThirdLoginActivity target = this.target;
    // Fails fast on a second unbind, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields stops the activity from using stale views after unbind.
    target.etInputMobile = null;
    target.etInputPwd = null;
    target.rbEye = null;
    target.viewAdd = null;

    // Each listener captures the activity, so it is removed before the view reference is dropped.
    view2131165619.setOnClickListener(null);
    view2131165619 = null;
    view2131165683.setOnClickListener(null);
    view2131165683 = null;
    view2131165704.setOnClickListener(null);
    view2131165704 = null;
    view2131165716.setOnClickListener(null);
    view2131165716 = null;
    view2131165389.setOnClickListener(null);
    view2131165389 = null;
    view2131165375.setOnClickListener(null);
    view2131165375 = null;
    view2131165390.setOnClickListener(null);
    view2131165390 = null;
  }
}
