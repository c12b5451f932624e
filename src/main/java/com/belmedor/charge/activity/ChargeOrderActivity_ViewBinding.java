/*
 * Binds the order activity's title and right button to its fields and forwards debounced clicks on
 * the button to onViewClicked. unbind() clears the fields and detaches the listener, and it may
 * run only once.
 */
package com.belmedor.charge.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmedor.chargenew.R;

public class ChargeOrderActivity_ViewBinding implements Unbinder {
  private ChargeOrderActivity target;

  /**
   * Kept separately so unbind() can still remove the click listener after it has cleared the
   * target's rightBtn field.
   */
  private View rightBtnView;

  @UiThread
  public ChargeOrderActivity_ViewBinding(ChargeOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChargeOrderActivity_ViewBinding(final ChargeOrderActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    View view;
    // The button is first fetched as a plain View so that the same reference can carry the
    // listener and also be cast for the field.
    view = Utils.findRequiredView(source, R.id.right_btn, "field 'rightBtn' and method 'onViewClicked'");
    target.rightBtn = Utils.castView(view, R.id.right_btn, "field 'rightBtn'", TextView.class);
    rightBtnView = view;
    // The debouncing listener filters rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargeOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.rightBtn = null;

    // Removing the listener drops the anonymous class's hold on the activity.
    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
  }
}
