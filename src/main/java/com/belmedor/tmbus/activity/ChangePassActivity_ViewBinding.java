/*
 * Connects ChangePassActivity fields to its layout views and routes clicks on the get-code text
 * and the confirm button to onViewClicked. It must be created after the content view exists, and
 * unbind reverses it exactly once. The confirm button gets a click listener but no field. The
 * other views are plain field assignments.
 */
package com.belmedor.tmbus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmedor.tmbus.R;

public class ChangePassActivity_ViewBinding implements Unbinder {
  private ChangePassActivity target;

  private View tvGetCodeView;
  private View loginBtnView;

  @UiThread
  public ChangePassActivity_ViewBinding(ChangePassActivity target) {
    // Uses the activity window's decor view as the search root when no view is passed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePassActivity_ViewBinding(final ChangePassActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.userPhone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'userPhone'", TextView.class);
    target.edCode = Utils.findRequiredViewAsType(source, R.id.ed_code, "field 'edCode'", EditText.class);
    // A missing id makes findRequiredView throw an exception quoting this description, so a layout
    // mismatch fails during binding.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    tvGetCodeView = view;
    // The debouncing listener suppresses rapid repeated taps. Both clickable views call the same
    // onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edNewPassword = Utils.findRequiredViewAsType(source, R.id.ed_new_password, "field 'edNewPassword'", EditText.class);
    target.cbNewPassSee = Utils.findRequiredViewAsType(source, R.id.cb_new_pass_see, "field 'cbNewPassSee'", CheckBox.class);
    target.edSurePassword = Utils.findRequiredViewAsType(source, R.id.ed_sure_password, "field 'edSurePassword'", EditText.class);
    target.cbSurePassSee = Utils.findRequiredViewAsType(source, R.id.cb_sure_pass_see, "field 'cbSurePassSee'", CheckBox.class);
    // This view is bound only for its click, so no target field is assigned. loginBtnView is kept
    // so unbind can still remove its listener.
    view = Utils.findRequiredView(source, R.id.login_btn, "method 'onViewClicked'");
    loginBtnView = view;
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
    ChangePassActivity target = this.target;
    // target is nulled on the first call, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.userPhone = null;
    target.edCode = null;
    target.tvGetCode = null;
    target.edNewPassword = null;
    target.cbNewPassSee = null;
    target.edSurePassword = null;
    target.cbSurePassSee = null;

    // Removing the listeners drops their reference to the activity, so views and activity no
    // longer keep each other alive.
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
  }
}
