/*
 * Runs a prepaid charging screen, with all money held as long values in fen and shown in yuan by
 * dividing by 100. The user picks a preset amount or types one, and each pick is checked against
 * the minimum passed in the intent and the balance fetched on every resume. A passing amount is
 * stored in selectRuleBeanNew, and setTrueMoney subtracts any coupon and points from it. Paying
 * posts a start request, and if the reply type is 10 it polls the order status every 5 seconds
 * until a final status opens the charging details or shows a failure.
 */
package com.belmedor.charge.activity;

import android.app.Activity;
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
import com.belmedor.chargenew.R;
import com.belmedor.chargenew.R2;
import com.belmedor.library.util.utils.ScreenUtils;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

public class ChargeRechargeActivity extends BaseActivity {

    @BindView(R2.id.title_view)
    TextView titleView;
    @BindView(R2.id.tv_my_money)
    TextView tvMyMoney;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.et_recharge_input_money)
    EditText etRechargeInputMoney;
    @BindView(R2.id.pay_btn)
    TextView payBtn;
    @BindView(R2.id.tv_dk_money)
    TextView tvDkMoney;
    @BindView(R2.id.tv_jf_money)
    TextView tvJfMoney;
    @BindView(R2.id.tv_true_pay_money)
    TextView tvTruePayMoney;

    /**
     * Shows the preset amounts; its items carry the checked flag that marks the selected tile.
     */
    ChargeRechargeMoneyListAdapter rechargeMoneyListAdapter;
    List<ChargeRuleBean> chargeRuleBeanList;
    CarBean carBeanDefaul;
    String branchSno;
    /**
     * Last amount picked or typed, whether or not it passed the minimum and balance checks.
     */
    ChargeRuleBean selectRuleBean;
    /**
     * Last amount that passed both checks; setTrueMoney computes from this one, so coupon or
     * points results are ignored until an amount has passed.
     */
    ChargeRuleBean selectRuleBeanNew;
    CouponModel selectCoupon;
    /**
     * Minimum charge in fen from the intent, 0 when absent; it also feeds the input hint.
     */
    long lowmoney;
    /**
     * Stays null until the first balance request succeeds, and a null balance is treated as
     * insufficient.
     */
    AccountAmountModel accountAmountModel;
    /**
     * Points deduction in fen returned by the points screen, 0 until one is chosen.
     */
    int jifenNumber;
    PollingUtil pollingUtil;
    /**
     * Reply from the start request; its order number is what each status poll asks about.
     */
    HostDataNewModel scanCodeModel;
    Runnable powerRunnable;
    /**
     * Amount to pay in fen after deductions; it is sent to the server and shown in yuan.
     */
    long trueMoney = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_recharge);
        ButterKnife.bind(this);
        // The handler is on the main looper, so polled checks run on the UI thread and may touch
        // views.
        pollingUtil = new PollingUtil(new Handler(getMainLooper()));
        titleView.setText("预付费充电");
        lowmoney = getIntent().getLongExtra("lowmoney", 0);
        carBeanDefaul = (CarBean) getIntent().getSerializableExtra("carBeanDefaul");
        branchSno = getIntent().getStringExtra("branchSno");

        // Preset amounts in fen, so 1000 is shown as 10 yuan and 15000 as 150 yuan.
        chargeRuleBeanList = new ArrayList<>();
        chargeRuleBeanList.add(new ChargeRuleBean(1000));
        chargeRuleBeanList.add(new ChargeRuleBean(2000));
        chargeRuleBeanList.add(new ChargeRuleBean(3000));
        chargeRuleBeanList.add(new ChargeRuleBean(5000));
        chargeRuleBeanList.add(new ChargeRuleBean(10000));
        chargeRuleBeanList.add(new ChargeRuleBean(15000));
        initView();

        // The pay button starts disabled until a valid amount is chosen.
        setTvPayTypeBg(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches the balance on every resume, so a top-up made from the account screen is seen
        // on return.
        getMoney();
    }

    private void getMoney() {
        showLoadingProgressBar("加载中...", false);
        HttpUtils.getSington().get(ServerBaseURL.getUserAccountAmount(), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                accountAmountModel = new Gson().fromJson(result, AccountAmountModel.class);
                // The balance is in fen; for example 12345 is shown as 123.45.
                tvMyMoney.setText("￥" + StringUtils.getFomartNumber(accountAmountModel.getBalance() / 100d, "0.00") + "元");
            }

            @Override
            public void onCancelled(Callback.CancelledException arg0) {

            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {

            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {

            }

            @Override
            public void onFinished() {
                // Closes the progress bar on every outcome, since the error callbacks here do
                // nothing.
                closeLoadingProgressBar();
            }
        });
    }

    private void initView() {
        // Three-column grid with 10 dp spacing for the preset tiles.
        FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, ScreenUtils.dp2px(this, 10), false));
        rechargeMoneyListAdapter = new ChargeRechargeMoneyListAdapter(this);
        recyclerView.setAdapter(rechargeMoneyListAdapter);
        rechargeMoneyListAdapter.setData(chargeRuleBeanList);
        rechargeMoneyListAdapter.setOnItemClickListener((view, pos) -> {
            selectRuleBean = rechargeMoneyListAdapter.getItem(pos);
            // Tapping the tile that is already checked changes nothing.
            if (selectRuleBean.isChecked()) return;
            for (ChargeRuleBean ruleBean : rechargeMoneyListAdapter.getDatas()) {
                // Tiles are matched by price rather than by position, so every tile with the same
                // price becomes checked.
                if (ruleBean.getPrice() == selectRuleBean.getPrice()) ruleBean.setChecked(true);
                else ruleBean.setChecked(false);
            }
            // Clearing the typed amount fires the text watcher with empty text, which it skips, so
            // the tile choice stands.
            etRechargeInputMoney.setText("");
            rechargeMoneyListAdapter.notifyDataSetChanged();
            // Below the minimum, the payable amount drops to 0 and paying is disabled; for example
            // a 10-yuan tile with a 20-yuan minimum (1000 < 2000).
            if (lowmoney > selectRuleBean.getPrice()) {
                trueMoney = 0;
                tvTruePayMoney.setText("￥" + StringUtils.getFomartNumber(trueMoney / 100d, "0.00") + "元");
                setTvPayTypeBg(false);
            } else if (accountAmountModel != null && selectRuleBean.getPrice() <= accountAmountModel.getBalance()) {
                setTvPayTypeBg(true);
                selectRuleBeanNew = selectRuleBean;
                setTrueMoney();
            } else {
                trueMoney = 0;
                tvTruePayMoney.setText("￥" + StringUtils.getFomartNumber(trueMoney / 100d, "0.00") + "元");
                setTvPayTypeBg(false);
                ToastUtils.showBLToast("余额不足");
            }
        });
        etRechargeInputMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text is skipped, so deleting the whole entry leaves the previous state in
                // place.
                if (!StringUtils.isEmpty(s.toString())) {
                    // The entered amount is in yuan; prices are kept in fen
                    selectRuleBean = new ChargeRuleBean(Long.parseLong(s.toString()) * 100);
                    for (ChargeRuleBean ruleBean : rechargeMoneyListAdapter.getDatas()) {
                        // A typed amount replaces any tile choice, so all tiles are unchecked.
                        ruleBean.setChecked(false);
                    }
                    rechargeMoneyListAdapter.notifyDataSetChanged();
                    if (lowmoney > selectRuleBean.getPrice()) {
                        trueMoney = 0;
                        tvTruePayMoney.setText("￥" + StringUtils.getFomartNumber(trueMoney / 100d, "0.00") + "元");
                        setTvPayTypeBg(false);
                    } else if (accountAmountModel == null || selectRuleBean.getPrice() > accountAmountModel.getBalance()) {
                        ToastUtils.showBLToast("余额不足");
                        trueMoney = 0;
                        tvTruePayMoney.setText("￥" + StringUtils.getFomartNumber(trueMoney / 100d, "0.00") + "元");
                        setTvPayTypeBg(false);
                    } else {
                        selectRuleBeanNew = selectRuleBean;
                        setTrueMoney();
                        setTvPayTypeBg(true);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The hint shows the minimum in yuan; for example 2000 fen is shown as 20.00.
        etRechargeInputMoney.setHint("不低于" + StringUtils.getFomartNumber(lowmoney / 100d, "0.00"));
    }

    /**
     * Pay starts charging, the balance entry opens the account page by route, and the coupon and
     * points rows open pickers whose results return to onActivityResult.
     */
    @OnClick({R2.id.pay_btn, R2.id.tv_charge, R2.id.dk_layout, R2.id.jf_layout})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.pay_btn) {
            startCharge();
        } else if (view.getId() == R.id.tv_charge) {
            ArouterJumpUtil.jump("/main/AccountBalanceActivity");
        } else if (view.getId() == R.id.dk_layout) {
            Intent intent = new Intent(this, ChargeCouponActivity.class);
            intent.putExtra("type", 1);
            // Request code 10000 marks a coupon result in onActivityResult.
            startActivityForResult(intent, 10000);
        } else if (view.getId() == R.id.jf_layout) {
            Intent intent = new Intent(this, CheckJiFenActivity.class);
            // The points screen is given the current payable amount as a yuan string, for example
            // 3500 fen becomes 35.00.
            intent.putExtra("money", StringUtils.getFomartNumber(trueMoney / 100d, "0.00"));
            // Request code 10001 marks a points result.
            startActivityForResult(intent, 10001);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Cancelled pickers leave the current coupon and points unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 10000:
                    if (data != null) {
                        selectCoupon = (CouponModel) data.getSerializableExtra("couponmodel");
                        tvDkMoney.setText("￥" + StringUtils.getFomartNumber(selectCoupon.getTicketAmount() / 100d, "0.00") + "元");
                        // Recomputes the payable amount so the new deduction is shown at once.
                        setTrueMoney();
                    }
                    break;
                case 10001:
                    if (data != null) {
                        jifenNumber = data.getIntExtra("jifennumber", 0);
                        tvJfMoney.setText("￥" + StringUtils.getFomartNumber(jifenNumber / 100d, "0.00") + "元");
                        setTrueMoney();
                    }
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Subtracts the coupon amount (if a coupon is set) and the points from the accepted amount,
     * then shows the result in yuan. For example, 5000 fen minus a 1000 coupon minus 500 points
     * gives 3500, shown as 35.00. A negative result is clamped to 0 with a warning toast.
     */
    void setTrueMoney() {
        // No amount chosen yet; the deduction is applied once one is picked
        if (selectRuleBeanNew == null) {
            return;
        }
        if (selectCoupon != null) {
            trueMoney = selectRuleBeanNew.getPrice() - selectCoupon.getTicketAmount() - jifenNumber;
        } else {
            trueMoney = selectRuleBeanNew.getPrice() - jifenNumber;
        }
        if (trueMoney < 0) {
            trueMoney = 0;
            ToastUtils.showBLToast("您抵扣的金额大于需支付的金额，请确认!");
        }
        tvTruePayMoney.setText("￥" + StringUtils.getFomartNumber(trueMoney / 100d, "0.00") + "元");
    }

    private void startCharge() {
        ChargeTypeBean chargeTypeBean = new ChargeTypeBean();
        // The charge type index is fixed at 3, with the payable fen amount as its data string.
        chargeTypeBean.setIndex(3);
        chargeTypeBean.setData(String.valueOf(trueMoney));
        ParametersBean parametersBean = new ParametersBean();
        // The coupon code is sent only when a coupon has been picked; points are always sent, even
        // when 0.
        if (selectCoupon != null) parametersBean.setCouponsNo(selectCoupon.getTicketCode());
        parametersBean.setCodeValue(jifenNumber);
        showLoadingProgressBar("加载中...", false);
        // Without a default car, an empty car number is sent.
        HttpUtils.getSington().post(ServerChargeNewURL.startCharge(carBeanDefaul == null ? "" : carBeanDefaul.getCarNo(), branchSno, chargeTypeBean, parametersBean), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                scanCodeModel = new Gson().fromJson(result, HostDataNewModel.class);
                // Only reply type 10 starts status polling; any other type shows a start-failure
                // toast.
                if (scanCodeModel.getType() == 10) {
                    alarmUp();
                } else {
                    ToastUtils.showBLToast("启动失败");
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException arg0) {

            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                if (!StringUtils.isEmpty(errorResultModel.getMessage()))
                    ToastUtils.showCSToast(errorResultModel.getMessage());
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {

            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }
        });
    }

    /**
     * Fetches the start status of the order. Status 4 stops polling, opens the charging details
     * for the same branch and order, and finishes this screen. Status 1 and status 5 stop polling
     * with failure toasts. Any other status keeps polling, and the progress bar stays up because
     * onFinished does nothing.
     */
    private void checkHostType() {
        // Shown again on each poll, so the waiting message stays on screen while polling goes on.
        showLoadingProgressBar("正在启动充电中，请耐心等待...", false);
        HttpUtils.getSington().get(ServerChargeNewURL.checkHostType(scanCodeModel.getOrderNo()), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                HostTypeNewModel hostTypeModel = new Gson().fromJson(result, HostTypeNewModel.class);
                if (hostTypeModel.getStatus() == 4) {
                    closeLoadingProgressBar();
                    pollingUtil.endPolling(powerRunnable);
                    Intent intent = new Intent(ChargeRechargeActivity.this, ChargingDetailsNewActivity.class);
                    intent.putExtra("branchSno", scanCodeModel.getBranchSno());
                    intent.putExtra("orderNo", scanCodeModel.getOrderNo());
                    startActivity(intent);
                    finish();
                } else if (hostTypeModel.getStatus() == 1) {
                    pollingUtil.endPolling(powerRunnable);
                    closeLoadingProgressBar();
                    ToastUtils.showBLToast("启动失败");
                } else if (hostTypeModel.getStatus() == 5) {
                    pollingUtil.endPolling(powerRunnable);
                    closeLoadingProgressBar();
                    ToastUtils.showBLToast("启动异常");
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException arg0) {

            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                closeLoadingProgressBar();
                pollingUtil.endPolling(powerRunnable);
                if (!StringUtils.isEmpty(errorResultModel.getMessage()))
                    ToastUtils.showCSToast(errorResultModel.getMessage());
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                // Stops polling on a network error.
                pollingUtil.endPolling(powerRunnable);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    void setTvPayTypeBg(boolean canChecked) {
        if (canChecked) {
            payBtn.setEnabled(true);
        } else {
            payBtn.setEnabled(false);
        }
    }

    /**
     * Creates the polling task and starts it with a 5000 ms interval. Each run checks the status
     * only when a location is known and both its latitude and longitude are nonzero; otherwise
     * that tick does nothing.
     */
    void alarmUp() {
        // Poll the charger start status every 5 seconds once a location is known
        powerRunnable = new Runnable() {
            @Override
            public void run() {
                if (LocationUtil.getLocationModel() == null || LocationUtil.getLocationModel().getLat() == 0 || LocationUtil.getLocationModel().getLng() == 0)
                    return;
                checkHostType();
            }
        };
        pollingUtil.startPolling(powerRunnable, 5000, true);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops polling so no status check runs after the screen is gone; both fields are null
        // before onCreate or before any start succeeds.
        if (pollingUtil != null && powerRunnable != null)
            pollingUtil.endPolling(powerRunnable);
    }
}
