/*
 * Binds ShoppingActivity's six view fields by resource id. Clicks on the title-left and product
 * views go through debounced listeners to onViewClicked. References to those two views are kept so
 * unbind can detach their listeners; unbind clears every bound field and can run only once.
 */
package com.dordatec.androidproject.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordatec.androidproject.R;

public class ShoppingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind relies on a null value here to reject a second
   * call.
   */
  private ShoppingActivity target;

  private View view2131165617;

  private View view2131165546;

  @UiThread
  public ShoppingActivity_ViewBinding(ShoppingActivity target) {
    // The decor view is the search root, so the activity's content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShoppingActivity_ViewBinding(final ShoppingActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is missing from the layout; viewAdd is kept as a plain
    // View with no cast.
    target.viewAdd = Utils.findRequiredView(source, R.id.view_add, "field 'viewAdd'");
    target.titleMid = Utils.findRequiredViewAsType(source, R.id.title_mid, "field 'titleMid'", TextView.class);
    target.ivGoodsImg = Utils.findRequiredViewAsType(source, R.id.iv_goods_img, "field 'ivGoodsImg'", ImageView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvGoodsColorInfo = Utils.findRequiredViewAsType(source, R.id.tv_goods_color_info, "field 'tvGoodsColorInfo'", TextView.class);
    target.lvShopperList = Utils.findRequiredViewAsType(source, R.id.lv_shopper_list, "field 'lvShopperList'", ListView.class);
    // Click-only views are not stored on the activity; the binder holds them in its own fields so
    // unbind can reach them.
    view = Utils.findRequiredView(source, R.id.title_left, "method 'onViewClicked'");
    view2131165617 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_product_view, "method 'onViewClicked'");
    view2131165546 = view;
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
    ShoppingActivity target = this.target;
    // The check precedes all clearing, so a second unbind throws rather than calling
    // setOnClickListener on the nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewAdd = null;
    target.titleMid = null;
    target.ivGoodsImg = null;
    target.tvGoodsName = null;
    target.tvGoodsColorInfo = null;
    target.lvShopperList = null;

    view2131165617.setOnClickListener(null);
    view2131165617 = null;
    view2131165546.setOnClickListener(null);
    view2131165546 = null;
  }
}
