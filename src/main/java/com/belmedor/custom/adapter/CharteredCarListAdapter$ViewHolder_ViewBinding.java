/*
 * Binds and releases the three row views of a CharteredCarListAdapter.ViewHolder. The constructor
 * looks up each required id in the inflated row and assigns it to the holder, and unbind clears
 * those fields. unbind may run only once, after construction.
 */
package com.belmedor.custom.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmedor.custom.R;

public class CharteredCarListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CharteredCarListAdapter.ViewHolder target;

  @UiThread
  public CharteredCarListAdapter$ViewHolder_ViewBinding(CharteredCarListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the row or the view is not of the
    // given class, and the message names the field.
    target.imageCar = Utils.findRequiredViewAsType(source, R.id.image_car, "field 'imageCar'", ImageView.class);
    target.tvCarName = Utils.findRequiredViewAsType(source, R.id.tv_car_name, "field 'tvCarName'", TextView.class);
    target.tvCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_number, "field 'tvCarNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CharteredCarListAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageCar = null;
    target.tvCarName = null;
    target.tvCarNumber = null;
  }
}
