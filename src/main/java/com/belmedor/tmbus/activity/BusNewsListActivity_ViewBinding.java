/*
 * Connects BusNewsListActivity's title, list, tip views, refresh button and no-data container to
 * its fields, and sends refresh button clicks to onViewClicked; unbind undoes this, once. The
 * refresh button is also held here, so its listener can be removed after the activity's fields are
 * cleared.
 */
package com.belmedor.tmbus.activity;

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

public class BusNewsListActivity_ViewBinding implements Unbinder {
  private BusNewsListActivity target;

  private View view2131297064;

  @UiThread
  public BusNewsListActivity_ViewBinding(BusNewsListActivity target) {
    // The window's decor view is the lookup root, so the content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusNewsListActivity_ViewBinding(final BusNewsListActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    // The list is looked up as PullToRefreshListView, so the layout view must be that class,
    // otherwise the lookup throws.
    target.pullRefreshListView = Utils.findRequiredViewAsType(source, R.id.pull_refresh_listView, "field 'pullRefreshListView'", PullToRefreshListView.class);
    target.tipsImageView = Utils.findRequiredViewAsType(source, R.id.tips_image_view, "field 'tipsImageView'", ImageView.class);
    target.tipsView = Utils.findRequiredViewAsType(source, R.id.tips_view, "field 'tipsView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.refresh_btn, "field 'refreshBtn' and method 'onViewClicked'");
    target.refreshBtn = Utils.castView(view, R.id.refresh_btn, "field 'refreshBtn'", TextView.class);
    view2131297064 = view;
    // The debouncing listener drops a click that arrives before the previous click's re-enable has
    // run.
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
    BusNewsListActivity target = this.target;
    // A second unbind call fails here rather than acting on views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.pullRefreshListView = null;
    target.tipsImageView = null;
    target.tipsView = null;
    target.refreshBtn = null;
    target.noResultDataView = null;

    // Removes the listener through the view held here, because the activity's field was nulled
    // above.
    view2131297064.setOnClickListener(null);
    view2131297064 = null;
  }
}
