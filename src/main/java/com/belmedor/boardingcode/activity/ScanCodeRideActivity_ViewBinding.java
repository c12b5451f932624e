/*
 * Binds ScanCodeRideActivity's title, QR image and right button to its fields by id. Clicks on the
 * image and the button are sent to onViewClicked through debouncing listeners. unbind clears the
 * fields and listeners and may be called only once.
 */
package com.belmedor.boardingcode.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmedor.boardingcode.R;

public class ScanCodeRideActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private ScanCodeRideActivity target;

  /**
   * Both clickable views are kept so unbind can remove their listeners.
   */
  private View qrCodeView;
  private View rightBtnView;

  @UiThread
  public ScanCodeRideActivity_ViewBinding(ScanCodeRideActivity target) {
    // Uses the window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanCodeRideActivity_ViewBinding(final ScanCodeRideActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw if the id is missing from source, naming
    // the field in the message.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_qr_code, "field 'ivQrcode' and method 'onViewClicked'");
    target.ivQrcode = Utils.castView(view, R.id.iv_qr_code, "field 'ivQrcode'", ImageView.class);
    qrCodeView = view;
    // Debouncing drops a second click that arrives before the listener is re-enabled on the main
    // loop, so a double tap counts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_btn, "field 'rightBtn' and method 'onViewClicked'");
    target.rightBtn = Utils.castView(view, R.id.right_btn, "field 'rightBtn'", TextView.class);
    rightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanCodeRideActivity target = this.target;
    // A second call fails here, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.ivQrcode = null;
    target.rightBtn = null;

    // Removing the listeners stops the views from referring to the activity through them.
    qrCodeView.setOnClickListener(null);
    qrCodeView = null;
    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
  }
}
