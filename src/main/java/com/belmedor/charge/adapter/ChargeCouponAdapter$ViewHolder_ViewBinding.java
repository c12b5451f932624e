/*
 * Assigns a coupon row holder's four text views and its background layout from a row view, and
 * clears them on unbind. The adapter depends on typeLayout and statusView to show a coupon's
 * state. Because each lookup is required, a missing id fails when the holder is constructed rather
 * than later during rendering. After unbind the target is null, so calling unbind again throws.
 */
package com.belmedor.charge.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmedor.chargenew.R;

public class ChargeCouponAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChargeCouponAdapter.ViewHolder target;

  @UiThread
  public ChargeCouponAdapter$ViewHolder_ViewBinding(ChargeCouponAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.couponNameView = Utils.findRequiredViewAsType(source, R.id.coupon_name_view, "field 'couponNameView'", TextView.class);
    target.couponDetailView = Utils.findRequiredViewAsType(source, R.id.coupon_detail_view, "field 'couponDetailView'", TextView.class);
    target.couponDateView = Utils.findRequiredViewAsType(source, R.id.coupon_date_view, "field 'couponDateView'", TextView.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", TextView.class);
    target.typeLayout = Utils.findRequiredViewAsType(source, R.id.type_layout, "field 'typeLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargeCouponAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.couponNameView = null;
    target.couponDetailView = null;
    target.couponDateView = null;
    target.statusView = null;
    target.typeLayout = null;
  }
}
