/*
 * Wires three text views in a logout dialog's layout to one click handler, and later detaches
 * them. The constructor finds each required view in the source view, keeps it in a field and
 * installs a click listener that forwards to target.onViewClicked. unbind may run only once, and
 * it clears those listeners and references.
 */
package com.dordatec.androidproject.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordatec.androidproject.R;

public class LogoutDialog_ViewBinding implements Unbinder {
  private LogoutDialog target;

  private View tvTagView;

  private View tvSureView;

  private View tvCancelView;

  @UiThread
  public LogoutDialog_ViewBinding(LogoutDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent from source; the string names the binding in its
    // error message.
    view = Utils.findRequiredView(source, R.id.tv_tag, "method 'onViewClicked'");
    tvTagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // This uses the constructor parameter captured by the listener, not the field, so nulling
        // the field in unbind does not affect it; unbind removes the listener instead.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind call fails here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    tvTagView.setOnClickListener(null);
    tvTagView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
