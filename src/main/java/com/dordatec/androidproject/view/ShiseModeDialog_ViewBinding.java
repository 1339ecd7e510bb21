/*
 * Hooks the close, xiangce and paise mode views of a ShiseModeDialog to its onViewClicked method,
 * passing on the clicked view so the handler can branch on its id. The views are found by required
 * id, saved in fields and released by unbind. unbind throws if the binding was already cleared.
 */
package com.dordatec.androidproject.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordatec.androidproject.R;

public class ShiseModeDialog_ViewBinding implements Unbinder {
  private ShiseModeDialog target;

  private View tvClose;

  private View tvXiangceMode;

  private View tvPaiseMode;

  @UiThread
  public ShiseModeDialog_ViewBinding(final ShiseModeDialog target, View source) {
    this.target = target;

    View view;
    // If any of the three ids is missing from source, findRequiredView throws and the constructor
    // does not complete.
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'onViewClicked'");
    tvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xiangce_mode, "method 'onViewClicked'");
    tvXiangceMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_paise_mode, "method 'onViewClicked'");
    tvPaiseMode = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener is cleared before its field is nulled, since the field is the only handle on
    // that view here.
    tvClose.setOnClickListener(null);
    tvClose = null;
    tvXiangceMode.setOnClickListener(null);
    tvXiangceMode = null;
    tvPaiseMode.setOnClickListener(null);
    tvPaiseMode = null;
  }
}
