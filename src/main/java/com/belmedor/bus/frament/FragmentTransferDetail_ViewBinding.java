/*
 * Binds FragmentTransferDetail's annotated fields to views in its layout by id. A missing or
 * mistyped view throws on lookup with the field named. unbind nulls every bound field, and the
 * fragment calls it from onDestroyView.
 */
package com.belmedor.bus.frament;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmedor.bus.R;

public class FragmentTransferDetail_ViewBinding implements Unbinder {
  private FragmentTransferDetail target;

  @UiThread
  public FragmentTransferDetail_ViewBinding(FragmentTransferDetail target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvNeedTime = Utils.findRequiredViewAsType(source, R.id.tv_need_time, "field 'tvNeedTime'", TextView.class);
    target.tvWalkDistance = Utils.findRequiredViewAsType(source, R.id.tv_walk_distance, "field 'tvWalkDistance'", TextView.class);
    target.tvTransferCount = Utils.findRequiredViewAsType(source, R.id.tv_transfer_count, "field 'tvTransferCount'", TextView.class);
    target.tvTransferStops = Utils.findRequiredViewAsType(source, R.id.tv_transfer_stops, "field 'tvTransferStops'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentTransferDetail target = this.target;
    // target is cleared first so that any second call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvNeedTime = null;
    target.tvWalkDistance = null;
    target.tvTransferCount = null;
    target.tvTransferStops = null;
  }
}
