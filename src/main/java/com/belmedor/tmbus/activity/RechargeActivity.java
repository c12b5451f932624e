/*
 * Lets a user top up an account balance. It loads recharge rules from the server, and the user
 * picks a fixed amount from a three-column grid or types a custom amount that is multiplied by 100
 * before use, then chooses a payment channel from radio buttons. Pressing pay creates an order on
 * the server, fetches channel-specific pay parameters for that order, and then starts either the
 * Alipay SDK on a worker thread or the WeChat payment flow. Both channels end the same way: after
 * a reported success, a main-thread Handler waits three seconds, shows a toast and closes the
 * screen. The fields selectRuleBean and checkPayType carry the user's choices from the UI
 * listeners to the order and payment requests.
 */
package com.belmedor.tmbus.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.model.CityConfigModel;
import com.belmedor.base.model.PayModel;
import com.belmedor.base.model.PayResult;
import com.belmedor.base.model.UserModel;
import com.belmedor.base.util.Contects;
import com.belmedor.base.util.WechatPayUtil;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.TMLogUtil;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.adapter.RechargeMoneyListAdapter;
import com.belmedor.tmbus.model.RechargeRuleModel;
import com.belmedor.tmbus.model.RuleBean;
import com.belmedor.tmbus.utils.ServerAppURL;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 充值页面
 *
 */

public class RechargeActivity extends BaseActivity {

