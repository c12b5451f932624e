/*
 * Binds the three TextViews of an IntegralListAdapter row holder by id from a row view and later
 * sets them back to null. The ButterKnife.bind call in the holder's constructor leads to this
 * constructor, and unbind may run only once per binding.
 */
package com.belmedor.charge.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmedor.chargenew.R;

public class IntegralListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private IntegralListAdapter.ViewHolder target;

  @UiThread
  public IntegralListAdapter$ViewHolder_ViewBinding(IntegralListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvValue = null;
    target.tvTime = null;
  }
}
