/*
 * Looks up every view that ChargeNewsDetailActivity uses, by id under the given root, and stores
 * each one in the activity's matching field. No click listeners are set here, because the activity
 * wires the refresh button itself. unbind sets all those fields back to null and can succeed only
 * once.
 */
package com.belmedor.tmbus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmedor.tmbus.R;

public class ChargeNewsDetailActivity_ViewBinding implements Unbinder {
  /**
   * This is non-null from construction until unbind. unbind uses it both as the object to clear
   * and as the sign that the bindings are still live.
   */
  private ChargeNewsDetailActivity target;

  @UiThread
  public ChargeNewsDetailActivity_ViewBinding(ChargeNewsDetailActivity target) {
    // The one-argument form searches the whole window through its decor view. The two-argument
    // form accepts any root view that contains these ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChargeNewsDetailActivity_ViewBinding(ChargeNewsDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing,
    // and also when the view is not of the requested class. The layout and these field types must
    // therefore stay in step.
    target.dataLayout = Utils.findRequiredViewAsType(source, R.id.data_layout, "field 'dataLayout'", LinearLayout.class);
    target.tipsImageView = Utils.findRequiredViewAsType(source, R.id.tips_image_view, "field 'tipsImageView'", ImageView.class);
    target.tipsView = Utils.findRequiredViewAsType(source, R.id.tips_view, "field 'tipsView'", TextView.class);
    target.refreshBtn = Utils.findRequiredViewAsType(source, R.id.refresh_btn, "field 'refreshBtn'", TextView.class);
    target.noResultDataView = Utils.findRequiredViewAsType(source, R.id.no_result_data_view, "field 'noResultDataView'", LinearLayout.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
    target.tvStationName = Utils.findRequiredViewAsType(source, R.id.tv_station_name, "field 'tvStationName'", TextView.class);
    target.tvChargeName = Utils.findRequiredViewAsType(source, R.id.tv_charge_name, "field 'tvChargeName'", TextView.class);
    target.tvBranchName = Utils.findRequiredViewAsType(source, R.id.tv_branch_name, "field 'tvBranchName'", TextView.class);
    target.tvLength = Utils.findRequiredViewAsType(source, R.id.tv_length, "field 'tvLength'", TextView.class);
    target.tvChargeValue = Utils.findRequiredViewAsType(source, R.id.tv_charge_value, "field 'tvChargeValue'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargeNewsDetailActivity target = this.target;
    // A second call to unbind fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the inflated views once binding ends.
    target.dataLayout = null;
    target.tipsImageView = null;
    target.tipsView = null;
    target.refreshBtn = null;
    target.noResultDataView = null;
    target.titleView = null;
    target.tvOrderId = null;
    target.tvStationName = null;
    target.tvChargeName = null;
    target.tvBranchName = null;
    target.tvLength = null;
    target.tvChargeValue = null;
    target.tvStartTime = null;
    target.tvPrice = null;
  }
}
