/*
 * Runs the ticket purchase screen for one express bus plan: the plan id, flight, line name and
 * stations come from the launching intent, and the server supplies the unit price and the dates
 * that can be bought. Picking dates, changing the rider count, choosing a coupon or returning from
 * login each call calculatePrice, which refreshes the shared couponModel and payAmount from the
 * server. Buying runs as a chain of callbacks: checkNoPayOrder, precheckOrdered, an optional
 * balance lookup in getMoney, a pay type dialog, ordered, getPayUrl and pullUpPay. Each finished
 * payment, whether Alipay through mHandler, WeChat through the broadcast receiver or balance
 * directly, posts a delayed message that opens the order status page for orderId. Business errors
 * during ordering reload the plan details, and that reload clears the chosen dates and coupon.
 */
package com.belmedor.netcar.activity.ExpressBus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.belmedor.arouter.ArouterJumpUtil;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.activity.WebActivity;
import com.belmedor.base.dialog.AlertDialog;
import com.belmedor.base.dialog.PayTypeDialog;
import com.belmedor.base.model.AccountAmountModel;
import com.belmedor.base.model.DateModel;
import com.belmedor.base.model.NoPayOrderModel;
import com.belmedor.base.model.PayModel;
import com.belmedor.base.model.PayResult;
import com.belmedor.base.url.HttpUrl;
import com.belmedor.base.url.UrlApi;
import com.belmedor.base.util.AppCacheUtil;
import com.belmedor.base.util.Contects;
import com.belmedor.base.util.ServerBaseURL;
import com.belmedor.base.util.ViewUtil;
import com.belmedor.base.util.WechatPayUtil;
import com.belmedor.base.widget.KCalendar;
import com.belmedor.base.widget.MyPopupWindow;
import com.belmedor.library.util.utils.DateTimeUitl;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.TMLogUtil;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.util.widget.MyGridView;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.netcar.R;
import com.belmedor.netcar.activity.OrderStatusActivity;
import com.belmedor.netcar.activity.SelectCouponActivity;
import com.belmedor.netcar.adapter.SharePlatformListAdapter;
import com.belmedor.netcar.model.CouponModel;
import com.belmedor.netcar.model.LineBusBuyingDetailModel;
import com.belmedor.netcar.model.LineBusSiteModel;
import com.belmedor.netcar.model.SharePlatformModel;
import com.belmedor.netcar.utils.ServerNetCarURL;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 大站快车购票界面
 */
