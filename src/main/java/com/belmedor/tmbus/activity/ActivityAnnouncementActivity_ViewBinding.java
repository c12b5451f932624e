/*
 * Connects ActivityAnnouncementActivity's bound view fields and its click method to views looked
 * up by id in a layout root, and undoes that in unbind. Each lookup through Utils fails if the
 * view is missing or is not of the declared type. Clicks on the refresh button reach onViewClicked
 * through a debouncing listener. The button is also kept in its own field so that unbind can
 * detach that listener.
 */
package com.belmedor.tmbus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmedor.pulltorefresh.library.PullToRefreshListView;
import com.belmedor.tmbus.R;

public class ActivityAnnouncementActivity_ViewBinding implements Unbinder {
    private ActivityAnnouncementActivity target;

    /**
     * Kept after binding so that unbind can remove the click listener even though the target's
     * refreshBtn field has been nulled by then.
     */
    private View view7f0902ee;

    @UiThread
    public ActivityAnnouncementActivity_ViewBinding(ActivityAnnouncementActivity target) {
        // Searches the whole window decor view, so it must run after the activity has called
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityAnnouncementActivity_ViewBinding(final ActivityAnnouncementActivity target, View source) {
        this.target = target;

        View view;
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
        target.pullRefreshListView = Utils.findRequiredViewAsType(source, R.id.pull_refresh_listView, "field 'pullRefreshListView'", PullToRefreshListView.class);
        target.tipsImageView = Utils.findRequiredViewAsType(source, R.id.tips_image_view, "field 'tipsImageView'", ImageView.class);
        target.tipsView = Utils.findRequiredViewAsType(source, R.id.tips_view, "field 'tipsView'", TextView.class);
        // Fetched as a plain View first because the same view serves both as the refreshBtn field
        // and as the click source; it is then cast to TextView.
        view = Utils.findRequiredView(source, R.id.refresh_btn, "field 'refreshBtn' and method 'onViewClicked'");
        target.refreshBtn = Utils.castView(view, R.id.refresh_btn, "field 'refreshBtn'", TextView.class);
        view7f0902ee = view;
        // The debouncing wrapper filters out rapid repeated clicks before forwarding a click to
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.noResultDataView = Utils.findRequiredViewAsType(source, R.id.no_result_data_view, "field 'noResultDataView'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityAnnouncementActivity target = this.target;
        // A second call throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.pullRefreshListView = null;
        target.tipsImageView = null;
        target.tipsView = null;
        target.refreshBtn = null;
        target.noResultDataView = null;

        // Removing the listener means the button no longer holds the anonymous listener that
        // refers to target.
        view7f0902ee.setOnClickListener(null);
        view7f0902ee = null;
    }
}
