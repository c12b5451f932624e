/*
 * Finds the image view and three text views of an activity row and stores them in a
 * FindActivityListAdapter.ViewHolder. unbind releases them, and it succeeds only once because it
 * clears target first.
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

public class FindActivityListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. A null value here marks the bindings as already cleared.
   */
  private FindActivityListAdapter.ViewHolder target;

  @UiThread
  public FindActivityListAdapter$ViewHolder_ViewBinding(FindActivityListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivNottice = Utils.findRequiredViewAsType(source, R.id.iv_nottice, "field 'ivNottice'", ImageView.class);
    // The field noticeTitle is bound to id tv_title. The quoted name only appears in the exception
    // thrown when the view is missing or is not a TextView.
    target.noticeTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'noticeTitle'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindActivityListAdapter.ViewHolder target = this.target;
    // A second unbind throws here, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivNottice = null;
    target.noticeTitle = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
  }
}
