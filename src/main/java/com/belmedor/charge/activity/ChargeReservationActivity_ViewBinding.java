/*
 * ButterKnife binding for ChargeReservationActivity. It looks up each annotated view under a root
 * view, assigns it to the activity's field, and routes clicks on the reservation time label and
 * the save button to onViewClicked. unbind reverses this by nulling the fields and detaching both
 * click listeners, and it may be called only once.
 */
package com.belmedor.charge.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmedor.charge.R;

public class ChargeReservationActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the bindings have already been released.
   */
  private ChargeReservationActivity target;

  /**
   * The two clickable views are kept here so that unbind can detach their listeners.
   */
  private View view2131493369;

  private View view2131492924;

  @UiThread
  public ChargeReservationActivity_ViewBinding(ChargeReservationActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChargeReservationActivity_ViewBinding(final ChargeReservationActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.tvChargingStationName = Utils.findRequiredViewAsType(source, R.id.tv_charging_station_name, "field 'tvChargingStationName'", TextView.class);
    target.tvChargingStationType = Utils.findRequiredViewAsType(source, R.id.tv_charging_station_type, "field 'tvChargingStationType'", TextView.class);
    target.tvChargingStationNumber = Utils.findRequiredViewAsType(source, R.id.tv_charging_station_number, "field 'tvChargingStationNumber'", TextView.class);
    target.tvChargingStationInfo = Utils.findRequiredViewAsType(source, R.id.tv_charging_station_info, "field 'tvChargingStationInfo'", TextView.class);
    // tvReservationTime is both a field and a click target, so it is found once as a plain View
    // and then cast; the error text names both uses.
    view = Utils.findRequiredView(source, R.id.tv_reservation_time, "field 'tvReservationTime' and method 'onViewClicked'");
    target.tvReservationTime = Utils.castView(view, R.id.tv_reservation_time, "field 'tvReservationTime'", TextView.class);
    view2131493369 = view;
    // ButterKnife's DebouncingOnClickListener filters rapid repeat clicks before forwarding to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
    view2131492924 = view;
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
    ChargeReservationActivity target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.tvChargingStationName = null;
    target.tvChargingStationType = null;
    target.tvChargingStationNumber = null;
    target.tvChargingStationInfo = null;
    target.tvReservationTime = null;
    target.tvUserName = null;
    target.tvUserPhone = null;

    view2131493369.setOnClickListener(null);
    view2131493369 = null;
    view2131492924.setOnClickListener(null);
    view2131492924 = null;
  }
}
