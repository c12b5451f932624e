/*
 * Binds FragmentLineRecruitmentAM's annotated fields to views in the inflated layout and forwards
 * refresh button clicks to onViewClicked. The constructor fills every field and attaches a
 * debouncing click listener. unbind clears the fields and detaches that listener, and may run only
 * once.
 */
package com.belmedor.custom.frament;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmedor.custom.R;
import com.belmedor.pulltorefresh.library.PullToRefreshListView;

public class FragmentLineRecruitmentAM_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which is how a second unbind is detected.
   */
  private FragmentLineRecruitmentAM target;

  /**
   * Keeps the refresh button so unbind can remove its listener after the target's field has been
   * cleared.
   */
  private View view2131493153;

  @UiThread
  public FragmentLineRecruitmentAM_ViewBinding(final FragmentLineRecruitmentAM target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so a layout mismatch fails at bind time.
    target.pullRefreshListView = Utils.findRequiredViewAsType(source, R.id.pull_refresh_listView, "field 'pullRefreshListView'", PullToRefreshListView.class);
    target.no_result_data_view = Utils.findRequiredViewAsType(source, R.id.no_result_data_view, "field 'no_result_data_view'", LinearLayout.class);
    target.tips_view = Utils.findRequiredViewAsType(source, R.id.tips_view, "field 'tips_view'", TextView.class);
    target.tipsImageView = Utils.findRequiredViewAsType(source, R.id.tips_image_view, "field 'tipsImageView'", ImageView.class);
    // The refresh button is found once and used both for the field and for the click listener.
    view = Utils.findRequiredView(source, R.id.refresh_btn, "field 'refresh_btn' and method 'onViewClicked'");
    target.refresh_btn = Utils.castView(view, R.id.refresh_btn, "field 'refresh_btn'", TextView.class);
    view2131493153 = view;
    // The debouncing listener drops a repeated click that arrives before the previous one has been
    // handled, so a quick double tap fires one reload.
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
    FragmentLineRecruitmentAM target = this.target;
    // A second call fails fast instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullRefreshListView = null;
    target.no_result_data_view = null;
    target.tips_view = null;
    target.tipsImageView = null;
    target.refresh_btn = null;

    // Detaching the listener drops the click forwarding to the target, so a late click cannot call
    // into the unbound fragment.
    view2131493153.setOnClickListener(null);
    view2131493153 = null;
  }
}
