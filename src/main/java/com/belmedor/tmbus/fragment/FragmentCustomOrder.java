/*
 * Shows the user's custom-bus orders as a paged pull-to-refresh list. number is the next page to
 * request and pageSize is fixed at 10. getMyOrderList either replaces the adapter's contents (page
 * 1) or appends to them (later pages), and switches between the list and an empty or error panel.
 * Page 1 is reloaded on resume, on pull-down, on the refresh button, and when the e-ticket screen
 * returns RESULT_OK. Row taps and the adapter's callbacks open detail, e-ticket and payment
 * screens.
 */
package com.belmedor.tmbus.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belmedor.base.activity.WebActivity;
import com.belmedor.base.dialog.AlertDialog;
import com.belmedor.base.frament.BaseFragment;
import com.belmedor.base.model.UserModel;
import com.belmedor.base.url.HttpUrl;
import com.belmedor.custom.activity.ETicketActivity;
import com.belmedor.custom.model.DzgjOrderBean;
import com.belmedor.library.util.utils.CacheUtils;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.pulltorefresh.library.PullToRefreshBase;
import com.belmedor.pulltorefresh.library.PullToRefreshListView;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.adapter.CustomOrderListAdapter;
import com.belmedor.tmbus.utils.ServerAppURL;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * Des：定制公交订单列表
 */
public class FragmentCustomOrder extends BaseFragment implements AdapterView.OnItemClickListener, CustomOrderListAdapter.ETicketOnClisk {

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

    private CustomOrderListAdapter adapter = null;
    /**
     * Holds only the page most recently parsed; the accumulated rows live in the adapter.
     */
    private List<DzgjOrderBean> mList = new ArrayList<>();

    /**
     * One-based page counter. It is incremented only after a non-empty page arrives, so after an
     * empty page it still points at the same page.
     */
    int number = 1;
    int pageSize = 10;

