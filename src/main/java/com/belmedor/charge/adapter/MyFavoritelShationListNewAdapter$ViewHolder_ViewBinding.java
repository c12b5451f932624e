/*
 * Attaches the ten views of a MyFavoritelShationListNewAdapter row holder, found by id in the row
 * view, and detaches them on unbind by setting each field to null. The constructor runs from
 * ButterKnife.bind in the holder. The stored target lets unbind reach the same holder later and
 * records whether unbind has already run.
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
import com.belmedor.chargenew.R;

public class MyFavoritelShationListNewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyFavoritelShationListNewAdapter.ViewHolder target;

  @UiThread
  public MyFavoritelShationListNewAdapter$ViewHolder_ViewBinding(
      MyFavoritelShationListNewAdapter.ViewHolder target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another type throws, with the quoted
    // field name in the message. The new row layout must therefore hold all ten ids.
    target.shationImage = Utils.findRequiredViewAsType(source, R.id.shation_image, "field 'shationImage'", ImageView.class);
    target.tvShationName = Utils.findRequiredViewAsType(source, R.id.tv_shation_name, "field 'tvShationName'", TextView.class);
    target.shationFavorte = Utils.findRequiredViewAsType(source, R.id.shation_favorte, "field 'shationFavorte'", ImageView.class);
    // The rating view must be a BaseRatingBar or a subclass for this cast to succeed.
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
    MyFavoritelShationListNewAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran, so a second call fails with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shationImage = null;
    target.tvShationName = null;
    target.shationFavorte = null;
    target.shationSimpleRatingBar = null;
    target.tvShationNavigation = null;
    target.tvCompanyName = null;
    target.tvTerminalType = null;
    target.tvParkfree = null;
    target.ivAlipay = null;
    target.ivWechatpay = null;
  }
}
