/*
 * Shows one carpool line's details, price and route map, and takes the rider from choosing a
 * passenger count and coupon through order creation and payment. Line details load on open and
 * then every 30 seconds: a Timer posts message 4 to mHandler, and each fetch feeds initViewData.
 * initViewData redraws the labels, restarts the countdown and starts a drive-route search whose
 * result is drawn on the map. updatePriceInfo owns current_ride_counts, payAmount and couponModel.
 * Joining runs in order: checkNoPayOrder, precheckPriceInfo, an optional balance lookup,
 * realJoinCarPool, getPayUrl, then pullUpPay, whose Alipay, WeChat or balance result ends in a
 * PAY_SUCCESS message that opens the order status screen.
 */
package com.belmedor.netcar.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.belmedor.arouter.ArouterJumpUtil;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.activity.WebActivity;
import com.belmedor.base.dialog.AlertDialog;
import com.belmedor.base.dialog.PayTypeDialog;
import com.belmedor.base.model.AccountAmountModel;
import com.belmedor.base.model.CenterBean;
import com.belmedor.base.model.NoPayOrderModel;
import com.belmedor.base.model.PayModel;
import com.belmedor.base.model.PayResult;
import com.belmedor.base.model.SearchResultModel;
import com.belmedor.base.url.HttpUrl;
import com.belmedor.base.url.UrlApi;
import com.belmedor.base.util.AMapUtil;
import com.belmedor.base.util.AppCacheUtil;
import com.belmedor.base.util.Contects;
import com.belmedor.base.util.LocationUtil;
import com.belmedor.base.util.ServerBaseURL;
import com.belmedor.base.util.ViewUtil;
import com.belmedor.base.util.WechatPayUtil;
import com.belmedor.base.widget.MyPopupWindow;
import com.belmedor.library.util.utils.DateTimeUitl;
import com.belmedor.library.util.utils.ScreenUtils;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.TMLogUtil;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.util.widget.MyGridView;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.netcar.R;
import com.belmedor.netcar.adapter.SharePlatformListAdapter;
import com.belmedor.netcar.model.CouponModel;
import com.belmedor.netcar.model.ResponseLineDetailsModel;
import com.belmedor.netcar.model.ResponseRealJoinCarpoolModel;
import com.belmedor.netcar.model.SharePlatformModel;
import com.belmedor.netcar.model.StartAndEndMarkerModel;
import com.belmedor.netcar.utils.ServerNetCarURL;
import com.belmedor.netcar.utils.StatusUtils;
import com.belmedor.netcar.utils.amap.DrivingRouteOverlay;
import com.belmedor.netcar.widget.CountDownView;
import com.belmedor.netcar.widget.WrapSlidingDrawer;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 加入拼车
 */
public class CarPoolJoinActivity extends BaseActivity implements View.OnClickListener ,RouteSearch.OnRouteSearchListener {

    //返回键
    private ImageView back_view;
    //标题
    private TextView title_view;
    // 右边按钮
    private TextView right_btn;
    //顶部拼车状态
    private TextView top_tips_view;
    // 顶部倒计时
    private CountDownView csv;
    // 拼车日期
    private TextView carpool_date_view;
    // 另一结束点的距离和时间
    private TextView carpool_distance_time_view;
    // 优惠价格
    private TextView discount_price_view;
    // 原价
    private TextView original_price_view;
    // 起点
    private TextView start_station_view;
    // 起点站点位置地图
    private LinearLayout start_station_right_view;
    // 终点
    private TextView end_station_view;
    // 终点站点位置地图
    private LinearLayout end_station_right_view;
    // 减
    private ImageView ride_minus_btn;
    // 乘车人数
    private TextView ride_counts_view;
    //加
    private ImageView ride_plus_btn;
    // 拼车几人成团
    private TextView tips_carpool_counts_min_view;
    // 优惠券
    private TextView select_yhq_view;
    // 总计
    private TextView total_price_view;
    // 底部
    private RelativeLayout bottom_layout;
    // 分享按钮
    private LinearLayout share_btn;
    //加入按钮
    private LinearLayout join_btn;
    // 加入拼车/立即购票
    private TextView join_buy_view;

    /**
     * Passenger count for the next price request and order. The plus and minus buttons keep it
     * between 1 and Contects.ORDER_TICKET_MAX_ONCE. updatePriceInfo sets it on success and reads
     * it back from ride_counts_view when the server rejects a count, and initViewData recomputes
     * it from the seats left.
     */
    private int current_ride_counts = 1;//当前乘车人数

    /**
     * 地图
     * */
    MapView mMapView = null;
    /**
     * Screen point, in pixels, that the map centers on while the drawer is open (open_*) or closed
     * (close_*). All four are filled once in initView from the screen size minus the title bar,
     * bottom bar and navigation bar, and only the drawer listeners read them.
     */
    int open_x = 0;
    int open_y = 0;
    int close_x = 0;
    int close_y = 0;
    /**菜单控制*/
    private WrapSlidingDrawer t2b = null;
    /**
     * Map controller taken from mMapView; every route result clears it and draws on it again.
     */
    private AMap aMap;
    // 地图UI设置
    private UiSettings mUiSettings;
    /**路线搜索 */
    private RouteSearch mRouteSearch;
    /**
     * Last successful drive route; its start and target positions place the start and end markers.
     */
    private DriveRouteResult mDriveRouteResult;
    /**
     * Starting endpoints, used until initViewData replaces them with the first and last station of
     * the fetched line. The route search, the drawer re-centering and the two station-map buttons
     * all read these two points.
     */
    private LatLonPoint mStartPoint = new LatLonPoint(34.833052, 113.548417);
    private LatLonPoint mEndPoint = new LatLonPoint(34.805907, 113.817190);
    /**
     * Only route type that searchRouteResult acts on; initViewData passes it on every refresh.
     */
    private final int ROUTE_TYPE_DRIVE = 2;
    //行程首尾
    private LatLngBounds latLngBounds = null;
    /**
     * Amount to pay in cents, as last returned by updatePriceInfo; 2350 is shown as ¥23.50. Both
     * pay dialogs and the client-side balance check in getMoney read it.
     */
    private int payAmount = 0;

    //线路ID
    private String mLineId;
    //线路详情数据
    private ResponseLineDetailsModel currentModel = null;
    //优惠券
    private CouponModel couponModel = null;
    //是否可用
    private boolean isValid = true;
    //加入拼车
    ResponseRealJoinCarpoolModel realJoinCarPoolModel;

