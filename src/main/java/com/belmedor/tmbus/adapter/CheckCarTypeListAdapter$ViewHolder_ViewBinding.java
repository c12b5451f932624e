/*
 * Binds the nine views of a car type row, the image, name, seat, passenger count, start and extra
 * price labels and the minus, count and plus controls, into CheckCarTypeListAdapter.ViewHolder,
 * and clears them on unbind.
 */
package com.belmedor.tmbus.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmedor.tmbus.R;

public class CheckCarTypeListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CheckCarTypeListAdapter.ViewHolder target;

  @UiThread
  public CheckCarTypeListAdapter$ViewHolder_ViewBinding(CheckCarTypeListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Every lookup is required: if an id is missing from the row layout or has another type,
    // binding fails with an error naming the quoted field.
    target.ivCar = Utils.findRequiredViewAsType(source, R.id.iv_car, "field 'ivCar'", ImageView.class);
    target.tvCarName = Utils.findRequiredViewAsType(source, R.id.tv_car_name, "field 'tvCarName'", TextView.class);
    target.tvCarSeat = Utils.findRequiredViewAsType(source, R.id.tv_car_seat, "field 'tvCarSeat'", TextView.class);
    target.tvCarPeople = Utils.findRequiredViewAsType(source, R.id.tv_car_people, "field 'tvCarPeople'", TextView.class);
    target.tvCarStart = Utils.findRequiredViewAsType(source, R.id.tv_car_start, "field 'tvCarStart'", TextView.class);
    target.tvCarAddMoney = Utils.findRequiredViewAsType(source, R.id.tv_car_add_money, "field 'tvCarAddMoney'", TextView.class);
    // minusBtn and plusBtn are bound as ImageView, so the adapter attaches plain click listeners
    // to them.
    target.minusBtn = Utils.findRequiredViewAsType(source, R.id.minus_btn, "field 'minusBtn'", ImageView.class);
    target.rideCountsView = Utils.findRequiredViewAsType(source, R.id.ride_counts_view, "field 'rideCountsView'", TextView.class);
    target.plusBtn = Utils.findRequiredViewAsType(source, R.id.plus_btn, "field 'plusBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckCarTypeListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes any second unbind throw at the check above.
    this.target = null;

    target.ivCar = null;
    target.tvCarName = null;
    target.tvCarSeat = null;
    target.tvCarPeople = null;
    target.tvCarStart = null;
    target.tvCarAddMoney = null;
    target.minusBtn = null;
    target.rideCountsView = null;
    target.plusBtn = null;
  }
}
