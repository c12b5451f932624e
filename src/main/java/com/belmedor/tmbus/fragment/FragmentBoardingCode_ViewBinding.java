/*
 * Sends clicks on the boarding-code hub's six entries to onViewClicked and detaches them again in
 * unbind.
 */
package com.belmedor.tmbus.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmedor.tmbus.R;

/**
 * Sends the clicks of the hub's six entries to onViewClicked.
 */
public class FragmentBoardingCode_ViewBinding implements Unbinder {
  /**
   * Each id gets the same handler, so onViewClicked must tell the entries apart by the clicked
   * view's id.
   */
  private static final int[] IDS = {R.id.nfc_recharge_layout, R.id.scan_code_recharge_layout,
      R.id.card_inspection_layout, R.id.search_layout, R.id.apply_card_layout, R.id.scan_code_boarding_layout};

  private FragmentBoardingCode target;

  /**
   * views[i] is the view found for IDS[i]; unbind relies on this pairing.
   */
  private View[] views = new View[IDS.length];

  @UiThread
  public FragmentBoardingCode_ViewBinding(final FragmentBoardingCode target, View source) {
    this.target = target;
    for (int i = 0; i < IDS.length; i++) {
      views[i] = Utils.findRequiredView(source, IDS[i], "method 'onViewClicked'");
      views[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
    // Removing each listener drops its reference to the fragment before the view slot is cleared.
    for (int i = 0; i < IDS.length; i++) {
      views[i].setOnClickListener(null);
      views[i] = null;
    }
  }
}
