/*
 * Shows a quoted carpool order passed in through the Intent, draws its driving route on an AMap
 * view, and walks the user from the quote to payment. The quote model `dataModel` is the shared
 * state: its station list feeds the start and end points, labels and markers. Changes to rider
 * count, stations or coupon are posted back to the server, and each successful reply replaces the
 * model, redraws the labels and re-plans the route. Paying is a chain of asynchronous calls:
 * `checkNoPayOrder`, `precheckCarPool`, an optional balance fetch, `realLaunchCarPool`,
 * `getPayUrl` and `pullUpPay`. That chain ends in Alipay, WeChat or balance payment, and then
 * opens the order status screen after a fixed delay.
 */
package com.belmedor.netcar.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.belmedor.base.model.NoPayOrderModel;
import com.belmedor.base.model.PayModel;
import com.belmedor.base.model.PayResult;
import com.belmedor.base.url.HttpUrl;
import com.belmedor.base.util.AMapUtil;
import com.belmedor.base.util.AppCacheUtil;
import com.belmedor.base.util.Contects;
import com.belmedor.base.util.LocationUtil;
import com.belmedor.base.util.ServerBaseURL;
import com.belmedor.base.util.ViewUtil;
import com.belmedor.base.util.WechatPayUtil;
import com.belmedor.library.util.utils.DateTimeUitl;
import com.belmedor.library.util.utils.ScreenUtils;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.TMLogUtil;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.netcar.R;
import com.belmedor.netcar.model.CouponModel;
import com.belmedor.netcar.model.ResponseLaunchCarpoolModel;
import com.belmedor.netcar.model.ResponseRealLaunchCarpoolModel;
import com.belmedor.netcar.model.StartAndEndMarkerModel;
import com.belmedor.netcar.utils.ServerNetCarURL;
import com.belmedor.netcar.utils.amap.DrivingRouteOverlay;
import com.belmedor.netcar.widget.WrapSlidingDrawer;

import java.util.Date;
import java.util.Map;

/**
 * 拼车确认界面
 */
public class CarPoolConfirmActivity extends BaseActivity implements View.OnClickListener, RouteSearch.OnRouteSearchListener {

    private ImageView back_view;
    private TextView title_view, right_btn;

    /**
     * Filled from the current quote by initViewData. Prices, distances and times arrive as raw
     * integers and are scaled there for display.
     */
    private TextView carpool_date_view, carpool_distance_time_view, start_poi_view, start_poi_walk_distance_time_view,
            discount_price_view, original_price_view, start_station_view, end_station_view, end_poi_walk_distance_time_view,
            end_poi_view, ride_counts_view, tips_carpool_counts_min_view, select_yhq_view, total_price_view;
    private ImageView ride_minus_btn, ride_plus_btn;

    private LinearLayout bottom_layout, start_station_right_view, end_station_right_view;

    /**
     * Mirrors the order count of the last accepted quote. It is edited optimistically by the plus
     * and minus buttons before the server confirms. The bounds are 1 to
     * Contects.ORDER_TICKET_MAX_ONCE.
     */
    private int current_ride_counts = 1;

    MapView mMapView = null;
    //amap地图操控对象
    private AMap aMap;
    private UiSettings mUiSettings;
    /**
     * Screen pixel coordinates used as the map's centre point. They are computed once in initView,
     * and the open and closed values come out equal; the drawer listeners adjust the open case by
     * the drawer's height.
     */
    int open_x = 0, open_y = 0, close_x = 0, close_y = 0;
    /**
     * Sliding drawer holding the order details. Its open and close callbacks refit the map camera
     * so the route stays visible in the area the drawer leaves uncovered.
     */
    private WrapSlidingDrawer t2b = null;
    private RouteSearch mRouteSearch;
    /**
     * Placeholders only: initView calls initStartAndEndPointLocation before any route search,
     * which replaces both points with the first and last station locations.
     */
    private LatLonPoint mStartPoint = new LatLonPoint(34.784071, 113.577020);//默认起点
    private LatLonPoint mEndPoint = new LatLonPoint(34.836006, 113.508597);//默认终点
    /**
     * Last successful driving route result. Its start and target positions place the end markers.
     */
    private DriveRouteResult mDriveRouteResult;
    /**
     * The only route type searchRouteResult acts on. Other values passed to it do nothing.
     */
    private final int ROUTE_TYPE_DRIVE = 2;

