/*
 * Binds OpenAndCloseServiceActivity's eight view fields by resource id and routes clicks on four
 * of them to onViewClicked. The constructor looks up every view under the given root, stores it in
 * the target's field, and keeps the four clickable views in its own fields. unbind clears the
 * target's fields and those listeners, and can run only once.
 */
package com.belmedor.boardingcode.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmedor.boardingcode.R;

public class OpenAndCloseServiceActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a second unbind finds it null and throws.
   */
  private OpenAndCloseServiceActivity target;

  /**
   * These references let unbind remove the click listeners after the target's fields have already
   * been set to null.
   */
  private View rightBtnView;
  private View btnOpenServiceView;
  private View btnCloseServiceView;
  private View btnStartUseView;

  @UiThread
  public OpenAndCloseServiceActivity_ViewBinding(OpenAndCloseServiceActivity target) {
    // With no root given, the lookup starts from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenAndCloseServiceActivity_ViewBinding(final OpenAndCloseServiceActivity target,
      View source) {
    this.target = target;

    View view;
    // The quoted description is used in the error thrown when the id is missing from the layout or
    // the view has the wrong type.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_btn, "field 'rightBtn' and method 'onViewClicked'");
    target.rightBtn = Utils.castView(view, R.id.right_btn, "field 'rightBtn'", TextView.class);
    rightBtnView = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives before the previous one
    // has been handled, so double taps do not send requests twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivTitleBg = Utils.findRequiredViewAsType(source, R.id.iv_title_bg, "field 'ivTitleBg'", ImageView.class);
    target.detailsInfoView = Utils.findRequiredViewAsType(source, R.id.details_info_view, "field 'detailsInfoView'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_open_service, "field 'btnOpenService' and method 'onViewClicked'");
    target.btnOpenService = Utils.castView(view, R.id.btn_open_service, "field 'btnOpenService'", TextView.class);
    btnOpenServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close_service, "field 'btnCloseService' and method 'onViewClicked'");
    target.btnCloseService = Utils.castView(view, R.id.btn_close_service, "field 'btnCloseService'", TextView.class);
    btnCloseServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_start_use, "field 'btnStartUse' and method 'onViewClicked'");
    target.btnStartUse = Utils.castView(view, R.id.btn_start_use, "field 'btnStartUse'", TextView.class);
    btnStartUseView = view;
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
    OpenAndCloseServiceActivity target = this.target;
    // Clearing target first makes any later call fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.rightBtn = null;
    target.ivTitleBg = null;
    target.detailsInfoView = null;
    target.tvMoney = null;
    target.btnOpenService = null;
    target.btnCloseService = null;
    target.btnStartUse = null;

    // Removing the listeners keeps the views from calling back into an unbound activity.
    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
    btnOpenServiceView.setOnClickListener(null);
    btnOpenServiceView = null;
    btnCloseServiceView.setOnClickListener(null);
    btnCloseServiceView = null;
    btnStartUseView.setOnClickListener(null);
    btnStartUseView = null;
  }
}
