/*
 * Lets the user choose a preset or typed prepaid charging amount, checks it against a minimum
 * passed in the intent and against the account balance fetched on each resume, subtracts an
 * optional coupon and points deduction, and posts a start-charge request. All money values are
 * held in hundredths and shown by dividing by 100 with two decimals. The last accepted amount
 * lives in selectRuleBeanNew, which setTrueMoney reads whenever the amount, coupon or points
 * change. After the start request returns type 10, alarmUp hands a runnable to pollingUtil that
 * calls checkHostType until status 4, 1 or 5 or an error ends polling, and onDestroy ends any
 * polling still running.
 */
package com.belmedor.charge.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.belmedor.arouter.ArouterJumpUtil;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.model.AccountAmountModel;
import com.belmedor.base.util.FullyGridLayoutManager;
import com.belmedor.base.util.LocationUtil;
import com.belmedor.base.util.PollingUtil;
import com.belmedor.base.util.ServerBaseURL;
import com.belmedor.charge.adapter.ChargeRechargeMoneyListAdapter;
import com.belmedor.charge.model.CarBean;
import com.belmedor.charge.model.ChargeRuleBean;
import com.belmedor.charge.model.ChargeTypeBean;
import com.belmedor.charge.model.CouponModel;
import com.belmedor.charge.model.HostDataNewModel;
import com.belmedor.charge.model.HostTypeNewModel;
import com.belmedor.charge.model.ParametersBean;
import com.belmedor.charge.urls.ServerChargeNewURL;
import com.belmedor.library.util.utils.ScreenUtils;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.tmbus.R;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

public class ChargeRechargeJiNanActivity extends BaseActivity {

    @BindView(R.id.et_recharge_input_money)
    EditText etRechargeInputMoney;
    @BindView(2131493336)
    TextView titleView;
    @BindView(2131493426)
    TextView tvMyMoney;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    //    金额列表
    ChargeRechargeMoneyListAdapter rechargeMoneyListAdapter;
    /**
     * Preset amounts in hundredths; the three added in onCreate, 2000, 5000 and 10000, display as
     * 20.00, 50.00 and 100.00.
     */
    List<ChargeRuleBean> chargeRuleBeanList;
    @BindView(R.id.pay_btn)
    TextView payBtn;
    @BindView(2131493395)
    TextView tvDkMoney;
    @BindView(2131493412)
    TextView tvJfMoney;
    @BindView(2131493476)
    TextView tvTruePayMoney;
    AccountAmountModel accountAmountModel;
    /**
     * Minimum charge amount in hundredths from the intent; when the extra is absent it is 0, so
     * any amount passes the minimum check.
     */
    long lowmoney;
    /**
     * Latest candidate amount from a tap or typed input, set even when it is then rejected.
     */
    ChargeRuleBean selectRuleBean;
    /**
     * Only updated when a candidate passes both the minimum and balance checks, so a rejected
     * choice leaves setTrueMoney using the previous accepted amount.
     */
    ChargeRuleBean selectRuleBeanNew;
    /**
     * Amount left to pay after coupon and points, in hundredths; startCharge sends it as the
     * charge data and the points picker receives it formatted.
     */
    long trueMoney = 0;

