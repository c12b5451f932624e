/*
 * Shows one charging order, loaded by the orderNo extra of the launching intent, and lets the user
 * pick a coupon and a points deduction and then pay the rest. getChargeOrderDetail loads the order
 * into model, and setData fills the views and computes trueMoney. onActivityResult recomputes
 * trueMoney when ChargeCouponActivity or CheckJiFenActivity returns. The pay button leads through
 * getMoney or PayTypeDialog to getPayUrl, whose response goes to pullUpPay. Each success path
 * posts message 2 to mHandler, which reloads the order three seconds later. The WeChat result
 * arrives as a broadcast that onCreate registers and onDestroy unregisters.
 */
package com.belmedor.charge.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.dialog.PayTypeDialog;
import com.belmedor.base.model.AccountAmountModel;
import com.belmedor.base.model.PayModel;
import com.belmedor.base.model.PayResult;
import com.belmedor.base.util.Contects;
import com.belmedor.base.util.ServerBaseURL;
import com.belmedor.base.util.ViewUtil;
import com.belmedor.base.util.WechatPayUtil;
import com.belmedor.charge.model.ChargeOrderDetailBean;
import com.belmedor.charge.model.CouponModel;
import com.belmedor.charge.model.PayLogDeductionBean;
import com.belmedor.charge.urls.ServerChargeNewURL;
import com.belmedor.chargenew.R;
import com.belmedor.chargenew.R2;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.TMLogUtil;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;

import org.xutils.common.Callback;

import java.util.Map;

/**
 * @类名： ChargeOrderDetailActivity
 * @功能描述： 充电订单详情
 */

public class ChargeOrderDetailActivity extends BaseActivity {

