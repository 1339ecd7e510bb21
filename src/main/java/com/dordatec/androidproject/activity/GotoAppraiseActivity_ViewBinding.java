/*
 * Connects GotoAppraiseActivity's annotated view fields and its click handler to the views in its
 * layout. The constructor looks up each required view by id inside the source view, casts it where
 * the field has a narrower type, and attaches debouncing click listeners that all forward to
 * onViewClicked. References to the four clickable views are kept so that unbind can detach their
 * listeners. unbind clears every bound field and can run only once.
 */
package com.dordatec.androidproject.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hedgehog.ratingbar.RatingBar;
import com.dordatec.androidproject.R;

public class GotoAppraiseActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private GotoAppraiseActivity target;

  private View titleRightView;
  private View ivImg1View;
  private View ivImg2View;
  private View titleLeftView;

  @UiThread
  public GotoAppraiseActivity_ViewBinding(GotoAppraiseActivity target) {
    // Without an explicit source view, the window's decor view is searched, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GotoAppraiseActivity_ViewBinding(final GotoAppraiseActivity target, View source) {
    this.target = target;

    // Fails with an error that includes this description when the id is absent from the layout, so
    // a missing view shows up at bind time and not later as a null field.
    target.viewAdd = Utils.findRequiredView(source, R.id.view_add, "field 'viewAdd'");
    target.titleMid = Utils.findRequiredViewAsType(source, R.id.title_mid, "field 'titleMid'", TextView.class);
    View view;
    // The same view serves as the field and the click target, so it is looked up once, cast for
    // the field and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.title_right, "field 'titleRight' and method 'onViewClicked'");
    target.titleRight = Utils.castView(view, R.id.title_right, "field 'titleRight'", TextView.class);
    titleRightView = view;
    // Repeated taps in quick succession trigger onViewClicked once, not several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivGoodsImg = Utils.findRequiredViewAsType(source, R.id.iv_goods_img, "field 'ivGoodsImg'", ImageView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvGoodsColorInfo = Utils.findRequiredViewAsType(source, R.id.tv_goods_color_info, "field 'tvGoodsColorInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_img1, "field 'ivImg1' and method 'onViewClicked'");
    target.ivImg1 = Utils.castView(view, R.id.iv_img1, "field 'ivImg1'", ImageView.class);
    ivImg1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_img2, "field 'ivImg2' and method 'onViewClicked'");
    target.ivImg2 = Utils.castView(view, R.id.iv_img2, "field 'ivImg2'", ImageView.class);
    ivImg2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ratingBarZrd = Utils.findRequiredViewAsType(source, R.id.rating_bar_zrd, "field 'ratingBarZrd'", RatingBar.class);
    target.ratingBarSsd = Utils.findRequiredViewAsType(source, R.id.rating_bar_ssd, "field 'ratingBarSsd'", RatingBar.class);
    target.ratingBarCjd = Utils.findRequiredViewAsType(source, R.id.rating_bar_cjd, "field 'ratingBarCjd'", RatingBar.class);
    target.ratingBarXad = Utils.findRequiredViewAsType(source, R.id.rating_bar_xad, "field 'ratingBarXad'", RatingBar.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.et_input_content, "field 'editText'", EditText.class);
    // title_left has a click handler but no field, so only its view reference is kept, to clear
    // its listener later.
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
    GotoAppraiseActivity target = this.target;
    // target is cleared before the fields, so a second call hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewAdd = null;
    target.titleMid = null;
    target.titleRight = null;
    target.ivGoodsImg = null;
    target.tvGoodsName = null;
    target.tvGoodsColorInfo = null;
    target.ivImg1 = null;
    target.ivImg2 = null;
    target.ratingBarZrd = null;
    target.ratingBarSsd = null;
    target.ratingBarCjd = null;
    target.ratingBarXad = null;
    target.editText = null;

    // Detaching the listeners drops their references to the activity, and then the held views are
    // released.
    titleRightView.setOnClickListener(null);
    titleRightView = null;
    ivImg1View.setOnClickListener(null);
    ivImg1View = null;
    ivImg2View.setOnClickListener(null);
    ivImg2View = null;
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
  }
}
