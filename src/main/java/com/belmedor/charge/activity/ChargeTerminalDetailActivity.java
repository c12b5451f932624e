/*
 * Shows one charging terminal's details and walks a signed-in user from plugging in to a running
 * charge. On create it loads the terminal by the branchId extra and refreshes it from
 * pull-to-refresh and a 30-second timer, and each response replaces termimalNewModel and is
 * painted by setData. The start button runs a chain of requests, each started from the previous
 * callback: unpaid-order check, current charge state, car list and balance, scan-code charge, then
 * an optional charge-type dialog and startCharge. The chain ends in checkHostType, which polls
 * until the start succeeds or fails. Fields carry state between these callbacks: the terminal,
 * balance, car list, chosen car and latest start response.
 */
package com.belmedor.charge.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belmedor.arouter.ArouterJumpUtil;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.activity.WebActivity;
import com.belmedor.base.dialog.AlertDialog;
import com.belmedor.base.model.AccountAmountModel;
import com.belmedor.base.model.NoPayOrderModel;
import com.belmedor.base.url.HttpUrl;
import com.belmedor.base.util.AppCacheUtil;
import com.belmedor.base.util.Contects;
import com.belmedor.base.util.ServerBaseURL;
import com.belmedor.chargenew.R;
import com.belmedor.chargenew.R2;
import com.belmedor.charge.dialog.CheckChargeTypeDialog;
import com.belmedor.charge.model.CarBean;
import com.belmedor.charge.model.ChargeTypeBean;
import com.belmedor.charge.model.ChargeTypeNewModel;
import com.belmedor.charge.model.HostDataNewModel;
import com.belmedor.charge.model.HostTypeNewModel;
import com.belmedor.charge.model.TermimalNewModel;
import com.belmedor.charge.urls.ServerChargeNewURL;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.pulltorefresh.library.PullToRefreshBase;
import com.belmedor.pulltorefresh.library.PullToRefreshScrollView;

