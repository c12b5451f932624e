/*
 * Looks up each view a ShationListNewAdapter.ViewHolder needs from a row view and stores it in
 * that holder's fields, then clears those fields again on unbind. The constructor fills all ten
 * fields in one pass, each found by resource id and checked against an expected type. It keeps the
 * holder so that unbind can null the same ten fields, and unbind may run only once per instance.
 */
package com.belmedor.charge.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmedor.base.widget.ratingbar.BaseRatingBar;
import com.belmedor.chargenew.R;

public class ShationListNewAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. The constructor sets it and unbind nulls it, which is how a second unbind
   * call is detected.
   */
  private ShationListNewAdapter.ViewHolder target;

  @UiThread
  public ShationListNewAdapter$ViewHolder_ViewBinding(ShationListNewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field if the id is absent from
    // the row or the view has another type. The row layout must therefore carry every id listed
    // here with the matching view type.
    target.shationImage = Utils.findRequiredViewAsType(source, R.id.shation_image, "field 'shationImage'", ImageView.class);
    target.tvShationName = Utils.findRequiredViewAsType(source, R.id.tv_shation_name, "field 'tvShationName'", TextView.class);
    // The navigation view is bound as an ImageView despite its tv prefix, so its layout entry must
    // be an ImageView.
    target.tvShationNavigation = Utils.findRequiredViewAsType(source, R.id.tv_shation_navigation, "field 'tvShationNavigation'", ImageView.class);
    target.shationSimpleRatingBar = Utils.findRequiredViewAsType(source, R.id.shation_simpleRatingBar, "field 'shationSimpleRatingBar'", BaseRatingBar.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tag_layout, "field 'tagLayout'", LinearLayout.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.mainLayot = Utils.findRequiredViewAsType(source, R.id.main_layot, "field 'mainLayot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShationListNewAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran, so a repeat call fails here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shationImage = null;
    target.tvShationName = null;
    target.tvShationNavigation = null;
    target.shationSimpleRatingBar = null;
    target.tvDistance = null;
    target.tagLayout = null;
    target.tvMoney = null;
    target.tvTime = null;
    target.tvNumber = null;
    target.mainLayot = null;
  }
}
