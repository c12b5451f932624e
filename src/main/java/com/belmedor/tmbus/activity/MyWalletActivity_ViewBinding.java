/*
 * Connects a MyWalletActivity to its layout: finds nine views by id, stores them in the activity's
 * fields, and routes taps on the balance, deposit, more-coupons and title-bar right button to
 * onViewClicked. The four clickable views are also kept in this object's own fields, so unbind can
 * detach their listeners after clearing the activity's fields. It is built either with a root view
 * or with just the activity, whose window decor view is then searched, and unbind may be called
 * once.
 */
package com.belmedor.tmbus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmedor.tmbus.R;

public class MyWalletActivity_ViewBinding implements Unbinder {
  private MyWalletActivity target;

  /**
   * Kept only so unbind can remove the click listener that the constructor sets on this view.
   */
  private View tvMyBalanceView;
  private View tvMyMarginView;
  private View tvMoreCouponenableView;
  private View rightBtnView;

  @UiThread
  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
    this.target = target;

    // Reused by the four clickable lookups, each of which finds the view, casts it, stores it and
    // then sets its listener.
    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    // Throws with this description if no view has the id; castView throws the same way when the
    // view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_my_balance, "field 'tvMyBalance' and method 'onViewClicked'");
    target.tvMyBalance = Utils.castView(view, R.id.tv_my_balance, "field 'tvMyBalance'", TextView.class);
    tvMyBalanceView = view;
    // DebouncingOnClickListener filters out rapid repeat taps, so a double tap opens one screen
    // rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_margin, "field 'tvMyMargin' and method 'onViewClicked'");
    target.tvMyMargin = Utils.castView(view, R.id.tv_my_margin, "field 'tvMyMargin'", TextView.class);
    tvMyMarginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.marginLayout = Utils.findRequiredViewAsType(source, R.id.margin_layout, "field 'marginLayout'", LinearLayout.class);
    // viewMargin is stored as a plain View, so no cast is needed.
    target.viewMargin = Utils.findRequiredView(source, R.id.view_margin, "field 'viewMargin'");
    view = Utils.findRequiredView(source, R.id.tv_more_couponenable, "field 'tvMoreCouponenable' and method 'onViewClicked'");
    target.tvMoreCouponenable = Utils.castView(view, R.id.tv_more_couponenable, "field 'tvMoreCouponenable'", TextView.class);
    tvMoreCouponenableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNoCouponenable = Utils.findRequiredViewAsType(source, R.id.tv_no_couponenable, "field 'tvNoCouponenable'", TextView.class);
    target.lvCouponenable = Utils.findRequiredViewAsType(source, R.id.lv_couponenable, "field 'lvCouponenable'", ListView.class);
    view = Utils.findRequiredView(source, R.id.right_btn, "field 'rightBtn' and method 'onViewClicked'");
    target.rightBtn = Utils.castView(view, R.id.right_btn, "field 'rightBtn'", TextView.class);
    rightBtnView = view;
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
    MyWalletActivity target = this.target;
    // Calling unbind a second time throws instead of touching an activity already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.tvMyBalance = null;
    target.tvMyMargin = null;
    target.marginLayout = null;
    target.viewMargin = null;
    target.tvMoreCouponenable = null;
    target.tvNoCouponenable = null;
    target.lvCouponenable = null;
    target.rightBtn = null;

    // The listeners are removed so these views stop referring to this binding and, through it, to
    // the activity.
    tvMyBalanceView.setOnClickListener(null);
    tvMyBalanceView = null;
    tvMyMarginView.setOnClickListener(null);
    tvMyMarginView = null;
    tvMoreCouponenableView.setOnClickListener(null);
    tvMoreCouponenableView = null;
    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
  }
}
