/*
 * Connects CharteredCarOrderDetailActivity's annotated fields to the views of its layout, and
 * clears them again. The one-argument constructor uses the window's decor view as the search root.
 * The two-argument constructor looks up each id under source and assigns the typed view to the
 * matching field. unbind nulls every field and the stored target, so a second call throws.
 */
package com.belmedor.custom.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmedor.custom.R;
import com.youth.banner.Banner;

public class CharteredCarOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are set. It becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  private CharteredCarOrderDetailActivity target;

  @UiThread
  public CharteredCarOrderDetailActivity_ViewBinding(CharteredCarOrderDetailActivity target) {
    // Searching from the decor view covers the whole window, so setContentView must already have
    // run, as it does in onCreate before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CharteredCarOrderDetailActivity_ViewBinding(CharteredCarOrderDetailActivity target,
      View source) {
    this.target = target;

    // The quoted text names the field in the exception thrown when the id is missing or the view
    // has a different type.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tvCarType'", TextView.class);
    target.tvCarPlate = Utils.findRequiredViewAsType(source, R.id.tv_car_plate, "field 'tvCarPlate'", TextView.class);
    target.tvCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_number, "field 'tvCarNumber'", TextView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvContactPerson = Utils.findRequiredViewAsType(source, R.id.tv_contact_person, "field 'tvContactPerson'", TextView.class);
    target.tvContactPhone = Utils.findRequiredViewAsType(source, R.id.tv_contact_phone, "field 'tvContactPhone'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvStartAddress = Utils.findRequiredViewAsType(source, R.id.tv_start_address, "field 'tvStartAddress'", TextView.class);
    target.tvEndAddress = Utils.findRequiredViewAsType(source, R.id.tv_end_address, "field 'tvEndAddress'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.tvStateView = Utils.findRequiredViewAsType(source, R.id.tv_state_view, "field 'tvStateView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CharteredCarOrderDetailActivity target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the bound views.
    target.titleView = null;
    target.banner = null;
    target.tvCarType = null;
    target.tvCarPlate = null;
    target.tvCarNumber = null;
    target.tvCompanyName = null;
    target.tvContactPerson = null;
    target.tvContactPhone = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvStartAddress = null;
    target.tvEndAddress = null;
    target.tvRemark = null;
    target.tvStateView = null;
  }
}
