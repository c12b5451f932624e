/*
 * Shows the deposit held for one city service type and lets the user either pay that deposit or
 * ask for it back. onCreateView reads a CityConfigModel and fromType from the arguments and loads
 * the deposit detail, which sets marginDetailModel and relabels the button. A click with a
 * positive amount confirms and then calls getReturnMargin; otherwise a pay-type choice leads
 * through getOrderId, getPayUrl and pullUpPay. Outcomes return as mHandler messages: 1 carries the
 * PayTask result, 2 means paid and 4 means refunded. The broadcast receiver also turns a wechat
 * pay broadcast into message 2. Messages 2 and 4 either finish the host activity, when fromType is
 * non-empty, or reload the detail.
 */
package com.belmedor.tmbus.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.dialog.AlertDialog;
import com.belmedor.base.dialog.PayTypeDialog;
import com.belmedor.base.frament.BaseFragment;
import com.belmedor.base.model.AccountAmountModel;
import com.belmedor.base.model.CityConfigModel;
import com.belmedor.base.model.MarginDetailModel;
import com.belmedor.base.model.PayModel;
import com.belmedor.base.model.PayResult;
import com.belmedor.base.util.Contects;
import com.belmedor.base.util.ServerBaseURL;
import com.belmedor.base.util.ViewUtil;
import com.belmedor.base.util.WechatPayUtil;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.TMLogUtil;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.utils.ServerAppURL;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

public class FragmentMarginDetail extends BaseFragment{

    @BindView(R.id.tv_title_type)
    TextView tvTitleType;
    @BindView(R.id.tv_charging_pile_money)
    TextView tvChargingPileMoney;
    @BindView(R.id.recharge_btn)
    TextView rechargeBtn;
    @BindView(R.id.tv_prompt)
    TextView tvPrompt;

    /**
     * Set from the arguments in onCreateView; its getType() selects the service on every request,
     * and its amounts are in hundredths, so a certified amount of 5000 is shown as "50.00".
     */
    CityConfigModel cityConfigModel;

    /**
     * Despite the name, this key stores the whole serialized CityConfigModel, not an id.
     */
    public static final String SERVICEID = "serviceId";
    public static final String FROMTYPE = "fromType";
    /**
     * Any non-empty value makes a successful payment or refund finish the host activity instead of
     * reloading the detail.
     */
    String fromType;
    /**
     * Stays null until the first detail response arrives; an amount above zero means a deposit is
     * currently held.
     */
    MarginDetailModel marginDetailModel;

    /**
     * Returns a fragment, not an Intent; onCreateView dereferences the model without a null check,
     * so the arguments must be supplied this way.
     */
    public static FragmentMarginDetail getIntent(CityConfigModel cityConfigModel,String fromType) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(SERVICEID,cityConfigModel);
        bundle.putString(FROMTYPE,fromType);
        FragmentMarginDetail fragmentMarginDetail = new FragmentMarginDetail();
        fragmentMarginDetail.setArguments(bundle);
        return fragmentMarginDetail;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the receiver lives for the whole
        // fragment, not just while the view exists.
        IntentFilter filter = new IntentFilter(Contects.WECHATPAYTYPE);
        getActivity().registerReceiver(wechatPayType, filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRoot = inflater.inflate(R.layout.frament_margin_detail_layout,container,false);
        ButterKnife.bind(this,mRoot);
        cityConfigModel = (CityConfigModel) getArguments().getSerializable(SERVICEID);
        fromType = getArguments().getString(FROMTYPE);
        // Turns literal backslash-n pairs from the config text into real line breaks, so "a\\nb"
        // becomes two lines.
        tvPrompt.setText(cityConfigModel.getCertifiedNote().replace("\\n","\n"));
        // Asynchronous; until it answers, marginDetailModel is null and a click takes the payment
        // branch.
        getDepositServiceDetail();
        return mRoot;
    }

