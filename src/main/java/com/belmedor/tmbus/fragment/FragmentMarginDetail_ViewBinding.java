/*
 * Binds the four views of the deposit layout to the fragment's fields and sends clicks on the
 * button to onViewClicked through a debouncing listener. unbind clears those fields and detaches
 * the listener, and a second call throws because the target is already null.
 */
package com.belmedor.tmbus.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmedor.tmbus.R;

public class FragmentMarginDetail_ViewBinding implements Unbinder {
  private FragmentMarginDetail target;

  /**
   * Kept so unbind can remove the click listener it attached.
   */
  private View view7f0902e3;

  @UiThread
  public FragmentMarginDetail_ViewBinding(final FragmentMarginDetail target, View source) {
    this.target = target;

    View view;
    target.tvTitleType = Utils.findRequiredViewAsType(source, R.id.tv_title_type, "field 'tvTitleType'", TextView.class);
    target.tvChargingPileMoney = Utils.findRequiredViewAsType(source, R.id.tv_charging_pile_money, "field 'tvChargingPileMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.recharge_btn, "field 'rechargeBtn' and method 'onViewClicked'");
    target.rechargeBtn = Utils.castView(view, R.id.recharge_btn, "field 'rechargeBtn'", TextView.class);
    view7f0902e3 = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive too close together, which keeps
    // a double tap from starting two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tvPrompt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMarginDetail target = this.target;
    // Clearing target first makes a second unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleType = null;
    target.tvChargingPileMoney = null;
    target.rechargeBtn = null;
    target.tvPrompt = null;

    view7f0902e3.setOnClickListener(null);
    view7f0902e3 = null;
  }
}
