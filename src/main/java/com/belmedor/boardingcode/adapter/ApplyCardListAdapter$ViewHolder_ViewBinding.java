/*
 * Binds and releases the six TextView fields of ApplyCardListAdapter.ViewHolder against one row
 * view. The constructor finds each view by its resource id and stores it in the holder. unbind
 * reverses this, so it must come after construction and can run only once.
 */
package com.belmedor.boardingcode.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmedor.boardingcode.R;

public class ApplyCardListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ApplyCardListAdapter.ViewHolder target;

  @UiThread
  public ApplyCardListAdapter$ViewHolder_ViewBinding(ApplyCardListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not a TextView,
    // and the quoted field name goes into that error message, so the row layout must hold all six
    // ids.
    target.tvApplyTime = Utils.findRequiredViewAsType(source, R.id.tv_apply_time, "field 'tvApplyTime'", TextView.class);
    target.tvApplyCardType = Utils.findRequiredViewAsType(source, R.id.tv_apply_card_type, "field 'tvApplyCardType'", TextView.class);
    target.tvApplyStatus = Utils.findRequiredViewAsType(source, R.id.tv_apply_status, "field 'tvApplyStatus'", TextView.class);
    target.tvToRecharge = Utils.findRequiredViewAsType(source, R.id.tv_to_recharge, "field 'tvToRecharge'", TextView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.tvAppleCardName = Utils.findRequiredViewAsType(source, R.id.tv_apply_card_name, "field 'tvAppleCardName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyCardListAdapter.ViewHolder target = this.target;
    // target is cleared before the fields, so a second unbind call ends at this exception instead
    // of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvApplyTime = null;
    target.tvApplyCardType = null;
    target.tvApplyStatus = null;
    target.tvToRecharge = null;
    target.tvText = null;
    target.tvAppleCardName = null;
  }
}
