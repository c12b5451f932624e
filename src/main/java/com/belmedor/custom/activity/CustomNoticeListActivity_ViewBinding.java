/*
 * Connects CustomNoticeListActivity's three annotated fields to the views of its layout, and nulls
 * them in unbind. A second unbind throws because the stored target is already cleared.
 */
package com.belmedor.custom.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.belmedor.custom.R;

public class CustomNoticeListActivity_ViewBinding implements Unbinder {
  private CustomNoticeListActivity target;

  @UiThread
  public CustomNoticeListActivity_ViewBinding(CustomNoticeListActivity target) {
    // The decor view is the search root, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomNoticeListActivity_ViewBinding(CustomNoticeListActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.car_viewPager, "field 'viewPager'", ViewPager.class);
    target.tl_3 = Utils.findRequiredViewAsType(source, R.id.tl_3, "field 'tl_3'", SlidingTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomNoticeListActivity target = this.target;
    // target is null only after an earlier unbind, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.viewPager = null;
    target.tl_3 = null;
  }
}
