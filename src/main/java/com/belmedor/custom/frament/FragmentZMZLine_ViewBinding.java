/*
 * Fills the fragment's view fields from an inflated layout and wires the refresh button, then
 * undoes both on unbind. The constructor looks up each id in source and fails at once if a view is
 * missing or has the wrong type. unbind may be called only once, and afterwards the fragment's
 * view fields are null.
 */
package com.belmedor.custom.frament;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmedor.custom.R;
import com.belmedor.custom.widget.NoScrollListView;

public class FragmentZMZLine_ViewBinding implements Unbinder {
    private FragmentZMZLine target;

    /**
     * Keeps the refresh button so unbind can still remove its listener after the fragment's own
     * field has been cleared.
     */
    private View view2131165412;

    @UiThread
    public FragmentZMZLine_ViewBinding(final FragmentZMZLine target, View source) {
        this.target = target;

        View view;
        target.pullRefreshListView = Utils.findRequiredViewAsType(source, R.id.pull_refresh_listView, "field 'pullRefreshListView'", NoScrollListView.class);
        target.no_result_data_view = Utils.findRequiredViewAsType(source, R.id.no_result_data_view, "field 'no_result_data_view'", LinearLayout.class);
        target.tips_view = Utils.findRequiredViewAsType(source, R.id.tips_view, "field 'tips_view'", TextView.class);
        view = Utils.findRequiredView(source, R.id.refresh_btn, "field 'refresh_btn' and method 'onViewClicked'");
        target.refresh_btn = Utils.castView(view, R.id.refresh_btn, "field 'refresh_btn'", TextView.class);
        view2131165412 = view;
        // ButterKnife's debouncing listener forwards the click to onViewClicked, which reloads the
        // list.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tipsImageView = Utils.findRequiredViewAsType(source, R.id.tips_image_view, "field 'tipsImageView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentZMZLine target = this.target;
        // A second unbind finds target null and throws, so each binding must be paired with
        // exactly one unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pullRefreshListView = null;
        target.no_result_data_view = null;
        target.tips_view = null;
        target.refresh_btn = null;
        target.tipsImageView = null;

        view2131165412.setOnClickListener(null);
        view2131165412 = null;
    }
}
