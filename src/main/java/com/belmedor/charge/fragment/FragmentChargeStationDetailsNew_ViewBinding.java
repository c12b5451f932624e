/*
 * Binds FragmentChargeStationDetailsNew's annotated TextView fields and its price-detail click in
 * the constructor, and clears them again in unbind. Utils.findRequired… throws if an id is missing
 * or has the wrong view type. unbind works only once: it sets target to null, so a second call
 * throws IllegalStateException.
 */
package com.belmedor.charge.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmedor.chargenew.R;

public class FragmentChargeStationDetailsNew_ViewBinding implements Unbinder {
  private FragmentChargeStationDetailsNew target;

  /**
   * Keeps the clicked view so that unbind can remove its listener.
   */
  private View view2131493422;

  @UiThread
  public FragmentChargeStationDetailsNew_ViewBinding(final FragmentChargeStationDetailsNew target,
      View source) {
    this.target = target;

    View view;
    target.tvNowTime = Utils.findRequiredViewAsType(source, R.id.tv_now_time, "field 'tvNowTime'", TextView.class);
    target.tvNowMoney = Utils.findRequiredViewAsType(source, R.id.tv_now_money, "field 'tvNowMoney'", TextView.class);
    target.tvNextTimeMoney = Utils.findRequiredViewAsType(source, R.id.tv_next_time_money, "field 'tvNextTimeMoney'", TextView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
    target.tvBusinessTime = Utils.findRequiredViewAsType(source, R.id.tv_business_time, "field 'tvBusinessTime'", TextView.class);
    target.tvServerTel = Utils.findRequiredViewAsType(source, R.id.tv_server_tel, "field 'tvServerTel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_money_detail, "method 'onViewClicked'");
    view2131493422 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before passing the click to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls every bound field and detaches the click listener, so that neither the fragment's fields
   * nor the bound view keep references after unbinding.
   */
  @Override
  @CallSuper
  public void unbind() {
    FragmentChargeStationDetailsNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNowTime = null;
    target.tvNowMoney = null;
    target.tvNextTimeMoney = null;
    target.tvPayType = null;
    target.tvBusinessTime = null;
    target.tvServerTel = null;

    view2131493422.setOnClickListener(null);
    view2131493422 = null;
  }
}
