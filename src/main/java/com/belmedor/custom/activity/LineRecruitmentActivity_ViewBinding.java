/*
 * Connects LineRecruitmentActivity's fields to its layout and routes debounced clicks on the back
 * view to onViewClicked; unbind nulls the fields, detaches that listener and, because it clears
 * target first, throws IllegalStateException if run twice.
 */
package com.belmedor.custom.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.belmedor.custom.R;

public class LineRecruitmentActivity_ViewBinding implements Unbinder {
  private LineRecruitmentActivity target;

  private View viewBackView;

  @UiThread
  public LineRecruitmentActivity_ViewBinding(LineRecruitmentActivity target) {
    // The decor view is the lookup root, so the content view must be set before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LineRecruitmentActivity_ViewBinding(final LineRecruitmentActivity target, View source) {
    this.target = target;

    View view;
    // back_view is both a field and a click target, so it is found once, kept for unbind, then
    // cast into the field.
    view = Utils.findRequiredView(source, R.id.back_view, "field 'back_view' and method 'onViewClicked'");
    target.back_view = Utils.castView(view, R.id.back_view, "field 'back_view'", ImageView.class);
    viewBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These lookups throw if a view is missing or of the wrong type.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.tl_3 = Utils.findRequiredViewAsType(source, R.id.tl_3, "field 'tl_3'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.car_viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LineRecruitmentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_view = null;
    target.titleView = null;
    target.tl_3 = null;
    target.viewPager = null;

    viewBackView.setOnClickListener(null);
    viewBackView = null;
  }
}