    /**
     * Current server quote. It is taken from the "model" Intent extra and then replaced by each
     * successful updateCarPool reply. Most methods here dereference it and its station list
     * without checks.
     */
    private ResponseLaunchCarpoolModel dataModel = null;
    /**
     * Coupon attached to the current quote's order. It is used to preselect in
     * SelectCouponActivity and to restore the coupon id after a failed update.
     */
    private CouponModel couponModel = null;
    /**
     * Bounds of the drawn route overlay. Until the first route arrives they are null, and the
     * drawer callbacks fall back to the bounds of the first and last stations.
     */
    private LatLngBounds latLngBounds = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carpool_confirm_layout);
        setHeight();
        initView(savedInstanceState);
        //注册微信支付结果广播
        IntentFilter intentFilter = new IntentFilter(Contects.WECHATPAYTYPE);
        // From Android 13 a runtime receiver can be registered with an export flag.
        // RECEIVER_NOT_EXPORTED keeps it to broadcasts from this app. Older versions use the
        // two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(wechatPayType, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(wechatPayType, intentFilter);
        }
    }

    private void initView(Bundle savedInstanceState) {
        // Everything below assumes this extra is present with a non-empty station list and an
        // order, because initStartAndEndPointLocation and initViewData read them directly.
        dataModel = (ResponseLaunchCarpoolModel) getIntent().getSerializableExtra("model");
        // Must run before initViewData at the end of this method, since that triggers the first
        // route search using these points.
        initStartAndEndPointLocation();
        back_view = (ImageView) findViewById(R.id.back_view);
        title_view = (TextView) findViewById(R.id.title_view);
        right_btn = (TextView) findViewById(R.id.right_btn);

        back_view.setOnClickListener(this);
        right_btn.setOnClickListener(this);

        // The right-hand title button opens the customer-service web page in onClick.
        title_view.setText("发起拼车");
        right_btn.setVisibility(View.VISIBLE);
        right_btn.setText("拼车攻略");

        carpool_date_view = (TextView) findViewById(R.id.carpool_date_view);
        carpool_distance_time_view = (TextView) findViewById(R.id.carpool_distance_time_view);
        start_poi_view = (TextView) findViewById(R.id.start_poi_view);
        start_poi_walk_distance_time_view = (TextView) findViewById(R.id.start_poi_walk_distance_time_view);
        discount_price_view = (TextView) findViewById(R.id.discount_price_view);
        original_price_view = (TextView) findViewById(R.id.original_price_view);
        start_station_view = (TextView) findViewById(R.id.start_station_view);
        start_station_right_view = (LinearLayout) findViewById(R.id.start_station_right_view);
        start_station_right_view.setOnClickListener(this);
        end_station_view = (TextView) findViewById(R.id.end_station_view);
        end_station_right_view = (LinearLayout) findViewById(R.id.end_station_right_view);
        end_station_right_view.setOnClickListener(this);
        end_poi_walk_distance_time_view = (TextView) findViewById(R.id.end_poi_walk_distance_time_view);
        end_poi_view = (TextView) findViewById(R.id.end_poi_view);

        ride_minus_btn = (ImageView) findViewById(R.id.ride_minus_btn);
        ride_counts_view = (TextView) findViewById(R.id.ride_counts_view);
        ride_plus_btn = (ImageView) findViewById(R.id.ride_plus_btn);
        ride_minus_btn.setOnClickListener(this);
        ride_plus_btn.setOnClickListener(this);
        tips_carpool_counts_min_view = (TextView) findViewById(R.id.tips_carpool_counts_min_view);

        select_yhq_view = (TextView) findViewById(R.id.select_yhq_view);
        select_yhq_view.setOnClickListener(this);
        total_price_view = (TextView) findViewById(R.id.total_price_view);

        bottom_layout = (LinearLayout) findViewById(R.id.bottom_layout);
        bottom_layout.setOnClickListener(this);

        t2b = (WrapSlidingDrawer) findViewById(R.id.drawer);
        t2b.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
            @Override
            public void onDrawerOpened() {
                // Heights exposed by WrapSlidingDrawer. Together they are the vertical space the
                // open drawer covers.
                int contentHeight = t2b.contentHeight;
                int handleHeight = t2b.handleHeight;

                // Moves the map's logical centre up by half the drawer height. For example, with
                // open_y 750 and content plus handle 400, the centre sits at y = 550, midway in
                // the area left uncovered.
                aMap.setPointToCenter(open_x, open_y - (contentHeight + handleHeight) / 2);
                // Fits the route into a box as wide as the screen (open_x * 2) and as tall as the
                // uncovered area (e.g. 1500 - 400 = 1100 px), with 180 px padding.
                aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds == null ? getCarPoolConfirmBounds() : latLngBounds, open_x * 2, open_y * 2 - (contentHeight + handleHeight), 180));
                // Keeps the zoom from the bounds fit but recentres on the midpoint of start and
                // end, which lands at the shifted centre set above.
                aMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng((mStartPoint.getLatitude() + mEndPoint.getLatitude()) / 2, (mStartPoint.getLongitude() + mEndPoint.getLongitude()) / 2)));
            }
        });
        t2b.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {
            @Override
            public void onDrawerClosed() {
                // With the drawer closed, the full area between title and bottom bars is used,
                // centred at the unshifted point.
                aMap.setPointToCenter(close_x, close_y);
                aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds == null ? getCarPoolConfirmBounds() : latLngBounds, close_x * 2, close_y * 2, 180));
                aMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng((mStartPoint.getLatitude() + mEndPoint.getLatitude()) / 2, (mStartPoint.getLongitude() + mEndPoint.getLongitude()) / 2)));
            }
        });

        mMapView = (MapView) findViewById(R.id.map);
        // The map view needs the saved state here, and its lifecycle is forwarded in onResume,
        // onPause, onSaveInstanceState and onDestroy.
        mMapView.onCreate(savedInstanceState);

        // Fetches the map controller and its UI settings once; both are used by the drawer and
        // route callbacks.
        if (aMap == null) {
            aMap = mMapView.getMap();
            mUiSettings = aMap.getUiSettings();
        }
        mUiSettings.setMyLocationButtonEnabled(false);
        mUiSettings.setZoomControlsEnabled(false);
        mUiSettings.setScrollGesturesEnabled(true);
        mUiSettings.setZoomGesturesEnabled(true);
        mUiSettings.setTiltGesturesEnabled(false);//关闭倾斜手势
        mUiSettings.setRotateGesturesEnabled(false);//关闭旋转手势
        aMap.setMyLocationEnabled(true);

        // The location marker uses the start icon with a fully transparent accuracy circle and
        // outline.
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(5);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.fragment_home_start_icon));
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.strokeWidth(1.0f);
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        // Until the route is drawn, the camera shows the last cached user location, if any.
        if (LocationUtil.getLocationModel() != null) {
            aMap.moveCamera(CameraUpdateFactory.newLatLng(
                    new LatLng(LocationUtil.getLocationModel().getLat(), LocationUtil.getLocationModel().getLng())));

        }

        // An UNSPECIFIED measure spec gives the natural heights of the title and bottom bars
        // before the first layout pass, so the centre can be computed now.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        title_main_layout.measure(w, h);
        bottom_layout.measure(w, h);

        int screen_width = ScreenUtils.getScreenWidth(this);
        int screen_height = ScreenUtils.getScreenHeight(this);
        int title_height = title_main_layout.getMeasuredHeight();
        int bottom_height = bottom_layout.getMeasuredHeight();
        int navigation_height = ImmersionBar.getNavigationBarHeight(this);

        open_x = screen_width / 2;
        // Half the visible map height. For example, 2000 - 150 - 250 - 100 = 1500 gives 750.
        open_y = ((screen_height - title_height - bottom_height - navigation_height) / 2);

        close_x = screen_width / 2;
        close_y = ((screen_height - title_height - bottom_height - navigation_height) / 2);

        // Route results come back asynchronously through onDriveRouteSearched on this activity.
        mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(this);

        // The initial display shows the server-provided coupon if the user is logged in.
        initViewData(dataModel, true);
    }

    /**
     * 开始搜索路径规划方案
     */
    public void searchRouteResult(int routeType, int mode) {
        // Both points are normally set by initStartAndEndPointLocation before this is called.
        if (mStartPoint == null) {
            ToastUtils.showCSToast("定位中，稍后再试...");
            return;
        }
        if (mEndPoint == null) {
            ToastUtils.showCSToast("终点未设置");
        }
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                mStartPoint, mEndPoint);
        if (routeType == ROUTE_TYPE_DRIVE) {// 驾车路径规划
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, mode, null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
            // The result arrives in onDriveRouteSearched, which redraws the overlay and camera.
            mRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_view) {
            finish();
        } else if (v.getId() == R.id.right_btn) {
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("url", HttpUrl.url_help_service);
            intent.putExtra("title", "客服中心");
            startActivity(intent);
        } else if (v.getId() == R.id.start_station_right_view) {
            // The current first station is passed so the chooser can start from it. The picked
            // station returns through onActivityResult with REQUEST_UPDATE_START_STATION.
            if (dataModel != null) {
                Intent intent = new Intent();
                intent.setClass(CarPoolConfirmActivity.this, ChooseOnAndOffStationActivity.class);
                intent.putExtra("type", Contects.CHOOSE_ON_STATION_FLAG);
                intent.putExtra("poi", dataModel.getStations().get(0));
                startActivityForResult(intent, Contects.REQUEST_UPDATE_START_STATION);
            }
        } else if (v.getId() == R.id.end_station_right_view) {
            if (dataModel != null) {
                Intent intent = new Intent();
                intent.setClass(CarPoolConfirmActivity.this, ChooseOnAndOffStationActivity.class);
                intent.putExtra("type", Contects.CHOOSE_OFF_STATION_FLAG);
                // The last station of the list is the drop-off. Its replacement returns with
                // REQUEST_UPDATE_END_STATION.
                intent.putExtra("poi", dataModel.getStations().get(dataModel.getStations().size() - 1));
                startActivityForResult(intent, Contects.REQUEST_UPDATE_END_STATION);
            }
        } else if (v.getId() == R.id.ride_minus_btn) {
            // The counter is changed before the server replies. If the update fails,
            // restoreQuotedOrder puts back the count still shown on screen.
            if (current_ride_counts > 1) {
                current_ride_counts--;
                dataModel.getOrder().setCount(current_ride_counts);
                // A new count voids the chosen coupon. The request carries no coupon id but keeps
                // coupon use enabled, so the reply's order coupon is shown.
                dataModel.getOrder().setCouponId(null);
                dataModel.getOrder().setUseCoupon(true);
                updateCarPool(dataModel, true);
            } else {
                ToastUtils.showCSToast("乘车人数不能小于1");
            }
        } else if (v.getId() == R.id.ride_plus_btn) {
            // Same flow as the minus button, capped at Contects.ORDER_TICKET_MAX_ONCE riders.
            if (current_ride_counts < Contects.ORDER_TICKET_MAX_ONCE) {
                current_ride_counts++;
                dataModel.getOrder().setCount(current_ride_counts);
                dataModel.getOrder().setCouponId(null);
                dataModel.getOrder().setUseCoupon(true);
                updateCarPool(dataModel, true);
            } else {
                ToastUtils.showCSToast("一次最多购票数量不能大于" + Contects.ORDER_TICKET_MAX_ONCE + "人");
            }
        } else if (v.getId() == R.id.select_yhq_view) {
            // Coupons need a login. The login screen reports back through onActivityResult with
            // REQUEST_CARPOOL_CONFIRM_TO_LOGIN, which re-requests the quote.
            if (TextUtils.isEmpty(AppCacheUtil.getLoginTokan())) {
                ToastUtils.showCSToast("请登录");
                ArouterJumpUtil.jump("/main/LoginByCodeActivity", this, Contects.REQUEST_CARPOOL_CONFIRM_TO_LOGIN);
                return;
            }
            if (dataModel == null) {
                ToastUtils.showCSToast("数据异常");
                return;
            }
            Intent intent = new Intent();
            intent.setClass(CarPoolConfirmActivity.this, SelectCouponActivity.class);
            // The current coupon, unit real price and rider count let the selection screen mark
            // the current choice. Its result comes back with
            // REQUEST_SELECT_COUPON_FROM_CONFIRM_FLAG.
            intent.putExtra("coupon", couponModel);
            intent.putExtra("price", dataModel.getRealPrice());
            intent.putExtra("count", current_ride_counts);
            startActivityForResult(intent, Contects.REQUEST_SELECT_COUPON_FROM_CONFIRM_FLAG);
        } else if (v.getId() == R.id.bottom_layout) {
            // The pay bar starts the payment chain, but only for a logged-in user.
            if (TextUtils.isEmpty(AppCacheUtil.getLoginTokan())) {
                ToastUtils.showCSToast("请登录");
                ArouterJumpUtil.jump("/main/LoginByCodeActivity", this, Contects.REQUEST_CARPOOL_CONFIRM_TO_LOGIN);
                return;
            }
            checkNoPayOrder();
        }
    }

    /**
     * Redraws every label from the given quote. It ends with a new route search, so each accepted
     * quote also re-plans the map. isUpdateCoupon decides whether the order's coupon name is shown
     * or the plain prompt.
     */
    private void initViewData(ResponseLaunchCarpoolModel dataModel, boolean isUpdateCoupon) {
        // The start time is compared by calendar day against today, tomorrow and the day after to
        // pick the label tag; other days get none.
        String currentDate = DateTimeUitl.getCurrentDate("yyyy-MM-dd");
        if (currentDate.equals(DateTimeUitl.stringToStringFomart(dataModel.getStartTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"))) {
            //今天
            carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 (今天) HH:mm"));
        } else if (DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 1), "yyyy-MM-dd").equals(DateTimeUitl.stringToStringFomart(dataModel.getStartTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"))) {
            //明天
            carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 (明天) HH:mm"));
        } else if (DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 2), "yyyy-MM-dd").equals(DateTimeUitl.stringToStringFomart(dataModel.getStartTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"))) {
            //后天
            carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 (后天) HH:mm"));
        } else {
            //其他时间
            carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm"));
        }
        // Length is in metres and time in seconds. For example, 12300 m and 1500 s show as
        // "12.30km" and "约25分钟".
        carpool_distance_time_view.setText(
                "全程" + StringUtils.getFomartNumber(dataModel.getLength() / 1000.0d, "0.00") + "km" + " 约" + StringUtils.getFomartNumber(dataModel.getTime() / 60.0d, "#") + "分钟");

        // Amounts are in cents. For example, 1250 shows as ¥12.50.
        discount_price_view.setText("¥" + StringUtils.getFomartNumber(dataModel.getRealPrice() / 100d, "0.00"));
        original_price_view.setText("¥" + StringUtils.getFomartNumber(dataModel.getPrice() / 100d, "0.00"));
        // The original price is drawn struck through. It is hidden when it equals the real price,
        // so no discount is shown.
        original_price_view.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);// 中划线
        if (dataModel.getRealPrice() == dataModel.getPrice()) {
            original_price_view.setVisibility(View.GONE);
        } else {
            original_price_view.setVisibility(View.VISIBLE);
        }
        // The first station entry is the pickup and the last is the drop-off. The same indexing is
        // used throughout the activity.
        start_poi_view.setText(dataModel.getStations().get(0).getStationName());
        // Walking distance is shown as given in metres, and walking time is converted from seconds
        // to whole minutes.
        start_poi_walk_distance_time_view.setText("步行" + (dataModel.getStations().get(0).getWalkingDistance()) + "米" + "  ( 约" + StringUtils.getFomartNumber(dataModel.getStations().get(0).getWalkingtime() / 60.0d, "#") + "分钟 )");
        start_station_view.setText(dataModel.getStations().get(0).getStation().getName());
        end_station_view.setText(dataModel.getStations().get(dataModel.getStations().size() - 1).getStation().getName());
        end_poi_walk_distance_time_view.setText("步行" + (dataModel.getStations().get(dataModel.getStations().size() - 1).getWalkingDistance()) + "米" + "  ( 约" + StringUtils.getFomartNumber(dataModel.getStations().get(dataModel.getStations().size() - 1).getWalkingtime() / 60.0d, "#") + "分钟 )");
        end_poi_view.setText(dataModel.getStations().get(dataModel.getStations().size() - 1).getStationName());
        // The server's count becomes the local counter. This is what restoreQuotedOrder later
        // reads back from the label.
        current_ride_counts = dataModel.getOrder().getCount();
        ride_counts_view.setText(current_ride_counts + "");

        // The payable total for all riders, in cents, is what the pay dialogs also show.
        total_price_view.setText("¥" + StringUtils.getFomartNumber(dataModel.getOrder().getPayAmount() / 100d, "0.00"));
        tips_carpool_counts_min_view.setText("拼够" + Contects.LINE_COUNT_MIN + "人即可安排车辆");

        // Keeps the order's coupon so a later failed update can restore its id.
        if (dataModel != null && dataModel.getOrder() != null) {
            couponModel = dataModel.getOrder().getCoupon();
        } else {
            couponModel = null;
        }
        // Logged out: always the prompt. Logged in with isUpdateCoupon: the coupon name, or "no
        // coupon available" when the order carries none. Otherwise the prompt.
        if (TextUtils.isEmpty(AppCacheUtil.getLoginTokan())) {
            select_yhq_view.setText("请选择优惠券");
        } else {
            if (isUpdateCoupon) {
                if (couponModel == null) {
                    select_yhq_view.setText("无可用优惠券");
                } else {
                    select_yhq_view.setText(couponModel.getName());
                }
            } else {
                select_yhq_view.setText("请选择优惠券");
            }
        }
        searchRouteResult(ROUTE_TYPE_DRIVE, 16);
    }


    /**
     * Posts the edited model and, on success, replaces dataModel with the reply before redrawing.
     * isUpdateCoupon is passed through unchanged to initViewData.
     */
    private void updateCarPool(ResponseLaunchCarpoolModel launchCarPoolModel, boolean isUpdateCoupon) {
        showLoadingProgressBar("更新中...", false);
        HttpUtils.getSington().post(ServerNetCarURL.updateCarPoolParams(launchCarPoolModel), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // The reply replaces the whole model, so edits made locally in the meantime are
                // dropped.
                dataModel = new Gson().fromJson(result, ResponseLaunchCarpoolModel.class);
                // The points are refreshed first because initViewData starts a route search with
                // them.
                initStartAndEndPointLocation();
                initViewData(dataModel, isUpdateCoupon);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onCommonError(ErrorResultModel ex) {
                // A rejected update puts back the last accepted count and coupon id, so the next
                // request starts from a consistent order.
                restoreQuotedOrder();
                ToastUtils.showCSToast(ex.getMessage());
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }
        });
    }


    /**
     * Puts the count and coupon id of the last accepted quote back on the local counter and the
     * model.
     */
    private void restoreQuotedOrder() {
        // The label still shows the last accepted count, because only a successful update redraws
        // it. For example, if the counter is 2 and plus is pressed, the count becomes 3; if the
        // server then rejects it, the label still reads "2" and the count goes back to 2.
        current_ride_counts = Integer.parseInt(ride_counts_view.getText().toString().trim());
        dataModel.getOrder().setCount(current_ride_counts);
        // The coupon id comes from the coupon stored by the last successful initViewData, or null
        // if it had none.
        dataModel.getOrder().setCouponId(couponModel == null ? null : couponModel.getId());
    }

    /**
     * The created order. It is set by realLaunchCarPool and later read by getPayUrl and by the
     * SDK_PAGE_FLAG handler, so those must run after it is filled.
     */
    ResponseRealLaunchCarpoolModel realLaunchCarPoolModel = null;

    private void realLaunchCarPool(ResponseLaunchCarpoolModel launchCarPoolModel, int payType) {
        // Coupon use is derived from whether a coupon id is present, overriding any flag left by
        // earlier edits.
        launchCarPoolModel.setCityCode(Contects.getCurrentCityCode());
        if (!StringUtils.isEmpty(launchCarPoolModel.getOrder().getCouponId())) {
            launchCarPoolModel.getOrder().setUseCoupon(true);
        } else {
            launchCarPoolModel.getOrder().setUseCoupon(false);
        }
        showLoadingProgressBar("执行中...");
        HttpUtils.getSington().post(ServerNetCarURL.realLaunchCarPoolParams(launchCarPoolModel), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                realLaunchCarPoolModel = new Gson().fromJson(result, ResponseRealLaunchCarpoolModel.class);
                // Only a reply with an order id moves on to fetching payment parameters.
                if (realLaunchCarPoolModel == null || StringUtils.isEmpty(realLaunchCarPoolModel.getOrder().getId())) {
                    ToastUtils.showCSToast("生成拼车订单失败");
                } else {
                    // The order's line id and the order id are both sent to get the payment
                    // parameters.
                    getPayUrl(realLaunchCarPoolModel.getOrder().getLineId(), payType);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onCommonError(ErrorResultModel ex) {
                ToastUtils.showCSToast(ex.getMessage());
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        // Only the "Receiver not registered" case is swallowed. Any other IllegalArgumentException
        // is rethrown.
        try {
            unregisterReceiver(wechatPayType);
        } catch (IllegalArgumentException e) {
            if (e.getMessage().contains("Receiver not registered")) {
            } else {
                throw e;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view needs each Activity lifecycle call forwarded, as done here and in onPause
        // and onSaveInstanceState.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }


    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int errorCode) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int errorCode) {
        // All overlays are removed before the outcome is checked, so a failed search leaves an
        // empty map.
        aMap.clear();// 清理地图上的所有覆盖物
        // The code treats 1000 as a successful search. Any other code shows the network message.
        if (errorCode == 1000) {
            if (driveRouteResult != null && driveRouteResult.getPaths() != null) {
                if (driveRouteResult.getPaths().size() > 0) {
                    mDriveRouteResult = driveRouteResult;
                    // Only the first returned path is drawn.
                    final DrivePath drivePath = mDriveRouteResult.getPaths()
                            .get(0);
                    if (drivePath == null) {
                        return;
                    }
                    // Marker labels come from the first and last station names, while their
                    // positions come from the route's own start and target points.
                    StartAndEndMarkerModel start = new StartAndEndMarkerModel();
                    start.setType(0);
                    start.setStationName(dataModel.getStations().get(0).getStation().getName());
                    start.setLatlng(AMapUtil.convertToLatLng(mDriveRouteResult.getStartPos()));
                    StartAndEndMarkerModel end = new StartAndEndMarkerModel();
                    end.setType(0);
                    end.setStationName(dataModel.getStations().get(dataModel.getStations().size() - 1).getStation().getName());
                    end.setLatlng(AMapUtil.convertToLatLng(mDriveRouteResult.getTargetPos()));

                    DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                            this, aMap, drivePath, start, end,
                            null);
                    drivingRouteOverlay.setNodeIconVisibility(false);//不显示节点Marker
                    drivingRouteOverlay.setIsColorfulline(false);//是否用颜色展示交通拥堵情况
                    drivingRouteOverlay.setIsPicfulline(false);//是否用箭头加横线展示路线
                    drivingRouteOverlay.setThroughPointIconVisibility(true);
                    // Removing before adding keeps a single set of route overlays on the map.
                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.addToMap(true);

                    // Stored so the drawer open and close callbacks fit the camera to the route
                    // instead of the station box.
                    latLngBounds = drivingRouteOverlay.getMapLatLngBounds();
                    // Opening the drawer fires onDrawerOpened, which refits the camera. If the
                    // drawer is already open, the camera is refitted here for the new route.
                    if (!t2b.isOpened()) {
                        t2b.animateOpen();
                    } else {
                        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, open_x * 2, open_y * 2 - (t2b.contentHeight + t2b.handleHeight), 180));
                        aMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng((mStartPoint.getLatitude() + mEndPoint.getLatitude()) / 2, (mStartPoint.getLongitude() + mEndPoint.getLongitude()) / 2)));
                    }
                } else if (driveRouteResult != null && driveRouteResult.getPaths() == null) {
                    ToastUtils.showCSToast("对不起，没有搜索到相关数据！");
                }
            } else {
                ToastUtils.showCSToast("对不起，没有搜索到相关数据！");
            }
        } else {
            // Any non-success code ends here, whatever the cause.
            ToastUtils.showCSToast("网络不稳定，请稍后再试！");
        }
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int errorCode) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int errorCode) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A changed pickup or drop-off station arrives with this result code, whichever of the two
        // requests it answers.
        if (resultCode == Contects.RESULT_UPDATE_START_AND_END_STATION) {
            if (requestCode == Contects.REQUEST_UPDATE_START_STATION) {
                ResponseLaunchCarpoolModel.StationBean.StationIdBean station = (ResponseLaunchCarpoolModel.StationBean.StationIdBean) intent.getSerializableExtra("station");
                // Only the station reference of the first entry is replaced. Names, walking data
                // and prices are refreshed when the update reply arrives.
                dataModel.getStations().get(0).setStation(station);
                start_station_view.setText(station.getName());
            } else if (requestCode == Contects.REQUEST_UPDATE_END_STATION) {
                ResponseLaunchCarpoolModel.StationBean.StationIdBean station = (ResponseLaunchCarpoolModel.StationBean.StationIdBean) intent.getSerializableExtra("station");
                dataModel.getStations().get(dataModel.getStations().size() - 1).setStation(station);
                end_station_view.setText(station.getName());
            }
            // A station change voids the chosen coupon and re-requests the quote, as the rider
            // buttons do.
            dataModel.getOrder().setCouponId(null);
            dataModel.getOrder().setUseCoupon(true);
            updateCarPool(dataModel, true);
        } else if (requestCode == Contects.REQUEST_CARPOOL_CONFIRM_TO_LOGIN) {
            if (resultCode == Contects.RESULT_LOGIN_TO_OTHER_PAGE) {
                dataModel.getOrder().setCouponId(null);
                dataModel.getOrder().setUseCoupon(true);
                updateCarPool(dataModel, true);
            }
        }
        // Checked independently of the chain above, on its request code alone.
        if (requestCode == Contects.REQUEST_SELECT_COUPON_FROM_CONFIRM_FLAG) {
            if (resultCode == Contects.RESULT_SELECT_COUPON_FLAG) {
                CouponModel model = (CouponModel) intent.getSerializableExtra("model");
                // A null model means the user chose no coupon. The id is cleared and coupon use is
                // turned off.
                dataModel.getOrder().setCouponId(model == null ? null : model.getId());
                dataModel.getOrder().setUseCoupon(model == null ? false : true);
                // Only the id is sent. The reply brings back the coupon object that initViewData
                // stores.
                dataModel.getOrder().setCoupon(null);
                Log.i("MSG", "请求的参数：" + new Gson().toJson(dataModel));
                // With no coupon chosen, useCoupon is false, so the label shows the plain prompt
                // rather than a server coupon name.
                updateCarPool(dataModel, dataModel.getOrder().isUseCoupon());
            }
        }
    }

    /**
     * Fallback camera bounds covering the first and last stations, used by the drawer callbacks
     * before any route is drawn.
     */
    private LatLngBounds getCarPoolConfirmBounds() {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        if (dataModel == null) {
            return builder.build();
        }
        // Uses the station entries' own lat and lng. Route points instead use the nested station
        // location.
        LatLng start = new LatLng(dataModel.getStations().get(0).getLat(), dataModel.getStations().get(0).getLng());
        LatLng end = new LatLng(dataModel.getStations().get(dataModel.getStations().size() - 1).getLat(), dataModel.getStations().get(dataModel.getStations().size() - 1).getLng());
        LatLng center = new LatLng((start.latitude + end.latitude) / 2, (start.longitude + end.longitude) / 2);
        builder.include(start);
        builder.include(end);
        return builder.build();
    }

    /**
     * Route start and end come from the nested station location of the first and last entries.
     * With a single station, both points are the same.
     */
    private void initStartAndEndPointLocation() {
        mStartPoint = new LatLonPoint(dataModel.getStations().get(0).getStation().getLocation().getLat(), dataModel.getStations().get(0).getStation().getLocation().getLng());//起点
        mEndPoint = new LatLonPoint(dataModel.getStations().get(dataModel.getStations().size() - 1).getStation().getLocation().getLat(), dataModel.getStations().get(dataModel.getStations().size() - 1).getStation().getLocation().getLng());//终点
    }


    /**
     * Loads the account balance so the pay dialog can offer balance payment. It is used when
     * balance payment is preferred for carpooling.
     */
    private void getMoney() {
        HttpUtils.getSington().get(ServerBaseURL.getUserAccountAmount(), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                AccountAmountModel model = new Gson().fromJson(result, AccountAmountModel.class);
                if (model != null) {
                    // The dialog shows the payable amount and the balance, both converted from
                    // cents.
                    new PayTypeDialog(CarPoolConfirmActivity.this).builder().setShowTimeOut(true).setPayMoney(StringUtils.getFomartNumber(dataModel.getOrder().getPayAmount() / 100d, "0.00")).setModuleType(Contects.carpooling).setShowBalancePay(StringUtils.getFomartNumber(model.getBalance() / 100d, "0.00")).getPayType(payType -> {
                        // Balance payment is blocked locally when the balance is zero or short.
                        // For example, a balance of 500 against a pay amount of 1250 gives the
                        // "cannot complete" toast.
                        if (payType == 3) {
                            if (model.getBalance() == 0) {
                                ToastUtils.showCSToast("当前余额为0，无法支付");
                            } else if (model.getBalance() < dataModel.getOrder().getPayAmount()) {
                                ToastUtils.showCSToast("当前余额无法完成支付");
                            } else {
                                realLaunchCarPool(dataModel, payType);
                            }
                        } else {
                            // Other pay types go straight to order creation without a balance
                            // check.
                            realLaunchCarPool(dataModel, payType);
                        }
                    }).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onCommonError(ErrorResultModel ex) {
                ToastUtils.showCSToast(ex.getMessage());
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }
        });
    }

    /**
     * Message code for the Alipay result posted from the payment thread.
     */
    private static final int SDK_PAY_FLAG = 1;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // The Alipay result arrives as a map and is wrapped for field access.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // Per the comments, "9000" means success; other statuses are shown through
                    // Contects.alipayResultTips.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        showLoadingProgressBar("支付成功,正在为您安排行程");
                        // The order screen opens 3000 ms after success, while a progress message
                        // stays up.
                        Message msg_page = new Message();
                        msg_page.what = SDK_PAGE_FLAG;
                        mHandler.sendMessageDelayed(msg_page, 3000);
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Contects.alipayResultTips(resultStatus);
                    }
                    break;
                }
                // Shared end step for Alipay, WeChat and balance payment.
                case SDK_PAGE_FLAG: {
                    closeLoadingProgressBar();
                    Intent intent = new Intent();
                    intent.setClass(CarPoolConfirmActivity.this, OrderStatusActivity.class);
                    // Relies on realLaunchCarPoolModel having been set by realLaunchCarPool
                    // earlier in the chain.
                    intent.putExtra("orderId", realLaunchCarPoolModel.getOrder().getId());
                    intent.putExtra("show_bottom_dialog", true);
                    startActivity(intent);
                    // This screen closes so back navigation from the order screen skips the
                    // confirmation.
                    finish();
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * Message code for opening the order status screen after a successful payment.
     */
    private static final int SDK_PAGE_FLAG = 2;

    /**
     * Asks the server for payment parameters for the created order in the chosen pay type, then
     * hands them to pullUpPay.
     */
    private void getPayUrl(String carpoolId, int payType) {
        showLoadingProgressBar("支付中...");
        HttpUtils.getSington().post(ServerNetCarURL.getPayUrlParams(carpoolId, realLaunchCarPoolModel.getOrder().getId(), payType), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                PayModel model = new Gson().fromJson(result, PayModel.class);
                if (model != null) {
                    pullUpPay(model, payType);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onCommonError(ErrorResultModel ex) {
                ToastUtils.showCSToast("" + ex.getMessage());
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }
        });
    }

    /**
     * 唤起支付界面
     *
     * @param payModel
     * @param payType
     */
    private void pullUpPay(PayModel payModel, int payType) {
        // Type 1 is Alipay, type 2 is WeChat and type 3 is balance. Any other value does nothing.
        switch (payType) {
            case 1:
                // Alipay starts only when the server supplied order info.
                if (!StringUtils.isEmpty(payModel.getPayReturn().getOrderInfo())) {
                    final Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // payV2 blocks until the Alipay flow ends, so it runs on a new thread
                            // and posts the result map to mHandler.
                            PayTask alipay = new PayTask(CarPoolConfirmActivity.this);
                            Map<String, String> result = alipay.payV2(payModel.getPayReturn().getOrderInfo(), true);
                            TMLogUtil.i(result.toString());
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }
                break;
            case 2:
                // Arms the shared flag that the WeChat result receiver checks before acting.
                Contects.weChatPayType = 0;
                // Without the WeChat client installed, payment stops here with a message.
                if (!isWeixinAvilible(CarPoolConfirmActivity.this)) {
                    ToastUtils.showCSToast("我们检测到您尚未安装微信客户端，无法进行支付操作");
                    return;
                }
                if (payModel.getPayReturn() != null) {
                    WechatPayUtil.startWechatPay(CarPoolConfirmActivity.this, payModel.getPayReturn());
                }
                break;
            case 3:
                // Balance payment is settled by the server, so its outcome is already in the
                // reply.
                if (payModel.getPayReturn().isSuccess()) {
                    showLoadingProgressBar("支付成功,正在为您安排行程");
                    Message msg_page = new Message();
                    msg_page.what = SDK_PAGE_FLAG;
                    mHandler.sendMessageDelayed(msg_page, 3000);
                } else {
                    ToastUtils.showCSToast(StringUtils.isEmpty(payModel.getPayReturn().getMessage()) ? "支付失败" : payModel.getPayReturn().getMessage());
                }
                break;
        }
    }

    /**
     * Receives the WeChat payment broadcast registered in onCreate and removed in onDestroy.
     */
    BroadcastReceiver wechatPayType = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts only when pullUpPay set the flag for this payment, then follows the same
            // delayed route to the order screen.
            if (Contects.weChatPayType == 0) {
                showLoadingProgressBar("支付成功,正在为您安排行程");
                Message msg_page = new Message();
                msg_page.what = SDK_PAGE_FLAG;
                mHandler.sendMessageDelayed(msg_page, 3000);
            }
        }
    };

    /***
     * 判断有无未支付订单
     */
    private void checkNoPayOrder() {
        // First step of the payment chain. The progress bar opened here stays up through
        // precheckCarPool and is closed by its onFinished.
        showLoadingProgressBar("加载中...", false);
        HttpUtils.getSington().get(ServerNetCarURL.checkNoPayOrder(), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                NoPayOrderModel noPayOrderModel = new Gson().fromJson(result, NoPayOrderModel.class);
                // A false result means there is no unpaid order. A true result, or a reply that
                // fails to parse, shows the dialog instead.
                if (noPayOrderModel != null && !noPayOrderModel.isResult()) {//没有未支付订单，允许签派，
                    precheckCarPool();
                } else {
                    closeLoadingProgressBar();
                    new AlertDialog(CarPoolConfirmActivity.this).builder().setTitle("提示").setMsg("检测到您有未支付订单，请先处理未支付订单再进行操作").setPositiveButton("确定", getResources().getColor(R.color.title_bar_color), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            // The unpaid order's business type is passed so the order list can
                            // open on it.
                            bundle.putString("fromType", noPayOrderModel != null ? noPayOrderModel.getBiz() : null);
                            ArouterJumpUtil.jump("/main/MyOrderListActivity", bundle);
                        }
                    }).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel ex) {
                closeLoadingProgressBar();
                if (!StringUtils.isEmpty(ex.getMessage())) {
                    ToastUtils.showCSToast(ex.getMessage());
                }
            }

            // Left empty because on success the progress bar must stay up while precheckCarPool
            // runs. The other branches close it themselves.
            @Override
            public void onFinished() {
            }
        });
    }

    private void precheckCarPool() {
        // Sends the current quote for a server check before any pay type is offered.
        HttpUtils.getSington().post(ServerNetCarURL.preCheckCarPoolParams(dataModel), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // When balance payment is set as preferred for carpooling, the balance is fetched
                // first so the dialog can show it.
                if (ViewUtil.getBalancePayType(Contects.carpooling)) {
                    //自动使用余额支付
                    getMoney();
                } else {
                    // Without that preference, the dialog offers pay types without a balance, and
                    // any choice goes straight to order creation.
                    new PayTypeDialog(CarPoolConfirmActivity.this).builder().setShowTimeOut(true).setPayMoney(StringUtils.getFomartNumber(dataModel.getOrder().getPayAmount() / 100d, "0.00")).setModuleType(Contects.carpooling).getPayType(payType -> {
                        realLaunchCarPool(dataModel, payType);
                    }).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onCommonError(ErrorResultModel ex) {
                ToastUtils.showCSToast(ex.getMessage());
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }
        });

    }

}
