/*
 * Finds the wash service screen's views (title, info web view, address, images, video view and two
 * layouts) under a root view and stores them in the activity's fields. Clicks on iv_go_these and
 * iv_start_play both go to the activity's onViewClicked. unbind nulls the fields, detaches both
 * listeners and may run only once.
 */
package com.belmedor.tmbus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmedor.base.widget.MyVideoView;
import com.belmedor.tmbus.R;

/**
 * Binds WashCarServiceActivity's views; iv_go_these and iv_start_play click through to
 * onViewClicked.
 */
public class WashCarServiceActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is how a repeated unbind is detected.
   */
  private WashCarServiceActivity target;

  /**
   * Kept only so unbind can detach this listener.
   */
  private View viewIvGoThese;

  /**
   * Kept only so unbind can detach this listener.
   */
  private View viewIvStartPlay;

  @UiThread
  public WashCarServiceActivity_ViewBinding(WashCarServiceActivity target) {
    // Uses the decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WashCarServiceActivity_ViewBinding(final WashCarServiceActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    // tv_info is bound as a WebView, so the layout must declare that id on a WebView or the cast
    // check fails.
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", WebView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.imageWash = Utils.findRequiredViewAsType(source, R.id.image_wash, "field 'imageWash'", ImageView.class);
    target.videoImage = Utils.findRequiredViewAsType(source, R.id.video_image, "field 'videoImage'", ImageView.class);
    // The view is bound by its type, so the layout element must be a MyVideoView or a subclass of
    // it.
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.mVideoView, "field 'mVideoView'", MyVideoView.class);
    target.imageLayout = Utils.findRequiredViewAsType(source, R.id.image_layout, "field 'imageLayout'", FrameLayout.class);
    target.dataLayout = Utils.findRequiredViewAsType(source, R.id.data_layout, "field 'dataLayout'", LinearLayout.class);
    // These two views get no field; they are only click sources, hence findRequiredView without a
    // cast.
    view = Utils.findRequiredView(source, R.id.iv_go_these, "method 'onViewClicked'");
    viewIvGoThese = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_start_play, "method 'onViewClicked'");
    viewIvStartPlay = view;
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
    WashCarServiceActivity target = this.target;
    // Unbinding twice throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.tvInfo = null;
    target.tvAddress = null;
    target.imageWash = null;
    target.videoImage = null;
    target.mVideoView = null;
    target.imageLayout = null;
    target.dataLayout = null;

    // Detaching the listeners drops their references to the activity, so the views no longer point
    // to it.
    viewIvGoThese.setOnClickListener(null);
    viewIvGoThese = null;
    viewIvStartPlay.setOnClickListener(null);
    viewIvStartPlay = null;
  }
}
