/*
 * Shows the signed-in user's current charging reservation and counts down the time left before it.
 * onCreate sets up the title bar, reads the cached user and calls getMyReservationDetail, whose
 * GET callback either fills the detail panel and passes the booking time to setTimeLest or
 * switches to the empty panel. setTimeLest seeds remainingTime and starts a Handler loop in which
 * runnable calls update once a second, and update closes the screen when the count reaches zero.
 * The title-bar button opens the history screen, refresh reloads the detail, and cancel sends a
 * PUT for the loaded reservation and closes the screen on success.
 */
package com.belmedor.charge.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.model.UserModel;
import com.belmedor.charge.model.ReservationModel;
import com.belmedor.charge.urls.ServerChargeURL;
import com.belmedor.library.util.utils.AppManager;
import com.belmedor.library.util.utils.DateTimeUitl;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.tmbus.R;

import org.xutils.common.Callback;

/**
 * @ClassName: MyReservationActivity
 * @Description: 我的预约
 */
public class MyReservationActivity extends BaseActivity {

    @BindView(R.id.title_view)
    TextView titleView;
    @BindView(R.id.right_btn)
    TextView rightBtn;
    @BindView(R.id.tv_minute)
    TextView tvMinute;
    @BindView(R.id.tv_second)
    TextView tvSecond;
    @BindView(R.id.tv_station_name)
    TextView tvStationName;
    @BindView(R.id.tv_reservation_time)
    TextView tvReservationTime;
    @BindView(R.id.tv_reservation_address)
    TextView tvReservationAddress;
    @BindView(R.id.tv_reservation_position)
    TextView tvReservationPosition;
    @BindView(R.id.tv_reservation_name)
    TextView tvReservationName;
    @BindView(R.id.tv_reservation_phone)
    TextView tvReservationPhone;
    @BindView(R.id.data_scroview)
    ScrollView dataScroview;
    @BindView(R.id.tips_image_view)
    ImageView tipsImageView;
    @BindView(R.id.tips_view)
    TextView tipsView;
    @BindView(R.id.refresh_btn)
    TextView refreshBtn;
    @BindView(R.id.no_result_data_view)
    LinearLayout noResultDataView;

    /**
     * Read from the cache in onCreate; its real name and mobile fill the contact rows, not fields
     * of the reservation.
     */
    UserModel userModel;
    /**
     * Set by the last successful detail load and null until then, which turns the cancel button
     * into a no-op.
     */
    ReservationModel reservationModel;
    /**
     * Treated as seconds by update, which splits it by 60 and ticks once every 1000 ms.
     */
    int remainingTime;//剩余时间

