/*
 * Assigns a car row holder's three text views and its edit icon from a row view, and clears them
 * again on unbind. Each lookup is required, so a row layout missing any of these ids fails when
 * the holder is built. A second unbind throws because target is already cleared.
 */
package com.belmedor.charge.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmedor.chargenew.R;

public class CarListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CarListAdapter.ViewHolder target;

  @UiThread
  public CarListAdapter$ViewHolder_ViewBinding(CarListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tvCarType'", TextView.class);
    target.tvCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_number, "field 'tvCarNumber'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.carEdit = Utils.findRequiredViewAsType(source, R.id.car_edit, "field 'carEdit'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCarType = null;
    target.tvCarNumber = null;
    target.tvTime = null;
    target.carEdit = null;
  }
}
