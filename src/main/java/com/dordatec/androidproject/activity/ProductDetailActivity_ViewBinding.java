/*
 * Binds the product detail screen's views into ProductDetailActivity and routes its clicks. The
 * constructor looks up each required view by id under a source view and stores it in the
 * activity's fields. Eight of those views also get a debouncing click listener that forwards to
 * the activity's single onViewClicked(View), so that method has to tell the buttons apart by view
 * id. References to those eight views are kept here only so that unbind() can detach their
 * listeners. unbind() then clears both the activity's fields and its own.
 */
package com.dordatec.androidproject.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JZVideoPlayerStandard;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.view.FlowLayout;
import com.dordatec.androidproject.view.MyListView;
import com.orzangleli.radar.XRadarView;

public class ProductDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind(); null here means the bindings were already
   * released, and a second unbind() throws.
   */
  private ProductDetailActivity target;

  /**
   * Each field holds a view that got a click listener, with or without a matching activity field,
   * so unbind() can remove that listener later.
   */
  private View ivPlayClickView;
  private View tvCompareClickView;
  private View tvGotoCompareClickView;
  private View tvGotoCollectClickView;
  private View ivBackClickView;
  private View tvGotoNewsClickView;
  private View tvGotoShiseClickView;
  private View tvGotoShoppingClickView;

  /**
   * Binds against the window's decor view, so every id below must be somewhere in the activity's
   * inflated layout; call it only after setContentView.
   */
  @UiThread
  public ProductDetailActivity_ViewBinding(ProductDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductDetailActivity_ViewBinding(final ProductDetailActivity target, View source) {
    this.target = target;

    View view;
    target.vpProdectDetailBanner = Utils.findRequiredViewAsType(source, R.id.vp_prodect_detail_banner, "field 'vpProdectDetailBanner'", ViewPager.class);
    // The view is looked up once and used twice, as the typed ivPlay field and as a click source,
    // so the field and the listener always point at the same widget.
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onViewClicked'");
    target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    ivPlayClickView = view;
    // All of DebouncingOnClickListener's instances share one enabled flag, so a rapid second tap
    // on any bound view is dropped until the flag is reset on the next main-thread post.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivAnimation = Utils.findRequiredViewAsType(source, R.id.iv_animation_view, "field 'ivAnimation'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_compare, "field 'tvCompare' and method 'onViewClicked'");
    target.tvCompare = Utils.castView(view, R.id.tv_compare, "field 'tvCompare'", TextView.class);
    tvCompareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvProductPrice = Utils.findRequiredViewAsType(source, R.id.tv_product_price, "field 'tvProductPrice'", TextView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.tvCommentsCount = Utils.findRequiredViewAsType(source, R.id.tv_comments_count, "field 'tvCommentsCount'", TextView.class);
    target.tvPos = Utils.findRequiredViewAsType(source, R.id.tv_pos, "field 'tvPos'", TextView.class);
    target.lvCommentsList = Utils.findRequiredViewAsType(source, R.id.lv_comments_list, "field 'lvCommentsList'", MyListView.class);
    // The field name differs from the id here: tv_goto_compare_view fills tvAddCompare, and
    // tv_goto_collect_view below fills tvAddCollect.
    view = Utils.findRequiredView(source, R.id.tv_goto_compare_view, "field 'tvAddCompare' and method 'onViewClicked'");
    target.tvAddCompare = Utils.castView(view, R.id.tv_goto_compare_view, "field 'tvAddCompare'", TextView.class);
    tvGotoCompareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goto_collect_view, "field 'tvAddCollect' and method 'onViewClicked'");
    target.tvAddCollect = Utils.castView(view, R.id.tv_goto_collect_view, "field 'tvAddCollect'", TextView.class);
    tvGotoCollectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    // The cast only succeeds if the layout declares this element as the player library's
    // JZVideoPlayerStandard or a subclass of it.
    target.videoPlayerView = Utils.findRequiredViewAsType(source, R.id.video_player_view, "field 'videoPlayerView'", JZVideoPlayerStandard.class);
    target.rlPlayView = Utils.findRequiredViewAsType(source, R.id.rl_play_view, "field 'rlPlayView'", RelativeLayout.class);
    // The id ll_view fills the llCeping field and must be a FrameLayout in the layout, or the cast
    // throws.
    target.llCeping = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'llCeping'", FrameLayout.class);
    target.xrvView1 = Utils.findRequiredViewAsType(source, R.id.xrv_view1, "field 'xrvView1'", XRadarView.class);
    target.xrvView2 = Utils.findRequiredViewAsType(source, R.id.xrv_view2, "field 'xrvView2'", XRadarView.class);
    target.flTagList = Utils.findRequiredViewAsType(source, R.id.fl_tag_list, "field 'flTagList'", FlowLayout.class);
    target.act_product_tip_list = Utils.findRequiredViewAsType(source, R.id.act_product_tip_list, "field 'act_product_tip_list'", FlowLayout.class);
    // iv_back, tv_goto_news, tv_goto_shise and tv_goto_shopping have no activity field; only the
    // listener is attached, and the view is kept for unbind().
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goto_news, "method 'onViewClicked'");
    tvGotoNewsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goto_shise, "method 'onViewClicked'");
    tvGotoShiseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goto_shopping, "method 'onViewClicked'");
    tvGotoShoppingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Call it at most once, on the UI thread. Afterwards every bound field in the activity is null,
   * so any activity code that runs later must not touch those views.
   */
  @Override
  @CallSuper
  public void unbind() {
    ProductDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpProdectDetailBanner = null;
    target.ivPlay = null;
    target.ivAnimation = null;
    target.tvCompare = null;
    target.tvProductPrice = null;
    target.tvProductName = null;
    target.tvCommentsCount = null;
    target.tvPos = null;
    target.lvCommentsList = null;
    target.tvAddCompare = null;
    target.tvAddCollect = null;
    target.tvTag = null;
    target.videoPlayerView = null;
    target.rlPlayView = null;
    target.llCeping = null;
    target.xrvView1 = null;
    target.xrvView2 = null;
    target.flTagList = null;
    target.act_product_tip_list = null;

    // Each anonymous listener holds the activity through the captured target, so removing it stops
    // the view tree from keeping the destroyed activity reachable.
    ivPlayClickView.setOnClickListener(null);
    ivPlayClickView = null;
    tvCompareClickView.setOnClickListener(null);
    tvCompareClickView = null;
    tvGotoCompareClickView.setOnClickListener(null);
    tvGotoCompareClickView = null;
    tvGotoCollectClickView.setOnClickListener(null);
    tvGotoCollectClickView = null;
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    tvGotoNewsClickView.setOnClickListener(null);
    tvGotoNewsClickView = null;
    tvGotoShiseClickView.setOnClickListener(null);
    tvGotoShiseClickView = null;
    tvGotoShoppingClickView.setOnClickListener(null);
    tvGotoShoppingClickView = null;
  }
}
