/*
 * Binds the five child views of a left-side chat row into the fields of
 * ChatMsgViewAdapter.ViewHolderLeft and clears them again. The constructor looks each view up by
 * id in the given source view and casts it to the stated type, and unbind releases the holder so
 * the same binding cannot be cleared twice.
 */
package com.belmedor.tmbus.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmedor.library.util.widget.MyGridView;
import com.belmedor.library.util.widget.MyListView;
import com.belmedor.tmbus.R;

public class ChatMsgViewAdapter$ViewHolderLeft_ViewBinding implements Unbinder {
  private ChatMsgViewAdapter.ViewHolderLeft target;

  @UiThread
  public ChatMsgViewAdapter$ViewHolderLeft_ViewBinding(ChatMsgViewAdapter.ViewHolderLeft target, View source) {
    this.target = target;

    // Each lookup requires the id to be present with this type; the quoted field name is the text
    // reported when that check fails, so a layout missing any of these ids stops construction.
    target.questionGridview = Utils.findRequiredViewAsType(source, R.id.question_gridview, "field 'questionGridview'", MyGridView.class);
    target.questionLayout = Utils.findRequiredViewAsType(source, R.id.question_layout, "field 'questionLayout'", LinearLayout.class);
    target.phoneListview = Utils.findRequiredViewAsType(source, R.id.phone_listview, "field 'phoneListview'", MyListView.class);
    target.phoneLayout = Utils.findRequiredViewAsType(source, R.id.phone_layout, "field 'phoneLayout'", LinearLayout.class);
    target.tvChatcontent = Utils.findRequiredViewAsType(source, R.id.tv_chatcontent, "field 'tvChatcontent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatMsgViewAdapter.ViewHolderLeft target = this.target;
    // A second call finds target already null and throws, because the reference is cleared before
    // the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.questionGridview = null;
    target.questionLayout = null;
    target.phoneListview = null;
    target.phoneLayout = null;
    target.tvChatcontent = null;
  }
}