    CarBean carBeanDefaul;
    String branchSno;
    /**
     * Coupon and points deduction come back from the pickers in onActivityResult; jifenNumber is
     * also in hundredths, as its display divides by 100.
     */
    CouponModel selectCoupon;
    int jifenNumber;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.belmedor.chargenew.R.layout.activity_charge_recharge_jinan);
        ButterKnife.bind(this);
        // Created before any polling can start, since alarmUp, checkHostType and onDestroy all use
        // it.
        pollingUtil = new PollingUtil(new Handler(getMainLooper()));
        titleView.setText("预付费充电");
        lowmoney = getIntent().getLongExtra("lowmoney", 0);
        carBeanDefaul = (CarBean) getIntent().getSerializableExtra("carBeanDefaul");
        branchSno = getIntent().getStringExtra("branchSno");
        chargeRuleBeanList = new ArrayList<>();
        chargeRuleBeanList.add(new ChargeRuleBean(2000));
        chargeRuleBeanList.add(new ChargeRuleBean(5000));
        chargeRuleBeanList.add(new ChargeRuleBean(10000));
        initView();
        // The pay button starts disabled and is enabled only once an amount passes both checks.
        setTvPayTypeBg(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the balance after returning from the balance page
        // opened by tv_charge; until the first success accountAmountModel stays null and every
        // selection is treated as insufficient balance.
        getMoney();
    }

    private void getMoney() {
        showLoadingProgressBar("加载中...", false);
        HttpUtils.getSington().get(ServerBaseURL.getUserAccountAmount(), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                accountAmountModel = new Gson().fromJson(result, AccountAmountModel.class);
                // Example: a balance of 12345 is shown as ￥123.45元.
                tvMyMoney.setText("￥" + StringUtils.getFomartNumber((double) accountAmountModel.getBalance() / 100, "0.00") + "元");
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {

            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }
        });
    }

    private void initView() {
        // Presets are laid out three per row with 10 dp spacing.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3,
                ScreenUtils.dp2px(this, 10), false));
        rechargeMoneyListAdapter = new ChargeRechargeMoneyListAdapter(this);
        recyclerView.setAdapter(rechargeMoneyListAdapter);
        rechargeMoneyListAdapter.setData(chargeRuleBeanList);
        rechargeMoneyListAdapter.setOnItemClickListener((view, position) -> {
            selectRuleBean = rechargeMoneyListAdapter.getItem(position);
            // Tapping the preset that is already checked does nothing, so the same amount is not
            // re-validated.
            if (selectRuleBean.isChecked()) {
                return;
            }
            // Items are matched by price, so exactly the tapped amount is checked unless two
            // presets share a price.
            for (ChargeRuleBean ruleBean : rechargeMoneyListAdapter.getDatas()) {
                if (ruleBean.getPrice() == selectRuleBean.getPrice()) {
                    ruleBean.setChecked(true);
                } else {
                    ruleBean.setChecked(false);
                }
            }
            // Clearing the input fires onTextChanged with an empty string, which its isEmpty guard
            // ignores, so the preset just chosen is not overwritten.
            etRechargeInputMoney.setText("");
            rechargeMoneyListAdapter.notifyDataSetChanged();
            // Example: with lowmoney 3000, tapping 2000 resets the payable amount to 0.00,
            // disables paying and shows a minimum of 30.00.
            if (lowmoney > selectRuleBean.getPrice()) {
                trueMoney = 0;
                tvTruePayMoney.setText("￥" + StringUtils.getFomartNumber((double) trueMoney / 100, "0.00") + "元");
                setTvPayTypeBg(false);
                ToastUtils.showCSToast("充电金额不能小于" + StringUtils.getFomartNumber((double) lowmoney / 100, "0.00") + "元");
            } else if (accountAmountModel == null || selectRuleBean.getPrice() > accountAmountModel.getBalance()) {
                trueMoney = 0;
                tvTruePayMoney.setText("￥" + StringUtils.getFomartNumber((double) trueMoney / 100, "0.00") + "元");
                setTvPayTypeBg(false);
                ToastUtils.showCSToast("余额不足");
            } else {
                setTvPayTypeBg(true);
                selectRuleBeanNew = selectRuleBean;
                setTrueMoney();
            }
        });
        etRechargeInputMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (!StringUtils.isEmpty(s.toString())) {
                    // Typed input is whole yuan, turned into hundredths: typing 25 gives 2500.
                    selectRuleBean = new ChargeRuleBean(Long.parseLong(s.toString()) * 100);
                    // A typed amount replaces any preset choice, so every preset is unchecked.
                    for (ChargeRuleBean ruleBean : rechargeMoneyListAdapter.getDatas()) {
                        ruleBean.setChecked(false);
                    }
                    rechargeMoneyListAdapter.notifyDataSetChanged();

                    if (lowmoney > selectRuleBean.getPrice()) {
                        trueMoney = 0L;
                        ToastUtils.showCSToast("充电金额不能小于" + StringUtils.getFomartNumber((double) lowmoney / 100, "0.00") + "元");
                        tvTruePayMoney.setText("￥" + StringUtils.getFomartNumber((double) trueMoney / 100, "0.00") + "元");
                        setTvPayTypeBg(false);
                        return;
                    }
                    if (accountAmountModel == null || selectRuleBean.getPrice() > accountAmountModel.getBalance()) {
                        ToastUtils.showCSToast("余额不足");
                        trueMoney = 0L;
                        tvTruePayMoney.setText("￥" + StringUtils.getFomartNumber((double) trueMoney / 100, "0.00") + "元");
                        setTvPayTypeBg(false);
                        return;
                    }
                    selectRuleBeanNew = selectRuleBean;
                    setTrueMoney();
                    setTvPayTypeBg(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The hint shows the minimum in yuan, for example 30.00 when lowmoney is 3000.
        etRechargeInputMoney.setHint("不低于" + StringUtils.getFomartNumber((double) lowmoney / 100, "0.00"));
    }

    @OnClick({2131493174, 2131493367, 2131492997, 2131493096})
    public void onViewClicked(View view) {
        // One handler serves the four clickable views and dispatches on the clicked view's id.
        if (view.getId() == com.belmedor.chargenew.R.id.pay_btn) {
            startCharge();
        } else if (view.getId() == com.belmedor.chargenew.R.id.tv_charge) {
            ArouterJumpUtil.jump("/main/AccountBalanceActivity");
        } else if (view.getId() == com.belmedor.chargenew.R.id.dk_layout) {
            Intent intent = new Intent(this, ChargeCouponActivity.class);
            intent.putExtra("type", 1);
            // Request code 10000 is the coupon picker, opened with type 1; its result carries
            // "couponmodel".
            startActivityForResult(intent, 10000);
        } else if (view.getId() == com.belmedor.chargenew.R.id.jf_layout) {
            Intent intent = new Intent(this, CheckJiFenActivity.class);
            intent.putExtra("money", StringUtils.getFomartNumber((double) trueMoney / 100, "0.00"));
            // Request code 10001 is the points picker. The amount due is passed in and
            // "jifennumber" comes back.
            startActivityForResult(intent, 10001);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Cancelled pickers are ignored, so the previous coupon and points stay in force.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10000:
                    if (data != null) {
                        selectCoupon = (CouponModel) data.getSerializableExtra("couponmodel");
                        // The coupon label is updated even when no amount is accepted yet;
                        // setTrueMoney then returns without changing the payable amount.
                        tvDkMoney.setText("￥" + StringUtils.getFomartNumber((double) selectCoupon.getTicketAmount() / 100, "0.00") + "元");
                        setTrueMoney();
                    }
                    break;
                case 10001:
                    if (data != null) {
                        jifenNumber = data.getIntExtra("jifennumber", 0);
                        tvJfMoney.setText("￥" + StringUtils.getFomartNumber((double) jifenNumber / 100, "0.00") + "元");
                        setTrueMoney();
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 设置实际支付金额
     */
    void setTrueMoney() {
        if (selectRuleBeanNew == null) {
            return;
        }
        if (selectCoupon != null) {
            // Example: amount 5000, coupon 1000 and points 500 give 3500, shown as ￥35.00元.
            trueMoney = selectRuleBeanNew.getPrice() - selectCoupon.getTicketAmount() - jifenNumber;
        } else {
            trueMoney = selectRuleBeanNew.getPrice() - jifenNumber;
        }

        // Deductions larger than the amount are clamped to zero with a warning: amount 2000 with a
        // 3000 coupon gives 0.
        if ((trueMoney < 0)) {
            trueMoney = 0;
            ToastUtils.showBLToast("您抵扣的金额大于需支付的金额，请确认!");
        }
        tvTruePayMoney.setText("￥" + StringUtils.getFomartNumber((double) trueMoney / 100, "0.00") + "元");
    }

    /**
     * Set when the start request succeeds; checkHostType reads its order number, so polling must
     * only begin after this is assigned.
     */
    HostDataNewModel scanCodeModel;

    private void startCharge() {

        ChargeTypeBean chargeTypeBean = new ChargeTypeBean();
        chargeTypeBean.setIndex(3);
        // The payable amount goes to the server as a string of hundredths, for example "3500".
        chargeTypeBean.setData(String.valueOf(trueMoney));

        ParametersBean parametersBean = new ParametersBean();
        if (selectCoupon != null) {//已选抵扣券
            parametersBean.setCouponsNo(selectCoupon.getTicketCode());
        }
        // The points deduction is always sent, 0 when no points were chosen.
        parametersBean.setCodeValue(jifenNumber);

        showLoadingProgressBar("加载中...", false);
        // With no default car the car number is sent as an empty string.
        HttpUtils.getSington().post(ServerChargeNewURL.startCharge(carBeanDefaul == null ? "" : carBeanDefaul.getCarNo(), branchSno, chargeTypeBean, parametersBean), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                scanCodeModel = new Gson().fromJson(result, HostDataNewModel.class);
                // Only type 10 starts status polling; any other type ends the attempt with a
                // failure message.
                if (scanCodeModel.getType() == 10) {
                    alarmUp();
                } else {
                    ToastUtils.showBLToast("启动失败");
                }
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                if (!StringUtils.isEmpty(errorResultModel.getMessage())) {
                    ToastUtils.showCSToast(errorResultModel.getMessage());
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }
        });
    }

    /**
     * 检查启动状态
     */
    private void checkHostType() {
        showLoadingProgressBar("正在启动充电中，请耐心等待...", false);
        HttpUtils.getSington().get(ServerChargeNewURL.checkHostType(scanCodeModel.getOrderNo()), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                HostTypeNewModel hostTypeNewModel = new Gson().fromJson(result, HostTypeNewModel.class);
                // Status 4 opens the charging details for this order and closes this screen; 1 and
                // 5 end polling with a message; any other status leaves polling and the progress
                // bar running so the next poll asks again.
                if (hostTypeNewModel.getStatus() == 4) {//启动成功
                    closeLoadingProgressBar();
                    pollingUtil.endPolling(powerRunnable);
                    Intent intent = new Intent(ChargeRechargeJiNanActivity.this, ChargingDetailsNewActivity.class);
                    intent.putExtra("branchSno", scanCodeModel.getBranchSno());
                    intent.putExtra("orderNo", scanCodeModel.getOrderNo());
                    startActivity(intent);
                    finish();
                } else if (hostTypeNewModel.getStatus() == 1) {
                    pollingUtil.endPolling(powerRunnable);
                    closeLoadingProgressBar();
                    ToastUtils.showBLToast("启动失败");
                } else if (hostTypeNewModel.getStatus() == 5) {
                    pollingUtil.endPolling(powerRunnable);
                    closeLoadingProgressBar();
                    ToastUtils.showBLToast("启动异常");
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // A network error ends polling so the status is not asked for again.
                pollingUtil.endPolling(powerRunnable);
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                closeLoadingProgressBar();
                pollingUtil.endPolling(powerRunnable);
                if (!StringUtils.isEmpty(errorResultModel.getMessage())) {
                    ToastUtils.showCSToast(errorResultModel.getMessage());
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {
            }
        });
    }

    void setTvPayTypeBg(boolean isChecked) {
        if (isChecked) {
            payBtn.setEnabled(true);
        } else {
            payBtn.setEnabled(false);
        }
    }

    Runnable powerRunnable;
    PollingUtil pollingUtil;

    void alarmUp() {
        // Each call replaces the field, so onDestroy and checkHostType can only end the latest
        // runnable.
        powerRunnable = new Runnable() {
            @Override
            public void run() {
                // The status check runs only when a location with nonzero latitude and longitude
                // is known; otherwise that poll does nothing.
                if (LocationUtil.getLocationModel() != null && (LocationUtil.getLocationModel().getLat() != 0 && LocationUtil.getLocationModel().getLng() != 0)) {
                    checkHostType();
                }
            }
        };

        pollingUtil.startPolling(powerRunnable, 5000, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // powerRunnable is null when charging was never started, so there is nothing to end.
        if (pollingUtil != null && powerRunnable != null) {
            pollingUtil.endPolling(powerRunnable);
        }
    }
}