    /**
     * what-code of the Alipay result message, kept distinct from PAY_SUCCESS (2) and the refresh
     * code 4 so mHandler can tell the three apart.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Drives the 30-second line refresh; clearTimer cancels and nulls both in onDestroy.
     */
    private Timer mTimer = null;
    private TimerTask mTimerTask = null;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carpool_join_layout);
        setHeight();
        // initView must run before the price request. It reads mLineId from the intent and creates
        // the views and map that the price, refresh and route callbacks write to.
        initView(savedInstanceState);

        // Listens for the WeChat pay result broadcast; onDestroy unregisters it.
        IntentFilter filter = new IntentFilter(Contects.WECHATPAYTYPE);
        this.registerReceiver(wechatPayType, filter);
        // First price request, for one passenger with no coupon id and isUseCoupon true. If the
        // reply carries a coupon, it becomes couponModel and is shown.
        updatePriceInfo(mLineId,current_ride_counts,"",true);

        mTimer = new Timer();
        // The task runs on the Timer's own thread, so it only posts message 4. mHandler then calls
        // getLineDetails on the main thread, where views may be changed.
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(4);
            }
        };
        // At startup this first immediate run is what loads the line details. Everything in
        // initViewData, including the route map, waits on it.
        mTimer.schedule(mTimerTask, 0, 30000L); //立即执行，之后每30秒执行一次
    }

    private void initView(Bundle savedInstanceState) {
        // Line id passed by the caller; each successful updatePriceInfo later overwrites it with
        // the id the server returns.
        mLineId = getIntent().getStringExtra("lineId");
        back_view = findViewById( R.id.back_view);
        title_view = findViewById(R.id.title_view);
        right_btn = findViewById(R.id.right_btn);
        title_view.setText("加入拼车");
        right_btn.setText("拼车攻略");
        right_btn.setVisibility(View.VISIBLE);
        back_view.setOnClickListener(this);
        right_btn.setOnClickListener(this);

        top_tips_view = findViewById(R.id.top_tips_view);
        // 顶部倒计时
        csv = findViewById(R.id.csv);
        // 拼车日期
        carpool_date_view = findViewById(R.id.carpool_date_view);
        // 另一结束点的距离和时间
        carpool_distance_time_view = findViewById(R.id.carpool_distance_time_view);
        // 优惠价格
        discount_price_view = findViewById(R.id.discount_price_view);
        // 原价
        original_price_view = findViewById(R.id.original_price_view);
        // 起点
        start_station_view = findViewById(R.id.start_station_view);
        // 起点站点位置地图
        start_station_right_view = findViewById(R.id.start_station_right_view);
        start_station_right_view.setOnClickListener(this);
        // 终点
        end_station_view = findViewById(R.id.end_station_view);
        // 终点站点位置地图
        end_station_right_view = findViewById(R.id.end_station_right_view);
        end_station_right_view.setOnClickListener(this);
        // 减
        ride_minus_btn = findViewById(R.id.ride_minus_btn);
        // 乘车人数
        ride_counts_view = findViewById(R.id.ride_counts_view);
        //加
        ride_plus_btn = findViewById(R.id.ride_plus_btn);
        ride_minus_btn.setOnClickListener(this);
        ride_plus_btn.setOnClickListener(this);
        // 拼车几人成团
        tips_carpool_counts_min_view = findViewById(R.id.tips_carpool_counts_min_view);
        // 优惠券
        select_yhq_view = findViewById(R.id.select_yhq_view);
        select_yhq_view.setOnClickListener(this);
        // 总计
        total_price_view = findViewById(R.id.total_price_view);
        // 底部
        bottom_layout = findViewById(R.id.bottom_layout);
        // 分享按钮
        share_btn = findViewById(R.id.share_btn);
        //加入按钮
        join_btn = findViewById(R.id.join_btn);
        // 加入拼车/立即购票
        join_buy_view = findViewById(R.id.join_buy_view);
        share_btn.setOnClickListener(this);
        join_btn.setOnClickListener(this);

        /**<----------------------------开始地图初始化-------------------------------> */
        // 弹窗
        t2b = (WrapSlidingDrawer) findViewById(R.id.drawer);
        // 动画结束，isOpened==true
        t2b.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() { @Override public void onDrawerOpened() {
            // In the open state the drawer's content and handle cover part of the map, so the
            // center moves up by half their height. Example: screen 1080 by 1920, title 150,
            // bottom 200 and navigation bar 120 give open_x 540 and open_y 725. With content plus
            // handle 600, the center becomes (540, 425).
            int contentH = t2b.contentHeight;
            int handleH = t2b.handleHeight;
            aMap.setPointToCenter(open_x , open_y - (contentH+handleH)/2);
            // Fits the route bounds, or the two-station bounds before any route exists, into a box
            // of 2*open_x by 2*open_y minus the drawer height (1080 by 850 in the example), with
            // 180 pixels of padding.
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds == null ? getCarPoolConfirmBounds() :latLngBounds, open_x * 2, open_y * 2 - (contentH + handleH), 180));
            // Then re-centers on the midpoint of start and end, keeping the zoom level the bounds
            // step chose.
            aMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng((mStartPoint.getLatitude()+mEndPoint.getLatitude())/2,(mStartPoint.getLongitude() + mEndPoint.getLongitude())/2)));
        } });
        // 动画结束，isOpened==false
        t2b.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() { @Override public void onDrawerClosed() {
            // The closed state uses the whole area between the bars, so no drawer offset is
            // subtracted from close_y.
            aMap.setPointToCenter(close_x , close_y);
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds == null ? getCarPoolConfirmBounds() :latLngBounds, close_x * 2, close_y * 2, 180));
            aMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng((mStartPoint.getLatitude()+mEndPoint.getLatitude())/2,(mStartPoint.getLongitude() + mEndPoint.getLongitude())/2)));
        } });

        mMapView = (MapView) findViewById(R.id.map);
        // MapView needs the activity lifecycle forwarded to it: onCreate here, then onResume,
        // onPause, onSaveInstanceState and onDestroy in the overrides below.
        mMapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mMapView.getMap();
            mUiSettings = aMap.getUiSettings();
        }

        mUiSettings.setZoomControlsEnabled(false);//设置默认缩放按钮是否显示
        //设置显示定位按钮 并且可以点击
        mUiSettings.setMyLocationButtonEnabled(false);
        mUiSettings.setScrollGesturesEnabled(true);//设置地图是否可以滑动
        mUiSettings.setZoomGesturesEnabled(true);//设置地图是否可以双击放大地图
        mUiSettings.setTiltGesturesEnabled(false);//设置地图是否可以倾斜
        mUiSettings.setRotateGesturesEnabled(false);// 设置地图是否可以旋转

        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        // 设置定位的类型，可以由定位、跟随或地图根据面向方向旋转几种
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(5);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.fragment_home_start_icon));
        // Alpha 0 makes the accuracy circle's border and fill fully transparent, so only the
        // location icon is visible.
        myLocationStyle.strokeColor(Color.argb(00,00,00,00));
        myLocationStyle.strokeWidth(1);
        myLocationStyle.radiusFillColor(Color.argb(00,00,00,00));
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        // Until the first route arrives, the camera starts on the last known location, if there is
        // one.
        if(LocationUtil.getLocationModel() != null){
            aMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(LocationUtil.getLocationModel().getLat() ,LocationUtil.getLocationModel().getLng())));
        }

        //先调用measure
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // The views are measured with UNSPECIFIED specs because no layout pass has run yet in
        // onCreate. getMeasuredHeight then returns their content height rather than 0.
        title_main_layout.measure(widthSpec, heightSpec);
        bottom_layout.measure(widthSpec, heightSpec);

        int screenW = ScreenUtils.getScreenWidth(this);
        int screenH = ScreenUtils.getScreenHeight(this);

        int titleH = title_main_layout.getMeasuredHeight();
        int bottomH = bottom_layout.getMeasuredHeight();
        // The navigation bar height is also subtracted, so the computed center is not hidden
        // behind it.
        int v = ImmersionBar.getNavigationBarHeight(this);

        open_x = screenW / 2;
        // Half of the free height between the title bar, bottom bar and navigation bar; see the
        // example in the drawer listener.
        open_y = (screenH - titleH - bottomH - v)/2;

        close_x = screenW / 2;
        // Same value as open_y; the drawer offset is applied only inside the open listener.
        close_y = (screenH - titleH - bottomH - v)/2;

        // Results come back to this activity through onDriveRouteSearched.
        mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(this);

        /**<-------------------------------结束地图初始化------------------------------> */
    }

    /**
     * 开始搜索路径规划方案
     */
    public void searchRouteResult(int routeType, int mode) {
        // A null start point stops the search with a toast; nothing is requested.
        if (mStartPoint == null) {
            ToastUtils.showCSToast("定位中，稍后再试...");
            return;
        }
        if (mEndPoint == null) {
            ToastUtils.showCSToast("终点未设置");
        }
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);
        // Only the drive type starts a search; any other routeType ends without one.
        if (routeType == ROUTE_TYPE_DRIVE) {// 驾车路径规划
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, mode, null,
                    null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
            // Asynchronous: the result arrives later in onDriveRouteSearched, which clears the map
            // and redraws it.
            mRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back_view) {
            finish();
        } else if (id == R.id.right_btn) {
            /**
             * 拼车攻略
             * */
            Intent commen_problem_intent = new Intent(this, WebActivity.class);
            commen_problem_intent.putExtra("url", HttpUrl.url_help_service);
            commen_problem_intent.putExtra("title", "客服中心");
            startActivity(commen_problem_intent);
        } else if (id == R.id.start_station_right_view) {
            /**
             * 起点站位置
             * */
            Intent onIntent = new Intent();
            onIntent.setClass(this, StationLocationActivity.class);
            onIntent.putExtra("type", Contects.NAVIGATION_ON_STATION_FLAG);
            // Passes the current start point, which holds the first station's location once line
            // details have loaded.
            onIntent.putExtra("lat", mStartPoint.getLatitude());
            onIntent.putExtra("lng", mStartPoint.getLongitude());
            onIntent.putExtra("stationName", start_station_view.getText().toString().trim());
            startActivity(onIntent);
        } else if (id == R.id.end_station_right_view) {
            /**
             * 结束站位置
             * */
            Intent offIntent = new Intent();
            offIntent.setClass(this, StationLocationActivity.class);
            offIntent.putExtra("type",Contects.NAVIGATION_OFF_STATION_FLAG);
            offIntent.putExtra("lat", mEndPoint.getLatitude());
            offIntent.putExtra("lng", mEndPoint.getLongitude());
            offIntent.putExtra("stationName", end_station_view.getText().toString().trim());
            startActivity(offIntent);
        } else if (id == R.id.ride_minus_btn) {
            if (current_ride_counts > 1) {
                //只有数量>1的时候才能--
                current_ride_counts -= 1;
                // Re-prices with the new count and no coupon id. If the server rejects the count,
                // onCommonError restores it from the label.
                updatePriceInfo(mLineId,current_ride_counts,"",true);
            } else {
                ToastUtils.showCSToast("乘车人数不能小于1");
            }
        } else if (id == R.id.ride_plus_btn) {
            if (current_ride_counts < Contects.ORDER_TICKET_MAX_ONCE) {
                //只有数量小于最大的时候才能++
                current_ride_counts += 1;
                updatePriceInfo(mLineId,current_ride_counts,"",true);
            } else {
                ToastUtils.showCSToast("一次最多购票数量不能大于" + Contects.ORDER_TICKET_MAX_ONCE + "人");
            }
        } else if (id == R.id.select_yhq_view) {
            // Choosing a coupon needs a logged-in user. Login is started with a request code that
            // onActivityResult answers by re-pricing.
            if(TextUtils.isEmpty(AppCacheUtil.getLoginTokan())){
                ToastUtils.showCSToast("请登录");
                ArouterJumpUtil.jump("/main/LoginByCodeActivity",CarPoolJoinActivity.this, Contects.REQUEST_CARPOOL_JOIN_TO_LOGIN);
                return;
            }
            if(currentModel == null){
                ToastUtils.showCSToast("数据异常");
                return;
            }
            long ticket_time1 = DateTimeUitl.getTime(currentModel.getStartTime(),"yyyy-MM-dd HH:mm:ss");
            long current_time1 = DateTimeUitl.getTime(DateTimeUitl.getCurrentDate("yyyy-MM-dd HH:mm:ss"),"yyyy-MM-dd HH:mm:ss");
            // Coupons can be chosen only when the computed status is 2 (join) or 4 (buy ticket);
            // in any other state the tap does nothing.
            int join_status = StatusUtils.getCarPoolJoinStatusInfo(currentModel,ticket_time1,current_time1);
            if(join_status == 2 || join_status == 4){
                /**
                 * 加入拼车或购票乘车时才可选择优惠券
                 * */
                Intent yhqIntent = new Intent();
                yhqIntent.setClass(this, SelectCouponActivity.class);
                // Sends the current coupon, real price and count so the selection screen can work
                // with them; the choice returns in onActivityResult.
                yhqIntent.putExtra("coupon",couponModel);
                yhqIntent.putExtra("price",currentModel.getRealPrice());
                yhqIntent.putExtra("count",current_ride_counts);
                startActivityForResult(yhqIntent, Contects.REQUEST_SELECT_COUPON_FROM_JOIN_FLAG);
            }
        } else if (id == R.id.share_btn) {
            if(currentModel == null){
                ToastUtils.showCSToast("分享异常");
                return;
            }
            if(TextUtils.isEmpty(AppCacheUtil.getLoginTokan())){
                ToastUtils.showCSToast("请登录");
                ArouterJumpUtil.jump("/main/LoginByCodeActivity",CarPoolJoinActivity.this, Contects.REQUEST_CARPOOL_JOIN_TO_LOGIN);
                return;
            }
            // The share flow needs the line id, and it only starts for a logged-in user with
            // loaded details.
            sharePlatformPopWindow(currentModel.getId());
        } else if (id == R.id.join_btn) {
            if(currentModel == null){
                ToastUtils.showCSToast("数据异常");
                return;
            }
            if(TextUtils.isEmpty(AppCacheUtil.getLoginTokan())){
                ToastUtils.showCSToast("请登录");
                ArouterJumpUtil.jump("/main/LoginByCodeActivity",CarPoolJoinActivity.this, Contects.REQUEST_CARPOOL_JOIN_TO_LOGIN);
                return;
            }
            long ticket_time = DateTimeUitl.getTime(currentModel.getStartTime(),"yyyy-MM-dd HH:mm:ss");
            long current_time = DateTimeUitl.getTime(DateTimeUitl.getCurrentDate("yyyy-MM-dd HH:mm:ss"),"yyyy-MM-dd HH:mm:ss");
            // Example: start 10:00:00, now 09:57:30. Now plus 180000 ms is 10:00:30, which is not
            // before the start, so the rider is sent to start a new carpool instead of joining.
            if(current_time + 180000L >= ticket_time){
                // 距离发车不足3分钟
                jumpToCarPool();
            }else{
                // For model status 1 or 10, seats left are the undispatched limit minus booked
                // people. No seat left sends the rider to start a new carpool; otherwise the pay
                // flow begins with checkNoPayOrder.
                if(currentModel.getStatus() == 1 || currentModel.getStatus() == 10) {
                    //未派车  和普通线路一样
                    if(Contects.LINE_COUNT_MAX_NOTDISPATCH - currentModel.getPeople() <= 0){
                        jumpToCarPool();
                    }else {
                        checkNoPayOrder();
                    }
                }else if(currentModel.getStatus() == 20 || currentModel.getStatus() == 30 || currentModel.getStatus() == 40){
                    //已支付待派车/派车中/待乘车
                    if(currentModel.getBus() != null && currentModel.getBus().getTotalCount() - currentModel.getPeople() <= 0){
                        jumpToCarPool();
                    }else{
                        // With no bus attached, the seat check above is skipped and the pay flow
                        // starts.
                        checkNoPayOrder();
                    }
                }else if(currentModel.getStatus() == 94){
                    // Status 94, and every status not listed above, also sends the rider to start
                    // a new carpool with the same stations.
                    jumpToCarPool();
                }else{
                    //其它状态
                    jumpToCarPool();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map is destroyed and the timer cancelled here, so no new refresh tick is scheduled
        // after the activity is gone.
        mMapView.onDestroy();
        clearTimer();
        try{
            unregisterReceiver(wechatPayType);
        }catch (IllegalArgumentException e){
            if (e.getMessage().contains(
                    "Receiver not registered")) {
            } else {
                // unregisterReceiver的抛出的异常不处理，其他异常要抛出
                throw e;
            }
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        /**<--------------------开始地图初始化重启-------------------------------> */
        mMapView.onResume();
        /**<--------------------结束地图初始化重启-------------------------------> */
    }
    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        /**<--------------------------开始地图初始化暂停-------------------------------> */
        mMapView.onPause();
        /**<--------------------------结束地图初始化暂停-------------------------------> */
    }

    /**
     * Cancels the refresh task and the Timer and nulls both, so a second call does nothing. After
     * it, no further message 4 is posted by the timer.
     */
    public void clearTimer() {
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        /**<--------------------------开始地图初始化保存-------------------------------> */
        mMapView.onSaveInstanceState(outState);
        /**<--------------------------结束地图初始化保存-------------------------------> */
    }

    /**<---------------------------------开始搜索路径初始化------------------------------>*/
    /**
     * 驾车路径规划结果回调
     *
     * @param driveRouteResult
     * @param errorCode
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int errorCode) {
        // All overlays are removed first. Each 30-second refresh searches the route again, and
        // clearing keeps old routes and markers from piling up.
        aMap.clear();// 清理地图上的所有覆盖物
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (driveRouteResult != null && driveRouteResult.getPaths() != null) {
                if (driveRouteResult.getPaths().size() > 0) {
                    mDriveRouteResult = driveRouteResult;
                    // Only the first proposed path is drawn.
                    final DrivePath drivePath = mDriveRouteResult.getPaths()
                            .get(0);
                    if(drivePath == null) {
                        return;
                    }

                    // Marker names come from the first and last station of currentModel, while
                    // marker positions come from the search result's start and target.
                    StartAndEndMarkerModel start = new StartAndEndMarkerModel();
                    start.setType(0);
                    start.setStationName(currentModel.getStations().get(0).getStation().getName());
                    start.setLatlng(AMapUtil.convertToLatLng(mDriveRouteResult.getStartPos()));
                    StartAndEndMarkerModel end = new StartAndEndMarkerModel();
                    end.setType(0);
                    end.setStationName(currentModel.getStations().get(currentModel.getStations().size() - 1).getStation().getName());
                    end.setLatlng(AMapUtil.convertToLatLng(mDriveRouteResult.getTargetPos()));

                    DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(this,aMap, drivePath,start,end,null);
                    drivingRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
                    drivingRouteOverlay.setIsColorfulline(false);//是否用颜色展示交通拥堵情况
                    drivingRouteOverlay.setIsPicfulline(false);//是否用颜色-图块线段展示交通拥堵情况，如果打开此开关，则会在路况变化的节点使用带有图片标识的polyline
                    drivingRouteOverlay.setThroughPointIconVisibility(true);//设置途经点标志物是否显示 true显示，false不显示
                    // 路线搜索成功 根据路径规划结果规划线路
                    drivingRouteOverlay.removeFromMap();
                    // isValid is set by initViewData before it starts the search, so the route is
                    // drawn for the status of the same refresh.
                    drivingRouteOverlay.addToMap(isValid);

                    // Stored so that both drawer listeners fit this route instead of the
                    // two-station bounds.
                    latLngBounds = drivingRouteOverlay.getMapLatLngBounds();
                    // Opening the drawer triggers onDrawerOpened, which fits the camera to the
                    // bounds just stored. If the drawer is already open, the camera is left where
                    // it is.
                    if(!t2b.isOpened()){
                        t2b.animateOpen();
                    }
                } else if (driveRouteResult != null && driveRouteResult.getPaths() == null) {
                    ToastUtils.showCSToast("对不起，没有搜索到相关数据！");
                }

            } else {
                ToastUtils.showCSToast("对不起，没有搜索到相关数据！");
            }
        } else {
            // Any non-success error code from the search ends here with the same toast.
            ToastUtils.showCSToast("网络不稳定，请稍后再试！");
        }
    }
    /**
     * 公交路线结果回调
     * @param busRouteResult
     * @param errorCode
     */
    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int errorCode) {

    }
    /**
     * 步行路线结果回调
     * @param walkRouteResult
     * @param errorCode
     */
    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int errorCode) {

    }
    /**
     * 骑行路线结果回调
     * @param rideRouteResult
     * @param errorCode
     */
    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int errorCode) {

    }

    /**<---------------------------------结束搜索路径初始化------------------------------>*/

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the share SDK can deliver its results to ShareCallBackListener.
        UMShareAPI.get(this ).onActivityResult(requestCode, resultCode, data);
        // Coupon chosen: its id with isUseCoupon true applies it. A null model means no coupon, so
        // an empty id and false make the label show the choose prompt.
        if(requestCode == Contects.REQUEST_SELECT_COUPON_FROM_JOIN_FLAG && resultCode == Contects.RESULT_SELECT_COUPON_FLAG) {
            /**
             * 优惠券
             * */
            CouponModel m = (CouponModel) data.getSerializableExtra("model");
            updatePriceInfo(mLineId,current_ride_counts,m != null ? m.getId() : "",m == null ? false : true);
        }else if(requestCode == Contects.REQUEST_CARPOOL_JOIN_TO_LOGIN && resultCode == Contects.RESULT_LOGIN_TO_OTHER_PAGE) {
            // Back from login: re-price so the coupon label and price reflect the now logged-in
            // user.
            updatePriceInfo(mLineId,current_ride_counts,"",true);
        }
    }

    /**
     * 分享到平台方式管理
     */
    public void sharePlatformPopWindow(final String lineId) {
        // The only share targets offered are WeChat friends and Moments, so sharing is refused
        // when WeChat is missing.
        if (!isWeixinAvilible(this)) {
            ToastUtils.showCSToast("我们检测到您尚未安装微信客户端, 无法进行分享操作");
            return;
        }
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_share_platform_layout, null);
        final MyPopupWindow window = new MyPopupWindow(this, contentView);
        // Dims the activity to 20% opacity while the popup is shown; onDismiss restores full
        // opacity.
        ViewUtil.setBackgroundAlpha(this, 0.2f);
        window.showAtLocation(contentView, Gravity.NO_GRAVITY, 0, 0);
        window.update();
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ViewUtil.setBackgroundAlpha(CarPoolJoinActivity.this, 1f);
            }
        });
        ImageView back_btn = contentView.findViewById(R.id.popview_diss_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (window != null) {
                    window.dismiss();
                }
            }
        });

        List<SharePlatformModel> slist = new ArrayList<>();
        MyGridView gridview = (MyGridView) contentView.findViewById(R.id.city_gridview);
        gridview.setNumColumns(2);
        SharePlatformListAdapter share_adapter = new SharePlatformListAdapter(this);
        slist.clear();
        // Two fixed targets. platType 0 shares to WeChat friends (channel 1) and platType 1 to
        // Moments (channel 2).
        slist.add(new SharePlatformModel("001", 0, "微信好友", R.drawable.umeng_socialize_wechat));
        slist.add(new SharePlatformModel("002", 1, "微信朋友圈", R.drawable.umeng_socialize_wxcircle));
        share_adapter.setList(slist);
        gridview.setAdapter(share_adapter);

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SharePlatformModel model = (SharePlatformModel) gridview.getItemAtPosition(position);
                TMLogUtil.i("MSG","#"+model.getPlatRes()+"#");
                if (window != null) {
                    window.dismiss();
                }
                switch (model.getPlatType()) {
                    case 0://微信好友
                        // The first argument is 2 for every share made from this page; only the
                        // channel differs.
                        getShareDetails(2,lineId,1);
                        break;
                    case 1://微信朋友圈
                        getShareDetails(2,lineId,2);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /*******<--------------- 网络请求----------------->*/
    /**
     * 线路详情
     * */
    private void getLineDetails(String lineId, final boolean ticketsCountsError){
        showLoadingProgressBar("加载中...");
        // Errors are ignored here, so the screen keeps its last data until a later tick loads
        // again.
        HttpUtils.getSington().get(ServerNetCarURL.getMyOrderListParams(lineId), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // currentModel is replaced on every success and read by the click handlers, the
                // route callback, sharing and jumpToCarPool.
                currentModel = new Gson().fromJson(result, ResponseLineDetailsModel.class);
                // ticketsCountsError is true after a rejected count or order, which lets
                // initViewData reset the passenger count. The timer refresh passes false, so a
                // count the user chose is kept.
                initViewData(currentModel,ticketsCountsError);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {}

            @Override
            public void onCancelled(Callback.CancelledException cex) {}

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel error){}
        });
    }

    /**
     * 刷新票务信息
     * */
    private void updatePriceInfo(String lineId, int count, String couponId, final boolean isUseCoupon){
        showLoadingProgressBar("加载中...",false);
        // The server prices lineId, count and coupon. With an empty id and isUseCoupon true, the
        // reply may carry a coupon, which is then shown.
        HttpUtils.getSington().post(ServerNetCarURL.getUpdatePriceInfoParams(lineId, count, couponId,isUseCoupon), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // The server's lineId replaces mLineId, and every later request uses it.
                    mLineId = object.getString("lineId");
                    // A reply without a coupon key clears couponModel, so the join request then
                    // sends an empty coupon id.
                    if(object.has("coupon")){
                        couponModel = new Gson().fromJson(object.getString("coupon"), CouponModel.class);
                    }else{
                        couponModel = null;
                    }
                    // Label rules: logged out shows the choose prompt. Logged in with isUseCoupon
                    // shows the coupon name, or "none available" without one. isUseCoupon false
                    // shows the choose prompt.
                    if(TextUtils.isEmpty(AppCacheUtil.getLoginTokan())){
                        select_yhq_view.setText("请选择优惠券");
                    }else{
                        if(isUseCoupon){
                            if(couponModel == null){
                                select_yhq_view.setText("无可用优惠券");
                            }else{
                                select_yhq_view.setText(couponModel.getName());
                            }
                        }else {
                            select_yhq_view.setText("请选择优惠券");
                        }
                    }

                    // The count is committed only here, after the server accepts it, so the label
                    // and current_ride_counts agree. A parse failure below is caught; fields set
                    // before the failing step keep their new values.
                    current_ride_counts = count;
                    ride_counts_view.setText(""+current_ride_counts);
                    payAmount = object.getInt("payAmount");
                    total_price_view.setText("¥"+ StringUtils.getFomartNumber(payAmount/100.0,"0.00"));
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {}

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel error){
                // Undoes a rejected count: plus or minus changed current_ride_counts before the
                // request, but the label still shows the last accepted value. Example: label 2,
                // plus sets 3, server rejects, count returns to 2. The refresh with true then
                // recomputes it from the seats left.
                current_ride_counts = Integer.parseInt(ride_counts_view.getText().toString().trim());
                ToastUtils.showCSToast(error.getMessage());
                getLineDetails(mLineId,true);
            }
        });
    }




    /**
     * 真正加入拼车
     *
     * @param lineId       线路ID
     * @param count        人数
     * @param couponId     优惠券ID
     * @param paywayType   支付方式 1支付宝 2微信 3余额
     * */
    private void realJoinCarPool(String lineId, int count, String couponId, final int paywayType){
        showLoadingProgressBar("加载中...");
        // Creates the order; the response's line id and order id go to getPayUrl together with the
        // chosen pay type.
        HttpUtils.getSington().post(ServerNetCarURL.getRealJoinCarPoolParams(lineId, count, couponId), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // Stored because the PAY_SUCCESS message reads its id to open the order status
                // screen.
                realJoinCarPoolModel = new Gson().fromJson(result, ResponseRealJoinCarpoolModel.class);
                getPayUrl(realJoinCarPoolModel.getLine().getId(),realJoinCarPoolModel.getId(),paywayType);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {}

            @Override
            public void onCancelled(Callback.CancelledException cex) {}

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel error) {
                ToastUtils.showCSToast(error.getMessage());
                // For error codes 50001 and 50002 only the toast is shown; any other error also
                // reloads the line details and resets the count.
                if (!StringUtils.isEmpty(error.getError()) && (error.getError().equals("50001") || error.getError().equals("50002"))) {
                    return;
                }
                getLineDetails(mLineId,true);
            }
        });
    }

    /**
     * 获取支付链接
     */
    private void getPayUrl(String tickeckId,String orderId,final int payType) {
        showLoadingProgressBar("支付中...");
        HttpUtils.getSington().post(ServerNetCarURL.getPayUrlParams(tickeckId,orderId,payType), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                final PayModel payModel = new Gson().fromJson(result, PayModel.class);
                if (payModel != null) {
                    // A null parse result ends the flow with no message.
                    pullUpPay(payModel,payType);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {}

            @Override
            public void onCancelled(Callback.CancelledException cex) {}

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel error) {
                ToastUtils.showCSToast("" + error.getMessage());
                // A failed payment request reloads the line details so seats and count reflect the
                // server's current state.
                getLineDetails(mLineId,true);
            }
        });
    }

    /**
     * 唤起支付功能
     */
    private void pullUpPay(final PayModel payModel, int payType) {
        switch (payType) {
            case 1:
                //1支付宝
                if (StringUtils.isEmpty(payModel.getPayReturn().getOrderInfo())) {
                    return;
                }
                // payV2 blocks until the Alipay screen returns, so it runs on its own thread and
                // posts the result map to mHandler as SDK_PAY_FLAG.
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(CarPoolJoinActivity.this);
                        Map<String, String> result = alipay.payV2(payModel.getPayReturn().getOrderInfo(), true);
                        TMLogUtil.i(result.toString());

                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                };
                // 必须异步调用
                Thread payThread = new Thread(payRunnable);
                payThread.start();
                break;
            case 2:
                //2微信
                Contects.weChatPayType = 1;
                if (!isWeixinAvilible(this)) {
                    ToastUtils.showCSToast("我们检测到您尚未安装微信客户端，无法进行支付操作");
                    return;
                } else {
                    if(payModel.getPayReturn() != null){
                        WechatPayUtil.startWechatPay(CarPoolJoinActivity.this, payModel.getPayReturn());
                    }
                }
                break;
            case 3:
                //3余额
                if(payModel.getPayReturn().isSuccess()){
                    showLoadingProgressBar("支付成功,正在为您安排行程");
                    Message m = new Message();
                    m.what = 2;
                    mHandler.sendMessageDelayed(m, 3000);
                }else{
                    String error1 = "支付失败";
                    if(!StringUtils.isEmpty(payModel.getPayReturn().getMessage())){
                        error1 = payModel.getPayReturn().getMessage();
                    }
                    ToastUtils.showCSToast(error1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取分享数据
     */
    private void getShareDetails(int type,String lineId,final int toChannel) {
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().post(ServerNetCarURL.getShareDetailsParams(type, lineId, toChannel), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // Any exception while building or sending the share, such as a JSON error, is
                // caught and dropped; only the loading bar is then closed in onFinished.
                try {
                    JSONObject obj = new JSONObject(result);
                    String objectId = "";
                    String appUrl = "";
                    // objectId and appUrl stay empty when their keys are absent; appUrl is
                    // appended to UrlApi.url_base to form the shared link.
                    if (obj.has("objectId")) {
                        objectId = obj.getString("objectId");
                    }
                    if (obj.has("appUrl")) {
                        appUrl = obj.getString("appUrl");
                    }
                    UMImage image = new UMImage(CarPoolJoinActivity.this, R.mipmap.share_gjx_logo_big);//资源文件

                    // Friends card: a fixed title, with the start time and first and last station
                    // names in the description.
                    UMWeb web = new UMWeb(UrlApi.url_base+appUrl);
                    web.setTitle("好友邀请您加入拼车");//标题
                    web.setThumb(image);  //缩略图
                    web.setDescription("加入"+currentModel.getStartTime()+"从"+currentModel.getStations().get(0).getStation().getName()+"到"+currentModel.getStations().get(currentModel.getStations().size()-1).getStation().getName()+"的行程,快来和我一起用"+Contects.getShareName()+"拼车吧!");//描述

                    // Moments card: the full invitation sentence is used as both title and
                    // description.
                    UMWeb web1 = new UMWeb(UrlApi.url_base+appUrl);
                    web1.setTitle("好友邀请您加入"+currentModel.getStartTime()+"从"+currentModel.getStations().get(0).getStation().getName()+"到"+currentModel.getStations().get(currentModel.getStations().size()-1).getStation().getName()+"的行程,快来和我一起用"+Contects.getShareName()+"拼车吧!");//标题
                    web1.setThumb(image);  //缩略图
                    web1.setDescription("好友邀请您加入"+currentModel.getStartTime()+"从"+currentModel.getStations().get(0).getStation().getName()+"到"+currentModel.getStations().get(currentModel.getStations().size()-1).getStation().getName()+"的行程,快来和我一起用"+Contects.getShareName()+"拼车吧!");//描述

                    switch (toChannel) {
                        case 1:
                            //微信好友
                            new ShareAction(CarPoolJoinActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(new ShareCallBackListener()).share();
                            break;
                        case 2:
                            //微信朋友圈
                            new ShareAction(CarPoolJoinActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web1).setCallback(new ShareCallBackListener()).share();
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel error) {
                ToastUtils.showCSToast(error.getMessage());
            }
        });
    }

    /**
     * Logs each share SDK event; only onStart shows the user anything.
     */
    private class ShareCallBackListener implements UMShareListener {

        @Override
        public void onStart(SHARE_MEDIA share_media) {
            TMLogUtil.i("UMLog_Social", "====onStart====");
            ToastUtils.showCSToast("分享操作正在后台操作...");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            TMLogUtil.i("UMLog_Social", "====onResult====");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable throwable) {
            TMLogUtil.i("UMLog_Social", "====onError====");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            TMLogUtil.i("UMLog_Social", "====onCancel====");
        }

    }

    /**
     * initView
     * @param m
     */
    @SuppressLint("SetTextI18n")
    private void initViewData(ResponseLineDetailsModel m,boolean isUserModify){
        /**
         * 绘制路线
         * */
        mStartPoint = new LatLonPoint(m.getStations().get(0).getStation().getLocation().getLat() , m.getStations().get(0).getStation().getLocation().getLng());
        // Start and end become the first and last station's location; the route search at the end
        // of this method uses them.
        mEndPoint = new LatLonPoint(m.getStations().get(m.getStations().size()-1).getStation().getLocation().getLat() ,m.getStations().get(m.getStations().size()-1).getStation().getLocation().getLng());
        /**
         * 拼车时间
         * */
        if(DateTimeUitl.getCurrentDate("yyyy-MM-dd").equals(DateTimeUitl.stringToStringFomart(m.getStartTime(),"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"))){
            // Day label: the start date, as yyyy-MM-dd, is compared with today, tomorrow and the
            // day after. Any other day gets no bracketed label.
            carpool_date_view.setText(DateTimeUitl.stringToStringFomart(m.getStartTime(),"yyyy-MM-dd HH:mm:ss","MM月dd日 (今天) HH:mm"));
        }else if(DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(),1),"yyyy-MM-dd").equals(DateTimeUitl.stringToStringFomart(m.getStartTime(),"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"))){
            carpool_date_view.setText(DateTimeUitl.stringToStringFomart(m.getStartTime(),"yyyy-MM-dd HH:mm:ss","MM月dd日 (明天) HH:mm"));
        }else if(DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(),2),"yyyy-MM-dd").equals(DateTimeUitl.stringToStringFomart(m.getStartTime(),"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"))){
            carpool_date_view.setText(DateTimeUitl.stringToStringFomart(m.getStartTime(),"yyyy-MM-dd HH:mm:ss","MM月dd日 (后天) HH:mm"));
        }else{
            carpool_date_view.setText(DateTimeUitl.stringToStringFomart(m.getStartTime(),"yyyy-MM-dd HH:mm:ss","MM月dd日 HH:mm"));
        }
        /**
         * 全程距离  约时间
         * */
        carpool_distance_time_view.setText("全程"+StringUtils.getFomartNumber(m.getLength()/1000.0,"0.00") + "km 约"+StringUtils.getFomartNumber(m.getTime()/60.0,"#")+"分钟");
        /**
         * 优惠价格  原始价格
         * */
        discount_price_view.setText("¥"+StringUtils.getFomartNumber(m.getRealPrice()/100.0,"0.00"));
        // Prices arrive in cents and are shown with two decimals. The struck-through original
        // price is hidden when it equals the real price. Distance is divided by 1000 for km and
        // time by 60 for minutes, so 12300 and 1500 give 12.30km and 25 minutes.
        original_price_view.setText("¥"+StringUtils.getFomartNumber(m.getPrice()/100.0,"0.00"));
        original_price_view.getPaint().setFlags(Paint. STRIKE_THRU_TEXT_FLAG| Paint.ANTI_ALIAS_FLAG);
        if(m.getRealPrice() == m.getPrice()){
            original_price_view.setVisibility(View.GONE);
        }else{
            original_price_view.setVisibility(View.VISIBLE);
        }
        /**
         * 开始/结束站点
         * */
        start_station_view.setText(m.getStations().get(0).getStation().getName());
        end_station_view.setText(m.getStations().get(m.getStations().size()-1).getStation().getName());

        // Both times come from the same yyyy-MM-dd HH:mm:ss format in milliseconds, so their
        // difference is the time left to departure to the second.
        long ticket_time = DateTimeUitl.getTime(m.getStartTime(),"yyyy-MM-dd HH:mm:ss");
        long current_time = DateTimeUitl.getTime(DateTimeUitl.getCurrentDate("yyyy-MM-dd HH:mm:ss"),"yyyy-MM-dd HH:mm:ss");
        /**
         * 状态
         * 0 停止售票
         * 1 已拼满
         * 2 加入拼车
         * 3 已售罄
         * 4 购票乘车
         * 5 未拼成
         * 6 已取消
         *
         * */
        int status = StatusUtils.getCarPoolJoinStatusInfo(m,ticket_time,current_time);

        // Statuses 0, 1, 3, 5 and 6 share one blocked layout. The countdown, share button and
        // total are hidden, both count buttons are disabled, the count shows 0 and isValid is
        // false; only the texts differ.
        if(status == 0){
            title_view.setText("停止售票");
            csv.setVisibility(View.GONE);
            top_tips_view.setVisibility(View.VISIBLE);
            top_tips_view.setText("");
            join_buy_view.setText("发起拼车");
            tips_carpool_counts_min_view.setText("停止售票");
            share_btn.setVisibility(View.GONE);
            total_price_view.setVisibility(View.GONE);
            ride_minus_btn.setEnabled(false);
            ride_plus_btn.setEnabled(false);
            ride_counts_view.setText("0");
            select_yhq_view.setText("无可用优惠券");
            isValid = false;
        }else if(status == 1){
            title_view.setText("已拼满");
            csv.setVisibility(View.GONE);
            top_tips_view.setVisibility(View.VISIBLE);
            top_tips_view.setText("");
            join_buy_view.setText("发起拼车");
            tips_carpool_counts_min_view.setText("已拼满");
            share_btn.setVisibility(View.GONE);
            total_price_view.setVisibility(View.GONE);
            ride_minus_btn.setEnabled(false);
            ride_plus_btn.setEnabled(false);
            ride_counts_view.setText("0");
            select_yhq_view.setText("无可用优惠券");
            isValid = false;
        }else if(status == 2){
            title_view.setText("加入拼车");
            join_buy_view.setText("加入拼车");
            if(m.getStatus() == 1){
                if(Contects.LINE_COUNT_MIN - m.getValidPeople() > 0){
                    // Fewer than LINE_COUNT_MIN valid people: the countdown targets the forming
                    // deadline, the start minus LINE_TIME_TOSTART and LINE_TIME_DISPATCH minutes.
                    // Example: with 30 and 60 minutes and a start 2 hours away, 30 minutes remain.
                    long time = ticket_time - current_time - Contects.LINE_TIME_TOSTART * 60 * 1000L - Contects.LINE_TIME_DISPATCH * 60 * 1000L;
                    // At or past the deadline the countdown is hidden and a static tip is shown
                    // instead.
                    if(time <= 0){
                        String conunt_min_view = "需要<font color='#FFFF00'>"+Contects.LINE_COUNT_MIN+"</font>人成团,还差<font color='#FFFF00'>"+(Contects.LINE_COUNT_MIN - m.getValidPeople())+"</font>人";
                        csv.setVisibility(View.GONE);
                        top_tips_view.setVisibility(View.VISIBLE);
                        top_tips_view.setText(Html.fromHtml(conunt_min_view) );
                    }else{
                        String conunt_min_view = "需要<font color='#FFFF00'>"+Contects.LINE_COUNT_MIN+"</font>人成团,还差<font color='#FFFF00'>"+(Contects.LINE_COUNT_MIN - m.getValidPeople())+"</font>人,剩余拼车时间:";
                        csv.setVisibility(View.VISIBLE);
                        top_tips_view.setVisibility(View.GONE);
                        // Clearing first stops the previous countdown, because this code runs
                        // again on every 30-second refresh.
                        csv.clearTimer();
                        csv.setStopTime(time);
                        csv.setTipsInfo(conunt_min_view);
                    }
                    tips_carpool_counts_min_view.setText("拼够"+Contects.LINE_COUNT_MIN+"人即可安排车辆");
                }else{
                    // Once the group has formed, the countdown targets LINE_TIME_TOSTART minutes
                    // before the start.
                    long time = ticket_time - current_time - Contects.LINE_TIME_TOSTART * 60 * 1000L;
                    if(time <= 0){
                        String conunt_min_view = "已拼够<font color='#FFFF00'>"+Contects.LINE_COUNT_MIN+"</font>人,可继续加入";
                        csv.setVisibility(View.GONE);
                        top_tips_view.setVisibility(View.VISIBLE);
                        top_tips_view.setText(Html.fromHtml(conunt_min_view) );
                    }else{
                        String conunt_min_view = "已拼够<font color='#FFFF00'>"+Contects.LINE_COUNT_MIN+"</font>人,可继续加入,剩余派车时间:";
                        csv.setVisibility(View.VISIBLE);
                        top_tips_view.setVisibility(View.GONE);
                        csv.clearTimer();
                        csv.setStopTime(time);
                        csv.setTipsInfo(conunt_min_view);
                    }
                    // Seats left here are the undispatched limit minus all booked people.
                    tips_carpool_counts_min_view.setText("还可乘坐"+(Contects.LINE_COUNT_MAX_NOTDISPATCH - m.getPeople())+"人");
                }
            }else if(m.getStatus() == 10){
                long time = ticket_time - current_time - Contects.LINE_TIME_TOSTART * 60 * 1000L;
                if(time <= 0){
                    String conunt_min_view = "已拼够<font color='#FFFF00'>"+Contects.LINE_COUNT_MIN+"</font>人,可继续加入";
                    csv.setVisibility(View.GONE);
                    top_tips_view.setVisibility(View.VISIBLE);
                    top_tips_view.setText(Html.fromHtml(conunt_min_view) );
                }else{
                    String conunt_min_view = "已拼够<font color='#FFFF00'>"+Contects.LINE_COUNT_MIN+"</font>人,可继续加入,剩余派车时间:";
                    csv.setVisibility(View.VISIBLE);
                    top_tips_view.setVisibility(View.GONE);
                    csv.clearTimer();
                    csv.setStopTime(time);
                    csv.setTipsInfo(conunt_min_view);
                }
                tips_carpool_counts_min_view.setText("还可乘坐"+(Contects.LINE_COUNT_MAX_NOTDISPATCH - m.getPeople())+"人");

            }
            share_btn.setVisibility(View.VISIBLE);
            total_price_view.setVisibility(View.VISIBLE);
            ride_minus_btn.setEnabled(true);
            ride_plus_btn.setEnabled(true);
            // The count is recomputed after a rejected count, or when the label shows 0, as after
            // leaving a blocked state; otherwise the user's choice is kept. It becomes the smaller
            // of seats left and ORDER_TICKET_MAX_ONCE, so 3 seats left with a cap of 5 gives 3.
            if(isUserModify || "0".equals(ride_counts_view.getText().toString().trim())){
                if(Contects.LINE_COUNT_MAX_NOTDISPATCH - m.getPeople() > Contects.ORDER_TICKET_MAX_ONCE){
                    current_ride_counts = Contects.ORDER_TICKET_MAX_ONCE;
                }else{
                    current_ride_counts = Contects.LINE_COUNT_MAX_NOTDISPATCH - m.getPeople();
                }
                // With no seat left the count stays at zero or below and no price request is sent.
                if (current_ride_counts > 0) {
                    updatePriceInfo(mLineId, current_ride_counts, "", true);
                }
            }
            ride_counts_view.setText(""+current_ride_counts);
            // isValid is set before the route search below, so the route drawn for this refresh
            // uses it.
            isValid = true;
        }else if(status == 3){
            title_view.setText("已售罄");
            csv.setVisibility(View.GONE);
            top_tips_view.setVisibility(View.VISIBLE);
            top_tips_view.setText("");
            join_buy_view.setText("发起拼车");
            tips_carpool_counts_min_view.setText("已售罄");
            share_btn.setVisibility(View.GONE);
            total_price_view.setVisibility(View.GONE);
            ride_minus_btn.setEnabled(false);
            ride_plus_btn.setEnabled(false);
            ride_counts_view.setText("0");
            select_yhq_view.setText("无可用优惠券");
            isValid = false;
        }else if(status == 4){
            // With no bus dispatched yet, the seats are those of an undispatched line.
            int seats = m.getBus() != null ? m.getBus().getTotalCount() : Contects.LINE_COUNT_MAX_NOTDISPATCH;
            title_view.setText("购票乘车");
            String conunt_min_view ="距离发车时间:";
            top_tips_view.setText(Html.fromHtml(conunt_min_view) );
            // The buy-ticket countdown runs to the departure time itself.
            long time = ticket_time - current_time;
            if(time <= 0){
                csv.setVisibility(View.GONE);
                top_tips_view.setVisibility(View.VISIBLE);
                top_tips_view.setText("");
            }else{
                csv.setVisibility(View.VISIBLE);
                top_tips_view.setVisibility(View.GONE);
                csv.clearTimer();
                csv.setStopTime(time);
                csv.setTipsInfo("距离发车时间:");
            }


            join_buy_view.setText("立即购票");
            // Tickets left are the bus's total count, or the undispatched limit, minus booked
            // people.
            tips_carpool_counts_min_view.setText("剩余"+(seats - m.getPeople())+"张票");
            share_btn.setVisibility(View.VISIBLE);
            total_price_view.setVisibility(View.VISIBLE);
            ride_minus_btn.setEnabled(true);
            ride_plus_btn.setEnabled(true);
            // Same clamping as the carpool case, but the seats left come from the bus's total
            // count (the undispatched limit while no bus is sent).
            if(isUserModify|| "0".equals(ride_counts_view.getText().toString().trim())){
                if(seats - m.getPeople() > Contects.ORDER_TICKET_MAX_ONCE){
                    current_ride_counts = Contects.ORDER_TICKET_MAX_ONCE;
                }else{
                    current_ride_counts = seats - m.getPeople();
                }
                if (current_ride_counts > 0) {
                    updatePriceInfo(mLineId, current_ride_counts, "", true);
                }
            }
            ride_counts_view.setText(""+current_ride_counts);
            isValid = true;
        }else if(status == 5){
            title_view.setText("未拼成");
            csv.setVisibility(View.GONE);
            top_tips_view.setVisibility(View.VISIBLE);
            top_tips_view.setText("");
            join_buy_view.setText("发起拼车");
            tips_carpool_counts_min_view.setText("未拼成");
            share_btn.setVisibility(View.GONE);
            total_price_view.setVisibility(View.GONE);
            ride_minus_btn.setEnabled(false);
            ride_plus_btn.setEnabled(false);
            ride_counts_view.setText("0");
            select_yhq_view.setText("无可用优惠券");
            isValid = false;
        }else if(status == 6){
            title_view.setText("已取消");
            csv.setVisibility(View.GONE);
            top_tips_view.setVisibility(View.VISIBLE);
            top_tips_view.setText("");
            join_buy_view.setText("发起拼车");
            tips_carpool_counts_min_view.setText("已取消");
            share_btn.setVisibility(View.GONE);
            total_price_view.setVisibility(View.GONE);
            ride_minus_btn.setEnabled(false);
            ride_plus_btn.setEnabled(false);
            ride_counts_view.setText("0");
            select_yhq_view.setText("无可用优惠券");
            isValid = false;
        }

        /**
         * 计算最佳路线
         * */
        searchRouteResult(ROUTE_TYPE_DRIVE, 16);
    }

    /**
     * 获取上下车的地点
     * */
    private LatLngBounds getCarPoolConfirmBounds(){
        // Bounds covering only the first and last station, used by the drawer listeners until a
        // route result sets latLngBounds. Without a model the builder is built with no points.
        LatLngBounds.Builder b = LatLngBounds.builder();
        if (currentModel == null) {
            return b.build();
        }
        // These read the station entry's own lat/lng, not the nested station location used
        // elsewhere on this page.
        LatLng firstPoint = new LatLng(currentModel.getStations().get(0).getLat(), currentModel.getStations().get(0).getLng());
        LatLng lastPoint = new LatLng(currentModel.getStations().get(currentModel.getStations().size() - 1).getLat(), currentModel.getStations().get(currentModel.getStations().size() - 1).getLng());
        LatLng centerPoint = new LatLng((firstPoint.latitude + lastPoint.latitude)/2,(firstPoint.longitude + lastPoint.longitude)/2);
        b.include(firstPoint);
        b.include(lastPoint);
        return b.build();
    }

    /**
     * 跳转到拼车 自动填起点终点
     * */
    private void jumpToCarPool(){
        // Start and end are handed to CarPoolActivity as search results built from the first and
        // last station, with empty addresses.
        SearchResultModel start = new SearchResultModel();
        start.setName(currentModel.getStations().get(0).getStation().getName());
        start.setAddress("");
        CenterBean start_cb = new CenterBean();
        start_cb.setLat(currentModel.getStations().get(0).getStation().getLocation().getLat());
        start_cb.setLng(currentModel.getStations().get(0).getStation().getLocation().getLng());
        start.setCenter(start_cb);

        SearchResultModel end = new SearchResultModel();
        end.setName(currentModel.getStations().get(currentModel.getStations().size()-1).getStation().getName());
        end.setAddress("");
        CenterBean end_cb = new CenterBean();
        end_cb.setLat(currentModel.getStations().get(currentModel.getStations().size()-1).getStation().getLocation().getLat());
        end_cb.setLng(currentModel.getStations().get(currentModel.getStations().size()-1).getStation().getLocation().getLng());
        end.setCenter(end_cb);

        Intent intent = new Intent();
        intent.setClass(this, CarPoolActivity.class);
        intent.putExtra("start",start);
        intent.putExtra("end",end);
        // If a CarPoolActivity is already in the task, CLEAR_TOP reuses it and closes the
        // activities above it, this one included.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /*****<-----------------------------支付------------------------------------>*/
    private void getMoney(){
        // Fetches the account balance so the pay dialog can show it; the balance, like payAmount,
        // is in cents.
        HttpUtils.getSington().get(ServerBaseURL.getUserAccountAmount(), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                AccountAmountModel model = new Gson().fromJson(result, AccountAmountModel.class);
                if(model!= null){
                    new PayTypeDialog(CarPoolJoinActivity.this)
                            .builder().setShowTimeOut(true)
                            .setModuleType(Contects.carpooling)
                            .setPayMoney(StringUtils.getFomartNumber(payAmount/100.0,"0.00"))
                            .setShowBalancePay(StringUtils.getFomartNumber(model.getBalance()/100.0,"0.00"))
                            .getPayType(payType -> {
                                //1支付宝 2微信 3余额
                                if(payType == 3){
                                    // Balance payment is checked here before any order exists: a
                                    // balance of 0, or one below payAmount, blocks it. Example:
                                    // balance 1500 with payAmount 2350 shows the "cannot complete"
                                    // toast.
                                    if(model.getBalance() == 0){
                                        /**
                                         * 余额=0，不能支付
                                         * */
                                        ToastUtils.showCSToast("当前余额为0，无法支付");
                                        return;
                                    }else{
                                        /**
                                         * 余额不足，不能支付
                                         * */
                                        if(model.getBalance() < payAmount){
                                            ToastUtils.showCSToast("当前余额无法完成支付");
                                            return;
                                        }
                                    }
                                }
                                // Any allowed choice creates the order with the current count and
                                // coupon id, empty when there is no coupon.
                                realJoinCarPool(mLineId,current_ride_counts,couponModel != null ? couponModel.getId() : "",payType);
                            })
                            .show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {}

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel error) {
            }
        });
    }

    /**
     * 检查是否有未支付订单
     */
    private void checkNoPayOrder(){
        // The loading bar opened here stays up through precheckPriceInfo. onFinished below is
        // empty, and this success path closes the bar only when an unpaid order is found.
        showLoadingProgressBar("加载中...",false);
        HttpUtils.getSington().get(ServerNetCarURL.checkNoPayOrder(), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                final NoPayOrderModel noPayOrderModel = new Gson().fromJson(result, NoPayOrderModel.class);
                // A null parse result also goes to the unpaid-order dialog, with a null fromType.
                if(noPayOrderModel != null && !noPayOrderModel.isResult()){
                    /**
                     * 没有未支付订单，继续检查库存和余额
                     * */
                    precheckPriceInfo(mLineId,current_ride_counts,couponModel!= null ? couponModel.getId():"");
                }else{
                    closeLoadingProgressBar();
                    new AlertDialog(CarPoolJoinActivity.this).builder().setTitle("提示").setMsg("检测到您有未支付订单，请先处理未支付订单再进行操作").setPositiveButton("确定", getResources().getColor(R.color.title_bar_color), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle b = new Bundle();
                            b.putString("fromType",noPayOrderModel != null ? noPayOrderModel.getBiz() : null);
                            // Sends the user to the order list, passing the unpaid order's biz
                            // value as fromType.
                            ArouterJumpUtil.jump("/main/MyOrderListActivity",b);
                        }
                    }).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                closeLoadingProgressBar();
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onCommonError(ErrorResultModel error) {
                closeLoadingProgressBar();
                if(!StringUtils.isEmpty(error.getMessage())){
                    ToastUtils.showCSToast(error.getMessage());
                }
            }
        });
    }


    /**
     * 支付前检查库存和余额
     * */
    private void precheckPriceInfo(String lineId, int count, String couponId){
        // No loading bar is opened here; this request takes over the one from checkNoPayOrder and
        // closes it in onFinished.
        HttpUtils.getSington().post(ServerNetCarURL.getPrecheckInfoParams(lineId, count, couponId), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // If balance payment is enabled for carpooling, the dialog waits for getMoney's
                // balance. Otherwise it opens now, with no balance amount.
                if(ViewUtil.getBalancePayType(Contects.carpooling)){
                    getMoney();
                }else{
                    new PayTypeDialog(CarPoolJoinActivity.this)
                            .builder().setShowTimeOut(true)
                            .setModuleType(Contects.carpooling)
                            .setPayMoney(StringUtils.getFomartNumber(payAmount/100.0,"0.00"))
                            //1支付宝 2微信 3余额
                            .getPayType(payType -> realJoinCarPool(mLineId,current_ride_counts,couponModel!= null ? couponModel.getId():"",payType))
                            .show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel error) {
                closeLoadingProgressBar();
                ToastUtils.showCSToast(error.getMessage());
                // A failed precheck reloads the line details and resets the count, as other server
                // errors in the flow do.
                getLineDetails(mLineId,true);
            }
        });
    }

    /**
     * what-code for the delayed success message; pullUpPay's balance case posts the literal 2,
     * which matches it.
     */
    private static final int PAY_SUCCESS = 2;

    /**
     * Created on the main thread with the activity, so the Timer and Alipay threads post here to
     * change views.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // Only resultStatus 9000 counts as success; any other status goes to
                    // Contects.alipayResultTips.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        showLoadingProgressBar("支付成功,正在为您安排行程");
                        Message m = new Message();
                        m.what = PAY_SUCCESS;
                        // The loading text stays on screen for 3 seconds before PAY_SUCCESS opens
                        // the order status screen.
                        mHandler.sendMessageDelayed(m, 3000);
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Contects.alipayResultTips(resultStatus);
                    }
                    break;
                }
                case PAY_SUCCESS:
                    closeLoadingProgressBar();
                    Intent intent = new Intent();
                    intent.setClass(CarPoolJoinActivity.this,OrderStatusActivity.class);
                    // realJoinCarPoolModel was set by realJoinCarPool before payment started, so
                    // its id is the order just paid.
                    intent.putExtra("orderId",realJoinCarPoolModel.getId());
                    startActivity(intent);
                    // This page is closed after the order status screen opens.
                    finish();
                    break;
                // Timer tick: reloads details without resetting the passenger count.
                case 4:
                    /**
                     * 实时更新线路信息
                     * */
                    getLineDetails(mLineId,false);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Acts on a WeChat pay broadcast only when weChatPayType is 1, which pullUpPay sets before
     * WeChat opens. It then takes the same 3-second PAY_SUCCESS path as the other pay methods.
     */
    BroadcastReceiver wechatPayType = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(Contects.weChatPayType == 1){
                showLoadingProgressBar("支付成功,正在为您安排行程");
                Message m = new Message();
                m.what = PAY_SUCCESS;
                mHandler.sendMessageDelayed(m, 3000);
            }
        }
    };

}
