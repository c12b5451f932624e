/*
 * Binds MyMarginActivity's title view, sliding tab layout and pager from a root view by id and
 * type, and clears them in unbind. unbind throws if it is called a second time.
 */
package com.belmedor.tmbus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.belmedor.tmbus.R;

public class MyMarginActivity_ViewBinding implements Unbinder {
  private MyMarginActivity target;

  @UiThread
  public MyMarginActivity_ViewBinding(MyMarginActivity target) {
    // The decor view is the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyMarginActivity_ViewBinding(MyMarginActivity target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing or the view has another type.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.tl_3 = Utils.findRequiredViewAsType(source, R.id.tl_3, "field 'tl_3'", SlidingTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMarginActivity target = this.target;
    // target is cleared before the fields, so a second unbind fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.tl_3 = null;
    target.vp = null;
  }
}
