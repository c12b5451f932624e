/*
 * Shows the message list for one service, loading it from the server when the view is created and
 * again when the refresh button is tapped. Tapping a message opens a detail screen chosen by the
 * ending of the service id. The service id travels in the fragment arguments set by getIntent and
 * is read back in onCreateView before the first request. The list request's callbacks switch
 * between the list and a no-data or error panel, and onFinished hides the loading bar and ends the
 * list's refresh state. For one service kind, a tap first fetches a detail record, and that
 * record's type field picks one of two screens.
 */
package com.belmedor.tmbus.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belmedor.base.frament.BaseFragment;
import com.belmedor.base.util.Contects;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.netcar.activity.OrderStatusActivity;
import com.belmedor.pulltorefresh.library.PullToRefreshBase;
import com.belmedor.pulltorefresh.library.PullToRefreshListView;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.activity.CarcodeNewsDetailConsumptionActivity;
import com.belmedor.tmbus.activity.CarcodeNewsDetailRechargeActivity;
import com.belmedor.tmbus.activity.ChargeNewsDetailActivity;
import com.belmedor.tmbus.adapter.MessageListAdapter;
import com.belmedor.tmbus.model.CarcodeNewsDetailModel;
import com.belmedor.tmbus.model.MessageListModel;
import com.belmedor.tmbus.model.MessageModel;
import com.belmedor.tmbus.utils.ServerAppURL;

import org.xutils.common.Callback;

/**
 * Acts as its own item-click listener; the five view fields are filled by the generated binding
 * when onCreateView calls ButterKnife.bind.
 */
public class FragmentNews extends BaseFragment implements AdapterView.OnItemClickListener {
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
    private MessageListAdapter adapter = null;
    /**
     * Set from the arguments in onCreateView; both onItemClick and getMessageList read it, so they
     * depend on that step having run first.
     */
    String serviceId;
    public static final String SERVICEID = "serviceId";

