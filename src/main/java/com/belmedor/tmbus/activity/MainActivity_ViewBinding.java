/*
 * Binds MainActivity's pager, tab layout and centre tab view from a root view, and sends clicks on
 * that centre view to onViewClicked through a debouncing listener. unbind clears the same fields
 * and the listener. It can run only once per binding, because a second call finds target null and
 * throws.
 */
package com.belmedor.tmbus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmedor.base.widget.NoScrollViewPager;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.utils.CommonTabLayout;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    /**
     * Kept so that unbind can remove the click listener set on the centre tab view.
     */
    private View view7f0903a8;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // Uses the window's decor view as the search root, so the activity must already have set
        // its content view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws when the id is missing or the view has another type, so
        // dropping one of these ids from the layout breaks binding.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.car_viewPager, "field 'viewPager'", NoScrollViewPager.class);
        target.tl_3 = Utils.findRequiredViewAsType(source, R.id.tl_3, "field 'tl_3'", CommonTabLayout.class);
        view = Utils.findRequiredView(source, R.id.tab_main_center, "method 'onViewClicked'");
        view7f0903a8 = view;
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
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.tl_3 = null;

        // The listener is removed before the reference is dropped, so the view stops calling
        // onViewClicked on the old target.
        view7f0903a8.setOnClickListener(null);
        view7f0903a8 = null;
    }
}
