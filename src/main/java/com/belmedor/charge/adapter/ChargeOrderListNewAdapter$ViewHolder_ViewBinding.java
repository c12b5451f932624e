/*
 * Finds the four order-row text views in an inflated row and stores them in a
 * ChargeOrderListNewAdapter.ViewHolder. Later, unbind releases them. The constructor runs on the
 * UI thread against the row's root view. unbind may succeed only once, and after it the holder's
 * fields are null.
 */
package com.belmedor.charge.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmedor.chargenew.R;

public class ChargeOrderListNewAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets this to null, which is how a second unbind call is detected.
   */
  private ChargeOrderListNewAdapter.ViewHolder target;

  @UiThread
  public ChargeOrderListNewAdapter$ViewHolder_ViewBinding(ChargeOrderListNewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if source has no view with that id or the view
    // is not a TextView. So a layout without tv_order_no fails here instead of leaving a null
    // field.
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
    target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tvOrderType'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvOrderMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_money, "field 'tvOrderMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargeOrderListNewAdapter.ViewHolder target = this.target;
    // Clearing target before nulling the fields makes any repeated unbind throw rather than run
    // again. The holder then stops referencing the row's views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderNo = null;
    target.tvOrderType = null;
    target.tvOrderTime = null;
    target.tvOrderMoney = null;
  }
}
