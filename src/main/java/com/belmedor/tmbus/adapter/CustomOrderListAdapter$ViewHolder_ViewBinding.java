/*
 * Binds the seven views of a custom bus order row, the start time, bus number, status, start and
 * end address, price and ticket button, into CustomOrderListAdapter.ViewHolder, and clears them on
 * unbind.
 */
package com.belmedor.tmbus.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmedor.tmbus.R;

public class CustomOrderListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CustomOrderListAdapter.ViewHolder target;

  @UiThread
  public CustomOrderListAdapter$ViewHolder_ViewBinding(CustomOrderListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each id must be in the row layout with the given type; if one is missing the lookup fails
    // with a message naming the quoted field.
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_number, "field 'tvCarNumber'", TextView.class);
    target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tvOrderType'", TextView.class);
    target.tvStartAddress = Utils.findRequiredViewAsType(source, R.id.tv_start_address, "field 'tvStartAddress'", TextView.class);
    target.tvEndAddress = Utils.findRequiredViewAsType(source, R.id.tv_end_address, "field 'tvEndAddress'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvETicket = Utils.findRequiredViewAsType(source, R.id.tv_e_ticket, "field 'tvETicket'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomOrderListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The holder reference is dropped first, so a repeated unbind reaches the null check and
    // throws instead of clearing again.
    this.target = null;

    target.tvStartTime = null;
    target.tvCarNumber = null;
    target.tvOrderType = null;
    target.tvStartAddress = null;
    target.tvEndAddress = null;
    target.tvPrice = null;
    target.tvETicket = null;
  }
}
