/*
 * Binds PublishWBActivity's view fields to views in the layout, sends five click targets to its
 * onViewClicked, and undoes all of it in unbind. Views are found by id under the source view; the
 * required lookups throw when an id is missing, and the quoted descriptions appear in that error.
 * Each clickable view is kept in its own field so unbind can later remove its listener. Clicks
 * reach the activity through DebouncingOnClickListener.doClick.
 */
package com.dordatec.androidproject.activity.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.view.FlowLayout;
import com.dordatec.androidproject.view.MyGridView;

public class PublishWBActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a second unbind finds null and throws.
   */
  private PublishWBActivity target;

  /**
   * These view references are kept only so their click listeners can be removed in unbind.
   */
  private View titleRightView;
  private View ivAddCoverView;
  private View titleLeftView;
  private View tvAddTagView;
  private View ivAddProductView;

  @UiThread
  public PublishWBActivity_ViewBinding(PublishWBActivity target) {
    // The one-argument form searches the window's decor view, so every id in the activity's
    // content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishWBActivity_ViewBinding(final PublishWBActivity target, View source) {
    this.target = target;

    target.viewAdd = Utils.findRequiredView(source, R.id.view_add, "field 'viewAdd'");
    target.titleMid = Utils.findRequiredViewAsType(source, R.id.title_mid, "field 'titleMid'", TextView.class);
    View view;
    // title_right is both a field and a click target: it is found once, cast to TextView with a
    // type check, and then given a listener.
    view = Utils.findRequiredView(source, R.id.title_right, "field 'titleRight' and method 'onViewClicked'");
    target.titleRight = Utils.castView(view, R.id.title_right, "field 'titleRight'", TextView.class);
    titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etInputTitle = Utils.findRequiredViewAsType(source, R.id.et_input_title, "field 'etInputTitle'", EditText.class);
    target.etInputContent = Utils.findRequiredViewAsType(source, R.id.et_input_content, "field 'etInputContent'", EditText.class);
    target.etInputWeiboAddress = Utils.findRequiredViewAsType(source, R.id.et_input_weibo_address, "field 'etInputWeiboAddress'", EditText.class);
    target.flTagList = Utils.findRequiredViewAsType(source, R.id.fl_tag_list, "field 'flTagList'", FlowLayout.class);
    target.etInputTag = Utils.findRequiredViewAsType(source, R.id.et_input_tag, "field 'etInputTag'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_add_cover, "field 'ivAddCover' and method 'onViewClicked'");
    target.ivAddCover = Utils.castView(view, R.id.iv_add_cover, "field 'ivAddCover'", ImageView.class);
    ivAddCoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.myGridView = Utils.findRequiredViewAsType(source, R.id.gv_product_list, "field 'myGridView'", MyGridView.class);
    // title_left, tv_add_tag and iv_add_product are click targets only and are not stored on the
    // activity.
    view = Utils.findRequiredView(source, R.id.title_left, "method 'onViewClicked'");
    titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_tag, "method 'onViewClicked'");
    tvAddTagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_product, "method 'onViewClicked'");
    ivAddProductView = view;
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
    PublishWBActivity target = this.target;
    // The target is read and then nulled before anything else, so a repeated call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding its views after unbind.
    target.viewAdd = null;
    target.titleMid = null;
    target.titleRight = null;
    target.etInputTitle = null;
    target.etInputContent = null;
    target.etInputWeiboAddress = null;
    target.flTagList = null;
    target.etInputTag = null;
    target.ivAddCover = null;
    target.myGridView = null;

    // Listeners are removed before the stored views are dropped, so the views no longer call into
    // the activity.
    titleRightView.setOnClickListener(null);
    titleRightView = null;
    ivAddCoverView.setOnClickListener(null);
    ivAddCoverView = null;
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
    tvAddTagView.setOnClickListener(null);
    tvAddTagView = null;
    ivAddProductView.setOnClickListener(null);
    ivAddProductView = null;
  }
}
