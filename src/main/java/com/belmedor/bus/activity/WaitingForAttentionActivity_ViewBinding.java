/*
 * Attaches six views of a WaitingForAttentionActivity to its fields by id and forwards clicks on
 * the refresh button to onViewClicked. The constructor looks up each required view and casts it,
 * keeping the refresh view so its listener can be removed later. unbind nulls the fields, detaches
 * that listener, and throws IllegalStateException if called again.
 */
package com.belmedor.bus.activity;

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

import com.belmedor.bus.R;

public class WaitingForAttentionActivity_ViewBinding implements Unbinder {
  private WaitingForAttentionActivity target;

  /**
   * The single clickable view, kept so unbind can detach its listener.
   */
  private View refreshBtnRef;

  @UiThread
  public WaitingForAttentionActivity_ViewBinding(WaitingForAttentionActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WaitingForAttentionActivity_ViewBinding(final WaitingForAttentionActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws with the quoted field name if the id is missing or of another widget
    // type.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.attentionListview = Utils.findRequiredViewAsType(source, R.id.attention_listview, "field 'attentionListview'", ListView.class);
    target.tipsImageView = Utils.findRequiredViewAsType(source, R.id.tips_image_view, "field 'tipsImageView'", ImageView.class);
    target.tipsView = Utils.findRequiredViewAsType(source, R.id.tips_view, "field 'tipsView'", TextView.class);
    // Found untyped first so the same view can be cast for the field and also receive the
    // listener.
    view = Utils.findRequiredView(source, R.id.refresh_btn, "field 'refreshBtn' and method 'onViewClicked'");
    target.refreshBtn = Utils.castView(view, R.id.refresh_btn, "field 'refreshBtn'", TextView.class);
    refreshBtnRef = view;
    // The debouncing listener drops clicks that arrive in quick succession, limiting duplicate
    // reload requests.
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
    WaitingForAttentionActivity target = this.target;
    // A null target shows the bindings were already cleared, so the second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.attentionListview = null;
    target.tipsImageView = null;
    target.tipsView = null;
    target.refreshBtn = null;
    target.noResultDataView = null;

    // Detaching the listener releases the anonymous class that holds the activity.
    refreshBtnRef.setOnClickListener(null);
    refreshBtnRef = null;
  }
}
