/*
 * Binds seven views of a car-type row's ViewHolder at construction and clears them all in unbind:
 * one image and six TextViews, which the adapter fills with name, spec, capacity, starting fare,
 * extra fare and car count. The instance holds its target until unbind, which throws if called a
 * second time.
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

public class OrderCheckCarTypeListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderCheckCarTypeListAdapter.ViewHolder target;

  @UiThread
  public OrderCheckCarTypeListAdapter$ViewHolder_ViewBinding(
      OrderCheckCarTypeListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is required and type-checked. A missing id, or a view of another class, fails
    // here with the quoted field name in the message.
    target.ivCar = Utils.findRequiredViewAsType(source, R.id.iv_car, "field 'ivCar'", ImageView.class);
    target.tvCarName = Utils.findRequiredViewAsType(source, R.id.tv_car_name, "field 'tvCarName'", TextView.class);
    target.tvCarSeat = Utils.findRequiredViewAsType(source, R.id.tv_car_seat, "field 'tvCarSeat'", TextView.class);
    target.tvCarPeople = Utils.findRequiredViewAsType(source, R.id.tv_car_people, "field 'tvCarPeople'", TextView.class);
    target.tvCarStart = Utils.findRequiredViewAsType(source, R.id.tv_car_start, "field 'tvCarStart'", TextView.class);
    target.tvCarAddMoney = Utils.findRequiredViewAsType(source, R.id.tv_car_add_money, "field 'tvCarAddMoney'", TextView.class);
    target.rideCountsView = Utils.findRequiredViewAsType(source, R.id.ride_counts_view, "field 'rideCountsView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderCheckCarTypeListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes the guard above reject a second unbind. Every field set in
    // the constructor is cleared below, so the holder stops referencing the row's views.
    this.target = null;

    target.ivCar = null;
    target.tvCarName = null;
    target.tvCarSeat = null;
    target.tvCarPeople = null;
    target.tvCarStart = null;
    target.tvCarAddMoney = null;
    target.rideCountsView = null;
  }
}
