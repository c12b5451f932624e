/*
 * Finds the activity's title, list and message-input views under a root view and stores them in
 * the activity's fields, then sends clicks on the input and on btn_send to the same onViewClicked.
 * unbind clears those fields and detaches both listeners, and only one unbind is allowed per
 * binding.
 */
package com.belmedor.tmbus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmedor.tmbus.R;

/**
 * Binds IntelligentCustomerServiceActivity's views; btn_send and the input field (id 2131296564,
 * pinned in public.xml) click through to onViewClicked.
 */
public class IntelligentCustomerServiceActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null value marks the binding as already cleared.
   */
  private IntelligentCustomerServiceActivity target;

  /**
   * Both clickable views are kept so that unbind can remove their listeners.
   */
  private View viewBtnSend;

  private View view2131296564;

  @UiThread
  public IntelligentCustomerServiceActivity_ViewBinding(IntelligentCustomerServiceActivity target) {
    // The window's decor view is the search root, so this constructor works only after the
    // activity has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntelligentCustomerServiceActivity_ViewBinding(final IntelligentCustomerServiceActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    // Looked up as a plain View first because it serves both as the etSendmessage field and as a
    // click source; findRequiredView throws if the id is missing, and the description string names
    // both uses in that error.
    view = Utils.findRequiredView(source, 2131296564, "field 'etSendmessage' and method 'onViewClicked'");
    target.etSendmessage = Utils.castView(view, 2131296564, "field 'etSendmessage'", EditText.class);
    view2131296564 = view;
    // The debouncing listener drops a second click that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'onViewClicked'");
    viewBtnSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IntelligentCustomerServiceActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.listview = null;
    target.etSendmessage = null;

    view2131296564.setOnClickListener(null);
    view2131296564 = null;
    viewBtnSend.setOnClickListener(null);
    viewBtnSend = null;
  }
}
