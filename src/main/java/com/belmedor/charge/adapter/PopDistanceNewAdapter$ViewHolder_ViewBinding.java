/*
 * Attaches a PopDistanceNewAdapter.ViewHolder to its row. The constructor finds the required text
 * and check-icon views by id in the source view and assigns them to the holder's fields. unbind
 * nulls those fields and forgets the holder.
 */
package com.belmedor.charge.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmedor.chargenew.R;

public class PopDistanceNewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PopDistanceNewAdapter.ViewHolder target;

  @UiThread
  public PopDistanceNewAdapter$ViewHolder_ViewBinding(PopDistanceNewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.ivDiatanceCheck = Utils.findRequiredViewAsType(source, R.id.iv_diatance_check, "field 'ivDiatanceCheck'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopDistanceNewAdapter.ViewHolder target = this.target;
    // Unbinding twice is rejected: the first call leaves target null, so the second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDistance = null;
    target.ivDiatanceCheck = null;
  }
}
