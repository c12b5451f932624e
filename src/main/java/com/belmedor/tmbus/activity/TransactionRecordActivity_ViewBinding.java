/*
 * Binds eleven views of TransactionRecordActivity from the given root view into the activity's
 * fields. Only tvTime and refreshBtn get debounced click listeners. Both listeners call the same
 * onViewClicked, which tells the two views apart by id. Those two views are also held in
 * view2131296806 and view2131296488, so that unbind can remove their listeners after it nulls
 * every activity field. Calling unbind a second time throws IllegalStateException.
 */
package com.belmedor.tmbus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmedor.pulltorefresh.library.PullToRefreshListView;
import com.belmedor.tmbus.R;

public class TransactionRecordActivity_ViewBinding implements Unbinder {
  private TransactionRecordActivity target;

  private View view2131296806;

  private View view2131296488;

  @UiThread
  public TransactionRecordActivity_ViewBinding(TransactionRecordActivity target) {
    // The decor view is the search root, so every required lookup below fails unless the content
    // view is already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransactionRecordActivity_ViewBinding(final TransactionRecordActivity target,
      View source) {
    // target is stored before any lookup, so unbind can later reach the activity whose fields must
    // be cleared.
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.cbTransactionRecord = Utils.findRequiredViewAsType(source, R.id.cb_transaction_record, "field 'cbTransactionRecord'", CheckBox.class);
    target.transactionRecordLayout = Utils.findRequiredViewAsType(source, R.id.transaction_record_layout, "field 'transactionRecordLayout'", LinearLayout.class);
    // The view is fetched as a plain View because the same instance feeds both the typed tvTime
    // field and the click listener.
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onViewClicked'");
    target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
    view2131296806 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvOut = Utils.findRequiredViewAsType(source, R.id.tv_out, "field 'tvOut'", TextView.class);
    target.tvIn = Utils.findRequiredViewAsType(source, R.id.tv_in, "field 'tvIn'", TextView.class);
    target.pullRefreshListView = Utils.findRequiredViewAsType(source, R.id.pull_refresh_listView, "field 'pullRefreshListView'", PullToRefreshListView.class);
    target.tipsImageView = Utils.findRequiredViewAsType(source, R.id.tips_image_view, "field 'tipsImageView'", ImageView.class);
    target.tipsView = Utils.findRequiredViewAsType(source, R.id.tips_view, "field 'tipsView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.refresh_btn, "field 'refreshBtn' and method 'onViewClicked'");
    target.refreshBtn = Utils.castView(view, R.id.refresh_btn, "field 'refreshBtn'", TextView.class);
    view2131296488 = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so one burst
    // of taps on refresh does not run onViewClicked several times.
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
    TransactionRecordActivity target = this.target;
    // A null target means unbind already ran, and the listener view fields were nulled at that
    // point; throwing here stops them from being dereferenced again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.cbTransactionRecord = null;
    target.transactionRecordLayout = null;
    target.tvTime = null;
    target.tvOut = null;
    target.tvIn = null;
    target.pullRefreshListView = null;
    target.tipsImageView = null;
    target.tipsView = null;
    target.refreshBtn = null;
    target.noResultDataView = null;

    // Each anonymous listener holds the activity, so leaving a listener attached would keep the
    // activity reachable through its view.
    view2131296806.setOnClickListener(null);
    view2131296806 = null;
    view2131296488.setOnClickListener(null);
    view2131296488 = null;
  }
}
