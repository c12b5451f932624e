/*
 * Finds VerifiedSuccessActivity's five text views under the given root and stores them in the
 * activity's fields. No listeners are set, so the binding keeps no views of its own. unbind nulls
 * those five fields and throws if called a second time.
 */
package com.belmedor.tmbus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmedor.tmbus.R;

public class VerifiedSuccessActivity_ViewBinding implements Unbinder {
  private VerifiedSuccessActivity target;

  @UiThread
  public VerifiedSuccessActivity_ViewBinding(VerifiedSuccessActivity target) {
    // The decor view is the search root, so this constructor works only after the activity's
    // content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifiedSuccessActivity_ViewBinding(VerifiedSuccessActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserIdcard = Utils.findRequiredViewAsType(source, R.id.tv_user_idcard, "field 'tvUserIdcard'", TextView.class);
    target.tvUserSex = Utils.findRequiredViewAsType(source, R.id.tv_user_sex, "field 'tvUserSex'", TextView.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifiedSuccessActivity target = this.target;
    // target is null only after an earlier unbind, so this check stops the fields from being
    // cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.tvUserName = null;
    target.tvUserIdcard = null;
    target.tvUserSex = null;
    target.tvUserPhone = null;
  }
}
