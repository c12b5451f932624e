/*
 * Wires OpenLineActivity's view fields to the views in a given view tree, and routes back-button
 * clicks through a debouncing listener to onViewClicked. unbind reverses every step and may run
 * only once per binding.
 */
package com.belmedor.custom.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.belmedor.custom.R;

public class OpenLineActivity_ViewBinding implements Unbinder {
  /**
   * This is null after unbind, and a second unbind call is detected through it.
   */
  private OpenLineActivity target;

  /**
   * The clicked view is kept so unbind can detach its listener after the target's fields are
   * cleared.
   */
  private View viewBackView;

  @UiThread
  public OpenLineActivity_ViewBinding(OpenLineActivity target) {
    // Uses the window's decor view as the source, so the activity's content layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenLineActivity_ViewBinding(final OpenLineActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the quoted description goes into that
    // error message.
    view = Utils.findRequiredView(source, R.id.back_view, "field 'back_view' and method 'onViewClicked'");
    target.back_view = Utils.castView(view, R.id.back_view, "field 'back_view'", ImageView.class);
    viewBackView = view;
    // The debouncing listener drops rapid repeat clicks before forwarding one to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.tl_3 = Utils.findRequiredViewAsType(source, R.id.tl_3, "field 'tl_3'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.car_viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenLineActivity target = this.target;
    // A second unbind fails here, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_view = null;
    target.titleView = null;
    target.tl_3 = null;
    target.viewPager = null;

    // Removing the listener drops the anonymous class that holds a reference to the activity.
    viewBackView.setOnClickListener(null);
    viewBackView = null;
  }
}
