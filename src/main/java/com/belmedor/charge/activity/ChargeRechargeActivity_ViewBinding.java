/*
 * Connects ChargeRechargeActivity's annotated fields to views found in a source view, which by
 * default is the window's decor view. Four clickable views get debounced listeners that all
 * forward to onViewClicked, so repeated quick taps are dropped. Those views are kept in fields so
 * that unbind can remove their listeners and clear the activity's view fields.
 */
package com.belmedor.charge.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmedor.chargenew.R;

public class ChargeRechargeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind finds it null and throws.
   */
  private ChargeRechargeActivity target;

  private View view2131493174;

  private View view2131493367;

  private View view2131492997;

  private View view2131493096;

  @UiThread
  public ChargeRechargeActivity_ViewBinding(ChargeRechargeActivity target) {
    // Uses the activity's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChargeRechargeActivity_ViewBinding(final ChargeRechargeActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.tvMyMoney = Utils.findRequiredViewAsType(source, R.id.tv_my_money, "field 'tvMyMoney'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.etRechargeInputMoney = Utils.findRequiredViewAsType(source, R.id.et_recharge_input_money, "field 'etRechargeInputMoney'", EditText.class);
    // The pay button is both a bound field and a click source, so it is found once, cast to
    // TextView, then given a listener.
    view = Utils.findRequiredView(source, R.id.pay_btn, "field 'payBtn' and method 'onViewClicked'");
    target.payBtn = Utils.castView(view, R.id.pay_btn, "field 'payBtn'", TextView.class);
    view2131493174 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDkMoney = Utils.findRequiredViewAsType(source, R.id.tv_dk_money, "field 'tvDkMoney'", TextView.class);
    target.tvJfMoney = Utils.findRequiredViewAsType(source, R.id.tv_jf_money, "field 'tvJfMoney'", TextView.class);
    target.tvTruePayMoney = Utils.findRequiredViewAsType(source, R.id.tv_true_pay_money, "field 'tvTruePayMoney'", TextView.class);
    // These three views only route clicks and are stored only so that unbind can detach their
    // listeners.
    view = Utils.findRequiredView(source, R.id.tv_charge, "method 'onViewClicked'");
    view2131493367 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dk_layout, "method 'onViewClicked'");
    view2131492997 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jf_layout, "method 'onViewClicked'");
    view2131493096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargeRechargeActivity target = this.target;
    // Calling unbind twice is an error, not a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.tvMyMoney = null;
    target.recyclerView = null;
    target.etRechargeInputMoney = null;
    target.payBtn = null;
    target.tvDkMoney = null;
    target.tvJfMoney = null;
    target.tvTruePayMoney = null;

    // Removes each listener before dropping the view reference, so taps after unbinding no longer
    // reach the activity.
    view2131493174.setOnClickListener(null);
    view2131493174 = null;
    view2131493367.setOnClickListener(null);
    view2131493367 = null;
    view2131492997.setOnClickListener(null);
    view2131492997 = null;
    view2131493096.setOnClickListener(null);
    view2131493096 = null;
  }
}
