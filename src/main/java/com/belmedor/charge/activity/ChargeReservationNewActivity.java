/*
 * Shows a reservation screen for one charging terminal and posts a reservation for the user's car
 * at a time no more than 30 minutes ahead. onCreate fills the labels from the "bean" extra and the
 * cached user, builds the time picker, and then requests the car list, whose first entry becomes
 * the default car. Tapping the car label opens CarListActivity with request code 10001, and
 * onActivityResult replaces carBean with the returned choice. Save validates the label's time and
 * sends it with the terminal ids and the current car number. On success it opens
 * MyReservationNewActivity and closes this screen.
 */
package com.belmedor.charge.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.model.UserModel;
import com.belmedor.charge.model.CarBean;
import com.belmedor.charge.model.TermimalNewModel;
import com.belmedor.charge.urls.ServerChargeNewURL;
import com.belmedor.chargenew.R;
import com.belmedor.chargenew.R2;
import com.belmedor.library.util.utils.DateTimeUitl;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;

import org.xutils.common.Callback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ChargeReservationNewActivity extends BaseActivity {

    @BindView(R2.id.title_view)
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
     * Read from the "bean" extra in onCreate and used without null checks; it supplies the labels
     * and the id and charger id that are posted with the reservation.
     */
    TermimalNewModel termimalModel;
    UserModel userModel;
    private TimePickerView pvTime;

    @BindView(R2.id.tv_user_car)
    TextView tvUserCar;

    /**
     * Null until getCarList returns a non-empty list or the user picks a car; while it is null or
     * has no number, favoritesFavorites sends an empty car number.
     */
    CarBean carBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_reservation_new);
        ButterKnife.bind(this);

        titleView.setText("充电桩预约");

        termimalModel = (TermimalNewModel) getIntent().getSerializableExtra("bean");

        // This model carries the station name itself, so no separate station extra is read.
        tvChargingStationName.setText(termimalModel.getStationName());
        tvChargingStationNumber.setText("终端编号："+termimalModel.getBranchSno());
        // Maps the charger type code to a label; a code outside 0–8 leaves the label empty, and
        // only the power is shown.
        String type = "";
        switch (termimalModel.getChargerType()) {
            case 0:
                type = "直流快充";
                break;
            case 1:
                type = "交流充电";
                break;
            case 2:
                type = "直流动态功率-快充";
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
                type = "充放电一体";
                break;
        }
        tvChargingStationInfo.setText(termimalModel.getBbPower() + "Kw    " + type);

        userModel = (UserModel) mCache.getAsObject("user");
        // The cached "user" object must exist, since its getters are called directly.
        tvUserName.setText(userModel.getNickname());
        tvUserPhone.setText(userModel.getMobile());

        // The picker is built first so the default time is in place; getCarList then starts the
        // one network request made when the screen opens.
        initTimePicker();
        getCarList();
    }

    private void initTimePicker() {

        // The picker defaults to now plus 30 minutes and allows any time from now up to the same
        // time tomorrow, so opening at 09:50 shows 10:20 and offers 09:50 through 09:50 the next
        // day.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.MINUTE,30);

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        tvReservationTime.setText(format.format(endDate.getTime()));

        // startDate is in fact the upper bound of the range, one calendar day ahead; Calendar's
        // lenient fields roll the day over at month end.
        startDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH),
                selectedDate.get(Calendar.DAY_OF_MONTH)+1 , selectedDate.get(Calendar.HOUR_OF_DAY),
                selectedDate.get(Calendar.MINUTE));
        //时间选择器
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Reached through returnData() from the confirm button; it writes the same
                // minute-precision format that save parses back.
                tvReservationTime.setText(DateTimeUitl.getDateToString(date, "yyyy-MM-dd HH:mm"));
            }
        }).setLayoutRes(R.layout.pickerview_reservation_charge_time_new, new CustomListener() {//自定义布局控件
            @Override
            public void customLayout(View v) {
                //可增加取消按钮监听事件
                TextView submit = (TextView) v.findViewById(R.id.tv_finish);
                TextView cancle = (TextView) v.findViewById(R.id.tv_cancel);
                submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // returnData() must run before dismiss() so the chosen time reaches
                        // onTimeSelect; cancel only dismisses and leaves the label unchanged.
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

        // In dialog mode the picker has its own window: the container is stretched to full width
        // at the bottom, and the window slides in with a 30% dim.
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

    @OnClick({R2.id.tv_reservation_time,R2.id.tv_user_car,R2.id.btn_save})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_reservation_time) {
            if (pvTime != null) {
                // Each reopen resets the title and shows the same picker instance.
                pvTime.setTitleText("请选择预约日期");
                pvTime.show();
            }

        } else if (id == R.id.btn_save) {
            String currentDate = DateTimeUitl.getCurrentDate("yyyy-MM-dd HH:mm");
            String reservationTimeText = tvReservationTime.getText().toString();
            if (StringUtils.isEmpty(reservationTimeText)) {
                ToastUtils.showCSToast("请选择预约时间");
                return;
            }
            // Against the 1800-second bound, a time exactly 30 minutes ahead passes, and a time at
            // or before the current minute gives 0 or less and fails.
            int secondTime = DateTimeUitl.getPeriodDate(reservationTimeText,currentDate,"yyyy-MM-dd HH:mm");
            if (secondTime <= 0 || secondTime > 30 * 60) {
                ToastUtils.showCSToast("预约时间必须在30分钟以内");
                return;
            }
            favoritesFavorites(reservationTimeText);
        }else if (id == R.id.tv_user_car) {
            // Request code 10001 ties this launch to the matching branch in onActivityResult.
            Intent intent = new Intent(this,CarListActivity.class);
            startActivityForResult(intent,10001);
        }
    }

    //预约
    private void favoritesFavorites(String reservationTime) {
        showLoadingProgressBar("加载中...");
        // ":00" adds seconds to the minute-precision text, and the car number falls back to ""
        // when no car has been chosen or the chosen car has no number.
        HttpUtils.getSington().post(ServerChargeNewURL.addReservation(reservationTime+":00",
                termimalModel.getId(),termimalModel.getChargerId(),
                carBean == null || StringUtils.isEmpty(carBean.getCarNo()) ? "" : carBean.getCarNo()), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // Success opens the reservation list first and then finishes this screen, so going
                // back from the list skips this screen.
                ToastUtils.showCSToast("预约成功");
                startActivity(new Intent(ChargeReservationNewActivity.this, MyReservationNewActivity.class));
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

    /**
     * Uses the same loading indicator as favoritesFavorites, and each request closes it in its own
     * onFinished.
     */
    private void getCarList() {
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().get(ServerChargeNewURL.getCarList(), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                // The response body is parsed as a JSON array of CarBean; an empty array leaves
                // carBean and the car label as they were.
                List<CarBean> list = gson.fromJson(result,new TypeToken<ArrayList<CarBean>>(){}.getType());
                if (list.size() > 0) {
                    // The first car in the response becomes the default until the user picks
                    // another.
                    carBean = list.get(0);
                    tvUserCar.setText(carBean.getCarNo());
                }
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {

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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 10001 that carries a non-null "bean" extra replaces the
        // car, so backing out of the car list keeps the earlier choice.
        if (resultCode == RESULT_OK) {
            if (requestCode == 10001) {
                if (data != null) {
                    carBean = (CarBean) data.getSerializableExtra("bean");
                    if (carBean != null) {
                        tvUserCar.setText(carBean.getCarNo());
                    }
                }
            }
        }
    }
}