    /**
     * Created while the activity is built, so runnable and update run on the main thread and may
     * touch the views.
     */
    private Handler handler = new Handler();
    /**
     * One shared tick instance; because this same object is always posted,
     * removeCallbacks(runnable) cancels whatever tick is pending.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            update();
        }
    };

    /**
     * @param time 预约时间
     * @Title: setTimeLest
     * @Description: 设置预约时间
     */
    void setTimeLest(String time) {
        // Gap between the booking time and the current time, both in the same date pattern; the
        // code uses the result as seconds left, and zero or less means there is nothing to count.
        remainingTime = DateTimeUitl.getPeriodDate(time, DateTimeUitl.getCurrentDate("yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss");
        // Dropping any pending tick first keeps a reload via refresh from running two loops that
        // both decrement remainingTime.
        handler.removeCallbacks(runnable);
        if (remainingTime > 0) {
            // Delay 0 runs the first update at once, so the first value shown is already one less
            // than computed: 125 shows 02:04.
            handler.postDelayed(runnable, 0);
        } else {
            tvMinute.setText("00");
            tvSecond.setText("00");
        }
    }

    /**
     * @Title: update
     * @Description: 实时刷新时间
     */
    void update() {
        // Decrementing before the check means a start of 1 goes straight to the closing branch;
        // since the count starts positive and drops by one per tick, it reaches exactly zero.
        remainingTime--;
        if (remainingTime != 0) {
            // Worked example: 605 left gives remin 10 and resic 5, shown as 10 and 05; 59 left
            // gives 00 and 59.
            int remin = remainingTime / 60;
            int resic = remainingTime % 60;
            if (remin == 0) {
                tvMinute.setText("00");
            } else if (remin < 10) {
                tvMinute.setText("0" + String.valueOf(remin));
            } else {
                tvMinute.setText(String.valueOf(remin));
            }

            if (resic < 10) {
                tvSecond.setText("0" + String.valueOf(resic));
            } else {
                tvSecond.setText(String.valueOf(resic));
            }

            // Rescheduling only on this branch keeps the loop alive; the zero branch posts
            // nothing, so the countdown ends there.
            handler.postDelayed(runnable, 1000);
        } else {
            //如果预约过时，就退出界面
            tvMinute.setText("00");
            tvSecond.setText("00");
            finish();
            try {
                handler.removeCallbacks(runnable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.belmedor.charge.R.layout.activity_my_reservation);
        ButterKnife.bind(this);

        titleView.setText("我的预约");
        rightBtn.setText("历史预约");
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setTextColor(getResources().getColor(com.belmedor.charge.R.color.white));
        rightBtn.setBackgroundColor(getResources().getColor(com.belmedor.charge.R.color.transparent));

        // Must be set before getMyReservationDetail runs, since its success callback reads
        // userModel.
        userModel = (UserModel) mCache.getAsObject("user");
        getMyReservationDetail();
    }

    /**
     * The binding class routes these three ids here through debounced listeners; the id then
     * chooses the action.
     */
    @OnClick({R.id.right_btn, R.id.btn_cancel_reservation, R.id.refresh_btn})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == com.belmedor.charge.R.id.right_btn) {
            //跳转到历史预约
            startActivity(new Intent(MyReservationActivity.this, HistoryReservationActivity.class));
        } else if (id == com.belmedor.charge.R.id.btn_cancel_reservation) {
            //用户取消预约
            getCancleReservationDetail();
        } else if (id == com.belmedor.charge.R.id.refresh_btn) {
            getMyReservationDetail();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending tick so update no longer runs once the screen is gone.
        handler.removeCallbacks(runnable);
    }

    // 获取我的预约详情
    private void getMyReservationDetail() {
        // Paired with closeLoadingProgressBar in the callback's onFinished.
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().get(ServerChargeURL.getMyReservationDetail(), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                // An empty body means there is no active reservation, so the empty panel with a
                // refresh button is shown instead of an error.
                if (!StringUtils.isEmpty(response)) {
                    Gson gson = new Gson();
                    // Replaces any earlier model, so a later cancel uses the id from the newest
                    // load.
                    reservationModel = gson.fromJson(response, ReservationModel.class);
                    tvStationName.setText(reservationModel.getStationName());
                    tvReservationTime.setText(reservationModel.getBookTime());
                    tvReservationAddress.setText(reservationModel.getAddress());
                    tvReservationPosition.setText(reservationModel.getBranchName());
                    tvReservationName.setText(userModel.getRealName());
                    tvReservationPhone.setText(userModel.getMobile());
                    dataScroview.setVisibility(View.VISIBLE);
                    noResultDataView.setVisibility(View.GONE);
                    //设置预约时间
                    setTimeLest(reservationModel.getBookTime());
                } else {
                    tipsImageView.setImageResource(com.belmedor.charge.R.mipmap.image_line_bus_no_data);
                    tipsView.setText("暂无任何预约");
                    refreshBtn.setText("刷新");
                    dataScroview.setVisibility(View.GONE);
                    noResultDataView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel errModel) {
                // Server-side errors reuse the empty panel, showing the server's message so the
                // user can retry with refresh.
                tipsImageView.setImageResource(com.belmedor.charge.R.mipmap.image_line_bus_no_data);
                tipsView.setText(errModel.getMessage());
                refreshBtn.setText("刷新");
                dataScroview.setVisibility(View.GONE);
                noResultDataView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }
        });
    }

    // 取消预约详情
    private void getCancleReservationDetail() {
        // Without a loaded reservation there is no id to cancel, so the click is ignored and no
        // request is sent.
        if (reservationModel == null) {
            return;
        }
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().put(ServerChargeURL.getCancleReservationDetail(reservationModel.getId()), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                ToastUtils.showCSToast("取消预约成功");
                // After a successful cancel the screen is closed through AppManager instead of
                // being reloaded.
                AppManager.getAppManager(MyReservationActivity.this).finishActivity(MyReservationActivity.class);
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel errModel) {
                // Only a non-empty server message is toasted; otherwise the failure passes with no
                // feedback.
                if (!StringUtils.isEmpty(errModel.getMessage()))
                    ToastUtils.showCSToast(errModel.getMessage());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }
        });
    }
}
