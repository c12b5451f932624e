/*
 * Wires the activity's layout views into its fields and routes clicks on pay_btn, tv_charge,
 * dk_layout and jf_layout to onViewClicked. The constructor finds each view under the given root
 * and fails when a required view is missing, and unbind reverses this once by clearing the fields
 * and click listeners.
 */
package com.belmedor.charge.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmedor.chargenew.R;

public class ChargeRechargeJiNanActivity_ViewBinding implements Unbinder {
    private ChargeRechargeJiNanActivity target;

    /**
     * These hold the clickable views so unbind can remove their listeners.
     */
    private View view7f0c0136;
    private View view7f0c01f7;
    private View view7f0c0085;
    private View view7f0c00e8;

    @UiThread
    public ChargeRechargeJiNanActivity_ViewBinding(ChargeRechargeJiNanActivity target) {
        // Searching from the window's decor view covers the whole content, so the layout must
        // already be set, as onCreate does before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChargeRechargeJiNanActivity_ViewBinding(final ChargeRechargeJiNanActivity target, View source) {
        this.target = target;

        View view;
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
        target.tvMyMoney = Utils.findRequiredViewAsType(source, R.id.tv_my_money, "field 'tvMyMoney'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.etRechargeInputMoney = Utils.findRequiredViewAsType(source, R.id.et_recharge_input_money, "field 'etRechargeInputMoney'", EditText.class);
        // pay_btn is looked up once and serves both as the payBtn field and as a click source.
        view = Utils.findRequiredView(source, R.id.pay_btn, "field 'payBtn' and method 'onViewClicked'");
        target.payBtn = Utils.castView(view, R.id.pay_btn, "field 'payBtn'", TextView.class);
        view7f0c0136 = view;
        // Repeated rapid taps are filtered before reaching onViewClicked, which keeps a double tap
        // from starting charge twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvDkMoney = Utils.findRequiredViewAsType(source, R.id.tv_dk_money, "field 'tvDkMoney'", TextView.class);
        target.tvJfMoney = Utils.findRequiredViewAsType(source, R.id.tv_jf_money, "field 'tvJfMoney'", TextView.class);
        target.tvTruePayMoney = Utils.findRequiredViewAsType(source, R.id.tv_true_pay_money, "field 'tvTruePayMoney'", TextView.class);
        // tv_charge, dk_layout and jf_layout are bound only for clicks and get no field on the
        // activity.
        view = Utils.findRequiredView(source, R.id.tv_charge, "method 'onViewClicked'");
        view7f0c01f7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.dk_layout, "method 'onViewClicked'");
        view7f0c0085 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.jf_layout, "method 'onViewClicked'");
        view7f0c00e8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ChargeRechargeJiNanActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.tvMyMoney = null;
        target.recyclerView = null;
        target.etRechargeInputMoney = null;
        target.payBtn = null;
        target.tvDkMoney = null;
        target.tvJfMoney = null;
        target.tvTruePayMoney = null;

        // Removing the listeners drops their reference to the activity, so the views no longer
        // keep it reachable.
        view7f0c0136.setOnClickListener(null);
        view7f0c0136 = null;
        view7f0c01f7.setOnClickListener(null);
        view7f0c01f7 = null;
        view7f0c0085.setOnClickListener(null);
        view7f0c0085 = null;
        view7f0c00e8.setOnClickListener(null);
        view7f0c00e8 = null;
    }
}
