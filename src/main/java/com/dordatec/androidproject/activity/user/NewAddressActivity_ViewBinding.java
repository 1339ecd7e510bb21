/*
 * Connects NewAddressActivity's @BindView fields and its onViewClicked handler to views in the
 * layout, and undoes that in unbind. The constructor looks each view up by id under the source
 * view, failing through Utils on a missing or wrongly typed view, and wires the title-left and
 * save buttons to onViewClicked through debouncing listeners. Both clickable views are kept in
 * fields so unbind can detach their listeners.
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

public class NewAddressActivity_ViewBinding implements Unbinder {
  private NewAddressActivity target;

  private View titleLeftView;
  private View btnSaveView;

  @UiThread
  public NewAddressActivity_ViewBinding(NewAddressActivity target) {
    // Uses the window's decor view as the search root, so any id in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewAddressActivity_ViewBinding(final NewAddressActivity target, View source) {
    this.target = target;

    // The string names the field in the error Utils raises when the id is absent or the view is
    // not a TextView.
    target.titleMid = Utils.findRequiredViewAsType(source, R.id.title_mid, "field 'titleMid'", TextView.class);
    target.etInputUserName = Utils.findRequiredViewAsType(source, R.id.et_input_user_name, "field 'etInputUserName'", EditText.class);
    target.etInputPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_input_phone_number, "field 'etInputPhoneNumber'", EditText.class);
    target.etInputCity = Utils.findRequiredViewAsType(source, R.id.et_input_ss, "field 'etInputCity'", EditText.class);
    target.etInputDetailAddress = Utils.findRequiredViewAsType(source, R.id.et_input_detail_address, "field 'etInputDetailAddress'", EditText.class);
    target.viewAdd = Utils.findRequiredView(source, R.id.view_add, "field 'viewAdd'");
    View view;
    view = Utils.findRequiredView(source, R.id.title_left, "method 'onViewClicked'");
    titleLeftView = view;
    // DebouncingOnClickListener ignores a second click arriving before the main thread has handled
    // the first, so a quick double tap on save calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
    btnSaveView = view;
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
    NewAddressActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest makes that check hold for any later call.
    this.target = null;

    target.titleMid = null;
    target.etInputUserName = null;
    target.etInputPhoneNumber = null;
    target.etInputCity = null;
    target.etInputDetailAddress = null;
    target.viewAdd = null;

    // Detaching the listeners stops the views from keeping a reference to the activity after
    // unbinding.
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
