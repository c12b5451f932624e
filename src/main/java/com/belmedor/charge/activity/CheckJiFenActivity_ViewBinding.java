/*
 * Connects CheckJiFenActivity's layout views to its fields and sends confirm-button clicks to
 * onViewClicked. The constructor requires each view to exist with the expected type. unbind clears
 * the fields and the listener, and throws if it is called a second time.
 */
package com.belmedor.charge.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmedor.chargenew.R;

public class CheckJiFenActivity_ViewBinding implements Unbinder {
    private CheckJiFenActivity target;

    /**
     * The confirm button has no field in the activity, so it is kept here only so unbind can
     * detach its listener.
     */
    private View view2131492927;

    @UiThread
    public CheckJiFenActivity_ViewBinding(CheckJiFenActivity target) {
        // Binds against the window's decor view, so the content view must be set first, as
        // onCreate does.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CheckJiFenActivity_ViewBinding(final CheckJiFenActivity target, View source) {
        this.target = target;

        View view;
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
        target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
        target.edJifen = Utils.findRequiredViewAsType(source, R.id.ed_jifen, "field 'edJifen'", EditText.class);
        target.edMoney = Utils.findRequiredViewAsType(source, R.id.ed_money, "field 'edMoney'", TextView.class);
        target.tvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tvNote'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_sure, "method 'onViewClicked'");
        view2131492927 = view;
        // The debouncing listener drops a repeated click that arrives before the previous one is
        // handled.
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
        CheckJiFenActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.titleView = null;
        target.tvIntegral = null;
        target.edJifen = null;
        target.edMoney = null;
        target.tvNote = null;

        view2131492927.setOnClickListener(null);
        view2131492927 = null;
    }
}
