/*
 * Looks up sixteen views of the order detail screen and stores them in the activity's fields,
 * implementing ButterKnife's Unbinder so they can be released later. The one-argument constructor
 * searches under the window's decor view, while the two-argument one searches under any root it is
 * given. unbind nulls the same sixteen fields and may be called only once per binding.
 */
package com.belmedor.boardingcode.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmedor.boardingcode.R;

public class CarcodeOderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind runs; null afterwards marks this binding as cleared.
   */
  private CarcodeOderDetailActivity target;

  @UiThread
  public CarcodeOderDetailActivity_ViewBinding(CarcodeOderDetailActivity target) {
    // Uses the decor view as the search root, so the activity's layout must already be set when
    // this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarcodeOderDetailActivity_ViewBinding(CarcodeOderDetailActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view is not of the given class; the
    // quoted text only names the field in that error.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.relPayMoneyLayout = Utils.findRequiredViewAsType(source, R.id.ll_pay_money, "field 'relPayMoneyLayout'", RelativeLayout.class);
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.pay_money, "field 'tvPayMoney'", TextView.class);
    target.tvPayStatus = Utils.findRequiredViewAsType(source, R.id.pay_status, "field 'tvPayStatus'", TextView.class);
    target.tvLineNo = Utils.findRequiredViewAsType(source, R.id.get_on_line, "field 'tvLineNo'", TextView.class);
    target.tvGetOnTime = Utils.findRequiredViewAsType(source, R.id.get_on_time, "field 'tvGetOnTime'", TextView.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.pay_time, "field 'tvPayTime'", TextView.class);
    target.tvGetOnOrder = Utils.findRequiredViewAsType(source, R.id.get_on_order, "field 'tvGetOnOrder'", TextView.class);
    target.tvPayOrder = Utils.findRequiredViewAsType(source, R.id.pay_order, "field 'tvPayOrder'", TextView.class);
    // freeLayout is the one container typed as LinearLayout here; the class passed must match the
    // view the layout actually holds.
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
    // A second unbind throws rather than passing silently, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the reference before clearing the fields makes any later unbind fail at the check
    // above.
    this.target = null;

    // Every field set in the constructor has a matching null here, so the activity no longer keeps
    // its views reachable; a new bound field needs a line in both places.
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
