/*
 * Looks up the row views of a transfer-plan list item by id in a source view, stores them in a
 * holder's fields, and nulls those fields again on unbind. The constructor and unbind touch the
 * same eleven fields, so adding a bound field means adding it in both places.
 */
package com.belmedor.bus.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.liyi.flow.FlowView;
import com.belmedor.bus.R;

public class TransferTypeListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null afterwards marks the bindings as cleared.
   */
  private TransferTypeListAdapter.ViewHolder target;

  /**
   * Must run on the UI thread; each lookup throws IllegalStateException naming the quoted field if
   * the id is missing from source or the view is not of the requested type, so a layout lacking
   * any of these ids fails when the row is created.
   */
  @UiThread
  public TransferTypeListAdapter$ViewHolder_ViewBinding(TransferTypeListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.flowVi = Utils.findRequiredViewAsType(source, R.id.transfer_name_layout, "field 'flowVi'", FlowView.class);
    target.tvTransferNeedTime = Utils.findRequiredViewAsType(source, R.id.tv_transfer_need_time, "field 'tvTransferNeedTime'", TextView.class);
    target.tvTransferWaitTime = Utils.findRequiredViewAsType(source, R.id.tv_transfer_wait_time, "field 'tvTransferWaitTime'", TextView.class);
    target.transferTypeLayout1 = Utils.findRequiredViewAsType(source, R.id.transfer_type_layout1, "field 'transferTypeLayout1'", LinearLayout.class);
    target.tvTransferCount = Utils.findRequiredViewAsType(source, R.id.tv_transfer_count, "field 'tvTransferCount'", TextView.class);
    target.tvTransferCost = Utils.findRequiredViewAsType(source, R.id.tv_transfer_cost, "field 'tvTransferCost'", TextView.class);
    target.transferTypeLayout2 = Utils.findRequiredViewAsType(source, R.id.transfer_type_layout2, "field 'transferTypeLayout2'", LinearLayout.class);
    target.tvTransferWalk = Utils.findRequiredViewAsType(source, R.id.tv_transfer_walk, "field 'tvTransferWalk'", TextView.class);
    target.transferTypeLayout3 = Utils.findRequiredViewAsType(source, R.id.transfer_type_layout3, "field 'transferTypeLayout3'", LinearLayout.class);
    target.tvTransferStops = Utils.findRequiredViewAsType(source, R.id.tv_transfer_stops, "field 'tvTransferStops'", TextView.class);
    target.transferTypeLayout4 = Utils.findRequiredViewAsType(source, R.id.transfer_type_layout4, "field 'transferTypeLayout4'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferTypeListAdapter.ViewHolder target = this.target;
    // A second unbind call fails here instead of silently re-nulling fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binder drops the holder even though the local copy is
    // still used below.
    this.target = null;

    target.flowVi = null;
    target.tvTransferNeedTime = null;
    target.tvTransferWaitTime = null;
    target.transferTypeLayout1 = null;
    target.tvTransferCount = null;
    target.tvTransferCost = null;
    target.transferTypeLayout2 = null;
    target.tvTransferWalk = null;
    target.transferTypeLayout3 = null;
    target.tvTransferStops = null;
    target.transferTypeLayout4 = null;
  }
}
