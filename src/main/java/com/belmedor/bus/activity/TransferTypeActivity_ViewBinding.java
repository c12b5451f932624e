/*
 * Attaches four views of a TransferTypeActivity to its fields by id and forwards clicks on the
 * departure-time view to onViewClicked. unbind nulls those fields, detaches that listener, and
 * throws if called a second time.
 */
package com.belmedor.bus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.belmedor.bus.R;

public class TransferTypeActivity_ViewBinding implements Unbinder {
  private TransferTypeActivity target;

  /**
   * The only view given a listener, kept so unbind can remove it.
   */
  private View departureTimeRef;

  @UiThread
  public TransferTypeActivity_ViewBinding(TransferTypeActivity target) {
    // Searches the window's decor view, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransferTypeActivity_ViewBinding(final TransferTypeActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted field name if the id is missing or the type
    // differs.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.car_viewPager, "field 'viewPager'", ViewPager.class);
    target.tl_3 = Utils.findRequiredViewAsType(source, R.id.tl_3, "field 'tl_3'", SlidingTabLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_departure_time, "field 'tvDepartureTime' and method 'onViewClicked'");
    target.tvDepartureTime = Utils.castView(view, R.id.tv_departure_time, "field 'tvDepartureTime'", TextView.class);
    departureTimeRef = view;
    // The debouncing listener suppresses clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferTypeActivity target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tl_3 = null;
    target.tvDepartureTime = null;
    target.titleView = null;

    // Removing the listener releases the anonymous class that holds the activity.
    departureTimeRef.setOnClickListener(null);
    departureTimeRef = null;
  }
}
