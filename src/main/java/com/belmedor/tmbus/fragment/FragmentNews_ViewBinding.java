/*
 * Connects the annotated fields of FragmentNews to views found by id in the inflated layout, and
 * wires the refresh button's click to onViewClicked through a debouncing listener. The constructor
 * fills the fields, and unbind clears them and detaches the click listener. unbind works once per
 * instance, since a second call finds target null and throws.
 */
package com.belmedor.tmbus.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmedor.pulltorefresh.library.PullToRefreshListView;
import com.belmedor.tmbus.R;

public class FragmentNews_ViewBinding implements Unbinder {
  private FragmentNews target;

  /**
   * Keeps the refresh button so that unbind can remove its listener.
   */
  private View view2131297006;

  @UiThread
  public FragmentNews_ViewBinding(final FragmentNews target, View source) {
    this.target = target;

    View view;
    target.pullRefreshListView = Utils.findRequiredViewAsType(source, R.id.pull_refresh_listView, "field 'pullRefreshListView'", PullToRefreshListView.class);
    target.tipsImageView = Utils.findRequiredViewAsType(source, R.id.tips_image_view, "field 'tipsImageView'", ImageView.class);
    target.tipsView = Utils.findRequiredViewAsType(source, R.id.tips_view, "field 'tipsView'", TextView.class);
    // The refresh button is looked up as a plain View because the same view is both cast into the
    // field and given the click listener.
    view = Utils.findRequiredView(source, R.id.refresh_btn, "field 'refreshBtn' and method 'onViewClicked'");
    target.refreshBtn = Utils.castView(view, R.id.refresh_btn, "field 'refreshBtn'", TextView.class);
    view2131297006 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.noResultDataView = Utils.findRequiredViewAsType(source, R.id.no_result_data_view, "field 'noResultDataView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentNews target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullRefreshListView = null;
    target.tipsImageView = null;
    target.tipsView = null;
    target.refreshBtn = null;
    target.noResultDataView = null;

    // Removing the listener drops the view's reference to the anonymous listener, which holds the
    // fragment.
    view2131297006.setOnClickListener(null);
    view2131297006 = null;
  }
}
