/*
 * Shows the details of one express-bus order. onCreate reads "orderId" and "rideTime" from the
 * launching Intent and binds the views. Each onResume then requests the trade details by orderId
 * and fills in the amounts, status, line, times and a calendar that marks the purchased days. The
 * parsed TradeDetailsModel is kept in a field so the refund-record row can pass its refund list on
 * to RefundListActivity. The refund button makes a second request for refundable days and opens
 * RefundActivity only when that list is non-empty.
 */
package com.belmedor.netcar.activity.ExpressBus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.model.DateModel;
import com.belmedor.base.widget.KCalendar;
import com.belmedor.library.util.utils.DateTimeUitl;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.TMLogUtil;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.netcar.R;
import com.belmedor.netcar.model.RefundDaysModel;
import com.belmedor.netcar.model.TradeDetailsModel;
import com.belmedor.netcar.utils.ServerNetCarURL;

import org.xutils.common.Callback;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 交易详情
 */

public class TransactionDetailActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back_view,last_month_btn, next_month_btn;
    private TextView title_view,right_btn,tv_transaction_pay_money,tv_tickets_purchased_number,tv_tickets_purchased_days;
    private TextView tv_offer_money,tv_order_money,tv_refund_money,tv_refund_number,date_info;
    private TextView tv_transaction_lineno,tv_boarding_time,tv_order_type,tv_order_time,tv_trade_no;
    /**
     * Key for both server requests and forwarded to RefundActivity; null if the Intent lacks
     * "orderId".
     */
    String orderId;
    /**
     * Fallback boarding time, used only when the server returns an empty boarding time.
     */
    String rideTime;
    /**
     * Null until the first successful detail response; onClick checks it before reading the refund
     * list.
     */
    TradeDetailsModel model;
    private KCalendar calendar;//日历控件
    private LinearLayout refund_list_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_detail_layout);
        orderId=getIntent().getStringExtra("orderId");
        rideTime=getIntent().getStringExtra("rideTime");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate reloads the page every time it returns to the
        // foreground, for example after RefundActivity closes, so refund counts are re-read.
        getTradeDetails(orderId);
    }

    /**
     * Shows a loading indicator, issues a GET built from orderId, and fills every detail view from
     * the JSON response.
     */
    private void getTradeDetails(String orderId) {
        showLoadingProgressBar("加载中...");
             HttpUtils.getSington().get(ServerNetCarURL.getTradeDetailsParams(orderId), new HttpUtils.HttpCallback() {

                 @Override
                 public void onCommonError(ErrorResultModel errorResultModel) {
                     // Only status 70001 is matched, and it just returns; any other status also
                     // ends here with no message, and the indicator is still closed by onFinished.
                     switch (errorResultModel.getStatus()) {
                         case 70001: {
                             return;
                         }
                     }

                 }
                @Override
                 public void onSuccess(String json) {
                     model = new Gson().fromJson(json, TradeDetailsModel.class);
                    // Amounts arrive as integers in hundredths, so each is divided by 100.0 and
                    // formatted with "0.00"; for example 1250 becomes 12.5, shown as "¥12.50元".
                    tv_transaction_pay_money.setText("¥"+ StringUtils.getFomartNumber(model.getRealAmount()/100.0,"0.00")+"元");//交易金额
                    tv_tickets_purchased_number.setText(String.valueOf(model.getTicketCount()));//购票数量
                    tv_order_money.setText(StringUtils.getFomartNumber(model.getOrderAmount()/100.0,"0.00"));//订单金额
                    tv_offer_money.setText(StringUtils.getFomartNumber(model.getPreferentialAmount()/100.0,"0.00"));//优惠金额
                    // The refund block is shown only when at least one ticket was refunded; with
                    // zero refunds its views are not updated at all.
                    if(model.getRefundTickets()>0) {
                        tv_refund_number.setText(String.valueOf(model.getRefundTickets()));//退票数量
                        tv_refund_money.setText(StringUtils.getFomartNumber(model.getRefundAmount() / 100.0, "0.00") + "元");//退票金额
                        refund_list_layout.setVisibility(View.VISIBLE);
                    }else{//如果未有退票，则不显示退票信息
                        refund_list_layout.setVisibility(View.GONE);
                    }
                    tv_transaction_lineno.setText(model.getLineNo());//线路名称
                    // Both sources are reformatted from "yyyy-MM-dd HH:mm:ss" to "yyyy-MM-dd
                    // HH:mm", which drops the seconds.
                    if(StringUtils.isEmpty(model.getBoardingTime())) {//上车时间
                        tv_boarding_time.setText(DateTimeUitl.stringToStringFomart(rideTime,"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd HH:mm"));
                    }else{
                        tv_boarding_time.setText(DateTimeUitl.stringToStringFomart(model.getBoardingTime(),"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd HH:mm"));
                    }
                    // Statuses 3 and 4 both display as paid; any code other than 3, 4, 5, 6 or 10
                    // leaves the previous text in place.
                    if(model.getOrderStatus()==3||model.getOrderStatus()==4){//交易类型
                        tv_order_type.setText("已支付");
                    }else if(model.getOrderStatus()==5){
                        tv_order_type.setText("已退款");
                    }else if(model.getOrderStatus()==6){
                        tv_order_type.setText("系统退款");
                    }else if(model.getOrderStatus()==10){
                        tv_order_type.setText("已退出");
                    }

                    tv_order_time.setText(model.getOrderTime());//交易时间
                    tv_trade_no.setText(model.getTradeNo());//交易单号
                    // buyDate is a comma-separated list of "yyyy-MM-dd" days; an empty value
                    // yields a zero-length array, so the list stays empty.
                    String str[] = StringUtils.isEmpty(model.getBuyDate()) ? new String[0] : model.getBuyDate().split(",");
                    List<String> list = new ArrayList<>();
                    Collections.addAll(list, str);
                    // Sorts the days in ascending order so the earliest one comes first; a string
                    // that fails to parse prints its stack trace and compares as equal.
                    Collections.sort(list, new Comparator<String>() {
                        @Override
                        public int compare(String str1, String str2) {
                            // A new SimpleDateFormat is created for each comparison.
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                            try {
                                Date date1 = simpleDateFormat.parse(str1);
                                Date date2 = simpleDateFormat.parse(str2);
                                if (date1.getTime() > date2.getTime()) {
                                    return 1;
                                } else if (date1.getTime() < date2.getTime()) {
                                    return -1;
                                } else {
                                    return 0;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return 0;
                        }
                    });
                    // Year and month are cut from fixed positions 0–4 and 5–7 of the earliest day,
                    // so the calendar opens on the month of the first purchased day; this relies
                    // on the strict "yyyy-MM-dd" layout.
                    if (list.size() > 0) {
                        String dayStr = list.get(0);
                        int year = Integer.parseInt(dayStr.substring(0, 4));
                        int month = Integer.parseInt(dayStr.substring(5, 7));
                        calendar.showCalendar(year, month);
                    }
                    // The label is read back from the calendar, so with no purchased days it shows
                    // whatever month the calendar already held. Unlike the change listener, this
                    // path does not pad the month.
                    date_info.setText(calendar.getCalendarYear()+"年"+calendar.getCalendarMonth()+"月");//添加日历选中日期显示
                    // The day count is the number of comma-separated entries, so a repeated day is
                    // counted twice.
                    tv_tickets_purchased_days.setText(String.valueOf(list.size()));//购票天数

                    List<DateModel> dates = new ArrayList<>();
                    dates.clear();
                    // Each sorted day string is wrapped in a DateModel and handed to the calendar
                    // as its selected dates.
                    for (String date : list) {
                        dates.add(new DateModel(date));
                    }
                    calendar.setContinuity(true);
                    calendar.setSelectData(dates);


                }

                 @Override
                 public void onCancelled(Callback.CancelledException cex) {

                 }

                 @Override
                 public void onError(Throwable ex, boolean isOnCallback) {

                 }

                 @Override
                 public void onFinished() {
                     // Runs after success and failure alike, so it is the single place that hides
                     // the loading indicator.
                     closeLoadingProgressBar();
                 }
             });
    }

    /**
     * Binds every view, sets the title, makes the right button visible as the refund action, and
     * registers this activity as the click listener for the navigation, refund and calendar
     * controls.
     */
    private void initView() {
        back_view = (ImageView) findViewById(R.id.back_view);
        back_view.setOnClickListener(this);
        title_view = (TextView) findViewById(R.id.title_view);
        right_btn = (TextView) findViewById(R.id.right_btn);
        right_btn.setOnClickListener(this);
        title_view.setText("交易详情");
        right_btn.setText("退票");
        right_btn.setVisibility(View.VISIBLE);
        tv_transaction_pay_money = (TextView) findViewById(R.id.tv_transaction_pay_money);
        tv_tickets_purchased_number = (TextView) findViewById(R.id.tv_tickets_purchased_number);
        tv_tickets_purchased_days = (TextView) findViewById(R.id.tv_tickets_purchased_days);
        tv_order_money = (TextView) findViewById(R.id.tv_order_money);
        tv_offer_money = (TextView) findViewById(R.id.tv_offer_money);
        tv_refund_number = (TextView) findViewById(R.id.tv_refund_number);
        tv_refund_money = (TextView) findViewById(R.id.tv_refund_money);
        tv_transaction_lineno = (TextView) findViewById(R.id.tv_transaction_lineno);
        tv_boarding_time = (TextView) findViewById(R.id.tv_boarding_time);
        tv_order_type = (TextView) findViewById(R.id.tv_order_type);
        tv_order_time = (TextView) findViewById(R.id.tv_order_time);
        tv_trade_no = (TextView) findViewById(R.id.tv_trade_no);
        refund_list_layout = (LinearLayout) findViewById(R.id.refund_list_layout);
        refund_list_layout.setOnClickListener(this);
        last_month_btn = (ImageView) findViewById(R.id.last_month_btn);//日历向前翻按钮
        date_info = (TextView) findViewById(R.id.date_info);//显示当前年月
        calendar = (KCalendar)findViewById(R.id.calendar);//日历控件
        next_month_btn = (ImageView) findViewById(R.id.next_month_btn);//日历向后翻按钮

        last_month_btn.setOnClickListener(this);
        next_month_btn.setOnClickListener(this);
        // Initial label before any data arrives; getTradeDetails overwrites it once the purchased
        // days are known.
        date_info.setText(calendar.getCalendarYear()+"年"+calendar.getCalendarMonth()+"月");
        // Fires when the calendar changes month, for example through the last/next buttons, and
        // rebuilds the header with DateTimeUitl.addZero using widths 4 and 2.
        calendar.setOnCalendarDateChangedListener(new KCalendar.OnCalendarDateChangedListener() {

            @Override
            public void onCalendarDateChanged(int year, int month) {
                TMLogUtil.i("MSG","选择的日期是"+year+"-"+month);
                date_info.setText(DateTimeUitl.addZero(year, 4)+"年"+DateTimeUitl.addZero(month, 2)+"月");
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_view) {
            finish();
        } else if (id == R.id.right_btn) {
            getRefunDay();
        } else if (id == R.id.last_month_btn) {
            calendar.lastMonth();
        } else if (id == R.id.next_month_btn) {
            calendar.nextMonth();
        } else if (id == R.id.refund_list_layout) {
            // Shows a toast instead of opening the list while the details have not loaded yet or
            // the order has no refund records.
            if(model==null||model.getRefundList()==null||model.getRefundList().size()==0){
                ToastUtils.showCSToast("暂无退票记录");
            }else {
                Intent intent = new Intent(this, RefundListActivity.class);
                // The list travels as a Serializable extra under "refundlist", so the cast needs
                // the runtime list type to be serializable.
                intent.putExtra("refundlist", (Serializable) model.getRefundList());
                startActivity(intent);
            }
        }
    }

    /**
     * Asks the server which days of this order can still be refunded, and opens RefundActivity
     * only when that list is non-empty; otherwise it explains by toast why refunding is not
     * possible.
     */
    void getRefunDay(){
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().get(ServerNetCarURL.getRefunDaysParams(orderId), new HttpUtils.HttpCallback() {

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                ToastUtils.showCSToast("获取退票信息失败,请稍后重试");
            }

            @Override
            public void onSuccess(String json) {
                // This local model shadows the field, so the stored trade details are left
                // unchanged.
                RefundDaysModel model=new Gson().fromJson(json,RefundDaysModel.class);
                if(model!=null){
                    if(model.getValidDateList()!=null&&model.getValidDateList().size()>0){
                        Intent intent=new Intent(TransactionDetailActivity.this,RefundActivity.class);
                        intent.putExtra("orderId",orderId);
                        // The refundable days are passed under the "buyDate" key, and "refundDesc"
                        // is copied from this activity's own launching Intent.
                        intent.putExtra("buyDate", (Serializable) model.getValidDateList());
                        intent.putExtra("refundDesc",getIntent().getStringExtra("refundDesc"));
                        startActivity(intent);
                    }else {
                        // Prefers the server's message, and falls back to the fixed
                        // refund-deadline text when it is empty.
                        ToastUtils.showCSToast(StringUtils.isEmpty(model.getMsg())?"已过退票时间,无法进行退票":model.getMsg());
                    }
                }else{
                    ToastUtils.showCSToast("已过退票时间,无法进行退票");
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onFinished() {
                // Closes the indicator opened at the start of this request, whatever the outcome.
                closeLoadingProgressBar();
            }
        });
    }
}
