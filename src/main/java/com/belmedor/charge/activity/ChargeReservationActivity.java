/*
 * Shows a reservation screen for one charging terminal and submits a reservation for a time no
 * more than 30 minutes ahead. onCreate reads the station and terminal from the intent and the user
 * from the cache, fills the labels, and then builds the time picker. Building the picker also
 * writes now plus 30 minutes into the reservation time label. That label text is the shared state:
 * the picker's confirm button overwrites it, and the save click parses it back, checks it against
 * the current time and passes it to favoritesFavorites for the POST. A successful response closes
 * the screen.
 */
package com.belmedor.charge.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.model.UserModel;
import com.belmedor.charge.R;
import com.belmedor.charge.R2;
import com.belmedor.charge.model.ChargeStationModel;
import com.belmedor.charge.model.TermimalModel;
import com.belmedor.charge.urls.ServerChargeURL;
import com.belmedor.library.util.utils.DateTimeUitl;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;

import org.xutils.common.Callback;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ChargeReservationActivity extends BaseActivity {

    /**
     * ButterKnife fills these fields in bind(), so they must not be private, and they are null
     * until onCreate has bound them.
     */
    @BindView(R.id.title_view)
    TextView titleView;
    @BindView(R2.id.tv_charging_station_name)
    TextView tvChargingStationName;
    @BindView(R2.id.tv_charging_station_type)
    TextView tvChargingStationType;
    @BindView(R2.id.tv_charging_station_number)
    TextView tvChargingStationNumber;
    @BindView(R2.id.tv_charging_station_info)
    TextView tvChargingStationInfo;
    @BindView(R2.id.tv_reservation_time)
    TextView tvReservationTime;
    @BindView(R2.id.tv_user_name)
    TextView tvUserName;
    @BindView(R2.id.tv_user_phone)
    TextView tvUserPhone;

    /**
     * Set from the intent extras in onCreate, and expected to be non-null because their getters
     * are called without checks; termimalModel also supplies the branch and charger numbers that
     * favoritesFavorites posts.
     */
    ChargeStationModel model;
    TermimalModel termimalModel;
    UserModel userModel;
    /**
     * Built once in initTimePicker and reused each time the picker opens; the click handlers
     * inside the picker read this field, which works only because they run after build() has
     * assigned it.
     */
    private TimePickerView pvTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_reservation);
        // Binding must follow setContentView so that the annotated views exist in the inflated
        // layout.
        ButterKnife.bind(this);

        titleView.setText("充电桩预约");

        // Neither extra is checked for null, so a missing "model" or "bean" extra makes the
        // following lines throw.
        model = (ChargeStationModel) getIntent().getSerializableExtra("model");
        termimalModel = (TermimalModel) getIntent().getSerializableExtra("bean");

        tvChargingStationName.setText(model.getStationName());
        tvChargingStationNumber.setText("终端名称："+termimalModel.getBranchName());
        // Maps the terminal's charger type code to a label; a code outside 0–9 leaves the label
        // empty, so the info line shows only the power, e.g. "60Kw    ".
        String type = "";
        switch (termimalModel.getChargerType()) {
            case 0:
                type = "直流";
                break;
            case 1:
                type = "交流";
                break;
            case 2:
                type = "直流快充";
                break;
            case 3:
                type = "直流慢充";
                break;
            case 4:
                type = "交流直充";
                break;
            case 5:
                type = "交流慢充";
                break;
            case 6:
                type = "直交流一体";
                break;
            case 7:
                type = "无线充电";
                break;
            case 8:
                type = "充放电";
                break;
            case 9:
                type = "其他";
                break;
        }
        tvChargingStationInfo.setText(termimalModel.getBpower() + "Kw    " + type);

        // The user object comes from the base activity's cache under the key "user" and must
        // exist, since its getters are called directly.
        userModel = (UserModel) mCache.getAsObject("user");
        tvUserName.setText(userModel.getRealName());
        tvUserPhone.setText(userModel.getMobile());

        // Runs last because it writes the default time into tvReservationTime, which must already
        // be bound.
        initTimePicker();
    }

    private void initTimePicker() {

        // selectedDate and startDate both start at now, and endDate becomes now plus 30 minutes;
        // endDate is both the picker's default and the label's first text, so opening at 14:05
        // shows 14:35.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.MINUTE,30);

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        tvReservationTime.setText(format.format(endDate.getTime()));

        // Despite its name, startDate is moved to the same time tomorrow and becomes the upper
        // bound of the picker range. The picker therefore offers times from now up to 24 hours
        // ahead, while the save check still rejects anything beyond 30 minutes. Calendar's lenient
        // fields roll the day over at month end.
        startDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH),
                selectedDate.get(Calendar.DAY_OF_MONTH)+1 , selectedDate.get(Calendar.HOUR_OF_DAY),
                selectedDate.get(Calendar.MINUTE));
        //时间选择器
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                tvReservationTime.setText(DateTimeUitl.getDateToString(date, "yyyy-MM-dd HH:mm"));
            }
        }).setLayoutRes(R.layout.pickerview_reservation_charge_time, new CustomListener() {//自定义布局控件
            @Override
            public void customLayout(View v) {
                //可增加取消按钮监听事件
                TextView submit = (TextView) v.findViewById(R.id.tv_finish);
                TextView cancle = (TextView) v.findViewById(R.id.tv_cancel);
                submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // returnData() must run before dismiss() so the wheel selection reaches
                        // onTimeSelect; cancel only dismisses and leaves the label at its previous
                        // value.
                        pvTime.returnData();
                        pvTime.dismiss();
                    }
                });

                cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pvTime.dismiss();
                    }
                });
            }
        }).setTitleText("请选择预约日期")
                .setDate(endDate)
                .setRangDate(selectedDate, startDate)
                .setCancelColor(getResources().getColor(R.color.title_bar_color))
                .setSubmitColor(getResources().getColor(R.color.title_bar_color))
                .setType(new boolean[]{true, true, true, true, true, false}).isDialog(true)
                .setItemVisibleCount(5).setLineSpacingMultiplier(2f)
                .isAlphaGradient(true)
                .build();

        // In dialog mode the picker has its own Dialog. Its container is stretched to full width
        // and anchored at the bottom, and the window gets a slide animation and a 30% background
        // dim. If either the dialog or its window is null, these tweaks are skipped rather than
        // failing.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(com.bigkoo.pickerview.R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }

    }

    @OnClick({R2.id.tv_reservation_time,R2.id.btn_save})
    public void onViewClicked(View view) {
        int id = view.getId();
        // Each reopen resets the title and then shows the same picker instance, which still holds
        // the last wheel position.
        if (id == R.id.tv_reservation_time) {
            if (pvTime != null) {
                pvTime.setTitleText("请选择预约日期");
                pvTime.show();
            }

        } else if (id == R.id.btn_save) {
            // Both strings have minute precision, so seconds play no part in the comparison.
            String currentDate = DateTimeUitl.getCurrentDate("yyyy-MM-dd HH:mm");
            String reservationTimeText = tvReservationTime.getText().toString();
            if (StringUtils.isEmpty(reservationTimeText)) {
                ToastUtils.showCSToast("请选择预约时间");
                return;
            }
            // The bound 30 * 60 = 1800 reads the result as seconds from now to the chosen time.
            // Saving the default within the same minute gives 1800 and passes, 31 minutes ahead
            // gives 1860 and fails, and a time at or before the current minute gives 0 or less and
            // fails.
            int secondTime = DateTimeUitl.getPeriodDate(reservationTimeText,currentDate,"yyyy-MM-dd HH:mm");
            if (secondTime <= 0 || secondTime > 30 * 60) {
                ToastUtils.showCSToast("预约时间必须在30分钟以内");
                return;
            }
            favoritesFavorites(reservationTimeText);
        }
    }

    //预约
    private void favoritesFavorites(String reservationTime) {
        // The loading indicator opened here is closed in onFinished.
        showLoadingProgressBar("加载中...");
        // ":00" is appended so the posted time carries seconds, turning "HH:mm" into "HH:mm:00".
        HttpUtils.getSington().post(ServerChargeURL.addReservation(reservationTime+":00",
                termimalModel.getBranchNo(),termimalModel.getChargerNo()), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // On success the screen finishes; on a server-reported error the message is shown
                // as a toast and the screen stays open so the user can retry.
                ToastUtils.showCSToast("预约成功");
                finish();
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                ToastUtils.showCSToast(errorResultModel.getMessage());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }
        });
    }
}
