/*
 * Shows live data for one charger, refreshing it every 10 seconds, and takes the user through
 * stopping the charge and paying the resulting order. In onCreate a Timer starts that posts
 * message 4 to mHandler; the handler calls getChargeDetail, and setData fills the views and
 * enables the stop button only for status 5. Stopping follows getStopCharge, then checkHostType
 * (repeated until code 4 or 60 seconds), then getOrderDetail, an optional getMoney, the
 * PayTypeDialog, getPayUrl and pullUpPay. Each successful payment route posts message 2 after 3000
 * ms, which closes the progress and finishes the activity. Alipay results come back as
 * SDK_PAY_FLAG messages and WeChat results through the registered broadcast receiver.
 */
package com.belmedor.charge.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.dialog.AlertDialog;
import com.belmedor.base.dialog.PayTypeDialog;
import com.belmedor.base.model.AccountAmountModel;
import com.belmedor.base.model.PayModel;
import com.belmedor.base.model.PayResult;
import com.belmedor.base.util.Contects;
import com.belmedor.base.util.ServerBaseURL;
import com.belmedor.base.util.ViewUtil;
import com.belmedor.base.util.WechatPayUtil;
import com.belmedor.base.widget.CircleProgress;
import com.belmedor.charge.R;
import com.belmedor.charge.R2;
import com.belmedor.charge.model.ChargeDetailModel;
import com.belmedor.charge.model.ChargeOrderBean;
import com.belmedor.charge.model.HostDataModel;
import com.belmedor.charge.model.HostTypeModel;
import com.belmedor.charge.urls.ServerChargeURL;
import com.belmedor.library.util.utils.DateTimeUitl;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.TMLogUtil;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;

