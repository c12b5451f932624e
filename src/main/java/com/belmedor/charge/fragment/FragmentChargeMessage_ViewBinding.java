/*
 * Connects FragmentChargeMessage's annotated view fields and its refresh click handler to the
 * views in an inflated layout. ButterKnife.bind finds this class by the fragment's class name and
 * calls the constructor with the fragment and its root view. The constructor looks up each view by
 * id in source and casts it to the field's type. A missing view or one of the wrong type raises an
 * exception whose message uses the given description. unbind reverses the constructor: it clears
 * the fields and the click listener.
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

import com.belmedor.chargenew.R;
import com.belmedor.pulltorefresh.library.PullToRefreshListView;

public class FragmentChargeMessage_ViewBinding implements Unbinder {
  private FragmentChargeMessage target;

  /**
   * Kept only so unbind can detach the click listener set in the constructor.
   */
  private View refreshBtnView;

  @UiThread
  public FragmentChargeMessage_ViewBinding(final FragmentChargeMessage target, View source) {
    this.target = target;

    View view;
    target.pullRefreshListView = Utils.findRequiredViewAsType(source, R.id.pull_refresh_listView, "field 'pullRefreshListView'", PullToRefreshListView.class);
    target.tipsImageView = Utils.findRequiredViewAsType(source, R.id.tips_image_view, "field 'tipsImageView'", ImageView.class);
    target.tipsView = Utils.findRequiredViewAsType(source, R.id.tips_view, "field 'tipsView'", TextView.class);
    // Looked up once and used both for the field and for the click listener, which is why the
    // description names both.
    view = Utils.findRequiredView(source, R.id.refresh_btn, "field 'refreshBtn' and method 'onViewClicked'");
    target.refreshBtn = Utils.castView(view, R.id.refresh_btn, "field 'refreshBtn'", TextView.class);
    refreshBtnView = view;
    // The debouncing listener drops a second click that arrives before the first has been
    // dispatched, then forwards to onViewClicked with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.noResultDataView = Utils.findRequiredViewAsType(source, R.id.no_result_data_view, "field 'noResultDataView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentChargeMessage target = this.target;
    // target is set to null on the first unbind, so a second call throws instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullRefreshListView = null;
    target.tipsImageView = null;
    target.tipsView = null;
    target.refreshBtn = null;
    target.noResultDataView = null;

    // Removing the listener drops its reference to the fragment, which the anonymous class
    // captured.
    refreshBtnView.setOnClickListener(null);
    refreshBtnView = null;
  }
}
