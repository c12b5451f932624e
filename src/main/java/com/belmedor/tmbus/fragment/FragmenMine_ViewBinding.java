/*
 * Connects FragmenMine to its inflated layout. The constructor finds seven display views by id and
 * stores them in the fragment's fields, then sets click listeners on eleven ids, each forwarding
 * to onViewClicked. It keeps references to the clicked views so unbind can detach their listeners.
 * FragmenMine creates this object through ButterKnife.bind in onCreateView and releases it through
 * unbind in onDestroyView, so the two calls must alternate.
 */
package com.belmedor.tmbus.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmedor.library.util.widget.CircularImage;
import com.belmedor.tmbus.R;

public class FragmenMine_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which clears it first; that is how a second unbind is
   * detected.
   */
  private FragmenMine target;

  /**
   * Kept only so unbind can remove this view's listener; the display views get no such field
   * because no listener is set on them.
   */
  private View headUserLayoutView;
  private View tvMyWalletView;
  private View jifenLayoutView;
  private View youhuiLayoutView;
  private View tvMyOrderView;
  private View tvMessageView;
  private View tvShareAppView;
  private View tvKefuView;
  private View tvSettingView;
  private View tvAddCarView;
  private View carListLayoutView;

  /**
   * Sets views and listeners, so it must run on the main thread.
   */
  @UiThread
  public FragmenMine_ViewBinding(final FragmenMine target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view has a
    // different type; the quoted string names the field in that error.
    target.ivUserPhoto = Utils.findRequiredViewAsType(source, R.id.iv_user_photo, "field 'ivUserPhoto'", CircularImage.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvCarName = Utils.findRequiredViewAsType(source, R.id.tv_car_name, "field 'tvCarName'", TextView.class);
    target.tvCarNo = Utils.findRequiredViewAsType(source, R.id.tv_car_no, "field 'tvCarNo'", TextView.class);
    target.tvCarMileage = Utils.findRequiredViewAsType(source, R.id.tv_car_mileage, "field 'tvCarMileage'", TextView.class);
    target.tvCarMileageUnit = Utils.findRequiredViewAsType(source, R.id.tv_car_mileage_unit, "field 'tvCarMileageUnit'", TextView.class);
    target.ivEditPhone = Utils.findRequiredViewAsType(source, R.id.iv_edit_phone, "field 'ivEditPhone'", ImageView.class);
    // Each clickable view gets its own DebouncingOnClickListener, which drops rapid repeat clicks
    // and passes the clicked view on, so onViewClicked can branch on its id.
    view = Utils.findRequiredView(source, R.id.head_user_layout, "method 'onViewClicked'");
    headUserLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_wallet, "method 'onViewClicked'");
    tvMyWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jifen_layout, "method 'onViewClicked'");
    jifenLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.youhui_layout, "method 'onViewClicked'");
    youhuiLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_order, "method 'onViewClicked'");
    tvMyOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_message, "method 'onViewClicked'");
    tvMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_app, "method 'onViewClicked'");
    tvShareAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_kefu, "method 'onViewClicked'");
    tvKefuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting, "method 'onViewClicked'");
    tvSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_car, "method 'onViewClicked'");
    tvAddCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.car_list_layout, "method 'onViewClicked'");
    carListLayoutView = view;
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
    // A local copy is used because the field is nulled before the fragment's fields are cleared.
    FragmenMine target = this.target;
    // A second unbind fails here instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the fragment's view fields are null, so fragment code that runs after
    // onDestroyView must check getView() before using them.
    target.ivUserPhoto = null;
    target.tvPhone = null;
    target.tvCarName = null;
    target.tvCarNo = null;
    target.tvCarMileage = null;
    target.tvCarMileageUnit = null;
    target.ivEditPhone = null;

    // Removing each listener drops the view's reference back to the fragment through the anonymous
    // listener; the view reference is then released.
    headUserLayoutView.setOnClickListener(null);
    headUserLayoutView = null;
    tvMyWalletView.setOnClickListener(null);
    tvMyWalletView = null;
    jifenLayoutView.setOnClickListener(null);
    jifenLayoutView = null;
    youhuiLayoutView.setOnClickListener(null);
    youhuiLayoutView = null;
    tvMyOrderView.setOnClickListener(null);
    tvMyOrderView = null;
    tvMessageView.setOnClickListener(null);
    tvMessageView = null;
    tvShareAppView.setOnClickListener(null);
    tvShareAppView = null;
    tvKefuView.setOnClickListener(null);
    tvKefuView = null;
    tvSettingView.setOnClickListener(null);
    tvSettingView = null;
    tvAddCarView.setOnClickListener(null);
    tvAddCarView = null;
    carListLayoutView.setOnClickListener(null);
    carListLayoutView = null;
  }
}
