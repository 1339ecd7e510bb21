/*
 * Connects a PublishNewsActivity to its layout. The constructor finds each required view under the
 * source root and stores it in the activity's fields. It routes clicks on the tag button, both
 * title buttons and the add-product button to the activity's single onViewClicked method. It keeps
 * each clickable view so that unbind can null the fields and detach those listeners, which it
 * allows only once.
 */
package com.dordatec.androidproject.activity.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.view.FlowLayout;
import com.dordatec.androidproject.view.MyGridView;

public class PublishNewsActivity_ViewBinding implements Unbinder {
  private PublishNewsActivity target;

  /**
   * Held only so unbind can remove listeners; the activity keeps no field for title_left,
   * title_right or iv_add_product.
   */
  private View tvAddTagView;
  private View titleLeftView;
  private View titleRightView;
  private View ivAddProductView;

  @UiThread
  public PublishNewsActivity_ViewBinding(PublishNewsActivity target) {
    // Searches from the window's decor view, so every bound id must exist somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishNewsActivity_ViewBinding(final PublishNewsActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups fail at once if an id is absent or of another type, and the quoted text
    // names the field in that error.
    target.viewAdd = Utils.findRequiredView(source, R.id.view_add, "field 'viewAdd'");
    target.titleMid = Utils.findRequiredViewAsType(source, R.id.title_mid, "field 'titleMid'", TextView.class);
    target.etInputTitle = Utils.findRequiredViewAsType(source, R.id.et_input_title, "field 'etInputTitle'", EditText.class);
    target.etInputContent = Utils.findRequiredViewAsType(source, R.id.et_input_content, "field 'etInputContent'", EditText.class);
    target.flTagList = Utils.findRequiredViewAsType(source, R.id.fl_tag_list, "field 'flTagList'", FlowLayout.class);
    target.etInputTag = Utils.findRequiredViewAsType(source, R.id.et_input_tag, "field 'etInputTag'", EditText.class);
    // tv_add_tag is both a field and a click source, so it is found once as a View, cast for the
    // field and then given the listener.
    view = Utils.findRequiredView(source, R.id.tv_add_tag, "field 'tvAddTag' and method 'onViewClicked'");
    target.tvAddTag = Utils.castView(view, R.id.tv_add_tag, "field 'tvAddTag'", TextView.class);
    tvAddTagView = view;
    // The debouncing listener drops a rapid repeat click before doClick; onViewClicked tells the
    // four sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gv_select_img, "field 'gridView'", MyGridView.class);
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
    PublishNewsActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of touching views that are already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewAdd = null;
    target.titleMid = null;
    target.etInputTitle = null;
    target.etInputContent = null;
    target.flTagList = null;
    target.etInputTag = null;
    target.tvAddTag = null;
    target.gridView = null;
    target.myGridView = null;

    // Removing listeners drops the views' references to the anonymous classes that hold the
    // activity.
    tvAddTagView.setOnClickListener(null);
    tvAddTagView = null;
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
    titleRightView.setOnClickListener(null);
    titleRightView = null;
    ivAddProductView.setOnClickListener(null);
    ivAddProductView = null;
  }
}
