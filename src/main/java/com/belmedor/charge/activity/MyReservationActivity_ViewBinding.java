/*
 * Connects MyReservationActivity's annotated fields to views found in its layout and sends clicks
 * on the title-bar, refresh and cancel buttons to onViewClicked. The constructor looks up every
 * view once and keeps the three clickable views; unbind clears the fields and listeners in one
 * pass that may run only once.
 */
package com.belmedor.charge.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmedor.charge.R;

public class MyReservationActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private MyReservationActivity target;

  /**
   * Clickable views are kept so unbind can detach their listeners; the cancel button has no field
   * on the activity, so this is its only reference.
   */
  private View rightBtnView;
  private View refreshBtnView;
  private View cancelReservationView;

  /**
   * Looks up views under the window's decor view, so the activity's content view must already be
   * set, as onCreate does before ButterKnife.bind.
   */
  @UiThread
  public MyReservationActivity_ViewBinding(MyReservationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyReservationActivity_ViewBinding(final MyReservationActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted field name if the id is not in the layout, so a
    // layout that drops a view fails at binding time rather than later.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_btn, "field 'rightBtn' and method 'onViewClicked'");
    target.rightBtn = Utils.castView(view, R.id.right_btn, "field 'rightBtn'", TextView.class);
    rightBtnView = view;
    // The debouncing listener drops repeat clicks arriving right after one is handled, which keeps
    // a double tap from sending two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvMinute = Utils.findRequiredViewAsType(source, R.id.tv_minute, "field 'tvMinute'", TextView.class);
    target.tvSecond = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'tvSecond'", TextView.class);
    target.tvStationName = Utils.findRequiredViewAsType(source, R.id.tv_station_name, "field 'tvStationName'", TextView.class);
    target.tvReservationTime = Utils.findRequiredViewAsType(source, R.id.tv_reservation_time, "field 'tvReservationTime'", TextView.class);
    target.tvReservationAddress = Utils.findRequiredViewAsType(source, R.id.tv_reservation_address, "field 'tvReservationAddress'", TextView.class);
    target.tvReservationPosition = Utils.findRequiredViewAsType(source, R.id.tv_reservation_position, "field 'tvReservationPosition'", TextView.class);
    target.tvReservationName = Utils.findRequiredViewAsType(source, R.id.tv_reservation_name, "field 'tvReservationName'", TextView.class);
    target.tvReservationPhone = Utils.findRequiredViewAsType(source, R.id.tv_reservation_phone, "field 'tvReservationPhone'", TextView.class);
    target.dataScroview = Utils.findRequiredViewAsType(source, R.id.data_scroview, "field 'dataScroview'", ScrollView.class);
    target.tipsImageView = Utils.findRequiredViewAsType(source, R.id.tips_image_view, "field 'tipsImageView'", ImageView.class);
    target.tipsView = Utils.findRequiredViewAsType(source, R.id.tips_view, "field 'tipsView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.refresh_btn, "field 'refreshBtn' and method 'onViewClicked'");
    target.refreshBtn = Utils.castView(view, R.id.refresh_btn, "field 'refreshBtn'", TextView.class);
    refreshBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.noResultDataView = Utils.findRequiredViewAsType(source, R.id.no_result_data_view, "field 'noResultDataView'", LinearLayout.class);
    // Bound only for its click: no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.btn_cancel_reservation, "method 'onViewClicked'");
    cancelReservationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyReservationActivity target = this.target;
    // A second unbind throws here instead of failing later on null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.rightBtn = null;
    target.tvMinute = null;
    target.tvSecond = null;
    target.tvStationName = null;
    target.tvReservationTime = null;
    target.tvReservationAddress = null;
    target.tvReservationPosition = null;
    target.tvReservationName = null;
    target.tvReservationPhone = null;
    target.dataScroview = null;
    target.tipsImageView = null;
    target.tipsView = null;
    target.refreshBtn = null;
    target.noResultDataView = null;

    // Listeners are cleared as well as fields, because each anonymous listener holds the activity
    // through target.
    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
    refreshBtnView.setOnClickListener(null);
    refreshBtnView = null;
    cancelReservationView.setOnClickListener(null);
    cancelReservationView = null;
  }
}
