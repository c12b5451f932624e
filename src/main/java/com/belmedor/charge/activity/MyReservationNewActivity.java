/*
 * Shows the user's current charging reservation from the newer charge service, with a countdown to
 * its booking time. onCreate sets up the title bar, takes the cached user and loads the detail; a
 * non-empty reply fills the panel and starts the countdown through setTimeLest, while an empty
 * reply or a server error shows the empty panel. runnable and update share remainingTime and the
 * handler, ticking once a second until zero, when the screen closes. The right button opens the
 * newer history screen, refresh reloads, and cancel sends a PUT for the loaded reservation id and
 * closes the screen on success.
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
import com.belmedor.charge.model.ReservationNewModel;
import com.belmedor.charge.urls.ServerChargeNewURL;
import com.belmedor.library.util.utils.AppManager;
import com.belmedor.library.util.utils.DateTimeUitl;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.tmbus.R;

import org.xutils.common.Callback;

/**
 * @ClassName: MyReservationNewActivity
 * @Description: 我的预约
 */
public class MyReservationNewActivity extends BaseActivity {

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
     * Taken from the cache in onCreate; supplies the nickname and mobile shown as contact details.
     */
    UserModel userModel;
    /**
     * Holds the last successfully loaded reservation; while null, cancel does nothing.
     */
    ReservationNewModel reservationModel;
    /**
     * Counted in seconds: update divides it by 60 for minutes and takes the remainder for seconds
     * on each 1000 ms tick.
     */
    int remainingTime;//剩余时间

    /**
     * Built with the activity on the main thread, so the ticks it runs may update views directly.
     */
    private Handler handler = new Handler();
    /**
     * Always the same instance, so one removeCallbacks(runnable) call cancels any queued tick.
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
        // Seconds between the booking time and now as the code uses them, both read with the same
        // pattern; a non-positive value leaves the clock at 00:00.
        remainingTime = DateTimeUitl.getPeriodDate(time, DateTimeUitl.getCurrentDate("yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss");
        // Clearing the queued tick before restarting keeps repeated loads from stacking several
        // countdowns on one counter.
        handler.removeCallbacks(runnable);
        if (remainingTime > 0) {
            // The first tick runs immediately and already subtracts one, so a computed 60 first
            // shows 00:59.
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
        // Subtract first, then test: a positive start falls by one per tick and so lands exactly
        // on zero, where the screen closes.
        remainingTime--;
        if (remainingTime != 0) {
            // Worked example: 61 left gives remin 1 and resic 1, shown as 01 and 01; 900 gives 15
            // and 00.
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

            // Only the non-zero branch posts the next tick, so reaching zero ends the loop without
            // a further post.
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
        setContentView(com.belmedor.chargenew.R.layout.activity_my_reservation_new);
        ButterKnife.bind(this);

        titleView.setText("我的预约");
        rightBtn.setText("历史预约");
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setTextColor(getResources().getColor(com.belmedor.chargenew.R.color.white));
        rightBtn.setBackgroundColor(getResources().getColor(com.belmedor.chargenew.R.color.transparent));

        // Must be read before the detail request, whose success callback uses userModel.
        userModel = (UserModel) mCache.getAsObject("user");
        getMyReservationDetail();
    }

    /**
     * The binding class sends clicks on these ids here through debounced listeners; the id selects
     * the action.
     */
    @OnClick({R.id.right_btn, R.id.btn_cancel_reservation, R.id.refresh_btn})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == com.belmedor.chargenew.R.id.right_btn) {
            //跳转到历史预约
            startActivity(new Intent(MyReservationNewActivity.this, HistoryReservationNewActivity.class));
        } else if (id == com.belmedor.chargenew.R.id.btn_cancel_reservation) {
            //用户取消预约
            getCancleReservationDetail();
        } else if (id == com.belmedor.chargenew.R.id.refresh_btn) {
            getMyReservationDetail();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the queued tick so the countdown stops when the activity is destroyed.
        handler.removeCallbacks(runnable);
    }

    // 获取我的预约详情
    private void getMyReservationDetail() {
        // Closed again in onFinished of the same callback.
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().get(ServerChargeNewURL.getMyReservationDetail(), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                // An empty body is read as no current reservation and shows the empty panel with a
                // refresh button.
                if (!StringUtils.isEmpty(response)) {
                    dataScroview.setVisibility(View.VISIBLE);
                    noResultDataView.setVisibility(View.GONE);
                    Gson gson = new Gson();
                    // Overwrites any previous model, so cancel always uses the id from the latest
                    // load.
                    reservationModel = gson.fromJson(response, ReservationNewModel.class);
                    tvStationName.setText(reservationModel.getStationName());
                    tvReservationTime.setText(reservationModel.getBookTime());
                    tvReservationAddress.setText(reservationModel.getAddress());
                    // Joins charger name and branch name with three spaces: charger "A1" and
                    // branch "B" give "A1   B".
                    tvReservationPosition.setText(reservationModel.getChargerName() + "   " + reservationModel.getBranchName());
                    // Shows the user's nickname here, unlike the real name used by the older
                    // reservation screen.
                    tvReservationName.setText(userModel.getNickname());
                    tvReservationPhone.setText(userModel.getMobile());
                    //设置预约时间
                    setTimeLest(reservationModel.getBookTime());
                } else {
                    tipsImageView.setImageResource(com.belmedor.chargenew.R.mipmap.image_line_bus_no_data);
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
                // Server errors show their message in the empty panel, where refresh can retry the
                // load.
                tipsImageView.setImageResource(com.belmedor.chargenew.R.mipmap.image_line_bus_no_data);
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
        // No reservation has loaded, so there is no id to send and the click is ignored.
        if (reservationModel == null) {
            return;
        }
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().put(ServerChargeNewURL.getCancleReservationDetail(reservationModel.getId()), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                ToastUtils.showCSToast("取消预约成功");
                // On success the screen is closed through AppManager rather than reloaded.
                AppManager.getAppManager(MyReservationNewActivity.this).finishActivity(MyReservationNewActivity.class);
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel errModel) {
                // Toasts the server message only when it is non-empty; otherwise nothing is shown.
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
