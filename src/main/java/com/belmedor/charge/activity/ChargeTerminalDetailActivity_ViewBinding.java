/*
 * Connects ChargeTerminalDetailActivity's view fields and click handling to a view hierarchy, and
 * later removes that connection. The constructor finds twenty-one required views by resource id
 * and assigns them to the activity's fields. Five of those lookups also get a debouncing click
 * listener, and every listener forwards to the activity's onViewClicked. The five clickable views
 * are also held in this object's own fields, so that unbind can detach their listeners after
 * clearing the activity's references. Unbind may run only once.
 */
package com.belmedor.charge.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmedor.chargenew.R;
import com.belmedor.pulltorefresh.library.PullToRefreshScrollView;

public class ChargeTerminalDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. Unbind sets this to null, and its null state is what makes a second
   * unbind throw.
   */
  private ChargeTerminalDetailActivity target;

  /**
   * These five views exist here only so unbind can remove their listeners. Four of them also
   * appear as activity fields, but tv_money_detail does not.
   */
  private View ivFavoriteView;

  private View tvUserCarView;

  private View loginBtnView;

  private View tvYuyueView;

  private View tvMoneyDetailView;

  /**
   * Uses the window's decor view as the search root, so setContentView must have happened first,
   * or the lookups throw.
   */
  @UiThread
  public ChargeTerminalDetailActivity_ViewBinding(ChargeTerminalDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChargeTerminalDetailActivity_ViewBinding(final ChargeTerminalDetailActivity target,
      View source) {
    // The target is assigned before any lookup. If a later lookup throws, this binding object
    // never reaches the caller, so unbind cannot be called on a half-built binding.
    this.target = target;

    View view;
    // Each call throws when the id is missing from the hierarchy or the view has the wrong class.
    // The quoted string only labels the member in that error.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.titleMainLayout = Utils.findRequiredViewAsType(source, R.id.title_main_layout, "field 'titleMainLayout'", LinearLayout.class);
    target.ivStatues = Utils.findRequiredViewAsType(source, R.id.iv_statues, "field 'ivStatues'", ImageView.class);
    // The view is fetched once and then used twice: castView stores it typed in ivFavorite, and
    // the same view gets the listener below.
    view = Utils.findRequiredView(source, R.id.iv_favorite, "field 'ivFavorite' and method 'onViewClicked'");
    target.ivFavorite = Utils.castView(view, R.id.iv_favorite, "field 'ivFavorite'", ImageView.class);
    ivFavoriteView = view;
    // The debouncing base drops a click that comes before the re-enable it posts to the main
    // thread has run. This keeps a quick double tap from reaching onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvBranchName = Utils.findRequiredViewAsType(source, R.id.tv_branch_name, "field 'tvBranchName'", TextView.class);
    target.ivChargeType = Utils.findRequiredViewAsType(source, R.id.iv_charge_type, "field 'ivChargeType'", ImageView.class);
    target.tvBranchNo = Utils.findRequiredViewAsType(source, R.id.tv_branch_no, "field 'tvBranchNo'", TextView.class);
    target.tvChargeType = Utils.findRequiredViewAsType(source, R.id.tv_charge_type, "field 'tvChargeType'", TextView.class);
    target.tvPower = Utils.findRequiredViewAsType(source, R.id.tv_power, "field 'tvPower'", TextView.class);
    target.tvLower = Utils.findRequiredViewAsType(source, R.id.tv_lower, "field 'tvLower'", TextView.class);
    target.tvAssistLower = Utils.findRequiredViewAsType(source, R.id.tv_assist_lower, "field 'tvAssistLower'", TextView.class);
    target.tvNowTime = Utils.findRequiredViewAsType(source, R.id.tv_now_time, "field 'tvNowTime'", TextView.class);
    target.tvNowMoney = Utils.findRequiredViewAsType(source, R.id.tv_now_money, "field 'tvNowMoney'", TextView.class);
    target.tvNextTimeMoney = Utils.findRequiredViewAsType(source, R.id.tv_next_time_money, "field 'tvNextTimeMoney'", TextView.class);
    target.tvAccountMoney = Utils.findRequiredViewAsType(source, R.id.tv_account_money, "field 'tvAccountMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_user_car, "field 'tvUserCar' and method 'onViewClicked'");
    target.tvUserCar = Utils.castView(view, R.id.tv_user_car, "field 'tvUserCar'", TextView.class);
    tvUserCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.tvChargeStartType = Utils.findRequiredViewAsType(source, R.id.tv_charge_start_type, "field 'tvChargeStartType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onViewClicked'");
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", TextView.class);
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yuyue, "field 'tvYuyue' and method 'onViewClicked'");
    target.tvYuyue = Utils.castView(view, R.id.tv_yuyue, "field 'tvYuyue'", TextView.class);
    tvYuyueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // This view has a field but no listener.
    target.pullScrollview = Utils.findRequiredViewAsType(source, R.id.pull_scrollview, "field 'pullScrollview'", PullToRefreshScrollView.class);
    // tv_money_detail gets a listener but no activity field. The description therefore names only
    // the method in any lookup error.
    view = Utils.findRequiredView(source, R.id.tv_money_detail, "method 'onViewClicked'");
    tvMoneyDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local first, because the field is nulled before the activity's
    // references are cleared through it.
    ChargeTerminalDetailActivity target = this.target;
    // A repeated unbind fails loudly rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each bound field lets the views be collected even while the activity instance stays
    // alive.
    target.titleView = null;
    target.titleMainLayout = null;
    target.ivStatues = null;
    target.ivFavorite = null;
    target.tvBranchName = null;
    target.ivChargeType = null;
    target.tvBranchNo = null;
    target.tvChargeType = null;
    target.tvPower = null;
    target.tvLower = null;
    target.tvAssistLower = null;
    target.tvNowTime = null;
    target.tvNowMoney = null;
    target.tvNextTimeMoney = null;
    target.tvAccountMoney = null;
    target.tvUserCar = null;
    target.tvInfo = null;
    target.tvChargeStartType = null;
    target.loginBtn = null;
    target.tvYuyue = null;
    target.pullScrollview = null;

    // Listeners are removed from all five clickable views, so no anonymous handler keeps the
    // activity reachable through a view. The local reference is then dropped as well.
    ivFavoriteView.setOnClickListener(null);
    ivFavoriteView = null;
    tvUserCarView.setOnClickListener(null);
    tvUserCarView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    tvYuyueView.setOnClickListener(null);
    tvYuyueView = null;
    tvMoneyDetailView.setOnClickListener(null);
    tvMoneyDetailView = null;
  }
}