public class LineBusTicketBuyingActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Message code that the Alipay worker thread uses to post its result to mHandler; mHandler's
     * other case, 2, is the delayed jump to the order status page.
     */
    private static final int SDK_PAY_FLAG = 1;

    private ImageView back_view;
    private TextView right_btn;
    private TextView title_view;           //标题
    private TextView line_name_view;       //线路名
    private TextView price_view;           //价格
    private TextView start_station_view;   //起始站
    private TextView start_station_time_view;//起始站时间
    private TextView end_station_view;     //结束站
    private TextView end_station_time_view;//结束站时间
    /**
     * The text of this view is the rider count; the plus and minus buttons read it back with
     * Integer.parseInt, and it is sent as a string in the price, precheck and order requests.
     */
    private TextView ride_counts_view;     //人数
    private ImageView ride_plus_btn;
    private ImageView ride_minus_btn;
    /**
     * The calendar's selected dates (getSelectData) are the days sent in every price, precheck and
     * order request; the size of that list is the number of travel days.
     */
    private KCalendar calendar;
    private TextView date_info;            //日期信息
    private ImageView last_month_btn;      //上月
    private ImageView next_month_btn;      //下月
    private TextView select_yhq_view;      //优惠券
    private TextView total_price_view;     //总价
    private TextView buy_btn;              //购票
    private LinearLayout share_btn;              //分享

    private String lineNo;                  //线路名
    private String flight;                  //班次

    /**
     * Read from the intent in initView; their ids are passed to every detail, price and order
     * request.
     */
    private LineBusSiteModel upStation = null;            //上车站
    private LineBusSiteModel downStation = null;        //下车站

    /**
     * Used only to build the description text of a share.
     */
    private LineBusSiteModel startStation = null;            //起始站
    private LineBusSiteModel endStation = null;        //结束站

    /**
     * Plan id taken from the intent extra "id"; it is sent as the plan id to every server call and
     * as the link id when sharing.
     */
    private String id_2 = "";

    /**
     * Null until the first successful detail request; while it is null, initData does nothing and
     * the coupon button shows "数据异常".
     */
    private LineBusBuyingDetailModel lineBusBuyingDetailModel = null;   //购票信息model

    /**
     * Set only from the "coupon" field of a price response and cleared when no date is selected or
     * the details reload; its id and whether it is non-null are passed to precheck and order.
     */
    private CouponModel couponModel = null;  //优惠券信息

    /**
     * Integer total from the most recent price response; it is divided by 100 for display in the
     * pay dialogs and compared with the account balance for balance payment.
     */
    private int payAmount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because initView looks up every view in it.
        setContentView(R.layout.activity_line_bus_ticket_buying_layout);
        initView();

        // The receiver listens for the app's WeChat pay broadcast action; it stays registered
        // until onDestroy.
        IntentFilter intentFilter = new IntentFilter(Contects.WECHATPAYTYPE);
        // On API 33 and above the overload with flags is used, and RECEIVER_NOT_EXPORTED limits
        // delivery to broadcasts sent from inside this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(wechatPayType, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(wechatPayType, intentFilter);
        }

        // This call must come after initView, which reads upStation, downStation, id_2 and flight
        // from the intent.
        getLineBusBuyingDetails(id_2,upStation.getId(),downStation.getId(),flight);
    }

    private void initView() {
        // Missing extras become null; the station texts below fall back to "" when a station is
        // null.
        lineNo = getIntent().getStringExtra("lineNo");
        id_2 = getIntent().getStringExtra("id");
        flight = getIntent().getStringExtra("flight");

        upStation = (LineBusSiteModel) getIntent().getSerializableExtra("upStation");
        downStation = (LineBusSiteModel) getIntent().getSerializableExtra("downStation");

        startStation = (LineBusSiteModel) getIntent().getSerializableExtra("startStation");
        endStation = (LineBusSiteModel) getIntent().getSerializableExtra("endStation");

        back_view = (ImageView) findViewById(R.id.back_view);
        title_view = (TextView) findViewById(R.id.title_view);
        right_btn = (TextView) findViewById(R.id.right_btn);
        back_view.setOnClickListener(this);
        right_btn.setOnClickListener(this);

        title_view.setText("购票乘车");
        right_btn.setText("购票须知");
        right_btn.setVisibility(View.VISIBLE);

        line_name_view = (TextView) findViewById(R.id.line_name_view);
        price_view = (TextView) findViewById(R.id.price_view);
        start_station_view = (TextView) findViewById(R.id.start_station_view);
        start_station_time_view = (TextView) findViewById(R.id.start_station_time_view);
        end_station_view = (TextView) findViewById(R.id.end_station_view);
        end_station_time_view = (TextView) findViewById(R.id.end_station_time_view);

        ride_minus_btn = (ImageView) findViewById(R.id.ride_minus_btn);
        ride_minus_btn.setOnClickListener(this);
        ride_counts_view = (TextView) findViewById(R.id.ride_counts_view);
        ride_plus_btn = (ImageView) findViewById(R.id.ride_plus_btn);
        ride_plus_btn.setOnClickListener(this);

        line_name_view.setText(lineNo);
        start_station_view.setText(upStation != null ? upStation.getName() : "");
        start_station_time_view.setText(upStation != null ? upStation.getTime() : "");

        end_station_view.setText(downStation != null ? downStation.getName() : "");
        end_station_time_view.setText(downStation != null ? downStation.getTime() : "");

        calendar = (KCalendar) findViewById(R.id.calendar);
        // A tap toggles a date in or out of the selection, and every change asks for a new price
        // with an empty coupon id and couponVsiable true, so the server chooses the coupon.
        calendar.setOnCalendarClickListener(new KCalendar.OnCalendarClickListener() {
            @Override
            public void onCalendarClick(int row, int col, DateModel date) {
                TMLogUtil.i("MSG","" + date.getValidDate());
                // A date whose count is -1 is ignored with no message, a count of 0 gets a
                // no-tickets toast, and any other count is toggled.
                if (date.getCount() == -1) return;

                if(date.getCount() == 0 ){
                    ToastUtils.showCSToast("当前日期暂时没有余票");
                    return;
                }

                // Membership is checked by comparing validDate strings, so a tapped date matches a
                // selected one that has the same date text.
                boolean selected = false;
                List<DateModel> selectData = calendar.getSelectData();
                for(DateModel model:selectData){
                    if(date.getValidDate().equals(model.getValidDate())){
                        selected = true;
                    }
                }
                if(selected){//取消选中
                    calendar.deleteSelectData(date);
                    calculatePrice(id_2, flight, upStation.getId(), downStation.getId(), "",true);
                    return;
                }
                calendar.addSelectData(date);
                calculatePrice(id_2, flight, upStation.getId(), downStation.getId(),"",true);
            }

        });

        calendar.setOnCalendarDateChangedListener(new KCalendar.OnCalendarDateChangedListener() {
            @Override
            public void onCalendarDateChanged(int year, int month) {
                TMLogUtil.i("MSG","选择的日期是" + year + "-" + month);
                // Pads the year to four digits and the month to two before writing the header.
                date_info.setText(DateTimeUitl.addZero(year,4)+"年"+DateTimeUitl.addZero(month,2)+"月");
            }
        });
        // Starts with no bookable dates; initData supplies the real list once the details arrive.
        calendar.setAvailableData(new ArrayList<DateModel>(), true);
        calendar.setContinuity(true);
        date_info = (TextView) findViewById(R.id.date_info);
        date_info.setText(calendar.getCalendarYear()+"年"+calendar.getCalendarMonth()+"月");
        last_month_btn = (ImageView) findViewById(R.id.last_month_btn);
        next_month_btn = (ImageView) findViewById(R.id.next_month_btn);
        last_month_btn.setOnClickListener(this);
        next_month_btn.setOnClickListener(this);

        select_yhq_view = (TextView) findViewById(R.id.select_yhq_view);
        select_yhq_view.setOnClickListener(this);

        share_btn = (LinearLayout) findViewById(R.id.share_btn);
        share_btn.setOnClickListener(this);

        total_price_view = (TextView) findViewById(R.id.total_price_view);
        buy_btn = (TextView) findViewById(R.id.buy_btn);
        buy_btn.setOnClickListener(this);
    }

    private void initData() {
        // Called after every detail load, including the reloads after order errors, so the resets
        // below run each time.
        if(lineBusBuyingDetailModel == null) return;

        // Clearing the selection makes the previous coupon and total invalid, so both are reset to
        // their empty state here as well.
        calendar.setSelectData(new ArrayList<DateModel>());
        couponModel = null;
        select_yhq_view.setText("请选择优惠券");
        total_price_view.setText("¥0.00");

        // The discount price is divided by 100 and shown with two decimals, e.g. 850 becomes
        // "8.50元".
        price_view.setText(StringUtils.getFomartNumber(lineBusBuyingDetailModel.getDiscountPrice()/100.0, "0.00") + "元");

        // 日历跳到第一个可购票日期所在的月份
        if(lineBusBuyingDetailModel.getValidTicketList().size() > 0){
            // The first valid date is read by character position: 0 to 3 give the year and 5 to 6
            // the month, so a separator is expected at position 4.
            String yyyymmdd = lineBusBuyingDetailModel.getValidTicketList().get(0).getValidDate();
            String yyyy = yyyymmdd.substring(0, 4);
            String mm = yyyymmdd.substring(5, 7);
            calendar.showCalendar(Integer.parseInt(yyyy),Integer.parseInt(mm));
        }

        // Marks the server's bookable dates on the calendar; this runs after showCalendar, so the
        // calendar has already moved to that month.
        calendar.setAvailableData(lineBusBuyingDetailModel.getValidTicketList(), true);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.back_view) {   //返回
            finish();
        } else if (viewId == R.id.right_btn) {   //购票须知
            Intent intent = new Intent(LineBusTicketBuyingActivity.this, WebActivity.class);
            intent.putExtra("url", HttpUrl.url_ticketing_instructions);
            intent.putExtra("title",right_btn.getText().toString());
            startActivity(intent);
        } else if (viewId == R.id.last_month_btn) {
            // Steps back only when compareDate(shown month, current month) returns 1; any other
            // result leaves the calendar on its month, so it cannot go back past the current
            // month.
            String tomCalendar = calendar.getCalendarYearAndMonth();
            String temCurrentTime = DateTimeUitl.getCurrentDate("yyyy-MM");
            int i = DateTimeUitl.compareDate(tomCalendar, temCurrentTime, "yyyy-MM");
            if(i == 1){
                calendar.lastMonth();
            }
        } else if (viewId == R.id.next_month_btn) {
            // Moving forward has no limit here.
            calendar.nextMonth();
        } else if (viewId == R.id.select_yhq_view) {  //优惠卷
            // A non-empty login token is needed to choose a coupon; without one the user is sent
            // to login, and onActivityResult recalculates the price when login returns.
            if(!TextUtils.isEmpty(AppCacheUtil.getLoginTokan())){
                if(lineBusBuyingDetailModel == null){
                    ToastUtils.showCSToast("数据异常");
                    return;
                }
                Intent intent1 = new Intent();
                intent1.setClass(LineBusTicketBuyingActivity.this, SelectCouponActivity.class);
                intent1.putExtra("coupon",couponModel);
                intent1.putExtra("price", lineBusBuyingDetailModel.getDiscountPrice());
                // The count passed is the number of selected days, not the rider count.
                intent1.putExtra("count", calendar.getSelectData().size());

                // The chosen coupon is handled in onActivityResult under this request code.
                startActivityForResult(intent1, Contects.REQUEST_SELECT_COUPON_FROM_DAZHANKUAICHE_FLAG);
            }else{
                ToastUtils.showCSToast("请登录");
                ArouterJumpUtil.jump("/main/LoginByCodeActivity", this, Contects.REQUEST_EXPRESSBUS_TO_LOGIN);
            }
        } else if (viewId == R.id.share_btn) {  //分享
            if(!TextUtils.isEmpty(AppCacheUtil.getLoginTokan())){
                sharePlatformPopWindow(id_2);
            }else{
                ToastUtils.showCSToast("请登录");
                ArouterJumpUtil.jump("/main/LoginByCodeActivity", this, Contects.REQUEST_EXPRESSBUS_TO_LOGIN);
            }
        } else if (viewId == R.id.buy_btn) {  //购票
            // The date check comes before the login check, so a user who is not logged in and has
            // no dates sees the date prompt first.
            if(calendar.getSelectData().size() == 0){
                ToastUtils.showCSToast("请选择出发日期");
                return;
            }
            if(!TextUtils.isEmpty(AppCacheUtil.getLoginTokan())){

                // First step of the purchase chain; it continues to precheckOrdered only if the
                // server reports no unpaid order.
                checkNoPayOrder();

            }else{
                ToastUtils.showCSToast("请登录");
                ArouterJumpUtil.jump("/main/LoginByCodeActivity", this, Contects.REQUEST_EXPRESSBUS_TO_LOGIN);
            }
        } else if (viewId == R.id.ride_minus_btn) {   //人数-
            // The count never drops below 1; at 1 the value stays the same, but the price is still
            // requested again.
            int minusCount = Integer.parseInt(ride_counts_view.getText().toString());
            if(minusCount > 1){
                minusCount -= 1;
                ride_counts_view.setText(""+minusCount);
            }
            calculatePrice(id_2, flight, upStation.getId(), downStation.getId(),"",true);
        } else if (viewId == R.id.ride_plus_btn) {    //人数+
            // Raising the count has no upper limit on this screen.
            int count = Integer.parseInt(ride_counts_view.getText().toString());
            count += 1;
            ride_counts_view.setText(""+count);

            calculatePrice(id_2, flight, upStation.getId(), downStation.getId(),"",true);
        }
    }

    /**
     * 根据开行计划id查询线路的购票信息。可以查询具体站点设置的信息
     * @param id 开行计划id
     * @param up 上车站点id
     * @param down 下车站点id
     * @param flight 班次
     */
    private void getLineBusBuyingDetails(String id,String up,String down,String flight){
        // The progress bar closes in onFinished. onError and onCommonError are empty, so a failed
        // load leaves the calendar with no bookable dates and shows no message.
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().get(ServerNetCarURL.getLineBusBuyingDetail(id,up,down,flight, Contects.getCurrentCityCode()), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String results) {
                Gson gson = new Gson();
                // A successful load replaces the model and calls initData, which also clears any
                // selection made before.
                lineBusBuyingDetailModel = gson.fromJson(results, LineBusBuyingDetailModel.class);
                initData();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {

            }
        });
    }


    /**
     * 根据开行计划ID或线路名称调用接口计算金额
     * @param id
     * @param flight
     * @param up 上车站点id
     * @param down 下车站点id
     * @param couponId 优惠卷ID
     * @param couponVsiable 优惠卷显示
     */
    private void calculatePrice(String id,String flight,String up,String down,String couponId,final boolean couponVsiable){
        // With no selected dates, no request is sent; the coupon and total are reset on the spot.
        if(calendar.getSelectData().size() == 0){
            couponModel = null;
            select_yhq_view.setText("请选择优惠券");
            total_price_view.setText("¥0.00");
            return;
        }

        showLoadingProgressBar("加载中...");
        // The request carries the selected dates, the rider count text, the coupon id and the
        // couponVsiable flag; an empty coupon id together with true is the form every caller
        // except coupon selection uses.
        HttpUtils.getSington().post(ServerNetCarURL.getLineBusBuyingCalculatePrice(id,flight,up,down,
                calendar.getSelectData(),ride_counts_view.getText().toString(),couponId,couponVsiable), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String results) {
                try{
                    JSONObject jsonObject = new JSONObject(results);
                    // The coupon in the response always replaces couponModel, so the server's
                    // choice (or the lack of one) wins over the previous value.
                    if(jsonObject.has("coupon")){ //优惠卷信息
                        Gson gson = new Gson();
                        String coupon = jsonObject.getString("coupon");
                        couponModel = gson.fromJson(coupon, CouponModel.class);

                    }else{
                        couponModel = null;
                    }

                    // The coupon label shows a coupon name or "无可用优惠券" only when the user is
                    // logged in and couponVsiable is true; in every other case it shows the select
                    // prompt.
                    if(!TextUtils.isEmpty(AppCacheUtil.getLoginTokan())){
                        if(couponVsiable){
                            if(couponModel == null){
                                select_yhq_view.setText("无可用优惠券");
                            }else{
                                select_yhq_view.setText(couponModel.getName());
                            }
                        }else{
                            select_yhq_view.setText("请选择优惠券");
                        }
                    }else{
                        select_yhq_view.setText("请选择优惠券");
                    }

                    // getInt throws if payAmount is missing; the catch below then leaves the
                    // previous total and payAmount in place, even though the coupon label may
                    // already have changed. For example, 2400 is shown as "¥24.00".
                    payAmount = jsonObject.getInt("payAmount");
                    total_price_view.setText("¥" + StringUtils.getFomartNumber(payAmount/100.0, "0.00"));

                }catch (Exception e){
                    e.printStackTrace();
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
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {

            }
        });
    }

    /**
     * 预下单
     * @param id
     * @param flight
     * @param up 上车站点id
     * @param down 下车站点id
     * @param couponId 优惠卷id
     * @param couponVsiable 优惠卷是否可用
     */
    private void precheckOrdered(String id,String flight,String up,String down,String couponId,final boolean couponVsiable){
        // Asks the server to validate the order before any payment is chosen; on success,
        // ViewUtil.getBalancePayType decides whether the balance must be fetched first (getMoney)
        // or the pay type dialog opens directly.
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().post(ServerNetCarURL.getPrecheckOrdered( Contects.getCurrentCityCode(), id,flight,up,down,
                calendar.getSelectData(),couponId,couponVsiable,ride_counts_view.getText().toString()), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String results) {
                if(ViewUtil.getBalancePayType(Contects.fastline)){
                    getMoney();
                }else{
                    new PayTypeDialog(LineBusTicketBuyingActivity.this).builder().setShowTimeOut(true).setModuleType(Contects.fastline).setPayMoney(StringUtils.getFomartNumber(payAmount / 100.0, "0.00")).getPayType(new PayTypeDialog.OnPayTypeCallBackInterface() {
                        @Override
                        public void onPayType(int payType) {
                            // The coupon id and flag are read from the current couponModel when
                            // the user picks a pay type, not when precheck was sent.
                            ordered(id_2,flight,upStation.getId(),downStation.getId(),couponModel != null ? couponModel.getId():"",couponModel != null,payType);
                        }
                    }).show();
                }
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                // After the server's message, the details reload, which clears the selected dates
                // and the coupon, so the user must choose again.
                ToastUtils.showCSToast(errorResultModel.getMessage());
                getLineBusBuyingDetails(id_2,upStation.getId(),downStation.getId(),flight);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }
        });
    }

    /**
     * 下订单
     * @param id
     * @param flight
     * @param up 上车站点id
     * @param down 下车站点id
     * @param couponId 优惠卷id
     * @param couponVsiable 优惠卷是否可用
     */
    private void ordered(String id,String flight,String up,String down,String couponId,final boolean couponVsiable,final int payType){
        // Creates the order with the same parameters as precheck; its response supplies the ids
        // needed to request payment.
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().post(ServerNetCarURL.getLineBusBuyingOrdered(Contects.getCurrentCityCode(), id,flight,up,down,
                calendar.getSelectData(),couponId,couponVsiable,ride_counts_view.getText().toString()), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String results) {
                try{
                    String lineId = "";
                    JSONObject jsonObject = new JSONObject(results);
                    if(jsonObject.has("lineId")){
                        lineId = jsonObject.getString("lineId");
                    }
                    if(jsonObject.has("id")){
                        // Stored in the field, not a local variable, because mHandler later opens
                        // the order status page with it after payment finishes.
                        orderId = jsonObject.getString("id");
                    }
                    // Runs even when either key is missing, in which case "" is sent for that id.
                    getPayUrl(lineId,orderId,payType);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                ToastUtils.showCSToast(errorResultModel.getMessage());
                getLineBusBuyingDetails(id_2,upStation.getId(),downStation.getId(),flight);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }
        });
    }




    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the share SDK so its share callbacks fire after returning from
        // WeChat.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if(requestCode == Contects.REQUEST_SELECT_COUPON_FROM_DAZHANKUAICHE_FLAG && resultCode == Contects.RESULT_SELECT_COUPON_FLAG){   //选择优惠卷
            // This local couponModel shadows the field; the field changes only when
            // calculatePrice's response arrives.
            CouponModel couponModel = (CouponModel) data.getSerializableExtra("model");
            // A returned coupon is sent with its id and true; a null coupon sends "" and false, so
            // the label then shows the select prompt.
            calculatePrice(id_2,flight,upStation.getId(),downStation.getId(),(couponModel != null ? couponModel.getId():""),couponModel != null);
        }else if(requestCode == Contects.REQUEST_EXPRESSBUS_TO_LOGIN && resultCode == Contects.RESULT_LOGIN_TO_OTHER_PAGE){
            // After login returns, the price is recalculated so the coupon label reflects the
            // logged-in state.
            calculatePrice(id_2,flight,upStation.getId(),downStation.getId(),"",true);
        }
    }


    /**
     * 以下是分享功能模块,只支持微信分享
     */
    /**
     * 分享平台弹出框
     */
    public void sharePlatformPopWindow(final String lineId) {
        // Sharing goes only through WeChat, so the popup is not shown when the check fails.
        if(!isWeixinAvilible(this)){
            ToastUtils.showCSToast("我们检测到您尚未安装微信客户端, 无法进行分享操作");
            return ;
        }
        View popupWindow_view = LayoutInflater.from(this).inflate(R.layout.pop_share_platform_layout, null);
        final MyPopupWindow window = new MyPopupWindow(this, popupWindow_view);
        // Dims the page to 0.2 alpha while the popup is shown; the dismiss listener puts it back
        // to 1, whether the popup closes through the close button or through an item tap.
        ViewUtil.setBackgroundAlpha(this, 0.2f);
        window.showAtLocation(popupWindow_view, Gravity.NO_GRAVITY, 0, 0);
        window.update();
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 在dismiss中恢复透明度
                ViewUtil.setBackgroundAlpha(LineBusTicketBuyingActivity.this, 1f);
            }
        });
        ImageView popview_diss_btn = (ImageView) popupWindow_view.findViewById(R.id.popview_diss_btn);   //关闭按钮
        popview_diss_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(window != null){
                    window.dismiss();
                }
            }
        });

        List<SharePlatformModel> list = new ArrayList<>();
        MyGridView city_gridview = (MyGridView) popupWindow_view.findViewById(R.id.city_gridview);
        city_gridview.setNumColumns(2);
        SharePlatformListAdapter adapter = new SharePlatformListAdapter(this);
        list.clear();
        // The second argument is the platform type that the switch below maps to a share channel:
        // 0 becomes channel 1 (friends) and 1 becomes channel 2 (moments).
        list.add(new SharePlatformModel("001",0,"微信好友", R.drawable.umeng_socialize_wechat));
        list.add(new SharePlatformModel("002",1,"微信朋友圈", R.drawable.umeng_socialize_wxcircle));
        adapter.setList(list);
        city_gridview.setAdapter(adapter);
        city_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SharePlatformModel model = (SharePlatformModel) parent.getItemAtPosition(position);
                TMLogUtil.i("MSG", "#" + model.getPlatRes() + "#");
                if(window != null){
                    window.dismiss();
                }
                switch (model.getPlatType()){
                    case 0:   //微信好友
                        // Both entries send type 3 and the plan id; only the channel number
                        // differs.
                        getShareDetails(3, lineId,1);
                        break;
                    case 1:   //朋友圈
                        getShareDetails(3, lineId,2);
                        break;
                }
            }
        });
    }

    /**
     * 获取分享详情
     */
    private void getShareDetails(int type,String linkId,final int toChannel){
        showLoadingProgressBar("加载中...");
        // The server returns the link path; the share is started only after this response arrives.
        HttpUtils.getSington().post(ServerNetCarURL.getShareDetailsParams(type,linkId,toChannel), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String results) {
                try{
                    JSONObject jsonObject = new JSONObject(results);
                    String objectId = "";
                    if(jsonObject.has("objectId")){
                        objectId = jsonObject.getString("objectId");
                    }

                    String appUrl = "";
                    if(jsonObject.has("appUrl")){
                        appUrl = jsonObject.getString("appUrl");
                    }

                    UMImage image = new UMImage(LineBusTicketBuyingActivity.this, R.mipmap.share_gjx_logo_big);//资源文件
                    // The link is UrlApi.url_base followed by appUrl; without appUrl in the
                    // response it is the base URL alone.
                    UMWeb web = new UMWeb(UrlApi.url_base  + appUrl);
                    web.setTitle("好友邀请您加入大站快车");//标题

                    web.setThumb(image);  //缩略图
                    // The description names the line's start and end stations, not the user's
                    // boarding and alighting stations.
                    web.setDescription("加入从"+ startStation.getName()+"到" + endStation.getName() + "的行程,快来和我一起加入大站快车吧!");//描述

                    UMWeb web2 = new UMWeb(UrlApi.url_base  + appUrl);   //朋友圈待描述
                    web2.setTitle("好友邀请您加入大站快车");//标题

                    web2.setThumb(image);  //缩略图
                    web2.setDescription("加入从"+ startStation.getName()+"到" + endStation.getName() + "的行程,快来和我一起加入大站快车吧!");//描述

                    // Friends get web and moments get web2; both are built with the same title,
                    // thumbnail, link and description.
                    switch (toChannel){
                        case 1:  //微信好友
                            new ShareAction(LineBusTicketBuyingActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web)
                                    .setCallback(new ShareCallBackListener()).share();
                            break;
                        case 2: //微信朋友圈
                            new ShareAction(LineBusTicketBuyingActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web2)
                                    .setCallback(new ShareCallBackListener()).share();
                            break;
                    }
                }catch (Exception e){

                }
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                ToastUtils.showCSToast(errorResultModel.getMessage());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }
        });
    }

    /**
     * Only onStart tells the user anything; result, error and cancel are only logged.
     */
    private class ShareCallBackListener implements UMShareListener {

        @Override
        public void onStart(SHARE_MEDIA share_media) {
            TMLogUtil.i("UMLog_Social","====onStart====");
            ToastUtils.showCSToast("分享操作正在后台操作...");
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            TMLogUtil.i("UMLog_Social", "====onResult====");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            TMLogUtil.i("UMLog_Social", "====onError====");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            TMLogUtil.i("UMLog_Social","====onCancel====");
        }
    }

    /////支付产品
    String orderId = "";
    /**
     * Fetches the account balance so the pay type dialog can show it and the balance option can be
     * checked against payAmount.
     */
    private void getMoney(){
        showLoadingProgressBar("加载中...",false);
        HttpUtils.getSington().get(ServerBaseURL.getUserAccountAmount(), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String results) {
                Gson gson = new Gson();
                AccountAmountModel model = gson.fromJson(results,AccountAmountModel.class);
                // When the response does not parse into a model, no dialog opens and the purchase
                // stops silently.
                if(model != null){
                    new PayTypeDialog(LineBusTicketBuyingActivity.this).builder().setShowTimeOut(true).setModuleType(Contects.fastline).setPayMoney(StringUtils.getFomartNumber(payAmount / 100.0, "0.00")).setShowBalancePay(StringUtils.getFomartNumber(model.getBalance() / 100.0, "0.00")).getPayType(new PayTypeDialog.OnPayTypeCallBackInterface() {
                        @Override
                        public void onPayType(int payType) {
                            // Type 3 is the balance payment (see pullUpPay); the order is refused
                            // on the client when the balance is 0 or below payAmount. For example,
                            // a balance of 1000 against a payAmount of 2400 gets the second toast,
                            // and no order is created.
                            if(payType == 3){
                                if(model.getBalance() == 0){
                                    ToastUtils.showCSToast("当前余额为0，无法支付");
                                    return ;
                                }
                                if(model.getBalance() < payAmount){
                                    ToastUtils.showCSToast("当前余额无法完成支付");
                                    return ;
                                }
                            }

                            ordered(id_2,flight,upStation.getId(),downStation.getId(),couponModel != null ? couponModel.getId():"",couponModel != null,payType);
                        }
                    }).show();
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }
        });
    }

    /**
     * 获取支付链接接口
     */
    private void getPayUrl(String lineId,String orderId,final int payType){
        // The order already exists at this point; a business error reloads the details, and the
        // order itself is left to the server.
        showLoadingProgressBar("支付中...");

        HttpUtils.getSington().post(ServerNetCarURL.getPayUrlParams(lineId,orderId,payType), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String results) {
                PayModel model = new Gson().fromJson(results,PayModel.class);
                if(model != null){
                    // A response that parses to null stops the flow with no message.
                    pullUpPay(model,payType);
                }
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                ToastUtils.showCSToast(errorResultModel.getMessage());
                getLineBusBuyingDetails(id_2,upStation.getId(),downStation.getId(),flight);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }
        });
    }



    private void pullUpPay(final PayModel model, int payType){
        switch (payType){
            case 1:     //支付宝支付
                // The Alipay flow starts only when the order info string is non-empty; otherwise
                // nothing happens and no message is shown.
                if(!StringUtils.isEmpty(model.getPayReturn().getOrderInfo())){
                    final Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(LineBusTicketBuyingActivity.this);
                            // payV2 blocks until the Alipay flow ends, which is why it runs on its
                            // own thread; the true argument shows the SDK's loading UI.
                            Map<String, String> result = alipay.payV2(model.getPayReturn().getOrderInfo(), true);
                            TMLogUtil.i(result.toString());

                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            // The result map is handed to mHandler so that the UI work happens on
                            // the thread that created the handler.
                            mHandler.sendMessage(msg);
                        }
                    };

                    // 必须异步调用
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }
                break;
            case 2:     //微信支付
                // Setting this shared flag before the install check is what lets wechatPayType
                // react to the later pay broadcast.
                Contects.weChatPayType = 2;
                if(!isWeixinAvilible(this)){
                    ToastUtils.showCSToast("我们检测到您尚未安装微信客户端，无法进行支付操作");
                    return;
                }
                if(model.getPayReturn() != null){
                    WechatPayUtil.startWechatPay(this, model.getPayReturn());
                }
                break;
            case 3:   //余额支付
                // Balance payment is settled by the server in the pay-URL call, so only the
                // returned success flag is checked here.
                if(model.getPayReturn().isSuccess()){
                    showLoadingProgressBar("支付成功,正在为您安排行程");
                    Message msg = new Message();
                    msg.what = 2;
                    // Uses the same delayed message 2 as the other payment methods, so every
                    // successful path ends on the order status page.
                    mHandler.sendMessageDelayed(msg, 3000);
                }else{
                    ToastUtils.showCSToast(StringUtils.isEmpty(model.getPayReturn().getMessage()) ? "支付失败" : model.getPayReturn().getMessage());
                }
                break;
        }
    }


    /**
     * The handler is created while the activity is being constructed on the main thread, so
     * handleMessage runs there.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case SDK_PAY_FLAG:
                    // Wraps the map that the payment thread put in msg.obj.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // Any status other than "9000" is handed to Contects.alipayResultTips, which
                    // gives the feedback; the screen stays open.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        showLoadingProgressBar("支付成功,正在为您安排行程");
                        Message msg1 = new Message();
                        msg1.what = 2;
                        mHandler.sendMessageDelayed(msg1, 3000);
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Contects.alipayResultTips(resultStatus);
                    }
                    break;
                // Runs 3000 ms after a successful payment while the progress message is shown,
                // then opens the order status page for orderId and closes this screen.
                case 2:
                    closeLoadingProgressBar();
                    Intent intentOrderStatus = new Intent();
                    intentOrderStatus.setClass(LineBusTicketBuyingActivity.this, OrderStatusActivity.class);
                    intentOrderStatus.putExtra("orderId",orderId);
                    intentOrderStatus.putExtra("show_bottom_dialog", true);
                    startActivity(intentOrderStatus);

                    finish();
                    break;
            }
        }
    };


    /**
     * Reacts to any broadcast on the WeChat pay action only when the shared weChatPayType is 2; it
     * does not read the intent's contents.
     */
    BroadcastReceiver wechatPayType = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(Contects.weChatPayType == 2){
                showLoadingProgressBar("支付成功,正在为您安排行程");
                Message msg = new Message();
                msg.what = 2;
                mHandler.sendMessageDelayed(msg, 3000);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering twice or without registration throws IllegalArgumentException; only the
        // "Receiver not registered" case is ignored, and any other message is rethrown.
        try {
            unregisterReceiver(wechatPayType);
        } catch(IllegalArgumentException e) {
            if (e.getMessage().contains("Receiver not registered")) {
                // Ignore this exception. This is exactly what is desired
            } else {
                // unexpected, re-throw
                throw e;
            }
        }
    }

    /**
     * 检测是否有未支付订单
     */
    private void checkNoPayOrder(){
        // No progress bar is shown here, yet onFinished still calls closeLoadingProgressBar.
        HttpUtils.getSington().get(ServerNetCarURL.checkNoPayOrder(), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String results) {
                final NoPayOrderModel noPayOrderModel = new Gson().fromJson(results,NoPayOrderModel.class);
                // isResult false means no unpaid order, so the purchase continues; a true result
                // or a null model shows the unpaid-order dialog instead.
                if(noPayOrderModel != null && !noPayOrderModel.isResult()){
                    precheckOrdered(id_2,flight,upStation.getId(),downStation.getId(),couponModel != null ? couponModel.getId():"",couponModel != null);
                }else{
                    new AlertDialog(LineBusTicketBuyingActivity.this).builder().setTitle("提示").setMsg("检测到您有未支付订单，请先处理未支付订单再进行操作")
                            .setPositiveButton("确定", getResources().getColor(R.color.title_bar_color), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle bundle = new Bundle();
                                    // The order list receives the unpaid order's biz value as
                                    // fromType, or null when the model is null.
                                    bundle.putString("fromType", noPayOrderModel != null ? noPayOrderModel.getBiz() : null);
                                    ArouterJumpUtil.jump("/main/MyOrderListActivity", bundle);
                                }
                            }).show();
                }
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                if(!StringUtils.isEmpty(errorResultModel.getMessage())){
                    ToastUtils.showCSToast(errorResultModel.getMessage());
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
                closeLoadingProgressBar();
            }
        });
    }

}
