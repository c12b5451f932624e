/*
 * Shows one consumption message. onCreate binds the views, reads the Intent extras "id" and
 * "bean", then calls initView. initView sets the title and, only when a CarcodeNewsDetailModel was
 * passed, the paid amount, discount, ride time and two serial numbers.
 */
package com.belmedor.tmbus.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmedor.base.activity.BaseActivity;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.model.CarcodeNewsDetailModel;

public class CarcodeNewsDetailConsumptionActivity extends BaseActivity {

    @BindView(R.id.title_view)
    TextView titleView;
    /**
     * Read from the Intent extra "id" in onCreate; no other member of this class reads it.
     */
    String id;
    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;
    @BindView(R.id.tv_discount_money)
    TextView tvDiscountMoney;
    @BindView(R.id.tv_ride_time)
    TextView tvRideTime;
    @BindView(R.id.tv_acquire_flow)
    TextView tvAcquireFlow;
    @BindView(R.id.tv_pay_flow)
    TextView tvPayFlow;

    CarcodeNewsDetailModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carcode_news_detail_consumption);
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        model = (CarcodeNewsDetailModel) getIntent().getSerializableExtra("bean");
        initView();
    }

    private void initView() {
        titleView.setText("详情");
        // With no "bean" extra, only the title is set and the other views keep their layout text.
        if (model != null) {
            // Amounts are shown exactly as the model returns them, prefixed with the yuan sign,
            // with no scaling or number formatting.
            tvPayMoney.setText("¥" + model.getPrice());
            tvDiscountMoney.setText("¥" + model.getDiscount());
            tvRideTime.setText(model.getTime());
            tvAcquireFlow.setText(model.getTradeNo());
            tvPayFlow.setText(model.getPayNo());
        }
    }

}
