/*
 * Binds and releases the five row views of a CharteredCarOrderListAdapter.ViewHolder. The
 * constructor looks up each required id in the row view and assigns it to the holder's fields, and
 * unbind sets them back to null. Call unbind once only; after that the holder's views are null.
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

public class CharteredCarOrderListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CharteredCarOrderListAdapter.ViewHolder target;

  @UiThread
  public CharteredCarOrderListAdapter$ViewHolder_ViewBinding(CharteredCarOrderListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view has the wrong class, and
    // the quoted field name goes into the error message.
    target.imageCar = Utils.findRequiredViewAsType(source, R.id.image_car, "field 'imageCar'", ImageView.class);
    target.tvCarName = Utils.findRequiredViewAsType(source, R.id.tv_car_name, "field 'tvCarName'", TextView.class);
    target.tvCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_number, "field 'tvCarNumber'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CharteredCarOrderListAdapter.ViewHolder target = this.target;
    // target is cleared before the fields, so a repeated unbind always reaches this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageCar = null;
    target.tvCarName = null;
    target.tvCarNumber = null;
    target.tv_time = null;
    target.tv_state = null;
  }
}
