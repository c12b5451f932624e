/*
 * Binds the integral activity's three views by id into its fields for Butter Knife, and unbind
 * sets them back to null. No click listeners are wired, so unbind only clears fields; a second
 * unbind call throws IllegalStateException.
 */
package com.belmedor.charge.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmedor.chargenew.R;

public class IntegralCommercialCastleActivity_ViewBinding implements Unbinder {
  private IntegralCommercialCastleActivity target;

  @UiThread
  public IntegralCommercialCastleActivity_ViewBinding(
      IntegralCommercialCastleActivity target) {
    // The decor view is the search root, so each id must be in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegralCommercialCastleActivity_ViewBinding(
      IntegralCommercialCastleActivity target, View source) {
    // Kept so unbind can reach the fields; unbind nulls it to mark the bindings as cleared.
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
    target.integralListw = Utils.findRequiredViewAsType(source, R.id.integral_listview, "field 'integralListw'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralCommercialCastleActivity target = this.target;
    // Rejects a second unbind instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.tvIntegral = null;
    target.integralListw = null;
  }
}