import org.xutils.common.Callback;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ChargeTerminalDetailActivity extends BaseActivity {

    @BindView(com.belmedor.charge.R.id.iv_charge_type)
    ImageView ivChargeType;
    @BindView(com.belmedor.charge.R.id.iv_favorite)
    ImageView ivFavorite;
    @BindView(com.belmedor.tmbus.R.id.iv_statues)
    ImageView ivStatues;
    @BindView(R2.id.title_main_layout)
    LinearLayout titleMainLayout;
    @BindView(R2.id.title_view)
    TextView titleView;
    @BindView(R2.id.tv_power)
    TextView tvPower;
    @BindView(R2.id.tv_assist_lower)
    TextView tvAssistLower;
    @BindView(R2.id.tv_lower)
    TextView tvLower;
    @BindView(R2.id.tv_chargeType)
    TextView tvChargeType;
    @BindView(R2.id.tv_nowTime)
    TextView tvNowTime;
    @BindView(R2.id.tv_nowMoney)
    TextView tvNowMoney;
    @BindView(R2.id.tv_next_timeMoney)
    TextView tvNextTimeMoney;
    @BindView(R2.id.tv_branch_no)
    TextView tvBranchNo;
    @BindView(R2.id.tv_branch_name)
    TextView tvBranchName;
    @BindView(R2.id.tv_user_car)
    TextView tvUserCar;
    @BindView(R2.id.tv_account_money)
    TextView tvAccountMoney;
    @BindView(R2.id.tv_info)
    TextView tvInfo;
    @BindView(R2.id.tv_chargeStartType)
    TextView tvChargeStartType;
    @BindView(R2.id.login_btn)
    TextView loginBtn;
    @BindView(com.belmedor.tmbus.R.id.pull_scrollview)
    PullToRefreshScrollView pullScrollview;
    @BindView(R2.id.tv_yuyue)
    TextView tvYuyue;

    /**
     * Terminal id read from the launching intent's "branchId" extra; every detail fetch uses it.
     */
    String branchId;
    /**
     * Latest parsed detail response, replaced on every refresh; the favourite toggle, price
     * detail, reservation and start chain all read it.
     */
    TermimalNewModel termimalNewModel;
    /**
     * Last fetched balance, used for the balance text and the balance shown in the charge-type
     * dialog; null until getMoney succeeds.
     */
    AccountAmountModel accountAmountModel;
    List<CarBean> carList;
    /**
     * Car used to start charging; set from the car list screen's result or, failing that, the
     * first default car in the fetched list, and sent as an empty car number while null.
     */
    CarBean carBeanDefaul;
    /**
     * Latest scan-code or startCharge response; startCharge and checkHostType read its branchSno
     * and orderNo.
     */
    HostDataNewModel scanCodeModel;

    /**
     * The timer and its task are kept so clearTimer can cancel both when the activity is
     * destroyed.
     */
    private Timer mTimer = null;
    private TimerTask mTimerTask = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_charge_terminal);
        ButterKnife.bind(this);
        // With no "branchId" extra this is null and the detail request is built with a null id.
        branchId = getIntent().getStringExtra("branchId");
        titleView.setText("终端详情");

        // The span offsets below count characters in this exact literal, so any edit to the text
        // must move them too.
        SpannableStringBuilder builder = new SpannableStringBuilder("请插枪后点击刷新，如刷新后还不显示“已插枪”状态，请点击这里查看");
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_333333)), 0, "请插枪后点击刷新，如刷新后还不显示“已插枪”状态，请点击这里查看".length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Offsets 4 to 9 cover the "tap refresh" words (characters 4 through 8, the end is
        // exclusive); tapping them re-checks the plug state through getTerType, or sends a
        // signed-out user to login.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (StringUtils.isEmpty(AppCacheUtil.getLoginTokan())) {
                    ToastUtils.showCSToast("请登录");
                    ArouterJumpUtil.jump("/main/LoginByCodeActivity");
                } else
                    getTerType();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Colours the link text with the title bar colour; the default underline of
                // ClickableSpan is left in place.
                ds.setColor(getResources().getColor(R.color.title_bar_color));
            }
        }, 4, 9, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The second link opens the charging help centre in WebActivity.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(ChargeTerminalDetailActivity.this, WebActivity.class);
                intent.putExtra("url", HttpUrl.url_charge_help_center_new);
                intent.putExtra("title", "帮助中心");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.title_bar_color));
            }
        }, 26, 30, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not send taps to the ClickableSpans; the
        // transparent highlight hides the tap flash.
        tvInfo.setMovementMethod(LinkMovementMethod.getInstance());
        tvInfo.setHighlightColor(getResources().getColor(android.R.color.transparent));
        tvInfo.setText(builder);

        // First load shows the progress dialog; every later refresh passes false and runs quietly.
        getDetailById(true);

        pullScrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        //设置下拉刷新的监听事件
        pullScrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The pull indicator is dismissed at once, before the request runs, so it never
                // waits on the network.
                pullScrollview.onRefreshComplete();
                getDetailById(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            }
        });

        mTimer = new Timer();
        mTimerTask = new TimerTask() {

            @Override
            public void run() {
                //获取终端详情
                getDetailById(false);
            }
        };
        // Zero delay makes the first tick run at once, so a second detail request starts alongside
        // the one from getDetailById(true); after that it repeats every 30,000 ms until
        // clearTimer.
        mTimer.schedule(mTimerTask, 0, 30 * 1000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Balance is reloaded on each resume, so it is fresh after returning from login or
        // recharge screens; signed-out users get no request.
        if (!StringUtils.isEmpty(AppCacheUtil.getLoginTokan())) {
            getMoney();
        }
    }

    /**
     * All buttons share one handler; the actions that need an account (start, reserve, favourite,
     * car picker) first check for a login token and send the user to login if it is empty.
     */
    @OnClick({R2.id.tv_money_detail, R2.id.login_btn, R2.id.tv_yuyue, R2.id.iv_favorite, R2.id.tv_user_car})
    public void onViewClicked(View view) {
        int vId = view.getId();
        if (vId == R.id.tv_money_detail) {
            // Ignored until a detail response has arrived, because the rates come from
            // termimalNewModel.
            if (termimalNewModel == null) return;
            Intent intent = new Intent(this, PriceDetailActivity.class);
            intent.putExtra("bean", (Serializable) termimalNewModel.getElectricityRates());
            startActivity(intent);
        } else if (vId == R.id.login_btn) {
            if (StringUtils.isEmpty(AppCacheUtil.getLoginTokan())) {
                ToastUtils.showCSToast("请登录");
                ArouterJumpUtil.jump("/main/LoginByCodeActivity");
            } else
                checkNoPayOrder();
        } else if (vId == R.id.tv_yuyue) {
            if (StringUtils.isEmpty(AppCacheUtil.getLoginTokan())) {
                ToastUtils.showCSToast("请登录");
                ArouterJumpUtil.jump("/main/LoginByCodeActivity");
            } else {
                Intent intent = new Intent(this, ChargeReservationNewActivity.class);
                intent.putExtra("bean",termimalNewModel);
                startActivity(intent);
            }
        } else if (vId == R.id.iv_favorite) {//终端收藏
            if (TextUtils.isEmpty(AppCacheUtil.getLoginTokan())) {
                ToastUtils.showCSToast("请登录");
                // Only this login jump passes a request code, so the login screen is opened for a
                // result from this screen.
                ArouterJumpUtil.jump("/main/LoginByCodeActivity", ChargeTerminalDetailActivity.this, Contects.REQUEST_CARPOOL_CONFIRM_TO_LOGIN);
            } else if (termimalNewModel != null) {
                // The request asks for the opposite of the current state: a collected terminal (1)
                // is sent 0 to remove it, anything else is sent 1 to add it.
                if (termimalNewModel.getIsCollect() == 1) {
                    favoritesFavorites(0);
                } else {
                    favoritesFavorites(1);
                }
            }
        } else if (vId == R.id.tv_user_car) {
            if (!StringUtils.isEmpty(AppCacheUtil.getLoginTokan())) {
                Intent intent1 = new Intent(this, CarListActivity.class);
                intent1.putExtra("type", 0);
                // Request code 10000 is matched in onActivityResult to read the chosen car back.
                startActivityForResult(intent1, 10000);
            } else {
                ToastUtils.showCSToast("请登录");
                ArouterJumpUtil.jump("/main/LoginByCodeActivity");
            }
        }
    }

    /**
     * Sends the favourite change for the current terminal; termimalNewModel must be loaded, which
     * the caller checks.
     */
    private void favoritesFavorites(final int status) {
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().put(ServerChargeNewURL.favoritesFavorites(termimalNewModel.getId(), status, 2), new HttpUtils.HttpCallback() {

            @Override
            public void onCancelled(Callback.CancelledException arg0) {

            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                ToastUtils.showCSToast(errorResultModel.getMessage());
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {

            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onSuccess(String result) {
                // Only on success are the local flag and icon updated, so a failed request leaves
                // the old state showing.
                if (status == 0) {
                    ToastUtils.showCSToast("取消收藏成功");
                    termimalNewModel.setIsCollect(0);
                    ivFavorite.setImageResource(R.mipmap.image_favorite_normal);
                } else if (status == 1) {
                    ToastUtils.showCSToast("收藏成功");
                    termimalNewModel.setIsCollect(1);
                    ivFavorite.setImageResource(R.mipmap.image_favorite_select);
                }

            }
        });
    }

    /**
     * Fetches the terminal by branchId; isloading controls only whether a progress dialog opens,
     * while onFinished always calls closeLoadingProgressBar.
     */
    private void getDetailById(boolean isloading) {
        if (isloading)
            showLoadingProgressBar("加载中...");
        HttpUtils.getSington().get(ServerChargeNewURL.getDetailById(branchId), new HttpUtils.HttpCallback() {

            @Override
            public void onCancelled(Callback.CancelledException arg0) {

            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                ToastUtils.showCSToast(errorResultModel.getMessage());
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {

            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onSuccess(String result) {
                // An empty body or a null parse keeps the previous model and screen as they are.
                if (!StringUtils.isEmpty(result)) {
                    Gson gson = new Gson();
                    termimalNewModel = gson.fromJson(result, TermimalNewModel.class);
                    if (termimalNewModel != null) {
                        setData();
                    }
                }

            }
        });
    }

    /**
     * Paints termimalNewModel into the views; each status and type code is turned into an icon or
     * label, and codes not listed leave that view as it was or give no text.
     */
    void setData() {
        tvBranchName.setText(termimalNewModel.getBranchName());
        if (termimalNewModel.getIsCollect() == 1) {
            ivFavorite.setImageResource(R.mipmap.image_favorite_select);
        } else {
            ivFavorite.setImageResource(R.mipmap.image_favorite_normal);
        }
        tvBranchNo.setText(termimalNewModel.getBranchSno());
        // Only status 0 shows the reservation button; 1, 2, 8 and 7 hide it with their own icons,
        // and any other status changes neither button nor icon.
        if (termimalNewModel.getBranchStatus() == 0) {
            tvYuyue.setVisibility(View.VISIBLE);
            ivStatues.setImageResource(R.mipmap.image_termina_staus0);
        } else if (termimalNewModel.getBranchStatus() == 1) {
            tvYuyue.setVisibility(View.GONE);
            ivStatues.setImageResource(R.mipmap.image_termina_staus1);
        } else if (termimalNewModel.getBranchStatus() == 2) {
            tvYuyue.setVisibility(View.GONE);
            ivStatues.setImageResource(R.mipmap.image_termina_staus5);
        } else if (termimalNewModel.getBranchStatus() == 8) {
            tvYuyue.setVisibility(View.GONE);
            ivStatues.setImageResource(R.mipmap.image_termina_staus8);
        } else if (termimalNewModel.getBranchStatus() == 7) {
            tvYuyue.setVisibility(View.GONE);
            ivStatues.setImageResource(R.mipmap.image_termina_staus9);
        }
        tvPower.setText(termimalNewModel.getBbPower());
        String assist = "";
        // Codes 1, 2, 3 and 255 map to a label; any other code leaves assist empty and the view is
        // cleared.
        switch (termimalNewModel.getBmsPowerType()) {
            case 1:
                assist = "12V";
                break;
            case 2:
                assist = "24V";
                break;
            case 3:
                assist = "自适应";
                break;
            case 255:
                assist = "其它";
                break;
        }
        if (StringUtils.isEmpty(assist)) {
            tvAssistLower.setText("");
        } else
            tvAssistLower.setText(assist);
        // Joins the two limits as a range, for example 200 and 750 give "200V-750V".
        tvLower.setText(termimalNewModel.getVoltageLowerLimits() + "V-" + termimalNewModel.getVoltageUpperLimits() + "V");
        // Up to two labels are gathered, the charger kind and the standard version, and joined
        // below.
        List<String> chargeTypes = new ArrayList<>();
        chargeTypes.clear();
        switch (termimalNewModel.getChargerType()) {
            case 0:
                chargeTypes.add("直流快充");
                break;
            case 1:
                chargeTypes.add("交流充电");
                break;
            case 2:
                chargeTypes.add("直流动态功率-快充");
                break;
            case 3:
                chargeTypes.add("直流慢充");
                break;
            case 4:
                chargeTypes.add("交流直充");
                break;
            case 5:
                chargeTypes.add("交流慢充");
                break;
            case 6:
                chargeTypes.add("直交流一体");
                break;
            case 7:
                chargeTypes.add("无线充电");
                break;
            case 8:
                chargeTypes.add("充放电一体");
                break;
        }
        switch (termimalNewModel.getNewNationalStandard()) {
            case 1:
                chargeTypes.add("2011版");
                break;
            case 2:
                chargeTypes.add("2015版");
                break;
            case 3:
                chargeTypes.add("均可");
                break;
            case 255:
                chargeTypes.add("其它");
                break;
        }
        // Labels are joined with "、"; for example charger type 0 and standard 2 give "直流快充、2015版".
        // When both codes are unknown the list is empty and the old text stays.
        if (chargeTypes.size() > 0) {
            String s = "";
            for (int i = 0; i < chargeTypes.size(); i++) {
                if (StringUtils.isEmpty(s)) {
                    s = chargeTypes.get(i);
                } else {
                    s = s + "、" + chargeTypes.get(i);
                }
            }
            tvChargeType.setText(s);
        }
        if (termimalNewModel.getIsFastCharge() == 1) {
            ivChargeType.setImageResource(R.mipmap.image_charge_fast);
        } else {
            ivChargeType.setImageResource(R.mipmap.image_charge_slow);
        }
        // A missing current time band shows as blank instead of the text "null".
        tvNowTime.setText(StringUtils.isEmpty(termimalNewModel.getCurrentDateQuantum()) ? "" : termimalNewModel.getCurrentDateQuantum());
        tvNowMoney.setText("￥" + termimalNewModel.getCurrentElectricityPrice());
        // Concatenation prints "null" for a missing next period or price.
        tvNextTimeMoney.setText(termimalNewModel.getNextDateQuantum() + "开始" + termimalNewModel.getNextElectricityPrice() + "元/度");
        // Start types other than 1 and 2 leave the previous label in place.
        if (termimalNewModel.getStartType() == 1) {
            tvChargeStartType.setText("预付费");
        } else if (termimalNewModel.getStartType() == 2) {
            tvChargeStartType.setText("后付费");
        }
    }

    /**
     * Loads the user's balance; failures are silent and leave the previous amount on screen.
     */
    private void getMoney() {
        showLoadingProgressBar("加载中...", false);
        HttpUtils.getSington().get(ServerBaseURL.getUserAccountAmount(), new HttpUtils.HttpCallback() {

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
                closeLoadingProgressBar();
            }

            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                accountAmountModel = gson.fromJson(result, AccountAmountModel.class);
                // The balance is divided by 100 and formatted with two decimals, for example 12345
                // becomes "123.45元"; a null parse result would throw here.
                tvAccountMoney.setText(StringUtils.getFomartNumber(accountAmountModel.getBalance() / 100.0, "0.00") + "元");
            }
        });
    }

    //校验终端状态
    private void getTerType() {
        // Asks the server whether a gun is plugged into this terminal; the id, number and charger
        // id come from termimalNewModel, so a detail response must have arrived first.
        showLoadingProgressBar("加载中...", false);
        HttpUtils.getSington().get(ServerChargeNewURL.getTermineType(termimalNewModel.getId(), termimalNewModel.getBranchSno(), termimalNewModel.getChargerId()), new HttpUtils.HttpCallback() {

            @Override
            public void onCancelled(Callback.CancelledException arg0) {

            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                ToastUtils.showBLToast(errorResultModel.getMessage());
                // A server-reported error turns the start button off, and only a later successful
                // check turns it back on.
                loginBtn.setEnabled(false);
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {

            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onSuccess(String result) {

                loginBtn.setEnabled(true);
                // Success both enables the button and relabels it to "plugged in, start charging".
                loginBtn.setText("已插枪，启动充电");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // -1 is Activity.RESULT_OK; only an OK result for request 10000 from the car list replaces
        // the chosen car.
        if (resultCode == -1) {
            if (requestCode == 10000) {
                if (data != null) {
                    // A null "bean" extra keeps the previous car text, though carBeanDefaul is
                    // still set to null.
                    carBeanDefaul = (CarBean) data.getSerializableExtra("bean");
                    if (carBeanDefaul != null)
                        tvUserCar.setText(carBeanDefaul.getCarNo());
                }

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * First step of the start chain; the progress dialog opened here is left open on success and
     * closed by checkChargeType's onFinished.
     */
    private void checkNoPayOrder() {
        showLoadingProgressBar("查询状态...", false);
        HttpUtils.getSington().get(ServerChargeNewURL.checkNoPayOrder(), new HttpUtils.HttpCallback() {

            @Override
            public void onCancelled(Callback.CancelledException arg0) {
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                closeLoadingProgressBar();
                if (!StringUtils.isEmpty(errorResultModel.getMessage())) {
                    ToastUtils.showCSToast(errorResultModel.getMessage());
                }
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                NoPayOrderModel model = gson.fromJson(result, NoPayOrderModel.class);
                // Only a parsed response with result false counts as no unpaid order; a null parse
                // or result true shows the dialog pointing to the orders screen.
                if (model != null && !model.isResult()) {
                    checkChargeType();
                } else {
                    closeLoadingProgressBar();
                    AlertDialog dilog = new AlertDialog(ChargeTerminalDetailActivity.this).builder().setTitle("提示").setMsg("检测到您有未支付订单，请先处理未支付订单再进行操作");
                    dilog.setPositiveButton("确定", getResources().getColor(R.color.title_bar_color), new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(ChargeTerminalDetailActivity.this, ChargeOrderActivity.class);
                            startActivity(intent);
                        }
                    });
                    dilog.show();
                }


            }
        });
    }

    /**
     * Checks whether the user already has a charge in progress before a new one is started.
     */
    private void checkChargeType() {
        HttpUtils.getSington().get(ServerChargeNewURL.checkChargeType(), new HttpUtils.HttpCallback() {

            @Override
            public void onCancelled(Callback.CancelledException arg0) {
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                if (!StringUtils.isEmpty(errorResultModel.getMessage())) {
                    ToastUtils.showCSToast(errorResultModel.getMessage());
                }
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {

            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                ChargeTypeNewModel model = gson.fromJson(result, ChargeTypeNewModel.class);
                // Status 4 opens the live charging screen for the existing order, statuses 0 and 2
                // show a message, and any other status or a null parse starts a new charge by
                // loading cars and balance.
                if (model != null && model.getStatus() == 4) {
                    Intent intent = new Intent(ChargeTerminalDetailActivity.this, ChargingDetailsNewActivity.class);
                    intent.putExtra("branchSno", model.getBranchSno());
                    intent.putExtra("orderNo", model.getOrderNo());
                    startActivity(intent);
                } else if (model != null && model.getStatus() == 0) {
                    ToastUtils.showCSToast("初始App启动");
                } else if (model != null && model.getStatus() == 2) {
                    ToastUtils.showCSToast("充电停止生成订单中");
                } else {
                    // getCarList goes on to scanCodeCharge from its onFinished, while getMoney
                    // runs in parallel, so the balance may not yet be loaded when the charge-type
                    // dialog opens.
                    getCarList();
                    getMoney();
                }
            }
        });
    }

    //获取车辆列表
    private void getCarList() {
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().get(ServerChargeNewURL.getCarList(), new HttpUtils.HttpCallback() {
            @Override
            public void onCancelled(Callback.CancelledException cancelledException) {

            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {

            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            // The car list is handled in onFinished rather than onSuccess, so it runs after
            // onSuccess has set carList. On an error it works with whatever carList already holds,
            // and with an empty or null list the charge starts without a car.
            @Override
            public void onFinished() {
                if (carList != null && carList.size() > 0) {
                    for (CarBean bean : carList) {
                        // The first car flagged 1 is taken, but only when no car was picked
                        // earlier on the car list screen.
                        if (bean.getDefaul() == 1 && carBeanDefaul == null) {
                            carBeanDefaul = bean;
                        }
                    }
                    if (carBeanDefaul != null)
                        tvUserCar.setText(carBeanDefaul.getCarNo());
                }
                scanCodeCharge(termimalNewModel.getErCode());
            }

            @Override
            public void onSuccess(String s) {
                // The TypeToken keeps the list's element type, which Gson needs in order to build
                // CarBean objects instead of maps.
                Gson gson = new Gson();
                Type type = new TypeToken<ArrayList<CarBean>>() {
                }.getType();
                carList = gson.fromJson(s, type);
            }
        });
    }

    /**
     * Asks the server to start charging on the terminal's code with the chosen car, or an empty
     * car number if none; the response type picks the next step.
     */
    private void scanCodeCharge(String branchSno) {
        showLoadingProgressBar("加载中...", false);
        HttpUtils.getSington().post(ServerChargeNewURL.scanCodeCharge(carBeanDefaul == null ? "" : carBeanDefaul.getCarNo(), branchSno), new HttpUtils.HttpCallback() {

            @Override
            public void onCancelled(Callback.CancelledException arg0) {
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                if (!StringUtils.isEmpty(errorResultModel.getMessage())) {
                    ToastUtils.showCSToast(errorResultModel.getMessage());
                }
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onSuccess(String result) {

                Gson gson = new Gson();
                scanCodeModel = gson.fromJson(result, HostDataNewModel.class);
                if (scanCodeModel != null) {
                    if (scanCodeModel.getType() == 0) {//充电方式
                        // Type 0 lets the user pick a charge type; the dialog shows the balance
                        // formatted as in getMoney, or blank if it has not loaded, and the pick
                        // goes to startCharge.
                        new CheckChargeTypeDialog(ChargeTerminalDetailActivity.this).builder().setData(scanCodeModel.getChargerTypes()).setShowBalancePay(accountAmountModel == null ? "" : StringUtils.getFomartNumber(accountAmountModel.getBalance() / 100.0, "0.00")).getPayType(type -> startCharge(type)).show();
                    } else if (scanCodeModel.getType() == 1) {//余额不足
                        Intent intent = new Intent(ChargeTerminalDetailActivity.this, ChargeRechargeActivity.class);
                        // Type 1 opens recharge with the amount from the response, the chosen car
                        // and the terminal number, so charging can go on after topping up.
                        intent.putExtra("lowmoney", scanCodeModel.getAmount());
                        intent.putExtra("carBeanDefaul", carBeanDefaul);
                        intent.putExtra("branchSno", scanCodeModel.getBranchSno());
                        startActivity(intent);
                    } else if (scanCodeModel.getType() == 10) {
                        // Type 10 means a start order exists; polling its state begins with this
                        // order number. Any other type does nothing.
                        checkHostType(scanCodeModel.getOrderNo());
                    }
                }

            }

        });
    }

    /**
     * Polls the start state of orderNo. Status 4 opens the charging screen, 1 and 5 show a failure
     * message, and any other status sends the next request at once with no delay, keeping the
     * progress dialog open.
     */
    private void checkHostType(String orderNo) {
        showLoadingProgressBar("正在启动充电中，请耐心等待...", false);
        HttpUtils.getSington().get(ServerChargeNewURL.checkHostType(orderNo), new HttpUtils.HttpCallback() {

            @Override
            public void onCancelled(Callback.CancelledException arg0) {

            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                closeLoadingProgressBar();
                if (!StringUtils.isEmpty(errorResultModel.getMessage())) {
                    ToastUtils.showCSToast(errorResultModel.getMessage());
                }
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String result) {

                Gson gson = new Gson();
                HostTypeNewModel model = gson.fromJson(result, HostTypeNewModel.class);
                if (model.getStatus() == 4) {
                    closeLoadingProgressBar();
                    Intent intent = new Intent(ChargeTerminalDetailActivity.this, ChargingDetailsNewActivity.class);
                    // The charging screen gets the branch and order from scanCodeModel, the
                    // response that began this poll, not from the status reply.
                    intent.putExtra("branchSno", scanCodeModel.getBranchSno());
                    intent.putExtra("orderNo", scanCodeModel.getOrderNo());
                    startActivity(intent);
                } else if (model.getStatus() == 1) {
                    closeLoadingProgressBar();
                    ToastUtils.showBLToast("启动失败");
                } else if (model.getStatus() == 5) {
                    closeLoadingProgressBar();
                    ToastUtils.showBLToast("启动异常");
                } else {
                    checkHostType(orderNo);
                }
            }
        });
    }

    /**
     * Starts charging with the picked charge type on the terminal from the latest scan response;
     * the last argument is passed as null.
     */
    private void startCharge(ChargeTypeBean type) {
        showLoadingProgressBar("加载中...", false);
        HttpUtils.getSington().post(ServerChargeNewURL.startCharge(carBeanDefaul == null ? "" : carBeanDefaul.getCarNo(), scanCodeModel.getBranchSno(), type, null), new HttpUtils.HttpCallback() {

            @Override
            public void onCancelled(Callback.CancelledException arg0) {
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                if (!StringUtils.isEmpty(errorResultModel.getMessage())) {
                    ToastUtils.showCSToast(errorResultModel.getMessage());
                }
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onSuccess(String t) {
                Gson gson = new Gson();
                // The reply replaces scanCodeModel, so the poll that follows and the charging
                // screen use its branch and order number.
                scanCodeModel = gson.fromJson(t, HostDataNewModel.class);
                if (scanCodeModel.getType() == 10) {
                    checkHostType(scanCodeModel.getOrderNo());
                } else ToastUtils.showBLToast("启动失败");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the refresh timer so no more detail requests start once the screen is gone.
        clearTimer();
    }

    /**
     * Cancels the task and the timer and nulls both, so calling it again does nothing.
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
}
