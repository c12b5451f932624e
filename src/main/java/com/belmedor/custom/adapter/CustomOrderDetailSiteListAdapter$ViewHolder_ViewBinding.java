/*
 * Binds and releases the five views of one CustomOrderDetailSiteListAdapter.ViewHolder: the left
 * and right connectors, the site icon, the site name and the container whose width the adapter
 * sets. The constructor fills the fields from the item view, and unbind nulls them once.
 */
package com.belmedor.custom.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmedor.custom.R;

public class CustomOrderDetailSiteListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CustomOrderDetailSiteListAdapter.ViewHolder target;

  @UiThread
  public CustomOrderDetailSiteListAdapter$ViewHolder_ViewBinding(CustomOrderDetailSiteListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The connectors use findRequiredView with no cast, so any View type is accepted; the other
    // lookups also check the class.
    target.viewLeft = Utils.findRequiredView(source, R.id.view_left, "field 'viewLeft'");
    target.ivSite = Utils.findRequiredViewAsType(source, R.id.iv_site, "field 'ivSite'", ImageView.class);
    target.viewRight = Utils.findRequiredView(source, R.id.view_right, "field 'viewRight'");
    target.tvSiteName = Utils.findRequiredViewAsType(source, R.id.tv_site_name, "field 'tvSiteName'", TextView.class);
    target.busTypeLayout = Utils.findRequiredViewAsType(source, R.id.bus_type_layout, "field 'busTypeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomOrderDetailSiteListAdapter.ViewHolder target = this.target;
    // Fails when bindings were already cleared, so unbind cannot run twice on one binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewLeft = null;
    target.ivSite = null;
    target.viewRight = null;
    target.tvSiteName = null;
    target.busTypeLayout = null;
  }
}
