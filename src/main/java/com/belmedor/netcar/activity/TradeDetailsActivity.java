/*
 * Fetches one order's trade details by the "orderId" extra and fills a screen with its amounts,
 * ticket count, status, plate number and times. onCreate wires the views, then getTradeDetails
 * requests the record, parses it into the model field and writes each value into its view. A later
 * click on the refund row reads that stored model, so the row opens TradeRefundDetailsActivity
 * only after a successful load that returned refunds. The top-right button opens the
 * customer-service web page.
 */
package com.belmedor.netcar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.activity.WebActivity;
import com.belmedor.base.url.HttpUrl;
import com.belmedor.library.util.utils.DateTimeUitl;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.netcar.R;
import com.belmedor.netcar.model.TradeDetailsModel;
import com.belmedor.netcar.utils.ServerNetCarURL;

import org.xutils.common.Callback;

import java.io.Serializable;

/**
 * 交易详情
 */
public class TradeDetailsActivity extends BaseActivity implements View.OnClickListener{
    private ImageView back_view;
    private TextView title_view;
    private TextView right_btn;

    private TextView payamount_value_view;//支付金额
    private TextView ticket_counts_value_view;//车票数量
    private TextView order_amount_value_view;//交易金额
    private TextView preferential_amount_value_view;//优惠金额
    private RelativeLayout refund_record_main_view;//退票记录
    private TextView refund_tickets_value_view;//退票张数

    private RelativeLayout plate_no_main_view;
    private TextView plate_no_value_view;//车牌号
    private TextView start_time_value_view;//生效时间
    private TextView status_value_view;//状态
    private TextView order_time_value_view;//下单时间
    private TextView trade_no_value_view;//交易号

