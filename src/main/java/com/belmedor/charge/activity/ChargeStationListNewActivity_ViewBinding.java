/*
 * Connects ChargeStationListNewActivity's view fields and click handling to a view hierarchy, and
 * later removes that connection. The constructor finds each required view by resource id and
 * stores a typed reference in the activity's fields. It also attaches debouncing click listeners
 * that all forward to the activity's single onViewClicked method. Views that get a listener are
 * also kept in this object's own fields, so that unbind can detach them. Unbind may run only once
 * after construction.
 */
package com.belmedor.charge.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmedor.chargenew.R;

public class ChargeStationListNewActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the bindings. Unbind sets this to null, which is how a second
   * unbind call is detected.
   */
  private ChargeStationListNewActivity target;

  /**
   * Kept only so unbind can remove the click listener. The activity also holds this same view as
   * refreshBtn.
   */
  private View refreshBtnView;

  /**
   * The four radio-button views and the id_charge_list view get a listener but no field in the
   * activity. These references are the only handles unbind has to detach them.
   */
  private View shationListRb1View;

  private View shationListRb2View;

  private View shationListRb3View;

  private View shationListRb4View;

  private View idChargeListView;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set.
   * Otherwise the required lookups below fail.
   */
  @UiThread
  public ChargeStationListNewActivity_ViewBinding(ChargeStationListNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChargeStationListNewActivity_ViewBinding(final ChargeStationListNewActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from the hierarchy or the view is not of the given
    // class. The quoted text only names the member in that error message.
    target.keywordView = Utils.findRequiredViewAsType(source, R.id.keyword_view, "field 'keywordView'", EditText.class);
    target.shationListRg = Utils.findRequiredViewAsType(source, R.id.shation_list_rg, "field 'shationListRg'", RadioGroup.class);
    target.shationListview = Utils.findRequiredViewAsType(source, R.id.shation_listview, "field 'shationListview'", ListView.class);
    target.tipsImageView = Utils.findRequiredViewAsType(source, R.id.tips_image_view, "field 'tipsImageView'", ImageView.class);
    target.tipsView = Utils.findRequiredViewAsType(source, R.id.tips_view, "field 'tipsView'", TextView.class);
    // A single lookup serves both the field and the listener. castView then checks the class
    // before the view is stored in refreshBtn.
    view = Utils.findRequiredView(source, R.id.refresh_btn, "field 'refreshBtn' and method 'onViewClicked'");
    target.refreshBtn = Utils.castView(view, R.id.refresh_btn, "field 'refreshBtn'", TextView.class);
    refreshBtnView = view;
    // Every handler forwards to the same method, which receives the clicked view and must tell the
    // sources apart itself. The debouncing base ignores a click that arrives before the re-enable
    // it posts to the main thread has run, so a rapid double tap yields one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.noResultDataView = Utils.findRequiredViewAsType(source, R.id.no_result_data_view, "field 'noResultDataView'", LinearLayout.class);
    // No activity field is assigned here; only the listener is bound.
    view = Utils.findRequiredView(source, R.id.shation_list_rb1, "method 'onViewClicked'");
    shationListRb1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.shation_list_rb2, "method 'onViewClicked'");
    shationListRb2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.shation_list_rb3, "method 'onViewClicked'");
    shationListRb3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.shation_list_rb4, "method 'onViewClicked'");
    shationListRb4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_charge_list, "method 'onViewClicked'");
    idChargeListView = view;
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
    // The target is copied to a local before the field is cleared, so the nulling below can still
    // reach the activity.
    ChargeStationListNewActivity target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.keywordView = null;
    target.shationListRg = null;
    target.shationListview = null;
    target.tipsImageView = null;
    target.tipsView = null;
    target.refreshBtn = null;
    target.noResultDataView = null;

    // Removing each listener drops the anonymous class that captured the activity, so these views
    // no longer keep it reachable.
    refreshBtnView.setOnClickListener(null);
    refreshBtnView = null;
    shationListRb1View.setOnClickListener(null);
    shationListRb1View = null;
    shationListRb2View.setOnClickListener(null);
    shationListRb2View = null;
    shationListRb3View.setOnClickListener(null);
    shationListRb3View = null;
    shationListRb4View.setOnClickListener(null);
    shationListRb4View = null;
    idChargeListView.setOnClickListener(null);
    idChargeListView = null;
  }
}
