/*
 * Connects TravelSurveyActivity to its layout. The constructor finds each required view, casts it,
 * assigns it to the activity's field, and gives six views a debouncing listener that forwards
 * clicks to onViewClicked. unbind clears those fields and listeners and may run only once.
 */
package com.belmedor.custom.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmedor.custom.R;

public class TravelSurveyActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind call is detected.
   */
  private TravelSurveyActivity target;

  /**
   * Holds the start-address view so unbind can remove its listener. The other five view fields do
   * the same for the end address, both times, the travel type and save.
   */
  private View view7f060125;

  private View view7f060128;

  private View view7f060131;

  private View view7f060133;

  private View view7f060134;

  private View view7f060136;

  @UiThread
  public TravelSurveyActivity_ViewBinding(TravelSurveyActivity target) {
    // The window's decor view serves as the lookup root, so any view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TravelSurveyActivity_ViewBinding(final TravelSurveyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or of another type, and the quoted text
    // names the field in that error.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.start_address_view, "field 'start_address_view' and method 'onViewClicked'");
    target.start_address_view = Utils.castView(view, R.id.start_address_view, "field 'start_address_view'", TextView.class);
    view7f060125 = view;
    // The debouncing listener drops clicks that closely follow an accepted one, so a quick double
    // tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.end_address_view, "field 'end_address_view' and method 'onViewClicked'");
    target.end_address_view = Utils.castView(view, R.id.end_address_view, "field 'end_address_view'", TextView.class);
    view7f060128 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tv_start_time' and method 'onViewClicked'");
    target.tv_start_time = Utils.castView(view, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
    view7f060136 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tv_end_time' and method 'onViewClicked'");
    target.tv_end_time = Utils.castView(view, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
    view7f060131 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_travel_type, "field 'tv_travel_type' and method 'onViewClicked'");
    target.tv_travel_type = Utils.castView(view, R.id.tv_travel_type, "field 'tv_travel_type'", TextView.class);
    view7f060134 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ed_people_number = Utils.findRequiredViewAsType(source, R.id.ed_people_number, "field 'ed_people_number'", EditText.class);
    target.ed_user_name = Utils.findRequiredViewAsType(source, R.id.ed_user_name, "field 'ed_user_name'", EditText.class);
    target.ed_user_phone = Utils.findRequiredViewAsType(source, R.id.ed_user_phone, "field 'ed_user_phone'", EditText.class);
    target.edRemark = Utils.findRequiredViewAsType(source, R.id.ed_remark, "field 'edRemark'", EditText.class);
    // Save has no activity field, so only its listener is bound and the view is kept just for
    // unbind.
    view = Utils.findRequiredView(source, R.id.save_btn, "method 'onViewClicked'");
    view7f060133 = view;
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
    TravelSurveyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the activity drop its references to the views, and later reads of
    // them give null.
    target.titleView = null;
    target.start_address_view = null;
    target.end_address_view = null;
    target.tv_start_time = null;
    target.tv_end_time = null;
    target.tv_travel_type = null;
    target.ed_people_number = null;
    target.ed_user_name = null;
    target.ed_user_phone = null;
    target.edRemark = null;

    view7f060125.setOnClickListener(null);
    view7f060125 = null;
    view7f060128.setOnClickListener(null);
    view7f060128 = null;
    view7f060136.setOnClickListener(null);
    view7f060136 = null;
    view7f060131.setOnClickListener(null);
    view7f060131 = null;
    view7f060134.setOnClickListener(null);
    view7f060134 = null;
    view7f060133.setOnClickListener(null);
    view7f060133 = null;
  }
}
