/*
 * Binds the card detail layout's views to CardDetailActivity fields and sends clicks to the
 * activity's onViewClicked. The constructor must run after the activity's content view is set, and
 * unbind reverses every step. The balance text and the recharge and order layouts are stored as
 * fields and also made clickable. The title text and the right button are only stored.
 */
package com.belmedor.tmbus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmedor.tmbus.R;

public class CardDetailActivity_ViewBinding implements Unbinder {
  private CardDetailActivity target;

  private View tvMyBalanceView;
  private View rechargeLayoutView;
  private View orderLayoutView;

  @UiThread
  public CardDetailActivity_ViewBinding(CardDetailActivity target) {
    // With no root view given, lookups start at the window's decor view, so the whole activity
    // layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardDetailActivity_ViewBinding(final CardDetailActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    // If the id is missing from the layout, findRequiredView throws an exception that quotes this
    // description; the field is never left null.
    view = Utils.findRequiredView(source, R.id.tv_my_balance, "field 'tvMyBalance' and method 'onViewClicked'");
    target.tvMyBalance = Utils.castView(view, R.id.tv_my_balance, "field 'tvMyBalance'", TextView.class);
    // The raw view is kept here so unbind can still detach its listener after the target field has
    // been cleared.
    tvMyBalanceView = view;
    // The debouncing listener suppresses rapid repeated clicks. All three clickable views share
    // onViewClicked, so that method must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recharge_layout, "field 'rechargeLayout' and method 'onViewClicked'");
    target.rechargeLayout = Utils.castView(view, R.id.recharge_layout, "field 'rechargeLayout'", LinearLayout.class);
    rechargeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_layout, "field 'orderLayout' and method 'onViewClicked'");
    target.orderLayout = Utils.castView(view, R.id.order_layout, "field 'orderLayout'", LinearLayout.class);
    orderLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rightBtn = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'rightBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardDetailActivity target = this.target;
    // The first unbind nulls target, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.tvMyBalance = null;
    target.rechargeLayout = null;
    target.orderLayout = null;
    target.rightBtn = null;

    // Each listener holds a reference to the activity, so removing the listeners lets the views
    // and the activity be released independently.
    tvMyBalanceView.setOnClickListener(null);
    tvMyBalanceView = null;
    rechargeLayoutView.setOnClickListener(null);
    rechargeLayoutView = null;
    orderLayoutView.setOnClickListener(null);
    orderLayoutView = null;
  }
}
