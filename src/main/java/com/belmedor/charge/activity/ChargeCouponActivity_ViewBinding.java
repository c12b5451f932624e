/*
 * Connects ChargeCouponActivity's annotated fields to views found under a root view and sends
 * clicks from three views to its onViewClicked. The one-argument constructor takes the window's
 * decor view as root, so it only finds views after setContentView. Each clickable view is kept in
 * a field so unbind can remove its listener. unbind clears every view field on the activity and
 * the listeners, and refuses to run a second time.
 */
package com.belmedor.charge.activity;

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

import com.belmedor.chargenew.R;

public class ChargeCouponActivity_ViewBinding implements Unbinder {
    private ChargeCouponActivity target;

    private View view2131493215;

    private View view2131493156;

    private View view2131493405;

    @UiThread
    public ChargeCouponActivity_ViewBinding(ChargeCouponActivity target) {
        // Uses the whole window as the search root, covering every view that setContentView
        // inflated.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChargeCouponActivity_ViewBinding(final ChargeCouponActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing or the view has a different type; the quoted text names the
        // field in that error.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
        target.couponListview = Utils.findRequiredViewAsType(source, R.id.coupon_listview, "field 'couponListview'", ListView.class);
        target.tipsImageView = Utils.findRequiredViewAsType(source, R.id.tips_image_view, "field 'tipsImageView'", ImageView.class);
        target.tipsView = Utils.findRequiredViewAsType(source, R.id.tips_view, "field 'tipsView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.refresh_btn, "field 'refreshBtn' and method 'onViewClicked'");
        target.refreshBtn = Utils.castView(view, R.id.refresh_btn, "field 'refreshBtn'", TextView.class);
        // Kept only so unbind can detach the listener later.
        view2131493215 = view;
        // DebouncingOnClickListener passes each click on as doClick, which forwards the view so
        // onViewClicked can tell the sources apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.no_result_data_view, "field 'noResultDataView' and method 'onViewClicked'");
        target.noResultDataView = Utils.castView(view, R.id.no_result_data_view, "field 'noResultDataView'", LinearLayout.class);
        view2131493156 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This view has no field on the activity; only its click is routed.
        view = Utils.findRequiredView(source, R.id.tv_guoqi, "method 'onViewClicked'");
        view2131493405 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChargeCouponActivity target = this.target;
        // A second unbind throws instead of silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.couponListview = null;
        target.tipsImageView = null;
        target.tipsView = null;
        target.refreshBtn = null;
        target.noResultDataView = null;

        // Removing listeners stops these views from calling back into the activity after release.
        view2131493215.setOnClickListener(null);
        view2131493215 = null;
        view2131493156.setOnClickListener(null);
        view2131493156 = null;
        view2131493405.setOnClickListener(null);
        view2131493405 = null;
    }
}
