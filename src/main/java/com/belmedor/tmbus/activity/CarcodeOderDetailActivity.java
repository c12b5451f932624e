/*
 * Shows the details of one boarding-code transaction from the CarcodeOrderBean passed as the
 * Intent extra "bean". initView writes the amounts, line, times and serial numbers into the bound
 * views, then chooses the status label from getTradeType. Types 0 and 6 show the bus-ride label
 * with every row. Any other type shows the service-fee label and hides the order amount, discount
 * block and boarding rows.
 */
package com.belmedor.tmbus.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmedor.base.activity.BaseActivity;
import com.belmedor.boardingcode.model.CarcodeOrderBean;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.tmbus.R;

public class CarcodeOderDetailActivity extends BaseActivity {

    @BindView(R.id.title_view)
    TextView titleView;
    @BindView(R.id.ll_pay_money)
    RelativeLayout relPayMoneyLayout;
    @BindView(R.id.pay_money)
    TextView tvPayMoney;
    @BindView(R.id.pay_status)
    TextView tvPayStatus;
    @BindView(R.id.get_on_line)
    TextView tvLineNo;
    @BindView(R.id.get_on_time)
    TextView tvGetOnTime;
    @BindView(R.id.pay_time)
    TextView tvPayTime;
    @BindView(R.id.get_on_order)
    TextView tvGetOnOrder;
    @BindView(R.id.pay_order)
    TextView tvPayOrder;
    @BindView(R.id.free_layout)
    LinearLayout freeLayout;
    @BindView(R.id.order_money)
    TextView tvOrderMoney;
    @BindView(R.id.free_money)
    TextView tvFreeMoney;
    @BindView(R.id.free_message)
    TextView tvFreeMsg;

    @BindView(R.id.layout_get_on_line)
    RelativeLayout layoutGetOnLine;
    @BindView(R.id.layout_get_on_time)
    RelativeLayout layoutGetOnTime;
    @BindView(R.id.layout_get_on_order)
    RelativeLayout layoutGetOnOrder;

    /**
     * Read in onCreate just before initView, which dereferences it without a check, so the "bean"
     * extra must be present.
     */
    CarcodeOrderBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carcode_oder_detail);
        ButterKnife.bind(this);
        bean = (CarcodeOrderBean) getIntent().getSerializableExtra("bean");
        initView();
    }

    private void initView() {
        titleView.setText("交易详情");

        // The three amounts are divided by 100.0 and formatted with the pattern "0.00", e.g. a
        // fare of 250 is passed as 2.5 and shown with the yuan sign.
        tvPayMoney.setText("¥" + StringUtils.getFomartNumber(bean.getTRADEFARE() / 100.0, "0.00"));
        tvLineNo.setText(bean.getLINECODE());
        tvGetOnTime.setText(bean.getTRADETIME());
        tvPayTime.setText(bean.getPAYTIME());
        tvGetOnOrder.setText(bean.getTRADENO());
        tvPayOrder.setText(bean.getTRANSACTIONNUMBER());
        tvOrderMoney.setText("¥" + StringUtils.getFomartNumber(bean.getORDERMONEY() / 100.0, "0.00"));
        tvFreeMoney.setText("¥" + StringUtils.getFomartNumber(bean.getPREFERENCEMONEY() / 100.0, "0.00"));
        // Falls back to an empty string when StringUtils.isEmpty reports the payment type as
        // empty, so the label is blanked rather than left with layout text.
        tvFreeMsg.setText(!StringUtils.isEmpty(bean.getCONSUMEPAYTYPE()) ? bean.getCONSUMEPAYTYPE() : "");

        // Both 0 and 6 end with the same bus-ride label; any other value, e.g. 3, takes the
        // service-fee branch below.
        if (bean.getTradeType() != 0) {
            if (bean.getTradeType() == 6) {
                tvPayStatus.setText("公交乘车");
            } else {
                // These rows are only ever hidden in this class and never shown again, so for the
                // other types their visibility comes from the layout alone.
                tvPayStatus.setText("服务费扣款");
                //非公交乘车 只显示 消费金额 交易单号 时间
                tvOrderMoney.setVisibility(View.GONE);
                freeLayout.setVisibility(View.GONE);
                layoutGetOnLine.setVisibility(View.GONE);
                layoutGetOnTime.setVisibility(View.GONE);
                layoutGetOnOrder.setVisibility(View.GONE);
            }
        } else {
            tvPayStatus.setText("公交乘车");
        }
    }
}
