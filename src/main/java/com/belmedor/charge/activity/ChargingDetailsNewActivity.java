/*
 * Shows the live state of a charging session and lets the user stop it. A Timer posts a message
 * every 10 seconds to mHandler, which then fetches the session detail for branchSno and draws it
 * through setData. Tapping the stop button opens a confirmation dialog, and a confirmed stop
 * request records firstCheckTime and starts polling checkHostType every 5000 ms through
 * pollingUtil. Each check reads the status for orderNo and then opens the order detail, finishes
 * the screen, or keeps polling until the period measured from firstCheckTime passes 60. onDestroy
 * cancels both the timer and the polling.
 */
package com.belmedor.charge.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.dialog.AlertDialog;
import com.belmedor.base.model.PayResult;
import com.belmedor.base.util.Contects;
import com.belmedor.base.util.PollingUtil;
import com.belmedor.base.widget.CircleProgress;
import com.belmedor.charge.model.ChargeDetailNewModel;
import com.belmedor.charge.model.HostTypeNewModel;
import com.belmedor.charge.urls.ServerChargeNewURL;
import com.belmedor.chargenew.R;
import com.belmedor.chargenew.R2;
import com.belmedor.library.util.utils.DateTimeUitl;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;

import org.xutils.common.Callback;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ChargingDetailsNewActivity extends BaseActivity {


    /**
     * The binding class fills these fields when ButterKnife.bind runs in onCreate, so they are
     * null before that call, and the binding's unbind sets them back to null.
     */
    @BindView(R2.id.title_view)
    TextView titleView;
    @BindView(R2.id.tv_charge_type)
    TextView tvChargeType;
    @BindView(R2.id.circle_progress)
    CircleProgress circleProgress;
    @BindView(R2.id.tv_stop_charge)
    TextView tvStopCharge;
    @BindView(R2.id.tv_current)
    TextView tvCurrent;
    @BindView(R2.id.tv_power)
    TextView tvPower;
    @BindView(R2.id.tv_voltage)
    TextView tvVoltage;
    @BindView(R2.id.tv_current_amount)
    TextView tvCurrentAmount;
    @BindView(R2.id.tv_charging_time)
    TextView tvChargingTime;
    @BindView(R2.id.tv_remaining_time)
    TextView tvRemainingTime;
    @BindView(R2.id.tv_all_electric)
    TextView tvAllElectric;
    @BindView(R2.id.tv_branch_name)
    TextView tvBranchName;
    @BindView(R2.id.tv_charge_money)
    TextView tvChargeMoney;
    @BindView(R2.id.tv_servicefee_money)
    TextView tvServicefeeMoney;
    /**
     * Station key read from the intent. It selects which session detail is fetched, and the
     * periodic refresh only runs when it is non-empty.
     */
    String branchSno;
    /**
     * Order key read from the intent, used both to request the stop and to query the order status
     * afterwards.
     */
    String orderNo;
    private Timer mTimer = null;
    private TimerTask mTimerTask = null;
    /**
     * Built around a Handler on the main looper. It must exist before alarmUp, which the stop flow
     * calls later.
     */
    PollingUtil pollingUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charging_details_new_layout);
        ButterKnife.bind(this);
        pollingUtil=new PollingUtil(new Handler(getMainLooper()));
        titleView.setText("充电详情");
        branchSno = getIntent().getStringExtra("branchSno");
        orderNo = getIntent().getStringExtra("orderNo");
        mTimer = new Timer();
        // The task runs on the Timer's own thread, so it only posts message 4 to mHandler instead
        // of touching views or starting the request itself.
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 4;
                mHandler.sendMessage(message);
            }
        };
        // A delay of 0 fetches the detail as soon as the screen opens, then every 10000 ms until
        // clearTimer cancels it.
        mTimer.schedule(mTimerTask, 0, 10000);
    }


    @OnClick(R2.id.tv_stop_charge)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_stop_charge) {
            // Stopping is confirmed first. Only the positive button sends the stop request, and
            // the negative listener does nothing itself.
            new AlertDialog(this).builder().setTitle("停止充电")
                    .setMsg("确定要要停止充电吗？")
                    .setPositiveButton("确定", getResources().getColor(R.color.title_bar_color), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getStopCharge();
                        }
                    })
                    .setNegativeButton("取消", getResources().getColor(R.color.color_999999), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }).show();
        }
    }

    /**
     * Fetches the current session for branchSno. A success body is parsed with Gson into
     * ChargeDetailNewModel and drawn by setData. A common error only shows its message when it has
     * one, other failures are silent, and the next timer tick simply asks again.
     */
    private void getChargeDetail() {
        HttpUtils.getSington().get(ServerChargeNewURL.getChargeDetailData(branchSno), new HttpUtils.HttpCallback() {
            @Override
            public void onFinished() {

            }

            @Override
            public void onCommonError(ErrorResultModel ex) {
                if (!StringUtils.isEmpty(ex.getMessage())) {
                    ToastUtils.showCSToast(ex.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onSuccess(String result) {
                ChargeDetailNewModel chargeDetailData = new Gson().fromJson(result, ChargeDetailNewModel.class);
                setData(chargeDetailData);
            }
        });
    }

    /**
     * Time the stop request was accepted, in yyyy-MM-dd HH:mm:ss form. checkHostType measures its
     * wait window from this value, so it must be set before polling starts.
     */
    String firstCheckTime;

    /**
     * Sends the stop request for orderNo. Success does not mean charging has ended; it starts the
     * status polling that decides when to leave the screen.
     */
    private void getStopCharge() {
        HttpUtils.getSington().post(ServerChargeNewURL.getStopCharge(orderNo), new HttpUtils.HttpCallback() {
            @Override
            public void onFinished() {

            }

            @Override
            public void onCommonError(ErrorResultModel ex) {
                closeLoadingProgressBar();
                if (!StringUtils.isEmpty(ex.getMessage())) {
                    ToastUtils.showCSToast(ex.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onSuccess(String result) {
                // Recorded before alarmUp so the first status check already has a start time to
                // compare against.
                firstCheckTime = DateTimeUitl.getCurrentDate("yyyy-MM-dd HH:mm:ss");
                // The progress bar stays up during polling, and checkHostType or onDestroy closes
                // it.
                showLoadingProgressBar("正在停止充电中，请耐心等待...", false);
                alarmUp();
            }
        });
    }

    /**
     * Runs from powerRunnable on each poll. It asks the server for the order status and compares
     * the period since firstCheckTime with 60 to choose between waiting and giving up.
     */
    private void checkHostType() {
        HttpUtils.getSington().get(ServerChargeNewURL.checkHostType(orderNo), new HttpUtils.HttpCallback() {
            @Override
            public void onFinished() {

            }

            @Override
            public void onCommonError(ErrorResultModel ex) {
                // A common error hides the loading bar but does not end polling within the wait
                // window, so the next run calls this again.
                closeLoadingProgressBar();
                if (!StringUtils.isEmpty(ex.getMessage())) {
                    ToastUtils.showCSToast(ex.getMessage());
                }
                // Uses the same window as onSuccess: once the period passes 60, a repeated error
                // stops the polling instead of retrying on each poll.
                String currentDate = DateTimeUitl.getCurrentDate("yyyy-MM-dd HH:mm:ss");
                long periodDate = DateTimeUitl.getPeriodDate(currentDate, firstCheckTime, "yyyy-MM-dd HH:mm:ss");
                if (periodDate > 60 && pollingUtil != null && powerRunnable != null) {
                    pollingUtil.endPolling(powerRunnable);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onSuccess(String result) {
                HostTypeNewModel hostTypeModel = new Gson().fromJson(result, HostTypeNewModel.class);
                String currentDate = DateTimeUitl.getCurrentDate("yyyy-MM-dd HH:mm:ss");
                long periodDate = DateTimeUitl.getPeriodDate(currentDate, firstCheckTime, "yyyy-MM-dd HH:mm:ss");
                // Past the window the result is final. Status 2 finishes with an order-pending
                // toast, status 3 opens the order detail, and any other status shows a stop-failed
                // toast and stays on the screen. Polling ends in all three cases; for example,
                // status 1 at period 61 toasts the failure and stops polling.
                if (periodDate > 60) {
                    closeLoadingProgressBar();
                    if (hostTypeModel.getStatus() == 2) {
                        ToastUtils.showCSToast("订单生成中，请耐心等待...");
                        finish();
                    } else if (hostTypeModel.getStatus() == 3) {
                        closeLoadingProgressBar();
                        // The order number is passed on so the detail screen can load the finished
                        // order.
                        Intent intent = new Intent(ChargingDetailsNewActivity.this, ChargeOrderDetailActivity.class);
                        intent.putExtra("orderNo", orderNo);
                        startActivity(intent);
                        finish();
                    } else {
                        ToastUtils.showCSToast("停止充电失败...");
                    }
                    if (pollingUtil != null && powerRunnable != null) {
                        pollingUtil.endPolling(powerRunnable);
                    }
                } else {
                    // Inside the window only status 3 acts, and any other status is ignored so the
                    // next poll asks again. For example, status 2 at period 30 shows nothing and
                    // polling continues.
                    if (hostTypeModel.getStatus() == 3) {
                        closeLoadingProgressBar();
                        Intent intent = new Intent(ChargingDetailsNewActivity.this, ChargeOrderDetailActivity.class);
                        intent.putExtra("orderNo", orderNo);
                        startActivity(intent);
                        finish();
                        if (pollingUtil != null && powerRunnable != null) {
                            pollingUtil.endPolling(powerRunnable);
                        }
                    }
                }
            }
        });
    }


    /**
     * Draws one detail response. Money fields are divided by 100 and formatted to two decimals, so
     * a totalPrice of 1234 shows "12.34" and an elecPrice of 250 shows "2.50元".
     */
    void setData(ChargeDetailNewModel bean) {
        circleProgress.setValue(bean.getSoc());
        tvCurrent.setText(bean.getIout());
        tvPower.setText(bean.getPower());
        tvVoltage.setText(bean.getVout());
        tvCurrentAmount.setText(bean.getChargerValue());
        tvChargingTime.setText(bean.getChargerLength());
        tvRemainingTime.setText(bean.getRemainTime());
        tvAllElectric.setText(StringUtils.getFomartNumber(bean.getTotalPrice() / 100d, "0.00"));
        tvBranchName.setText(bean.getBranchName());
        tvChargeMoney.setText(StringUtils.getFomartNumber(bean.getElecPrice() / 100d, "0.00") + "元");
        tvServicefeeMoney.setText(StringUtils.getFomartNumber(bean.getServiceFee() / 100d, "0.00") + "元");
        tvChargeType.setText(bean.getRunStatus().getName());
        // The stop button is usable only when the run status index is 5. Every other index greys
        // it out and disables it, so each refresh can toggle it as the session changes.
        if (bean.getRunStatus().getIndex() == 5) {
            tvStopCharge.setBackgroundResource(R.drawable.shape_stop_charge_bg);
            tvStopCharge.setEnabled(true);
        } else {
            tvStopCharge.setBackgroundResource(R.drawable.shape_stop_charge_gray_bg);
            tvStopCharge.setEnabled(false);
        }
    }

    /**
     * Cancels the task, then the timer, and nulls both, so a second call does nothing. After it,
     * no further refresh messages are posted.
     */
    public void clearTimer() {
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Poll body created by alarmUp. It stays null until a stop request has succeeded, which is why
     * every endPolling call checks it first.
     */
    Runnable powerRunnable;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops both background sources so that no refresh or status check fires after the
        // activity is gone.
        clearTimer();
        closeLoadingProgressBar();
        if (pollingUtil != null && powerRunnable != null) {
            pollingUtil.endPolling(powerRunnable);
        }
    }


    private static final int SDK_PAY_FLAG = 1;
    /**
     * This Handler is created along with the activity on the main thread, so messages sent from
     * the timer thread are handled where views may be touched. Message 1 carries a result map,
     * message 2 ends the screen after a payment success, and message 4 triggers a detail refresh.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // The map in msg.obj is wrapped in PayResult, and only its status string is
                    // used to pick the branch.
                    PayResult alipayResult = new PayResult((Map<String, String>) msg.obj);
                    alipayResult.getResult();

                    String resultStatus = alipayResult.getResultStatus();
                    // On the matching status the screen shows a progress message and schedules
                    // message 2 after 3000 ms to close it and finish. Other statuses go to
                    // Contects.alipayResultTips.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showLoadingProgressBar("支付成功,正在为您处理");
                        Message message1 = new Message();
                        message1.what = 2;
                        mHandler.sendMessageDelayed(message1, 3000);
                    } else {
                        Contects.alipayResultTips(resultStatus);
                    }
                    break;
                case 2:
                    closeLoadingProgressBar();
                    ToastUtils.showCSToast("订单支付成功");
                    finish();
                    break;
                case 4:
                    // periodic refresh posted by the timer
                    if (!StringUtils.isEmpty(branchSno)) {
                        getChargeDetail();
                    }
                    break;
            }
        }
    };

    /**
     * Builds the poll body and starts it with a 5000 ms period. Each run calls checkHostType, and
     * only checkHostType or onDestroy ends it.
     */
    void alarmUp() {
        powerRunnable = new Runnable() {
            @Override
            public void run() {
                checkHostType();
            }
        };
        pollingUtil.startPolling(powerRunnable, 5000, true);
    }

}
