/*
 * Connects the views of the reservation screen to fields of ChargeReservationNewActivity and
 * routes taps on three of them to its onViewClicked method. The constructor looks each view up by
 * id under a root view, assigns the text views to the activity's fields and attaches click
 * listeners. unbind later clears those fields and detaches the listeners, and may be called only
 * once per binding.
 */
package com.belmedor.charge.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmedor.chargenew.R;

public class ChargeReservationNewActivity_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private ChargeReservationNewActivity target;

    /**
     * Each view that gets a click listener is kept so unbind can detach it; the save button has no
     * activity field, so btnSaveView is its only reference here.
     */
    private View tvReservationTimeView;
    private View tvUserCarView;
    private View btnSaveView;

    @UiThread
    public ChargeReservationNewActivity_ViewBinding(ChargeReservationNewActivity target) {
        // The decor view is the root of the whole window, so the ids may sit anywhere in the
        // activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChargeReservationNewActivity_ViewBinding(final ChargeReservationNewActivity target, View source) {
        this.target = target;

        // These lookups throw, naming the quoted field, when the id is missing or the view is not
        // a TextView, so a layout change fails at bind time.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
        target.tvChargingStationName = Utils.findRequiredViewAsType(source, R.id.tv_charging_station_name, "field 'tvChargingStationName'", TextView.class);
        target.tvChargingStationType = Utils.findRequiredViewAsType(source, R.id.tv_charging_station_type, "field 'tvChargingStationType'", TextView.class);
        target.tvChargingStationNumber = Utils.findRequiredViewAsType(source, R.id.tv_charging_station_number, "field 'tvChargingStationNumber'", TextView.class);
        target.tvChargingStationInfo = Utils.findRequiredViewAsType(source, R.id.tv_charging_station_info, "field 'tvChargingStationInfo'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_reservation_time, "field 'tvReservationTime' and method 'onViewClicked'");
        target.tvReservationTime = Utils.castView(view, R.id.tv_reservation_time, "field 'tvReservationTime'", TextView.class);
        tvReservationTimeView = view;
        // DebouncingOnClickListener drops a tap that arrives while an earlier one is still
        // pending, so one press does not reach onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All three listeners call the same method, which has to tell the views apart by
                // the passed view's id.
                target.onViewClicked(p0);
            }
        });
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_user_car, "field 'tvUserCar' and method 'onViewClicked'");
        target.tvUserCar = Utils.castView(view, R.id.tv_user_car, "field 'tvUserCar'", TextView.class);
        tvUserCarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
        btnSaveView = view;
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
        ChargeReservationNewActivity target = this.target;
        // A second unbind throws rather than doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.tvChargingStationName = null;
        target.tvChargingStationType = null;
        target.tvChargingStationNumber = null;
        target.tvChargingStationInfo = null;
        target.tvReservationTime = null;
        target.tvUserName = null;
        target.tvUserPhone = null;
        target.tvUserCar = null;

        tvReservationTimeView.setOnClickListener(null);
        tvReservationTimeView = null;
        tvUserCarView.setOnClickListener(null);
        tvUserCarView = null;
        btnSaveView.setOnClickListener(null);
        btnSaveView = null;
    }
}
