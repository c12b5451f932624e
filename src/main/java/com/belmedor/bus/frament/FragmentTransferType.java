/*
 * Fetches and lists transfer solutions between a start and an end place for one ranking choice,
 * and opens the detail screen for a tapped row. getIntent packs both place models, a start value,
 * a transfer preference and a position into the arguments. onCreateView reads them and maps
 * positions 1 to 4 to a ranking constant from Contects, then starts the request. The HTTP callback
 * parses the JSON into transferModel and fills the adapter. On an empty result or a server error
 * it shows a placeholder instead, and the refresh button re-sends the same request. A tap passes
 * both place models, the whole transferModel and the tapped row index to TransferDetailActivity.
 */
package com.belmedor.bus.frament;

import android.annotation.SuppressLint;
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
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.belmedor.base.frament.BaseFragment;
import com.belmedor.base.model.SearchResultModel;
import com.belmedor.base.util.Contects;
import com.belmedor.bus.activity.TransferDetailActivity;
import com.belmedor.bus.adapter.TransferTypeListAdapter;
import com.belmedor.bus.model.TransferModel;
import com.belmedor.bus.util.ServerBusURL;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.tmbus.R;

import org.xutils.common.Callback;

@SuppressLint("HandlerLeak")
public class FragmentTransferType extends BaseFragment {

    @BindView(R.id.transfer_listview)
    ListView transferListview;
    @BindView(R.id.tips_image_view)
    ImageView tipsImageView;
    @BindView(R.id.tips_view)
    TextView tipsView;
    @BindView(R.id.refresh_btn)
    TextView refreshBtn;
    @BindView(R.id.tv_transfer_info)
    TextView tvTransferInfo;
    @BindView(R.id.no_result_data_view)
    LinearLayout noResultDataView;
    Unbinder unbinder;

    private SearchResultModel startStationModel = null;

    private SearchResultModel endStationModel = null;
    //(类型 1:时间优先2:换乘优先3:步行优先4:距离优先)
    String transferType = "LESS_TIME";
    String mStart;
    /**
     * The fragment's position argument. It chooses the ranking constant and is given to the
     * adapter, and it is distinct from the row index in the click listener.
     */
    int position;
    String transferPreference;
    TransferTypeListAdapter adapter;
    /**
     * Stays null until the first non-empty response. Rows exist only after a successful setList,
     * so a tap always finds it set.
     */
    TransferModel transferModel;

    public FragmentTransferType() {
    }

