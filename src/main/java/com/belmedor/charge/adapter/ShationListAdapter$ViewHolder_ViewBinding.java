/*
 * Ties a ShationListAdapter.ViewHolder to an inflated station row. The constructor looks up each
 * required child view by id in the source view, casts it to the expected type (ImageView, TextView
 * or BaseRatingBar) and writes it into the holder's field. Utils throws if a view is absent or has
 * another type. unbind clears the same fields and drops the holder, and after that it cannot be
 * called again.
 */
package com.belmedor.charge.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmedor.base.widget.ratingbar.BaseRatingBar;
import com.belmedor.charge.R;

public class ShationListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShationListAdapter.ViewHolder target;

  @UiThread
  public ShationListAdapter$ViewHolder_ViewBinding(ShationListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.shationImage = Utils.findRequiredViewAsType(source, R.id.shation_image, "field 'shationImage'", ImageView.class);
    target.tvShationName = Utils.findRequiredViewAsType(source, R.id.tv_shation_name, "field 'tvShationName'", TextView.class);
    // The rating bar is a BaseRatingBar, so the layout must declare that type or a subclass under
    // this id.
    target.shationSimpleRatingBar = Utils.findRequiredViewAsType(source, R.id.shation_simpleRatingBar, "field 'shationSimpleRatingBar'", BaseRatingBar.class);
    target.tvShationNavigation = Utils.findRequiredViewAsType(source, R.id.tv_shation_navigation, "field 'tvShationNavigation'", TextView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvTerminalType = Utils.findRequiredViewAsType(source, R.id.tv_terminal_type, "field 'tvTerminalType'", TextView.class);
    target.tvParkfree = Utils.findRequiredViewAsType(source, R.id.tv_parkfree, "field 'tvParkfree'", TextView.class);
    target.ivAlipay = Utils.findRequiredViewAsType(source, R.id.iv_alipay, "field 'ivAlipay'", ImageView.class);
    target.ivWechatpay = Utils.findRequiredViewAsType(source, R.id.iv_wechatpay, "field 'ivWechatpay'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShationListAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran; this guard turns a repeat call into an
    // IllegalStateException instead of a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shationImage = null;
    target.tvShationName = null;
    target.shationSimpleRatingBar = null;
    target.tvShationNavigation = null;
    target.tvCompanyName = null;
    target.tvTerminalType = null;
    target.tvParkfree = null;
    target.ivAlipay = null;
    target.ivWechatpay = null;
  }
}