    @BindView(R.id.title_view)
    TextView titleView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.et_recharge_input_money)
    EditText etRechargeInputMoney;
    @BindView(R.id.pay_type_alipay_rb)
    RadioButton payTypeAlipayRb;
    @BindView(R.id.pay_type_weChat_rb)
    RadioButton payTypeWeChatRb;
    @BindView(R.id.pay_type_changsha_weChat_rb)
    RadioButton payTypeChangshaWeChatRb;
    @BindView(R.id.pay_type_changsha_bank_rb)
    RadioButton payTypeChangshaBankRb;
    @BindView(R.id.pay_type_changsha_alipay_rb)
    RadioButton payTypeChangshaAlipayRb;
    @BindView(R.id.pay_type_yipay_rb)
    RadioButton payTypeYipayRb;
    @BindView(R.id.pay_type_uppay_rb)
    RadioButton payTypeUppayRb;
    @BindView(R.id.pay_type_rg)
    RadioGroup payTypeRg;

    /**
     * The rule the pay button will order. It is set by a grid tap, by typing into the custom box
     * (the free rule), by the custom box losing focus while empty (first fixed rule) or by the
     * rule load (first fixed rule). It stays null until one of these happens, and the pay button
     * checks for that.
     */
    RuleBean selectRuleBean;

    RechargeMoneyListAdapter rechargeMoneyListAdapter;

    /**
     * The parsed server response. It stays null until getRechargRule succeeds, and onTextChanged
     * ignores typing until then.
     */
    RechargeRuleModel rechargeRuleModel;
    UserModel userModel;

    /**
     * Message codes for mHandler. SDK_PAY_FLAG carries the Alipay result map from the worker
     * thread; SDK_CHECK_FLAG is posted 3000 ms after a reported success and ends the flow.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;

    /**
     * The field is created while the activity is constructed, so the no-argument Handler binds to
     * the main thread's Looper; this lets the Alipay worker thread hand its result back for UI
     * work here.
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
                        showLoadingProgressBar("支付成功,正在为您充值");
                        Message waitMsg = new Message();
                        waitMsg.what = SDK_CHECK_FLAG;
                        // Waits three seconds before the SDK_CHECK_FLAG step; the WeChat receiver
                        // uses the same delay, so both channels finish the same way.
                        mHandler.sendMessageDelayed(waitMsg, 3000);

                    } else {
                        // Any other status is passed to Contects.alipayResultTips, and the screen
                        // stays open.
                        Contects.alipayResultTips(resultStatus);
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    // Hides the progress shown when success was reported, shows a success toast
                    // and finishes the activity.
                    closeLoadingProgressBar();
                    ToastUtils.showCSToast("充值成功");
                    finish();
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * The channel code chosen in the radio group: 1 Alipay, 2 WeChat, 4 Changsha bank, 5 Changsha
     * Alipay, 6 Changsha WeChat, 7 Yipay, 8 the uppay button. The value -1 means nothing is chosen
     * and blocks the pay button.
     */
    int checkPayType = -1;
    private long balance;
    private String restrict = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        ButterKnife.bind(this);
        titleView.setText("充值");
        // Missing extras give a balance of 0 and a null restrict, which replaces the empty-string
        // initializer.
        balance = getIntent().getLongExtra("balance", 0);
        restrict = getIntent().getStringExtra("restrict");
        initView();
        // Registered before any payment can start so the WeChat result broadcast reaches
        // wechatPayType; onDestroy unregisters it.
        IntentFilter intentFilter = new IntentFilter(Contects.WECHATPAYTYPE);
        registerReceiver(wechatPayType, intentFilter);
        List<CityConfigModel> list = Contects.getServeList();
        for (int i = 0; i < list.size(); i++) {
            // Only config entries whose type equals Contects.account affect this screen. Their
            // payType is a comma-separated list: for example "1,2" makes both the Alipay and
            // WeChat buttons visible, and unknown codes are skipped.
            if (list.get(i).getType().equals(Contects.account)) {
                if (!StringUtils.isEmpty(list.get(i).getPayType())) {
                    //1-支付宝，2-微信
                    String[] strings = list.get(i).getPayType().split(",");
                    for (String payType : strings) {
                        switch (payType) {
                            case "1":
                                payTypeAlipayRb.setVisibility(View.VISIBLE);
                                break;
                            case "2":
                                payTypeWeChatRb.setVisibility(View.VISIBLE);
                                break;
                        }
                    }
                }
            }
        }
        // Rules are loaded after the views and listeners exist, because the success callback fills
        // the adapter and sets the input hint.
        getRechargRule();
    }

    @Override
    protected void onResume() {
        super.onResume();
        userModel = (UserModel) mCache.getAsObject("user");

    }

    /**
     * Wires the amount grid, the custom amount box and the channel radio group so each keeps
     * selectRuleBean and checkPayType current, and styles the channel labels.
     */
    private void initView() {
        rechargeMoneyListAdapter = new RechargeMoneyListAdapter(this);
        recyclerView.setAdapter(rechargeMoneyListAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Tapping a tile selects it and unchecks the rest; tapping a tile that is already checked
        // returns early with no redraw.
        rechargeMoneyListAdapter.setOnItemClickListener((view, position) -> {
            selectRuleBean = rechargeMoneyListAdapter.getItem(position);
            if (selectRuleBean.isChecked()) return;
            for (RuleBean ruleBean : rechargeMoneyListAdapter.getDatas()) {
                // Tiles are matched by price rather than position, so two tiles with the same
                // price would both show as checked.
                if (ruleBean.getPrice() == selectRuleBean.getPrice()) {
                    ruleBean.setChecked(true);
                } else {
                    ruleBean.setChecked(false);
                }
            }
            // Clearing the custom box fires onTextChanged with empty text, which that listener's
            // empty check ignores, so the tapped tile stays the selection.
            etRechargeInputMoney.setText("");
            rechargeMoneyListAdapter.notifyDataSetChanged();
        });
        etRechargeInputMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each non-empty edit makes the free rule the selection and overwrites its price
                // with the typed number times 100; for example, typing "25" sets it to 2500.
                // Long.parseLong accepts only an optionally signed digit string and throws
                // NumberFormatException on anything else.
                if (!StringUtils.isEmpty(s.toString()) && rechargeRuleModel != null) {
                    selectRuleBean = rechargeRuleModel.getFree();
                    selectRuleBean.setPrice(Long.parseLong(s.toString()) * 100);
                    for (RuleBean ruleBean : rechargeMoneyListAdapter.getDatas()) {
                        ruleBean.setChecked(false);
                    }
                    rechargeMoneyListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etRechargeInputMoney.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus unchecks every tile but leaves selectRuleBean as it was until
                // digits are typed.
                if (hasFocus) {
                    //获得焦点
                    for (RuleBean ruleBean : rechargeMoneyListAdapter.getDatas()) {
                        ruleBean.setChecked(false);
                    }
                    rechargeMoneyListAdapter.notifyDataSetChanged();
                } else {
                    //失去焦点
                    if (StringUtils.isEmpty(etRechargeInputMoney.getText().toString()) && !rechargeMoneyListAdapter.getDatas().isEmpty()) {
                        selectRuleBean = rechargeMoneyListAdapter.getDatas().get(0);
                        rechargeMoneyListAdapter.getDatas().get(0).setChecked(true);
                        rechargeMoneyListAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

        // Each label is split into a large dark head and a smaller grey tail. The spans cover
        // characters 0 to 3 (or 0 to 4) and 4 (or 5) to the end, leaving the one character between
        // them unstyled. Each label must be at least that long, or setSpan throws
        // IndexOutOfBoundsException.
        SpannableStringBuilder payTypeAlipayBuilder = new SpannableStringBuilder(payTypeAlipayRb.getText().toString());
        SpannableStringBuilder payTypeWeChatBuilder = new SpannableStringBuilder(payTypeWeChatRb.getText().toString());
        SpannableStringBuilder payTypeChangshaWeChatBuilder = new SpannableStringBuilder(payTypeChangshaWeChatRb.getText().toString());
        SpannableStringBuilder payTypeChangshaBankBuilder = new SpannableStringBuilder(payTypeChangshaBankRb.getText().toString());
        SpannableStringBuilder payTypeChangshaAlipayBuilder = new SpannableStringBuilder(payTypeChangshaAlipayRb.getText().toString());
        SpannableStringBuilder payTypeYipayBuilder = new SpannableStringBuilder(payTypeYipayRb.getText().toString());
        SpannableStringBuilder payTypeUppayBuilder = new SpannableStringBuilder(payTypeUppayRb.getText().toString());

        // The color_333333 resource colors each head and color_999999 each tail.
        ForegroundColorSpan blackSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_333333));
        ForegroundColorSpan whiteSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_999999));
        // A single-argument AbsoluteSizeSpan measures in pixels, so heads are 50 px and tails 35
        // px.
        AbsoluteSizeSpan sizeSpan_37 = new AbsoluteSizeSpan(50);
        AbsoluteSizeSpan sizeSpan_25 = new AbsoluteSizeSpan(35);
        //支付宝
        payTypeAlipayBuilder.setSpan(sizeSpan_37, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        payTypeAlipayBuilder.setSpan(sizeSpan_25, 4, payTypeAlipayRb.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        payTypeAlipayBuilder.setSpan(blackSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        payTypeAlipayBuilder.setSpan(whiteSpan, 4, payTypeAlipayRb.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        payTypeAlipayRb.setMovementMethod(LinkMovementMethod.getInstance());
        payTypeAlipayRb.setText(payTypeAlipayBuilder);

        //微信
        payTypeWeChatBuilder.setSpan(sizeSpan_37, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        payTypeWeChatBuilder.setSpan(sizeSpan_25, 5, payTypeWeChatRb.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        payTypeWeChatBuilder.setSpan(blackSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        payTypeWeChatBuilder.setSpan(whiteSpan, 5, payTypeWeChatRb.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        payTypeWeChatRb.setMovementMethod(LinkMovementMethod.getInstance());
        payTypeWeChatRb.setText(payTypeWeChatBuilder);

        //长沙微信支付
        payTypeChangshaWeChatBuilder.setSpan(sizeSpan_37, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        payTypeChangshaWeChatBuilder.setSpan(sizeSpan_25, 5, payTypeChangshaWeChatRb.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        payTypeChangshaWeChatBuilder.setSpan(blackSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        payTypeChangshaWeChatBuilder.setSpan(whiteSpan, 5, payTypeChangshaWeChatRb.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        payTypeChangshaWeChatRb.setMovementMethod(LinkMovementMethod.getInstance());
        payTypeChangshaWeChatRb.setText(payTypeChangshaWeChatBuilder);
        //长沙银行卡支付
        payTypeChangshaBankBuilder.setSpan(sizeSpan_37, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        payTypeChangshaBankBuilder.setSpan(sizeSpan_25, 4, payTypeChangshaBankRb.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        payTypeChangshaBankBuilder.setSpan(blackSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        payTypeChangshaBankBuilder.setSpan(whiteSpan, 4, payTypeChangshaBankRb.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        payTypeChangshaBankRb.setMovementMethod(LinkMovementMethod.getInstance());
        payTypeChangshaBankRb.setText(payTypeChangshaBankBuilder);
        //长沙支付宝支付
        payTypeChangshaAlipayBuilder.setSpan(sizeSpan_37, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        payTypeChangshaAlipayBuilder.setSpan(sizeSpan_25, 4, payTypeChangshaAlipayRb.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        payTypeChangshaAlipayBuilder.setSpan(blackSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        payTypeChangshaAlipayBuilder.setSpan(whiteSpan, 4, payTypeChangshaAlipayRb.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        payTypeChangshaAlipayRb.setMovementMethod(LinkMovementMethod.getInstance());
        payTypeChangshaAlipayRb.setText(payTypeChangshaAlipayBuilder);
        //Yipay支付
        payTypeYipayBuilder.setSpan(sizeSpan_37, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        payTypeYipayBuilder.setSpan(sizeSpan_25, 4, payTypeYipayRb.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        payTypeYipayBuilder.setSpan(blackSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        payTypeYipayBuilder.setSpan(whiteSpan, 4, payTypeYipayRb.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        payTypeYipayRb.setMovementMethod(LinkMovementMethod.getInstance());
        payTypeYipayRb.setText(payTypeYipayBuilder);
        //银联支付
        payTypeUppayBuilder.setSpan(sizeSpan_37, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        payTypeUppayBuilder.setSpan(sizeSpan_25, 5, payTypeUppayRb.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        payTypeUppayBuilder.setSpan(blackSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        payTypeUppayBuilder.setSpan(whiteSpan, 5, payTypeUppayRb.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        payTypeUppayRb.setMovementMethod(LinkMovementMethod.getInstance());
        payTypeUppayRb.setText(payTypeUppayBuilder);

        // Translates the checked button id into checkPayType; any id not listed leaves the
        // previous value in place.
        payTypeRg.setOnCheckedChangeListener((radioGroup, checkId) -> {
            switch (checkId) {
                case R.id.pay_type_alipay_rb://1支付宝
                    checkPayType = 1;
                    break;
                case R.id.pay_type_weChat_rb://2微信
                    checkPayType = 2;
                    break;
                case R.id.pay_type_changsha_weChat_rb://6长沙微信
                    checkPayType = 6;
                    break;
                case R.id.pay_type_changsha_bank_rb://4长沙银行卡
                    checkPayType = 4;
                    break;
                case R.id.pay_type_changsha_alipay_rb://5长沙支付宝
                    checkPayType = 5;
                    break;
                case R.id.pay_type_yipay_rb://7Yipay
                    checkPayType = 7;
                    break;
                case R.id.pay_type_uppay_rb://8银联
                    checkPayType = 8;
                    break;

            }
        });
    }


    //点击输入框以外区域时隐藏软键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // On a press outside the focused EditText, hideInput closes the keyboard.
                // clearFocus then fires the focus listener, which may reselect the first tile when
                // the box is empty. The InputMethodManager is fetched only to confirm that the
                // service exists before hiding.
                if (isShouldHideInput(getCurrentFocus(), event)) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        hideInput();
                        if (editText != null)
                            editText.clearFocus();
                    }
                }
                // Presses still go through the activity's normal dispatch after the keyboard
                // handling.
                return super.dispatchTouchEvent(event);
            default:
                // Other actions go straight to the window and then onTouchEvent, the same order
                // Activity.dispatchTouchEvent uses. Only its ACTION_DOWN user-interaction hook is
                // bypassed, and that hook does not apply to these actions.
                return getWindow().superDispatchTouchEvent(event) || onTouchEvent(event);
        }

    }

    EditText editText = null;

    /**
     * Returns true when the focused view is an EditText and the touch lies outside it or exactly
     * on its edge, because the comparisons are strict. For example, a box at left 100 with width
     * 200 has right 300, so x = 300 counts as outside. It also stores that view in editText for
     * dispatchTouchEvent to clear; null or non-EditText focus returns false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            editText = (EditText) v;
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }

    @OnClick(R.id.pay_btn)
    public void onViewClicked(View view) {
        // The pay button needs both a selected rule and a channel; each missing choice shows its
        // own toast and stops before any request is made.
        switch (view.getId()) {
            case R.id.pay_btn:
                if (selectRuleBean == null) {
                    ToastUtils.showCSToast("请选择或输入充值金额");
                    return;
                }
                if (checkPayType == -1) {
                    ToastUtils.showCSToast("请选择充值方式");
                    return;
                } else {
                    getRechargOrderId();
                }

                break;
        }
    }

    /**
     * 获取充值规则
     */
    private void getRechargRule() {
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().get(ServerAppURL.getRechargeRule(),
                new HttpUtils.HttpCallback() {
                    @Override
                    public void onSuccess(String data) {
                        // Gson returns null for empty input, hence the null check. Only a
                        // non-empty fixed list replaces the adapter data and preselects its first
                        // entry.
                        rechargeRuleModel = new Gson().fromJson(data, RechargeRuleModel.class);
                        if (rechargeRuleModel != null) {
                            if (rechargeRuleModel.getFixed().size() > 0) {
                                rechargeRuleModel.getFixed().get(0).setChecked(true);
                                selectRuleBean = rechargeRuleModel.getFixed().get(0);
                                rechargeMoneyListAdapter.setData(rechargeRuleModel.getFixed());
                            }
                            // The hint shows the free rule's minimum in yuan: a price of 1000
                            // divides to 10.0 before StringUtils.getFomartNumber formats it with
                            // the pattern "#".
                            etRechargeInputMoney.setHint("输入其他金额 (不低于" + StringUtils.getFomartNumber(rechargeRuleModel.getFree().getPrice() / 100d, "#") + "元)");
                        }
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                    }

                    @Override
                    public void onFinished() {
                        // The loading bar shown at the start of the request is closed here rather
                        // than in onSuccess; failures surface only through the onCommonError
                        // toast.
                        closeLoadingProgressBar();
                    }

                    @Override
                    public void onCommonError(ErrorResultModel errorResult) {
                        if (!TextUtils.isEmpty(errorResult.getMessage())) {
                            ToastUtils.showCSToast("" + errorResult.getMessage());
                        }
                    }

                });
    }

    /**
     * 创建充值订单
     */
    private void getRechargOrderId() {
        showLoadingProgressBar("加载中...");
        // The price is sent in cents as a string, so a typed 25 sends "2500", together with the
        // selected rule's id.
        HttpUtils.getSington().post(ServerAppURL.getRechargeOrderId(selectRuleBean.getId(), String.valueOf(selectRuleBean.getPrice())),
                new HttpUtils.HttpCallback() {
                    @Override
                    public void onSuccess(String data) {
                        if (!StringUtils.isEmpty(data)) {
                            try {
                                JSONObject jsonObject = new JSONObject(data);
                                // Only a non-empty orderNo moves on to getPayUrl, with the product
                                // name "account" and the current checkPayType; a missing field or
                                // malformed JSON stops after the stack trace.
                                if (jsonObject.has("orderNo")) {
                                    if (!StringUtils.isEmpty(jsonObject.getString("orderNo")))
                                        getPayUrl(jsonObject.getString("orderNo"), "account", checkPayType);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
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
                    public void onFinished() {
                        closeLoadingProgressBar();
                    }

                    @Override
                    public void onCommonError(ErrorResultModel errorResult) {
                        if (!TextUtils.isEmpty(errorResult.getMessage())) {
                            ToastUtils.showCSToast("" + errorResult.getMessage());
                        }
                    }

                });
    }

    /**
     * 获取支付参数
     * <p>
     * 业务平台获取充值的支付参数
     *
     * @param orderNo    充值订单
     * @param payName    账户产品名
     * @param channelNo  支付方式 1-支付宝，2-微信
     */
    private void getPayUrl(String orderNo, String payName, int channelNo) {
        showLoadingProgressBar("支付中...");
        HttpUtils.getSington().post(ServerAppURL.getAccountPayParams(orderNo, payName, channelNo, 1),
                new HttpUtils.HttpCallback() {
                    @Override
                    public void onSuccess(String data) {

                        // The parameters go to pullUpPay with the same channel code that was used
                        // to request them, so the response shape must match that channel.
                        PayModel payModel = new Gson().fromJson(data, PayModel.class);
                        if (payModel != null) {
                            pullUpPay(payModel, channelNo);
                        }

                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                    }

                    @Override
                    public void onFinished() {
                        closeLoadingProgressBar();
                    }

                    @Override
                    public void onCommonError(ErrorResultModel errorResult) {
                        ToastUtils.showCSToast("" + errorResult.getMessage());
                    }

                });
    }

    /**
     * 调起支付
     */
    private void pullUpPay(PayModel payModel, int channelNo) {
        // Channel 1 needs a non-empty Alipay order string; channel 2 takes the WeChat path.
        switch (channelNo) {
            case 1://1-支付宝
                if (!StringUtils.isEmpty(payModel.getPayReturn().getOrderInfo())) {
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // payV2 blocks until the Alipay flow returns, so it runs on a new
                            // thread; the argument true asks the SDK to show its own loading UI.
                            PayTask alipay = new PayTask(RechargeActivity.this);
                            Map<String, String> result = alipay.payV2(payModel.getPayReturn().getOrderInfo(), true);
                            TMLogUtil.i(result.toString());
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            // The result map goes back through mHandler and is handled on the main
                            // thread under SDK_PAY_FLAG.
                            mHandler.sendMessage(msg);
                        }
                    };
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }
                break;
            case 2://2-微信
                // Marks the pending WeChat payment before the install check; wechatPayType reacts
                // to the result broadcast only while this value is 3.
                Contects.weChatPayType = 3;
                if (!isWeixinAvilible(this)) {
                    ToastUtils.showCSToast("我们检测到您尚未安装微信客户端，无法进行支付操作");
                    return;
                }
                // A null payReturn skips the launch without any message.
                if (payModel.getPayReturn() != null) {
                    WechatPayUtil.startWechatPay(this, payModel.getPayReturn());
                }
                break;
        }
    }

    /**
     * Listens for Contects.WECHATPAYTYPE broadcasts and acts only while Contects.weChatPayType is
     * 3. It then follows the Alipay success path: the progress message plus the 3000 ms
     * SDK_CHECK_FLAG step.
     */
    BroadcastReceiver wechatPayType = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Contects.weChatPayType == 3) {
                showLoadingProgressBar("支付成功,正在为您充值");
                Message waitMsg = new Message();
                waitMsg.what = SDK_CHECK_FLAG;
                mHandler.sendMessageDelayed(waitMsg, 3000);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering a receiver that is not registered throws IllegalArgumentException. That
        // case is recognized by its message text and ignored; any other IllegalArgumentException
        // is rethrown.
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
}
