/*
 * Binds FragmentBusLine's annotated fields to the views in its inflated layout. The constructor
 * looks up each view by id and assigns it. A view that is missing or of the wrong type throws an
 * exception that names the field. unbind sets those fields back to null.
 */
package com.belmedor.bus.frament;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmedor.bus.R;

public class FragmentBusLine_ViewBinding implements Unbinder {
  private FragmentBusLine target;

  @UiThread
  public FragmentBusLine_ViewBinding(FragmentBusLine target, View source) {
    this.target = target;

    target.busLinesListview = Utils.findRequiredViewAsType(source, R.id.bus_lines_listview, "field 'busLinesListview'", ListView.class);
    target.tipsImageView = Utils.findRequiredViewAsType(source, R.id.tips_image_view, "field 'tipsImageView'", ImageView.class);
    target.tipsView = Utils.findRequiredViewAsType(source, R.id.tips_view, "field 'tipsView'", TextView.class);
    target.refreshBtn = Utils.findRequiredViewAsType(source, R.id.refresh_btn, "field 'refreshBtn'", TextView.class);
    target.noResultDataView = Utils.findRequiredViewAsType(source, R.id.no_result_data_view, "field 'noResultDataView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentBusLine target = this.target;
    // Clearing target before nulling the fields lets a second unbind call detect it and throw, so
    // unbinding happens at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.busLinesListview = null;
    target.tipsImageView = null;
    target.tipsView = null;
    target.refreshBtn = null;
    target.noResultDataView = null;
  }
}
