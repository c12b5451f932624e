/*
 * Looks up the eight views of a TerminalListNewAdapter.ViewHolder by resource id and expected type
 * and stores them in its fields, and unbind nulls the same fields. A binding stays tied to one
 * holder until unbind, after which another unbind call throws.
 */
package com.belmedor.charge.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmedor.chargenew.R;

public class TerminalListNewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TerminalListNewAdapter.ViewHolder target;

  @UiThread
  public TerminalListNewAdapter$ViewHolder_ViewBinding(
      TerminalListNewAdapter.ViewHolder target, View source) {
    this.target = target;

    // ivStatues and ivChargeType must be ImageViews, and the other views must match the types
    // given here. A missing id or wrong type throws an exception carrying the quoted field name.
    target.ivStatues = Utils.findRequiredViewAsType(source, R.id.iv_statues, "field 'ivStatues'", ImageView.class);
    target.ivChargeType = Utils.findRequiredViewAsType(source, R.id.iv_charge_type, "field 'ivChargeType'", ImageView.class);
    target.tvBranchNo = Utils.findRequiredViewAsType(source, R.id.tv_branch_no, "field 'tvBranchNo'", TextView.class);
    target.tvParkNo = Utils.findRequiredViewAsType(source, R.id.tv_park_no, "field 'tvParkNo'", TextView.class);
    target.tvPower = Utils.findRequiredViewAsType(source, R.id.tv_power, "field 'tvPower'", TextView.class);
    target.tvLower = Utils.findRequiredViewAsType(source, R.id.tv_lower, "field 'tvLower'", TextView.class);
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tag_layout, "field 'tagLayout'", LinearLayout.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TerminalListNewAdapter.ViewHolder target = this.target;
    // The first unbind clears target, so this null check rejects a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivStatues = null;
    target.ivChargeType = null;
    target.tvBranchNo = null;
    target.tvParkNo = null;
    target.tvPower = null;
    target.tvLower = null;
    target.tagLayout = null;
    target.mainLayout = null;
  }
}
