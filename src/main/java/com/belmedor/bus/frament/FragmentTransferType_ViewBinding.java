/*
 * Binds FragmentTransferType's annotated fields to views in its layout by id. It also wires the
 * refresh button to onViewClicked through Butter Knife's DebouncingOnClickListener, which ignores
 * rapid repeat clicks. A missing or mistyped view throws on lookup with the field or method named.
 * unbind nulls every field, detaches the click listener and may run only once.
 */
package com.belmedor.bus.frament;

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

import com.belmedor.bus.R;

public class FragmentTransferType_ViewBinding implements Unbinder {
  private FragmentTransferType target;

  /**
   * Kept so that unbind can remove the click listener from the same view that received it.
   */
  private View refreshView;

  @UiThread
  public FragmentTransferType_ViewBinding(final FragmentTransferType target, View source) {
    this.target = target;

    target.transferListview = Utils.findRequiredViewAsType(source, R.id.transfer_listview, "field 'transferListview'", ListView.class);
    target.tipsImageView = Utils.findRequiredViewAsType(source, R.id.tips_image_view, "field 'tipsImageView'", ImageView.class);
    target.tipsView = Utils.findRequiredViewAsType(source, R.id.tips_view, "field 'tipsView'", TextView.class);
    View view;
    // The refresh view is looked up once and cast, so a single instance serves both as the
    // refreshBtn field and as the click listener's host.
    view = Utils.findRequiredView(source, R.id.refresh_btn, "field 'refreshBtn' and method 'onViewClicked'");
    target.refreshBtn = Utils.castView(view, R.id.refresh_btn, "field 'refreshBtn'", TextView.class);
    refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTransferInfo = Utils.findRequiredViewAsType(source, R.id.tv_transfer_info, "field 'tvTransferInfo'", TextView.class);
    target.noResultDataView = Utils.findRequiredViewAsType(source, R.id.no_result_data_view, "field 'noResultDataView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentTransferType target = this.target;
    // target is cleared before the fields, so a repeated unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.transferListview = null;
    target.tipsImageView = null;
    target.tipsView = null;
    target.refreshBtn = null;
    target.tvTransferInfo = null;
    target.noResultDataView = null;

    // Removing the listener stops later clicks from reaching a fragment whose views have been
    // released.
    refreshView.setOnClickListener(null);
    refreshView = null;
  }
}
