/*
 * Binds the favourite-list activity's views from a root view, wires the refresh button, and
 * releases both on unbind. The one-argument constructor uses the activity window's decor view as
 * the root. The two-argument constructor fills each field by id and attaches the click listener.
 * unbind() nulls those fields and detaches the listener, so it belongs after construction and runs
 * only once.
 */
package com.belmedor.charge.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmedor.charge.R;

public class MyChargeShationFavoriteListActivity_ViewBinding implements Unbinder {
  private MyChargeShationFavoriteListActivity target;

  /**
   * Keeps the refresh button so that unbind() can remove the click listener the constructor
   * attached.
   */
  private View view2131493174;

  @UiThread
  public MyChargeShationFavoriteListActivity_ViewBinding(MyChargeShationFavoriteListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyChargeShationFavoriteListActivity_ViewBinding(final MyChargeShationFavoriteListActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.shationListview = Utils.findRequiredViewAsType(source, R.id.shation_listview, "field 'shationListview'", ListView.class);
    target.tipsImageView = Utils.findRequiredViewAsType(source, R.id.tips_image_view, "field 'tipsImageView'", ImageView.class);
    target.tipsView = Utils.findRequiredViewAsType(source, R.id.tips_view, "field 'tipsView'", TextView.class);
    // The refresh button is looked up once as a plain View, so one instance serves both the typed
    // field and the listener. The message names both uses, so a missing view reports each of them.
    view = Utils.findRequiredView(source, R.id.refresh_btn, "field 'refreshBtn' and method 'onViewClicked'");
    target.refreshBtn = Utils.castView(view, R.id.refresh_btn, "field 'refreshBtn'", TextView.class);
    view2131493174 = view;
    // The debouncing listener forwards each accepted click to the activity's onViewClicked,
    // passing the clicked view.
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
    MyChargeShationFavoriteListActivity target = this.target;
    // A second call finds target already null and throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.shationListview = null;
    target.tipsImageView = null;
    target.tipsView = null;
    target.refreshBtn = null;
    target.noResultDataView = null;

    view2131493174.setOnClickListener(null);
    view2131493174 = null;
  }
}
