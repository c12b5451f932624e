/*
 * Binds the monthly bill activity's six views for Butter Knife and routes clicks on the right
 * title button to its onViewClicked. The constructor finds each view by id under the source view
 * and fails on a missing one. The button is kept in its own field so that unbind can remove its
 * listener after clearing the activity's fields. unbind may run only once.
 */
package com.belmedor.charge.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmedor.chargenew.R;

public class MonthlyBillActivity_ViewBinding implements Unbinder {
  private MonthlyBillActivity target;

  /**
   * Kept only so unbind can clear the click listener set on it.
   */
  private View view2131493227;

  @UiThread
  public MonthlyBillActivity_ViewBinding(MonthlyBillActivity target) {
    // Uses the window's decor view, so every id must be in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MonthlyBillActivity_ViewBinding(final MonthlyBillActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_btn, "field 'rightBtn' and method 'onViewClicked'");
    target.rightBtn = Utils.castView(view, R.id.right_btn, "field 'rightBtn'", TextView.class);
    view2131493227 = view;
    // The debouncing listener ignores repeat clicks that arrive before the main thread re-enables
    // it, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPowerNumber = Utils.findRequiredViewAsType(source, R.id.tv_power_number, "field 'tvPowerNumber'", TextView.class);
    target.tvChargeNumber = Utils.findRequiredViewAsType(source, R.id.tv_charge_number, "field 'tvChargeNumber'", TextView.class);
    target.tvChargePrice = Utils.findRequiredViewAsType(source, R.id.tv_charge_price, "field 'tvChargePrice'", TextView.class);
    target.monthBillListview = Utils.findRequiredViewAsType(source, R.id.month_bill_listview, "field 'monthBillListview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MonthlyBillActivity target = this.target;
    // Rejects a second unbind, because the fields are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.rightBtn = null;
    target.tvPowerNumber = null;
    target.tvChargeNumber = null;
    target.tvChargePrice = null;
    target.monthBillListview = null;

    // Removing the listener releases the anonymous listener, which holds the final target.
    view2131493227.setOnClickListener(null);
    view2131493227 = null;
  }
}
