/*
 * Connects AuthorizationActivity's six text views to its fields and sends clicks on tv_again and
 * tv_out to its onViewClicked method; unbind clears both the fields and the listeners, and may run
 * once. The two clickable views are also held here so their listeners can still be removed after
 * the activity's fields are nulled.
 */
package com.belmedor.tmbus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmedor.tmbus.R;

public class AuthorizationActivity_ViewBinding implements Unbinder {
  private AuthorizationActivity target;

  private View view2131297116;

  private View view2131297121;

  @UiThread
  public AuthorizationActivity_ViewBinding(AuthorizationActivity target) {
    // The window's decor view is the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthorizationActivity_ViewBinding(final AuthorizationActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent1 = Utils.findRequiredViewAsType(source, R.id.tv_content1, "field 'tvContent1'", TextView.class);
    target.tvContent2 = Utils.findRequiredViewAsType(source, R.id.tv_content2, "field 'tvContent2'", TextView.class);
    target.tvContent3 = Utils.findRequiredViewAsType(source, R.id.tv_content3, "field 'tvContent3'", TextView.class);
    // Both buttons share onViewClicked, which tells them apart by view id. A missing view or a
    // view of the wrong type throws at this point.
    view = Utils.findRequiredView(source, R.id.tv_again, "field 'tvAgain' and method 'onViewClicked'");
    target.tvAgain = Utils.castView(view, R.id.tv_again, "field 'tvAgain'", TextView.class);
    view2131297116 = view;
    // The debouncing listener drops a second click that arrives before the first click's re-enable
    // has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_out, "field 'tvOut' and method 'onViewClicked'");
    target.tvOut = Utils.castView(view, R.id.tv_out, "field 'tvOut'", TextView.class);
    view2131297121 = view;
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
    AuthorizationActivity target = this.target;
    // A second unbind call fails here instead of touching views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent1 = null;
    target.tvContent2 = null;
    target.tvContent3 = null;
    target.tvAgain = null;
    target.tvOut = null;

    // Detaches the listeners through the views held here, since the activity's fields were just
    // cleared.
    view2131297116.setOnClickListener(null);
    view2131297116 = null;
    view2131297121.setOnClickListener(null);
    view2131297121 = null;
  }
}
