/*
 * Wires MyReservationNewActivity's views and click handlers from its layout, and undoes that
 * wiring on unbind. The constructor looks up each required view and stores it in the activity's
 * package-visible fields. It attaches debouncing listeners to three buttons, and all three forward
 * to the activity's single onViewClicked method. The views that carry listeners are also kept here
 * so unbind can detach them. Binding must run after the activity's content view is set, and unbind
 * may be called only once.
 */
package com.belmedor.charge.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmedor.chargenew.R;

public class MyReservationNewActivity_ViewBinding implements Unbinder {
  /**
   * Cleared on unbind. A null value marks the bindings as already released.
   */
  private MyReservationNewActivity target;

  /**
   * Kept only so unbind can remove its click listener. The two views below are held for the same
   * reason.
   */
  private View rightView;
  private View refreshView;
  private View cancelReservationView;

  @UiThread
  public MyReservationNewActivity_ViewBinding(MyReservationNewActivity target) {
    // Uses the window's decor view as the root, so every lookup searches the whole activity
    // layout. The content view must already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyReservationNewActivity_ViewBinding(final MyReservationNewActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    View view;
    // A required lookup throws IllegalStateException with this description when the id is missing
    // from the layout. A layout change that drops right_btn therefore fails at bind time rather
    // than on first use.
    view = Utils.findRequiredView(source, R.id.right_btn, "field 'rightBtn' and method 'onViewClicked'");
    target.rightBtn = Utils.castView(view, R.id.right_btn, "field 'rightBtn'", TextView.class);
    rightView = view;
    // The debouncing listener ignores a click that arrives while an earlier debounced click is
    // still pending, so a quick double tap fires the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through, so one onViewClicked method on the activity receives
        // clicks from all three buttons.
        target.onViewClicked(p0);
      }
    });
    target.tvMinute = Utils.findRequiredViewAsType(source, R.id.tv_minute, "field 'tvMinute'", TextView.class);
    target.tvSecond = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'tvSecond'", TextView.class);
    target.tvReservationTime = Utils.findRequiredViewAsType(source, R.id.tv_reservation_time, "field 'tvReservationTime'", TextView.class);
    target.tvStationName = Utils.findRequiredViewAsType(source, R.id.tv_station_name, "field 'tvStationName'", TextView.class);
    target.tvReservationAddress = Utils.findRequiredViewAsType(source, R.id.tv_reservation_address, "field 'tvReservationAddress'", TextView.class);
    target.tvReservationPosition = Utils.findRequiredViewAsType(source, R.id.tv_reservation_position, "field 'tvReservationPosition'", TextView.class);
    target.tvReservationName = Utils.findRequiredViewAsType(source, R.id.tv_reservation_name, "field 'tvReservationName'", TextView.class);
    target.tvReservationPhone = Utils.findRequiredViewAsType(source, R.id.tv_reservation_phone, "field 'tvReservationPhone'", TextView.class);
    target.dataScroview = Utils.findRequiredViewAsType(source, R.id.data_scroview, "field 'dataScroview'", ScrollView.class);
    target.tipsImageView = Utils.findRequiredViewAsType(source, R.id.tips_image_view, "field 'tipsImageView'", ImageView.class);
    target.tipsView = Utils.findRequiredViewAsType(source, R.id.tips_view, "field 'tipsView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.refresh_btn, "field 'refreshBtn' and method 'onViewClicked'");
    target.refreshBtn = Utils.castView(view, R.id.refresh_btn, "field 'refreshBtn'", TextView.class);
    refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.noResultDataView = Utils.findRequiredViewAsType(source, R.id.no_result_data_view, "field 'noResultDataView'", LinearLayout.class);
    // The cancel button gets no field on the activity. It is held only in cancelReservationView so
    // its listener can be removed.
    view = Utils.findRequiredView(source, R.id.btn_cancel_reservation, "method 'onViewClicked'");
    cancelReservationView = view;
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
    MyReservationNewActivity target = this.target;
    // A second unbind fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.rightBtn = null;
    target.tvMinute = null;
    target.tvSecond = null;
    target.tvReservationTime = null;
    target.tvStationName = null;
    target.tvReservationAddress = null;
    target.tvReservationPosition = null;
    target.tvReservationName = null;
    target.tvReservationPhone = null;
    target.dataScroview = null;
    target.tipsImageView = null;
    target.tipsView = null;
    target.refreshBtn = null;
    target.noResultDataView = null;

    // Removing the listeners releases the anonymous listeners, which captured the activity, so the
    // views no longer keep it reachable.
    rightView.setOnClickListener(null);
    rightView = null;
    refreshView.setOnClickListener(null);
    refreshView = null;
    cancelReservationView.setOnClickListener(null);
    cancelReservationView = null;
  }
}
