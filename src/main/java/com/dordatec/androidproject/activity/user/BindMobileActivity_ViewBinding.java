/*
 * Binds BindMobileActivity's title, both input fields, the send and bind buttons and a spacer view
 * by id. Taps on send, bind and the back title button go to the activity's onViewClicked(View),
 * which switches on the tapped view's id. unbind() nulls the six fields, detaches the three
 * listeners and throws if called twice.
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

public class BindMobileActivity_ViewBinding implements Unbinder {
  private BindMobileActivity target;

  /**
   * Click targets kept for unbind(). The title_left view has no field in the activity.
   */
  private View viewSendMsg;
  private View viewBind;
  private View viewTitleLeft;

  @UiThread
  public BindMobileActivity_ViewBinding(BindMobileActivity target) {
    // Looks up from the decor view, so the activity's content must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindMobileActivity_ViewBinding(final BindMobileActivity target, View source) {
    this.target = target;

    target.titleMid = Utils.findRequiredViewAsType(source, R.id.title_mid, "field 'titleMid'", TextView.class);
    target.etInputMobile = Utils.findRequiredViewAsType(source, R.id.et_input_mobile, "field 'etInputMobile'", EditText.class);
    View view = Utils.findRequiredView(source, R.id.tv_send_msg, "field 'tvSendMsg' and method 'onViewClicked'");
    // The send control must be a Button or a subclass of it in the layout, because castView fails
    // on any other type.
    target.tvSendMsg = Utils.castView(view, R.id.tv_send_msg, "field 'tvSendMsg'", Button.class);
    viewSendMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view through so the activity's switch can match its id.
        target.onViewClicked(p0);
      }
    });
    target.etInputMsg = Utils.findRequiredViewAsType(source, R.id.et_input_msg, "field 'etInputMsg'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_bind, "field 'tvBind' and method 'onViewClicked'");
    target.tvBind = Utils.castView(view, R.id.tv_bind, "field 'tvBind'", TextView.class);
    viewBind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewAdd = Utils.findRequiredView(source, R.id.view_add, "field 'viewAdd'");
    view = Utils.findRequiredView(source, R.id.title_left, "method 'onViewClicked'");
    viewTitleLeft = view;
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
    BindMobileActivity target = this.target;
    // Fails fast on a repeated unbind().
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleMid = null;
    target.etInputMobile = null;
    target.tvSendMsg = null;
    target.etInputMsg = null;
    target.tvBind = null;
    target.viewAdd = null;

    // Each listener is removed before its reference is dropped, so no view keeps the activity
    // alive through its handler.
    viewSendMsg.setOnClickListener(null);
    viewSendMsg = null;
    viewBind.setOnClickListener(null);
    viewBind = null;
    viewTitleLeft.setOnClickListener(null);
    viewTitleLeft = null;
  }
}
