/*
 * Shows one transfer solution: its bus line names in a horizontal list, plus summary texts for
 * expected time, walking distance, transfer count and stop count. getIntent stores the solution
 * under "bean". onCreateView binds the views, keeps the Unbinder for onDestroyView and feeds the
 * bean's line names to the adapter. setData fills the summary texts separately and writes straight
 * into the bound views. It must therefore run after onCreateView and before onDestroyView. Each
 * summary text is hidden when its value is empty, except walking distance, which is always shown.
 */
package com.belmedor.bus.frament;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belmedor.base.frament.BaseFragment;
import com.belmedor.bus.adapter.TransferDetailBusListAdapter;
import com.belmedor.bus.model.TransferDetailModel;
import com.belmedor.bus.model.TransferModel;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.tmbus.R;

import java.text.DecimalFormat;

/**
 * 换乘方案详情
 */
@SuppressLint("HandlerLeak")
public class FragmentTransferDetail extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_need_time)
    TextView tvNeedTime;
    @BindView(R.id.tv_walk_distance)
    TextView tvWalkDistance;
    @BindView(R.id.tv_transfer_count)
    TextView tvTransferCount;
    @BindView(R.id.tv_transfer_stops)
    TextView tvTransferStops;
    Unbinder unbinder;
    TransferModel.SolutionItemsBean bean;
    TransferDetailBusListAdapter adapter;

    public FragmentTransferDetail() {
    }

    public static FragmentTransferDetail getIntent(TransferModel.SolutionItemsBean bean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
        FragmentTransferDetail fragmentTransferDetail = new FragmentTransferDetail();
        fragmentTransferDetail.setArguments(bundle);
        return fragmentTransferDetail;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(com.belmedor.bus.R.layout.fragment_transfer_detail_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Relies on the fragment having been created through getIntent, so the "bean" argument
        // holds the solution whose line names are used below.
        bean = (TransferModel.SolutionItemsBean) getArguments().getSerializable("bean");
        adapter = new TransferDetailBusListAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        // Horizontal orientation lays the line names side by side in one scrolling row.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        adapter.setData(bean.getLineNames());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound views to null, so setData must not be called after this point.
        unbinder.unbind();
    }

    public void setData(TransferDetailModel bean) {
        // The need-time text appears only when the value is non-empty, for example "预计25分钟" for
        // 25.
        if (!StringUtils.isEmpty(bean.getNeedTime())) {
            tvNeedTime.setText("预计" + bean.getNeedTime() + "分钟");
            tvNeedTime.setVisibility(View.VISIBLE);
        } else {
            tvNeedTime.setVisibility(View.GONE);
        }

        // The test is strictly greater than 1000: 1000 shows as "步行:1000米", and 850 as "步行:850米".
        if (bean.getWalkDistance() > 1000) {
            double disKM = bean.getWalkDistance() / 1000;
            // The "#.0" pattern always keeps one decimal digit; a distance of 2000 becomes 2 and
            // is shown as "步行:2.0千米".
            java.text.DecimalFormat df = new java.text.DecimalFormat("#.0");
            tvWalkDistance.setText("步行:" + df.format(disKM) + "千米");
        } else {
            tvWalkDistance.setText("步行:" + (int) bean.getWalkDistance() + "米");
        }
        tvWalkDistance.setVisibility(View.VISIBLE);

        // The transfer count and stop count follow the same rule as need time: shown with their
        // labels when non-empty, hidden otherwise.
        if (!StringUtils.isEmpty(bean.getTransferCount())) {
            tvTransferCount.setText("换乘" + bean.getTransferCount() + "次");
            tvTransferCount.setVisibility(View.VISIBLE);
        } else {
            tvTransferCount.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(bean.getStops())) {
            tvTransferStops.setText("共" + bean.getStops() + "站");
            tvTransferStops.setVisibility(View.VISIBLE);
        } else {
            tvTransferStops.setVisibility(View.GONE);
        }
    }
}
