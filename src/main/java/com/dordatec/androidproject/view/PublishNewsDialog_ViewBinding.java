/*
 * Connects four clickable views in a PublishNewsDialog's view tree to its single onViewClicked
 * method, and can later detach them. The constructor looks up each view by id, stores it in a
 * field and installs a listener that passes on the tapped view, so onViewClicked must tell the
 * four apart by id. unbind undoes this and may run only once.
 */
package com.dordatec.androidproject.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordatec.androidproject.R;

public class PublishNewsDialog_ViewBinding implements Unbinder {
  private PublishNewsDialog target;

  private View tvClose;

  private View tvTwNews;

  private View tvSpNews;

  private View tvWbNews;

  @UiThread
  public PublishNewsDialog_ViewBinding(final PublishNewsDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when source has no view with this id, so a layout without it fails
    // at bind time. The string only names the method in that error.
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'onViewClicked'");
    tvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tw_news, "method 'onViewClicked'");
    tvTwNews = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sp_news, "method 'onViewClicked'");
    tvSpNews = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wb_news, "method 'onViewClicked'");
    tvWbNews = view;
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
    // target marks a live binding. It is nulled first, so a second unbind call throws here instead
    // of touching the already-cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    tvClose.setOnClickListener(null);
    tvClose = null;
    tvTwNews.setOnClickListener(null);
    tvTwNews = null;
    tvSpNews.setOnClickListener(null);
    tvSpNews = null;
    tvWbNews.setOnClickListener(null);
    tvWbNews = null;
  }
}
