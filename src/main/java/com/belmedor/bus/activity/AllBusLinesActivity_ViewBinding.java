/*
 * Links AllBusLinesActivity's annotated fields and its refresh click handler to real views, and
 * later releases them. The one-argument constructor searches the activity window's decor view. The
 * two-argument form finds each required id under source, casts it and stores it in the matching
 * activity field, failing if a view is missing or has the wrong type. unbind clears those fields
 * and the click listener, and may be called only once.
 */
package com.belmedor.bus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmedor.bus.R;

public class AllBusLinesActivity_ViewBinding implements Unbinder {
    private AllBusLinesActivity target;

    /**
     * Kept so unbind can detach the click listener even after the activity's refreshBtn field is
     * set to null.
     */
    private View refreshBtnView;

    @UiThread
    public AllBusLinesActivity_ViewBinding(AllBusLinesActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AllBusLinesActivity_ViewBinding(final AllBusLinesActivity target, View source) {
        this.target = target;

        // The quoted text names the field in the exception thrown when the id is missing or the
        // view has another type.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.busViewpager = Utils.findRequiredViewAsType(source, R.id.bus_viewpager, "field 'busViewpager'", ViewPager.class);
        target.tipsImageView = Utils.findRequiredViewAsType(source, R.id.tips_image_view, "field 'tipsImageView'", ImageView.class);
        target.tipsView = Utils.findRequiredViewAsType(source, R.id.tips_view, "field 'tipsView'", TextView.class);
        // One lookup serves both the field and the click handler, so the error text names both.
        View view = Utils.findRequiredView(source, R.id.refresh_btn, "field 'refreshBtn' and method 'onViewClicked'");
        target.refreshBtn = Utils.castView(view, R.id.refresh_btn, "field 'refreshBtn'", TextView.class);
        refreshBtnView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // first, so a burst of taps starts only one reload.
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
        AllBusLinesActivity target = this.target;
        // A second call throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.recyclerView = null;
        target.busViewpager = null;
        target.tipsImageView = null;
        target.tipsView = null;
        target.refreshBtn = null;
        target.noResultDataView = null;

        refreshBtnView.setOnClickListener(null);
        refreshBtnView = null;
    }
}
