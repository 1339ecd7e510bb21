/*
 * Binds a TalentInfoActivity's fields to views found under a root view and sends clicks from three
 * of those views to the activity's single onViewClicked handler. The constructor looks up each
 * required view and stores it in the target's fields. For each clickable view it also keeps its
 * own reference, so unbind can detach the listener later. unbind has to come after construction
 * and may run only once: it nulls the target's view fields, clears the three listeners, and throws
 * if it is called again.
 */
package com.dordatec.androidproject.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordatec.androidproject.R;
import com.shizhefei.view.indicator.ScrollIndicatorView;

public class TalentInfoActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value here marks the bindings as already cleared.
   */
  private TalentInfoActivity target;

  /**
   * This field and the two below are read only in unbind, to remove the click listeners that the
   * constructor sets.
   */
  private View view2131165617;

  private View view2131165681;

  private View view2131165649;

  @UiThread
  public TalentInfoActivity_ViewBinding(TalentInfoActivity target) {
    // The window's decor view is used as the search root, so the activity's content view must
    // already be set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TalentInfoActivity_ViewBinding(final TalentInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing under source or the view is not of the
    // given class, so a layout that loses one of these ids fails here rather than later.
    target.tvTalentNickname = Utils.findRequiredViewAsType(source, R.id.tv_talent_nickname, "field 'tvTalentNickname'", TextView.class);
    target.ivTalentHeader = Utils.findRequiredViewAsType(source, R.id.iv_talent_header, "field 'ivTalentHeader'", ImageView.class);
    target.tvFollowCount = Utils.findRequiredViewAsType(source, R.id.tv_follow_count, "field 'tvFollowCount'", TextView.class);
    target.tvFansCount = Utils.findRequiredViewAsType(source, R.id.tv_fans_count, "field 'tvFansCount'", TextView.class);
    // The follow and blacklist buttons both call the same onViewClicked, so that handler has to
    // tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.tv_follow_btn, "field 'tvFollow' and method 'onViewClicked'");
    target.tvFollow = Utils.castView(view, R.id.tv_follow_btn, "field 'tvFollow'", TextView.class);
    view2131165681 = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click from any such
    // listener is still pending, and otherwise forwards the click to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_blacklist_btn, "field 'tvDoActionBlack_White' and method 'onViewClicked'");
    target.tvDoActionBlack_White = Utils.castView(view, R.id.tv_blacklist_btn, "field 'tvDoActionBlack_White'", TextView.class);
    view2131165649 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.slidingTab = Utils.findRequiredViewAsType(source, R.id.sliding_tab, "field 'slidingTab'", ScrollIndicatorView.class);
    target.vpTalentView = Utils.findRequiredViewAsType(source, R.id.vp_talent_view, "field 'vpTalentView'", ViewPager.class);
    // title_left is looked up only to attach its click listener; the activity has no field for it.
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
    TalentInfoActivity target = this.target;
    // A second unbind fails fast here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTalentNickname = null;
    target.ivTalentHeader = null;
    target.tvFollowCount = null;
    target.tvFansCount = null;
    target.tvFollow = null;
    target.tvDoActionBlack_White = null;
    target.slidingTab = null;
    target.vpTalentView = null;

    // Removing the listeners stops these views from holding the anonymous listeners, which capture
    // the activity.
    view2131165681.setOnClickListener(null);
    view2131165681 = null;
    view2131165649.setOnClickListener(null);
    view2131165649 = null;
    view2131165617.setOnClickListener(null);
    view2131165617 = null;
  }
}
