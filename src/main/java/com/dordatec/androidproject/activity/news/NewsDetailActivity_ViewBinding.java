/*
 * Connects NewsDetailActivity's fields to the views in its layout and routes clicks on eight of
 * those views to its single onViewClicked(View) method, which tells them apart by the view passed
 * in. The constructor looks up every view under a root view, stores it in the activity, and keeps
 * its own reference to each clickable view. unbind later reverses both steps. Construct it only
 * after the activity's layout is in place, and call unbind at most once.
 */
package com.dordatec.androidproject.activity.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JZVideoPlayerStandard;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.view.MyGridView;
import com.dordatec.androidproject.view.NineGridlayout;

public class NewsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which is how a second unbind call is detected.
   */
  private NewsDetailActivity target;

  /**
   * This and the following View fields keep the clickable views, so unbind can still remove their
   * listeners after the activity's fields are cleared.
   */
  private View view2131165619;

  private View view2131165388;

  private View view2131165792;

  private View view2131165681;

  private View view2131165242;

  private View view2131165247;

  private View view2131165617;

  private View view2131165413;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set or every required lookup fails.
   */
  @UiThread
  public NewsDetailActivity_ViewBinding(NewsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsDetailActivity_ViewBinding(final NewsDetailActivity target, View source) {
    this.target = target;

    View view;
    target.viewAdd = Utils.findRequiredView(source, R.id.view_add, "field 'viewAdd'");
    target.titleMid = Utils.findRequiredViewAsType(source, R.id.title_mid, "field 'titleMid'", TextView.class);
    // A view that is both a field and a click target is found untyped first, then cast. The same
    // instance is stored in the field, kept for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.title_right, "field 'titleRight' and method 'onViewClicked'");
    target.titleRight = Utils.castView(view, R.id.title_right, "field 'titleRight'", TextView.class);
    view2131165619 = view;
    // DebouncingOnClickListener drops a repeat click that arrives before its posted re-enable
    // runs, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_user_header, "field 'ivUserHeader' and method 'onViewClicked'");
    target.ivUserHeader = Utils.castView(view, R.id.iv_user_header, "field 'ivUserHeader'", ImageView.class);
    view2131165388 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_nickname, "field 'tvUserNickname' and method 'onViewClicked'");
    target.tvUserNickname = Utils.castView(view, R.id.tv_user_nickname, "field 'tvUserNickname'", TextView.class);
    view2131165792 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Fields with no click handler are found and cast in one call and need no saved reference.
    target.tvPublishTime = Utils.findRequiredViewAsType(source, R.id.tv_publish_time, "field 'tvPublishTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_follow_btn, "field 'tvFollowBtn' and method 'onViewClicked'");
    target.tvFollowBtn = Utils.castView(view, R.id.tv_follow_btn, "field 'tvFollowBtn'", TextView.class);
    view2131165681 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNewsTitle = Utils.findRequiredViewAsType(source, R.id.tv_news_title, "field 'tvNewsTitle'", TextView.class);
    target.tvNewsContent = Utils.findRequiredViewAsType(source, R.id.tv_news_content, "field 'tvNewsContent'", TextView.class);
    target.ivNgridLayout = Utils.findRequiredViewAsType(source, R.id.iv_ngrid_layout, "field 'ivNgridLayout'", NineGridlayout.class);
    target.gvProductList = Utils.findRequiredViewAsType(source, R.id.gv_product_list, "field 'gvProductList'", MyGridView.class);
    view = Utils.findRequiredView(source, R.id.cb_dianzan, "field 'cbDianzan' and method 'onViewClicked'");
    target.cbDianzan = Utils.castView(view, R.id.cb_dianzan, "field 'cbDianzan'", CheckBox.class);
    view2131165242 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_shoucang, "field 'cbShoucang' and method 'onViewClicked'");
    target.cbShoucang = Utils.castView(view, R.id.cb_shoucang, "field 'cbShoucang'", CheckBox.class);
    view2131165247 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.videoPlayerView = Utils.findRequiredViewAsType(source, R.id.video_player_view, "field 'videoPlayerView'", JZVideoPlayerStandard.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.rl_normal_view, "field 'relativeLayout'", RelativeLayout.class);
    // title_left and ll_share_btn only forward clicks. No activity field holds them, so the saved
    // reference is the only one unbind can use.
    view = Utils.findRequiredView(source, R.id.title_left, "method 'onViewClicked'");
    view2131165617 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share_btn, "method 'onViewClicked'");
    view2131165413 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * The target is captured locally and nulled first, so any later call fails fast with the
   * exception below.
   */
  @Override
  @CallSuper
  public void unbind() {
    NewsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields drops its references to the views.
    target.viewAdd = null;
    target.titleMid = null;
    target.titleRight = null;
    target.ivUserHeader = null;
    target.tvUserNickname = null;
    target.tvPublishTime = null;
    target.tvFollowBtn = null;
    target.tvNewsTitle = null;
    target.tvNewsContent = null;
    target.ivNgridLayout = null;
    target.gvProductList = null;
    target.cbDianzan = null;
    target.cbShoucang = null;
    target.videoPlayerView = null;
    target.relativeLayout = null;

    // Each saved view's listener is removed before its reference is dropped, so the view no longer
    // calls back into the activity.
    view2131165619.setOnClickListener(null);
    view2131165619 = null;
    view2131165388.setOnClickListener(null);
    view2131165388 = null;
    view2131165792.setOnClickListener(null);
    view2131165792 = null;
    view2131165681.setOnClickListener(null);
    view2131165681 = null;
    view2131165242.setOnClickListener(null);
    view2131165242 = null;
    view2131165247.setOnClickListener(null);
    view2131165247 = null;
    view2131165617.setOnClickListener(null);
    view2131165617 = null;
    view2131165413.setOnClickListener(null);
    view2131165413 = null;
  }
}