    /**
     * Stores the service id under SERVICEID in a new argument bundle, which onCreateView reads
     * back, so creating the fragment through this method is what supplies the id.
     */
    public static FragmentNews getIntent(String serviceId) {
        Bundle bundle = new Bundle();
        bundle.putString(SERVICEID, serviceId);
        FragmentNews fragment = new FragmentNews();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frament_news_layout, container, false);
        // Binding has to come before initview and the first request, because both use the bound
        // views.
        ButterKnife.bind(this, rootView);
        serviceId = getArguments().getString(SERVICEID);
        initview();
        // The refresh button starts hidden, and only onCommonError makes it visible.
        refreshBtn.setVisibility(View.GONE);
        getMessageList(true);
        return rootView;
    }

    private void initview() {
        adapter = new MessageListAdapter(getActivity());
        pullRefreshListView.setAdapter(adapter);
        pullRefreshListView.setOnItemClickListener(this);
        // Pull gestures are turned off, so reloading goes through the refresh button instead.
        pullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The branches test the end of serviceId in order, so an id ending in none of the four
        // suffixes makes a tap do nothing.
        MessageModel model = (MessageModel) parent.getItemAtPosition(position);
        if (serviceId.endsWith(Contects.carpooling) || serviceId.endsWith(Contects.fastline)) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), OrderStatusActivity.class);
            // The order screen gets the order id from the message's extra map and is asked to show
            // its bottom dialog.
            intent.putExtra("orderId", model.getExtraMap().getOrderId());
            intent.putExtra("show_bottom_dialog", true);
            startActivity(intent);
        } else if (serviceId.endsWith(Contects.charge)) {
            Intent intent = new Intent(getActivity(), ChargeNewsDetailActivity.class);
            intent.putExtra("id", model.getId());
            startActivity(intent);
        } else if (serviceId.endsWith(Contects.carcode)) {
            // This kind needs a server round trip before a screen can be chosen.
            getCarCodeNewsDetail(model.getId());
        }
    }


    /**
     * Loads the messages for serviceId; isShowProgressBar only decides whether the loading bar is
     * shown, and onFinished closes it either way.
     */
    private void getMessageList(boolean isShowProgressBar) {
        if (isShowProgressBar) {
            showLoadingProgressBar("加载中...");
        }
        HttpUtils.getSington().get(ServerAppURL.getMessageList(serviceId),
                new HttpUtils.HttpCallback() {

                    @Override
                    public void onSuccess(String responseInfo) {
                        // An empty body and an empty list lead to the same no-data panel, and
                        // neither shows the refresh button.
                        if (!StringUtils.isEmpty(responseInfo)) {
                            MessageListModel model = new Gson().fromJson(responseInfo, MessageListModel.class);
                            if (model.getList().size() == 0) {
                                tipsView.setText(getResources().getString(R.string.get_data_null_tips_message));
                                pullRefreshListView.setVisibility(View.GONE);
                                noResultDataView.setVisibility(View.VISIBLE);
                                tipsImageView.setImageResource(R.mipmap.image_line_bus_no_data);
                            } else {
                                // Clearing before setting replaces the old rows, so a reload does
                                // not append the same messages again.
                                adapter.clearList();
                                adapter.setList(model.getList());
                                pullRefreshListView.setVisibility(View.VISIBLE);
                                noResultDataView.setVisibility(View.GONE);
                            }
                        } else {
                            //无数据
                            tipsView.setText(getResources().getString(R.string.get_data_null_tips_message));
                            pullRefreshListView.setVisibility(View.GONE);
                            noResultDataView.setVisibility(View.VISIBLE);
                            tipsImageView.setImageResource(R.mipmap.image_line_bus_no_data);
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {
                        closeLoadingProgressBar();
                        pullRefreshListView.onRefreshComplete();
                    }

                    // Server-reported errors show the panel together with the refresh button so
                    // the user can retry; status 70001 gets a fixed resource text, and any other
                    // status shows the server's message.
                    @Override
                    public void onCommonError(ErrorResultModel error) {
                        //请求错误
                        pullRefreshListView.setVisibility(View.GONE);
                        noResultDataView.setVisibility(View.VISIBLE);
                        tipsImageView.setImageResource(R.mipmap.no_data_icon);
                        refreshBtn.setText("刷新");
                        refreshBtn.setVisibility(View.VISIBLE);
                        if (error.getStatus() == 70001) {
                            tipsView.setText(R.string.get_data_error_tips);
                        } else {
                            tipsView.setText(error.getMessage());
                        }
                    }

                });
    }

    @OnClick(R.id.refresh_btn)
    public void onViewClicked(View view) {
        // The generated binding wires this handler only to the refresh button.
        if (view.getId() == R.id.refresh_btn) {
            getMessageList(true);
        }
    }

    /**
     * Fetches the detail for one message id, then opens the recharge screen for type 1 or the
     * consumption screen for type 2, passing the parsed model as the bean extra; any other type
     * opens nothing.
     */
    private void getCarCodeNewsDetail(String id) {
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().get(ServerAppURL.getChargeNewsDetail(id), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String responseInfo) {
                if (!StringUtils.isEmpty(responseInfo)) {
                    CarcodeNewsDetailModel model = new Gson().fromJson(responseInfo, CarcodeNewsDetailModel.class);
                    if (model.getType() == 1) {
                        Intent intent = new Intent(getActivity(), CarcodeNewsDetailRechargeActivity.class);
                        intent.putExtra("bean", model);
                        startActivity(intent);
                    } else if (model.getType() == 2) {
                        Intent intent = new Intent(getActivity(), CarcodeNewsDetailConsumptionActivity.class);
                        intent.putExtra("bean", model);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel error) {
                // Concatenating with an empty string turns a null message into the text null
                // rather than passing null to the toast.
                ToastUtils.showCSToast(error.getMessage() + "");
            }
        });
    }

}
