/*
 * Connects a PublishVideoActivity to its layout. The constructor stores eight views in the
 * activity's fields. It sends clicks on the video picker, both title buttons, the tag button and
 * the add-product button to the single onViewClicked. It keeps every clickable view so that
 * unbind, valid only once, can null those fields and take the listeners off again.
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

public class PublishVideoActivity_ViewBinding implements Unbinder {
  private PublishVideoActivity target;

  /**
   * One field per click source, used only by unbind; ivAddVideo is also stored on the activity,
   * the others are not.
   */
  private View ivAddVideoView;
  private View titleLeftView;
  private View titleRightView;
  private View tvAddTagView;
  private View ivAddProductView;

  @UiThread
  public PublishVideoActivity_ViewBinding(PublishVideoActivity target) {
    // Uses the decor view as the lookup root, so the ids may sit anywhere in the window's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishVideoActivity_ViewBinding(final PublishVideoActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails immediately when its id is missing or of the wrong type, naming
    // the quoted field in the error.
    target.viewAdd = Utils.findRequiredView(source, R.id.view_add, "field 'viewAdd'");
    target.titleMid = Utils.findRequiredViewAsType(source, R.id.title_mid, "field 'titleMid'", TextView.class);
    target.etInputTitle = Utils.findRequiredViewAsType(source, R.id.et_input_title, "field 'etInputTitle'", EditText.class);
    target.etInputContent = Utils.findRequiredViewAsType(source, R.id.et_input_content, "field 'etInputContent'", EditText.class);
    // iv_add_video is found once as a plain View, then cast to ImageView for the field and given
    // the click listener, so both uses share one lookup.
    view = Utils.findRequiredView(source, R.id.iv_add_video, "field 'ivAddVideo' and method 'onViewClicked'");
    target.ivAddVideo = Utils.castView(view, R.id.iv_add_video, "field 'ivAddVideo'", ImageView.class);
    ivAddVideoView = view;
    // Debouncing stops a fast double tap from reaching onViewClicked twice, which here could open
    // the video picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.flTagList = Utils.findRequiredViewAsType(source, R.id.fl_tag_list, "field 'flTagList'", FlowLayout.class);
    target.etInputTag = Utils.findRequiredViewAsType(source, R.id.et_input_tag, "field 'etInputTag'", EditText.class);
    target.myGridView = Utils.findRequiredViewAsType(source, R.id.gv_product_list, "field 'myGridView'", MyGridView.class);
    view = Utils.findRequiredView(source, R.id.title_left, "method 'onViewClicked'");
    titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_right, "method 'onViewClicked'");
    titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_add_tag gets only a listener here; the activity has no field for it.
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
    PublishVideoActivity target = this.target;
    // A repeated unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewAdd = null;
    target.titleMid = null;
    target.etInputTitle = null;
    target.etInputContent = null;
    target.ivAddVideo = null;
    target.flTagList = null;
    target.etInputTag = null;
    target.myGridView = null;

    // Each listener is removed before its view reference is dropped, so the views no longer reach
    // the activity through them.
    ivAddVideoView.setOnClickListener(null);
    ivAddVideoView = null;
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
    titleRightView.setOnClickListener(null);
    titleRightView = null;
    tvAddTagView.setOnClickListener(null);
    tvAddTagView = null;
    ivAddProductView.setOnClickListener(null);
    ivAddProductView = null;
  }
}
