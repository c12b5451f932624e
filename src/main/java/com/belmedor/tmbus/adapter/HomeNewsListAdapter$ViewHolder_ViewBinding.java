/*
 * Resolves the three views of a news row's ViewHolder by id at construction and nulls them in
 * unbind. unbind throws on a second call because the first call clears the stored target.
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

public class HomeNewsListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeNewsListAdapter.ViewHolder target;

  @UiThread
  public HomeNewsListAdapter$ViewHolder_ViewBinding(HomeNewsListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Required lookups: a layout lacking any of these ids makes binding fail at once with an error
    // naming the field.
    target.ivNottice = Utils.findRequiredViewAsType(source, R.id.iv_nottice, "field 'ivNottice'", ImageView.class);
    target.noticeTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'noticeTitle'", TextView.class);
    target.noticeContent = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'noticeContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeNewsListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target before nulling the fields is what lets the check above detect a repeated
    // unbind.
    this.target = null;

    target.ivNottice = null;
    target.noticeTitle = null;
    target.noticeContent = null;
  }
}
