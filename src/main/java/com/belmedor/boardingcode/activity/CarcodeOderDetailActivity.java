/*
 * Shows the details of one boarding-code transaction, which is passed in as the serializable
 * "bean" extra. Money fields are divided by 100 and shown with two decimals. The trade type picks
 * one of two views: a bus-ride view with all rows, or a monthly-fee view with the ride-specific
 * rows hidden.
 */
package com.belmedor.boardingcode.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmedor.base.activity.BaseActivity;
import com.belmedor.boardingcode.R;
import com.belmedor.boardingcode.R2;
import com.belmedor.charge.model.CarcodeOrderBean;
import com.belmedor.library.util.utils.StringUtils;

public class CarcodeOderDetailActivity extends BaseActivity {
    @BindView(R2.id.title_view)
    TextView titleView;
    @BindView(R2.id.tv_pay_money)
    TextView tvPayMoney;
    @BindView(R2.id.tv_pay_status)
    TextView tvPayStatus;
    @BindView(R2.id.tv_line_no)
    TextView tvLineNo;
    @BindView(R2.id.tv_get_time)
    TextView tvGetOnTime;
    @BindView(R2.id.tv_get_on_order)
    TextView tvGetOnOrder;
    @BindView(R2.id.tv_pay_order)
    TextView tvPayOrder;
    @BindView(R2.id.tv_order_money)
    TextView tvOrderMoney;
    @BindView(R2.id.tv_free_money)
    TextView tvFreeMoney;
    @BindView(R2.id.tv_free_msg)
    TextView tvFreeMsg;
    @BindView(R2.id.tv_pay_time)
    TextView tvPayTime;
    @BindView(R2.id.rel_pay_money_layout)
    RelativeLayout relPayMoneyLayout;
    @BindView(R2.id.layout_get_on_time)
    RelativeLayout layoutGetOnTime;
    @BindView(R2.id.layout_get_on_order)
    RelativeLayout layoutGetOnOrder;
    @BindView(R2.id.free_layout)
    LinearLayout freeLayout;
    @BindView(R2.id.layout_get_on_line)
    RelativeLayout layoutGetOnLine;
    CarcodeOrderBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carcode_oder_detail);
        ButterKnife.bind(this);
        // initView uses the bean directly, so this activity expects the "bean" extra to be
        // present.
        bean= (CarcodeOrderBean) getIntent().getSerializableExtra("bean");
        initView();
    }

    private void initView() {
        titleView.setText("交易详情");
        // Each amount is divided by 100.00 and formatted with the pattern "0.00". For example, a
        // fare of 150 shows as "¥1.50". The order amount and the discount amount below follow the
        // same rule.
        tvPayMoney.setText("¥"+ StringUtils.getFomartNumber(bean.getTRADEFARE()/100.00,"0.00"));
        tvLineNo.setText(bean.getLINECODE());
        tvGetOnTime.setText(bean.getTRADETIME());
        tvPayTime.setText(bean.getPAYTIME());
        tvGetOnOrder.setText(bean.getTRADENO());
        tvPayOrder.setText(bean.getTRANSACTIONNUMBER());
        tvOrderMoney.setText("¥"+StringUtils.getFomartNumber(bean.getORDERMONEY()/100.00,"0.00"));
        tvFreeMoney.setText("¥"+StringUtils.getFomartNumber(bean.getPREFERENCEMONEY()/100.00,"0.00"));
        // Shows the payment-type text, or an empty string when StringUtils.isEmpty reports it
        // empty.
        tvFreeMsg.setText(StringUtils.isEmpty(bean.getCONSUMEPAYTYPE())?"":bean.getCONSUMEPAYTYPE());

        // Trade types 0 and 6 both get the bus-ride label "公交乘车" and keep every row visible. Any
        // other value gets the monthly-fee-deduction label "月费扣款". It also hides the order amount,
        // the discount block, and the line, boarding-time and boarding-order rows.
        if (bean.getTradeType()!=0){
            if (bean.getTradeType()==6){
                tvPayStatus.setText("公交乘车");
            }else {
                tvPayStatus.setText("月费扣款");
                tvOrderMoney.setVisibility(View.GONE);
                freeLayout.setVisibility(View.GONE);
                layoutGetOnLine.setVisibility(View.GONE);
                layoutGetOnTime.setVisibility(View.GONE);
                layoutGetOnOrder.setVisibility(View.GONE);
            }
        }else {
            tvPayStatus.setText("公交乘车");
        }

    }
}
