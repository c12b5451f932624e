/*
 * Binds ChargeMessageActivity's title view from a root view, by default the window's decor view,
 * and clears it again on unbind.
 */
package com.belmedor.charge.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmedor.chargenew.R;

public class ChargeMessageActivity_ViewBinding implements Unbinder {
    private ChargeMessageActivity target;

    @UiThread
    public ChargeMessageActivity_ViewBinding(ChargeMessageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChargeMessageActivity_ViewBinding(ChargeMessageActivity target, View source) {
        this.target = target;

        // Throws if the title view is missing or is not a TextView.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChargeMessageActivity target = this.target;
        // A second unbind throws instead of clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
    }
}
