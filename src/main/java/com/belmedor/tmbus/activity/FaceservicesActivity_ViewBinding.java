/*
 * Binds the face-services screen's views into its activity and routes taps on the start button and
 * the change-photo text to its onViewClicked method. Views are looked up by id, either under the
 * window's decor view or under a given root. unbind clears the activity's fields and removes both
 * listeners, and can run only once.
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

public class FaceservicesActivity_ViewBinding implements Unbinder {
  private FaceservicesActivity target;

  private View startBtnView;

  private View changePhotoView;

  @UiThread
  public FaceservicesActivity_ViewBinding(FaceservicesActivity target) {
    // Searching the decor view covers the activity's whole content hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaceservicesActivity_ViewBinding(final FaceservicesActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.tvServicesType = Utils.findRequiredViewAsType(source, R.id.tv_services_type, "field 'tvServicesType'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.start_serivices_btn, "field 'startSerivicesBtn' and method 'onViewClicked'");
    target.startSerivicesBtn = Utils.castView(view, R.id.start_serivices_btn, "field 'startSerivicesBtn'", TextView.class);
    // The root view is kept so unbind can remove the listener later, after the activity field has
    // been cleared.
    startBtnView = view;
    // The debouncing listener drops a click that arrives right after one has been handled, so a
    // double tap makes one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_photo, "field 'tvChangePhoto' and method 'onViewClicked'");
    target.tvChangePhoto = Utils.castView(view, R.id.tv_change_photo, "field 'tvChangePhoto'", TextView.class);
    changePhotoView = view;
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
    FaceservicesActivity target = this.target;
    // A second unbind call fails at once, because the target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.tvServicesType = null;
    target.startSerivicesBtn = null;
    target.tvChangePhoto = null;

    // Removing the listeners stops the anonymous classes from holding the activity after
    // unbinding.
    startBtnView.setOnClickListener(null);
    startBtnView = null;
    changePhotoView.setOnClickListener(null);
    changePhotoView = null;
  }
}
