/*
 * Connects FragmentLineRecruitmentPM's annotated view fields to views in the inflated layout, and
 * routes clicks on refresh_btn to onViewClicked. The constructor looks up each view by id and
 * casts it to the field's type, and unbind reverses all of that once.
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

public class FragmentLineRecruitmentPM_ViewBinding implements Unbinder {
  private FragmentLineRecruitmentPM target;

  /**
   * The refresh button is kept here so that unbind can remove its click listener after the
   * fragment's field has been cleared.
   */
  private View refreshBtnView;

  @UiThread
  public FragmentLineRecruitmentPM_ViewBinding(final FragmentLineRecruitmentPM target, View source) {
    this.target = target;

    View view;
    // The required lookups throw with the quoted field description if the id is missing or the
    // view has the wrong type.
    target.pullRefreshListView = Utils.findRequiredViewAsType(source, R.id.pull_refresh_listView, "field 'pullRefreshListView'", PullToRefreshListView.class);
    target.tipsImageView = Utils.findRequiredViewAsType(source, R.id.tips_image_view, "field 'tipsImageView'", ImageView.class);
    target.no_result_data_view = Utils.findRequiredViewAsType(source, R.id.no_result_data_view, "field 'no_result_data_view'", LinearLayout.class);
    target.tips_view = Utils.findRequiredViewAsType(source, R.id.tips_view, "field 'tips_view'", TextView.class);
    // The refresh button is looked up once and used both for the field and for the click listener.
    view = Utils.findRequiredView(source, R.id.refresh_btn, "field 'refresh_btn' and method 'onViewClicked'");
    target.refresh_btn = Utils.castView(view, R.id.refresh_btn, "field 'refresh_btn'", TextView.class);
    refreshBtnView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a fast double
    // tap starts only one reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentLineRecruitmentPM target = this.target;
    // A second call throws, because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null stops the fragment from keeping references to views from a layout
    // that is no longer in use.
    target.pullRefreshListView = null;
    target.tipsImageView = null;
    target.no_result_data_view = null;
    target.tips_view = null;
    target.refresh_btn = null;

    refreshBtnView.setOnClickListener(null);
    refreshBtnView = null;
  }
}
