/*
 * Binds the nickname text, message text and round avatar of a right-side chat row into
 * ChatMsgViewAdapter.ViewHolderRight, and nulls those fields again on unbind.
 */
package com.belmedor.tmbus.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmedor.library.util.widget.CircularImage;
import com.belmedor.tmbus.R;

public class ChatMsgViewAdapter$ViewHolderRight_ViewBinding implements Unbinder {
  private ChatMsgViewAdapter.ViewHolderRight target;

  @UiThread
  public ChatMsgViewAdapter$ViewHolderRight_ViewBinding(ChatMsgViewAdapter.ViewHolderRight target, View source) {
    this.target = target;

    // All three ids must exist in the inflated row with these types, otherwise the lookup fails
    // and the holder is not built.
    target.tvUserNickName = Utils.findRequiredViewAsType(source, R.id.tv_user_nick_name, "field 'tvUserNickName'", TextView.class);
    target.tvChatcontent = Utils.findRequiredViewAsType(source, R.id.tv_chatcontent, "field 'tvChatcontent'", TextView.class);
    target.ivUserhead = Utils.findRequiredViewAsType(source, R.id.iv_userhead, "field 'ivUserhead'", CircularImage.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatMsgViewAdapter.ViewHolderRight target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeated unbind hits the null check above and throws instead
    // of touching the holder again.
    this.target = null;

    target.tvUserNickName = null;
    target.tvChatcontent = null;
    target.ivUserhead = null;
  }
}
