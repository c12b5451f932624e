/*
 * Fills the three TextView fields of a StationLinesAdapter.ViewHolder from a row view, and nulls
 * them again, following ButterKnife's Unbinder contract. The constructor looks up each id as a
 * required view of the given type, so a layout missing one of them fails at binding time. unbind
 * works only once.
 */
package com.belmedor.bus.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmedor.bus.R;

public class StationLinesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StationLinesAdapter.ViewHolder target;

  @UiThread
  public StationLinesAdapter$ViewHolder_ViewBinding(StationLinesAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup names its field in the message ButterKnife reports when the id is missing or
    // holds a different view type.
    target.tvLineName = Utils.findRequiredViewAsType(source, R.id.tv_line_name, "field 'tvLineName'", TextView.class);
    target.tvLineTo = Utils.findRequiredViewAsType(source, R.id.tv_line_to, "field 'tvLineTo'", TextView.class);
    target.tvLineType = Utils.findRequiredViewAsType(source, R.id.tv_line_type, "field 'tvLineType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StationLinesAdapter.ViewHolder target = this.target;
    // target is cleared on the first unbind, so a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLineName = null;
    target.tvLineTo = null;
    target.tvLineType = null;
  }
}
