/*
 * Binds the six views of a TerminalListAdapter.ViewHolder from a row view by resource id and type,
 * and nulls them again in unbind. The instance holds its target until unbind, so each binding can
 * be released once and a second call throws.
 */
package com.belmedor.charge.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmedor.charge.R;

public class TerminalListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TerminalListAdapter.ViewHolder target;

  @UiThread
  public TerminalListAdapter$ViewHolder_ViewBinding(TerminalListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Every id here must exist in the row layout as a TextView, orderBtn included. Otherwise
    // binding throws an exception that names the missing field.
    target.tvBranchNo = Utils.findRequiredViewAsType(source, R.id.tv_branch_no, "field 'tvBranchNo'", TextView.class);
    target.tvParkNo = Utils.findRequiredViewAsType(source, R.id.tv_park_no, "field 'tvParkNo'", TextView.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", TextView.class);
    target.tvNationalstandard2011 = Utils.findRequiredViewAsType(source, R.id.tv_nationalstandard2011, "field 'tvNationalstandard2011'", TextView.class);
    target.tvNationalstandard2015 = Utils.findRequiredViewAsType(source, R.id.tv_nationalstandard2015, "field 'tvNationalstandard2015'", TextView.class);
    target.orderBtn = Utils.findRequiredViewAsType(source, R.id.order_btn, "field 'orderBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TerminalListAdapter.ViewHolder target = this.target;
    // Setting the target to null marks the binding as released, so the check above catches any
    // later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBranchNo = null;
    target.tvParkNo = null;
    target.statusView = null;
    target.tvNationalstandard2011 = null;
    target.tvNationalstandard2015 = null;
    target.orderBtn = null;
  }
}