import org.xutils.common.Callback;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ChargingDetailsActivity extends BaseActivity {

    @BindView(R2.id.title_view)
    TextView titleView;
    @BindView(R2.id.tv_charge_type)
    TextView tvChargeType;
    @BindView(R2.id.circle_progress)
    CircleProgress circleProgress;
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
    @BindView(R2.id.tv_battery_temperature)
    TextView tvBatteryTemperature;
    @BindView(R2.id.tv_battery_voltage)
    TextView tvBatteryVoltage;
    @BindView(R2.id.tv_charge_money)
    TextView tvChargeMoney;
    @BindView(R2.id.tv_stop_charge)
    TextView tvStopCharge;
    /**
     * Read from the "bean" intent extra in onCreate. The timer branch checks it for null before
     * each request, but getStopCharge and checkHostType use it without a check.
     */
    HostDataModel hostDataModel;
    /**
     * Set only by getOrderDetail. getMoney, its balance check and getPayUrl all read its id and
     * price, so they must run after an order has loaded.
     */
    ChargeOrderBean chargeOrderBean;
    /**
     * Created in onCreate and cancelled and nulled by clearTimer, which onDestroy calls.
     */
    private Timer mTimer = null;
    private TimerTask mTimerTask = null;

    /**
     * Marks Alipay result messages so they are not confused with the other handler codes, 2
     * (finish after payment) and 4 (poll charge data).
     */
    private static final int SDK_PAY_FLAG = 1;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showLoadingProgressBar("支付成功,正在为您处理");
                        // Posts message 2 after 3000 ms; case 2 then closes this progress, shows
                        // the success toast and finishes the screen.
                        Message mm = new Message();
                        mm.what = 2;
                        mHandler.sendMessageDelayed(mm, 3000);
                    } else {
                        // Any status other than "9000" goes to Contects.alipayResultTips, and the
                        // activity stays open so the user can pay again.
                        Contects.alipayResultTips(resultStatus);
                    }
                    break;
                }
                // Shared end point of the Alipay, balance and WeChat success paths.
                case 2:
                    closeLoadingProgressBar();
                    ToastUtils.showCSToast("订单支付成功");
                    finish();
                    break;
                case 4:
                    //定时器获取充电中明细数据
                    if (hostDataModel != null && !StringUtils.isEmpty(hostDataModel.getChargerNo()) && !StringUtils.isEmpty(hostDataModel.getBranchNo())) {
                        getChargeDetail();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charging_details_layout);
        ButterKnife.bind(this);
        titleView.setText("充电详情");
        // Registered here and unregistered in onDestroy; pullUpPay sets the flag that this
        // receiver checks.
        IntentFilter intentFilter = new IntentFilter(Contects.WECHATPAYTYPE);
        registerReceiver(wechatPayType, intentFilter);
        hostDataModel = (HostDataModel) getIntent().getSerializableExtra("bean");
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 4;
                mHandler.sendMessage(message);
            }
        };
        // A delay of 0 fetches at once, then every 10000 ms. The task runs on the Timer's own
        // thread, so it only posts message 4.
        mTimer.schedule(mTimerTask, 0, 10000);
    }

    @OnClick({R2.id.tv_stop_charge})
    public void onViewClicked(View view) {
        if (view.getId() != R.id.tv_stop_charge) {
            return;
        }
        // Only the positive button sends the stop request; the negative listener does nothing.
        new AlertDialog(this).builder()
                .setTitle("停止充电")
                .setMsg("确定要要停止充电吗？")
                .setPositiveButton("确定", getResources().getColor(R.color.title_bar_color), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //请求停止充电
                        getStopCharge();
                    }
                }).setNegativeButton("取消", getResources().getColor(R.color.color_999999), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }

    private void getChargeDetail() {
        // Parses the response with Gson and hands it to setData. Only onCommonError shows a toast;
        // the other failures are silent, and the next tick tries again.
        HttpUtils.getSington().get(ServerChargeURL.getChargeDetailData(hostDataModel), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                ChargeDetailModel chargeDetailModel = new Gson().fromJson(result, ChargeDetailModel.class);
                //设置数据
                setData(chargeDetailModel);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCommonError(ErrorResultModel ex) {
                //服务错误提示
                if (!StringUtils.isEmpty(ex.getMessage())) {
                    ToastUtils.showCSToast(ex.getMessage());
                }
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Time the stop request was acknowledged, in yyyy-MM-dd HH:mm:ss. checkHostType measures the
     * elapsed time against it.
     */
    String firstCheckTime;

    private void getStopCharge() {
        HttpUtils.getSington().post(ServerChargeURL.getStopCharge(hostDataModel), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // Recorded before the first check, so the 60 second window starts at the server's
                // acknowledgement.
                firstCheckTime = DateTimeUitl.getCurrentDate("yyyy-MM-dd HH:mm:ss");
                // This progress stays visible across the polling and is closed by checkHostType on
                // timeout, on code 4 or on a common error.
                showLoadingProgressBar("正在停止充电中，请耐心等待...", false);   //请求等待时显示
                checkHostType();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCommonError(ErrorResultModel ex) {
                //服务错误提示
                if (!StringUtils.isEmpty(ex.getMessage())) {
                    ToastUtils.showCSToast(ex.getMessage());
                }
            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void checkHostType() {
        // Each successful response either ends the wait or calls checkHostType again at once, with
        // no delay between requests.
        HttpUtils.getSington().get(ServerChargeURL.checkHostType(hostDataModel.getSnNo()), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                HostTypeModel model = new Gson().fromJson(result, HostTypeModel.class);
                String currentDate = DateTimeUitl.getCurrentDate("yyyy-MM-dd HH:mm:ss");
                // Elapsed time between now and firstCheckTime, compared with 60. For example, a
                // stop at 10:00:00 and a response at 10:01:05 give 65, which takes the timeout
                // branch.
                long periodDate = DateTimeUitl.getPeriodDate(currentDate, firstCheckTime, "yyyy-MM-dd HH:mm:ss");
                if (periodDate > 60) {
                    //大于60s还没有结果
                    closeLoadingProgressBar();
                    // After the timeout, code 3 shows a toast and finishes, and code 5 shows a
                    // failure toast and stays. Any other code, or a null model, just closes the
                    // progress.
                    if (model != null && model.getErrorCode() == 3) {
                        ToastUtils.showCSToast("订单生成中，请耐心等待...");
                        finish();
                    } else if (model != null && model.getErrorCode() == 5) {
                        ToastUtils.showCSToast("停止充电失败...");
                    }
                } else {
                    // Within the window, code 4 carries the order id in its message. Every other
                    // result, including a null model, polls again.
                    if (model != null && model.getErrorCode() == 4) {
                        closeLoadingProgressBar();
                        //支付
                        getOrderDetail(model.getMessage());
                    } else {
                        checkHostType();
                    }
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCommonError(ErrorResultModel ex) {
                // A common error closes the progress, and no further check is sent, so polling
                // ends here.
                closeLoadingProgressBar();
                //服务错误提示
                if (!StringUtils.isEmpty(ex.getMessage())) {
                    ToastUtils.showCSToast(ex.getMessage());
                }
            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void getOrderDetail(String orderId) {
        HttpUtils.getSington().get(ServerChargeURL.getOrderDetail(orderId), new HttpUtils.HttpCallback() {
            // Set when getMoney takes over, so that onFinished leaves the progress to getMoney,
            // which shows and closes its own.
            boolean loadingBalance;

            @Override
            public void onSuccess(String result) {
                chargeOrderBean = new Gson().fromJson(result, ChargeOrderBean.class);
                if (chargeOrderBean != null) {
                    // When balance payment is authorised for charging, the balance is fetched
                    // first and the dialog offers it. Otherwise the dialog opens straight away
                    // without it.
                    if (ViewUtil.getBalancePayType(Contects.charge)) {//充电是否授权余额支付为true时展示余额支付方式
                        loadingBalance = true;
                        getMoney();
                    } else {
                        new PayTypeDialog(ChargingDetailsActivity.this).builder()
                                .setPayMoney(chargeOrderBean.getPrice())
                                .setModuleType(Contects.charge)
                                .getPayType(new PayTypeDialog.onClickPayTypeListener() {
                                    @Override
                                    public void onClickPayType(int payType) {
                                        getPayUrl(payType);
                                    }
                                }).show();
                    }
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCommonError(ErrorResultModel ex) {
                //服务错误提示
                if (!StringUtils.isEmpty(ex.getMessage())) {
                    ToastUtils.showCSToast(ex.getMessage());
                }
            }

            @Override
            public void onFinished() {
                if (!loadingBalance) {
                    closeLoadingProgressBar();
                }
            }
        });
    }

    /**
     * 获取余额
     */
    private void getMoney() {
        // This progress is closed in onFinished whatever the result, including errors.
        showLoadingProgressBar("加载中...", false);
        // The balance in this response is in cents, while chargeOrderBean.getPrice() is a yuan
        // string.
        HttpUtils.getSington().get(ServerBaseURL.getUserAccountAmount(), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                AccountAmountModel amountModel = new Gson().fromJson(result, AccountAmountModel.class);
                if (amountModel != null) {
                    new PayTypeDialog(ChargingDetailsActivity.this).builder()
                            .setPayMoney(chargeOrderBean.getPrice())
                            .setModuleType(Contects.charge)
                            .setShowBalancePay(StringUtils.getFomartNumber(amountModel.getBalance() / 100.0, "0.00"))
                            .getPayType(new PayTypeDialog.onClickPayTypeListener() {
                                @Override
                                public void onClickPayType(int payType) {
                                    // Type 3 is balance payment; it is checked on the client
                                    // before any pay request is sent.
                                    if (payType == 3) {
                                        if (amountModel.getBalance() == 0) {
                                            ToastUtils.showCSToast("当前余额为0，无法支付");
                                            return;
                                        }
                                        // The price is converted to cents before comparing. A
                                        // price of "12.50" gives 1250, so a balance of 1200 is
                                        // refused with a toast.
                                        if (amountModel.getBalance() < (Double.parseDouble(chargeOrderBean.getPrice()) * 100)) {
                                            ToastUtils.showCSToast("当前余额无法完成支付");
                                            return;
                                        }
                                    }
                                    getPayUrl(payType);
                                }
                            }).show();
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCommonError(ErrorResultModel ex) {
                // Falls back to a fixed text when the server gives no message.
                ToastUtils.showCSToast(StringUtils.isEmpty(ex.getMessage()) ? "获取余额失败" : ex.getMessage());
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }
        });
    }

    /**
     * 获取支付链接
     *
     * @param payType
     */
    private void getPayUrl(final int payType) {
        showLoadingProgressBar("支付中...");
        // The server returns pay parameters for this order and pay type, and pullUpPay acts on
        // them by type.
        HttpUtils.getSington().post(ServerChargeURL.getPayParams(chargeOrderBean.getId(), payType), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                PayModel model = new Gson().fromJson(result, PayModel.class);
                if (model != null) {
                    pullUpPay(model, payType);
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCommonError(ErrorResultModel ex) {
                ToastUtils.showCSToast(ex.getMessage() + "");
            }

            @Override
            public void onFinished() {
                // Closes the "支付中..." progress after any outcome; the success paths open their own
                // progress afterwards.
                closeLoadingProgressBar();
            }
        });
    }

    /*
    拉取支付
     */
    private void pullUpPay(final PayModel payModel, int payType) {
        // 1 is Alipay, 2 is WeChat and 3 is balance; any other type does nothing.
        switch (payType) {
            case 1: {
                //支付宝支付
                if (!StringUtils.isEmpty(payModel.getPayReturn().getOrderInfo())) {
                    // payV2 runs on a new thread, and its result map is posted to mHandler so it
                    // is handled on the main thread.
                    final Runnable payRunnable = new Runnable() {
                        @SuppressLint("MissingPermission")
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(ChargingDetailsActivity.this);
                            Map<String, String> result = alipay.payV2(payModel.getPayReturn().getOrderInfo(), true);
                            TMLogUtil.i(result.toString());
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }
                break;
            }
            case 2: {
                //微信支付
                Contects.weChatPayType = 6;
                if (isWeixinAvilible(ChargingDetailsActivity.this)) {
                    if (payModel.getPayReturn() != null) {
                        WechatPayUtil.startWechatPay(ChargingDetailsActivity.this, payModel.getPayReturn());
                    }
                } else {
                    ToastUtils.showCSToast("我们检测到您尚未安装微信客户端，无法进行支付操作");
                }
                break;
            }
            case 3: {
                //余额支付
                if (payModel.getPayReturn().isSuccess()) {
                    showLoadingProgressBar("支付成功,正在为您处理");
                    Message msg = new Message();
                    msg.what = 2;
                    mHandler.sendMessageDelayed(msg, 3000);
                } else {
                    ToastUtils.showCSToast(StringUtils.isEmpty(payModel.getPayReturn().getMessage()) ? "支付失败" : payModel.getPayReturn().getMessage());
                }
                break;
            }
        }
    }

    //接收微信支付结果
    BroadcastReceiver wechatPayType = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast is acted on only when the flag set by pullUpPay is 6.
            if (Contects.weChatPayType == 6) {
                showLoadingProgressBar("支付成功,正在为您处理");
                Message msg = new Message();
                msg.what = 2;
                mHandler.sendMessageDelayed(msg, 3000);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. That case is swallowed, and any other one is rethrown.
        try {
            unregisterReceiver(wechatPayType);
        } catch (IllegalArgumentException e) {
            if (e.getMessage().contains("Receiver not registered")) {
            } else {
                throw e;
            }
        }
        // Stops the Timer so that no new poll messages are posted after destroy.
        clearTimer();
    }

    /**
     * Writes server strings straight into the views and appends 元 to the total price.
     */
    void setData(ChargeDetailModel chargeDetailModel) {
        circleProgress.setValue(chargeDetailModel.getSoc());
        tvCurrent.setText(chargeDetailModel.getIout());
        tvPower.setText(chargeDetailModel.getPower());
        tvVoltage.setText(chargeDetailModel.getVout());
        tvCurrentAmount.setText(chargeDetailModel.getChargeValue());
        tvChargingTime.setText(chargeDetailModel.getCurrTime());
        tvRemainingTime.setText(chargeDetailModel.getRemainTime());
        tvAllElectric.setText(chargeDetailModel.getTotalQuantity());
        tvBranchName.setText(chargeDetailModel.getBranchName());
        tvBatteryTemperature.setText(chargeDetailModel.getBatteryMaxOs());
        tvBatteryVoltage.setText(chargeDetailModel.getMaxBatteryVout());
        tvChargeMoney.setText(chargeDetailModel.getTotalPrice() + "元");
        // Status 0 to 9 map to labels; any other value leaves the previous label in place.
        switch (chargeDetailModel.getStatus()) {
            case 0:
                tvChargeType.setText("空闲");
                break;
            case 1:
                tvChargeType.setText("预约");
                break;
            case 2:
                tvChargeType.setText("已连接");
                break;
            case 3:
                tvChargeType.setText("自检中");
                break;
            case 4:
                tvChargeType.setText("正在握手");
                break;
            case 5:
                tvChargeType.setText("正在充电");
                break;
            case 6:
                tvChargeType.setText("停止充电");
                break;
            case 7:
                tvChargeType.setText("故障");
                break;
            case 8:
                tvChargeType.setText("离线");
                break;
            case 9:
                tvChargeType.setText("故障恢复");
                break;
        }
        // Only status 5 (charging) enables the stop button; every other status greys it out and
        // disables it.
        if (chargeDetailModel.getStatus() == 5) {
            tvStopCharge.setBackgroundResource(R.drawable.shape_stop_charge_bg);
            tvStopCharge.setEnabled(true);
        } else {
            tvStopCharge.setBackgroundResource(R.drawable.shape_stop_charge_gray_bg);
            tvStopCharge.setEnabled(false);
        }
    }

    /**
     * 关闭Timer
     */
    public void clearTimer() {
        // Can run more than once, because the fields are nulled after cancelling and null ones are
        // skipped.
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
}
