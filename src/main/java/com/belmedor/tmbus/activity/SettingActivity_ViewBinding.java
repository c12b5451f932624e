/*
 * Connects a SettingActivity to its layout. The constructor finds the title and logout views by id
 * and stores them in the activity's fields. It attaches debounced click listeners to three views,
 * and all three forward to the activity's single onViewClicked, which has to tell them apart by
 * view id. The three clicked views are kept in fields so that unbind can detach their listeners.
 * unbind must run after the constructor and only once; a second call throws because target is
 * already null.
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

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View view2131296413;

  private View view2131296579;

  private View view2131296583;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // The window's decor view is the search root, so the required lookups only succeed once the
    // activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    // This view is both stored as outLoginBtn and given a click listener, so it is fetched untyped
    // first and cast afterwards.
    view = Utils.findRequiredView(source, R.id.out_login_btn, "field 'outLoginBtn' and method 'onViewClicked'");
    target.outLoginBtn = Utils.castView(view, R.id.out_login_btn, "field 'outLoginBtn'", TextView.class);
    view2131296413 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feed_back, "method 'onViewClicked'");
    view2131296579 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about_us, "method 'onViewClicked'");
    view2131296583 = view;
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
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.outLoginBtn = null;

    view2131296413.setOnClickListener(null);
    view2131296413 = null;
    view2131296579.setOnClickListener(null);
    view2131296579 = null;
    view2131296583.setOnClickListener(null);
    view2131296583 = null;
  }
}