    public CacheUtils mCache;
    UserModel userModel;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frament_order_layout, container, false);
        ButterKnife.bind(this, view);
        mCache = CacheUtils.get(getActivity());
        // Every request builds its URL from userModel.getId(), so a user object must be cached
        // under "user" before any load runs.
        userModel = (UserModel)mCache.getAsObject("user");

        initview();

        pullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts at page 1, and the success path then clears and refills the
                // adapter. Pull-up requests whatever page number currently points at.
                number = 1;
                getMyOrderList(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getMyOrderList(false);
            }
        });


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting here means each return to the fragment reloads page 1, with the loading dialog
        // shown.
        number = 1;
        getMyOrderList(true);
    }

    /**
     * 控件初始化
     */
    private void initview() {

        adapter = new CustomOrderListAdapter(getActivity());

        pullRefreshListView.setOnItemClickListener(this);
        pullRefreshListView.setAdapter(adapter);
        adapter.seteTicketOnClisk(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        DzgjOrderBean entity = (DzgjOrderBean) adapterView.getItemAtPosition(i);
        Intent intent = new Intent();
        intent.setClass(getContext(), WebActivity.class);
        // Builds the detail URL from the row's line id and its own id, passed as p_lineId and
        // payId.
        intent.putExtra("url",HttpUrl.url_get_dzgj_order_detail+"?p_lineId=" + entity.getLineId()+"&payId=" +entity.getId());
        intent.putExtra("title","定制公交");
        getContext().startActivity(intent);
    }

    /**
     * isDialog only controls whether the loading bar appears; paging is driven entirely by number.
     */
    private void getMyOrderList(final boolean isDialog){

        if(isDialog){
            showLoadingProgressBar("加载中...");
        }

        HttpUtils.getSington().get(ServerAppURL.getDzgjOrderList(userModel.getId(), number, pageSize), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String res) {
                // An empty response body is treated the same as an empty first page.
                if(!StringUtils.isEmpty(res)){
                    Gson gson = new Gson();
                    mList = gson.fromJson(res, new TypeToken<ArrayList<DzgjOrderBean>>(){}.getType());
                    // Example: page 1 returns 10 rows, so the list is replaced and number becomes
                    // 2. Pull-up then gets 3 rows from page 2, which are appended, and number
                    // becomes 3. Page 3 returns nothing, so only the no-more toast appears and
                    // number stays 3.
                    if(number == 1 && mList.size() == 0){
                        tipsView.setText(getResources().getString(R.string.get_data_null_tips_order));
                        pullRefreshListView.setVisibility(View.GONE);
                        noResultDataView.setVisibility(View.VISIBLE);
                        refreshBtn.setVisibility(View.VISIBLE);
                        tipsImageView.setImageResource(R.mipmap.image_line_bus_no_data);
                    }else if(number == 1 && mList.size() > 0){
                        number++;
                        adapter.clearList();
                        adapter.setList(mList);
                        pullRefreshListView.setVisibility(View.VISIBLE);
                        noResultDataView.setVisibility(View.GONE);
                    }else if(number != 1 && mList.size()==0){
                        ToastUtils.showCSToast("没有更多数据");
                    }else{
                        number++;
                        adapter.addList(mList);
                        pullRefreshListView.setVisibility(View.VISIBLE);
                        noResultDataView.setVisibility(View.GONE);
                    }
                }else{
                    tipsView.setText(getResources().getString(R.string.get_data_null_tips_order));
                    pullRefreshListView.setVisibility(View.GONE);
                    noResultDataView.setVisibility(View.VISIBLE);
                    refreshBtn.setVisibility(View.VISIBLE);
                    tipsImageView.setImageResource(R.mipmap.image_line_bus_no_data);
                }
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                // Errors on the first page replace the list with the error panel and a refresh
                // button. Errors on later pages only show a toast and leave the loaded rows in
                // place.
                if(number == 1){
                    pullRefreshListView.setVisibility(View.GONE);
                    noResultDataView.setVisibility(View.VISIBLE);
                    tipsImageView.setImageResource(R.mipmap.no_data_icon);
                    refreshBtn.setVisibility(View.VISIBLE);
                    refreshBtn.setText("刷新");
                    // Status 70001 shows the local error string instead of the server's message.
                    if (errorResultModel.getStatus() == 70001){
                        tipsView.setText(R.string.get_data_error_tips);
                    }else{
                        tipsView.setText(errorResultModel.getMessage());
                    }
                }else{
                    ToastUtils.showCSToast(errorResultModel.getMessage());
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
                // Runs from onFinished, so both the loading bar and the pull-to-refresh spinner
                // are stopped here, after success or error alike.
                closeLoadingProgressBar();
                pullRefreshListView.onRefreshComplete();
            }
        });
    }

    /**
     * Checks whether the user has an unpaid order. When the response JSON has "state" set to true,
     * an alert is shown asking the user to settle it first.
     */
    private void getNoPayOrder(){

        HttpUtils.getSington().get(ServerAppURL.getDzgjOrderNoPay(userModel.getId()), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // A missing or false "state", or a body that fails to parse as JSON, shows
                    // nothing.
                    if(jsonObject.has("state") && jsonObject.getBoolean("state")){
                        new AlertDialog(getActivity()).builder()
                                .setTitle("提示")
                                .setMsg("检测到您有未支付的订单，请先处理未支付的订单再进行")
                                .show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {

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


    @OnClick({R.id.refresh_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.refresh_btn:
                number = 1;
                getMyOrderList(true);
                break;
        }
    }

    /**
     * Each time this base-class hook fires, the unpaid-order check runs again.
     */
    @Override
    public void CutScreenRefresh() {
        super.CutScreenRefresh();
        getNoPayOrder();
    }

    @Override
    public void etOnclik(int position) {

        Intent intent = new Intent(getContext(), ETicketActivity.class);
        // Passes the adapter's item at the tapped position as the "bean" extra. Request code 1001
        // is matched in onActivityResult.
        intent.putExtra("bean",adapter.getItem(position));
        startActivityForResult(intent, 1001);
    }

    @Override
    public void goPayOnclik(String orderId) {

        Intent intent = new Intent(getContext(),WebActivity.class);
        // The orderId and the fixed suffix are appended straight onto the payment URL, with no
        // separator between them.
        intent.putExtra("url",HttpUrl.url_order_pay+orderId+"TMKJ1");
        intent.putExtra("title","购买");
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK from the e-ticket screen (request 1001) reloads page 1, and it does so
        // without the loading dialog.
        if(resultCode == Activity.RESULT_OK && requestCode == 1001){
            number = 1;
            getMyOrderList(false);
        }
    }
}
