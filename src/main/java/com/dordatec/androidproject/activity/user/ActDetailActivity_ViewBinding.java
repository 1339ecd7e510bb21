/*
 * Connects an ActDetailActivity to the views of its layout. Each annotated field is looked up by
 * id in a root view and cast to its declared type, and three clickable views are wired to the
 * activity's onViewClicked(View). The constructor fills the activity's fields and sets the
 * listeners. unbind() reverses this by nulling those fields and detaching the listeners, and it
 * may run only once per binding. The three click targets are kept here so that unbind() can still
 * reach them after the activity's fields are cleared.
 */
package com.dordatec.androidproject.activity.user;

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
import com.dordatec.androidproject.view.MyListView;

/**
 * 抽奖活动详情
 */
public class ActDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind() sets this to null to mark the binding as cleared.
   */
  private ActDetailActivity target;

  /**
   * Views that carry click listeners, held so unbind() can remove those listeners. The title_left
   * and tv_edit_address views have no matching field in the activity.
   */
  private View viewGotoJoin;
  private View viewTitleLeft;
  private View viewEditAddress;

  @UiThread
  public ActDetailActivity_ViewBinding(ActDetailActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set or
    // every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActDetailActivity_ViewBinding(final ActDetailActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the layout or the view is not of the
    // given type. The quoted text names the field in that error.
    target.titleMid = Utils.findRequiredViewAsType(source, R.id.title_mid, "field 'titleMid'", TextView.class);
    target.lvGoodsList = Utils.findRequiredViewAsType(source, R.id.lv_goods_list, "field 'lvGoodsList'", MyListView.class);
    target.viewAdd = Utils.findRequiredView(source, R.id.view_add, "field 'viewAdd'");
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_activity_cover, "field 'ivCover'", ImageView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_act_detail, "field 'tvDetail'", TextView.class);
    target.tvRequest = Utils.findRequiredViewAsType(source, R.id.tv_act_request, "field 'tvRequest'", TextView.class);
    target.tvConsume = Utils.findRequiredViewAsType(source, R.id.tv_consume, "field 'tvConsume'", TextView.class);
    target.tvPublishRewardTime = Utils.findRequiredViewAsType(source, R.id.tv_publish_reward_time, "field 'tvPublishRewardTime'", TextView.class);
    target.tvTime1 = Utils.findRequiredViewAsType(source, R.id.tv_time1, "field 'tvTime1'", TextView.class);
    target.tvTime2 = Utils.findRequiredViewAsType(source, R.id.tv_time2, "field 'tvTime2'", TextView.class);
    target.tvTime3 = Utils.findRequiredViewAsType(source, R.id.tv_time3, "field 'tvTime3'", TextView.class);
    target.tvActStatus = Utils.findRequiredViewAsType(source, R.id.tv_act_status, "field 'tvActStatus'", TextView.class);
    target.llDjsView = Utils.findRequiredViewAsType(source, R.id.ll_djs_view, "field 'llDjsView'", LinearLayout.class);
    // The join button is both a field and a click target, so it is found once, cast for the field
    // and then given the listener.
    View view = Utils.findRequiredView(source, R.id.tv_goto_join, "field 'tvGotoJoin' and method 'onViewClicked'");
    target.tvGotoJoin = Utils.castView(view, R.id.tv_goto_join, "field 'tvGotoJoin'", TextView.class);
    viewGotoJoin = view;
    // The debouncing listener suppresses rapid repeat taps, so a quick double tap does not start
    // the action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three click targets pass the tapped view through, so the activity tells them apart
        // by id.
        target.onViewClicked(p0);
      }
    });
    target.llYbmStatus = Utils.findRequiredViewAsType(source, R.id.ll_ybm_status, "field 'llYbmStatus'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.title_left, "method 'onViewClicked'");
    viewTitleLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit_address, "method 'onViewClicked'");
    viewEditAddress = view;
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
    ActDetailActivity target = this.target;
    // Because target was nulled on the first call, a second unbind() fails here instead of
    // reaching the listener views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleMid = null;
    target.lvGoodsList = null;
    target.viewAdd = null;
    target.ivCover = null;
    target.tvDetail = null;
    target.tvRequest = null;
    target.tvConsume = null;
    target.tvPublishRewardTime = null;
    target.tvTime1 = null;
    target.tvTime2 = null;
    target.tvTime3 = null;
    target.tvActStatus = null;
    target.llDjsView = null;
    target.tvGotoJoin = null;
    target.llYbmStatus = null;

    // Removing each listener drops the anonymous class that holds the activity, so the views no
    // longer keep it reachable.
    viewGotoJoin.setOnClickListener(null);
    viewGotoJoin = null;
    viewTitleLeft.setOnClickListener(null);
    viewTitleLeft = null;
    viewEditAddress.setOnClickListener(null);
    viewEditAddress = null;
  }
}
