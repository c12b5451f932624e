/*
 * Connects every annotated view field of BusinessCharterOrderDetailActivity to its layout view,
 * and clears those fields again. The one-argument constructor searches the activity window's decor
 * view; the two-argument constructor accepts any root view. unbind drops the stored target first
 * and then nulls each field, so it works only once.
 */
package com.belmedor.tmbus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmedor.library.util.widget.MyListView;
import com.belmedor.tmbus.R;

public class BusinessCharterOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, which marks the bindings as
   * cleared.
   */
  private BusinessCharterOrderDetailActivity target;

  @UiThread
  public BusinessCharterOrderDetailActivity_ViewBinding(
      BusinessCharterOrderDetailActivity target) {
    // The decor view is the root of the whole window, so ids anywhere in the activity's content
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusinessCharterOrderDetailActivity_ViewBinding(
      BusinessCharterOrderDetailActivity target, View source) {
    this.target = target;

    // The quoted field description is what findRequiredViewAsType reports in its exception when
    // the id is absent or the view's type does not match.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.startPoiView = Utils.findRequiredViewAsType(source, R.id.start_poi_view, "field 'startPoiView'", TextView.class);
    target.endPoiView = Utils.findRequiredViewAsType(source, R.id.end_poi_view, "field 'endPoiView'", TextView.class);
    target.tvReservationTime = Utils.findRequiredViewAsType(source, R.id.tv_reservation_time, "field 'tvReservationTime'", TextView.class);
    target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tvCarType'", TextView.class);
    target.carListview = Utils.findRequiredViewAsType(source, R.id.car_listview, "field 'carListview'", MyListView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessCharterOrderDetailActivity target = this.target;
    // Guards against unbinding twice: the first call leaves target null, so any later call stops
    // here with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views, so nothing may touch them
    // after unbind.
    target.titleView = null;
    target.startPoiView = null;
    target.endPoiView = null;
    target.tvReservationTime = null;
    target.tvCarType = null;
    target.carListview = null;
    target.tvUserName = null;
    target.tvUserPhone = null;
    target.tvDes = null;
  }
}
