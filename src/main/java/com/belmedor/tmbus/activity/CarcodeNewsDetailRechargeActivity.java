/*
 * Shows one recharge message. onCreate binds the views and reads the CarcodeNewsDetailModel from
 * the Intent extra "bean". initView then sets the title and, when a model exists, the pay type,
 * amount and time.
 */
package com.belmedor.tmbus.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmedor.base.activity.BaseActivity;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.model.CarcodeNewsDetailModel;

/**
 * 充值具体消息
 */
public class CarcodeNewsDetailRechargeActivity extends BaseActivity {

    @BindView(R.id.title_view)
    TextView titleView;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;
    @BindView(R.id.tv_pay_time)
    TextView tvPayTime;

    CarcodeNewsDetailModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carcode_news_detail_recharge);
        ButterKnife.bind(this);
        model = (CarcodeNewsDetailModel) getIntent().getSerializableExtra("bean");
        initView();
    }

    private void initView() {
        titleView.setText("详情");
        // Without a model, only the title is set and the three detail views keep their layout
        // text.
        if(model != null){
            // The pay-type row shows the model's state value, not a separate type field.
            tvPayType.setText(model.getState());
            tvPayMoney.setText("¥"+model.getPrice());
            tvPayTime.setText(model.getTime());
        }
    }
}
