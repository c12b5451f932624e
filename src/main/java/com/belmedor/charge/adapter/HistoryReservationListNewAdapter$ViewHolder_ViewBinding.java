/*
 * Finds the three text views of a reservation row in item_history_reservation_new and stores them
 * in a HistoryReservationListNewAdapter.ViewHolder. unbind nulls them and refuses a second call.
 */
package com.belmedor.charge.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmedor.chargenew.R;

public class HistoryReservationListNewAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets this to null so a repeated call can be detected.
   */
  private HistoryReservationListNewAdapter.ViewHolder target;

  @UiThread
  public HistoryReservationListNewAdapter$ViewHolder_ViewBinding(
      HistoryReservationListNewAdapter.ViewHolder target, View source) {
    this.target = target;

    // Ids and field names must match the holder's @BindView fields. A missing or non-TextView view
    // throws an exception naming the field.
    target.tvChargingStationName = Utils.findRequiredViewAsType(source, R.id.tv_charging_station_name, "field 'tvChargingStationName'", TextView.class);
    target.tvChargingType = Utils.findRequiredViewAsType(source, R.id.tv_charging_type, "field 'tvChargingType'", TextView.class);
    target.tvReservationTime = Utils.findRequiredViewAsType(source, R.id.tv_reservation_time, "field 'tvReservationTime'", TextView.class);
  }

  /**
   * Clears target first, so a repeated call throws, and then drops the holder's view references.
   */
  @Override
  @CallSuper
  public void unbind() {
    HistoryReservationListNewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChargingStationName = null;
    target.tvChargingType = null;
    target.tvReservationTime = null;
  }
}
