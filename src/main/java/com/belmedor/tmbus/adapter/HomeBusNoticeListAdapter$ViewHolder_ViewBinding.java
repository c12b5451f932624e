/*
 * Binds the three views of a notice row's ViewHolder by id when constructed and clears them in
 * unbind. Each instance serves one holder, and unbind can run only once, because a second call
 * finds the stored target already null and throws.
 */
package com.belmedor.tmbus.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmedor.tmbus.R;

public class HomeBusNoticeListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeBusNoticeListAdapter.ViewHolder target;

  @UiThread
  public HomeBusNoticeListAdapter$ViewHolder_ViewBinding(HomeBusNoticeListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required and type-checked, so a layout missing one of these ids fails here,
    // with the quoted field name in the error, before any text is set.
    target.ivNottice = Utils.findRequiredViewAsType(source, R.id.iv_nottice, "field 'ivNottice'", ImageView.class);
    target.noticeTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'noticeTitle'", TextView.class);
    target.noticeContent = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'noticeContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeBusNoticeListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first is what lets the guard above reject a repeated unbind.
    this.target = null;

    target.ivNottice = null;
    target.noticeTitle = null;
    target.noticeContent = null;
  }
}
