/*
 * Connects ChargeOrderDetailActivity's layout views to its @BindView fields and routes clicks on
 * tv_pay, dk_layout and jf_layout to onViewClicked. The constructor does all lookups and listener
 * setup in one pass, and unbind clears the same fields and listeners. unbind may run only once.
 */
package com.belmedor.charge.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmedor.chargenew.R;

public class ChargeOrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private ChargeOrderDetailActivity target;

    /**
     * Kept only so unbind can detach listeners: view7f0c0243 holds tv_pay, view7f0c0085 holds
     * dk_layout and view7f0c00e8 holds jf_layout.
     */
    private View view7f0c0243;
    private View view7f0c0085;
    private View view7f0c00e8;

    @UiThread
    public ChargeOrderDetailActivity_ViewBinding(ChargeOrderDetailActivity target) {
        // Looks views up from the window's decor view, so it needs setContentView to have run
        // first, as onCreate does before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChargeOrderDetailActivity_ViewBinding(final ChargeOrderDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
        target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
        target.tvStationName = Utils.findRequiredViewAsType(source, R.id.tv_station_name, "field 'tvStationName'", TextView.class);
        target.tvChargeName = Utils.findRequiredViewAsType(source, R.id.tv_charge_name, "field 'tvChargeName'", TextView.class);
        target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
        target.tvPowerNumber = Utils.findRequiredViewAsType(source, R.id.tv_power_number, "field 'tvPowerNumber'", TextView.class);
        target.tvChargeLong = Utils.findRequiredViewAsType(source, R.id.tv_charge_long, "field 'tvChargeLong'", TextView.class);
        target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
        // tv_pay is both a field and a click target, so it is found once, cast for the field and
        // kept for its listener.
        view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onViewClicked'");
        target.tvPay = Utils.castView(view, R.id.tv_pay, "field 'tvPay'", TextView.class);
        view7f0c0243 = view;
        // DebouncingOnClickListener debounces repeated taps before forwarding each click to
        // onViewClicked with the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvDkMoney = Utils.findRequiredViewAsType(source, R.id.tv_dk_money, "field 'tvDkMoney'", TextView.class);
        target.tvDkType = Utils.findRequiredViewAsType(source, R.id.tv_dk_type, "field 'tvDkType'", TextView.class);
        target.ivDk = Utils.findRequiredViewAsType(source, R.id.iv_dk, "field 'ivDk'", ImageView.class);
        target.tvJfMoney = Utils.findRequiredViewAsType(source, R.id.tv_jf_money, "field 'tvJfMoney'", TextView.class);
        target.tvJfType = Utils.findRequiredViewAsType(source, R.id.tv_jf_type, "field 'tvJfType'", TextView.class);
        target.ivJf = Utils.findRequiredViewAsType(source, R.id.iv_jf, "field 'ivJf'", ImageView.class);
        target.tvTruePayMoney = Utils.findRequiredViewAsType(source, R.id.tv_true_pay_money, "field 'tvTruePayMoney'", TextView.class);
        // dk_layout and jf_layout have no field; they are looked up only to attach click
        // listeners.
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

    @Override
    @CallSuper
    public void unbind() {
        ChargeOrderDetailActivity target = this.target;
        // A second call throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.tvPayMoney = null;
        target.tvStationName = null;
        target.tvChargeName = null;
        target.tvStartTime = null;
        target.tvPowerNumber = null;
        target.tvChargeLong = null;
        target.tvOrderPrice = null;
        target.tvPay = null;
        target.tvDkMoney = null;
        target.tvDkType = null;
        target.ivDk = null;
        target.tvJfMoney = null;
        target.tvJfType = null;
        target.ivJf = null;
        target.tvTruePayMoney = null;

        // Detaching the listeners stops the views from keeping the activity reachable through the
        // anonymous listener objects.
        view7f0c0243.setOnClickListener(null);
        view7f0c0243 = null;
        view7f0c0085.setOnClickListener(null);
        view7f0c0085 = null;
        view7f0c00e8.setOnClickListener(null);
        view7f0c00e8 = null;
    }
}
