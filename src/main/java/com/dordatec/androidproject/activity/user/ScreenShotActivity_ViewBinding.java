/*
 * Connects ScreenShotActivity's layout views to its fields and sends taps on the title_left and
 * ok_clip_image views to its onViewClicked. It keeps both clickable views so that unbind can
 * detach their listeners later. The one-argument constructor searches the window's decor view, so
 * the content view must be set before it runs. unbind undoes all of this and may run only once.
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
import com.dordatec.androidproject.view.photoview.NiceClipImageLayout;

public class ScreenShotActivity_ViewBinding implements Unbinder {
  private ScreenShotActivity target;

  private View view2131230991;

  private View view2131231060;

  @UiThread
  public ScreenShotActivity_ViewBinding(ScreenShotActivity target) {
    // The decor view holds the layout only after setContentView, so binding any earlier makes the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScreenShotActivity_ViewBinding(final ScreenShotActivity target, View source) {
    this.target = target;

    View view;
    // Throws if source lacks the id or the view has a different type, and the quoted text names
    // the field in that error.
    target.niceclipImageLayout = Utils.findRequiredViewAsType(source, R.id.niceclipImageLayout, "field 'niceclipImageLayout'", NiceClipImageLayout.class);
    target.titleMid = Utils.findRequiredViewAsType(source, R.id.title_mid, "field 'titleMid'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_left, "method 'onViewClicked'");
    view2131230991 = view;
    // Rapid repeat taps are filtered out, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ok_clip_image, "method 'onViewClicked'");
    view2131231060 = view;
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
    ScreenShotActivity target = this.target;
    // After the first unbind, target is null, so a second call always throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.niceclipImageLayout = null;
    target.titleMid = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    view2131230991.setOnClickListener(null);
    view2131230991 = null;
    view2131231060.setOnClickListener(null);
    view2131231060 = null;
  }
}
