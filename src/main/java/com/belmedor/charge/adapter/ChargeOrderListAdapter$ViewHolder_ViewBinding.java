/*
 * Looks up the order row's title, status, duration, time and amount views in a row view and
 * assigns them to the holder, then sets them to null on unbind. ButterKnife.bind in the adapter's
 * holder constructor creates this class for each freshly inflated row. Each required lookup
 * throws, naming the field, if its id is absent. Once unbind has run the stored target is null, so
 * a further call throws IllegalStateException instead of clearing the fields twice.
 */
package com.belmedor.charge.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmedor.charge.R;

/**
 * Fills the order row holder's five views. Its ids come from com.belmedor.charge.R, as in the
 * adapter, so both must name the same layout ids.
 */
public class ChargeOrderListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChargeOrderListAdapter.ViewHolder target;

  @UiThread
  public ChargeOrderListAdapter$ViewHolder_ViewBinding(ChargeOrderListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvOrderTitle = Utils.findRequiredViewAsType(source, R.id.tv_order_title, "field 'tvOrderTitle'", TextView.class);
    target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tvOrderType'", TextView.class);
    target.tvOrderDuration = Utils.findRequiredViewAsType(source, R.id.tv_order_duration, "field 'tvOrderDuration'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvOrderMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_money, "field 'tvOrderMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargeOrderListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what lets the check above reject a repeat call.
    this.target = null;

    target.tvOrderTitle = null;
    target.tvOrderType = null;
    target.tvOrderDuration = null;
    target.tvOrderTime = null;
    target.tvOrderMoney = null;
  }
}
