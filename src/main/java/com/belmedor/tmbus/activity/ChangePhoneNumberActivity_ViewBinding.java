/*
 * Connects a ChangePhoneNumberActivity to its layout. The constructor looks up each required view
 * by id, stores it in the activity's fields, and sends taps on the verification-code view and on
 * the save button to the activity's single onViewClicked, which must tell them apart by view id.
 * unbind reverses all of this and may run only once.
 */
package com.belmedor.tmbus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmedor.tmbus.R;

public class ChangePhoneNumberActivity_ViewBinding implements Unbinder {
  private ChangePhoneNumberActivity target;

  private View verificationCodeViewRef;

  private View saveBtnRef;

  @UiThread
  public ChangePhoneNumberActivity_ViewBinding(ChangePhoneNumberActivity target) {
    // Uses the window's decor view as the search root, so a view anywhere in the activity's
    // content hierarchy can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePhoneNumberActivity_ViewBinding(final ChangePhoneNumberActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.tvOldPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_old_phone_num, "field 'tvOldPhoneNum'", TextView.class);
    target.edNewPhoneNum = Utils.findRequiredViewAsType(source, R.id.ed_new_phone_num, "field 'edNewPhoneNum'", EditText.class);
    target.edPhoneCode = Utils.findRequiredViewAsType(source, R.id.ed_phone_code, "field 'edPhoneCode'", EditText.class);
    // The verification-code view is both a field and a click source, so it is found once as a
    // plain View and then cast. The description string names what was wanted in the exception
    // raised if the id is absent.
    view = Utils.findRequiredView(source, R.id.verification_code_view, "field 'verificationCodeView' and method 'onViewClicked'");
    target.verificationCodeView = Utils.castView(view, R.id.verification_code_view, "field 'verificationCodeView'", TextView.class);
    verificationCodeViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The save button has no field on the activity, so this reference is the only way unbind can
    // later detach its listener.
    view = Utils.findRequiredView(source, R.id.save_btn, "method 'onViewClicked'");
    saveBtnRef = view;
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
    ChangePhoneNumberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.tvOldPhoneNum = null;
    target.edNewPhoneNum = null;
    target.edPhoneCode = null;
    target.verificationCodeView = null;

    verificationCodeViewRef.setOnClickListener(null);
    verificationCodeViewRef = null;
    saveBtnRef.setOnClickListener(null);
    saveBtnRef = null;
  }
}
