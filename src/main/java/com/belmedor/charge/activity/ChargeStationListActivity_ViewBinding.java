/*
 * Binds the list screen's views into a ChargeStationListActivity and wires three of them to its
 * click handler. The constructor looks up each view by id under the given root, casts it to the
 * field's type and stores it on the target. The two radio buttons and the refresh button also get
 * a debounced click listener that forwards to target.onViewClicked. Those three views are kept
 * here so that unbind can later detach their listeners. unbind clears every bound field and
 * listener and may run only once per instance.
 */
package com.belmedor.charge.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmedor.base.widget.RadioButtonRight;
import com.belmedor.charge.R;

public class ChargeStationListActivity_ViewBinding implements Unbinder {
  private ChargeStationListActivity target;

  /**
   * Kept only so unbind can remove this view's click listener, because the target's own field is
   * nulled separately.
   */
  private View shationListRb1View;

  private View shationListRb2View;

  private View refreshBtnView;

  @UiThread
  public ChargeStationListActivity_ViewBinding(ChargeStationListActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChargeStationListActivity_ViewBinding(final ChargeStationListActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.shationListRg = Utils.findRequiredViewAsType(source, R.id.shation_list_rg, "field 'shationListRg'", RadioGroup.class);
    target.shationListview = Utils.findRequiredViewAsType(source, R.id.shation_listview, "field 'shationListview'", ListView.class);
    // The view is looked up once as a plain View, then cast, so the same instance fills the field
    // and receives the listener.
    view = Utils.findRequiredView(source, R.id.shation_list_rb1, "field 'shationListRb1' and method 'onViewClicked'");
    target.shationListRb1 = Utils.castView(view, R.id.shation_list_rb1, "field 'shationListRb1'", RadioButtonRight.class);
    shationListRb1View = view;
    // The debouncing listener ignores a repeat tap that arrives while a previous click is still
    // being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three clickable views call this same method with the clicked view as argument.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shation_list_rb2, "field 'shationListRb2' and method 'onViewClicked'");
    target.shationListRb2 = Utils.castView(view, R.id.shation_list_rb2, "field 'shationListRb2'", RadioButtonRight.class);
    shationListRb2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tipsImageView = Utils.findRequiredViewAsType(source, R.id.tips_image_view, "field 'tipsImageView'", ImageView.class);
    target.tipsView = Utils.findRequiredViewAsType(source, R.id.tips_view, "field 'tipsView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.refresh_btn, "field 'refreshBtn' and method 'onViewClicked'");
    target.refreshBtn = Utils.castView(view, R.id.refresh_btn, "field 'refreshBtn'", TextView.class);
    refreshBtnView = view;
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
    ChargeStationListActivity target = this.target;
    // target is nulled below, so a second unbind call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.shationListRg = null;
    target.shationListview = null;
    target.shationListRb1 = null;
    target.shationListRb2 = null;
    target.tipsImageView = null;
    target.tipsView = null;
    target.refreshBtn = null;
    target.noResultDataView = null;

    // The anonymous listeners hold the target, so detaching them drops the views' reference to the
    // activity.
    shationListRb1View.setOnClickListener(null);
    shationListRb1View = null;
    shationListRb2View.setOnClickListener(null);
    shationListRb2View = null;
    refreshBtnView.setOnClickListener(null);
    refreshBtnView = null;
  }
}
