/*
 * ButterKnife binding for CarAddActivity. The constructor looks up each annotated view by id,
 * assigns it to the activity's field, and attaches click listeners that forward to onViewClicked;
 * unbind reverses all of that. The one-argument constructor binds against the window's decor view,
 * so setContentView must run first, as onCreate does.
 */
package com.belmedor.charge.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmedor.chargenew.R;

public class CarAddActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private CarAddActivity target;

  private View view7f0c0087;

  private View view7f0c016b;

  /**
   * This holds the save button, which has no field on the activity, so this reference is what lets
   * unbind detach its listener.
   */
  private View view7f0c0251;

  @UiThread
  public CarAddActivity_ViewBinding(CarAddActivity target) {
    // Uses the decor view as the search root, so every view in the content layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarAddActivity_ViewBinding(final CarAddActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing from the layout, so the layout must contain
    // every bound view.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.edCarType = Utils.findRequiredViewAsType(source, R.id.ed_car_type, "field 'edCarType'", EditText.class);
    target.edCarNumber = Utils.findRequiredViewAsType(source, R.id.ed_car_number, "field 'edCarNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ed_car_birthday, "field 'edCarBirthday' and method 'onViewClicked'");
    target.edCarBirthday = Utils.castView(view, R.id.ed_car_birthday, "field 'edCarBirthday'", TextView.class);
    view7f0c0087 = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a double tap does not start two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edCarRechargeMileage = Utils.findRequiredViewAsType(source, R.id.ed_car_recharge_mileage, "field 'edCarRechargeMileage'", EditText.class);
    target.ivDefaul = Utils.findRequiredViewAsType(source, R.id.iv_defaul, "field 'ivDefaul'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.right_btn, "field 'rightBtn' and method 'onViewClicked'");
    target.rightBtn = Utils.castView(view, R.id.right_btn, "field 'rightBtn'", TextView.class);
    view7f0c016b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only a click listener is attached here because the activity keeps no field for the save
    // button.
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    view7f0c0251 = view;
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
    CarAddActivity target = this.target;
    // A second unbind throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.edCarType = null;
    target.edCarNumber = null;
    target.edCarBirthday = null;
    target.edCarRechargeMileage = null;
    target.ivDefaul = null;
    target.rightBtn = null;

    // Removing the listeners stops the views from calling back into the activity after unbinding.
    view7f0c0087.setOnClickListener(null);
    view7f0c0087 = null;
    view7f0c016b.setOnClickListener(null);
    view7f0c016b = null;
    view7f0c0251.setOnClickListener(null);
    view7f0c0251 = null;
  }
}
