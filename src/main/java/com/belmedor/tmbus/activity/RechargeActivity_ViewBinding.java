/*
 * Connects the views of RechargeActivity's layout to the activity's fields and sends taps on the
 * pay button to onViewClicked. The constructor looks up each view by id under a source view, casts
 * it and stores it on the activity. unbind later nulls those same fields and detaches the click
 * listener. Binding must happen before the fields are used, and unbind may run only once.
 */
package com.belmedor.tmbus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmedor.tmbus.R;

public class RechargeActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the binding as cleared, and unbind uses that to reject a
   * second call.
   */
  private RechargeActivity target;

  /**
   * Kept only so unbind can detach the listener, since the pay button has no field on the
   * activity.
   */
  private View payBtnView;

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the quoted field when the id is
    // missing from source or the view has another type, so a layout mismatch fails here at bind
    // time.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.etRechargeInputMoney = Utils.findRequiredViewAsType(source, R.id.et_recharge_input_money, "field 'etRechargeInputMoney'", EditText.class);
    target.payTypeAlipayRb = Utils.findRequiredViewAsType(source, R.id.pay_type_alipay_rb, "field 'payTypeAlipayRb'", RadioButton.class);
    target.payTypeChangshaAlipayRb = Utils.findRequiredViewAsType(source, R.id.pay_type_changsha_alipay_rb, "field 'payTypeChangshaAlipayRb'", RadioButton.class);
    target.payTypeWeChatRb = Utils.findRequiredViewAsType(source, R.id.pay_type_weChat_rb, "field 'payTypeWeChatRb'", RadioButton.class);
    target.payTypeChangshaWeChatRb = Utils.findRequiredViewAsType(source, R.id.pay_type_changsha_weChat_rb, "field 'payTypeChangshaWeChatRb'", RadioButton.class);
    target.payTypeChangshaBankRb = Utils.findRequiredViewAsType(source, R.id.pay_type_changsha_bank_rb, "field 'payTypeChangshaBankRb'", RadioButton.class);
    target.payTypeRg = Utils.findRequiredViewAsType(source, R.id.pay_type_rg, "field 'payTypeRg'", RadioGroup.class);
    target.payTypeYipayRb = Utils.findRequiredViewAsType(source, R.id.pay_type_yipay_rb, "field 'payTypeYipayRb'", RadioButton.class);
    target.payTypeUppayRb = Utils.findRequiredViewAsType(source, R.id.pay_type_uppay_rb, "field 'payTypeUppayRb'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.pay_btn, "method 'onViewClicked'");
    payBtnView = view;
    // The debouncing listener ignores repeat taps that arrive before it re-enables itself on the
    // main thread, so a quick double tap reaches onViewClicked once.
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
    RechargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.recyclerView = null;
    target.etRechargeInputMoney = null;
    target.payTypeAlipayRb = null;
    target.payTypeChangshaAlipayRb = null;
    target.payTypeWeChatRb = null;
    target.payTypeChangshaWeChatRb = null;
    target.payTypeChangshaBankRb = null;
    target.payTypeRg = null;
    target.payTypeYipayRb = null;
    target.payTypeUppayRb = null;

    payBtnView.setOnClickListener(null);
    payBtnView = null;
  }
}
