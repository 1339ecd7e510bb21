/*
 * Binds UnBindMobileActivity's five view fields from its layout and routes clicks on tv_send_msg,
 * title_left and tv_unbind to onViewClicked; unbind clears the fields and detaches the three
 * listeners. All ids are required, so a missing one fails when the activity binds instead of
 * leaving a null field.
 */
package com.dordatec.androidproject.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordatec.androidproject.R;

public class UnBindMobileActivity_ViewBinding implements Unbinder {
  private UnBindMobileActivity target;

  /**
   * References to the three clickable views, kept only so unbind can detach them.
   */
  private View sendMsgView;

  private View titleLeftView;

  private View unbindView;

  @UiThread
  public UnBindMobileActivity_ViewBinding(UnBindMobileActivity target) {
    // Looks views up under the window's decor view, so the layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnBindMobileActivity_ViewBinding(final UnBindMobileActivity target, View source) {
    this.target = target;

    View view;
    target.viewAdd = Utils.findRequiredView(source, R.id.view_add, "field 'viewAdd'");
    target.titleMid = Utils.findRequiredViewAsType(source, R.id.title_mid, "field 'titleMid'", TextView.class);
    target.tvMobileInfo = Utils.findRequiredViewAsType(source, R.id.tv_mobile_info, "field 'tvMobileInfo'", TextView.class);
    target.etInputMsg = Utils.findRequiredViewAsType(source, R.id.et_input_msg, "field 'etInputMsg'", EditText.class);
    // tv_send_msg serves as both field and click target, so it is found once and cast to Button.
    view = Utils.findRequiredView(source, R.id.tv_send_msg, "field 'tvSendMsg' and method 'onViewClicked'");
    target.tvSendMsg = Utils.castView(view, R.id.tv_send_msg, "field 'tvSendMsg'", Button.class);
    sendMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // title_left and tv_unbind have no fields; they are bound for clicks only.
    view = Utils.findRequiredView(source, R.id.title_left, "method 'onViewClicked'");
    titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_unbind, "method 'onViewClicked'");
    unbindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UnBindMobileActivity target = this.target;
    // Clearing target first makes a second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewAdd = null;
    target.titleMid = null;
    target.tvMobileInfo = null;
    target.etInputMsg = null;
    target.tvSendMsg = null;

    // Removing the listeners drops the views' references to the activity through the click
    // handlers.
    sendMsgView.setOnClickListener(null);
    sendMsgView = null;
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
    unbindView.setOnClickListener(null);
    unbindView = null;
  }
}
