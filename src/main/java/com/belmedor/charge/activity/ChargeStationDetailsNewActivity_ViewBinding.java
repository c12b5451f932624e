/*
 * Binds the views of ChargeStationDetailsNewActivity found under a root view, and later detaches
 * them. The constructor looks up each required view by id, casts it to its field type and stores
 * it in the activity's fields. It also attaches debounced click listeners to the favorite icon and
 * the near-station view, and both listeners forward to target.onViewClicked. unbind clears the
 * activity's view fields and removes both listeners. A second call to unbind throws.
 */
package com.belmedor.charge.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmedor.base.widget.ratingbar.BaseRatingBar;
import com.belmedor.chargenew.R;
import com.belmedor.pulltorefresh.library.PullToRefreshScrollView;

public class ChargeStationDetailsNewActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. It is set to null by unbind, which marks the bindings as
   * cleared.
   */
  private ChargeStationDetailsNewActivity target;

  /**
   * Favorite icon view, kept so unbind can remove the click listener attached to it.
   */
  private View view2131493230;

  /**
   * Near-station view, kept only so unbind can remove its click listener; no activity field holds
   * it.
   */
  private View view2131493174;

  @UiThread
  public ChargeStationDetailsNewActivity_ViewBinding(ChargeStationDetailsNewActivity target) {
    // The search root is the window's decor view, so the activity's content view must already be
    // set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChargeStationDetailsNewActivity_ViewBinding(final ChargeStationDetailsNewActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field if the id is missing or the view has
    // another type, so a layout change that drops one of these ids breaks binding at startup.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.picView = Utils.findRequiredViewAsType(source, R.id.pic_view, "field 'picView'", ImageView.class);
    target.simpleRatingBar = Utils.findRequiredViewAsType(source, R.id.simpleRatingBar, "field 'simpleRatingBar'", BaseRatingBar.class);
    target.tvChargingStationName = Utils.findRequiredViewAsType(source, R.id.tv_charging_station_name, "field 'tvChargingStationName'", TextView.class);
    // The favorite view is looked up once as a plain View so that the same instance is both cast
    // into ivFavorite and given the click listener.
    view = Utils.findRequiredView(source, R.id.iv_favorite, "field 'ivFavorite' and method 'onViewClicked'");
    target.ivFavorite = Utils.castView(view, R.id.iv_favorite, "field 'ivFavorite'", ImageView.class);
    view2131493230 = view;
    // The debouncing listener filters rapid repeated taps, so onViewClicked is not run several
    // times for one burst of clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tag_layout, "field 'tagLayout'", LinearLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.tvDetailFastIdleNumber = Utils.findRequiredViewAsType(source, R.id.tv_detail_fast_idle_number, "field 'tvDetailFastIdleNumber'", TextView.class);
    target.tvDetailFastAllNumber = Utils.findRequiredViewAsType(source, R.id.tv_detail_fast_all_number, "field 'tvDetailFastAllNumber'", TextView.class);
    target.tvDetailFlowIdleNumber = Utils.findRequiredViewAsType(source, R.id.tv_detail_flow_idle_number, "field 'tvDetailFlowIdleNumber'", TextView.class);
    target.tvDetailFlowAllNumber = Utils.findRequiredViewAsType(source, R.id.tv_detail_flow_all_number, "field 'tvDetailFlowAllNumber'", TextView.class);
    target.pullScrollview = Utils.findRequiredViewAsType(source, R.id.pull_scrollview, "field 'pullScrollview'", PullToRefreshScrollView.class);
    view = Utils.findRequiredView(source, R.id.tv_near_station, "method 'onViewClicked'");
    view2131493174 = view;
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
    ChargeStationDetailsNewActivity target = this.target;
    // Guards against a second unbind, since the fields and listener views would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later call hits the guard above.
    this.target = null;

    target.radioGroup = null;
    target.titleView = null;
    target.picView = null;
    target.simpleRatingBar = null;
    target.tvChargingStationName = null;
    target.ivFavorite = null;
    target.tagLayout = null;
    target.tvAddress = null;
    target.tvDistance = null;
    target.tvDetailFastIdleNumber = null;
    target.tvDetailFastAllNumber = null;
    target.tvDetailFlowIdleNumber = null;
    target.tvDetailFlowAllNumber = null;
    target.pullScrollview = null;

    // Removing the listeners drops the anonymous listeners' references to the activity.
    view2131493230.setOnClickListener(null);
    view2131493230 = null;
    view2131493174.setOnClickListener(null);
    view2131493174 = null;
  }
}
