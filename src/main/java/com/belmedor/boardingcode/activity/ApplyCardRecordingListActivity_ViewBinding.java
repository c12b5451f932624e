/*
 * Binds the view fields of ApplyCardRecordingListActivity by id and clears them again on unbind.
 * Each required lookup fails, naming the quoted field, if the view is missing or has another type.
 * unbind may be called only once.
 */
package com.belmedor.boardingcode.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmedor.boardingcode.R;

public class ApplyCardRecordingListActivity_ViewBinding implements Unbinder {
  private ApplyCardRecordingListActivity target;

  @UiThread
  public ApplyCardRecordingListActivity_ViewBinding(ApplyCardRecordingListActivity target) {
    // When no root view is given, views are looked up from the decor view of the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyCardRecordingListActivity_ViewBinding(ApplyCardRecordingListActivity target,
      View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'noDataLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyCardRecordingListActivity target = this.target;
    // A second unbind throws, because the target reference has already been dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.listview = null;
    target.noDataLayout = null;
  }
}
