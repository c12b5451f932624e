/*
 * Finds the station name, status and booking time text views of a reservation row and stores them
 * in a HistoryReservationListAdapter.ViewHolder. unbind clears them, and only the first call
 * succeeds.
 */
package com.belmedor.charge.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmedor.charge.R;

public class HistoryReservationListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. A null value here means unbind has already run.
   */
  private HistoryReservationListAdapter.ViewHolder target;

  @UiThread
  public HistoryReservationListAdapter$ViewHolder_ViewBinding(HistoryReservationListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if source has no view with the id or it is not a
    // TextView.
    target.tvChargingStationName = Utils.findRequiredViewAsType(source, R.id.tv_charging_station_name, "field 'tvChargingStationName'", TextView.class);
    target.tvChargingType = Utils.findRequiredViewAsType(source, R.id.tv_charging_type, "field 'tvChargingType'", TextView.class);
    target.tvReservationTime = Utils.findRequiredViewAsType(source, R.id.tv_reservation_time, "field 'tvReservationTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryReservationListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChargingStationName = null;
    target.tvChargingType = null;
    target.tvReservationTime = null;
  }
}