    @OnClick({R.id.recharge_btn})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.recharge_btn) {
            // A null or zero-amount detail counts as no deposit, so the user is offered payment;
            // only a positive held amount leads to the unfreeze confirmation.
            if(marginDetailModel!=null&&marginDetailModel.getAmount()>0){
                AlertDialog dialog = new AlertDialog(getActivity()).builder()
                        .setTitle("提示")
                        .setMsg(cityConfigModel.getDepositBackNote())
                        .setNegativeButton("取消", getActivity().getResources().getColor(R.color.color_333333), v -> {
                        })
                        .setPositiveButton("确定", v -> {
                            getReturnMargin();
                        });
                dialog.show();
            }else{
                // When the balance option applies, the balance is fetched first so the dialog can
                // show it and check it in getMoney.
                if(ViewUtil.getBalancePayType(Contects.account)){
                    getMoney();
                }else{
                    PayTypeDialog payTypeDialog=new PayTypeDialog(getActivity()).builder()
                            .setPayMoney(StringUtils.getFomartNumber(cityConfigModel.getCertifiedAmount()/100.0,"0.00"))
                            .setModuleType(Contects.account)
                            .getPayType(this::getOrderId);
                    payTypeDialog.show();
                }
            }
        }
    }

    private void getDepositServiceDetail(){
        showLoadingProgressBar("加载中...");
        // A GET for the service type; the response is parsed into marginDetailModel, which decides
        // the title, the shown amount, the button text and the button background.
        HttpUtils.getSington().get(ServerAppURL.getDepositServiceDetail(cityConfigModel.getType()),new HttpUtils.HttpCallback(){

            @Override
            public void onSuccess(String result) {
                marginDetailModel=new Gson().fromJson(result,MarginDetailModel.class);
                if(marginDetailModel!=null&&marginDetailModel.getAmount()>0){
                    // Shows the held amount, e.g. 2000 gives "20.00"; the else branch shows the
                    // amount still to pay from the city config instead.
                    tvChargingPileMoney.setText(StringUtils.getFomartNumber(((double) marginDetailModel.getAmount()) / 100.0, "0.00"));
                    tvTitleType.setText("我的保证金");
                    rechargeBtn.setText("解冻保证金");
                    rechargeBtn.setBackgroundResource(R.drawable.thaw_margin_btn_bg);
                }else{
                    tvTitleType.setText("缴纳保证金");
                    tvChargingPileMoney.setText(StringUtils.getFomartNumber(((double) cityConfigModel.getCertifiedAmount()) / 100.0, "0.00"));
                    rechargeBtn.setText("缴纳保证金");
                    rechargeBtn.setBackgroundResource(R.drawable.shape_login_btn);
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                ToastUtils.showCSToast(errorResultModel.getMessage() + "");
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }
        });
    }

    //保证金解冻
    private void getReturnMargin(){
        showLoadingProgressBar("加载中...");
        // A GET for the service type; a success flag in the JSON decides between the handler path
        // and a failure toast.
        HttpUtils.getSington().get(ServerAppURL.getReturnMargin(cityConfigModel.getType()),new HttpUtils.HttpCallback(){

            @Override
            public void onSuccess(String result) {
                if(!StringUtils.isEmpty(result)){
                    JSONObject object;
                    try {
                        object = new JSONObject(result);
                        // On success the server message, or a fixed default text when it is
                        // missing or empty, is sent as message 4, so refunds share the
                        // finish-or-reload logic in the handler.
                        if(object.has("success")&&object.getBoolean("success")){
                            if(object.has("message")&&!StringUtils.isEmpty(object.getString("message"))){
                                Message message=new Message();
                                message.what = 4;
                                message.obj=object.getString("message");
                                mHandler.sendMessageDelayed(message,0);
                            }else{
                                Message message=new Message();
                                message.what = 4;
                                message.obj="退回保证金成功";
                                mHandler.sendMessageDelayed(message,0);
                            }
                        }else{
                            // On failure the server message is preferred, with a fixed fallback
                            // text; an empty body or unparsable JSON gets the same fallback.
                            if(object.has("message")&&!StringUtils.isEmpty(object.getString("message"))){
                                ToastUtils.showCSToast(object.getString("message"));
                            }else{
                                ToastUtils.showCSToast("退回保证金失败");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.showCSToast("退回保证金失败");
                    }
                }else{
                    ToastUtils.showCSToast("退回保证金失败");
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                ToastUtils.showCSToast(errorResultModel.getMessage() + "");
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }
        });
    }

    private void getMoney() {
        showLoadingProgressBar("加载中...", false);
        // Fetches the account balance before showing the dialog, because the dialog needs it both
        // to display and to validate a balance payment.
        HttpUtils.getSington().get(ServerBaseURL.getUserAccountAmount(), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(final String result) {
                final AccountAmountModel accountAmountModel = new Gson().fromJson(result, AccountAmountModel.class);
                if (accountAmountModel != null) {
                    PayTypeDialog payTypeDialog=new PayTypeDialog(getActivity()).builder()
                            .setPayMoney(StringUtils.getFomartNumber(((double) cityConfigModel.getCertifiedAmount()) / 100.0, "0.00"))
                            .setModuleType(Contects.account)
                            .setShowBalancePay(StringUtils.getFomartNumber(((double) accountAmountModel.getBalance()) / 100.0, "0.00"))
                            .getPayType(orderPayType -> {
                                // Pay type 3 is the balance option and is checked locally before
                                // any order is made: with balance 1500 and certified amount 2000
                                // the second toast appears and no order is created; with 0 the
                                // first one appears.
                                if(orderPayType != 3){
                                    getOrderId(orderPayType);
                                }else {
                                    if (accountAmountModel.getBalance() == 0) {
                                        ToastUtils.showCSToast("当前余额为0，无法支付");
                                    } else if (accountAmountModel.getBalance() < cityConfigModel.getCertifiedAmount()) {
                                        ToastUtils.showCSToast("当前余额无法完成支付");
                                    } else {
                                        getOrderId(orderPayType);
                                    }
                                }
                            });
                    payTypeDialog.show();
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                ToastUtils.showCSToast(errorResultModel.getMessage() + "");
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }
        });
    }

    private void getOrderId(int payType){
        showLoadingProgressBar("加载中...");
        // A POST that creates a deposit order for the service type; the returned orderNo is
        // required by getPayUrl, and an empty body ends silently after the progress bar closes.
        HttpUtils.getSington().post(ServerAppURL.getMarginOrderId(cityConfigModel.getType()),new HttpUtils.HttpCallback(){

            @Override
            public void onSuccess(String result) {
                if(!StringUtils.isEmpty(result)){
                    JSONObject object;
                    try {
                        object = new JSONObject(result);
                        if(object.has("orderNo")&&!StringUtils.isEmpty(object.getString("orderNo"))){
                            getPayUrl(object.getString("orderNo"),cityConfigModel.getType(),payType);
                        }else{
                            ToastUtils.showCSToast("支付失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.showCSToast("支付失败");
                    }
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                // Error toasts appear only when the server message is non-empty, unlike the other
                // requests, which toast even an empty text.
                if(!TextUtils.isEmpty(errorResultModel.getMessage())){
                    ToastUtils.showCSToast(errorResultModel.getMessage()+"");
                }
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }
        });
    }

    private void getPayUrl(String orderNo, String interfaceType,int payType){
        showLoadingProgressBar("支付中...");
        // Sends the order number, service type, pay type and a fixed 4 to fetch the pay
        // parameters; a non-null parsed PayModel goes to pullUpPay with the same pay type.
        HttpUtils.getSington().post(ServerAppURL.getAccountPayParams(orderNo,interfaceType,payType,4),new HttpUtils.HttpCallback(){

            @Override
            public void onSuccess(String result) {
                final PayModel payModel = new Gson().fromJson(result, PayModel.class);
                if (payModel != null) {
                    pullUpPay(payModel,payType);
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                ToastUtils.showCSToast(errorResultModel.getMessage() + "");
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }
        });
    }

    private void pullUpPay(PayModel payModel,int payType) {
        // Pay types 1, 2 and 3 each go to their own branch; any other value does nothing.
        switch (payType){
            case 1:
                if(!StringUtils.isEmpty(payModel.getPayReturn().getOrderInfo())){
                    // payV2 blocks until the payment UI returns, so it runs on a new thread and
                    // its result map is posted to mHandler as SDK_PAY_FLAG.
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask task = new PayTask(getActivity());
                            Map<String, String> result = task.payV2(payModel.getPayReturn().getOrderInfo(), true);
                            TMLogUtil.i(result.toString());
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };
                    new Thread(payRunnable).start();
                }
                break;
            case 2:
                // Set before the install check, so the receiver's check on weChatPayType matches
                // the broadcast this payment later produces.
                Contects.weChatPayType = 4;
                if(!BaseActivity.isWeixinAvilible(getActivity())){
                    ToastUtils.showCSToast("我们检测到您尚未安装微信客户端，无法进行支付操作");
                    return;//微信
                }
                if(payModel.getPayReturn()!=null){
                    WechatPayUtil.startWechatPay(getActivity(), payModel.getPayReturn());
                }
                break;
            case 3:
                // A balance payment is already settled in this response, so success goes straight
                // to message 2 with no delay or progress text.
                if(payModel.getPayReturn().isSuccess()){
                    Message message = new Message();
                    message.what = 2;
                    mHandler.sendMessage(message);
                }else {
                    ToastUtils.showCSToast(StringUtils.isEmpty(payModel.getPayReturn().getMessage()) ? "支付失败" : payModel.getPayReturn().getMessage());
                }
                break;
        }
    }

    /**
     * The code for PayTask results; codes 2 and 4 are used as literals elsewhere.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Created with the no-argument Handler constructor, so it runs on the looper of the thread
     * that builds the fragment; this is how results from the PayTask thread and the network
     * callbacks reach the UI code.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // The return value is discarded; only the status read next decides the
                    // outcome.
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // A status of 9000 keeps a progress message on screen for 3000 ms before
                        // message 2 finishes or reloads; other statuses go to alipayResultTips.
                        showLoadingProgressBar("支付成功,正在为您处理");
                        Message message = new Message();
                        message.what = 2;
                        mHandler.sendMessageDelayed(message, 3000);
                    } else {
                        Contects.alipayResultTips(resultStatus);
                    }
                    break;
                }
                // The payment is done: the progress bar closes, then the activity finishes or the
                // detail reloads, so the button flips to the unfreeze state.
                case 2:
                    closeLoadingProgressBar();
                    if(!StringUtils.isEmpty(fromType)){
                        getActivity().finish();
                    }else{
                        getDepositServiceDetail();
                    }
                    ToastUtils.showCSToast("缴纳保证金成功");
                    break;
                // Refund done; msg.obj always holds the text set in getReturnMargin, which is
                // shown after finishing or reloading.
                case 4:
                    if(!StringUtils.isEmpty(fromType)){
                        getActivity().finish();
                    }else{
                        getDepositServiceDetail();
                    }
                    ToastUtils.showCSToast(msg.obj.toString());
                    break;
            }
        }
    };

    //微信支付结果广播
    BroadcastReceiver wechatPayType = new BroadcastReceiver() {
        // The intent contents are not read. Only a weChatPayType of 4, set in pullUpPay, with the
        // fragment marked user-visible leads to the same 3000 ms delayed message 2 as the PayTask
        // success path.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Contects.weChatPayType == 4) {
                if(!getUserVisibleHint()){
                    return;
                }
                showLoadingProgressBar("支付成功,正在为您处理");
                Message message = new Message();
                message.what = 2;
                mHandler.sendMessageDelayed(message, 3000);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending messages such as the delayed message 2, so they cannot finish the activity
        // or reload after destruction.
        mHandler.removeCallbacksAndMessages(null);
        try {
            // A "Receiver not registered" error is swallowed; any other IllegalArgumentException
            // is rethrown.
            getActivity().unregisterReceiver(wechatPayType);
        }catch (IllegalArgumentException e){
            if(e.getMessage().contains("Receiver not registered")){
            }else{
                throw e;
            }
        }
    }
}
