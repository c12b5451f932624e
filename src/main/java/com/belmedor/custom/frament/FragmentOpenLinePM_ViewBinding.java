/*
 * Binds the views of an inflated layout to the fields of a FragmentOpenLinePM and sends refresh
 * button clicks to its onViewClicked, the method that reloads the list. Every lookup is required,
 * so a missing id throws during binding. unbind reverses the constructor: it nulls the five fields
 * and removes the click listener, and it throws if it is called again.
 */
package com.belmedor.custom.frament;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmedor.custom.R;
import com.belmedor.pulltorefresh.library.PullToRefreshListView;

public class FragmentOpenLinePM_ViewBinding implements Unbinder {
  private FragmentOpenLinePM target;

  /**
   * Retained only so that unbind can take the click listener off the button.
   */
  private View refreshBtnView;

  @UiThread
  public FragmentOpenLinePM_ViewBinding(final FragmentOpenLinePM target, View source) {
    this.target = target;

    target.pullRefreshListView = Utils.findRequiredViewAsType(source, R.id.pull_refresh_listView, "field 'pullRefreshListView'", PullToRefreshListView.class);
    target.no_result_data_view = Utils.findRequiredViewAsType(source, R.id.no_result_data_view, "field 'no_result_data_view'", LinearLayout.class);
    target.tips_view = Utils.findRequiredViewAsType(source, R.id.tips_view, "field 'tips_view'", TextView.class);
    // Looked up once as a View, then used both for the refresh_btn cast and for the click
    // listener.
    View view = Utils.findRequiredView(source, R.id.refresh_btn, "field 'refresh_btn' and method 'onViewClicked'");
    target.refresh_btn = Utils.castView(view, R.id.refresh_btn, "field 'refresh_btn'", TextView.class);
    refreshBtnView = view;
    // The debouncing wrapper ignores clicks that repeat in quick succession, so a rapid double tap
    // starts a single request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tipsImageView = Utils.findRequiredViewAsType(source, R.id.tips_image_view, "field 'tipsImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentOpenLinePM target = this.target;
    // This guard makes unbind single-use; FragmentOpenLinePM nulls its Unbinder after calling it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullRefreshListView = null;
    target.no_result_data_view = null;
    target.tips_view = null;
    target.refresh_btn = null;
    target.tipsImageView = null;

    refreshBtnView.setOnClickListener(null);
    refreshBtnView = null;
  }
}
