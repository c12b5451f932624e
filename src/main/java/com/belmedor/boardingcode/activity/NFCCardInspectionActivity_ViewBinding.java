/*
 * Looks up ten views of the card inspection screen, stores them in the activity's fields and
 * routes clicks on the recharge button to the activity's onClick, implementing ButterKnife's
 * Unbinder. Lookups start from the decor view or a given root and throw when an id is missing or a
 * view has the wrong type. unbind nulls the ten fields, detaches the click listener and may run
 * only once.
 */
package com.belmedor.boardingcode.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmedor.boardingcode.R;

public class NFCCardInspectionActivity_ViewBinding implements Unbinder {
  private NFCCardInspectionActivity target;

  /**
   * Kept apart from the activity's field so unbind can still remove the listener after
   * target.toRechargeBtn has been nulled.
   */
  private View toRechargeBtnView;

  @UiThread
  public NFCCardInspectionActivity_ViewBinding(NFCCardInspectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NFCCardInspectionActivity_ViewBinding(final NFCCardInspectionActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.cardImg = Utils.findRequiredViewAsType(source, R.id.card_img, "field 'cardImg'", ImageView.class);
    target.successImg = Utils.findRequiredViewAsType(source, R.id.success_img, "field 'successImg'", ImageView.class);
    // findRequiredView and castView are used in place of the single typed lookup because the
    // untyped view is also needed for the listener.
    view = Utils.findRequiredView(source, R.id.to_recharge_btn, "field 'toRechargeBtn' and method 'onClick'");
    target.toRechargeBtn = Utils.castView(view, R.id.to_recharge_btn, "field 'toRechargeBtn'", TextView.class);
    toRechargeBtnView = view;
    // The debouncing listener collapses rapid repeat taps into one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The listener calls the captured final target directly, not this.target, so clicks reach
        // the activity until unbind removes the listener.
        target.onClick(clicked);
      }
    });
    target.cardNoView = Utils.findRequiredViewAsType(source, R.id.card_no_view, "field 'cardNoView'", TextView.class);
    target.cardTypeView = Utils.findRequiredViewAsType(source, R.id.card_type_view, "field 'cardTypeView'", TextView.class);
    target.amountBalanceView = Utils.findRequiredViewAsType(source, R.id.amount_balance_view, "field 'amountBalanceView'", TextView.class);
    target.effectiveDateView = Utils.findRequiredViewAsType(source, R.id.effective_date_view, "field 'effectiveDateView'", TextView.class);
    target.basicInfoMainView = Utils.findRequiredViewAsType(source, R.id.basic_info_main_view, "field 'basicInfoMainView'", LinearLayout.class);
    // readMeBtn is bound only as a field; no listener is attached to it here.
    target.readMeBtn = Utils.findRequiredViewAsType(source, R.id.read_me_btn, "field 'readMeBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NFCCardInspectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.cardImg = null;
    target.successImg = null;
    target.toRechargeBtn = null;
    target.cardNoView = null;
    target.cardTypeView = null;
    target.amountBalanceView = null;
    target.effectiveDateView = null;
    target.basicInfoMainView = null;
    target.readMeBtn = null;

    // Detaching the listener drops its reference to the activity, which nulling the fields alone
    // would leave in place.
    toRechargeBtnView.setOnClickListener(null);
    toRechargeBtnView = null;
  }
}
