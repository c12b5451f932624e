/*
 * Connects ChargingDetailsActivity's annotated TextView and CircleProgress fields to views found
 * under a root view, and sends clicks on tv_stop_charge to onViewClicked. unbind reverses all of
 * it.
 */
package com.belmedor.charge.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmedor.base.widget.CircleProgress;
import com.belmedor.charge.R;

public class ChargingDetailsActivity_ViewBinding implements Unbinder {
  private ChargingDetailsActivity target;

  /**
   * Keeps the stop button so that unbind can remove its click listener.
   */
  private View view7f0c0202;

  @UiThread
  public ChargingDetailsActivity_ViewBinding(ChargingDetailsActivity target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChargingDetailsActivity_ViewBinding(final ChargingDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field when the id is missing or the view has
    // the wrong type.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.tvChargeType = Utils.findRequiredViewAsType(source, R.id.tv_charge_type, "field 'tvChargeType'", TextView.class);
    target.circleProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'circleProgress'", CircleProgress.class);
    // The description names both the field and the click method, so a missing view reports both.
    view = Utils.findRequiredView(source, R.id.tv_stop_charge, "field 'tvStopCharge' and method 'onViewClicked'");
    target.tvStopCharge = Utils.castView(view, R.id.tv_stop_charge, "field 'tvStopCharge'", TextView.class);
    view7f0c0202 = view;
    // The debouncing listener drops further clicks that arrive right after one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvCurrent = Utils.findRequiredViewAsType(source, R.id.tv_current, "field 'tvCurrent'", TextView.class);
    target.tvPower = Utils.findRequiredViewAsType(source, R.id.tv_power, "field 'tvPower'", TextView.class);
    target.tvVoltage = Utils.findRequiredViewAsType(source, R.id.tv_voltage, "field 'tvVoltage'", TextView.class);
    target.tvCurrentAmount = Utils.findRequiredViewAsType(source, R.id.tv_current_amount, "field 'tvCurrentAmount'", TextView.class);
    target.tvChargingTime = Utils.findRequiredViewAsType(source, R.id.tv_charging_time, "field 'tvChargingTime'", TextView.class);
    target.tvRemainingTime = Utils.findRequiredViewAsType(source, R.id.tv_remaining_time, "field 'tvRemainingTime'", TextView.class);
    target.tvAllElectric = Utils.findRequiredViewAsType(source, R.id.tv_all_electric, "field 'tvAllElectric'", TextView.class);
    target.tvBranchName = Utils.findRequiredViewAsType(source, R.id.tv_branch_name, "field 'tvBranchName'", TextView.class);
    target.tvBatteryTemperature = Utils.findRequiredViewAsType(source, R.id.tv_battery_temperature, "field 'tvBatteryTemperature'", TextView.class);
    target.tvBatteryVoltage = Utils.findRequiredViewAsType(source, R.id.tv_battery_voltage, "field 'tvBatteryVoltage'", TextView.class);
    target.tvChargeMoney = Utils.findRequiredViewAsType(source, R.id.tv_charge_money, "field 'tvChargeMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargingDetailsActivity target = this.target;
    // A second call throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.titleView = null;
    target.tvChargeType = null;
    target.circleProgress = null;
    target.tvStopCharge = null;
    target.tvCurrent = null;
    target.tvPower = null;
    target.tvVoltage = null;
    target.tvCurrentAmount = null;
    target.tvChargingTime = null;
    target.tvRemainingTime = null;
    target.tvAllElectric = null;
    target.tvBranchName = null;
    target.tvBatteryTemperature = null;
    target.tvBatteryVoltage = null;
    target.tvChargeMoney = null;

    // Removes the listener so that the button no longer holds a reference to the activity.
    view7f0c0202.setOnClickListener(null);
    view7f0c0202 = null;
  }
}
