/*
 * Connects the shade form's view fields and its two clickable views to the layout, then detaches
 * them in unbind. The back button and the submit button both go to the same onViewClicked(View),
 * which tells them apart by the clicked view's id, so each listener passes its own view p0
 * through.
 */
package com.dordatec.androidproject.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordatec.androidproject.R;

public class DJActivity_ViewBinding implements Unbinder {
  private DJActivity target;

  /**
   * Both click targets are kept so unbind can remove their listeners.
   */
  private View titleLeftView;

  private View tvCommitView;

  @UiThread
  public DJActivity_ViewBinding(DJActivity target) {
    // Searching the decor view requires setContentView to have run already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DJActivity_ViewBinding(final DJActivity target, View source) {
    this.target = target;

    // A missing id makes the lookup throw, with the quoted field name in its message.
    target.viewAdd = Utils.findRequiredView(source, R.id.view_add, "field 'viewAdd'");
    target.titleMid = Utils.findRequiredViewAsType(source, R.id.title_mid, "field 'titleMid'", TextView.class);
    target.etInputBrand = Utils.findRequiredViewAsType(source, R.id.et_input_brand, "field 'etInputBrand'", AutoCompleteTextView.class);
    target.etInputProductLine = Utils.findRequiredViewAsType(source, R.id.et_input_product_line, "field 'etInputProductLine'", AutoCompleteTextView.class);
    target.etInputProductColor = Utils.findRequiredViewAsType(source, R.id.et_input_product_color, "field 'etInputProductColor'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.title_left, "method 'onViewClicked'");
    titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onViewClicked'");
    tvCommitView = view;
    // Debouncing stops a fast double tap on submit from reaching onViewClicked twice, so that tap
    // cannot send doCommit twice.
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
    DJActivity target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewAdd = null;
    target.titleMid = null;
    target.etInputBrand = null;
    target.etInputProductLine = null;
    target.etInputProductColor = null;

    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
  }
}
