/*
 * Connects ForgetPassActivity's annotated fields and click handler to views in its layout, and
 * removes those links again. ButterKnife.bind(this) creates it. The constructor looks up each view
 * by id, casts it to the field's type, and puts click listeners on the code button and the submit
 * button, both calling onViewClicked. unbind clears every field and listener and may run only
 * once.
 */
package com.belmedor.tmbus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmedor.tmbus.R;

public class ForgetPassActivity_ViewBinding implements Unbinder {
    private ForgetPassActivity target;

    private View view7f09046d;
    private View view7f090216;

    @UiThread
    public ForgetPassActivity_ViewBinding(ForgetPassActivity target) {
        // Uses the window's decor view as the search root, so any view in the activity's content
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ForgetPassActivity_ViewBinding(final ForgetPassActivity target, View source) {
        this.target = target;

        View view;
        // Binding fails with the quoted description if the id is missing or the view has the wrong
        // type, so a layout change shows up at bind time instead of as a null field later.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", EditText.class);
        target.edCode = Utils.findRequiredViewAsType(source, R.id.ed_code, "field 'edCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
        target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
        // The view is kept so unbind can remove its listener.
        view7f09046d = view;
        // DebouncingOnClickListener drops rapid repeat clicks before doClick passes the click to
        // the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.edNewPassword = Utils.findRequiredViewAsType(source, R.id.ed_new_password, "field 'edNewPassword'", EditText.class);
        target.cbNewPassSee = Utils.findRequiredViewAsType(source, R.id.cb_new_pass_see, "field 'cbNewPassSee'", CheckBox.class);
        target.edSurePassword = Utils.findRequiredViewAsType(source, R.id.ed_sure_password, "field 'edSurePassword'", EditText.class);
        target.cbSurePassSee = Utils.findRequiredViewAsType(source, R.id.cb_sure_pass_see, "field 'cbSurePassSee'", CheckBox.class);
        // login_btn has no field; it is looked up only to receive the click listener.
        view = Utils.findRequiredView(source, R.id.login_btn, "method 'onViewClicked'");
        view7f090216 = view;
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
        ForgetPassActivity target = this.target;
        // A second unbind throws, because target is nulled just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.userName = null;
        target.edCode = null;
        target.tvGetCode = null;
        target.edNewPassword = null;
        target.cbNewPassSee = null;
        target.edSurePassword = null;
        target.cbSurePassSee = null;

        view7f09046d.setOnClickListener(null);
        view7f09046d = null;
        view7f090216.setOnClickListener(null);
        view7f090216 = null;
    }
}
