/*
 * Binds the history-reservation activity's views for Butter Knife: the constructor looks up six
 * views by id under a source view, stores them in the activity's fields, and routes the refresh
 * button's clicks to the activity's onViewClicked. The refresh button is also kept in its own
 * field so unbind can detach the listener it set. unbind may run only once; it clears the
 * activity's fields and the listener, then drops the activity reference.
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

import com.belmedor.chargenew.R;

public class HistoryReservationNewActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind sets it to null; that null is how unbind detects a second call.
   */
  private HistoryReservationNewActivity target;

  private View view2131493174;

  @UiThread
  public HistoryReservationNewActivity_ViewBinding(HistoryReservationNewActivity target) {
    // Searches the activity window's decor view, so every bound id must be inside the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryReservationNewActivity_ViewBinding(final HistoryReservationNewActivity target,
      View source) {
    this.target = target;

    View view;
    target.pullRefreshListView = Utils.findRequiredViewAsType(source, R.id.pull_refresh_listView, "field 'pullRefreshListView'", ListView.class);
    target.tipsImageView = Utils.findRequiredViewAsType(source, R.id.tips_image_view, "field 'tipsImageView'", ImageView.class);
    target.tipsView = Utils.findRequiredViewAsType(source, R.id.tips_view, "field 'tipsView'", TextView.class);
    // One lookup serves both the field and the click listener; a missing id throws, and this
    // description goes into the message.
    view = Utils.findRequiredView(source, R.id.refresh_btn, "field 'refreshBtn' and method 'onViewClicked'");
    target.refreshBtn = Utils.castView(view, R.id.refresh_btn, "field 'refreshBtn'", TextView.class);
    view2131493174 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.noResultDataView = Utils.findRequiredViewAsType(source, R.id.no_result_data_view, "field 'noResultDataView'", LinearLayout.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryReservationNewActivity target = this.target;
    // The guard makes a second unbind fail loudly instead of silently clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullRefreshListView = null;
    target.tipsImageView = null;
    target.tipsView = null;
    target.refreshBtn = null;
    target.noResultDataView = null;
    target.titleView = null;

    view2131493174.setOnClickListener(null);
    view2131493174 = null;
  }
}
