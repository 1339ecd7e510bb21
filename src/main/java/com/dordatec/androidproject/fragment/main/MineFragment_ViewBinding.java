/*
 * Connects MineFragment's bound fields and click handling to the inflated view. Each id is looked
 * up in source. The six clickable views get a DebouncingOnClickListener that forwards to
 * target.onViewClicked, and those views are also kept in this object's own fields. unbind nulls
 * the fragment's fields, then removes the listeners through the kept views and nulls those too.
 * Calling unbind a second time throws.
 */
package com.dordatec.androidproject.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordatec.androidproject.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * Kept only so unbind can remove the listeners. Two of these views are also fragment fields,
   * while the other four have no field in the fragment.
   */
  private View ivUserHeaderView;
  private View tvJfInfoView;
  private View ivMessageView;
  private View ivSettingView;
  private View ivResultPictureView;
  private View llChoujiangView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click source is found once and then cast. A wrong type
    // fails with the field named in the message.
    view = Utils.findRequiredView(source, R.id.iv_user_header, "field 'ivUserHeader' and method 'onViewClicked'");
    target.ivUserHeader = Utils.castView(view, R.id.iv_user_header, "field 'ivUserHeader'", ImageView.class);
    ivUserHeaderView = view;
    // The debouncing listener filters rapid repeat clicks, so one fast double tap opens a screen
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener captures target, which is why the constructor parameter is final.
        target.onViewClicked(p0);
      }
    });
    target.tvUserNickname = Utils.findRequiredViewAsType(source, R.id.tv_user_nickname, "field 'tvUserNickname'", TextView.class);
    target.rbMdgz = Utils.findRequiredViewAsType(source, R.id.rb_mdgz, "field 'rbMdgz'", RadioButton.class);
    target.rbMdsj = Utils.findRequiredViewAsType(source, R.id.rb_mdsj, "field 'rbMdsj'", RadioButton.class);
    target.gvMineMenu = Utils.findRequiredViewAsType(source, R.id.gv_mine_menu, "field 'gvMineMenu'", RadioGroup.class);
    target.tagView = Utils.findRequiredViewAsType(source, R.id.tag_view, "field 'tagView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_jf_info, "field 'tvJFPoint' and method 'onViewClicked'");
    target.tvJFPoint = Utils.castView(view, R.id.tv_jf_info, "field 'tvJFPoint'", TextView.class);
    tvJfInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // point is held as a plain View, so no cast is needed.
    target.point = Utils.findRequiredView(source, R.id.red_point, "field 'point'");
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.mine_fragment_container, "field 'fragmentContainer'", FrameLayout.class);
    // Click-only views from here on are found but never stored in the fragment.
    view = Utils.findRequiredView(source, R.id.iv_message, "method 'onViewClicked'");
    ivMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onViewClicked'");
    ivSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_result_picture, "method 'onViewClicked'");
    ivResultPictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_choujiang, "method 'onViewClicked'");
    llChoujiangView = view;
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
    MineFragment target = this.target;
    // A second unbind fails loudly here instead of touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserHeader = null;
    target.tvUserNickname = null;
    target.rbMdgz = null;
    target.rbMdsj = null;
    target.gvMineMenu = null;
    target.tagView = null;
    target.tvJFPoint = null;
    target.point = null;
    target.fragmentContainer = null;

    // Listeners are removed through the views kept here, since the fragment fields were just
    // nulled and four views never had one. Removing each listener also drops its captured
    // reference to the fragment.
    ivUserHeaderView.setOnClickListener(null);
    ivUserHeaderView = null;
    tvJfInfoView.setOnClickListener(null);
    tvJfInfoView = null;
    ivMessageView.setOnClickListener(null);
    ivMessageView = null;
    ivSettingView.setOnClickListener(null);
    ivSettingView = null;
    ivResultPictureView.setOnClickListener(null);
    ivResultPictureView = null;
    llChoujiangView.setOnClickListener(null);
    llChoujiangView = null;
  }
}
