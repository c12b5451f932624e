/*
 * Lists the user's boarding-code orders page by page in a pull-to-refresh list and lets the user
 * pay an unpaid one. Tapping an unpaid order opens a pay-type dialog, sometimes after fetching the
 * account balance. getPayUrl then asks the server for pay parameters, and pullUpPay hands them to
 * Alipay, WeChat or balance pay. Each successful path ends in handler message 2, which after three
 * seconds reloads page one and reports the payment through getUserBehavior. The page counter
 * number, the selected order payModel and payOrderId are shared across these asynchronous
 * callbacks.
 */
package com.belmedor.boardingcode.fragment;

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
import com.belmedor.base.util.Contects;
import com.belmedor.base.util.ServerBaseURL;
import com.belmedor.base.util.ViewUtil;
import com.belmedor.base.util.WechatPayUtil;
import com.belmedor.boardingcode.R;
import com.belmedor.boardingcode.activity.CarcodeOderDetailActivity;
import com.belmedor.boardingcode.adapter.CarcodeOrderListAdapter;
import com.belmedor.boardingcode.service.ShowDialogService;
import com.belmedor.charge.model.CarcodeOrderBean;
import com.belmedor.boardingcode.urls.ServerCarcodeURL;
import com.belmedor.library.util.utils.CacheUtils;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.TMLogUtil;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.pulltorefresh.library.PullToRefreshBase;
import com.belmedor.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 乘车码的订单列表
 *
 */
public class FragmentCarcodeOrder extends BaseFragment implements AdapterView.OnItemClickListener {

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
     * Holds the rows on screen; a first page replaces its contents and later pages are appended to
     * it.
     */
    private CarcodeOrderListAdapter adapter = null;
    private List<CarcodeOrderBean> mList = new ArrayList<>();
    /**
     * Next page to request, starting at 1. It only advances after a page that returned rows, so an
     * empty or failed fetch asks for the same page again. Example: after a first page of 10 rows,
     * number is 2 and a pull-up requests page 2.
     */
    int number = 1;
    int pageSize = 10;

    public CacheUtils mCache;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View mView = inflater.inflate(R.layout.frament_order_layout, container, false);
        ButterKnife.bind(this, mView);

        mCache = CacheUtils.get(getActivity());

        // Registered on every onCreateView and unregistered in onDestroyView, so one view has one
        // receiver. The receiver handles the WeChat pay result broadcast.
        IntentFilter filter = new IntentFilter(Contects.WECHATPAYTYPE);
        getActivity().registerReceiver(wechatPayType, filter);

