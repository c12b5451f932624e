/*
 * Binds the favourite-list activity's two lists, tab radio group and radio buttons, tips views,
 * refresh button and no-data view from a root view, and routes refresh clicks to onViewClicked.
 * The one-argument constructor uses the activity window's decor view as the root. unbind() clears
 * every field the constructor set and detaches the refresh listener, so it must run once, after
 * construction.
 */
package com.belmedor.charge.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmedor.chargenew.R;

public class MyChargeShationFavoriteListNewActivity_ViewBinding implements Unbinder {
  private MyChargeShationFavoriteListNewActivity target;

  /**
   * Keeps the refresh button so that unbind() can detach the click listener set in the
   * constructor.
   */
  private View view2131493215;

  @UiThread
  public MyChargeShationFavoriteListNewActivity_ViewBinding(MyChargeShationFavoriteListNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyChargeShationFavoriteListNewActivity_ViewBinding(final MyChargeShationFavoriteListNewActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.shationListview = Utils.findRequiredViewAsType(source, R.id.shation_listview, "field 'shationListview'", ListView.class);
    // The second list and the radio group must exist in the layout; the activity switches between
    // them when tabs change.
    target.terminalaListview = Utils.findRequiredViewAsType(source, R.id.terminala_listview, "field 'terminalaListview'", ListView.class);
    target.chargeFindRg = Utils.findRequiredViewAsType(source, R.id.charge_find_rg, "field 'chargeFindRg'", RadioGroup.class);
    target.tipsImageView = Utils.findRequiredViewAsType(source, R.id.tips_image_view, "field 'tipsImageView'", ImageView.class);
    target.tipsView = Utils.findRequiredViewAsType(source, R.id.tips_view, "field 'tipsView'", TextView.class);
    // The button is fetched once as a plain View, then cast for the field and reused for the
    // listener. The message names both uses, so a missing view reports each of them.
    view = Utils.findRequiredView(source, R.id.refresh_btn, "field 'refreshBtn' and method 'onViewClicked'");
    target.refreshBtn = Utils.castView(view, R.id.refresh_btn, "field 'refreshBtn'", TextView.class);
    view2131493215 = view;
    // Debounced clicks go to the activity's onViewClicked, which reloads the active tab.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.noResultDataView = Utils.findRequiredViewAsType(source, R.id.no_result_data_view, "field 'noResultDataView'", LinearLayout.class);
    // The two radio buttons are bound as well, because the activity writes result counts into
    // their labels.
    target.chargeFindActivity = Utils.findRequiredViewAsType(source, R.id.charge_find_activity, "field 'chargeFindActivity'", RadioButton.class);
    target.chargeFindAdvisory = Utils.findRequiredViewAsType(source, R.id.charge_find_advisory, "field 'chargeFindAdvisory'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyChargeShationFavoriteListNewActivity target = this.target;
    // A repeated unbind() finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.shationListview = null;
    target.terminalaListview = null;
    target.chargeFindRg = null;
    target.tipsImageView = null;
    target.tipsView = null;
    target.refreshBtn = null;
    target.noResultDataView = null;
    target.chargeFindActivity = null;
    target.chargeFindAdvisory = null;

    // Detaching the listener releases the anonymous listener, which holds the activity.
    view2131493215.setOnClickListener(null);
    view2131493215 = null;
  }
}
