/*
 * Binds a PopDistanceAdapter.ViewHolder to its row view: the constructor looks up the required
 * text and check-icon views by id and stores them on the holder, and unbind clears those fields so
 * the holder no longer keeps the views.
 */
package com.belmedor.charge.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmedor.charge.R;

public class PopDistanceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PopDistanceAdapter.ViewHolder target;

  @UiThread
  public PopDistanceAdapter$ViewHolder_ViewBinding(PopDistanceAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.ivDiatanceCheck = Utils.findRequiredViewAsType(source, R.id.iv_diatance_check, "field 'ivDiatanceCheck'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopDistanceAdapter.ViewHolder target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDistance = null;
    target.ivDiatanceCheck = null;
  }
}
