/*
 * Connects ByColorFindActivity's annotated fields and click handler to views found under a root
 * view, and undoes that in unbind. Each view is looked up by id, cast to the field's type and
 * assigned. The four clickable views (title right, picker area, search button, title left) all
 * forward to onViewClicked and are kept in fields so their listeners can be removed later. unbind
 * may run only once: it clears the target reference first, so a second call throws.
 */
package com.dordatec.androidproject.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordatec.androidproject.R;

public class ByColorFindActivity_ViewBinding implements Unbinder {
  private ByColorFindActivity target;

  private View titleRightView;

  private View llDoSelectView;

  private View tvGotoFindView;

  private View titleLeftView;

  @UiThread
  public ByColorFindActivity_ViewBinding(ByColorFindActivity target) {
    // Uses the window's decor view as the search root, so binding must come after setContentView
    // has added the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ByColorFindActivity_ViewBinding(final ByColorFindActivity target, View source) {
    this.target = target;

    // The findRequired lookups throw IllegalStateException naming the quoted field if the id is
    // missing or the view has another type, so the layout and the fields must stay in step.
    target.titleMid = Utils.findRequiredViewAsType(source, R.id.title_mid, "field 'titleMid'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.title_right, "field 'titleRight' and method 'onViewClicked'");
    target.titleRight = Utils.castView(view, R.id.title_right, "field 'titleRight'", TextView.class);
    titleRightView = view;
    // DebouncingOnClickListener drops further clicks until the main thread re-enables it, so a
    // fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_do_select_view, "field 'llAddView' and method 'onViewClicked'");
    target.llAddView = Utils.castView(view, R.id.ll_do_select_view, "field 'llAddView'", LinearLayout.class);
    llDoSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvShowColor = Utils.findRequiredViewAsType(source, R.id.tv_show_color, "field 'tvShowColor'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_goto_find, "field 'tvGotoFind' and method 'onViewClicked'");
    target.tvGotoFind = Utils.castView(view, R.id.tv_goto_find, "field 'tvGotoFind'", TextView.class);
    tvGotoFindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'imageView'", ImageView.class);
    target.viewAdd = Utils.findRequiredView(source, R.id.view_add, "field 'viewAdd'");
    // title_left has no field; its view is kept only so its listener can be detached.
    view = Utils.findRequiredView(source, R.id.title_left, "method 'onViewClicked'");
    titleLeftView = view;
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
    ByColorFindActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so a repeated unbind hits the check above.
    this.target = null;

    target.titleMid = null;
    target.titleRight = null;
    target.llAddView = null;
    target.tvShowColor = null;
    target.tvGotoFind = null;
    target.imageView = null;
    target.viewAdd = null;

    // Listeners are removed so these views stop holding the activity through their click handlers.
    titleRightView.setOnClickListener(null);
    titleRightView = null;
    llDoSelectView.setOnClickListener(null);
    llDoSelectView = null;
    tvGotoFindView.setOnClickListener(null);
    tvGotoFindView = null;
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
  }
}
