/*
 * Looks up the title, content and time TextViews of a message row's ViewHolder on construction and
 * releases them in unbind, which may be called only once per instance.
 */
package com.belmedor.tmbus.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmedor.tmbus.R;

public class MessageListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MessageListAdapter.ViewHolder target;

  @UiThread
  public MessageListAdapter$ViewHolder_ViewBinding(MessageListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // If any of these three ids is missing from the inflated layout, construction fails with an
    // error naming the field.
    target.tvMessageTitle = Utils.findRequiredViewAsType(source, R.id.tv_message_title, "field 'tvMessageTitle'", TextView.class);
    target.tvMessagecontent = Utils.findRequiredViewAsType(source, R.id.tv_message_content, "field 'tvMessagecontent'", TextView.class);
    target.tvMessageTime = Utils.findRequiredViewAsType(source, R.id.tv_message_time, "field 'tvMessageTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields means a repeat unbind throws instead of silently doing
    // nothing.
    this.target = null;

    target.tvMessageTitle = null;
    target.tvMessagecontent = null;
    target.tvMessageTime = null;
  }
}
