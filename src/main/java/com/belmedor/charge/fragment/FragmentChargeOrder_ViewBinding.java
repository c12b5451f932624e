/*
 * Connects FragmentChargeOrder's annotated view fields to views in the inflated layout and sends
 * taps on the refresh button to onViewClicked. The constructor looks up each view by id and fails
 * when one is missing or has the wrong type. unbind undoes this once, clearing the fields and the
 * click listener, and throws when called a second time.
 */
package com.belmedor.charge.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmedor.charge.R;
import com.belmedor.pulltorefresh.library.PullToRefreshListView;

public class FragmentChargeOrder_ViewBinding implements Unbinder {
  private FragmentChargeOrder target;

  /**
   * Kept so that unbind can remove the refresh button's click listener.
   */
  private View view7f0c0136;

  @UiThread
  public FragmentChargeOrder_ViewBinding(final FragmentChargeOrder target, View source) {
    this.target = target;

    View view;
    target.pullRefreshListView = Utils.findRequiredViewAsType(source, R.id.pull_refresh_listView, "field 'pullRefreshListView'", PullToRefreshListView.class);
    target.tipsImageView = Utils.findRequiredViewAsType(source, R.id.tips_image_view, "field 'tipsImageView'", ImageView.class);
    target.tipsView = Utils.findRequiredViewAsType(source, R.id.tips_view, "field 'tipsView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.refresh_btn, "field 'refreshBtn' and method 'onViewClicked'");
    target.refreshBtn = Utils.castView(view, R.id.refresh_btn, "field 'refreshBtn'", TextView.class);
    view7f0c0136 = view;
    // The debouncing listener drops rapid repeated taps, so a burst of clicks starts one load.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.noResultDataView = Utils.findRequiredViewAsType(source, R.id.no_result_data_view, "field 'noResultDataView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentChargeOrder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullRefreshListView = null;
    target.tipsImageView = null;
    target.tipsView = null;
    target.refreshBtn = null;
    target.noResultDataView = null;

    view7f0c0136.setOnClickListener(null);
    view7f0c0136 = null;
  }
}
