/*
 * Binds the four TextViews of a MonthBillPayLogInfoListAdapter row holder by id and sets them to
 * null on unbind. A second unbind throws because target is already cleared.
 */
package com.belmedor.charge.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmedor.chargenew.R;

public class MonthBillPayLogInfoListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MonthBillPayLogInfoListAdapter.ViewHolder target;

  @UiThread
  public MonthBillPayLogInfoListAdapter$ViewHolder_ViewBinding(
      MonthBillPayLogInfoListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws with the quoted field name in its message when the id is absent
    // or its view is not a TextView.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvStates = Utils.findRequiredViewAsType(source, R.id.tv_states, "field 'tvStates'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MonthBillPayLogInfoListAdapter.ViewHolder target = this.target;
    // Clearing target first makes any later unbind call fail at the check above instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvPrice = null;
    target.tvTime = null;
    target.tvStates = null;
  }
}
