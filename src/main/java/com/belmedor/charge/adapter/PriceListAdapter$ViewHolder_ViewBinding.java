/*
 * Connects a PriceListAdapter.ViewHolder to an inflated price row. The constructor resolves each
 * of the six required child views by id and assigns it to the matching holder field, and Utils
 * throws if a view is missing or has the wrong type. unbind reverses this by nulling the fields.
 */
package com.belmedor.charge.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmedor.chargenew.R;

public class PriceListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PriceListAdapter.ViewHolder target;

  @UiThread
  public PriceListAdapter$ViewHolder_ViewBinding(PriceListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivNottice = Utils.findRequiredViewAsType(source, R.id.iv_nottice, "field 'ivNottice'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvNow = Utils.findRequiredViewAsType(source, R.id.tv_now, "field 'tvNow'", TextView.class);
    target.tvNowMoney = Utils.findRequiredViewAsType(source, R.id.tv_now_money, "field 'tvNowMoney'", TextView.class);
    target.tvElectricityBill = Utils.findRequiredViewAsType(source, R.id.tv_electricity_bill, "field 'tvElectricityBill'", TextView.class);
    target.tvServiceMoney = Utils.findRequiredViewAsType(source, R.id.tv_service_money, "field 'tvServiceMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PriceListAdapter.ViewHolder target = this.target;
    // Guards against a second unbind: target is cleared right after this check, so any later call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the holder's fields lets the row views be released even if the holder itself is
    // still referenced.
    target.ivNottice = null;
    target.tvTime = null;
    target.tvNow = null;
    target.tvNowMoney = null;
    target.tvElectricityBill = null;
    target.tvServiceMoney = null;
  }
}
