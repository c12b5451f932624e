/*
 * Connects the four annotated view fields of CarcodeNewsDetailRechargeActivity to their layout
 * views and clears them again. The first constructor searches the activity's decor view; the
 * second searches a root view that is passed in. unbind clears the target before the fields, so a
 * repeated call throws.
 */
package com.belmedor.tmbus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmedor.tmbus.R;

public class CarcodeNewsDetailRechargeActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private CarcodeNewsDetailRechargeActivity target;

  @UiThread
  public CarcodeNewsDetailRechargeActivity_ViewBinding(
      CarcodeNewsDetailRechargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarcodeNewsDetailRechargeActivity_ViewBinding(
      CarcodeNewsDetailRechargeActivity target, View source) {
    this.target = target;

    // Throws, naming the field, when the id is absent or the view is not a TextView.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarcodeNewsDetailRechargeActivity target = this.target;
    // The first unbind leaves target null, so any later call ends here with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its views; they must not be used after unbind.
    target.titleView = null;
    target.tvPayType = null;
    target.tvPayMoney = null;
    target.tvPayTime = null;
  }
}
