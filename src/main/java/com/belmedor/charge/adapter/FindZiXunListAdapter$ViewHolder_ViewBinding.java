/*
 * Finds the image view and two text views of a news row and stores them in a
 * FindZiXunListAdapter.ViewHolder. unbind nulls them and throws if called again.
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

public class FindZiXunListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets this to null to detect repeated calls.
   */
  private FindZiXunListAdapter.ViewHolder target;

  @UiThread
  public FindZiXunListAdapter$ViewHolder_ViewBinding(FindZiXunListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivNottice = Utils.findRequiredViewAsType(source, R.id.iv_nottice, "field 'ivNottice'", ImageView.class);
    target.noticeTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'noticeTitle'", TextView.class);
    // noticeContent is bound to tv_time, not to a content id. The adapter fills it with the short
    // description.
    target.noticeContent = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'noticeContent'", TextView.class);
  }

  /**
   * Only the first call succeeds. After it, the holder's three fields are null.
   */
  @Override
  @CallSuper
  public void unbind() {
    FindZiXunListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivNottice = null;
    target.noticeTitle = null;
    target.noticeContent = null;
  }
}
