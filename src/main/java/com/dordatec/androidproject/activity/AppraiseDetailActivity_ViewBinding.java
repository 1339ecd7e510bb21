/*
 * Binds AppraiseDetailActivity's seventeen view fields and its two click targets, and releases
 * them in unbind. Each view is found by id under the root with a required lookup, which throws
 * when the view is missing or of the wrong type. title_left and rl_product both route to
 * onViewClicked through debouncing listeners. Both views are kept in fields so unbind can detach
 * them after nulling every bound field on the activity.
 */
package com.dordatec.androidproject.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordatec.androidproject.R;

public class AppraiseDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to detect a repeated call.
   */
  private AppraiseDetailActivity target;

  /**
   * References to the two clickable views, kept only so their listeners can be cleared in unbind.
   */
  private View view7f0800cc;

  private View view7f080127;

  @UiThread
  public AppraiseDetailActivity_ViewBinding(AppraiseDetailActivity target) {
    // Delegates with the decor view as root, so lookups cover the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppraiseDetailActivity_ViewBinding(final AppraiseDetailActivity target, View source) {
    this.target = target;

    View view;
    // viewAdd is bound as a plain View, so only its presence is checked. The fields below are also
    // checked against the given class.
    target.viewAdd = Utils.findRequiredView(source, R.id.view_add, "field 'viewAdd'");
    target.titleMid = Utils.findRequiredViewAsType(source, R.id.title_mid, "field 'titleMid'", TextView.class);
    target.ivGoodsImg = Utils.findRequiredViewAsType(source, R.id.iv_goods_img, "field 'ivGoodsImg'", ImageView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvGoodsColorInfo = Utils.findRequiredViewAsType(source, R.id.tv_goods_color_info, "field 'tvGoodsColorInfo'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.ivImg1 = Utils.findRequiredViewAsType(source, R.id.iv_img1, "field 'ivImg1'", ImageView.class);
    target.ivImg2 = Utils.findRequiredViewAsType(source, R.id.iv_img2, "field 'ivImg2'", ImageView.class);
    target.rlImg = Utils.findRequiredViewAsType(source, R.id.rl_img, "field 'rlImg'", RelativeLayout.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.tvAddAppraiseTime = Utils.findRequiredViewAsType(source, R.id.tv_add_appraise_time, "field 'tvAddAppraiseTime'", TextView.class);
    target.tvAddAppraiseContent = Utils.findRequiredViewAsType(source, R.id.tv_add_appraise_content, "field 'tvAddAppraiseContent'", TextView.class);
    target.ivAddImg1 = Utils.findRequiredViewAsType(source, R.id.iv_add_img1, "field 'ivAddImg1'", ImageView.class);
    target.ivAddImg2 = Utils.findRequiredViewAsType(source, R.id.iv_add_img2, "field 'ivAddImg2'", ImageView.class);
    target.rlAddImg = Utils.findRequiredViewAsType(source, R.id.rl_add_img, "field 'rlAddImg'", RelativeLayout.class);
    target.llAddAppraise = Utils.findRequiredViewAsType(source, R.id.ll_add_appraise, "field 'llAddAppraise'", LinearLayout.class);
    // title_left and rl_product are looked up without a field, only to attach listeners. The
    // description string names the method for the error message if the id is absent.
    view = Utils.findRequiredView(source, R.id.title_left, "method 'onViewClicked'");
    view7f0800cc = view;
    // Both listeners pass the clicked view on, and onViewClicked picks the action by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_product, "method 'onViewClicked'");
    view7f080127 = view;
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
    AppraiseDetailActivity target = this.target;
    // Throws IllegalStateException if unbind already ran, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field releases the activity's references to its views.
    target.viewAdd = null;
    target.titleMid = null;
    target.ivGoodsImg = null;
    target.tvGoodsName = null;
    target.tvGoodsColorInfo = null;
    target.tvTime = null;
    target.tvContent = null;
    target.ivImg1 = null;
    target.ivImg2 = null;
    target.rlImg = null;
    target.tvInfo = null;
    target.tvAddAppraiseTime = null;
    target.tvAddAppraiseContent = null;
    target.ivAddImg1 = null;
    target.ivAddImg2 = null;
    target.rlAddImg = null;
    target.llAddAppraise = null;

    // Listeners are cleared before the references are dropped. After this, taps on these views no
    // longer reach the activity.
    view7f0800cc.setOnClickListener(null);
    view7f0800cc = null;
    view7f080127.setOnClickListener(null);
    view7f080127 = null;
  }
}
