/*
 * Shows the user's charging orders in a pull-to-refresh list and lets them pay an order whose
 * status is 0. Tapping such an order either fetches the account balance first, when balance
 * payment is enabled for the charge module, or opens the pay-type dialog directly. The chosen type
 * goes to getPayUrl, and pullUpPay turns the server's response into an Alipay task, a WeChat
 * launch or a balance result. Each successful path ends in message 2 on mHandler, which reloads
 * the list three seconds later. payModel carries the tapped order from the click into the
 * asynchronous callbacks.
 */
package com.belmedor.charge.fragment;

import android.app.Activity;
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.dialog.AlertDialog;
import com.belmedor.base.dialog.PayTypeDialog;
import com.belmedor.base.frament.BaseFragment;
import com.belmedor.base.model.AccountAmountModel;
import com.belmedor.base.model.NoPayOrderModel;
import com.belmedor.base.model.PayModel;
import com.belmedor.base.model.PayResult;
import com.belmedor.base.model.UserModel;
import com.belmedor.base.util.Contects;
import com.belmedor.base.util.ServerBaseURL;
import com.belmedor.base.util.ViewUtil;
import com.belmedor.base.util.WechatPayUtil;
import com.belmedor.charge.adapter.ChargeOrderListAdapter;
import com.belmedor.charge.model.ChargeOrderBean;
import com.belmedor.charge.urls.ServerChargeURL;
import com.belmedor.library.util.utils.CacheUtils;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.TMLogUtil;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.pulltorefresh.library.PullToRefreshBase;
import com.belmedor.pulltorefresh.library.PullToRefreshListView;
import com.belmedor.tmbus.R;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 充电订单
 */

public class FragmentChargeOrder extends BaseFragment implements AdapterView.OnItemClickListener {
    
