/*
 * Connects FragmentChargeFind's @BindView fields to their views when ButterKnife.bind runs in
 * onCreateView, and disconnects them again on unbind.
 */
package com.belmedor.charge.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmedor.chargenew.R;

public class FragmentChargeFind_ViewBinding implements Unbinder {
  private FragmentChargeFind target;

  @UiThread
  public FragmentChargeFind_ViewBinding(FragmentChargeFind target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type fails at once, with the
    // quoted field name in the message, instead of leaving a null field.
    target.chargeFindRg = Utils.findRequiredViewAsType(source, R.id.charge_find_rg, "field 'chargeFindRg'", RadioGroup.class);
    target.advisoryListview = Utils.findRequiredViewAsType(source, R.id.advisory_listview, "field 'advisoryListview'", ListView.class);
    target.tipsImageView = Utils.findRequiredViewAsType(source, R.id.tips_image_view, "field 'tipsImageView'", ImageView.class);
    target.tipsView = Utils.findRequiredViewAsType(source, R.id.tips_view, "field 'tipsView'", TextView.class);
    target.refreshBtn = Utils.findRequiredViewAsType(source, R.id.refresh_btn, "field 'refreshBtn'", TextView.class);
    target.noResultDataView = Utils.findRequiredViewAsType(source, R.id.no_result_data_view, "field 'noResultDataView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentChargeFind target = this.target;
    // Clearing target before the fields makes a second unbind fail with this exception rather than
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chargeFindRg = null;
    target.advisoryListview = null;
    target.tipsImageView = null;
    target.tipsView = null;
    target.refreshBtn = null;
    target.noResultDataView = null;
  }
}
