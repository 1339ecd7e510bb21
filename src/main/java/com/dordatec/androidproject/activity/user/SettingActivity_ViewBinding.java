/*
 * Assigns SettingActivity's eleven bound fields from the layout and connects ten clickable views
 * to its onViewClicked: tv_goto_bind_mobile, tv_logout, title_left and seven rl_ rows. Each
 * clickable view is kept in its own field so that unbind can remove its listener. The one-argument
 * constructor searches the window's decor view, so it needs the content view set first. unbind
 * clears the fields and listeners and throws if called a second time.
 */
package com.dordatec.androidproject.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordatec.androidproject.R;
import com.suke.widget.SwitchButton;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View view2131231036;

  private View view2131231191;

  private View view2131231192;

  private View view2131231120;

  private View view2131231119;

  private View view2131231110;

  private View view2131231139;

  private View view2131231117;

  private View view2131231118;

  private View view2131230757;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Searches the decor view, which holds the layout only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has the wrong type, and the
    // quoted text names the field in the error.
    target.titleMid = Utils.findRequiredViewAsType(source, R.id.title_mid, "field 'titleMid'", TextView.class);
    target.toggleButton1 = Utils.findRequiredViewAsType(source, R.id.toggleButton1, "field 'toggleButton1'", SwitchButton.class);
    target.toggleButton2 = Utils.findRequiredViewAsType(source, R.id.toggleButton2, "field 'toggleButton2'", SwitchButton.class);
    target.tvVersionCode = Utils.findRequiredViewAsType(source, R.id.tv_version_code, "field 'tvVersionCode'", TextView.class);
    // tv_goto_bind_mobile is both the tvBind field and a click target, so it is found once.
    // castView then checks its type.
    view = Utils.findRequiredView(source, R.id.tv_goto_bind_mobile, "field 'tvBind' and method 'onViewClicked'");
    target.tvBind = Utils.castView(view, R.id.tv_goto_bind_mobile, "field 'tvBind'", TextView.class);
    view2131231036 = view;
    // Rapid repeat taps are filtered out before reaching onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBdsjText = Utils.findRequiredViewAsType(source, R.id.tv_bdsj_text, "field 'tvBdsjText'", TextView.class);
    target.tvWddrCount = Utils.findRequiredViewAsType(source, R.id.tv_wddr_count, "field 'tvWddrCount'", TextView.class);
    target.tvHmdCount = Utils.findRequiredViewAsType(source, R.id.tv_hmd_count, "field 'tvHmdCount'", TextView.class);
    target.tvQsdjCount = Utils.findRequiredViewAsType(source, R.id.tv_qsdj_count, "field 'tvQsdjCount'", TextView.class);
    target.tvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tvCacheSize'", TextView.class);
    // viewAdd is a plain View, so no type check is needed.
    target.viewAdd = Utils.findRequiredView(source, R.id.view_add, "field 'viewAdd'");
    // The remaining nine views are click targets only. Each is kept just so unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'onViewClicked'");
    view2131231191 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_left, "method 'onViewClicked'");
    view2131231192 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_clear_cache, "method 'onViewClicked'");
    view2131231120 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_check_newVersion, "method 'onViewClicked'");
    view2131231119 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wddr, "method 'onViewClicked'");
    view2131231110 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_hmd, "method 'onViewClicked'");
    view2131231139 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_qsdj, "method 'onViewClicked'");
    view2131231117 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sjdz, "method 'onViewClicked'");
    view2131231118 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about_us, "method 'onViewClicked'");
    view2131230757 = view;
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
    SettingActivity target = this.target;
    // The first unbind nulls target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The local copy of target still allows its fields to be cleared after this.target is nulled.
    target.titleMid = null;
    target.toggleButton1 = null;
    target.toggleButton2 = null;
    target.tvVersionCode = null;
    target.tvBind = null;
    target.tvBdsjText = null;
    target.tvWddrCount = null;
    target.tvHmdCount = null;
    target.tvQsdjCount = null;
    target.tvCacheSize = null;
    target.viewAdd = null;

    // All ten listeners are removed, so the views no longer hold references to the activity.
    view2131231036.setOnClickListener(null);
    view2131231036 = null;
    view2131231191.setOnClickListener(null);
    view2131231191 = null;
    view2131231192.setOnClickListener(null);
    view2131231192 = null;
    view2131231120.setOnClickListener(null);
    view2131231120 = null;
    view2131231119.setOnClickListener(null);
    view2131231119 = null;
    view2131231110.setOnClickListener(null);
    view2131231110 = null;
    view2131231139.setOnClickListener(null);
    view2131231139 = null;
    view2131231117.setOnClickListener(null);
    view2131231117 = null;
    view2131231118.setOnClickListener(null);
    view2131231118 = null;
    view2131230757.setOnClickListener(null);
    view2131230757 = null;
  }
}