    /**
     * Opened in onCreateView; the logged-in user is read from it under the key "user".
     */
    public CacheUtils mCache;
    private ChargeOrderListAdapter adapter = null;
    /**
     * Replaced as a whole by each successful list load and then handed to the adapter through
     * setList.
     */
    private List<ChargeOrderBean> mList = new ArrayList<>();
    /**
     * Message code for an Alipay result; the separate code 2 is used for the delayed refresh after
     * any successful payment.
     */
    private static final int SDK_PAY_FLAG = 1;
    @BindView(R.id.pull_refresh_listView)
    PullToRefreshListView pullRefreshListView;
    @BindView(R.id.tips_image_view)
    ImageView tipsImageView;
    @BindView(R.id.tips_view)
    TextView tipsView;
    @BindView(R.id.refresh_btn)
    TextView refreshBtn;
    @BindView(R.id.no_result_data_view)
    LinearLayout noResultDataView;
    /**
     * The order most recently tapped in the list; getMoney and the pay dialog callbacks read its
     * id and price after onItemClick has returned.
     */
    ChargeOrderBean payModel;
    UserModel userModel;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.frament_charge_order_layout, container, false);
        ButterKnife.bind(this, rootView);

        mCache = CacheUtils.get(getActivity());
        userModel = (UserModel) mCache.getAsObject("user");
        IntentFilter mIntentFilter = new IntentFilter(Contects.WECHATPAYTYPE);
        // Registered here and unregistered in onDestroy; the receiver acts on WeChat pay
        // broadcasts only after pullUpPay has set weChatPayType to 5.
        getActivity().registerReceiver(wechatPayType, mIntentFilter);
        // The adapter has to exist before the first load, because onSuccess calls
        // adapter.clearList and setList.
        initview();
        // The first load shows the loading dialog; pull-down refreshes pass false and rely on the
        // list's own refresh indicator.
        getMyOrderList(true);
        pullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getMyOrderList(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
        return rootView;
    }

    private void initview() {
        adapter = new ChargeOrderListAdapter(getActivity());
        pullRefreshListView.setOnItemClickListener(this);
        pullRefreshListView.setAdapter(adapter);
    }

    /**
     * ListView 选则点击事件
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the list's adapter and is kept in payModel so the later payment
        // callbacks can reach its id and price.
        payModel = (ChargeOrderBean) parent.getItemAtPosition(position);
        // Only status 0 leads to payment; statuses 1 and 2 and any other value ignore the tap.
        switch (payModel.getStatus()) {
            case 0:/*未结算 或 支付*/
                // With balance payment enabled, the balance is fetched first so the dialog can
                // display it; otherwise the dialog opens straight away without a balance figure.
                if (ViewUtil.getBalancePayType(Contects.charge)) {
                    getMoney();
                } else {
                    new PayTypeDialog(getActivity()).builder()
                            .setPayMoney(payModel.getPrice())
                            .setModuleType(Contects.charge)
                            .getPayType(payType -> {
                                getPayUrl(payModel.getId(), payType);
                            }).show();
                }
                break;
            case 1:/*已支付未关闭*/
                break;
            case 2:/*已结算*/
                break;
            default:
                break;
        }
    }

    /**
     * 获取充电订单列表
     */
    private void getMyOrderList(boolean isShowLoading) {
        if (isShowLoading) {
            showLoadingProgressBar("加载中...");
        }
        HttpUtils.getSington().get(ServerChargeURL.getChargeOrderList(), new HttpUtils.HttpCallback() {

            @Override
            public void onSuccess(String result) {
                // An empty body and an empty JSON array both end in the no-data view with the
                // refresh button shown.
                if (!StringUtils.isEmpty(result)) {
                    mList = new Gson().fromJson(result, new TypeToken<ArrayList<ChargeOrderBean>>() {
                    }.getType());
                    if (mList.size() == 0) {
                        tipsView.setText(getResources().getString(R.string.get_data_null_tips_order));
                        pullRefreshListView.setVisibility(View.GONE);
                        noResultDataView.setVisibility(View.VISIBLE);
                        refreshBtn.setVisibility(View.VISIBLE);
                        tipsImageView.setImageResource(R.mipmap.image_line_bus_no_data);
                    } else {
                        // Clears the adapter's current items before giving it the newly parsed
                        // list.
                        adapter.clearList();
                        adapter.setList(mList);
                        pullRefreshListView.setVisibility(View.VISIBLE);
                        noResultDataView.setVisibility(View.GONE);
                    }

                } else {
                    tipsView.setText(getResources().getString(R.string.get_data_null_tips_order));
                    pullRefreshListView.setVisibility(View.GONE);
                    noResultDataView.setVisibility(View.VISIBLE);
                    refreshBtn.setVisibility(View.VISIBLE);
                    tipsImageView.setImageResource(R.mipmap.image_line_bus_no_data);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onCommonError(ErrorResultModel res) {
                // On a server error the list is hidden and the no-data view shows an error icon,
                // with the button labelled for refreshing.
                pullRefreshListView.setVisibility(View.GONE);
                noResultDataView.setVisibility(View.VISIBLE);
                tipsImageView.setImageResource(R.mipmap.no_data_icon);
                refreshBtn.setText("刷新");
                // Status 70001 shows the fixed error text from resources; any other status shows
                // the server's own message.
                if (res.getStatus() == 70001) {
                    tipsView.setText(R.string.get_data_error_tips);
                } else {
                    tipsView.setText(res.getMessage());
                }
            }

            @Override
            public void onFinished() {
                // Closes both the loading dialog and the pull-down indicator, since either may be
                // showing depending on which caller started the load.
                closeLoadingProgressBar();
                pullRefreshListView.onRefreshComplete();
            }

        });
    }

    @OnClick(R.id.refresh_btn)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.refresh_btn:
                getMyOrderList(true);
                break;
        }
    }

    @Override
    public void CutScreenRefresh() {
        super.CutScreenRefresh();
        getNoPayOrder();
    }

    /**
     * 查询有无未支付的订单
     *
     */
    private void getNoPayOrder() {
        HttpUtils.getSington().get(ServerChargeURL.getNoPayOrderByType(Contects.charge), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                NoPayOrderModel model = new Gson().fromJson(result, NoPayOrderModel.class);
                // Only a non-null model whose result is true raises the warning; the dialog merely
                // informs and runs no action.
                if (model != null && model.isResult()) {
                    //有未结算订单
                    new AlertDialog(getActivity()).builder()
                            .setTitle("提示")
                            .setMsg("检测到您有未支付的订单，请先处理未支付的订单再进行操作")
                            .show();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onCommonError(ErrorResultModel res) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply with request code 1001 reloads the list, and it does so without
        // the loading dialog.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1001:/*成功退出界面*/
                    getMyOrderList(false);
                    break;
            }
        }
    }


    /**
     * 获取账户余额信息
     */
    private void getMoney() {
        showLoadingProgressBar("加载中...", false);
        HttpUtils.getSington().get(ServerBaseURL.getUserAccountAmount(), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                AccountAmountModel moneyModel = new Gson().fromJson(result, AccountAmountModel.class);
                if (moneyModel != null) {
                    new PayTypeDialog(getActivity()).builder()
                            .setPayMoney(payModel.getPrice())
                            .setModuleType(Contects.charge)
                            .setShowBalancePay(StringUtils.getFomartNumber(moneyModel.getBalance() / 100.00, "0.00"))
                            .getPayType(payType -> {
                                // Pay type 3 is balance, checked against the price before the
                                // server is asked. Example: a price of "5.00" needs 500 cents, so
                                // a balance of 450 is refused while 500 passes.
                                if (payType == 3) {
                                    // A zero balance gets its own message ahead of the price
                                    // comparison.
                                    if (moneyModel.getBalance() == 0) {
                                        ToastUtils.showCSToast("当前余额为0，无法支付");
                                        return;
                                    }
                                    if (moneyModel.getBalance() < Double.parseDouble(payModel.getPrice()) * 100) {
                                        ToastUtils.showCSToast("当前余额无法完成支付");
                                        return;
                                    }
                                }
                                // Any other pay type, or a balance that covers the price, goes on
                                // to request pay parameters from the server.
                                getPayUrl(payModel.getId(), payType);
                            })
                            .show();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onCommonError(ErrorResultModel res) {
                // The empty string is appended so that a null message still prints as text.
                ToastUtils.showCSToast(res.getMessage() + "");
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }
        });
    }

    /**
     * 获取支付信息
     *
     * @param orderId
     * @param payType
     */
    private void getPayUrl(String orderId, int payType) {
        // Posts the order id and pay type; how the response is used depends on the type and is
        // decided in pullUpPay.
        showLoadingProgressBar("支付中...");
        HttpUtils.getSington().post(ServerChargeURL.getPayParams(orderId, payType), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {

                PayModel payInfo = new Gson().fromJson(result, PayModel.class);
                if (payInfo != null) {
                    pullUpPay(payInfo, payType);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onCommonError(ErrorResultModel res) {
                ToastUtils.showCSToast(res.getMessage() + "");
                // After a server error the list is reloaded so it shows the orders as the server
                // now holds them.
                getMyOrderList(false);
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }
        });
    }

    /**
     * 拉起支付
     *
     * @param payInfo
     * @param payType 1 支付宝 2 微信 3 余额
     */
    private void pullUpPay(PayModel payInfo, int payType) {
        // Type 1 is Alipay, 2 is WeChat and 3 is balance; any other value does nothing.
        switch (payType) {
            case 1:
                // Alipay needs the order string from the response; when it is empty the case ends
                // without any message.
                if (!StringUtils.isEmpty(payInfo.getPayReturn().getOrderInfo())) {
                    // payV2 blocks until the user leaves the Alipay screens, so it runs on a new
                    // thread and the result map is passed back through mHandler under
                    // SDK_PAY_FLAG.
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(getActivity());
                            Map<String, String> result = alipay.payV2(payInfo.getPayReturn().getOrderInfo(), true);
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

                // Sets the shared flag that wechatPayType checks for the value 5; the WeChat
                // result arrives later as a broadcast, not in this method.
                Contects.weChatPayType = 5;
                // WeChat is only launched when its client is installed and the response carries
                // pay parameters.
                if (BaseActivity.isWeixinAvilible(getActivity())) {
                    if (payInfo.getPayReturn() != null) {
                        WechatPayUtil.startWechatPay(getActivity(), payInfo.getPayReturn());
                    }
                } else {
                    ToastUtils.showCSToast("我们检测到您尚未安装微信客户端，无法进行支付操作");
                }
                break;
            case 3:
                // For balance the response itself reports the outcome: success starts the same
                // delayed refresh as the other pay types, and failure shows the server's message
                // or a default text.
                if (payInfo.getPayReturn().isSuccess()) {
                    showLoadingProgressBar("支付成功,正在为您处理");
                    Message msg = new Message();
                    msg.what = 2;
                    // Message 2 arrives 3000 ms later to close the dialog, reload the list and
                    // show the success toast.
                    mHandler.sendMessageDelayed(msg, 3000);

                } else {
                    ToastUtils.showCSToast(StringUtils.isEmpty(payInfo.getPayReturn().getMessage()) ? "支付失败" : payInfo.getPayReturn().getMessage());
                }
                break;
        }
    }

    /**
     * Bound to the looper of the thread that constructs the fragment, so the Alipay worker thread
     * can reach the views only through it.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();
                    // Status "9000" means success and leads to message 2; every other status,
                    // including "8000" for a result still awaiting confirmation, is passed to
                    // alipayResultTips.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为"9000"则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showLoadingProgressBar("支付成功,正在为您处理");
                        Message em = new Message();
                        em.what = 2;
                        mHandler.sendMessageDelayed(em, 3000);
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Contects.alipayResultTips(resultStatus);
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Contects.alipayResultTips(resultStatus);
                        }
                    }
                    break;
                }
                // Shared ending of every successful payment: Alipay "9000", balance success and
                // the WeChat broadcast.
                case 2:
                    closeLoadingProgressBar();
                    getMyOrderList(false);
                    ToastUtils.showCSToast("订单支付成功");
                    break;
            }
        }
    };

    BroadcastReceiver wechatPayType = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts are ignored unless pullUpPay set the flag to 5 before launching WeChat.
            if (Contects.weChatPayType == 5) {
                showLoadingProgressBar("支付成功,正在为您处理");
                Message em = new Message();
                em.what = 2;
                mHandler.sendMessageDelayed(em, 3000);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending delayed refreshes so that message 2 never reaches the views of a destroyed
        // fragment.
        mHandler.removeCallbacksAndMessages(null);
        try {
            // Only the "Receiver not registered" exception is swallowed; any other
            // IllegalArgumentException is thrown again.
            getActivity().unregisterReceiver(wechatPayType);
        } catch (IllegalArgumentException e) {
            if (e.getMessage().contains("Receiver not registered")) {
            } else {
                throw e;
            }
        }
    }
}
