/*
 * Shows the user's charging order list and opens an order's detail screen when a row is tapped.
 * onCreateView binds the views, keeps the Unbinder so that onDestroyView can release them, reads
 * the cached user, and sets up the adapter and a pull-down listener. onResume loads the list with
 * a loading dialog, so it reloads each time the fragment comes back to the foreground. The list
 * callbacks check getView() before touching any view, because a response can arrive after the view
 * is destroyed and its bound fields are cleared. A separate unpaid-order check runs on
 * CutScreenRefresh, and a RESULT_OK result for request 1001 reloads the list without the dialog.
 */
package com.belmedor.charge.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belmedor.base.dialog.AlertDialog;
import com.belmedor.base.frament.BaseFragment;
import com.belmedor.base.model.NoPayOrderModel;
import com.belmedor.base.model.UserModel;
import com.belmedor.base.util.Contects;
import com.belmedor.charge.activity.ChargeOrderDetailActivity;
import com.belmedor.charge.adapter.ChargeOrderListNewAdapter;
import com.belmedor.charge.model.ChargeOrderNewBean;
import com.belmedor.charge.urls.ServerChargeNewURL;
import com.belmedor.chargenew.R;
import com.belmedor.library.util.utils.CacheUtils;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.pulltorefresh.library.PullToRefreshBase;
import com.belmedor.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

/**
 * 充电订单 订单fragment
 */

public class FragmentChargeNewOrder extends BaseFragment implements AdapterView.OnItemClickListener {
    /**
     * Holds the last tapped row; onItemClick writes it and reads it.
     */
    ChargeOrderNewBean payModel;
    @BindView(R.id.pull_refresh_listView)
    PullToRefreshListView pullRefreshListView;
    private ChargeOrderListNewAdapter adapter = null;
    /**
     * Replaced by each parsed response rather than changed in place, then handed to the adapter.
     */
    private List<ChargeOrderNewBean> mList = new ArrayList();
    @BindView(R.id.tips_image_view)
    ImageView tipsImageView;
    @BindView(R.id.tips_view)
    TextView tipsView;
    @BindView(R.id.refresh_btn)
    TextView refreshBtn;
    @BindView(R.id.no_result_data_view)
    LinearLayout noResultDataView;
    /**
     * Opened in onCreateView and used there to read the cached entry stored under "user".
     */
    public CacheUtils mCache;
    UserModel userModel;
    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frament_charge_order_layout_new, container, false);
        // The Unbinder is kept so onDestroyView can clear the bound view fields.
        unbinder = ButterKnife.bind(this, v);
        mCache = CacheUtils.get(getActivity());
        userModel = (UserModel) mCache.getAsObject("user");
        initview();
        // A pull-down reloads without the loading dialog, and onFinished then calls
        // onRefreshComplete to end the pull's refresh state. Pull-up has no action.
        pullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getMyOrderList(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
        return v;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Loading here rather than in onCreateView fetches the list on first display and again
        // whenever the fragment resumes, for example after returning from the detail screen.
        getMyOrderList(true);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and the reset make a repeated onDestroyView a no-op; a second unbind on
        // the binding would otherwise throw IllegalStateException.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }


    private void initview() {
        adapter = new ChargeOrderListNewAdapter(getActivity());
        pullRefreshListView.setOnItemClickListener(this);
        pullRefreshListView.setAdapter(adapter);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's id goes to the detail activity under the extra key "orderNo".
        payModel = (ChargeOrderNewBean) parent.getItemAtPosition(position);
        Intent intent = new Intent(getActivity(), ChargeOrderDetailActivity.class);
        intent.putExtra("orderNo", payModel.getId());
        startActivity(intent);
    }


    /**
     * 获取充电订单列表
     */
    private void getMyOrderList(boolean isShowDialog) {
        if (isShowDialog)
            showLoadingProgressBar("加载中...");
        HttpUtils.getSington().get(ServerChargeNewURL.getChargeOrderList(), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // The view may be gone by the time the response arrives, and its bound fields are
                // then null, so the callback stops here.
                if (getView() == null) return;
                if (!StringUtils.isEmpty(result)) {
                    Gson gson = new Gson();
                    // The body is parsed as a bare JSON array; the TypeToken keeps the element
                    // type so that Gson builds ChargeOrderNewBean objects.
                    mList = gson.fromJson(result, new TypeToken<ArrayList<ChargeOrderNewBean>>() {
                    }.getType());
                    // An empty array, like an empty body below, shows the no-data panel with the
                    // refresh button visible; the adapter is not cleared, so earlier rows stay in
                    // the hidden list.
                    if (mList.size() == 0) {
                        tipsView.setText(getResources().getString(R.string.get_data_null_tips_order));
                        pullRefreshListView.setVisibility(View.GONE);
                        noResultDataView.setVisibility(View.VISIBLE);
                        refreshBtn.setVisibility(View.VISIBLE);
                        tipsImageView.setImageResource(R.mipmap.image_line_bus_no_data);
                    } else {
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
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // The dialog is closed even when the view is gone; only the list call needs a live
                // view.
                closeLoadingProgressBar();
                if (getView() != null) pullRefreshListView.onRefreshComplete();
            }

            @Override
            public void onCommonError(ErrorResultModel ex) {
                // An error shows the panel with the error icon and labels the refresh button "刷新".
                // A status of 70001 shows the fixed error tip; any other status shows the message
                // from the error model.
                if (getView() == null) return;
                pullRefreshListView.setVisibility(View.GONE);
                noResultDataView.setVisibility(View.VISIBLE);
                tipsImageView.setImageResource(R.mipmap.no_data_icon);
                refreshBtn.setText("刷新");
                if (ex.getStatus() == 70001) {
                    tipsView.setText(R.string.get_data_error_tips);
                } else {
                    tipsView.setText(ex.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }
        });
    }


    /**
     * 查询未支付订单
     */
    private void getNoPayOrder() {
        // Queries for an unpaid order of type Contects.charge. It touches no bound views, so the
        // callback checks only that an activity is still attached, which the dialog needs.
        HttpUtils.getSington().get(ServerChargeNewURL.getNoPayOrderByType(Contects.charge), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (getActivity() == null) return;
                // When the parsed model's isResult() is true, a prompt dialog with a title and a
                // message is shown. A null model, which Gson returns for an empty body, or a false
                // result does nothing.
                NoPayOrderModel model = new Gson().fromJson(result, NoPayOrderModel.class);
                if (model != null) {
                    if (model.isResult()) {
                        new AlertDialog(getActivity()).builder()
                                .setTitle("提示")
                                .setMsg("检测到您有未支付的订单，请先处理未支付的订单再进行操作")
                                .show();
                    }
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onCommonError(ErrorResultModel ex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }
        });
    }


    /**
     * Reached through the binding class's debouncing listener; a refresh tap reloads the list with
     * the dialog.
     */
    @OnClick(R.id.refresh_btn)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.refresh_btn:   //刷新
                getMyOrderList(true);
                break;
        }
    }

    /**
     * 切屏刷新数据
     */
    @Override
    public void CutScreenRefresh() {
        // Runs the base class's handling first and then the unpaid-order check; the order list
        // itself is reloaded by onResume, not here.
        super.CutScreenRefresh();
        getNoPayOrder();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result with request code 1001 reloads the list, without the dialog;
        // other codes and results are ignored.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 1001:
                        getMyOrderList(false);
                        break;
                }
        }
    }

}
