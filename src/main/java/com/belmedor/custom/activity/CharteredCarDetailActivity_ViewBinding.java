/*
 * Connects CharteredCarDetailActivity's annotated fields to the views of its layout and routes
 * clicks to its onViewClicked method. The constructor looks up each required view by id and casts
 * it to the field's type. For the start-date, end-date, customer-phone and save views it also
 * keeps a reference and installs a debouncing click listener. unbind reverses this: it clears
 * every field, detaches the four listeners, and throws if it is called a second time because
 * target is already null.
 */
package com.belmedor.custom.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmedor.custom.R;
import com.youth.banner.Banner;

/**
 * ButterKnife.bind(this) in onCreate creates this object; keeping it lets the bound views and
 * listeners be released later.
 */
public class CharteredCarDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private CharteredCarDetailActivity target;

  /**
   * Kept only so that unbind can remove the start-date view's listener. The next three fields do
   * the same for the end-date, customer-phone and save views, in that order.
   */
  private View view2131493323;

  private View view2131493297;

  private View view2131493290;

  private View view2131493174;

  @UiThread
  public CharteredCarDetailActivity_ViewBinding(CharteredCarDetailActivity target) {
    // This form uses the activity's decor view as the search root, so any id in the activity's
    // window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CharteredCarDetailActivity_ViewBinding(final CharteredCarDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with a message naming the field when the id is missing or the
    // view has another type, so a layout mismatch shows up at bind time instead of as a later
    // null.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tvCarType'", TextView.class);
    target.tvCarPlate = Utils.findRequiredViewAsType(source, R.id.tv_car_plate, "field 'tvCarPlate'", TextView.class);
    target.tvCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_number, "field 'tvCarNumber'", TextView.class);
    target.edCompanyName = Utils.findRequiredViewAsType(source, R.id.ed_company_name, "field 'edCompanyName'", EditText.class);
    target.edContactPerson = Utils.findRequiredViewAsType(source, R.id.ed_contact_person, "field 'edContactPerson'", EditText.class);
    target.edContactPhone = Utils.findRequiredViewAsType(source, R.id.ed_contact_phone, "field 'edContactPhone'", EditText.class);
    // A clickable view is looked up as a plain View first and cast afterwards, because the same
    // reference also gets the listener and is stored for unbind.
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onViewClicked'");
    target.tvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    view2131493323 = view;
    // A DebouncingOnClickListener ignores further clicks until it re-enables itself on the next
    // main-thread pass, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onViewClicked'");
    target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    view2131493297 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edStartAddress = Utils.findRequiredViewAsType(source, R.id.ed_start_address, "field 'edStartAddress'", EditText.class);
    target.edEndAddress = Utils.findRequiredViewAsType(source, R.id.ed_end_address, "field 'edEndAddress'", EditText.class);
    target.edRemark = Utils.findRequiredViewAsType(source, R.id.ed_remark, "field 'edRemark'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_customer_phone_main_view, "field 'tvCustomerPhoneMainView' and method 'onViewClicked'");
    target.tvCustomerPhoneMainView = Utils.castView(view, R.id.tv_customer_phone_main_view, "field 'tvCustomerPhoneMainView'", LinearLayout.class);
    view2131493290 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCustomerPhone = Utils.findRequiredViewAsType(source, R.id.tv_customer_phone, "field 'tvCustomerPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.save_btn, "field 'saveBtn' and method 'onViewClicked'");
    target.saveBtn = Utils.castView(view, R.id.save_btn, "field 'saveBtn'", TextView.class);
    view2131493174 = view;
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
    CharteredCarDetailActivity target = this.target;
    // Refuses a second unbind instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.titleView = null;
    target.banner = null;
    target.tvCarType = null;
    target.tvCarPlate = null;
    target.tvCarNumber = null;
    target.edCompanyName = null;
    target.edContactPerson = null;
    target.edContactPhone = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.edStartAddress = null;
    target.edEndAddress = null;
    target.edRemark = null;
    target.tvCustomerPhoneMainView = null;
    target.tvCustomerPhone = null;
    target.saveBtn = null;

    // Removing the listeners stops the views from holding anonymous listeners that reference
    // target.
    view2131493323.setOnClickListener(null);
    view2131493323 = null;
    view2131493297.setOnClickListener(null);
    view2131493297 = null;
    view2131493290.setOnClickListener(null);
    view2131493290 = null;
    view2131493174.setOnClickListener(null);
    view2131493174 = null;
  }
}
