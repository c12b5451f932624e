/*
 * Renders the newer station-detail layout from a ChargeStationNewBean that arrives in the
 * arguments instead of being fetched here. onCreateView binds the annotated views with
 * ButterKnife, reads the bean and fills the labels in initview. The host can later pass a fresh
 * bean to setData, which reruns initview. The price-detail button opens PriceDetailActivity with
 * the bean's electricity rates, and onDestroyView releases the bindings.
 */
package com.belmedor.charge.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.belmedor.base.frament.BaseFragment;
import com.belmedor.charge.activity.ChargeStationDetailsNewActivity;
import com.belmedor.charge.activity.PriceDetailActivity;
import com.belmedor.charge.model.ChargeStationNewBean;
import com.belmedor.chargenew.R;
import com.belmedor.library.util.utils.StringUtils;

import java.io.Serializable;

public class FragmentChargeStationDetailsNew extends BaseFragment {

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView. setData should
     * only run between those two calls, because initview writes to the bound views.
     */
    Unbinder unbinder;
    ChargeStationNewBean model;
    ChargeStationDetailsNewActivity activity;
    @BindView(R.id.tv_now_money)
    TextView tvNowMoney;
    @BindView(R.id.tv_now_time)
    TextView tvNowTime;
    @BindView(R.id.tv_next_time_money)
    TextView tvNextTimeMoney;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.tv_business_time)
    TextView tvBusinessTime;
    @BindView(R.id.tv_server_tel)
    TextView tvServerTel;

    /**
     * Stores the bean as a Serializable under "bean", the key onCreateView reads back.
     */
    public static FragmentChargeStationDetailsNew getIntent(ChargeStationNewBean modelBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", modelBean);
        FragmentChargeStationDetailsNew myFrament = new FragmentChargeStationDetailsNew();
        myFrament.setArguments(bundle);
        return myFrament;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_charge_station_details_new, container, false);
        unbinder = ButterKnife.bind(this, view);
        model = (ChargeStationNewBean) getArguments().getSerializable("bean");
        // Unchecked cast, so the host must be a ChargeStationDetailsNewActivity.
        activity = (ChargeStationDetailsNewActivity) getActivity();
        initview();
        return view;
    }

    /**
     * Does nothing when model is null. The current price shows as ￥ plus the amount, and the next
     * period as "<period>开始<price>元/度".
     */
    private void initview() {
        if (model != null) {
            tvNowTime.setText(StringUtils.isEmpty(model.getCurrentDateQuantum()) ? "" : model.getCurrentDateQuantum());
            tvNowMoney.setText("￥" + model.getCurrentElectricityPrice());
            tvNextTimeMoney.setText(model.getNextDateQuantum() + "开始" + model.getNextElectricityPrice() + "元/度");
            String payTitle = "";
            // Joins the payment names with "、", so ["A","B","C"] becomes "A、B、C". Empty entries at
            // the start are skipped, and an empty list leaves the label blank.
            for (String payment : model.getPayTypes()) {
                if (StringUtils.isEmpty(payTitle)) {
                    payTitle = payment;
                } else {
                    payTitle = payTitle + "、" + payment;
                }
            }
            tvPayType.setText(payTitle);
            tvBusinessTime.setText(model.getStartOpenTime() + "-" + model.getEndOpenTime());
            tvServerTel.setText(model.getServiceTel());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.tv_money_detail)
    public void onViewClicked(View view) {
        // Opens price details only when model is set. The rate list is cast to Serializable for
        // the extra, so its runtime type must implement it.
        if (view.getId() == R.id.tv_money_detail && model != null) {
            Intent intent = new Intent(getActivity(), PriceDetailActivity.class);
            intent.putExtra("bean", (Serializable) model.getElectricityRates());
            startActivity(intent);
        }
    }

    /**
     * Replaces the bean and redraws the bound labels in place.
     */
    public void setData(ChargeStationNewBean model) {
        this.model = model;
        System.out.println("11111111111");
        initview();
    }
}
