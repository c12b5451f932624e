/*
 * Binds TransferDetailActivity's map view and step list from its layout, and routes taps on the
 * back button to onViewClicked. It keeps the back view so that unbind can detach the listener. The
 * one-argument constructor searches from the window's decor view; unbind clears the fields and
 * refuses a second call.
 */
package com.belmedor.bus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.belmedor.bus.R;

public class TransferDetailActivity_ViewBinding implements Unbinder {
  private TransferDetailActivity target;

  /**
   * Holds the back button so unbind can remove its click listener.
   */
  private View view2131493063;

  @UiThread
  public TransferDetailActivity_ViewBinding(TransferDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransferDetailActivity_ViewBinding(final TransferDetailActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups fail with the quoted field name if the view is missing or of
    // another type.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    target.transferListview = Utils.findRequiredViewAsType(source, R.id.transfer_listview, "field 'transferListview'", ListView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131493063 = view;
    // DebouncingOnClickListener filters rapid repeated taps before onViewClicked is called.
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
    TransferDetailActivity target = this.target;
    // target is nulled on the first unbind, so a second call fails here instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.transferListview = null;

    view2131493063.setOnClickListener(null);
    view2131493063 = null;
  }
}
