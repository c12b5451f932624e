/*
 * Assigns an advisory row holder's image view and two text views from a row view, and clears them
 * on unbind. The field noticeContent is looked up under the tv_time id, so changing that id in the
 * layout affects where the adapter's description text appears.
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

public class AdvisoryListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AdvisoryListAdapter.ViewHolder target;

  @UiThread
  public AdvisoryListAdapter$ViewHolder_ViewBinding(AdvisoryListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivNottice = Utils.findRequiredViewAsType(source, R.id.iv_nottice, "field 'ivNottice'", ImageView.class);
    target.noticeTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'noticeTitle'", TextView.class);
    target.noticeContent = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'noticeContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdvisoryListAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivNottice = null;
    target.noticeTitle = null;
    target.noticeContent = null;
  }
}
