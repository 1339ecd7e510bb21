/*
 * Binds the tag, album, camera and cancel views of a SelectPictureDialog to that dialog's one
 * onViewClicked handler. Each view is found by required id and kept in a field so unbind can reach
 * it. Each also gets a debouncing listener that hands the tapped view on. unbind clears the
 * listeners and fields and refuses a second call.
 */
package com.dordatec.androidproject.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordatec.androidproject.R;

public class SelectPictureDialog_ViewBinding implements Unbinder {
  private SelectPictureDialog target;

  private View tvTag;

  private View tvAlbum;

  private View tvCamera;

  private View tvCancel;

  @UiThread
  public SelectPictureDialog_ViewBinding(final SelectPictureDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_tag, "method 'onViewClicked'");
    tvTag = view;
    // The debouncing listener ignores further clicks that come in quick succession, so a double
    // tap on album or camera reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_album, "method 'onViewClicked'");
    tvAlbum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_camera, "method 'onViewClicked'");
    tvCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    tvCancel = view;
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

    // Removing each listener drops the anonymous listener objects before the field is nulled.
    // Those objects hold the dialog through the captured target parameter.
    tvTag.setOnClickListener(null);
    tvTag = null;
    tvAlbum.setOnClickListener(null);
    tvAlbum = null;
    tvCamera.setOnClickListener(null);
    tvCamera = null;
    tvCancel.setOnClickListener(null);
    tvCancel = null;
  }
}
