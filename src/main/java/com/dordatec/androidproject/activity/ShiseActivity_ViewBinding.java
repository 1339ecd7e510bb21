/*
 * Connects a ShiseActivity to its layout. The constructor looks up each view by resource id and
 * stores it in the activity's fields. It also attaches debounced click listeners to five views,
 * and every one of them forwards to the activity's onViewClicked. Each clickable view is kept in a
 * field of this binder so unbind can later detach its listener, and unbind leaves the activity's
 * view fields null.
 */
package com.dordatec.androidproject.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.view.RecyclerImageView;
import com.dordatec.androidproject.view.VerticalSeekBar;

public class ShiseActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses a null value here to detect a second
   * call.
   */
  private ShiseActivity target;

  /**
   * Holds the add-picture view so unbind can remove its listener; the four fields below do the
   * same for the title-left, title-right, download and add-product views.
   */
  private View view2131165635;

  private View view2131165617;

  private View view2131165619;

  private View view2131165348;

  private View view2131165335;

  @UiThread
  public ShiseActivity_ViewBinding(ShiseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShiseActivity_ViewBinding(final ShiseActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view is not of the given class; the
    // quoted string only names the field in that error.
    target.titleMid = Utils.findRequiredViewAsType(source, R.id.title_mid, "field 'titleMid'", TextView.class);
    target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", VerticalSeekBar.class);
    target.tvProductInfo = Utils.findRequiredViewAsType(source, R.id.tv_product_info, "field 'tvProductInfo'", TextView.class);
    target.rvProductList = Utils.findRequiredViewAsType(source, R.id.rv_product_list, "field 'rvProductList'", RecyclerView.class);
    target.viewAdd = Utils.findRequiredView(source, R.id.view_add, "field 'viewAdd'");
    target.rbDailyType = Utils.findRequiredViewAsType(source, R.id.rb_daily_type, "field 'rbDailyType'", RadioButton.class);
    target.rbWorkType = Utils.findRequiredViewAsType(source, R.id.rb_work_type, "field 'rbWorkType'", RadioButton.class);
    target.rbDinnerType = Utils.findRequiredViewAsType(source, R.id.rb_dinner_type, "field 'rbDinnerType'", RadioButton.class);
    target.rgMenu = Utils.findRequiredViewAsType(source, R.id.rg_menu, "field 'rgMenu'", RadioGroup.class);
    target.ivPicture = Utils.findRequiredViewAsType(source, R.id.iv_show_picture, "field 'ivPicture'", RecyclerImageView.class);
    // tv_add_picture is both a field and a click source, so it is found once as a View, cast for
    // the field, and the same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_add_picture, "field 'tvAddPicture' and method 'onViewClicked'");
    target.tvAddPicture = Utils.castView(view, R.id.tv_add_picture, "field 'tvAddPicture'", TextView.class);
    view2131165635 = view;
    // The debouncing listener drops a click that arrives while another is still pending, so a fast
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The remaining four views are click sources only: no activity field receives them, and
    // onViewClicked must tell them apart by id.
    view = Utils.findRequiredView(source, R.id.title_left, "method 'onViewClicked'");
    view2131165617 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_right, "method 'onViewClicked'");
    view2131165619 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_download_btn, "method 'onViewClicked'");
    view2131165348 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_product, "method 'onViewClicked'");
    view2131165335 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target and nulling the field before anything else makes a repeated unbind throw
    // instead of touching already-cleared listener fields.
    ShiseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleMid = null;
    target.seekbar = null;
    target.tvProductInfo = null;
    target.rvProductList = null;
    target.viewAdd = null;
    target.rbDailyType = null;
    target.rbWorkType = null;
    target.rbDinnerType = null;
    target.rgMenu = null;
    target.ivPicture = null;
    target.tvAddPicture = null;

    view2131165635.setOnClickListener(null);
    view2131165635 = null;
    view2131165617.setOnClickListener(null);
    view2131165617 = null;
    view2131165619.setOnClickListener(null);
    view2131165619 = null;
    view2131165348.setOnClickListener(null);
    view2131165348 = null;
    view2131165335.setOnClickListener(null);
    view2131165335 = null;
  }
}
