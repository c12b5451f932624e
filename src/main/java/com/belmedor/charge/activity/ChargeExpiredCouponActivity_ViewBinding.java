/*
 * Connects ChargeExpiredCouponActivity's annotated fields to views under a root view and sends
 * clicks from the refresh button and the tips panel to onViewClicked. The one-argument constructor
 * uses the window's decor view as root, so it depends on setContentView having run. unbind clears
 * the view fields and both listeners and throws if called twice.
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

public class ChargeExpiredCouponActivity_ViewBinding implements Unbinder {
    private ChargeExpiredCouponActivity target;

    private View view2131493215;

    private View view2131493156;

    @UiThread
    public ChargeExpiredCouponActivity_ViewBinding(ChargeExpiredCouponActivity target) {
        // Searches the whole window for the bound ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChargeExpiredCouponActivity_ViewBinding(final ChargeExpiredCouponActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the view is missing or of another type, naming the field in the message.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
        target.couponListview = Utils.findRequiredViewAsType(source, R.id.coupon_listview, "field 'couponListview'", ListView.class);
        target.tipsImageView = Utils.findRequiredViewAsType(source, R.id.tips_image_view, "field 'tipsImageView'", ImageView.class);
        target.tipsView = Utils.findRequiredViewAsType(source, R.id.tips_view, "field 'tipsView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.refresh_btn, "field 'refreshBtn' and method 'onViewClicked'");
        target.refreshBtn = Utils.castView(view, R.id.refresh_btn, "field 'refreshBtn'", TextView.class);
        // Kept so unbind can remove the listener.
        view2131493215 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The panel is both a field and a click source, so it is looked up once and then cast.
        view = Utils.findRequiredView(source, R.id.no_result_data_view, "field 'noResultDataView' and method 'onViewClicked'");
        target.noResultDataView = Utils.castView(view, R.id.no_result_data_view, "field 'noResultDataView'", LinearLayout.class);
        view2131493156 = view;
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
        ChargeExpiredCouponActivity target = this.target;
        // Guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.couponListview = null;
        target.tipsImageView = null;
        target.tipsView = null;
        target.refreshBtn = null;
        target.noResultDataView = null;

        // Detaches the click listeners so these views no longer reach the released activity.
        view2131493215.setOnClickListener(null);
        view2131493215 = null;
        view2131493156.setOnClickListener(null);
        view2131493156 = null;
    }
}