    public static FragmentTransferType getIntent(SearchResultModel startStationModel, SearchResultModel endStationModel, String start, String transferPreference, int position) {

        Bundle bundle = new Bundle();
        bundle.putSerializable("startStationModel", startStationModel);
        bundle.putSerializable("endStationModel", endStationModel);
        bundle.putString("start", start);
        bundle.putString("transferPreference", transferPreference);
        bundle.putInt("position", position);
        FragmentTransferType fragmentTravelTypeSelect = new FragmentTransferType();
        fragmentTravelTypeSelect.setArguments(bundle);
        return fragmentTravelTypeSelect;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(com.belmedor.bus.R.layout.fragment_transfer_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        startStationModel = (SearchResultModel) getArguments().getSerializable("startStationModel");
        endStationModel = (SearchResultModel) getArguments().getSerializable("endStationModel");
        mStart = getArguments().getString("start");
        transferPreference = getArguments().getString("transferPreference");
        position = getArguments().getInt("position");
        // Must run after position is read, because initview passes position to the adapter.
        initview();
        // Only position 1 shows tvTransferInfo; for example, 2 selects LESS_TRANSFER and hides it.
        // Any other value keeps the default "LESS_TIME" string and leaves the info view as the
        // layout set it.
        switch (position) {
            case 1:
                transferType = Contects.LESS_TIME;
                tvTransferInfo.setVisibility(View.VISIBLE);
                break;
            case 2:
                transferType = Contects.LESS_TRANSFER;
                tvTransferInfo.setVisibility(View.GONE);
                break;
            case 3:
                transferType = Contects.LESS_WALK;
                tvTransferInfo.setVisibility(View.GONE);
                break;
            case 4:
                transferType = Contects.MIN_DISTANCE;
                tvTransferInfo.setVisibility(View.GONE);
                break;
        }
        // The request is sent only after transferType has been chosen, because that value is part
        // of its parameters.
        getTransferTypeData();
        transferListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), TransferDetailActivity.class);
                intent.putExtra("startStationModel", startStationModel);
                intent.putExtra("endStationModel", endStationModel);
                intent.putExtra("bean", transferModel);
                // This position is the listener's row index, which shadows the field; tapping the
                // third row sends 2.
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
        return view;
    }

    private void initview() {
        adapter = new TransferTypeListAdapter(getActivity());
        adapter.setmPosition(position);
        transferListview.setAdapter(adapter);
    }

    private void getTransferTypeData() {
        // The loading bar opened here is closed in onFinished.
        showLoadingProgressBar("加载中...");
        // Besides both place centers, mStart, transferType and transferPreference, the request
        // always passes Contects.LESS_COUNT, whatever the position.
        HttpUtils.getSington().get(ServerBusURL.getTransferTypeParams(startStationModel.getCenter(), endStationModel.getCenter(), mStart, Contects.LESS_COUNT, transferType, transferPreference), new HttpUtils.HttpCallback() {

            @Override
            public void onSuccess(String result) {
                // The response can arrive after onDestroyView has unbound the views. A null list
                // view means they are gone, so the callback returns without touching them.
                if (transferListview == null) {
                    return;
                }
                if (!StringUtils.isEmpty(result)) {
                    transferModel = new Gson().fromJson(result, TransferModel.class);
                    // An empty solution list shows the no-result placeholder with the refresh
                    // button hidden, unlike the error path below.
                    if (transferModel.getSolutionItems().size() > 0) {
                        adapter.setList(transferModel.getSolutionItems());
                        transferListview.setVisibility(View.VISIBLE);
                        noResultDataView.setVisibility(View.GONE);
                    } else {
                        tipsView.setText("没有找到合适的换乘方案");
                        transferListview.setVisibility(View.GONE);
                        noResultDataView.setVisibility(View.VISIBLE);
                        refreshBtn.setVisibility(View.GONE);
                        tipsImageView.setImageResource(com.belmedor.bus.R.mipmap.image_line_bus_no_data);
                    }
                } else {
                    tipsView.setText("没有找到合适的换乘方案");
                    transferListview.setVisibility(View.GONE);
                    noResultDataView.setVisibility(View.VISIBLE);
                    refreshBtn.setVisibility(View.GONE);
                    tipsImageView.setImageResource(com.belmedor.bus.R.mipmap.image_line_bus_no_data);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onFinished() {
                // Closes the loading bar opened at the start of getTransferTypeData.
                closeLoadingProgressBar();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onCommonError(ErrorResultModel resultModel) {
                // Same guard as onSuccess against views already unbound.
                if (transferListview == null) {
                    return;
                }
                // On a server error the placeholder keeps the refresh button visible and labelled,
                // so the user can repeat the request.
                transferListview.setVisibility(View.GONE);
                noResultDataView.setVisibility(View.VISIBLE);
                refreshBtn.setVisibility(View.VISIBLE);
                tipsImageView.setImageResource(com.belmedor.bus.R.mipmap.image_line_bus_no_data);
                refreshBtn.setText("刷新");
                // Status 70001 shows the fixed string resource; any other status shows the
                // server's own message.
                if (resultModel.getStatus() == 70001) {
                    tipsView.setText(com.belmedor.bus.R.string.get_data_error_tips);
                } else {
                    tipsView.setText(resultModel.getMessage());
                }
            }

        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the views; the callback guards depend on this.
        unbinder.unbind();
    }

    @OnClick({R.id.refresh_btn})
    public void onViewClicked(View view) {
        // The binder routes only refresh_btn clicks here, and each one repeats the same request.
        switch (view.getId()) {
            case R.id.refresh_btn:
                getTransferTypeData();
                break;
        }
    }
}
