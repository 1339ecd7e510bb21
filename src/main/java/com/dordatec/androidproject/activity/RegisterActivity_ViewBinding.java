/*
 * Binds RegisterActivity's eight annotated view fields and routes four views' clicks to its
 * onViewClicked(View). The constructor looks each id up under a source view, casts it to the
 * field's type and attaches debouncing listeners. The clicked views are kept here so that
 * unbind(), which may be called only once, can detach the listeners and null every field.
 */
package com.dordatec.androidproject.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordatec.androidproject.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(); a null here marks the binding as released and makes a repeat unbind()
   * throw.
   */
  private RegisterActivity target;

  /**
   * These four views are kept only so their listeners can be removed later; title_left and
   * tv_register have no activity field.
   */
  private View titleRightClickView;
  private View sendMsgClickView;
  private View titleLeftClickView;
  private View registerClickView;

  /**
   * Uses the decor view as the lookup root, so it must run after setContentView, as
   * RegisterActivity.onCreate does.
   */
  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.titleMid = Utils.findRequiredViewAsType(source, R.id.title_mid, "field 'titleMid'", TextView.class);
    // title_right is stored in titleRight and also wired to onViewClicked, where it shares the
    // finish() branch with title_left.
    view = Utils.findRequiredView(source, R.id.title_right, "field 'titleRight' and method 'onViewClicked'");
    target.titleRight = Utils.castView(view, R.id.title_right, "field 'titleRight'", TextView.class);
    titleRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etInputMobile = Utils.findRequiredViewAsType(source, R.id.et_input_mobile, "field 'etInputMobile'", EditText.class);
    // tv_send_msg must be a Button in the layout, because the activity's countdown timer is handed
    // this widget.
    view = Utils.findRequiredView(source, R.id.tv_send_msg, "field 'tvSendMsg' and method 'onViewClicked'");
    target.tvSendMsg = Utils.castView(view, R.id.tv_send_msg, "field 'tvSendMsg'", Button.class);
    sendMsgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etInputMsg = Utils.findRequiredViewAsType(source, R.id.et_input_msg, "field 'etInputMsg'", EditText.class);
    target.etInputPw = Utils.findRequiredViewAsType(source, R.id.et_input_pwd, "field 'etInputPw'", EditText.class);
    target.rbEye = Utils.findRequiredViewAsType(source, R.id.rb_eye, "field 'rbEye'", CheckBox.class);
    // viewAdd is kept as a plain View, so no cast check applies to it.
    target.viewAdd = Utils.findRequiredView(source, R.id.view_add, "field 'viewAdd'");
    // All four listeners forward to the same method, which switches on the clicked view's id to
    // choose the action.
    view = Utils.findRequiredView(source, R.id.title_left, "method 'onViewClicked'");
    titleLeftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onViewClicked'");
    registerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls the eight activity fields and detaches the four listeners. After this the activity's
   * view fields are unusable, and a second call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleMid = null;
    target.titleRight = null;
    target.etInputMobile = null;
    target.tvSendMsg = null;
    target.etInputMsg = null;
    target.etInputPw = null;
    target.rbEye = null;
    target.viewAdd = null;

    // Clearing each listener removes the anonymous instance that captured the activity, so the
    // views no longer reference it.
    titleRightClickView.setOnClickListener(null);
    titleRightClickView = null;
    sendMsgClickView.setOnClickListener(null);
    sendMsgClickView = null;
    titleLeftClickView.setOnClickListener(null);
    titleLeftClickView = null;
    registerClickView.setOnClickListener(null);
    registerClickView = null;
  }
}
