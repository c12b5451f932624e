/*
 * Connects the six annotated view fields of CarcodeNewsDetailConsumptionActivity to their layout
 * views and clears them again. The constructors differ only in the root they search: the window's
 * decor view or a view that is passed in. unbind can run only once, because it drops the target
 * before nulling the fields.
 */
package com.belmedor.tmbus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmedor.tmbus.R;

public class CarcodeNewsDetailConsumptionActivity_ViewBinding implements Unbinder {
  /**
   * Held so that unbind can reach the fields; null means the bindings are already cleared.
   */
  private CarcodeNewsDetailConsumptionActivity target;

  @UiThread
  public CarcodeNewsDetailConsumptionActivity_ViewBinding(
      CarcodeNewsDetailConsumptionActivity target) {
    // Delegates with the window's decor view as the root, so the whole content view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarcodeNewsDetailConsumptionActivity_ViewBinding(
      CarcodeNewsDetailConsumptionActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is missing or the view is
    // not a TextView, so layout and fields must agree.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
    target.tvDiscountMoney = Utils.findRequiredViewAsType(source, R.id.tv_discount_money, "field 'tvDiscountMoney'", TextView.class);
    target.tvRideTime = Utils.findRequiredViewAsType(source, R.id.tv_ride_time, "field 'tvRideTime'", TextView.class);
    target.tvAcquireFlow = Utils.findRequiredViewAsType(source, R.id.tv_acquire_flow, "field 'tvAcquireFlow'", TextView.class);
    target.tvPayFlow = Utils.findRequiredViewAsType(source, R.id.tv_pay_flow, "field 'tvPayFlow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarcodeNewsDetailConsumptionActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any access to these views through the activity gives null.
    target.titleView = null;
    target.tvPayMoney = null;
    target.tvDiscountMoney = null;
    target.tvRideTime = null;
    target.tvAcquireFlow = null;
    target.tvPayFlow = null;
  }
}