    /**
     * Null until a load succeeds; onClick checks it before reading the refund list.
     */
    private TradeDetailsModel model=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_details_layout);
        initView();

        String orderId=getIntent().getStringExtra("orderId");
        // getStringExtra returns null when the extra is missing, and that null goes unchanged to
        // the URL builder.
        getTradeDetails(orderId);
    }

    private void initView(){
        back_view= (ImageView) findViewById(R.id.back_view);
        back_view.setOnClickListener(this);
        title_view= (TextView) findViewById(R.id.title_view);
        right_btn= (TextView) findViewById(R.id.right_btn);
        right_btn.setOnClickListener(this);

        title_view.setText("交易详情");

        right_btn.setText("客服中心");
        right_btn.setVisibility(View.VISIBLE);

        payamount_value_view= (TextView) findViewById(R.id.payamount_value_view);
        ticket_counts_value_view= (TextView) findViewById(R.id.ticket_counts_value_view);
        order_amount_value_view= (TextView) findViewById(R.id.order_amount_value_view);
        preferential_amount_value_view= (TextView) findViewById(R.id.preferential_amount_value_view);
        refund_record_main_view= (RelativeLayout) findViewById(R.id.refund_record_main_view);
        refund_record_main_view.setOnClickListener(this);
        refund_tickets_value_view= (TextView) findViewById(R.id.refund_tickets_value_view);
        plate_no_main_view= (RelativeLayout) findViewById(R.id.plate_no_main_view);
        plate_no_value_view= (TextView) findViewById(R.id.plate_no_value_view);
        start_time_value_view= (TextView) findViewById(R.id.start_time_value_view);
        status_value_view= (TextView) findViewById(R.id.status_value_view);
        order_time_value_view= (TextView) findViewById(R.id.order_time_value_view);
        trade_no_value_view= (TextView) findViewById(R.id.trade_no_value_view);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back_view) {
            this.finish();
        } else if (view.getId() == R.id.refund_record_main_view) {
            if(model==null){
                ToastUtils.showCSToast("没有获取到退款信息");
                return;
            }

            // A missing model and an empty refund list give the same toast, so the refund screen
            // is never opened with an empty list.
            if(model.getRefundList().size()==0){
                ToastUtils.showCSToast("没有获取到退款信息");
                return;
            }

            Intent intent=new Intent();
            intent.setClass(this, TradeRefundDetailsActivity.class);
            // The list goes under the "list" key, which TradeRefundDetailsActivity reads back. The
            // cast requires the list object to implement Serializable.
            intent.putExtra("list", (Serializable) model.getRefundList());
            startActivity(intent);
        } else if (view.getId() == R.id.right_btn) {
            Intent intent = new Intent(this, WebActivity.class);
            // Same help-service page and title as the button on the refund details screen.
            intent.putExtra("url", HttpUrl.url_help_service);
            intent.putExtra("title", "客服中心");
            startActivity(intent);
        }
    }

    /**** 交易详情**/
    private void getTradeDetails(String orderId) {
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().get(ServerNetCarURL.getTradeDetailsParams(orderId), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // The parsed record replaces the model field, which a later refund-row click also
                // reads.
                model=new Gson().fromJson(result,TradeDetailsModel.class);
                // Status 3 hides the refund row; every other status shows it with the refunded
                // ticket count and amount. Of those, 4, 5, 6, 8 and 10 set a status label, and any
                // other code leaves the label as it was.
                if(model.getOrderStatus()==3){//订单支付成功
                    refund_record_main_view.setVisibility(View.GONE);
                    status_value_view.setText("已支付");
                }else{
                    refund_record_main_view.setVisibility(View.VISIBLE);
                    // The refund amount is divided by 100 and formatted to two decimals, so 2
                    // tickets and 1250 read 退2张票,退12.50元.
                    refund_tickets_value_view.setText("退"+model.getRefundTickets()+"张票,退"+
                            StringUtils.getFomartNumber(model.getRefundAmount()/100.0,"0.00")+"元");
                    if(model.getOrderStatus()==4){//已支付
                        status_value_view.setText("已支付");
                    }else if(model.getOrderStatus()==5){//已退款
                        status_value_view.setText("已退款");
                    }else if(model.getOrderStatus()==6){//系统退款
                        status_value_view.setText("系统退款");
                    }else if(model.getOrderStatus()==8){//退款失败
                        status_value_view.setText("退款失败");
                    }else if(model.getOrderStatus()==10){//已退出
                        status_value_view.setText("已退出");
                    }
                }



                // Each amount follows the same rule, the value divided by 100.0 and formatted with
                // "0.00", so 899 becomes ¥8.99元.
                payamount_value_view.setText("¥"+StringUtils.getFomartNumber(model.getRealAmount()/100.0,"0.00")+"元");
                ticket_counts_value_view.setText(model.getTicketCount()+"张");
                order_amount_value_view.setText("¥"+StringUtils.getFomartNumber(model.getOrderAmount()/100.0,"0.00")+"元");
                preferential_amount_value_view.setText("¥"+StringUtils.getFomartNumber(model.getPreferentialAmount()/100.0,"0.00")+"元");

                // The plate row is shown only when the record has a plate number.
                if(model.getPlateNo()!=null){
                    plate_no_main_view.setVisibility(View.VISIBLE);
                    plate_no_value_view.setText(model.getPlateNo());
                }else{
                    plate_no_main_view.setVisibility(View.GONE);
                }

                // Start time is parsed as yyyy-MM-dd HH:mm:ss and shown without seconds, so a time
                // part of 08:30:00 becomes 08:30.
                start_time_value_view.setText(""+ DateTimeUitl.stringToStringFomart(model.getStartTime(),"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd HH:mm"));
                // Order time and trade number are shown as received, turned into text by
                // concatenation.
                order_time_value_view.setText(model.getOrderTime()+"");
                trade_no_value_view.setText(model.getTradeNo()+"");
            }

            @Override
            public void onCommonError(ErrorResultModel ex) {
                // A failed request only shows a toast; the views keep their layout defaults and
                // model keeps its earlier value.
                ToastUtils.showCSToast("获取交易详情失败");
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Closes the loading bar opened at the start of getTradeDetails.
                closeLoadingProgressBar();
            }
        });

    }
}
