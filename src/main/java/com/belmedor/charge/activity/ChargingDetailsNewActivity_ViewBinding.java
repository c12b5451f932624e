/*
 * Connects the layout's views to ChargingDetailsNewActivity's fields and routes clicks on the stop
 * button to onViewClicked. The constructor looks up each view by id under a root view and fails if
 * one is missing or of the wrong type. unbind undoes every assignment and removes the listener.
 * The binding is used through ButterKnife.bind, which the activity calls after setContentView.
 */
package com.belmedor.charge.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmedor.base.widget.CircleProgress;
import com.belmedor.chargenew.R;

public class ChargingDetailsNewActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind clears it so that a second unbind can be detected.
     */
    private ChargingDetailsNewActivity target;

    /**
     * Holds the stop button so unbind can remove its click listener.
     */
    private View view2131493470;

    @UiThread
    public ChargingDetailsNewActivity_ViewBinding(ChargingDetailsNewActivity target) {
        // Uses the window's decor view as the root, so the content view must already be set or the
        // required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChargingDetailsNewActivity_ViewBinding(final ChargingDetailsNewActivity target, View source) {
        this.target = target;

        View view;
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
        target.tvChargeType = Utils.findRequiredViewAsType(source, R.id.tv_charge_type, "field 'tvChargeType'", TextView.class);
        target.circleProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'circleProgress'", CircleProgress.class);
        // The stop button is both a field and a click target, so it is found once and then cast,
        // and the same view gets the listener.
        view = Utils.findRequiredView(source, R.id.tv_stop_charge, "field 'tvStopCharge' and method 'onViewClicked'");
        target.tvStopCharge = Utils.castView(view, R.id.tv_stop_charge, "field 'tvStopCharge'", TextView.class);
        view2131493470 = view;
        // Clicks pass through a debouncing listener, which drops a repeated click that arrives
        // before the previous one has been handled, and then go to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvCurrent = Utils.findRequiredViewAsType(source, R.id.tv_current, "field 'tvCurrent'", TextView.class);
        target.tvPower = Utils.findRequiredViewAsType(source, R.id.tv_power, "field 'tvPower'", TextView.class);
        target.tvVoltage = Utils.findRequiredViewAsType(source, R.id.tv_voltage, "field 'tvVoltage'", TextView.class);
        target.tvCurrentAmount = Utils.findRequiredViewAsType(source, R.id.tv_current_amount, "field 'tvCurrentAmount'", TextView.class);
        target.tvChargingTime = Utils.findRequiredViewAsType(source, R.id.tv_charging_time, "field 'tvChargingTime'", TextView.class);
        target.tvRemainingTime = Utils.findRequiredViewAsType(source, R.id.tv_remaining_time, "field 'tvRemainingTime'", TextView.class);
        target.tvAllElectric = Utils.findRequiredViewAsType(source, R.id.tv_all_electric, "field 'tvAllElectric'", TextView.class);
        target.tvBranchName = Utils.findRequiredViewAsType(source, R.id.tv_branch_name, "field 'tvBranchName'", TextView.class);
        target.tvChargeMoney = Utils.findRequiredViewAsType(source, R.id.tv_charge_money, "field 'tvChargeMoney'", TextView.class);
        target.tvServicefeeMoney = Utils.findRequiredViewAsType(source, R.id.tv_servicefee_money, "field 'tvServicefeeMoney'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChargingDetailsNewActivity target = this.target;
        // A second unbind throws rather than silently running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.titleView = null;
        target.tvChargeType = null;
        target.circleProgress = null;
        target.tvStopCharge = null;
        target.tvCurrent = null;
        target.tvPower = null;
        target.tvVoltage = null;
        target.tvCurrentAmount = null;
        target.tvChargingTime = null;
        target.tvRemainingTime = null;
        target.tvAllElectric = null;
        target.tvBranchName = null;
        target.tvChargeMoney = null;
        target.tvServicefeeMoney = null;
        // Removing the listener lets the button drop its reference to the activity.
        view2131493470.setOnClickListener(null);
        view2131493470 = null;
    }
}
