/*
 * Binds views of a TransferMainActivity to its fields and sends clicks on nine views to its single
 * onViewClicked handler. The two-argument constructor looks up each view by id under the source
 * view and casts it to the field's widget type. For each clickable view it keeps the view in a
 * private reference and attaches a debouncing listener that forwards the clicked view. unbind
 * nulls the activity's fields and detaches every stored listener. unbind may run once per binding:
 * a second call finds target null and throws IllegalStateException.
 */
package com.belmedor.bus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmedor.bus.R;
import com.belmedor.library.util.widget.MyListView;

public class TransferMainActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields receive the views; unbind sets it to null, and that null is how unbind
   * detects a repeated call.
   */
  private TransferMainActivity target;

  /**
   * Each of these references holds a view that got a click listener, so unbind can detach it;
   * homeLeftRef and companyLeftRef have no matching activity field.
   */
  private View startPoiViewRef;
  private View endPoiViewRef;
  private View switchBtnRef;
  private View selectHomeBtnRef;
  private View selectCompanyBtnRef;
  private View clearHistoryBtnRef;
  private View departureTimeRef;
  private View homeLeftRef;
  private View companyLeftRef;

  @UiThread
  public TransferMainActivity_ViewBinding(TransferMainActivity target) {
    // Uses the window's decor view as the search root, so the activity must have called
    // setContentView before binding or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransferMainActivity_ViewBinding(final TransferMainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is of another type; the quoted
    // text names the field in that error.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    // For clickable views, lookup and cast are split so the same untyped view can take the
    // listener and be stored in a reference for unbind.
    view = Utils.findRequiredView(source, R.id.start_poi_view, "field 'startPoiView' and method 'onViewClicked'");
    target.startPoiView = Utils.castView(view, R.id.start_poi_view, "field 'startPoiView'", TextView.class);
    startPoiViewRef = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a rapid double tap
    // usually reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All nine listeners call the same method, so the activity must tell the sources apart by
        // p0.getId().
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.end_poi_view, "field 'endPoiView' and method 'onViewClicked'");
    target.endPoiView = Utils.castView(view, R.id.end_poi_view, "field 'endPoiView'", TextView.class);
    endPoiViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_btn, "field 'switchBtn' and method 'onViewClicked'");
    target.switchBtn = Utils.castView(view, R.id.switch_btn, "field 'switchBtn'", ImageView.class);
    switchBtnRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.homeAddressView = Utils.findRequiredViewAsType(source, R.id.home_address_view, "field 'homeAddressView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.select_or_update_home_address_btn, "field 'selectOrUpdateHomeAddressBtn' and method 'onViewClicked'");
    target.selectOrUpdateHomeAddressBtn = Utils.castView(view, R.id.select_or_update_home_address_btn, "field 'selectOrUpdateHomeAddressBtn'", TextView.class);
    selectHomeBtnRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.companyAddressView = Utils.findRequiredViewAsType(source, R.id.company_address_view, "field 'companyAddressView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.select_or_update_company_address_btn, "field 'selectOrUpdateCompanyAddressBtn' and method 'onViewClicked'");
    target.selectOrUpdateCompanyAddressBtn = Utils.castView(view, R.id.select_or_update_company_address_btn, "field 'selectOrUpdateCompanyAddressBtn'", TextView.class);
    selectCompanyBtnRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.searchHistoryListView = Utils.findRequiredViewAsType(source, R.id.search_history_listView, "field 'searchHistoryListView'", MyListView.class);
    view = Utils.findRequiredView(source, R.id.clear_history_btn, "field 'clearHistoryBtn' and method 'onViewClicked'");
    target.clearHistoryBtn = Utils.castView(view, R.id.clear_history_btn, "field 'clearHistoryBtn'", TextView.class);
    clearHistoryBtnRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field sugView is filled from the view with id history_main_view.
    target.sugView = Utils.findRequiredViewAsType(source, R.id.history_main_view, "field 'sugView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_departure_time, "field 'tvDepartureTime' and method 'onViewClicked'");
    target.tvDepartureTime = Utils.castView(view, R.id.tv_departure_time, "field 'tvDepartureTime'", TextView.class);
    departureTimeRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cbSubway = Utils.findRequiredViewAsType(source, R.id.cb_subway, "field 'cbSubway'", CheckBox.class);
    // This view and the company one are found only to attach a click handler; no field receives
    // them, so the error text names only the method.
    view = Utils.findRequiredView(source, R.id.home_address_left_view, "method 'onViewClicked'");
    homeLeftRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.company_address_left_view, "method 'onViewClicked'");
    companyLeftRef = view;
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
    TransferMainActivity target = this.target;
    // Guards against a second unbind, which would otherwise hit null references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are touched, so any later call fails at the check above.
    this.target = null;

    target.titleView = null;
    target.startPoiView = null;
    target.endPoiView = null;
    target.switchBtn = null;
    target.homeAddressView = null;
    target.selectOrUpdateHomeAddressBtn = null;
    target.companyAddressView = null;
    target.selectOrUpdateCompanyAddressBtn = null;
    target.searchHistoryListView = null;
    target.clearHistoryBtn = null;
    target.sugView = null;
    target.tvDepartureTime = null;
    target.cbSubway = null;

    // Detaching each listener drops the anonymous class, which holds the activity through the
    // final target parameter.
    startPoiViewRef.setOnClickListener(null);
    startPoiViewRef = null;
    endPoiViewRef.setOnClickListener(null);
    endPoiViewRef = null;
    switchBtnRef.setOnClickListener(null);
    switchBtnRef = null;
    selectHomeBtnRef.setOnClickListener(null);
    selectHomeBtnRef = null;
    selectCompanyBtnRef.setOnClickListener(null);
    selectCompanyBtnRef = null;
    clearHistoryBtnRef.setOnClickListener(null);
    clearHistoryBtnRef = null;
    departureTimeRef.setOnClickListener(null);
    departureTimeRef = null;
    homeLeftRef.setOnClickListener(null);
    homeLeftRef = null;
    companyLeftRef.setOnClickListener(null);
    companyLeftRef = null;
  }
}
