/*
 * Looks up six views of a followed-line list item by id in a source view, stores them in the
 * holder's fields, and nulls the same fields on unbind.
 */
package com.belmedor.bus.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmedor.bus.R;

public class WaitingForAttentionListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private WaitingForAttentionListAdapter.ViewHolder target;

  /**
   * Each lookup throws IllegalStateException naming the quoted field when the id is absent from
   * source or the view is of another type, so the row layout must contain all six ids.
   */
  @UiThread
  public WaitingForAttentionListAdapter$ViewHolder_ViewBinding(
      WaitingForAttentionListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvBusName = Utils.findRequiredViewAsType(source, R.id.tv_bus_name, "field 'tvBusName'", TextView.class);
    target.tvAttentionName = Utils.findRequiredViewAsType(source, R.id.tv_attention_name, "field 'tvAttentionName'", TextView.class);
    target.tvForToAddress = Utils.findRequiredViewAsType(source, R.id.tv_for_to_address, "field 'tvForToAddress'", TextView.class);
    target.tvOperationTime = Utils.findRequiredViewAsType(source, R.id.tv_operation_time, "field 'tvOperationTime'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    target.waitingForAttentionLayout = Utils.findRequiredViewAsType(source, R.id.waiting_for_attention_layout, "field 'waitingForAttentionLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaitingForAttentionListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared; a second unbind throws above.
    this.target = null;

    target.tvBusName = null;
    target.tvAttentionName = null;
    target.tvForToAddress = null;
    target.tvOperationTime = null;
    target.tvDelete = null;
    target.waitingForAttentionLayout = null;
  }
}
