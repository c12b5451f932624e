/*
 * Connects the back and refresh views of SearchOneTypeActivity to its onViewClicked through
 * debounced click listeners, and undoes that on unbind; the two view fields are kept only so
 * unbind can detach those listeners.
 */
package com.belmedor.bus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmedor.bus.R;

public class SearchOneTypeActivity_ViewBinding implements Unbinder {
  private SearchOneTypeActivity target;

  private View view7f0c0029;

  private View view7f0c0152;

  @UiThread
  public SearchOneTypeActivity_ViewBinding(SearchOneTypeActivity target) {
    // Uses the window's decor view as the root in which both ids are looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchOneTypeActivity_ViewBinding(final SearchOneTypeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_view, "method 'onViewClicked'");
    view7f0c0029 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.refresh_btn, "method 'onViewClicked'");
    view7f0c0152 = view;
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
    // unbind works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0c0029.setOnClickListener(null);
    view7f0c0029 = null;
    view7f0c0152.setOnClickListener(null);
    view7f0c0152 = null;
  }
}
