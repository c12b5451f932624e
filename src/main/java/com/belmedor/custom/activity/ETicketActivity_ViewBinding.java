/*
 * Connects ETicketActivity's fields and click handler to its layout: the constructor looks up each
 * required view by id under a root view, casts it into the matching field, and attaches debounced
 * listeners on the two refund views that call onViewClicked. unbind reverses this by nulling the
 * fields and detaching both listeners, and it may run only once.
 */
package com.belmedor.custom.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmedor.custom.R;

public class ETicketActivity_ViewBinding implements Unbinder {
  private ETicketActivity target;

  /**
   * Kept only so unbind can remove the listeners from these two views.
   */
  private View viewRefund;
  private View viewRefundDes;

  @UiThread
  public ETicketActivity_ViewBinding(ETicketActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ETicketActivity_ViewBinding(final ETicketActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the view is absent or of another type; the quoted text names the field
    // in that error.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.tvStartAddress = Utils.findRequiredViewAsType(source, R.id.tv_start_address, "field 'tvStartAddress'", TextView.class);
    target.tvEndAddress = Utils.findRequiredViewAsType(source, R.id.tv_end_address, "field 'tvEndAddress'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_number, "field 'tvCarNumber'", TextView.class);
    target.tvDirverPhone = Utils.findRequiredViewAsType(source, R.id.tv_dirver_phone, "field 'tvDirverPhone'", TextView.class);
    target.tvPeopleNumber = Utils.findRequiredViewAsType(source, R.id.tv_people_number, "field 'tvPeopleNumber'", TextView.class);
    target.tvPlateNumber = Utils.findRequiredViewAsType(source, R.id.tv_plate_number, "field 'tvPlateNumber'", TextView.class);
    target.tvDirverName = Utils.findRequiredViewAsType(source, R.id.tv_dirver_name, "field 'tvDirverName'", TextView.class);
    target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'ivQrCode'", ImageView.class);
    target.tvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tvPrompt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_refund, "method 'onViewClicked'");
    viewRefund = view;
    // DebouncingOnClickListener drops a further click that arrives before the previous one has
    // been handled, so a quick double tap on a refund view starts one WebActivity, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refund_des, "method 'onViewClicked'");
    viewRefundDes = view;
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
    ETicketActivity target = this.target;
    // Clearing target first makes a second unbind fail with IllegalStateException instead of
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.tvStartAddress = null;
    target.tvEndAddress = null;
    target.tvStartTime = null;
    target.tvCarNumber = null;
    target.tvDirverPhone = null;
    target.tvPeopleNumber = null;
    target.tvPlateNumber = null;
    target.tvDirverName = null;
    target.ivQrCode = null;
    target.tvPrompt = null;

    viewRefund.setOnClickListener(null);
    viewRefund = null;
    viewRefundDes.setOnClickListener(null);
    viewRefundDes = null;
  }
}
