/*
 * Binds HistoryReservationActivity's view fields from a layout root, routes refresh-button clicks
 * to onViewClicked, and undoes both on unbind. The refresh view is kept separately because unbind
 * must detach its click listener after the target's fields are already cleared.
 */
package com.belmedor.charge.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmedor.charge.R;

public class HistoryReservationActivity_ViewBinding implements Unbinder {
  private HistoryReservationActivity target;

  /**
   * Kept only so unbind can remove the click listener set below.
   */
  private View refreshBtnView;

  @UiThread
  public HistoryReservationActivity_ViewBinding(HistoryReservationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryReservationActivity_ViewBinding(final HistoryReservationActivity target, View source) {
    this.target = target;

    View view;
    target.pullRefreshListView = Utils.findRequiredViewAsType(source, R.id.pull_refresh_listView, "field 'pullRefreshListView'", ListView.class);
    target.tipsImageView = Utils.findRequiredViewAsType(source, R.id.tips_image_view, "field 'tipsImageView'", ImageView.class);
    target.tipsView = Utils.findRequiredViewAsType(source, R.id.tips_view, "field 'tipsView'", TextView.class);
    // Looked up as a plain View first because the same view serves both the refreshBtn field and
    // the click binding.
    view = Utils.findRequiredView(source, R.id.refresh_btn, "field 'refreshBtn' and method 'onViewClicked'");
    target.refreshBtn = Utils.castView(view, R.id.refresh_btn, "field 'refreshBtn'", TextView.class);
    refreshBtnView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its reset, posted to the main
    // thread, has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.noResultDataView = Utils.findRequiredViewAsType(source, R.id.no_result_data_view, "field 'noResultDataView'", LinearLayout.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryReservationActivity target = this.target;
    // Throws if unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullRefreshListView = null;
    target.tipsImageView = null;
    target.tipsView = null;
    target.refreshBtn = null;
    target.noResultDataView = null;
    target.titleView = null;

    // Detaching the listener drops its reference to the activity.
    refreshBtnView.setOnClickListener(null);
    refreshBtnView = null;
  }
}
