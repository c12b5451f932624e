/*
 * Binds the views of the news-detail activity's layout to its fields and later releases them. The
 * constructor looks up each view by id, either under a given root view or under the activity
 * window's decor view, and assigns it to the matching field on the target activity. unbind()
 * clears all fourteen fields and may run only once per binding.
 */
package com.belmedor.charge.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmedor.chargenew.R;

public class ChargeNewsDetailNewActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared at the start of unbind(); a null value marks the binding as
   * already released.
   */
  private ChargeNewsDetailNewActivity target;

  @UiThread
  public ChargeNewsDetailNewActivity_ViewBinding(ChargeNewsDetailNewActivity target) {
    // Searches the whole window's decor view, so it must run after the activity's setContentView
    // or the required lookups will not find their views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChargeNewsDetailNewActivity_ViewBinding(ChargeNewsDetailNewActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view is not of the given class;
    // the quoted field name is used only in that error message.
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
    ChargeNewsDetailNewActivity target = this.target;
    // Because target is nulled on the next line, a second unbind() call always lands here and
    // throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views, so none of them is
    // reachable through the activity after unbinding.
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
