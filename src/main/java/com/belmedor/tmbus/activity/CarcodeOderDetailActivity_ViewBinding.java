package com.belmedor.tmbus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmedor.tmbus.R;

/**
 * Connects the sixteen annotated fields of CarcodeOderDetailActivity to their layout views and
 * clears them again. These fields hold TextView, RelativeLayout and LinearLayout views, and each
 * lookup checks the view against its field's declared type. The one-argument constructor searches
 * the window's decor view; the two-argument constructor accepts any root. unbind works only once.
 */
public class CarcodeOderDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null to mark the bindings as cleared.
   */
  private CarcodeOderDetailActivity target;

  @UiThread
  public CarcodeOderDetailActivity_ViewBinding(CarcodeOderDetailActivity target) {
    // Uses the decor view so that every id in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarcodeOderDetailActivity_ViewBinding(CarcodeOderDetailActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    // The field name does not match the id (ll_pay_money is bound to relPayMoneyLayout), and the
    // expected class is RelativeLayout, so the layout's view must be one.
    target.relPayMoneyLayout = Utils.findRequiredViewAsType(source, R.id.ll_pay_money, "field 'relPayMoneyLayout'", RelativeLayout.class);
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.pay_money, "field 'tvPayMoney'", TextView.class);
    target.tvPayStatus = Utils.findRequiredViewAsType(source, R.id.pay_status, "field 'tvPayStatus'", TextView.class);
    target.tvLineNo = Utils.findRequiredViewAsType(source, R.id.get_on_line, "field 'tvLineNo'", TextView.class);
    target.tvGetOnTime = Utils.findRequiredViewAsType(source, R.id.get_on_time, "field 'tvGetOnTime'", TextView.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.pay_time, "field 'tvPayTime'", TextView.class);
    target.tvGetOnOrder = Utils.findRequiredViewAsType(source, R.id.get_on_order, "field 'tvGetOnOrder'", TextView.class);
    target.tvPayOrder = Utils.findRequiredViewAsType(source, R.id.pay_order, "field 'tvPayOrder'", TextView.class);
    // freeLayout is checked as a LinearLayout, while the three row layouts further down are
    // checked as RelativeLayouts; changing a view's class in the layout breaks its lookup.
    target.freeLayout = Utils.findRequiredViewAsType(source, R.id.free_layout, "field 'freeLayout'", LinearLayout.class);
    target.tvOrderMoney = Utils.findRequiredViewAsType(source, R.id.order_money, "field 'tvOrderMoney'", TextView.class);
    target.tvFreeMoney = Utils.findRequiredViewAsType(source, R.id.free_money, "field 'tvFreeMoney'", TextView.class);
    target.tvFreeMsg = Utils.findRequiredViewAsType(source, R.id.free_message, "field 'tvFreeMsg'", TextView.class);
    target.layoutGetOnLine = Utils.findRequiredViewAsType(source, R.id.layout_get_on_line, "field 'layoutGetOnLine'", RelativeLayout.class);
    target.layoutGetOnTime = Utils.findRequiredViewAsType(source, R.id.layout_get_on_time, "field 'layoutGetOnTime'", RelativeLayout.class);
    target.layoutGetOnOrder = Utils.findRequiredViewAsType(source, R.id.layout_get_on_order, "field 'layoutGetOnOrder'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarcodeOderDetailActivity target = this.target;
    // Reached on a second unbind: the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here, so adding a binding means adding it
    // in both places.
    target.titleView = null;
    target.relPayMoneyLayout = null;
    target.tvPayMoney = null;
    target.tvPayStatus = null;
    target.tvLineNo = null;
    target.tvGetOnTime = null;
    target.tvPayTime = null;
    target.tvGetOnOrder = null;
    target.tvPayOrder = null;
    target.freeLayout = null;
    target.tvOrderMoney = null;
    target.tvFreeMoney = null;
    target.tvFreeMsg = null;
    target.layoutGetOnLine = null;
    target.layoutGetOnTime = null;
    target.layoutGetOnOrder = null;
  }
}
