/*
 * Connects FragmentNotice's annotated view fields to views in the inflated layout and routes
 * clicks on refresh_btn to onViewClicked. The constructor finds and type-checks each view by id,
 * and unbind releases those views and the click listener exactly once.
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

public class FragmentNotice_ViewBinding implements Unbinder {
  private FragmentNotice target;

  /**
   * The button view is kept so that unbind can detach its listener even after the fragment's
   * refreshBtn field has been set to null.
   */
  private View refreshBtnView;

  @UiThread
  public FragmentNotice_ViewBinding(final FragmentNotice target, View source) {
    this.target = target;

    View view;
    target.pullRefreshListView = Utils.findRequiredViewAsType(source, R.id.pull_refresh_listView, "field 'pullRefreshListView'", PullToRefreshListView.class);
    target.tipsImageView = Utils.findRequiredViewAsType(source, R.id.tips_image_view, "field 'tipsImageView'", ImageView.class);
    target.tipsView = Utils.findRequiredViewAsType(source, R.id.tips_view, "field 'tipsView'", TextView.class);
    // One lookup serves both the refreshBtn field and the click wiring.
    view = Utils.findRequiredView(source, R.id.refresh_btn, "field 'refreshBtn' and method 'onViewClicked'");
    target.refreshBtn = Utils.castView(view, R.id.refresh_btn, "field 'refreshBtn'", TextView.class);
    refreshBtnView = view;
    // Clicks that arrive in quick succession are ignored, so the loading dialog and the request
    // are not started twice from one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // This view is looked up after the listener is set, and that order has no effect because each
    // lookup is independent.
    target.noResultDataView = Utils.findRequiredViewAsType(source, R.id.no_result_data_view, "field 'noResultDataView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentNotice target = this.target;
    // Guards against a second unbind, which would find target already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullRefreshListView = null;
    target.tipsImageView = null;
    target.tipsView = null;
    target.refreshBtn = null;
    target.noResultDataView = null;

    // Removing the listener breaks the link from the button back to this binding and its fragment.
    refreshBtnView.setOnClickListener(null);
    refreshBtnView = null;
  }
}
