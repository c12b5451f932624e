/*
 * Connects ExpressBusHomeActivity's titleView field to the title_view view and sets that field
 * back to null on unbind.
 */
package com.belmedor.netcar.activity.ExpressBus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmedor.netcar.R;

public class ExpressBusHomeActivity_ViewBinding implements Unbinder {
    private ExpressBusHomeActivity target;

    @UiThread
    public ExpressBusHomeActivity_ViewBinding(ExpressBusHomeActivity target) {
        // The one-argument form looks the view up in the activity's whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExpressBusHomeActivity_ViewBinding(ExpressBusHomeActivity target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ExpressBusHomeActivity target = this.target;
        // A second unbind throws, because the first one has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
    }
}