        initview();
        // Only this first load shows the overlay; the pull handlers below load without it, and
        // onFinished ends the pull animation.
        getMyOrderList(true);
        pullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down resets to page one so the result replaces the list; pull-up keeps
                // number and appends the next page.
                number = 1;
                getMyOrderList(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getMyOrderList(false);
            }
        });

        return mView;
    }

    private void initview() {
        adapter = new CarcodeOrderListAdapter(getActivity());
        pullRefreshListView.setOnItemClickListener(this);
        pullRefreshListView.setAdapter(adapter);
    }

    //当前选中的订单
    CarcodeOrderBean payModel;

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
        // The list position is one ahead of the adapter index, so the first order row at position
        // 1 reads adapter item 0.
        payModel = adapter.getItem(pos - 1);
        // Compares the server's pay-state text; any other state opens the detail screen with the
        // order as the "bean" extra.
        if (payModel.getPAYSTATE().equals("未支付")) {
            // If balance pay is enabled for this module, the balance is fetched first so the
            // dialog can offer it; otherwise the dialog opens at once. ORDERMONEY is divided by
            // 100 for display, so 250 shows as "2.50".
            if (ViewUtil.getBalancePayType(Contects.carcode)) {
                getMoney();
            } else {
                new PayTypeDialog(getActivity()).builder()
                        .setModuleType(Contects.carcode)
                        .setPayMoney(StringUtils.getFomartNumber(payModel.getORDERMONEY() / 100d, "0.00"))
                        .getPayType(type -> getPayUrl(payModel.getID(), type)).show();
            }
        } else {
            Intent intent = new Intent(getActivity(), CarcodeOderDetailActivity.class);
            intent.putExtra("bean", payModel);
            startActivity(intent);
        }
    }

    /**
     * Requests page number of size pageSize; isShow controls only the loading overlay, and
     * onSuccess picks one of four outcomes from the page number and row count.
     */
    private void getMyOrderList(boolean isShow) {
        if (isShow) {
            showLoadingProgressBar("加载中...");
        }
        HttpUtils.getSington().get(ServerCarcodeURL.getCarcodeOrderList(number, pageSize), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (!StringUtils.isEmpty(result)) {
                    mList = new Gson().fromJson(result, new TypeToken<ArrayList<CarcodeOrderBean>>() {
                    }.getType());
                    // An empty first page shows the no-data view with its refresh button. An empty
                    // later page only shows a toast and leaves number unchanged, so the next
                    // pull-up asks for the same page.
                    if (number == 1 && mList.size() == 0) {
                        tipsView.setText(getResources().getString(R.string.get_data_null_tips_order));
                        pullRefreshListView.setVisibility(View.GONE);
                        noResultDataView.setVisibility(View.VISIBLE);
                        refreshBtn.setVisibility(View.VISIBLE);
                        tipsImageView.setImageResource(R.mipmap.image_line_bus_no_data);
                    } else if (number == 1 && mList.size() > 0) {
                        number++;
                        adapter.clearList();
                        adapter.setList(mList);
                        pullRefreshListView.setVisibility(View.VISIBLE);
                        noResultDataView.setVisibility(View.GONE);
                    } else if (number != 1 && mList.size() == 0) {
                        ToastUtils.showCSToast("没有更多数据");
                    } else {
                        number++;
                        adapter.addList(mList);
                        pullRefreshListView.setVisibility(View.VISIBLE);
                        noResultDataView.setVisibility(View.GONE);
                    }

                } else {
                    // An empty body shows the no-data view whatever page was requested.
                    tipsView.setText(getResources().getString(R.string.get_data_null_tips_order));
                    pullRefreshListView.setVisibility(View.GONE);
                    noResultDataView.setVisibility(View.VISIBLE);
                    refreshBtn.setVisibility(View.VISIBLE);
                    tipsImageView.setImageResource(R.mipmap.image_line_bus_no_data);
                }
            }

            @Override
            public void onCommonError(ErrorResultModel errorModel) {
                // On page one the error replaces the list with the error view; on later pages the
                // rows stay and only a toast appears. Status 70001 shows a fixed string resource
                // instead of the server message.
                if (number == 1) {
                    pullRefreshListView.setVisibility(View.GONE);
                    noResultDataView.setVisibility(View.VISIBLE);
                    tipsImageView.setImageResource(R.mipmap.no_data_icon);
                    refreshBtn.setText("刷新");
                    if (errorModel.getStatus() == 70001) {
                        tipsView.setText(R.string.get_data_error_tips);
                    } else {
                        tipsView.setText(errorModel.getMessage());
                    }
                } else {
                    ToastUtils.showCSToast(errorModel.getMessage());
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
                // Runs after both success and failure, ending the overlay and any pull-refresh
                // animation.
                closeLoadingProgressBar();
                pullRefreshListView.onRefreshComplete();
            }
        });

    }

    //点击页面刷新
    @OnClick(R.id.refresh_btn)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.refresh_btn) {
            // The refresh button reloads from page one with the overlay.
            number = 1;
            getMyOrderList(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK for request 1001 reloads page one without the overlay.
        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            number = 1;
            getMyOrderList(false);
        }
    }

    /**
     * The message code for Alipay results posted from the pay thread; code 2 is the delayed
     * refresh after a successful payment.
     */
    private static final int SDK_PAY_FLAG = 1;
    /** 正在支付的订单，支付成功后上报用户行为 */
    private String payOrderId;

    /**
     * Fetches the account balance and then shows the pay-type dialog with a balance option. If the
     * body parses to null, no dialog appears.
     */
    private void getMoney() {
        showLoadingProgressBar("加载中...", false);
        HttpUtils.getSington().get(ServerBaseURL.getUserAccountAmount(), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                AccountAmountModel model = new Gson().fromJson(result, AccountAmountModel.class);
                if (model != null) {
                    new PayTypeDialog(getActivity()).builder()
                            .setModuleType(Contects.carcode)
                            .setPayMoney(StringUtils.getFomartNumber(payModel.getORDERMONEY() / 100d, "0.00"))
                            .setShowBalancePay(StringUtils.getFomartNumber(model.getBalance() / 100d, "0.00"))
                            .getPayType(type -> {
                                // Type 3 is balance pay. It is blocked when the balance is 0 or
                                // below the order amount, e.g. a balance of 150 against an order
                                // of 250. Any other type, or enough balance, goes on to getPayUrl.
                                if (type == 3) {
                                    if (model.getBalance() == 0) {
                                        ToastUtils.showCSToast("当前余额为0，无法支付");
                                        return;
                                    } else {
                                        if (model.getBalance() < payModel.getORDERMONEY()) {
                                            ToastUtils.showCSToast("当前余额无法完成支付");
                                            return;
                                        }
                                    }
                                }
                                getPayUrl(payModel.getID(), type);
                            }).show();
                }
            }

            @Override
            public void onCommonError(ErrorResultModel errorModel) {
                ToastUtils.showCSToast("" + errorModel.getMessage());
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
        });

    }

    /**
     * 获取支付URL
     */
    private void getPayUrl(String id, final int type) {
        // Remembered for the behavior report that message 2 sends after a successful payment.
        payOrderId = id;
        showLoadingProgressBar("支付中...");
        // Posts the order id and chosen type. The parsed PayModel, which shadows the
        // selected-order field here, goes to pullUpPay with the same type. A null parse stops
        // silently; a server error shows a toast and reloads page one.
        HttpUtils.getSington().post(ServerCarcodeURL.getOrderPayParams(id, type), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                final PayModel payModel = new Gson().fromJson(result, PayModel.class);
                if (payModel == null) {
                    return;
                }
                pullUpPay(payModel, type);
            }

            @Override
            public void onCommonError(ErrorResultModel errorModel) {
                ToastUtils.showCSToast("" + errorModel.getMessage());
                number = 1;
                getMyOrderList(false);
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
        });
    }

    /**
     * Created with the creating thread's looper, so results posted from the Alipay worker thread
     * are handled on that thread rather than on the worker.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();// 同步返回需要验证的信息
                    // Only "9000" keeps the overlay up and schedules message 2 after 3000 ms; any
                    // other status goes to Contects.alipayResultTips.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showLoadingProgressBar("支付成功,正在为您处理");

                        Message message = new Message();
                        message.what = 2;
                        mHandler.sendMessageDelayed(message, 3000);

                    } else {
                        Contects.alipayResultTips(resultStatus);
                    }
                    break;
                }
                // The shared end of every successful payment; the balance path, the Alipay "9000"
                // path and the WeChat broadcast all post it. The list reload is skipped once the
                // view is gone, but the toast and behavior report still run with payOrderId.
                case 2: {
                    closeLoadingProgressBar();
                    if (getView() != null) {
                        number = 1;
                        getMyOrderList(false);
                    }
                    ToastUtils.showCSToast("订单支付成功");
                    getUserBehavior(payOrderId);
                    break;
                }
                default:
                    break;
            }
        }
    };


    /**
     * 上报用户行为（乘车码订单支付）：营销有活动（如获得优惠券）时回图片和文字，由 ShowDialogService 弹出活动框
     */
    private void getUserBehavior(String tradeId) {
        // Reports the payment for the given order id. Only a body whose content field is non-empty
        // starts ShowDialogService with that content and imageUrl. A missing activity, an empty
        // body or malformed JSON ends quietly.
        HttpUtils.getSington().post(ServerCarcodeURL.getUserBehavior(Contects.carcode, tradeId), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (StringUtils.isEmpty(result) || getActivity() == null) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(result);
                    if (!StringUtils.isEmpty(object.optString("content"))) {
                        Intent intent = new Intent(getActivity(), ShowDialogService.class);
                        intent.putExtra("imageUrl", object.optString("imageUrl"));
                        intent.putExtra("content", object.optString("content"));
                        getActivity().startService(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCommonError(ErrorResultModel errorModel) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void pullUpPay(final PayModel payModel, int type) {
        // Uses the same type the user picked: 1 runs the Alipay SDK, 2 starts WeChat pay, and 3
        // reads the success flag the server returned for balance pay.
        switch (type) {
            case 1://支付宝支付
                if (!StringUtils.isEmpty(payModel.getPayReturn().getOrderInfo())) {
                    // payV2 blocks until the user finishes, so it runs on a new thread and its
                    // result map is posted to mHandler as SDK_PAY_FLAG.
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // 构造PayTask 对象
                            PayTask alipay = new PayTask(getActivity());
                            // 调用支付接口，获取支付结果
                            Map<String, String> result = alipay.payV2(payModel.getPayReturn().getOrderInfo(), true);
                            TMLogUtil.i(result.toString());
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };
                    // 必须异步调用
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }
                break;
            case 2://微信支付
                // Sets the shared flag that wechatPayType checks for 8 before it reacts; the flag
                // is set before the install check can return early.
                Contects.weChatPayType = 8;
                if (!BaseActivity.isWeixinAvilible(getActivity())) {
                    ToastUtils.showCSToast("我们检测到您尚未安装微信客户端，无法进行支付操作");
                    return;
                }
                if (payModel.getPayReturn() != null) {
                    WechatPayUtil.startWechatPay(getActivity(),payModel.getPayReturn());
                }
                break;
            case 3://余额支付
                // On success the same delayed message 2 is scheduled as for the other methods; on
                // failure the server message, or a default text if it is empty, is shown as a
                // toast.
                if (payModel.getPayReturn().isSuccess()) {
                    showLoadingProgressBar("支付成功,正在为您处理");
                    Message message = new Message();
                    message.what = 2;
                    mHandler.sendMessageDelayed(message, 3000);
                } else {
                    ToastUtils.showCSToast(StringUtils.isEmpty(payModel.getPayReturn().getMessage()) ? "支付失败" : payModel.getPayReturn().getMessage());
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Only the "Receiver not registered" IllegalArgumentException is swallowed; any other
            // one is rethrown.
            getActivity().unregisterReceiver(wechatPayType);
        } catch (IllegalArgumentException e) {
            if (!e.getMessage().contains("Receiver not registered")) {
                throw e;
            }
        }
    }

    /**
     * Reacts to the WECHATPAYTYPE broadcast only while the shared flag is 8, by scheduling the
     * same delayed message 2.
     */
    BroadcastReceiver wechatPayType = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Contects.weChatPayType == 8) {
                showLoadingProgressBar("支付成功,正在为您处理");
                Message message = new Message();
                message.what = 2;
                mHandler.sendMessageDelayed(message, 3000);
            }
        }
    };

    @Override
    public void CutScreenRefresh() {
        // Overrides the base fragment hook so that it also checks for unpaid orders of this
        // module.
        super.CutScreenRefresh();
        getNoPayOrder();
    }

    /**
     * Shows a notice dialog when the server reports an unpaid boarding-code order; errors,
     * cancellations and failures are ignored.
     */
    private void getNoPayOrder() {
        HttpUtils.getSington().get(ServerCarcodeURL.getNoPayOrderByType(Contects.carcode), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                NoPayOrderModel model = new Gson().fromJson(result, NoPayOrderModel.class);
                if (model != null && model.isResult()) {
                    new AlertDialog(getActivity()).builder().setTitle("提示").setMsg("检测到您有未支付的订单，请先处理未支付的订单再进行操作").show();
                }
            }

            @Override
            public void onCommonError(ErrorResultModel errorModel) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onFinished() {

            }

        });

    }

}
