/*
 * Connects the nickname screen's title, input and view_add fields, plus its back and OK buttons,
 * to the layout, and detaches them in unbind. Both buttons call the same onViewClicked(View),
 * which branches on the clicked view's id.
 */
package com.dordatec.androidproject.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordatec.androidproject.R;

public class EditNameActivity_ViewBinding implements Unbinder {
  private EditNameActivity target;

  private View titleLeftView;

  /**
   * Held only so unbind can clear the OK button's listener.
   */
  private View tvOkView;

  @UiThread
  public EditNameActivity_ViewBinding(EditNameActivity target) {
    // Uses the decor view, so binding must come after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditNameActivity_ViewBinding(final EditNameActivity target, View source) {
    this.target = target;

    target.titleMid = Utils.findRequiredViewAsType(source, R.id.title_mid, "field 'titleMid'", TextView.class);
    target.etInputName = Utils.findRequiredViewAsType(source, R.id.et_input_name, "field 'etInputName'", EditText.class);
    target.viewAdd = Utils.findRequiredView(source, R.id.view_add, "field 'viewAdd'");
    View view;
    view = Utils.findRequiredView(source, R.id.title_left, "method 'onViewClicked'");
    titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onViewClicked'");
    tvOkView = view;
    // Debouncing keeps a quick double tap on OK from sending two rename requests through this
    // listener.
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
    EditNameActivity target = this.target;
    // A repeated unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleMid = null;
    target.etInputName = null;
    target.viewAdd = null;

    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
  }
}
