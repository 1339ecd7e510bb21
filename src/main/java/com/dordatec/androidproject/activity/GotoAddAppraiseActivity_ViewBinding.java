/*
 * Connects the activity's fields and click handling to its layout. The two-argument constructor
 * looks up each view by id in the given root and stores it in the activity field. For the two
 * title buttons and the two add-picture slots, it also installs a listener that forwards to
 * onViewClicked. The four clickable views are kept here so that unbind can detach their listeners
 * and drop every reference; a second unbind then throws.
 */
package com.dordatec.androidproject.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordatec.androidproject.R;

public class GotoAddAppraiseActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are set; it becomes null after unbind.
   */
  private GotoAddAppraiseActivity target;

  /**
   * The four clickable views are remembered only so that unbind can remove their listeners.
   * title_left has no activity field, so this is the only reference to it.
   */
  private View view2131165617;

  private View view2131165333;

  private View view2131165619;

  private View view2131165334;

  @UiThread
  public GotoAddAppraiseActivity_ViewBinding(GotoAddAppraiseActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GotoAddAppraiseActivity_ViewBinding(final GotoAddAppraiseActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, citing the quoted description, when the id is missing from the
    // layout, so a layout without any of these ids fails at bind time rather than later.
    target.viewAdd = Utils.findRequiredView(source, R.id.view_add, "field 'viewAdd'");
    target.titleMid = Utils.findRequiredViewAsType(source, R.id.title_mid, "field 'titleMid'", TextView.class);
    // title_right is both a field and a click target, so it is looked up once, cast, stored and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.title_right, "field 'titleRight' and method 'onViewClicked'");
    target.titleRight = Utils.castView(view, R.id.title_right, "field 'titleRight'", TextView.class);
    view2131165619 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run again after
    // this one, which keeps a fast double tap from calling onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivGoodsImg = Utils.findRequiredViewAsType(source, R.id.iv_goods_img, "field 'ivGoodsImg'", ImageView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvGoodsColorInfo = Utils.findRequiredViewAsType(source, R.id.tv_goods_color_info, "field 'tvGoodsColorInfo'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.ivImg1 = Utils.findRequiredViewAsType(source, R.id.iv_img1, "field 'ivImg1'", ImageView.class);
    target.ivImg2 = Utils.findRequiredViewAsType(source, R.id.iv_img2, "field 'ivImg2'", ImageView.class);
    target.rlImg = Utils.findRequiredViewAsType(source, R.id.rl_img, "field 'rlImg'", RelativeLayout.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.etInputContent = Utils.findRequiredViewAsType(source, R.id.et_input_content, "field 'etInputContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_add_img1, "field 'ivAddImg1' and method 'onViewClicked'");
    target.ivAddImg1 = Utils.castView(view, R.id.iv_add_img1, "field 'ivAddImg1'", ImageView.class);
    view2131165333 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_img2, "field 'ivAddImg2' and method 'onViewClicked'");
    target.ivAddImg2 = Utils.castView(view, R.id.iv_add_img2, "field 'ivAddImg2'", ImageView.class);
    view2131165334 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // title_left is only a click target, and the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.title_left, "method 'onViewClicked'");
    view2131165617 = view;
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
    GotoAddAppraiseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewAdd = null;
    target.titleMid = null;
    target.titleRight = null;
    target.ivGoodsImg = null;
    target.tvGoodsName = null;
    target.tvGoodsColorInfo = null;
    target.tvTime = null;
    target.tvContent = null;
    target.ivImg1 = null;
    target.ivImg2 = null;
    target.rlImg = null;
    target.tvInfo = null;
    target.etInputContent = null;
    target.ivAddImg1 = null;
    target.ivAddImg2 = null;

    view2131165619.setOnClickListener(null);
    view2131165619 = null;
    view2131165333.setOnClickListener(null);
    view2131165333 = null;
    view2131165334.setOnClickListener(null);
    view2131165334 = null;
    view2131165617.setOnClickListener(null);
    view2131165617 = null;
  }
}
