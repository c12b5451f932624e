/*
 * Binds the views of the time-picker layout onto the fields of the activity's ViewHolder, and
 * later clears them. The constructor looks up each required view by resource id in the given
 * source view and stores it on the target, casting it to the field's type where a class is passed.
 * unbind then nulls every one of those fields. The two calls must come in that order, and each
 * binding can be unbound only once.
 */
package com.belmedor.tmbus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.contrarywind.view.WheelView;
import com.belmedor.tmbus.R;

public class TransactionRecordActivity$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled in; it is set to null on unbind, which marks this binding
   * as cleared.
   */
  private TransactionRecordActivity.ViewHolder target;

  @UiThread
  public TransactionRecordActivity$ViewHolder_ViewBinding(TransactionRecordActivity.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name is used in the error ButterKnife raises when the id is not found in
    // source or the view found has another type, so a layout without one of these ids fails here.
    target.popTimeRbByMonth = Utils.findRequiredViewAsType(source, R.id.pop_time_rb_by_month, "field 'popTimeRbByMonth'", RadioButton.class);
    target.popTimeRbByDay = Utils.findRequiredViewAsType(source, R.id.pop_time_rb_by_day, "field 'popTimeRbByDay'", RadioButton.class);
    target.popTimeRg = Utils.findRequiredViewAsType(source, R.id.pop_time_rg, "field 'popTimeRg'", RadioGroup.class);
    target.tvTimeMonth = Utils.findRequiredViewAsType(source, R.id.tv_time_month, "field 'tvTimeMonth'", TextView.class);
    target.timeMonthLayout = Utils.findRequiredViewAsType(source, R.id.time_month_layout, "field 'timeMonthLayout'", LinearLayout.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    // startTimeView and endTimeView are declared as plain View, so they are looked up without a
    // type check.
    target.startTimeView = Utils.findRequiredView(source, R.id.start_time_view, "field 'startTimeView'");
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.endTimeView = Utils.findRequiredView(source, R.id.end_time_view, "field 'endTimeView'");
    target.timeDayLayout = Utils.findRequiredViewAsType(source, R.id.time_day_layout, "field 'timeDayLayout'", LinearLayout.class);
    target.year = Utils.findRequiredViewAsType(source, R.id.year, "field 'year'", WheelView.class);
    target.month = Utils.findRequiredViewAsType(source, R.id.month, "field 'month'", WheelView.class);
    target.day = Utils.findRequiredViewAsType(source, R.id.day, "field 'day'", WheelView.class);
    target.hour = Utils.findRequiredViewAsType(source, R.id.hour, "field 'hour'", WheelView.class);
    target.min = Utils.findRequiredViewAsType(source, R.id.min, "field 'min'", WheelView.class);
    target.second = Utils.findRequiredViewAsType(source, R.id.second, "field 'second'", WheelView.class);
    target.timepicker = Utils.findRequiredViewAsType(source, R.id.timepicker, "field 'timepicker'", LinearLayout.class);
    target.tvCancle = Utils.findRequiredViewAsType(source, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransactionRecordActivity.ViewHolder target = this.target;
    // The first unbind nulls target, so a second call lands here and throws rather than silently
    // clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the holder is not kept alive by
    // this binding after unbind.
    this.target = null;

    target.popTimeRbByMonth = null;
    target.popTimeRbByDay = null;
    target.popTimeRg = null;
    target.tvTimeMonth = null;
    target.timeMonthLayout = null;
    target.tvStartTime = null;
    target.startTimeView = null;
    target.tvEndTime = null;
    target.endTimeView = null;
    target.timeDayLayout = null;
    target.year = null;
    target.month = null;
    target.day = null;
    target.hour = null;
    target.min = null;
    target.second = null;
    target.timepicker = null;
    target.tvCancle = null;
    target.tvSure = null;
  }
}
