/*
 * Looks up each of MyNewsListActivity's eight annotated views by id in a root view, checks its
 * type and assigns it to the matching field. unbind sets all eight back to null and can run only
 * once per binding.
 */
package com.belmedor.tmbus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.belmedor.tmbus.R;

public class MyNewsListActivity_ViewBinding implements Unbinder {
  private MyNewsListActivity target;

  @UiThread
  public MyNewsListActivity_ViewBinding(MyNewsListActivity target) {
    // Searches the window's decor view, so setContentView must have run before this binding is
    // made.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyNewsListActivity_ViewBinding(MyNewsListActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is missing or the view has
    // another type, so a layout that drops one of these ids fails at binding time.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.car_viewPager, "field 'viewPager'", ViewPager.class);
    target.tl_3 = Utils.findRequiredViewAsType(source, R.id.tl_3, "field 'tl_3'", SlidingTabLayout.class);
    target.dataLayout = Utils.findRequiredViewAsType(source, R.id.data_layout, "field 'dataLayout'", LinearLayout.class);
    target.tipsImageView = Utils.findRequiredViewAsType(source, R.id.tips_image_view, "field 'tipsImageView'", ImageView.class);
    target.tipsView = Utils.findRequiredViewAsType(source, R.id.tips_view, "field 'tipsView'", TextView.class);
    target.refreshBtn = Utils.findRequiredViewAsType(source, R.id.refresh_btn, "field 'refreshBtn'", TextView.class);
    target.noResultDataView = Utils.findRequiredViewAsType(source, R.id.no_result_data_view, "field 'noResultDataView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyNewsListActivity target = this.target;
    // Clearing target first makes a second unbind throw here instead of touching the activity
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to these views once unbinding is done.
    target.titleView = null;
    target.viewPager = null;
    target.tl_3 = null;
    target.dataLayout = null;
    target.tipsImageView = null;
    target.tipsView = null;
    target.refreshBtn = null;
    target.noResultDataView = null;
  }
}
