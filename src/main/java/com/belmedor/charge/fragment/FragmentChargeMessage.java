/*
 * Shows the charge messages for one service id. getIntent stores the id in the fragment's
 * arguments, and onCreateView binds the views, reads the id back, sets up the list and requests
 * the messages at once. The HTTP callback then does one of two things: it fills the adapter and
 * shows the list, or it hides the list and shows the no-data panel with a tip text and image.
 * Tapping a row opens the detail screen with that message's id. Pull gestures are disabled, so the
 * list loads only on view creation and when the refresh button is tapped after an error.
 */
package com.belmedor.charge.fragment;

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
import com.belmedor.charge.activity.ChargeNewsDetailNewActivity;
import com.belmedor.charge.adapter.ChargeMessageListAdapter;
import com.belmedor.charge.model.ChargeMessageListModel;
import com.belmedor.charge.model.MessageModel;
import com.belmedor.charge.urls.ServerChargeNewURL;
import com.belmedor.chargenew.R;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.pulltorefresh.library.PullToRefreshBase;
import com.belmedor.pulltorefresh.library.PullToRefreshListView;

import org.xutils.common.Callback;

/**
 * 充电消息的fragment
 */
public class FragmentChargeMessage extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Bundle key written by getIntent and read by onCreateView; both sides must use it for the id
     * to arrive.
     */
    public static final String SERVICEID = "serviceId";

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
     * Read from the arguments in onCreateView before the first request, and passed into the
     * message-list URL on every request.
     */
    String serviceId;
    private ChargeMessageListAdapter adapter = null;

    /**
     * Factory that puts serviceId into a new Bundle and attaches it as the fragment's arguments,
     * which the system keeps when it re-creates the fragment. onCreateView expects these arguments
     * to be present.
     */
    public static FragmentChargeMessage getIntent(String serviceId){
        Bundle bundle = new Bundle();
        bundle.putString(SERVICEID,serviceId);
        FragmentChargeMessage fragmentChargeMessage = new FragmentChargeMessage();
        fragmentChargeMessage.setArguments(bundle);
        return fragmentChargeMessage;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frament_charge_news_layout, container, false);
        ButterKnife.bind(this, v);
        // Must run before getMessageList below, which builds the request URL from serviceId.
        serviceId = getArguments().getString(SERVICEID);
        initview();
        // The refresh button starts hidden; an error shows it.
        refreshBtn.setVisibility(View.GONE);
        // true opens the loading dialog; the callback's onFinished closes it.
        getMessageList(true);
        return v;
    }

    private void initview() {
        adapter = new ChargeMessageListAdapter(getActivity());
        pullRefreshListView.setAdapter(adapter);
        pullRefreshListView.setOnItemClickListener(this);
        // DISABLED turns off pull gestures, so no refresh listener is set for this list.
        pullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list returns the MessageModel behind the tapped row; only its id is passed to the
        // detail activity, under the extra key "id".
        MessageModel item = (MessageModel) parent.getItemAtPosition(position);
        Intent intent = new Intent(getActivity(),ChargeNewsDetailNewActivity.class);
        intent.putExtra("id", item.getId());
        startActivity(intent);
    }

    /**
     * 获取消息列表
     *
     * @param loading 是否显示加载框
     */
    private void getMessageList(boolean loading) {
        // Both the first load and refresh taps pass true.
        if (loading) {
            showLoadingProgressBar("加载中...");
        }
        HttpUtils.getSington().get(ServerChargeNewURL.getMessageList(serviceId), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // An empty body is handled like an empty list: the list is hidden and the no-data
                // tip and image are shown.
                if (!StringUtils.isEmpty(result)) {
                    Gson gson = new Gson();
                    ChargeMessageListModel chargeMessageListModel = gson.fromJson(result, ChargeMessageListModel.class);

                    // Zero parsed messages shows the no-data panel without touching the adapter,
                    // so rows from an earlier load stay in the hidden adapter.
                    if (chargeMessageListModel.getList().size() == 0) {
                        tipsView.setText(getResources().getString(R.string.get_data_null_tips_message));
                        pullRefreshListView.setVisibility(View.GONE);
                        noResultDataView.setVisibility(View.VISIBLE);
                        tipsImageView.setImageResource(R.mipmap.image_line_bus_no_data);
                    } else {
                        adapter.clearList();
                        adapter.setList(chargeMessageListModel.getList());
                        pullRefreshListView.setVisibility(View.VISIBLE);
                        noResultDataView.setVisibility(View.GONE);
                    }

                } else {
                    tipsView.setText(getResources().getString(R.string.get_data_null_tips_message));
                    pullRefreshListView.setVisibility(View.GONE);
                    noResultDataView.setVisibility(View.VISIBLE);
                    tipsImageView.setImageResource(R.mipmap.image_line_bus_no_data);
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Runs after the success or error handling; it closes the dialog opened when
                // loading was true and ends the list's refresh state.
                closeLoadingProgressBar();
                pullRefreshListView.onRefreshComplete();
            }

            @Override
            public void onCommonError(ErrorResultModel ex) {
                // A reported error hides the list, shows the panel with the error icon, and shows
                // the refresh button labelled "刷新".
                pullRefreshListView.setVisibility(View.GONE);
                noResultDataView.setVisibility(View.VISIBLE);
                tipsImageView.setImageResource(R.mipmap.no_data_icon);
                refreshBtn.setText("刷新");
                refreshBtn.setVisibility(View.VISIBLE);
                // A status of 70001 shows the fixed error tip from resources; any other status
                // shows the message carried in the error model.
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
     * The binding class routes refresh_btn taps here through its debouncing listener; the switch
     * on the view id has only the refresh case.
     */
    @OnClick(R.id.refresh_btn)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.refresh_btn:   //刷新
                // Same call as the first load, with the loading dialog shown.
                getMessageList(true);
                break;
        }
    }
}