    @BindView(R2.id.tv_station_name)
    TextView tvStationName;
    @BindView(R2.id.tv_charge_name)
    TextView tvChargeName;
    @BindView(R2.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R2.id.tv_power_number)
    TextView tvPowerNumber;
    @BindView(R2.id.tv_charge_long)
    TextView tvChargeLong;
    @BindView(R2.id.tv_order_price)
    TextView tvOrderPrice;
    @BindView(R2.id.tv_pay)
    TextView tvPay;
    @BindView(R2.id.tv_dk_money)
    TextView tvDkMoney;
    @BindView(R2.id.tv_true_pay_money)
    TextView tvTruePayMoney;
    /**
     * The last order loaded; it is null until the first successful response and is replaced by
     * each reload after payment.
     */
    ChargeOrderDetailBean model;
    @BindView(R2.id.title_view)
    TextView titleView;
    @BindView(R2.id.tv_jf_money)
    TextView tvJfMoney;
    @BindView(R2.id.tv_jf_type)
    TextView tvJfType;
    @BindView(R2.id.iv_jf)
    ImageView ivJf;
    @BindView(R2.id.tv_pay_money)
    TextView tvPayMoney;
    /**
     * The only key used to load the order; both the first load and the reload after payment read
     * it.
     */
    String orderNo;
    @BindView(R2.id.tv_dk_type)
    TextView tvDkType;
    @BindView(R2.id.iv_dk)
    ImageView ivDk;
    /**
     * True while the coupon and points rows may be opened. setData clears it when the status is
     * not 0 or a deduction record of type 1, 2 or 3 exists, and nothing here sets it back to true.
     */
    boolean checkQuan = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_order_detail);
        ButterKnife.bind(this);
        orderNo = getIntent().getStringExtra("orderNo");
        titleView.setText("充电详情");
        // Registered before any payment can start, so the WeChat result broadcast reaches
        // wechatPayType; onDestroy unregisters it.
        IntentFilter intentFilter = new IntentFilter(Contects.WECHATPAYTYPE);
        registerReceiver(wechatPayType, intentFilter);
        // The views stay empty until this response arrives.
        getChargeOrderDetail();
    }

    /**
     * @describe: 获取充电缴费订单详情
     */
    public void getChargeOrderDetail() {
        // onFinished closes this dialog.
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().get(ServerChargeNewURL.getOrderDetail1(orderNo), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                // An empty body leaves model as it was and skips setData, so on the first load
                // model stays null.
                if (!StringUtils.isEmpty(response)) {
                    model = new Gson().fromJson(response, ChargeOrderDetailBean.class);
                    setData();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {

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
     * The amount still to pay, in the same hundredth units as model.getPrice(). setData and
     * onActivityResult keep it at zero or above. When it is zero the pay button requests type 3
     * directly, and getPayUrl treats a successful response as the payment itself.
     */
    long trueMoney = 0;
    /**
     * The points deduction chosen in CheckJiFenActivity, in hundredths. It is 0 until the user
     * picks one and is sent with every pay request.
     */
    int jifenNumber = 0;

    /**
     * @describe 赋值
     */
    void setData() {
        // Prices are stored in hundredths: a price of 1234 shows as "￥12.34元" in both the order
        // price view and the pay money view.
        tvStationName.setText(model.getStationName());
        tvChargeName.setText(model.getChargerName());
        tvStartTime.setText(model.getInsTime());
        tvPowerNumber.setText(model.getChargeValue() + "kwh");
        tvChargeLong.setText(model.getLength() + "分钟");
        tvOrderPrice.setText("￥" + StringUtils.getFomartNumber(model.getPrice() / 100d, "0.00") + "元");
        tvPayMoney.setText("￥" + StringUtils.getFomartNumber(model.getPrice() / 100d, "0.00") + "元");
        // Only status 0 shows the pay button; any other status hides it along with the coupon and
        // points selectors.
        if (model.getStatus() == 0) {
            tvPay.setVisibility(View.VISIBLE);
        } else {
            tvPay.setVisibility(View.GONE);
            checkQuan = false;
            tvDkMoney.setVisibility(View.GONE);
            ivDk.setVisibility(View.GONE);
            tvJfMoney.setVisibility(View.GONE);
            ivJf.setVisibility(View.GONE);
        }
        // Starts from the full price; each used record of type 8 or 9 subtracts its dkPrice. Price
        // 1000, a used type 8 of 300 and a used type 9 of 200 give 500, shown as "￥5.00元".
        trueMoney = model.getPrice();
        if (model.getPayLogDeduction().size() > 0) {
            for (PayLogDeductionBean bean :
                    model.getPayLogDeduction()) {
                // Types 1, 2 and 3 only lock selection and leave trueMoney alone. Type 8 fills the
                // coupon row and type 9 fills the points row. Other types change nothing.
                switch (bean.getDkType()) {
                    case 3:
                    case 2:
                    case 1:
                        checkQuan = false;
                        tvDkMoney.setVisibility(View.GONE);
                        ivDk.setVisibility(View.GONE);
                        tvJfMoney.setVisibility(View.GONE);
                        ivJf.setVisibility(View.GONE);
                        break;
                    case 8:
                        tvDkType.setVisibility(View.VISIBLE);
                        if (bean.getDkStatus() == 1) {//1代表已使用；0代表未使用
                            trueMoney -= bean.getDkPrice();
                            tvDkType.setText("已抵扣￥" + StringUtils.getFomartNumber(bean.getDkPrice() / 100d, "0.00") + "元");
                            tvDkType.setTextColor(Color.parseColor("#008ffb"));
                        } else {
                            tvDkType.setText("未抵扣");
                        }
                        break;
                    case 9:
                        tvJfType.setVisibility(View.VISIBLE);
                        tvJfType.setText(bean.getDkStatus() == 0 ? "未抵扣" : "已抵扣￥" + StringUtils.getFomartNumber(bean.getDkPrice() / 100d, "0.00") + "元");
                        if (bean.getDkStatus() == 1) {//1代表已使用；0代表未使用
                            trueMoney -= bean.getDkPrice();
                            tvJfType.setText("已抵扣￥" + StringUtils.getFomartNumber(bean.getDkPrice() / 100d, "0.00") + "元");
                            tvJfType.setTextColor(Color.parseColor("#008ffb"));
                        } else {
                            tvJfType.setText("未抵扣");
                        }
                        break;
                }
            }
        } else {
            // With no records, both rows offer selection and show their arrows while checkQuan
            // allows selection.
            tvDkMoney.setText("去先择");
            tvDkType.setText("未抵扣");
            tvJfMoney.setText("去先择");
            tvJfType.setText("未抵扣");
            // The arrows depend on checkQuan, which the status check above may already have
            // cleared.
            ivDk.setVisibility(checkQuan ? View.VISIBLE : View.GONE);
            ivJf.setVisibility(checkQuan ? View.VISIBLE : View.GONE);
            // With no records, no deduction applies, so the amount due equals the price.
            trueMoney = model.getPrice();
        }
        // Deductions larger than the price clamp to zero: a price of 200 with 300 used becomes 0,
        // which later lets the pay button skip the pay-type dialog.
        if (trueMoney < 0) {
            trueMoney = 0;
        }
        tvTruePayMoney.setText("￥" + StringUtils.getFomartNumber(trueMoney / 100d, "0.00") + "元");
    }

    @OnClick({R2.id.tv_pay, R2.id.dk_layout, R2.id.jf_layout})
    public void onViewClicked(View view) {
        int i = view.getId();

        // The checks run in order: a zero amount first, then any existing deduction record. Both
        // of these request type 3 without asking. Only after them come the balance option and the
        // plain dialog.
        if (i == R.id.tv_pay) {
            if (trueMoney == 0) {
                getPayUrl(model.getId(), 3);
                return;
            }
            if (model.getPayLogDeduction().size() > 0) {
                getPayUrl(model.getId(), 3);
                return;
            }
            // When balance pay is enabled for the charge module, getMoney builds the dialog once
            // the balance is fetched, so it can show and check the balance.
            if (ViewUtil.getBalancePayType(Contects.charge)) {
                getMoney();
                return;
            }
            new PayTypeDialog(this).builder().setPayMoney(StringUtils.getFomartNumber(trueMoney / 100d, "0.00"))
                    .setModuleType(Contects.charge)
                    .getPayType(paytype -> getPayUrl(model.getId(), paytype)).show();
        } else if (i == R.id.dk_layout) {
            // The coupon picker opens only while checkQuan is true; its result returns under
            // request code 10000.
            if (checkQuan) {
                Intent intent1 = new Intent(ChargeOrderDetailActivity.this, ChargeCouponActivity.class);
                intent1.putExtra("type", 1);
                startActivityForResult(intent1, 10000);
            }

        } else if (i == R.id.jf_layout) {
            if (checkQuan) {
                Intent intent1 = new Intent(ChargeOrderDetailActivity.this, CheckJiFenActivity.class);
                // The points picker receives what is left after the chosen coupon, floored at
                // zero: price 1000 with a 300 coupon passes "7.00". Points already chosen are not
                // subtracted here.
                long dueMoney = model.getPrice() - (selectCoupon == null ? 0 : selectCoupon.getTicketAmount());
                intent1.putExtra("money", StringUtils.getFomartNumber(Math.max(0, dueMoney) / 100d, "0.00"));
                startActivityForResult(intent1, 10001);
            }

        }
    }
    /**
     * The coupon returned by ChargeCouponActivity; getPayUrl sends its code, or an empty string
     * while it is null.
     */
    CouponModel selectCoupon;
    private static final int SDK_PAY_FLAG = 1;

    /**
     * 获取余额
     */
    private void getMoney() {
        // Opens the pay dialog with the fetched balance. Choosing type 3 is refused when the
        // balance is 0 or below trueMoney: a balance of 500 against 800 shows a toast and sends
        // nothing.
        showLoadingProgressBar("加载中...", false);
        HttpUtils.getSington().get(ServerBaseURL.getUserAccountAmount(), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                // Only a non-null parsed result opens the dialog. Inside it, model means the
                // account, which is why the order id is read through
                // ChargeOrderDetailActivity.this.model.
                AccountAmountModel model = new Gson().fromJson(response, AccountAmountModel.class);
                if (model != null) {
                    new PayTypeDialog(ChargeOrderDetailActivity.this).builder().setPayMoney(StringUtils.getFomartNumber(trueMoney / 100d, "0.00"))
                            .setModuleType(Contects.charge)
                            .setShowBalancePay(StringUtils.getFomartNumber(model.getBalance()/100d,"0.00"))
                            .getPayType(i -> {
                                if(i == 3 ){
                                    if(model.getBalance()==0){
                                        ToastUtils.showCSToast("当前余额为0，无法支付");
                                        return;
                                    }
                                    if(model.getBalance()<trueMoney){
                                        ToastUtils.showCSToast("当前余额无法完成支付");
                                        return;
                                    }
                                }
                                getPayUrl(ChargeOrderDetailActivity.this.model.getId(), i);
                            }).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                // Falls back to fixed text when the server message is empty.
                ToastUtils.showCSToast(StringUtils.isEmpty(errorResultModel.getMessage()) ? "获取余额失败" : errorResultModel.getMessage());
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
     * @param orderNum orderNum
     * @describe 获取支付连接
     */
    private void getPayUrl(String orderNum, int payType) {
        // Sends the order id, the pay type, the selected coupon code and jifenNumber in one
        // request; the amounts shown on screen are not sent.
        showLoadingProgressBar("支付中...");
        HttpUtils.getSington().post(ServerChargeNewURL.getPayParams(orderNum, payType, selectCoupon == null ? "" : selectCoupon.getTicketCode(), jifenNumber), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                // When nothing is left to pay, the request settles the order, so success just
                // toasts and reloads. Otherwise the body carries the parameters that pullUpPay
                // hands to the chosen channel.
                if (trueMoney == 0) {
                    ToastUtils.showBLToast("支付成功");
                    getChargeOrderDetail();
                } else {
                    PayModel model = new Gson().fromJson(response, PayModel.class);
                    if (model != null) {
                        pullUpPay(model, payType);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {

                // The concatenation turns a null message into text instead of passing null to the
                // toast.
                ToastUtils.showCSToast("" + errorResultModel.getMessage());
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
     * @describe 调起第三方支付
     */
    private void pullUpPay(PayModel payModel, int payType) {
        // Type 1 runs PayTask.payV2 on a new thread and hands the result map back to the UI thread
        // through mHandler as SDK_PAY_FLAG. An empty orderInfo starts nothing.
        switch (payType) {
            case 1:
                if (!StringUtils.isEmpty(payModel.getPayReturn().getOrderInfo())) {
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(ChargeOrderDetailActivity.this);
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
            case 2:
                // Marks a WeChat payment as pending, so the broadcast receiver reacts to the next
                // result. The mark is set even when the check below stops the payment.
                Contects.weChatPayType = 5;
                if (!isWeixinAvilible(this)) {
                    ToastUtils.showCSToast("我们检测到您尚未安装微信客户端，无法进行支付操作");
                    return;
                }
                if (payModel.getPayReturn() != null) {
                    WechatPayUtil.startWechatPay(ChargeOrderDetailActivity.this, payModel.getPayReturn());
                }
                break;
            case 3:
                // For type 3 the response already holds the outcome: success waits three seconds
                // through message 2 before reloading, and failure shows the server message or a
                // fallback.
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


    /**
     * Created while the activity is constructed, so handleMessage runs on the UI thread.
     * SDK_PAY_FLAG carries the PayTask result map. Message 2 closes the progress dialog, reloads
     * the order and shows a toast.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //支付成功
                        showLoadingProgressBar("支付成功,正在为您处理");
                        Message msg1 = new Message();
                        msg1.what = 2;
                        mHandler.sendMessageDelayed(msg1, 3000);
                    } else {
                        // Every other status is turned into a user tip by
                        // Contects.alipayResultTips.
                        Contects.alipayResultTips(resultStatus);
                    }
                    break;
                }
                // Every successful payment path ends here after its three-second delay.
                case 2:
                    closeLoadingProgressBar();
                    getChargeOrderDetail();
                    ToastUtils.showCSToast("订单支付成功");
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Reacts to broadcasts with the Contects.WECHATPAYTYPE action only while
     * Contects.weChatPayType is 5, the value pullUpPay sets before starting WeChat pay.
     */
    BroadcastReceiver wechatPayType = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Contects.weChatPayType == 5) {
                showLoadingProgressBar("支付成功,正在为您处理");
                Message msg = new Message();
                msg.what = 2;
                mHandler.sendMessageDelayed(msg, 3000);
            }
        }
    };

    @Override
    public void onDestroy() {
        // Dropping pending messages first keeps a delayed message 2 from reloading the order after
        // the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        // An IllegalArgumentException whose message mentions "Receiver not registered" is
        // swallowed; any other one is rethrown.
        try {
            unregisterReceiver(wechatPayType);
        } catch (IllegalArgumentException e) {
            if (e.getMessage().contains("Receiver not registered")) {
                // Ignore this exception. This is exactly what is desired
            } else {
                // unexpected, re-throw
                throw e;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Results apply only on RESULT_OK with non-null data, so a cancelled picker leaves the
        // amounts as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10000:
                    if (data != null) {
                        tvDkType.setVisibility(View.GONE);
                        selectCoupon = (CouponModel) data.getSerializableExtra("couponmodel");
                        tvDkMoney.setText("￥" + StringUtils.getFomartNumber(selectCoupon.getTicketAmount() / 100d, "0.00") + "元");
                        // Recomputed from the full price with both deductions, so a new coupon
                        // replaces the old one. Price 1000, coupon 300 and points 200 give 500; a
                        // total above the price clamps to 0 with a toast.
                        trueMoney = model.getPrice() - selectCoupon.getTicketAmount() - jifenNumber;
                        if (trueMoney < 0) {
                            trueMoney = 0;
                            ToastUtils.showBLToast("您抵扣的金额大于需支付的金额，请确认!");
                        }
                        tvTruePayMoney.setText("￥" + StringUtils.getFomartNumber(trueMoney / 100d, "0.00") + "元");
                    }
                    break;
                case 10001:
                    if (data != null) {
                        tvJfType.setVisibility(View.GONE);
                        // A missing extra counts as 0 points.
                        jifenNumber = data.getIntExtra("jifennumber", 0);
                        tvJfMoney.setText("￥" + StringUtils.getFomartNumber(jifenNumber / 100d, "0.00") + "元");
                        if (selectCoupon != null) {
                            // The same formula as for the coupon result, so the order in which the
                            // two are picked does not change the total.
                            trueMoney = model.getPrice() - selectCoupon.getTicketAmount() - jifenNumber;
                        } else {
                            trueMoney = model.getPrice() - jifenNumber;
                        }

                        if (trueMoney < 0) {
                            trueMoney = 0;
                            ToastUtils.showBLToast("您抵扣的金额大于需支付的金额，请确认!");
                        }
                        tvTruePayMoney.setText("￥" + StringUtils.getFomartNumber(trueMoney / 100d, "0.00") + "元");
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
