/*
 * Connects the views of RegisteredActivity's layout to its fields and sends taps on the code and
 * sign-up buttons to onViewClicked. The code button is both stored in a field and given a
 * listener, while the sign-up button only gets a listener. unbind nulls every field, detaches both
 * listeners and may run only once.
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

public class RegisteredActivity_ViewBinding implements Unbinder {
  /**
   * A null value here marks the bindings as cleared, and unbind uses that to throw on a second
   * call.
   */
  private RegisteredActivity target;

  private View tvGetCodeView;

  private View loginBtnView;

  @UiThread
  public RegisteredActivity_ViewBinding(RegisteredActivity target) {
    // Searches under the window's decor view, so setContentView must run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisteredActivity_ViewBinding(final RegisteredActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", EditText.class);
    target.edCode = Utils.findRequiredViewAsType(source, R.id.ed_code, "field 'edCode'", EditText.class);
    // A single lookup serves both the field and the click binding; castView throws
    // IllegalStateException if the view under this id is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    tvGetCodeView = view;
    // The debouncing listener ignores repeat taps until it re-enables itself on the main thread,
    // so a double tap cannot send two code requests.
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
    target.registerServiceAgreement = Utils.findRequiredViewAsType(source, R.id.register_service_agreement, "field 'registerServiceAgreement'", TextView.class);
    target.ckbOk = Utils.findRequiredViewAsType(source, R.id.ckb_ok, "field 'ckbOk'", CheckBox.class);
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
    RegisteredActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.userName = null;
    target.edCode = null;
    target.tvGetCode = null;
    target.edNewPassword = null;
    target.cbNewPassSee = null;
    target.edSurePassword = null;
    target.cbSurePassSee = null;
    target.registerServiceAgreement = null;
    target.ckbOk = null;

    // Detaching the listeners drops the views' references to the activity held by the anonymous
    // listeners.
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
  }
}
