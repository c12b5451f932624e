/*
 * Shows one ride order: it loads the order's details, lays out the screen for the order's line
 * type and status, and draws the driving route between the line's first and last stations on an
 * AMap view. onResume starts a Timer whose task posts to mHandler, so getOrderDetails runs at once
 * and then every 30 seconds until onStop clears it. Each successful load replaces dataModel and
 * rewrites the views for the flag from getStatusFlag or getDaZhanStatusFlag. It then resets the
 * route end points and starts a route search whose callback redraws the map and stores
 * latLngBounds for the drawer listeners. Clicks branch on the same line type and flag.
 */
package com.belmedor.netcar.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.gyf.immersionbar.ImmersionBar;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.activity.WebActivity;
import com.belmedor.base.url.HttpUrl;
import com.belmedor.base.util.Contects;
import com.belmedor.base.util.LocationUtil;
import com.belmedor.base.widget.MyPopupWindow;
import com.belmedor.library.util.utils.ScreenUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.netcar.R;
import com.belmedor.netcar.activity.ExpressBus.TransactionDetailActivity;
import com.belmedor.netcar.model.MyOrderModel;
import com.belmedor.netcar.widget.CountDownView;
import com.belmedor.netcar.widget.WrapSlidingDrawer;
import java.util.Timer;
import java.util.TimerTask;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.route.DrivePath;
import com.belmedor.base.dialog.AlertDialog;
import com.belmedor.base.util.AMapUtil;
import com.belmedor.base.util.ViewUtil;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.TMLogUtil;
import com.belmedor.library.util.widget.MyGridView;
import com.belmedor.netcar.adapter.SharePlatformListAdapter;
import com.belmedor.netcar.model.SharePlatformModel;
import com.belmedor.netcar.model.StartAndEndMarkerModel;
import com.belmedor.netcar.utils.amap.DrivingRouteOverlay;
import com.umeng.socialize.UMShareAPI;
import java.util.ArrayList;
import java.util.List;
import android.graphics.Paint;
import android.text.Html;
import com.google.gson.Gson;
import com.belmedor.base.model.UserModel;
import com.belmedor.library.util.utils.DateTimeUitl;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.netcar.utils.ServerNetCarURL;
import java.util.Date;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.WalkRouteResult;
import com.google.gson.reflect.TypeToken;
import com.belmedor.base.model.CenterBean;
import com.belmedor.base.model.SearchResultModel;
import com.belmedor.base.url.UrlApi;
import com.belmedor.netcar.activity.ExpressBus.SearchLineBusActivity;
import com.belmedor.netcar.model.LineBusSearchModel;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import org.json.JSONObject;

/**
 * 订单状态
 */
public class OrderStatusActivity extends BaseActivity implements View.OnClickListener, RouteSearch.OnRouteSearchListener {
    private ImageView back_view;
    private TextView title_view;
    /**
     * Header action button. getOrderDetails sets its label for each state. onClick opens the help
     * page for line type 1 and a reverse-direction line search for line type 2, whatever label is
     * showing.
     */
    private TextView right_btn;
    /**
     * top_tips_view and csv share the header slot: getOrderDetails makes one visible and hides the
     * other. csv is a countdown and appears only in flags 0 and 1 while time remains.
     */
    private TextView top_tips_view;
    private CountDownView csv;
    /**
     * Date, distance and duration row used by the states before a bus is assigned (type 1 flags 0,
     * 1, 4, 6, 7 and 8). In the other states it is set INVISIBLE, so it keeps its space while
     * content_data_distance_time_main_view shows the same data lower down.
     */
    private LinearLayout data_distance_time_main_view;
    private TextView carpool_date_view;
    private TextView carpool_distance_time_view;
    /**
     * Plate and driver row, shown from type 1 flag 2 onward and in every express-line state. For
     * express lines bus_char_no_view holds the line name and driver_name_view is hidden.
     */
    private LinearLayout bus_char_no_driver_name_main_view;
    private TextView bus_char_no_view;
    private TextView driver_name_view;
    /**
     * Prices arrive in cents. original_price_view is struck through and hidden when it equals the
     * real price, so two amounts appear only when there is a discount.
     */
    private TextView discount_price_view;
    private TextView original_price_view;

    /**
     * Second copy of the date and distance row. It is made visible in the same states where
     * data_distance_time_main_view is made INVISIBLE.
     */
    private LinearLayout content_data_distance_time_main_view;
    private TextView content_carpool_date_view;
    private TextView content_carpool_distance_time_view;

    /**
     * The station rows are clickable. onClick passes the station name shown here, plus mStartPoint
     * or mEndPoint, to StationLocationActivity.
     */
    private TextView start_station_view;
    private RelativeLayout start_station_main_view;
    private TextView end_station_view;
    private RelativeLayout end_station_main_view;

    /**
     * Order summary. message_title_view gets either plain text or Html-rendered text with red
     * refund counts, depending on the state.
     */
    private TextView message_title_view;
    private TextView message_content_view;
    /**
     * Multi-purpose secondary button. Its text is a refund or transaction-details label set per
     * state. onClick uses the current flag to choose between refund estimation, a refund-deadline
     * toast and a details screen.
     */
    private TextView select_yhq_view;

    /**
     * Measured in initView so that its height can be taken out of the map's visible area.
     */
    private RelativeLayout bottom_layout;
    private LinearLayout share_btn;
    /**
     * Visible only in type 1 flags 0 and 1. It opens the quit confirmation from showDialog2btn.
     */
    private LinearLayout quit_carpool_btn;
    /**
     * Primary action; button_btn_view carries its label. onClick maps each flag to sharing,
     * vouchers, rebooking or a line search.
     */
    private LinearLayout join_btn;
    private TextView button_btn_view;
    /**
     * Kept as a field, unlike the other popups, so that a later details refresh can dismiss the
     * joined popup opened earlier.
     */
    private MyPopupWindow showJoinedPopWindow;

    /**
     * The activity forwards onCreate, onResume, onPause, onSaveInstanceState and onDestroy to this
     * MapView, following the AMap MapView lifecycle calls.
     */
    MapView mMapView = null;
    private AMap aMap;
    private UiSettings mUiSettings;
    /**
     * Screen-pixel centre of the map's visible area, filled once in initView. The open_ and close_
     * pairs hold the same values, and the drawer listeners double them to get the area's width and
     * height.
     */
    int open_x = 0;
    int open_y = 0;
    int close_x = 0;
    int close_y = 0;
    /**
     * Drawer around the order details. Its open and close listeners re-fit the camera, because the
     * open drawer covers part of the map.
     */
    private WrapSlidingDrawer t2b = null;

    /**
     * Placeholder end points used until the first details load. getOrderDetails replaces both with
     * the first and last station locations on every success. The route search, the station clicks
     * and the camera centring all read them.
     */
    private LatLonPoint mStartPoint = new LatLonPoint(34.833052, 113.548417);
    private LatLonPoint mEndPoint = new LatLonPoint(34.805907, 113.817190);
    private RouteSearch mRouteSearch;
    /**
     * Last successful drive search result. onDriveRouteSearched reads its first path and its start
     * and target positions.
     */
    private DriveRouteResult mDriveRouteResult;
    /**
     * searchRouteResult issues a query only for this route type; getOrderDetails passes the
     * literal 2.
     */
    private final int ROUTE_TYPE_DRIVE = 2;
    /**
     * Bounds of the drawn route, set by onDriveRouteSearched. While it is still null, the drawer
     * listeners fall back to getOrderStatusBounds.
     */
    private LatLngBounds latLngBounds = null;

    private String mLineId;
    /**
     * Latest parsed order details. It is null until the first successful load and is replaced by
     * every refresh. Handlers that read it without a null check assume a load has already
     * finished.
     */
    private MyOrderModel dataModel = null;
    /**
     * True for live states and false for failed, cancelled, quit, refunded or finished ones. It is
     * passed to DrivingRouteOverlay.addToMap on the next route draw.
     */
    private boolean isValid = true;

    /**
     * Id sent with the details request on every timer tick; initView reads it from the orderId
     * intent extra.
     */
    private String orderId = "";
    private String mCouponId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_status_layout);
        setHeight();
        // savedInstanceState is passed on because MapView.onCreate inside initView takes it.
        initView(savedInstanceState);
    }

    private void initView(Bundle savedInstanceState) {
        // getStringExtra returns null when the extra is absent, and that value is then used for
        // every refresh request.
        orderId = getIntent().getStringExtra("orderId");
        // The hasExtra check keeps the field's false default when the caller did not ask for the
        // joined popup. getOrderDetails shows that popup once and then resets the flag.
        if (getIntent().hasExtra("show_bottom_dialog")) {
            show_bottom_dialog = getIntent().getBooleanExtra("show_bottom_dialog", false);
        }
        back_view = (ImageView) findViewById(R.id.back_view);
        title_view = (TextView) findViewById(R.id.title_view);

        right_btn = (TextView) findViewById(R.id.right_btn);
        // The activity itself handles every click and switches on the view id in onClick.
        back_view.setOnClickListener(this);
        right_btn.setOnClickListener(this);

        top_tips_view = (TextView) findViewById(R.id.top_tips_view);
        csv = (CountDownView) findViewById(R.id.csv);
        data_distance_time_main_view = (LinearLayout) findViewById(R.id.data_distance_time_main_view);
        carpool_date_view = (TextView) findViewById(R.id.carpool_date_view);
        carpool_distance_time_view = (TextView) findViewById(R.id.carpool_distance_time_view);
        bus_char_no_driver_name_main_view = (LinearLayout) findViewById(R.id.bus_char_no_driver_name_main_view);
        bus_char_no_view = (TextView) findViewById(R.id.bus_char_no_view);
        driver_name_view = (TextView) findViewById(R.id.driver_name_view);
        discount_price_view = (TextView) findViewById(R.id.discount_price_view);
        original_price_view = (TextView) findViewById(R.id.original_price_view);

        content_data_distance_time_main_view = (LinearLayout) findViewById(R.id.content_data_distance_time_main_view);
        content_carpool_date_view = (TextView) findViewById(R.id.content_carpool_date_view);
        content_carpool_distance_time_view = (TextView) findViewById(R.id.content_carpool_distance_time_view);

        start_station_view = (TextView) findViewById(R.id.start_station_view);
        start_station_main_view = (RelativeLayout) findViewById(R.id.start_station_main_view);
        start_station_main_view.setOnClickListener(this);
        end_station_view = (TextView) findViewById(R.id.end_station_view);
        end_station_main_view = (RelativeLayout) findViewById(R.id.end_station_main_view);
        end_station_main_view.setOnClickListener(this);

        message_title_view = (TextView) findViewById(R.id.message_title_view);
        message_content_view = (TextView) findViewById(R.id.message_content_view);
        select_yhq_view = (TextView) findViewById(R.id.select_yhq_view);
        select_yhq_view.setOnClickListener(this);
        bottom_layout = (RelativeLayout) findViewById(R.id.bottom_layout);
        share_btn = (LinearLayout) findViewById(R.id.share_btn);
        quit_carpool_btn = (LinearLayout) findViewById(R.id.quit_carpool_btn);
        join_btn = (LinearLayout) findViewById(R.id.join_btn);
        button_btn_view = (TextView) findViewById(R.id.button_btn_view);

        share_btn.setOnClickListener(this);
        quit_carpool_btn.setOnClickListener(this);
        join_btn.setOnClickListener(this);

        t2b = (WrapSlidingDrawer) findViewById(R.id.drawer);
        // Fires after the drawer finishes opening, including the animateOpen started from
        // onDriveRouteSearched.
        t2b.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {

            public void onDrawerOpened() {
                // With contentHeight 500 and handleHeight 100, mContentHeight is 600. An open_y of
                // 725 then moves the map's centre point to y = 725 - 300 = 425, shifting it by
                // half the drawer's height.
                int mContentHeight = t2b.contentHeight + t2b.handleHeight;
                aMap.setPointToCenter(open_x, open_y - mContentHeight / 2);
                // Fits the route bounds into a width of open_x * 2 and a height reduced by the
                // drawer, with 180 pixels of padding. Before any route exists it uses the station
                // bounds instead. Example: 1080 by 1450 - 600 = 850 pixels.
                aMap.moveCamera(CameraUpdateFactory.newLatLngBounds((latLngBounds == null ? getOrderStatusBounds() : latLngBounds), open_x * 2, open_y * 2 - mContentHeight, 180));
                // Then recentres on the midpoint of mStartPoint and mEndPoint, keeping the zoom
                // chosen by the bounds fit.
                aMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng((mStartPoint.getLatitude() + mEndPoint.getLatitude()) / 2.0, (mStartPoint.getLongitude() + mEndPoint.getLongitude()) / 2.0)));
            }
        });

        t2b.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {
            public void onDrawerClosed() {
                // On close the full visible area is used again. The centre returns to close_x,
                // close_y, and the bounds fit uses close_x * 2 by close_y * 2 with the same
                // 180-pixel padding.
                aMap.setPointToCenter(close_x, close_y);
                aMap.moveCamera(CameraUpdateFactory.newLatLngBounds((latLngBounds == null ? getOrderStatusBounds() : latLngBounds), close_x * 2, close_y * 2, 180));
                aMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng((mStartPoint.getLatitude() + mEndPoint.getLatitude()) / 2.0, (mStartPoint.getLongitude() + mEndPoint.getLongitude()) / 2.0)));
            }
        });

        mMapView = (MapView) findViewById(R.id.map);
        // MapView.onCreate runs before getMap so that the map object exists. The null check keeps
        // aMap and mUiSettings from being fetched twice.
        mMapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mMapView.getMap();
            mUiSettings = aMap.getUiSettings();
        }
        mUiSettings.setZoomControlsEnabled(false); // 不显示缩放button
        mUiSettings.setMyLocationButtonEnabled(false); // 不显示定位button
        // Panning and pinch zoom stay on while tilt and rotation are off, so the map stays flat
        // and unrotated.
        mUiSettings.setScrollGesturesEnabled(true);
        mUiSettings.setZoomGesturesEnabled(true);
        mUiSettings.setTiltGesturesEnabled(false);
        mUiSettings.setRotateGesturesEnabled(false);
        // Shows the device location with the custom icon and the circle colours set below.
        aMap.setMyLocationEnabled(true);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(5);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.fragment_home_start_icon));
        myLocationStyle.strokeColor(Color.argb(180, 3, 145, 255));//设置圆形的边框颜色
        myLocationStyle.strokeWidth(5.0f);//设置圆形的边框粗细
        myLocationStyle.radiusFillColor(Color.argb(10, 0, 0, 180));//设置圆形的填充颜色
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        // Until the route is drawn, the camera starts on the last cached location, if LocationUtil
        // holds one.
        if (LocationUtil.getLocationModel() != null) {
            aMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(LocationUtil.getLocationModel().getLat(), LocationUtil.getLocationModel().getLng())));
        }

        // UNSPECIFIED specs let the header and bottom bar report their natural heights now, before
        // the first layout pass gives them real sizes.
        int onMeasureWidthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int onMeasureHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        title_main_layout.measure(onMeasureWidthSpec, onMeasureHeightSpec);
        bottom_layout.measure(onMeasureWidthSpec, onMeasureHeightSpec);
        int width = ScreenUtils.getScreenWidth(this);
        int height = ScreenUtils.getScreenHeight(this);
        // title_main_layout is inherited. Its height and the bottom bar's height are subtracted
        // from the screen height below.
        int titleHeight = title_main_layout.getMeasuredHeight();
        int bottomHeight = bottom_layout.getMeasuredHeight();
        int navigationBarHeight = ImmersionBar.getNavigationBarHeight(this);
        // With a 1080 x 1920 screen, a 150 px title, a 200 px bottom bar and a 120 px navigation
        // bar: open_x = 540 and open_y = (1920 - 150 - 200 - 120) / 2 = 725.
        open_x = width / 2;
        open_y = (height - titleHeight - bottomHeight - navigationBarHeight) / 2;
        // Closed and open centres start equal; only the open listener subtracts the drawer height.
        close_x = open_x;
        close_y = open_y;
        // Drive searches report back through this activity's OnRouteSearchListener methods, of
        // which only onDriveRouteSearched does any work.
        mRouteSearch = new RouteSearch(this);

        mRouteSearch.setRouteSearchListener(this);
    }

    /**
     * Starts an asynchronous route query from mStartPoint to mEndPoint; results arrive in
     * onDriveRouteSearched. A null start point shows a retry toast and returns. A routeType other
     * than ROUTE_TYPE_DRIVE issues no query.
     */
    public void searchRouteResult(int routeType, int mode) {
        if (mStartPoint == null) {
            ToastUtils.showCSToast("定位中，稍后再试...");
            return;
        }
        if (mEndPoint == null) {
            ToastUtils.showCSToast("终点未设置");
        }
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);
        if (routeType == ROUTE_TYPE_DRIVE) {// 驾车路径规划
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, mode, null,
                    null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
            mRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_view) {//返回
            finish();
        } else if (id == R.id.right_btn) {
            if (dataModel == null) {
                ToastUtils.showCSToast("数据异常");
                return;
            }
            // Line type 1 opens the help page in WebActivity. Type 2 searches express lines from
            // the last station back to the first, which is a return trip.
            if (dataModel.getLine().getType() == 1) {
                Intent intent = new Intent(OrderStatusActivity.this, WebActivity.class);
                intent.putExtra("url", HttpUrl.url_help_service);
                intent.putExtra("title", "客服中心");
                startActivity(intent);
            } else if (dataModel.getLine().getType() == 2) {
                // 0 makes getExpressBusLines swap the end points, so the search runs in the
                // reverse direction.
                getExpressBusLines(0);
            }
        } else if (id == R.id.start_station_main_view) {//起点
            // Passes the boarding-station flag with the current start point and its displayed
            // name, so that StationLocationActivity can show that station.
            Intent on_intent = new Intent();
            on_intent.setClass(this, StationLocationActivity.class);
            on_intent.putExtra("type", Contects.NAVIGATION_ON_STATION_FLAG);
            on_intent.putExtra("lat", mStartPoint.getLatitude());
            on_intent.putExtra("lng", mStartPoint.getLongitude());
            on_intent.putExtra("stationName", start_station_view.getText().toString().trim());
            startActivity(on_intent);
        } else if (id == R.id.end_station_main_view) {//终点
            Intent off_intent = new Intent();
            off_intent.setClass(this, StationLocationActivity.class);
            off_intent.putExtra("type", Contects.NAVIGATION_OFF_STATION_FLAG);
            off_intent.putExtra("lat", mEndPoint.getLatitude());
            off_intent.putExtra("lng", mEndPoint.getLongitude());
            off_intent.putExtra("stationName", end_station_view.getText().toString().trim());
            startActivity(off_intent);
        } else if (id == R.id.select_yhq_view) {
            if (dataModel == null) {
                ToastUtils.showCSToast("数据异常");
                return;
            }
            if (dataModel.getLine().getType() == 1) {
                // Type 1 flag 2 asks the server for a refund estimate. Flag 3 only warns that the
                // refund deadline has passed. Flags 4 to 8 open the order's trade details. Flags
                // 0, 1 and -1 do nothing here.
                int flag = getStatusFlag(dataModel);
                if (flag == 2) {
                    // Null views tell preRefund this is the first estimate, so its success opens
                    // showRefundPopWindow instead of updating an open popup. The count starts at
                    // all remaining tickets (getCurrentCount).
                    preRefund(null, null, null, dataModel.getLine().getId(), dataModel.getId(), dataModel.getCurrentCount());
                } else if (flag == 3) {//已过退票时间
                    ToastUtils.showCSToast("已过退票时间，无法进行退票");
                } else if (flag == 4 || flag == 5 || flag == 6 || flag == 7 || flag == 8) {
                    Intent intent = new Intent();
                    intent.setClass(this, TradeDetailsActivity.class);
                    intent.putExtra("orderId", dataModel.getId());
                    startActivity(intent);
                }
            } else if (dataModel.getLine().getType() == 2) {
                // Express lines always open the transaction-details screen, passing the order id,
                // the refund rule text and the start time.
                Intent yhq_intent = new Intent();
                yhq_intent.setClass(this, TransactionDetailActivity.class);
                yhq_intent.putExtra("orderId", dataModel.getId());
                yhq_intent.putExtra("refundDesc", dataModel.getLine().getRefundRuleDesc());
                yhq_intent.putExtra("rideTime", dataModel.getLine().getStartTime());
                startActivity(yhq_intent);
            }
        } else if (id == R.id.share_btn) {
            // The share button is visible only in type 1 flag 2 and express flag 2.
            if (dataModel == null) {
                ToastUtils.showCSToast("分享异常");
                return;
            }
            sharePlatformPopWindow(dataModel.getLine().getId());
        } else if (id == R.id.quit_carpool_btn) {
            // Quitting is confirmed in a two-button dialog before quitCarPool runs.
            showDialog2btn("退出拼车", "正在努力为您寻找拼友\n\t请耐心等待");
        } else if (id == R.id.join_btn) {
            if (dataModel == null) {
                ToastUtils.showCSToast("数据异常");
                return;
            }
            if (dataModel.getLine().getType() == 1) {
                // Type 1: flags 0 and 1 invite others by sharing, flags 2 and 3 fetch the ride
                // voucher, and flags 4 to 8 start a new carpool search between the same stations.
                // Flag -1 does nothing.
                int flag = getStatusFlag(dataModel);
                if (flag == 0) {
                    sharePlatformPopWindow(dataModel.getLine().getId());
                } else if (flag == 1) {
                    sharePlatformPopWindow(dataModel.getLine().getId());
                } else if (flag == 2) {
                    // tickets receives the order id.
                    tickets(dataModel.getId());
                } else if (flag == 3) {//已过退票时间
                    tickets(dataModel.getId());
                } else if (flag == 4) {
                    jumpToCarPool();
                } else if (flag == 5) {
                    jumpToCarPool();
                } else if (flag == 6) {
                    jumpToCarPool();
                } else if (flag == 7) {
                    jumpToCarPool();
                } else if (flag == 8) {
                    jumpToCarPool();
                }
            }else if (dataModel.getLine().getType() == 2){
                // Express lines: flags 1 (refunded) and 4 (finished) search the same direction
                // again to buy another ticket. Flags 2 and 3 fetch the express voucher. Flag -1
                // does nothing.
                int flag = getDaZhanStatusFlag(dataModel);
                if (flag == 1) {
                    // 1 keeps the order's direction, from the first station to the last.
                    getExpressBusLines(1);
                } else if (flag == 2) {
                    dazhanTickets(dataModel.getId());
                } else if (flag == 3) {
                    dazhanTickets(dataModel.getId());
                } else if (flag == 4) {
                    getExpressBusLines(1);
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the refresh timer when the screen is no longer visible; onResume starts a fresh
        // one.
        clearTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Forwarded so the MapView releases its resources with the activity.
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        // Clearing first means a resume never leaves two timers running, for example when onResume
        // runs again without an onStop in between.
        clearTimer();
        mTimer = new Timer();
        // The task runs on the Timer's background thread, so it only posts a message. The request
        // and the view updates happen on the main thread in mHandler.
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(0);
            }
        };
        // 立即执行，之后每30s刷新一次订单详情
        mTimer.schedule(mTimerTask, 0, 30000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Map lifecycle only; the refresh timer keeps running until onStop.
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the MapView save its state into the same bundle that initView later passes to
        // MapView.onCreate.
        mMapView.onSaveInstanceState(outState);
    }


    /**
     * Set from the show_bottom_dialog intent extra. A type 1 flag 0 load shows the joined popup
     * once and sets this back to false, so later 30-second refreshes do not reopen it.
     */
    private boolean show_bottom_dialog = false;
    /**
     * Created in onResume and cancelled in clearTimer; both are null while no refresh is
     * scheduled.
     */
    private Timer mTimer = null;
    private TimerTask mTimerTask = null;
    /**
     * Created on the main thread while the activity is constructed, so it is bound to the main
     * looper. Each message, whatever its what value, triggers one details request.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            getOrderDetails(orderId);
        }
    };

    /**
     * Cancels the task and the timer and sets both to null, so a second call, or a call before any
     * timer exists, does nothing.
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
     * Draws the searched route. aMap.clear() runs first on every callback, so each 30-second
     * refresh removes the previous overlay and bus marker instead of stacking new ones. Error
     * codes other than 1000, and a null result or path list, end in a toast.
     */
    @Override
    public void onDriveRouteSearched(final DriveRouteResult driveRouteResult, int errorCode) {

        aMap.clear();// 清理地图上的所有覆盖物
        if (errorCode == 1000) { // 1000: 查询成功
            if (driveRouteResult != null && driveRouteResult.getPaths() != null) {
                if (driveRouteResult.getPaths().size() > 0) {
                    // Saved so that the reads of the start and target positions below use this
                    // result.
                    mDriveRouteResult = driveRouteResult;
                    // Only the first path is drawn. A null first path returns after the map has
                    // already been cleared.
                    final DrivePath drivePath = mDriveRouteResult.getPaths().get(0);
                    if (drivePath == null) {
                        return;
                    }
                    // The start and end markers take their names from the first and last stations
                    // and their positions from the route result's start and target positions.
                    StartAndEndMarkerModel startMarker = new StartAndEndMarkerModel();
                    startMarker.setType(0);
                    startMarker.setStationName(dataModel.getLine().getStations().get(0).getStation().getName());
                    startMarker.setLatlng(AMapUtil.convertToLatLng(mDriveRouteResult.getStartPos()));

                    StartAndEndMarkerModel endMarker = new StartAndEndMarkerModel();
                    endMarker.setType(0);
                    // size() - 1 picks the last station; an empty station list makes this get
                    // throw.
                    endMarker.setStationName(dataModel.getLine().getStations().get(dataModel.getLine().getStations().size() - 1).getStation().getName());
                    endMarker.setLatlng(AMapUtil.convertToLatLng(mDriveRouteResult.getTargetPos()));
                    DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                            this, aMap, drivePath, startMarker, endMarker, null);
                    drivingRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
                    drivingRouteOverlay.setIsColorfulline(false);//是否用颜色展示交通拥堵情况
                    drivingRouteOverlay.setIsPicfulline(false);
                    drivingRouteOverlay.setThroughPointIconVisibility(true);
                    // Clears whatever this new overlay holds before adding it. addToMap then draws
                    // it with the isValid value from the last details load.
                    drivingRouteOverlay.removeFromMap();

                    drivingRouteOverlay.addToMap(isValid);
                    // The bus marker is added only when the line has a bus with a reported
                    // location. The null checks cover states before a bus is dispatched.
                    if (dataModel != null && dataModel.getLine().getBus() != null && dataModel.getLine().getBus().getLocation() != null) {
                        LatLng latlng = new LatLng(dataModel.getLine().getBus().getLocation().getLat(),
                                dataModel.getLine().getBus().getLocation().getLng());
                        aMap.addMarker(new MarkerOptions().position(latlng).
                                icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(this.getResources(),
                                        R.mipmap.map_car_icon))));
                    }

                    // Stored for the drawer listeners, which from now on fit the camera to these
                    // bounds instead of getOrderStatusBounds.
                    latLngBounds = drivingRouteOverlay.getMapLatLngBounds();
                    // Opening the drawer fires onDrawerOpened, which fits the camera to the new
                    // bounds. If the drawer is already open, the camera is not refit here.
                    if (!t2b.isOpened()) {
                        t2b.animateOpen();
                    }
                } else if (driveRouteResult != null && driveRouteResult.getPaths() == null) {
                    ToastUtils.showCSToast("对不起，没有搜索到相关数据！");
                }
            } else {
                ToastUtils.showCSToast("对不起，没有搜索到相关数据！");
            }
        } else {
            ToastUtils.showCSToast("网络异常，请稍后再试！");
        }
    }

    /**
     * Confirmation dialog. The negative button only closes it; the positive button calls
     * quitCarPool with the current line and order ids.
     */
    private void showDialog2btn(String title, String msg) {
        new AlertDialog(OrderStatusActivity.this).builder().setTitle(title).setMsg(msg)
                .setNegativeButton("再看一会", getResources().getColor(R.color.title_bar_color), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).setPositiveButton("退出", getResources().getColor(R.color.color_333333), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dataModel is read when the button is pressed, so a refresh that arrived while
                // the dialog was open supplies the ids.
                quitCarPool(dataModel.getLine().getId(), dataModel.getId());
            }
        }).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share library so that ShareCallBackListener's callbacks
        // can fire after the share screen returns.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Share chooser popup with the two WEIXIN targets. Item 0 maps to channel 1 and item 1 to
     * channel 2. Line type 1 uses share type 2 and any other type uses 3. lineId becomes the
     * shared object id.
     */
    public void sharePlatformPopWindow(final String lineId) {

        // No popup opens when the WEIXIN client is not installed.
        if (!isWeixinAvilible(this)) {
            ToastUtils.showCSToast("我们检测到您尚未安装微信客户端, 无法进行分享操作");
            return;
        }

        View popView = LayoutInflater.from(this).inflate(R.layout.pop_share_platform_layout, null);
        final MyPopupWindow popupWindow = new MyPopupWindow(this, popView);
        // Dims the window behind the popup to 20% alpha. The dismiss listener restores full alpha
        // whether the popup is closed by its button or by choosing a platform.
        ViewUtil.setBackgroundAlpha(this, 0.2f);
        popupWindow.showAtLocation(popView, Gravity.NO_GRAVITY, 0, 0);
        popupWindow.update();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                             @Override
                                             public void onDismiss() {
                                                 ViewUtil.setBackgroundAlpha(OrderStatusActivity.this, 1f);
                                             }
                                         }
        );

        ImageView dissBtn = (ImageView) popView.findViewById(R.id.popview_diss_btn);
        dissBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });

        // Fixed list of two platforms laid out as a two-column grid; the platType values used
        // below come from this list.
        List<SharePlatformModel> list = new ArrayList<>();
        MyGridView gridView = (MyGridView) popView.findViewById(R.id.city_gridview);
        gridView.setNumColumns(2);
        final SharePlatformListAdapter adapter = new SharePlatformListAdapter(OrderStatusActivity.this);
        list.clear();
        list.add(new SharePlatformModel("001", 0, "微信好友", R.drawable.umeng_socialize_wechat));
        list.add(new SharePlatformModel("002", 1, "微信朋友圈", R.drawable.umeng_socialize_wxcircle));
        adapter.setList(list);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SharePlatformModel model = (SharePlatformModel) parent.getItemAtPosition(position);
                TMLogUtil.i("MSG", "#" + model.getPlatRes() + "#");
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }

                // platType 0 shares to a friend chat (channel 1) and platType 1 to the moments
                // feed (channel 2). getShareDetails picks web or web1 from the channel.
                switch (model.getPlatType()) {
                    case 0: //微信好友
                        getShareDetails(dataModel.getLine().getType() == 1 ? 2 : 3, lineId, 1);
                        break;
                    case 1: //朋友圈
                        getShareDetails(dataModel.getLine().getType() == 1 ? 2 : 3, lineId, 2);
                        break;
                }
            }
        });
    }

    /**
     * Ride voucher popup for type 1 orders, filled from tickets(): the plate, the passenger count,
     * and the command text in travel_voucher_idiom_view.
     */
    public void showTravelVoucherPopWindow(String bus_char_no, int people, String offStationName) {
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_travel_voucher_layout, null);
        final MyPopupWindow popupWindow = new MyPopupWindow(this, popView);
        ViewUtil.setBackgroundAlpha(this, 0.2f);
        popupWindow.showAtLocation(popView, Gravity.NO_GRAVITY, 0, 0);
        popupWindow.update();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                             @Override
                                             public void onDismiss() {
                                                 ViewUtil.setBackgroundAlpha(OrderStatusActivity.this, 1f);
                                             }
                                         }
        );


        ImageView dissBtn = (ImageView) popView.findViewById(R.id.popview_diss_btn);
        dissBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });

        final LinearLayout blue_view = (LinearLayout) popView.findViewById(R.id.blue_view);
        ((TextView) popView.findViewById(R.id.bus_char_no_view)).setText(bus_char_no);
        ((TextView) popView.findViewById(R.id.people_view)).setText(people + "人乘车");
        ((TextView) popView.findViewById(R.id.travel_voucher_idiom_view)).setText(offStationName);


        // Fades blue_view from opaque to clear over 300 ms and back again (REVERSE), repeating
        // without end (-1), so one blink cycle takes 600 ms.
        AlphaAnimation aa = new AlphaAnimation(1, 0);
        aa.setDuration(300);
        aa.setRepeatMode(Animation.REVERSE);
        aa.setInterpolator(new DecelerateInterpolator());
        aa.setRepeatCount(-1);
        blue_view.startAnimation(aa);

    }


    /**
     * Express-line voucher popup filled from dazhanTickets. shift holds the server's flight value
     * and week holds its command value.
     */
    public void showFastLinsPopWindow(String lineNo, String shift, String date, String week) {
        View popView = LayoutInflater.from(this).inflate(R.layout.popfast_linesr_layout, null);
        final MyPopupWindow popupWindow = new MyPopupWindow(this, popView);
        ViewUtil.setBackgroundAlpha(this, 0.2f);
        popupWindow.showAtLocation(popView, Gravity.NO_GRAVITY, 0, 0);
        popupWindow.update();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                             @Override
                                             public void onDismiss() {
                                                 ViewUtil.setBackgroundAlpha(OrderStatusActivity.this, 1f);
                                             }
                                         }
        );


        ImageView dissBtn = (ImageView) popView.findViewById(R.id.popview_diss_btn);
        dissBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });

        // Same endless 300 ms fade as the type 1 voucher popup.
        final LinearLayout blue_view = (LinearLayout) popView.findViewById(R.id.blue_view);

        ((TextView) popView.findViewById(R.id.tv_data)).setText("日期: " + date + "  班次: " + shift);
        ((TextView) popView.findViewById(R.id.tv_line_no)).setText(lineNo);
        ((TextView) popView.findViewById(R.id.tv_command)).setText(week);


        AlphaAnimation aa = new AlphaAnimation(1, 0);
        aa.setDuration(300);
        aa.setRepeatMode(Animation.REVERSE);
        aa.setInterpolator(new DecelerateInterpolator());
        aa.setRepeatCount(-1);
        blue_view.startAnimation(aa);

    }

    /**
     * Popup shown after joining a carpool. counts is how many riders are still missing and
     * diff_time is the milliseconds left to gather them.
     */
    public void showJoinedPopWindow(int counts, long diff_time) {
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_joined_layout, null);
        // Stored in the field so that getOrderDetails and this popup's own buttons dismiss the
        // same instance.
        showJoinedPopWindow = new MyPopupWindow(this, popView);
        ViewUtil.setBackgroundAlpha(this, 0.2f);
        showJoinedPopWindow.showAtLocation(popView, Gravity.NO_GRAVITY, 0, 0);
        showJoinedPopWindow.update();
        showJoinedPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                                     @Override
                                                     public void onDismiss() {
                                                         ViewUtil.setBackgroundAlpha(OrderStatusActivity.this, 1f);
                                                     }
                                                 }
        );


        ImageView dissBtn = (ImageView) popView.findViewById(R.id.popview_diss_btn);
        dissBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showJoinedPopWindow != null) {
                    showJoinedPopWindow.dismiss();
                }
            }
        });

        TextView counts_view = (TextView) popView.findViewById(R.id.counts_view);
        CountDownView csv = (CountDownView) popView.findViewById(R.id.csv);
        // With counts 2 the text says the group was started and is 2 riders short.
        counts_view.setText("已发起,差" + counts + "人成团");
        // csv here is a local CountDownView inside the popup, separate from the header countdown
        // field of the same name. A non-positive time hides it.
        if (diff_time <= 0) {
            csv.setVisibility(View.GONE);
        } else {
            csv.setVisibility(View.VISIBLE);
            //倒计时组件
            csv.clearTimer();
            // Clears any earlier countdown on the view, then counts down from diff_time with the
            // remaining-time label.
            csv.setStopTime(diff_time);
            csv.setTipsInfo("剩余:");
        }
        ((TextView) popView.findViewById(R.id.share_btn)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Sharing from inside the popup closes it first, then opens the platform chooser
                // for the current line.
                if (showJoinedPopWindow != null) {
                    showJoinedPopWindow.dismiss();
                }
                if (dataModel == null) {
                    ToastUtils.showCSToast("数据异常");
                    return;
                }
                sharePlatformPopWindow(dataModel.getLine().getId());

            }
        });
    }

    /**
     * Refund popup opened by preRefund after its first estimate. ride_counts is the ticket count
     * the server priced; total_pay is the refundAmount and total_refund the realAmount, both in
     * cents.
     */
    public void showRefundPopWindow(int ride_counts, int total_pay, int total_refund) {
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_refund_layout, null);
        final MyPopupWindow popupWindow = new MyPopupWindow(this, popView);
        ViewUtil.setBackgroundAlpha(this, 0.2f);
        popupWindow.showAtLocation(popView, Gravity.NO_GRAVITY, 0, 0);
        popupWindow.update();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                             @Override
                                             public void onDismiss() {
                                                 ViewUtil.setBackgroundAlpha(OrderStatusActivity.this, 1f);
                                             }
                                         }
        );

        ImageView dissBtn = (ImageView) popView.findViewById(R.id.popview_diss_btn);
        dissBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        // A one-element array, so the anonymous click listeners below can change the count; a
        // plain local int would have to be effectively final.
        final int[] current_refund_counts_view = {1};
        ImageView plus_btn = (ImageView) popView.findViewById(R.id.plus_btn);
        final TextView refund_counts_view = (TextView) popView.findViewById(R.id.ride_counts_view);
        refund_counts_view.setText("" + current_refund_counts_view[0]);
        ImageView minus_btn = (ImageView) popView.findViewById(R.id.minus_btn);
        final TextView total_pay_view = (TextView) popView.findViewById(R.id.total_pay_view);
        final TextView total_refund_view = (TextView) popView.findViewById(R.id.total_refund_view);
        TextView refund_tips_view = (TextView) popView.findViewById(R.id.refund_tips_view);
        if (dataModel != null) {
            refund_tips_view.setText("" + dataModel.getLine().getRefundRuleDesc());
        }

        // The initial 1 is overwritten with the server's ticket count before any click can happen.
        current_refund_counts_view[0] = ride_counts;
        refund_counts_view.setText("" + current_refund_counts_view[0]);
        // Cents to currency: 3500 becomes 35.00 and 3150 becomes 31.50.
        total_pay_view.setText("¥" + StringUtils.getFomartNumber((double) total_pay / 100, "0.00"));
        total_refund_view.setText("¥" + StringUtils.getFomartNumber((double) total_refund / 100, "0.00"));


        plus_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The upper bound is the order's remaining ticket count. With getCurrentCount() at
                // 3 and the count at 2, a click moves to 3 and re-prices; at 3 it only shows the
                // limit toast.
                if (current_refund_counts_view[0] < dataModel.getCurrentCount()) {
                    current_refund_counts_view[0]++;
                    // The count is raised before the request. preRefund then rewrites both amounts
                    // and the count label from the server's answer.
                    preRefund(total_pay_view, total_refund_view, refund_counts_view, dataModel.getLine().getId(), dataModel.getId(), current_refund_counts_view[0]);
                } else {
                    ToastUtils.showCSToast("退票数不能超过" + dataModel.getCurrentCount() + "人");
                }
            }
        });

        minus_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lower bound of 1: at 1 a click shows a toast and sends nothing.
                if (current_refund_counts_view[0] > 1) {
                    current_refund_counts_view[0]--;
                    preRefund(total_pay_view, total_refund_view, refund_counts_view, dataModel.getLine().getId(), dataModel.getId(), current_refund_counts_view[0]);
                } else {
                    ToastUtils.showCSToast("退票数不能小于1人");
                }
            }
        });

        ((TextView) popView.findViewById(R.id.refund_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                // Submits the count currently shown. The popup is already dismissed, and refund
                // reloads the details on success.
                refund(dataModel.getLine().getId(), dataModel.getId(), current_refund_counts_view[0]);
            }
        });

    }

	//获取订单详情
	private void getOrderDetails(String token){
		// Fetches the order details on each timer tick and after a quit or refund succeeds; the
		// token parameter receives the order id. On success it fills the screen for the current
		// state and starts a new route search. The error callbacks leave the previous screen as it
		// was.
		showLoadingProgressBar("加载中...");
		HttpUtils.getSington().get(ServerNetCarURL.getOrderDetailsParams(token), new HttpUtils.HttpCallback() {
			
			@Override
			public void onSuccess(String response) {
				// Gson fills a fresh MyOrderModel from the whole response, and every handler that
				// reads dataModel sees this new object from now on.
				dataModel = new Gson().fromJson(response, MyOrderModel.class);
				// Made visible on every success, so these views appear once a details response has
				// been parsed.
				t2b.setVisibility(View.VISIBLE);
				bottom_layout.setVisibility(View.VISIBLE);
				top_tips_view.setVisibility(View.VISIBLE);
				right_btn.setVisibility(View.VISIBLE);
				//固定线路
				if(dataModel.getLine().getType()==1){
					// Line type 1 states come from getStatusFlag, and each branch below sets the
					// views it uses. A flag of -1 matches no branch and leaves those views as they
					// were.
					int flag = getStatusFlag(dataModel);
					
					if(flag==0){
						//判断当前登录人是否为发起人
						UserModel user = (UserModel) mCache.getAsObject("user");
						// Guarded against a missing cached user; without one, the joined wording
						// is shown.
						if(user!=null&&user.getId().equals(dataModel.getLine().getCreator())){
							// Missing riders = LINE_COUNT_MIN minus valid people. If the minimum
							// were 4 with 1 valid rider, the title would say 3 are missing.
							title_view.setText("已发起,差"+
									(Contects.LINE_COUNT_MIN - dataModel.getLine().getValidPeople())+"人成团");
						}else{
							title_view.setText("已加入,差"+
									(Contects.LINE_COUNT_MIN - dataModel.getLine().getValidPeople())+"人成团");
						}
									
								
						right_btn.setText("拼车攻略");
						// Milliseconds left to gather riders: start time minus now, minus
						// LINE_TIME_TOSTART and LINE_TIME_DISPATCH minutes. If the start is 90
						// minutes away and the two constants were 30 and 15, lefttime = (90 - 45)
						// * 60000 = 2,700,000 ms.
						long lefttime = DateTimeUitl.getTime(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss") - 
								DateTimeUitl.getTime(DateTimeUitl.getCurrentDate("yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss") -
								Contects.LINE_TIME_TOSTART*60*1000L - 
								Contects.LINE_TIME_DISPATCH*60*1000L;
						//判断是否在可以拼车的时间段
						if(lefttime<=0){
							// Once the window has passed, the countdown is hidden and the tip row
							// is shown empty.
							csv.setVisibility(View.GONE);
							top_tips_view.setVisibility(View.VISIBLE);
							top_tips_view.setText("");
						}else{
							csv.setVisibility(View.VISIBLE);
							top_tips_view.setVisibility(View.GONE);
							csv.clearTimer();
							// The countdown is cleared before restarting because this runs again
							// on every refresh.
							csv.setStopTime(lefttime);
							csv.setTipsInfo("剩余拼车时间:");
						}
						
								
						// Before a bus is assigned, the date row replaces the plate and driver
						// row.
						data_distance_time_main_view.setVisibility(View.VISIBLE);
						bus_char_no_driver_name_main_view.setVisibility(View.GONE);
								
						// Picks the date label by comparing the yyyy-MM-dd part of the start time
						// with today, tomorrow and the day after. A start tomorrow at 08:30
						// renders as month, day, the tomorrow marker and 08:30. Any other day gets
						// no relative word.
						if(DateTimeUitl.getCurrentDate("yyyy-MM-dd").equals(
								DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(),
										"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"))){
							carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 (今天) HH:mm"));
						}else if(DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 1), "yyyy-MM-dd").equals(
								DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(),
										"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"))){
							carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 (明天) HH:mm"));
						}else if(DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 2), "yyyy-MM-dd").equals(
								DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(),
										"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"))){
							carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 (后天) HH:mm"));
						}else{
							carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 HH:mm"));
						}
						
						
						// Length is divided by 1000.0 and shown with two decimals; time is divided
						// by 60.0 and shown as a whole number. Values of 23450 and 1800 render as
						// 23.45 km and about 30 minutes.
						carpool_distance_time_view.setText("全程"+StringUtils.getFomartNumber(dataModel.getLine().getLength()/(1000.0),"0.00")+"km"+" 约"+StringUtils.getFomartNumber(dataModel.getLine().getTime()/(60.0),"#")+"分钟");
						discount_price_view.setText("¥"+StringUtils.getFomartNumber(dataModel.getLine().getRealPrice()/(100.0),"0.00"));
						original_price_view.setText("¥"+StringUtils.getFomartNumber(dataModel.getLine().getPrice()/(100.0),"0.00"));
						// setFlags replaces all paint flags with strike-through plus anti-alias.
						original_price_view.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); 
						// Equal prices mean no discount, so only discount_price_view stays
						// visible.
						if(dataModel.getLine().getRealPrice()==dataModel.getLine().getPrice()){
							original_price_view.setVisibility(View.GONE);
						}else{
							original_price_view.setVisibility(View.VISIBLE);
						}
						content_data_distance_time_main_view.setVisibility(View.GONE);
								
						// The start and end names come from the first and last entries of
						// getStations().
						start_station_view.setText(dataModel.getLine().getStations().get(0).getStation().getName());
						end_station_view.setText(dataModel.getLine().getStations().get(dataModel.getLine().getStations().size()-1).getStation().getName());
								
						// The paid amount is in cents: a count of 2 with 3000 paid renders as 2
						// tickets booked and 30.00 yuan prepaid.
						message_title_view.setText("已预订"+dataModel.getCount()+"人车票,预付"+StringUtils.getFomartNumber(dataModel.getPayAmount()/100.0,"0.00")+"元");
						message_content_view.setText("拼团成功,退票时可能会收取部分手续费,若拼团失败,订单自动退款");
								
						// INVISIBLE keeps the button's space in the layout; the later states make
						// it VISIBLE.
						select_yhq_view.setVisibility(View.INVISIBLE);
						share_btn.setVisibility(View.GONE);
						quit_carpool_btn.setVisibility(View.VISIBLE);
								
						button_btn_view.setText("邀请好友拼车");
								
						isValid = true;
								//显示已加入
						if(show_bottom_dialog){
							// The missing-rider count here uses getPeople, and lefttime is the
							// same gathering window computed above.
							showJoinedPopWindow(Contects.LINE_COUNT_MIN - dataModel.getLine().getPeople(), lefttime);
							// Reset so that the popup appears once per launch rather than on each
							// refresh.
							show_bottom_dialog = false;
						}else{
							// When no popup was requested, a joined popup left over from earlier
							// is closed.
							if(showJoinedPopWindow!=null)
								showJoinedPopWindow.dismiss();
						}
					}else if(flag==1){
						// Flag 1: the group is formed and is waiting for a bus.
						title_view.setText("已成团,待派车");
						right_btn.setText("拼车攻略");
						// The dispatch window ends LINE_TIME_TOSTART minutes before the start;
						// unlike flag 0, LINE_TIME_DISPATCH is not subtracted. With a start 90
						// minutes away and 30 for that constant, lefttime is 3,600,000 ms.
						long lefttime = DateTimeUitl.getTime(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss") - 
								DateTimeUitl.getTime(DateTimeUitl.getCurrentDate("yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss") -
								Contects.LINE_TIME_TOSTART*60*1000L;
						//判断是否在可以派车的时间段
						if(lefttime<=0){
							csv.setVisibility(View.GONE);
							top_tips_view.setVisibility(View.VISIBLE);
							top_tips_view.setText("");
						}else{
							csv.setVisibility(View.VISIBLE);
							top_tips_view.setVisibility(View.GONE);
							csv.clearTimer();
							csv.setStopTime(lefttime);
							csv.setTipsInfo("剩余派车时间:");
						}
						
								
						data_distance_time_main_view.setVisibility(View.VISIBLE);
						bus_char_no_driver_name_main_view.setVisibility(View.GONE);
								
						if(DateTimeUitl.getCurrentDate("yyyy-MM-dd").equals(
								DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(),
										"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"))){
							carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 (今天) HH:mm"));
						}else if(DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 1), "yyyy-MM-dd").equals(
								DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(),
										"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"))){
							carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 (明天) HH:mm"));
						}else if(DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 2), "yyyy-MM-dd").equals(
								DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(),
										"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"))){
							carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 (后天) HH:mm"));
						}else{
							carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 HH:mm"));
						}
						
						carpool_distance_time_view.setText("全程"+StringUtils.getFomartNumber(dataModel.getLine().getLength()/(1000.0),"0.00")+"km"+" 约"+StringUtils.getFomartNumber(dataModel.getLine().getTime()/(60.0),"#")+"分钟");
						discount_price_view.setText("¥"+StringUtils.getFomartNumber(dataModel.getLine().getRealPrice()/(100.0),"0.00"));
						original_price_view.setText("¥"+StringUtils.getFomartNumber(dataModel.getLine().getPrice()/(100.0),"0.00"));
						original_price_view.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); 
						if(dataModel.getLine().getRealPrice()==dataModel.getLine().getPrice()){
							original_price_view.setVisibility(View.GONE);
						}else{
							original_price_view.setVisibility(View.VISIBLE);
						}
						content_data_distance_time_main_view.setVisibility(View.GONE);
								
						start_station_view.setText(dataModel.getLine().getStations().get(0).getStation().getName());
						end_station_view.setText(dataModel.getLine().getStations().get(dataModel.getLine().getStations().size()-1).getStation().getName());
								
						message_title_view.setText("已预订"+dataModel.getCount()+"人车票,预付"+StringUtils.getFomartNumber(dataModel.getPayAmount()/100.0,"0.00")+"元");
						message_content_view.setText("拼团成功,退票时可能会收取部分手续费,若拼团失败,订单自动退款");
								
						select_yhq_view.setVisibility(View.INVISIBLE);
						share_btn.setVisibility(View.GONE);
						quit_carpool_btn.setVisibility(View.VISIBLE);
								
						button_btn_view.setText("邀请好友拼车");
								
						isValid = true;
					}else if(flag==2){
						// Flag 2: the title becomes the day word plus HH:mm and the departure
						// wording. Dates more than two days out use MM-dd HH:mm.
						String time_str = "";
						if(DateTimeUitl.getCurrentDate("yyyy-MM-dd").equals(
								DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(),
										"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"))){
							time_str = "今天"+DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","HH:mm")+"发车";
						}else if(DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 1), "yyyy-MM-dd").equals(
								DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(),
										"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"))){
							time_str = "明天"+DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","HH:mm")+"发车";
						}else if(DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 2), "yyyy-MM-dd").equals(
								DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(),
										"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"))){
							time_str = "后天"+DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","HH:mm")+"发车";
						}else{
							time_str = DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM-dd HH:mm")+"发车";
						}
						title_view.setText(time_str);
						right_btn.setText("找车提示");
								
						// The countdown is hidden from flag 2 onward; the tip asks riders to
						// arrive ten minutes early.
						top_tips_view.setVisibility(View.VISIBLE);
						csv.setVisibility(View.GONE);
						top_tips_view.setText("请提前10分钟到达上车站点");
								
						// From here on the top date row is hidden but keeps its space, and the
						// plate and driver row takes over.
						data_distance_time_main_view.setVisibility(View.INVISIBLE);
						bus_char_no_driver_name_main_view.setVisibility(View.VISIBLE);
								
						// Statuses 3 and 5 read the bus plate and driver name; status 2 (line 20
						// to 40) may not have a bus dispatched yet.
						if(dataModel.getLine().getBus()!=null){
							bus_char_no_view.setText(dataModel.getLine().getBus().getPalteNo());
							driver_name_view.setText(dataModel.getLine().getBus().getDriverName());
						}
								
						discount_price_view.setText("¥"+StringUtils.getFomartNumber(dataModel.getLine().getRealPrice()/(100.0),"0.00"));
						original_price_view.setText("¥"+StringUtils.getFomartNumber(dataModel.getLine().getPrice()/(100.0),"0.00"));
						original_price_view.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); 
						if(dataModel.getLine().getRealPrice()==dataModel.getLine().getPrice()){
							original_price_view.setVisibility(View.GONE);
						}else{
							original_price_view.setVisibility(View.VISIBLE);
						}
								
						// For flags 2, 3 and 5 the date, distance and duration move to the content
						// row.
						content_data_distance_time_main_view.setVisibility(View.VISIBLE);
								
						if(DateTimeUitl.getCurrentDate("yyyy-MM-dd").equals(
								DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(),
										"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"))){
							content_carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 (今天) HH:mm"));
						}else if(DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 1), "yyyy-MM-dd").equals(
								DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(),
										"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"))){
							content_carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 (明天) HH:mm"));
						}else if(DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 2), "yyyy-MM-dd").equals(
								DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(),
										"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"))){
							content_carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 (后天) HH:mm"));
						}else{
							content_carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 HH:mm"));
						}
						
						content_carpool_distance_time_view.setText("全程"+StringUtils.getFomartNumber(dataModel.getLine().getLength()/(1000.0),"0.00")+"km"+" 约"+StringUtils.getFomartNumber(dataModel.getLine().getTime()/(60.0),"#")+"分钟");
								
						start_station_view.setText(dataModel.getLine().getStations().get(0).getStation().getName());
						end_station_view.setText(dataModel.getLine().getStations().get(dataModel.getLine().getStations().size()-1).getStation().getName());
								
						// Html text. With no refunds the red font tag is empty; otherwise the
						// refunded rider count is shown in red after the paid amount, for example
						// 3 bought and 1 refunded.
						String content_str = "" ;
						if(dataModel.getRefoundCount()==0){
							content_str = "已购买" + dataModel.getCount()+"人车票,付款"+StringUtils.getFomartNumber(dataModel.getPayAmount()/100.0,"0.00")+
								   "元"+"<font color='#ff0000'>"+""+"</font>";
						}else{
							content_str = "已购买" + dataModel.getCount()+"人车票,付款"+StringUtils.getFomartNumber(dataModel.getPayAmount()/100.0,"0.00")+
									   "元,"+"<font color='#ff0000'>已退"+dataModel.getRefoundCount()+"人"+"</font>";
						}
								
								
						message_title_view.setText(Html.fromHtml(content_str));
						message_content_view.setText("拼团成功,退票时可能会收取部分手续费,若拼团失败,订单自动退款");
								
						// The secondary button and the share button are shown, and quitting is
						// hidden from flag 2 onward.
						select_yhq_view.setVisibility(View.VISIBLE);
						share_btn.setVisibility(View.VISIBLE);
						quit_carpool_btn.setVisibility(View.GONE);
								
						button_btn_view.setText("乘车凭证");
								
						isValid = true;
					}else if(flag==3){
						// Flag 3 (line status 50) is shown as in progress.
						title_view.setText("行程中");
						right_btn.setText("找车提示");
								
						top_tips_view.setVisibility(View.VISIBLE);
						csv.setVisibility(View.GONE);
						top_tips_view.setText("当前车辆正在行驶中,请注意到站提醒");
								
						data_distance_time_main_view.setVisibility(View.INVISIBLE);
						bus_char_no_driver_name_main_view.setVisibility(View.VISIBLE);
								
						bus_char_no_view.setText(dataModel.getLine().getBus().getPalteNo());
						driver_name_view.setText(dataModel.getLine().getBus().getDriverName());
								
						discount_price_view.setText("¥"+StringUtils.getFomartNumber(dataModel.getLine().getRealPrice()/(100.0),"0.00"));
						original_price_view.setText("¥"+StringUtils.getFomartNumber(dataModel.getLine().getPrice()/(100.0),"0.00"));
						original_price_view.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); 
						if(dataModel.getLine().getRealPrice()==dataModel.getLine().getPrice()){
							original_price_view.setVisibility(View.GONE);
						}else{
							original_price_view.setVisibility(View.VISIBLE);
						}
								
						content_data_distance_time_main_view.setVisibility(View.VISIBLE);
								
						if(DateTimeUitl.getCurrentDate("yyyy-MM-dd").equals(
								DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(),
										"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"))){
							content_carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 (今天) HH:mm"));
						}else if(DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 1), "yyyy-MM-dd").equals(
								DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(),
										"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"))){
							content_carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 (明天) HH:mm"));
						}else if(DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 2), "yyyy-MM-dd").equals(
								DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(),
										"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"))){
							content_carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 (后天) HH:mm"));
						}else{
							content_carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 HH:mm"));
						}
						
						content_carpool_distance_time_view.setText("全程"+StringUtils.getFomartNumber(dataModel.getLine().getLength()/(1000.0),"0.00")+"km"+" 约"+StringUtils.getFomartNumber(dataModel.getLine().getTime()/(60.0),"#")+"分钟");
								
						start_station_view.setText(dataModel.getLine().getStations().get(0).getStation().getName());
						end_station_view.setText(dataModel.getLine().getStations().get(dataModel.getLine().getStations().size()-1).getStation().getName());
								
						String content_str = "" ;
						if(dataModel.getRefoundCount()==0){
							content_str = "已购买" + dataModel.getCount()+"人车票,付款"+StringUtils.getFomartNumber(dataModel.getPayAmount()/100.0,"0.00")+
								   "元"+"<font color='#ff0000'>"+""+"</font>";
						}else{
							content_str = "已购买" + dataModel.getCount()+"人车票,付款"+StringUtils.getFomartNumber(dataModel.getPayAmount()/100.0,"0.00")+
									   "元,"+"<font color='#ff0000'>已退"+dataModel.getRefoundCount()+"人"+"</font>";
						}
								
								
						message_title_view.setText(Html.fromHtml(content_str));
						message_content_view.setText("拼团成功,退票时可能会收取部分手续费,若拼团失败,订单自动退款");
								
						select_yhq_view.setVisibility(View.VISIBLE);
						select_yhq_view.setText("退票");
						share_btn.setVisibility(View.GONE);
						quit_carpool_btn.setVisibility(View.GONE);
								
						button_btn_view.setText("乘车凭证");
								
						isValid = true;
					}else if(flag==4){
						// Flag 4: the group did not fill before the deadline, and the booking was
						// refunded.
						title_view.setText("未拼成");
						right_btn.setText("拼车攻略");
						top_tips_view.setVisibility(View.VISIBLE);
						csv.setVisibility(View.GONE);
								
						// The deadline is shown in yellow: the start time minus both the start and
						// dispatch offsets, formatted as yyyy-MM-dd HH:mm, followed by the
						// required rider count.
						String sss = "未在<font color='#FFFF00'>" + 
							   DateTimeUitl.long2String(DateTimeUitl.getTime(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss") - 
								Contects.LINE_TIME_TOSTART*60*1000L-Contects.LINE_TIME_DISPATCH*60*1000L,"yyyy-MM-dd HH:mm")
								+"</font>前拼够<font color='#FFFF00'>" + Contects.LINE_COUNT_MIN+"</font>人";
						top_tips_view.setText(Html.fromHtml(sss));
								
						data_distance_time_main_view.setVisibility(View.VISIBLE);
						bus_char_no_driver_name_main_view.setVisibility(View.GONE);
								
						if(DateTimeUitl.getCurrentDate("yyyy-MM-dd").equals(
								DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(),
										"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"))){
							carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 (今天) HH:mm"));
						}else if(DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 1), "yyyy-MM-dd").equals(
								DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(),
										"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"))){
							carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 (明天) HH:mm"));
						}else if(DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 2), "yyyy-MM-dd").equals(
								DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(),
										"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"))){
							carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 (后天) HH:mm"));
						}else{
							carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 HH:mm"));
						}
								
								
						carpool_distance_time_view.setText("全程"+StringUtils.getFomartNumber(dataModel.getLine().getLength()/(1000.0),"0.00")+"km"+" 约"+StringUtils.getFomartNumber(dataModel.getLine().getTime()/(60.0),"#")+"分钟");
						discount_price_view.setText("¥"+StringUtils.getFomartNumber(dataModel.getLine().getRealPrice()/(100.0),"0.00"));
						original_price_view.setText("¥"+StringUtils.getFomartNumber(dataModel.getLine().getPrice()/(100.0),"0.00"));
						original_price_view.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); 
						if(dataModel.getLine().getRealPrice()==dataModel.getLine().getPrice()){
							original_price_view.setVisibility(View.GONE);
						}else{
							original_price_view.setVisibility(View.VISIBLE);
						}
								
						content_data_distance_time_main_view.setVisibility(View.GONE);
								
						start_station_view.setText(dataModel.getLine().getStations().get(0).getStation().getName());
						end_station_view.setText(dataModel.getLine().getStations().get(dataModel.getLine().getStations().size()-1).getStation().getName());
								
						// The whole summary is red here because the booking was refunded after the
						// group failed.
						message_title_view.setText(Html.fromHtml("<font color='#FF0000'>已预订"+dataModel.getCount()+"人车票,拼团失败已退款</font>"));
						message_content_view.setText("拼团成功,退票时可能会收取部分手续费,若拼团失败,订单自动退款");
								
						select_yhq_view.setVisibility(View.VISIBLE);
						select_yhq_view.setText("交易详情");
						share_btn.setVisibility(View.GONE);
						quit_carpool_btn.setVisibility(View.GONE);
								
						// Ended states offer a new carpool; join_btn then calls jumpToCarPool.
						button_btn_view.setText("再次发起拼车");
								
						isValid = false;
					}else if(flag==5){
								
						// Flag 5: line status 99, the trip is over. The plate and driver are still
						// shown.
						title_view.setText("行程已结束");
						right_btn.setText("找车提示");
								
						top_tips_view.setVisibility(View.VISIBLE);
						csv.setVisibility(View.GONE);
								
						top_tips_view.setText("请携带好个人随身物品,注意下车安全");
								
						data_distance_time_main_view.setVisibility(View.INVISIBLE);
						bus_char_no_driver_name_main_view.setVisibility(View.VISIBLE);
						bus_char_no_view.setText(dataModel.getLine().getBus().getPalteNo());
						driver_name_view.setText(dataModel.getLine().getBus().getDriverName());
								
						discount_price_view.setText("¥"+StringUtils.getFomartNumber(dataModel.getLine().getRealPrice()/(100.0),"0.00"));
						original_price_view.setText("¥"+StringUtils.getFomartNumber(dataModel.getLine().getPrice()/(100.0),"0.00"));
						original_price_view.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); 
						if(dataModel.getLine().getRealPrice()==dataModel.getLine().getPrice()){
							original_price_view.setVisibility(View.GONE);
						}else{
							original_price_view.setVisibility(View.VISIBLE);
						}
								
						content_data_distance_time_main_view.setVisibility(View.VISIBLE);
						
						if(DateTimeUitl.getCurrentDate("yyyy-MM-dd").equals(
								DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(),
										"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"))){
							content_carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 (今天) HH:mm"));
						}else if(DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 1), "yyyy-MM-dd").equals(
								DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(),
										"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"))){
							content_carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 (明天) HH:mm"));
						}else if(DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 2), "yyyy-MM-dd").equals(
								DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(),
										"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"))){
							content_carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 (后天) HH:mm"));
						}else{
							content_carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 HH:mm"));
						}
						
						content_carpool_distance_time_view.setText("全程"+StringUtils.getFomartNumber(dataModel.getLine().getLength()/(1000.0),"0.00")+"km"+" 约"+StringUtils.getFomartNumber(dataModel.getLine().getTime()/(60.0),"#")+"分钟");
								
						start_station_view.setText(dataModel.getLine().getStations().get(0).getStation().getName());
						end_station_view.setText(dataModel.getLine().getStations().get(dataModel.getLine().getStations().size()-1).getStation().getName());
								
						String content_str = "" ;
						if(dataModel.getRefoundCount()==0){
							content_str = "已购买" + dataModel.getCount()+"人车票,付款"+StringUtils.getFomartNumber(dataModel.getPayAmount()/100.0,"0.00")+
								   "元"+"<font color='#ff0000'>"+""+"</font>";
						}else{
							content_str = "已购买" + dataModel.getCount()+"人车票,付款"+StringUtils.getFomartNumber(dataModel.getPayAmount()/100.0,"0.00")+
									   "元,"+"<font color='#ff0000'>已退"+dataModel.getRefoundCount()+"人"+"</font>";
						}
								
								
						message_title_view.setText(Html.fromHtml(content_str));
						message_content_view.setText("拼团成功,退票时可能会收取部分手续费,若拼团失败,订单自动退款");
								
						select_yhq_view.setVisibility(View.VISIBLE);
						select_yhq_view.setText("交易详情");
						share_btn.setVisibility(View.GONE);
						quit_carpool_btn.setVisibility(View.GONE);
								
						button_btn_view.setText("再次发起拼车");
								
						isValid = false;
					}else if(flag==6){
								
						// Flag 6: cancelled line (status 93 or 95 to 98).
						title_view.setText("已取消");
						right_btn.setText("拼车攻略");
								
						top_tips_view.setVisibility(View.VISIBLE);
						csv.setVisibility(View.GONE);
								
						top_tips_view.setText("附近暂无可用车辆");
								
						data_distance_time_main_view.setVisibility(View.VISIBLE);
						bus_char_no_driver_name_main_view.setVisibility(View.GONE);
								
						if(DateTimeUitl.getCurrentDate("yyyy-MM-dd").equals(
								DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(),
										"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"))){
							carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 (今天) HH:mm"));
						}else if(DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 1), "yyyy-MM-dd").equals(
								DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(),
										"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"))){
							carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 (明天) HH:mm"));
						}else if(DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 2), "yyyy-MM-dd").equals(
								DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(),
										"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"))){
							carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 (后天) HH:mm"));
						}else{
							carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 HH:mm"));
						}
						
						carpool_distance_time_view.setText("全程"+StringUtils.getFomartNumber(dataModel.getLine().getLength()/(1000.0),"0.00")+"km"+" 约"+StringUtils.getFomartNumber(dataModel.getLine().getTime()/(60.0),"#")+"分钟");
						discount_price_view.setText("¥"+StringUtils.getFomartNumber(dataModel.getLine().getRealPrice()/(100.0),"0.00"));
						original_price_view.setText("¥"+StringUtils.getFomartNumber(dataModel.getLine().getPrice()/(100.0),"0.00"));
						original_price_view.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); 
						if(dataModel.getLine().getRealPrice()==dataModel.getLine().getPrice()){
							original_price_view.setVisibility(View.GONE);
						}else{
							original_price_view.setVisibility(View.VISIBLE);
						}
								
						content_data_distance_time_main_view.setVisibility(View.GONE);
						start_station_view.setText(dataModel.getLine().getStations().get(0).getStation().getName());
						end_station_view.setText(dataModel.getLine().getStations().get(dataModel.getLine().getStations().size()-1).getStation().getName());
								
						// Refunded tickets = booked count minus current count; 3 booked and 1
						// remaining shows 2 refunded. A negative difference leaves
						// message_title_view with its previous text.
						if(dataModel.getCount() - dataModel.getCurrentCount()>=0){
							String content_str = "<font color='#ff0000'>已退"+(dataModel.getCount() - dataModel.getCurrentCount())+"人车票</font>";
							message_title_view.setText(Html.fromHtml(content_str));
						}
								
								
								
						message_content_view.setText("拼团成功,退票时可能会收取部分手续费,若拼团失败,订单自动退款");
								
						select_yhq_view.setVisibility(View.VISIBLE);
						select_yhq_view.setText("交易详情");
						share_btn.setVisibility(View.GONE);
						quit_carpool_btn.setVisibility(View.GONE);
								
						button_btn_view.setText("再次发起拼车");
								
						isValid = false;
					}else if(flag==7){
						// Flag 7: order status 10, meaning the rider quit; it takes precedence
						// over any line status.
						title_view.setText("已退出拼车");
						right_btn.setText("拼车攻略");
								
						top_tips_view.setVisibility(View.VISIBLE);
						csv.setVisibility(View.GONE);
								
						top_tips_view.setText("您已退出当前行程");
								
						data_distance_time_main_view.setVisibility(View.VISIBLE);
						bus_char_no_driver_name_main_view.setVisibility(View.GONE);
								
						if(DateTimeUitl.getCurrentDate("yyyy-MM-dd").equals(
								DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(),
										"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"))){
							carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 (今天) HH:mm"));
						}else if(DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 1), "yyyy-MM-dd").equals(
								DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(),
										"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"))){
							carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 (明天) HH:mm"));
						}else if(DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 2), "yyyy-MM-dd").equals(
								DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(),
										"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"))){
							carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 (后天) HH:mm"));
						}else{
							carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 HH:mm"));
						}
						
						carpool_distance_time_view.setText("全程"+StringUtils.getFomartNumber(dataModel.getLine().getLength()/(1000.0),"0.00")+"km"+" 约"+StringUtils.getFomartNumber(dataModel.getLine().getTime()/(60.0),"#")+"分钟");
						discount_price_view.setText("¥"+StringUtils.getFomartNumber(dataModel.getLine().getRealPrice()/(100.0),"0.00"));
						original_price_view.setText("¥"+StringUtils.getFomartNumber(dataModel.getLine().getPrice()/(100.0),"0.00"));
						original_price_view.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); 
						if(dataModel.getLine().getRealPrice()==dataModel.getLine().getPrice()){
							original_price_view.setVisibility(View.GONE);
						}else{
							original_price_view.setVisibility(View.VISIBLE);
						}
								
						content_data_distance_time_main_view.setVisibility(View.GONE);
								
						start_station_view.setText(dataModel.getLine().getStations().get(0).getStation().getName());
						end_station_view.setText(dataModel.getLine().getStations().get(dataModel.getLine().getStations().size()-1).getStation().getName());
								
						if(dataModel.getCount() - dataModel.getCurrentCount()>=0){
							String content_str = "<font color='#ff0000'>已退"+(dataModel.getCount() - dataModel.getCurrentCount())+"人车票</font>";
							message_title_view.setText(Html.fromHtml(content_str));
						}
								
								
								
						message_content_view.setText("拼团成功,退票时可能会收取部分手续费,若拼团失败,订单自动退款");
								
						select_yhq_view.setVisibility(View.VISIBLE);
						select_yhq_view.setText("交易详情");
						share_btn.setVisibility(View.GONE);
						quit_carpool_btn.setVisibility(View.GONE);
								
						button_btn_view.setText("再次发起拼车");
								
						isValid = false;
					}else if(flag==8){
								
						// Flag 8: order status 5, refunded. Its layout matches flag 7 apart from
						// the title.
						title_view.setText("行程已退款");
						right_btn.setText("拼车攻略");
								
						top_tips_view.setVisibility(View.VISIBLE);
						csv.setVisibility(View.GONE);
								
						top_tips_view.setText("您已退出当前行程");
								
						data_distance_time_main_view.setVisibility(View.VISIBLE);
						bus_char_no_driver_name_main_view.setVisibility(View.GONE);
								
						if(DateTimeUitl.getCurrentDate("yyyy-MM-dd").equals(
								DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(),
										"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"))){
							carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 (今天) HH:mm"));
						}else if(DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 1), "yyyy-MM-dd").equals(
								DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(),
										"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"))){
							carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 (明天) HH:mm"));
						}else if(DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 2), "yyyy-MM-dd").equals(
								DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(),
										"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"))){
							carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 (后天) HH:mm"));
						}else{
							carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 HH:mm"));
						}
						
						carpool_distance_time_view.setText("全程"+StringUtils.getFomartNumber(dataModel.getLine().getLength()/(1000.0),"0.00")+"km"+" 约"+StringUtils.getFomartNumber(dataModel.getLine().getTime()/(60.0),"#")+"分钟");
						discount_price_view.setText("¥"+StringUtils.getFomartNumber(dataModel.getLine().getRealPrice()/(100.0),"0.00"));
						original_price_view.setText("¥"+StringUtils.getFomartNumber(dataModel.getLine().getPrice()/(100.0),"0.00"));
						original_price_view.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); 
						if(dataModel.getLine().getRealPrice()==dataModel.getLine().getPrice()){
							original_price_view.setVisibility(View.GONE);
						}else{
							original_price_view.setVisibility(View.VISIBLE);
						}
								
						content_data_distance_time_main_view.setVisibility(View.GONE);
								
						start_station_view.setText(dataModel.getLine().getStations().get(0).getStation().getName());
						end_station_view.setText(dataModel.getLine().getStations().get(dataModel.getLine().getStations().size()-1).getStation().getName());
								
						if(dataModel.getCount() - dataModel.getCurrentCount()>=0){
							String content_str = "<font color='#ff0000'>已退"+(dataModel.getCount() - dataModel.getCurrentCount())+"人车票</font>";
							message_title_view.setText(Html.fromHtml(content_str));
						}
								
								
								
						message_content_view.setText("拼团成功,退票时可能会收取部分手续费,若拼团失败,订单自动退款");
								
						select_yhq_view.setVisibility(View.VISIBLE);
						select_yhq_view.setText("交易详情");
						share_btn.setVisibility(View.GONE);
						quit_carpool_btn.setVisibility(View.GONE);
								
						button_btn_view.setText("再次发起拼车");
								
						isValid = false;
											
					}
						
				}else{
					//大站快车
					if(dataModel.getLine().getType()==2){
						// Express lines (type 2) use getDaZhanStatusFlag. The plate row shows the
						// line name, the driver name is hidden, and the content row carries the
						// date and distance. Any other type, or flag -1, changes no views here,
						// but the route is still drawn below.
						int flag = getDaZhanStatusFlag(dataModel);
						if(flag==1){
							// Express flag 1 is order status 5.
							title_view.setText("行程已退款");
							// Express states label right_btn as a return-trip booking, which
							// onClick serves with a reverse line search.
							right_btn.setText("订购返程");
									
							top_tips_view.setVisibility(View.VISIBLE);
							csv.setVisibility(View.GONE);
									
							top_tips_view.setText("您已退出当前行程");
									
							data_distance_time_main_view.setVisibility(View.INVISIBLE);
							bus_char_no_driver_name_main_view.setVisibility(View.VISIBLE);
									
							bus_char_no_view.setText(dataModel.getLine().getName());
							driver_name_view.setVisibility(View.GONE);
									
							discount_price_view.setText("¥"+StringUtils.getFomartNumber(dataModel.getLine().getRealPrice()/(100.0),"0.00"));
							original_price_view.setText("¥"+StringUtils.getFomartNumber(dataModel.getLine().getPrice()/(100.0),"0.00"));
							original_price_view.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); 
							if(dataModel.getLine().getRealPrice()==dataModel.getLine().getPrice()){
								original_price_view.setVisibility(View.GONE);
							}else{
								original_price_view.setVisibility(View.VISIBLE);
							}
									
							content_data_distance_time_main_view.setVisibility(View.VISIBLE);
							
							if(DateTimeUitl.getCurrentDate("yyyy-MM-dd").equals(
									DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(),
											"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"))){
								content_carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 (今天) HH:mm"));
							}else if(DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 1), "yyyy-MM-dd").equals(
									DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(),
											"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"))){
								content_carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 (明天) HH:mm"));
							}else if(DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 2), "yyyy-MM-dd").equals(
									DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(),
											"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"))){
								content_carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 (后天) HH:mm"));
							}else{
								content_carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 HH:mm"));
							}
						
							content_carpool_distance_time_view.setText("全程"+StringUtils.getFomartNumber(dataModel.getLine().getLength()/(1000.0),"0.00")+"km"+" 约"+StringUtils.getFomartNumber(dataModel.getLine().getTime()/(60.0),"#")+"分钟");
									
							start_station_view.setText(dataModel.getLine().getStations().get(0).getStation().getName());
							end_station_view.setText(dataModel.getLine().getStations().get(dataModel.getLine().getStations().size()-1).getStation().getName());
									
							if(dataModel.getCount() - dataModel.getCurrentCount()>=0){
								String content_str = "<font color='#ff0000'>已退"+(dataModel.getCount() - dataModel.getCurrentCount())+"人车票</font>";
								message_title_view.setText(Html.fromHtml(content_str));
							}
									
									
									
							// The express wording directs refunds to the transaction-details
							// button.
							message_content_view.setText("可点击“交易详情”完成退票操作,退票可能收取部分手续费");
									
							select_yhq_view.setVisibility(View.VISIBLE);
							select_yhq_view.setText("交易详情");
							share_btn.setVisibility(View.GONE);
							quit_carpool_btn.setVisibility(View.GONE);
									
							button_btn_view.setText("再次购买");
									
							isValid = false;
						}else if(flag==2){
							// Flag 2 (line status 40): the title gives the expected arrival as the
							// HH:mm of the start time.
							title_view.setText("预计"+DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","HH:mm")+"到站");
							right_btn.setText("订购返程");
									
							top_tips_view.setVisibility(View.VISIBLE);
							csv.setVisibility(View.GONE);
									
							top_tips_view.setText("请及时关注车辆实时位置,提前到达上车点候车.");
									
							data_distance_time_main_view.setVisibility(View.INVISIBLE);
							bus_char_no_driver_name_main_view.setVisibility(View.VISIBLE);
									
							bus_char_no_view.setText(dataModel.getLine().getName());
							driver_name_view.setVisibility(View.GONE);
									
							discount_price_view.setText("¥"+StringUtils.getFomartNumber(dataModel.getLine().getRealPrice()/(100.0),"0.00"));
							original_price_view.setText("¥"+StringUtils.getFomartNumber(dataModel.getLine().getPrice()/(100.0),"0.00"));
							original_price_view.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); 
							if(dataModel.getLine().getRealPrice()==dataModel.getLine().getPrice()){
								original_price_view.setVisibility(View.GONE);
							}else{
								original_price_view.setVisibility(View.VISIBLE);
							}
									
							content_data_distance_time_main_view.setVisibility(View.VISIBLE);
							
							if(DateTimeUitl.getCurrentDate("yyyy-MM-dd").equals(
									DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(),
											"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"))){
								content_carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 (今天) HH:mm"));
							}else if(DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 1), "yyyy-MM-dd").equals(
									DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(),
											"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"))){
								content_carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 (明天) HH:mm"));
							}else if(DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 2), "yyyy-MM-dd").equals(
									DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(),
											"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"))){
								content_carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 (后天) HH:mm"));
							}else{
								content_carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 HH:mm"));
							}
						
							content_carpool_distance_time_view.setText("全程"+StringUtils.getFomartNumber(dataModel.getLine().getLength()/(1000.0),"0.00")+"km"+" 约"+StringUtils.getFomartNumber(dataModel.getLine().getTime()/(60.0),"#")+"分钟");
									
							start_station_view.setText(dataModel.getLine().getStations().get(0).getStation().getName());
							end_station_view.setText(dataModel.getLine().getStations().get(dataModel.getLine().getStations().size()-1).getStation().getName());
									
							message_title_view.setText("已购买"+dataModel.getCount()+"人车票,付款"+StringUtils.getFomartNumber(dataModel.getPayAmount()/100.0,"0.00")+"元");
									
							message_content_view.setText("可点击“交易详情”完成退票操作,退票可能收取部分手续费");
									
							select_yhq_view.setVisibility(View.VISIBLE);
							select_yhq_view.setText("交易详情");
							// Sharing is offered only in this express state.
							share_btn.setVisibility(View.VISIBLE);
							quit_carpool_btn.setVisibility(View.GONE);
									
							button_btn_view.setText("乘车凭证");
									
							isValid = true;
						}else if(flag==3){
							// Flag 3 (line status 50): in progress.
							title_view.setText("行程中");
							right_btn.setText("订购返程");
									
							top_tips_view.setVisibility(View.VISIBLE);
							csv.setVisibility(View.GONE);
									
							top_tips_view.setText("当前车辆正在行驶中,请注意到站提醒");
									
							data_distance_time_main_view.setVisibility(View.INVISIBLE);
							bus_char_no_driver_name_main_view.setVisibility(View.VISIBLE);
									
							bus_char_no_view.setText(dataModel.getLine().getName());
							driver_name_view.setVisibility(View.GONE);
									
							discount_price_view.setText("¥"+StringUtils.getFomartNumber(dataModel.getLine().getRealPrice()/(100.0),"0.00"));
							original_price_view.setText("¥"+StringUtils.getFomartNumber(dataModel.getLine().getPrice()/(100.0),"0.00"));
							original_price_view.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); 
							if(dataModel.getLine().getRealPrice()==dataModel.getLine().getPrice()){
								original_price_view.setVisibility(View.GONE);
							}else{
								original_price_view.setVisibility(View.VISIBLE);
							}
									
							content_data_distance_time_main_view.setVisibility(View.VISIBLE);
							
							if(DateTimeUitl.getCurrentDate("yyyy-MM-dd").equals(
									DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(),
											"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"))){
								content_carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 (今天) HH:mm"));
							}else if(DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 1), "yyyy-MM-dd").equals(
									DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(),
											"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"))){
								content_carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 (明天) HH:mm"));
							}else if(DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 2), "yyyy-MM-dd").equals(
									DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(),
											"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"))){
								content_carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 (后天) HH:mm"));
							}else{
								content_carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 HH:mm"));
							}
						
							content_carpool_distance_time_view.setText("全程"+StringUtils.getFomartNumber(dataModel.getLine().getLength()/(1000.0),"0.00")+"km"+" 约"+StringUtils.getFomartNumber(dataModel.getLine().getTime()/(60.0),"#")+"分钟");
									
							start_station_view.setText(dataModel.getLine().getStations().get(0).getStation().getName());
							end_station_view.setText(dataModel.getLine().getStations().get(dataModel.getLine().getStations().size()-1).getStation().getName());
									
							message_title_view.setText("已购买"+dataModel.getCount()+"人车票,付款"+StringUtils.getFomartNumber(dataModel.getPayAmount()/100.0,"0.00")+"元");
									
							message_content_view.setText("可点击“交易详情”完成退票操作,退票可能收取部分手续费");
									
							select_yhq_view.setVisibility(View.VISIBLE);
							select_yhq_view.setText("交易详情");
							share_btn.setVisibility(View.GONE);
							quit_carpool_btn.setVisibility(View.GONE);
									
							button_btn_view.setText("乘车凭证");
									
							isValid = true;
						}else if(flag==4){
							// Flag 4 (line status 99): finished, with a buy-again action.
							title_view.setText("行程已结束");
							right_btn.setText("订购返程");
									
							top_tips_view.setVisibility(View.VISIBLE);
							csv.setVisibility(View.GONE);
									
							top_tips_view.setText("请携带好个人随身物品,注意下车安全");
									
							data_distance_time_main_view.setVisibility(View.INVISIBLE);
							bus_char_no_driver_name_main_view.setVisibility(View.VISIBLE);
									
							bus_char_no_view.setText(dataModel.getLine().getName());
							driver_name_view.setVisibility(View.GONE);
									
							discount_price_view.setText("¥"+StringUtils.getFomartNumber(dataModel.getLine().getRealPrice()/(100.0),"0.00"));
							original_price_view.setText("¥"+StringUtils.getFomartNumber(dataModel.getLine().getPrice()/(100.0),"0.00"));
							original_price_view.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); 
							if(dataModel.getLine().getRealPrice()==dataModel.getLine().getPrice()){
								original_price_view.setVisibility(View.GONE);
							}else{
								original_price_view.setVisibility(View.VISIBLE);
							}
									
							content_data_distance_time_main_view.setVisibility(View.VISIBLE);
							
							if(DateTimeUitl.getCurrentDate("yyyy-MM-dd").equals(
									DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(),
											"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"))){
								content_carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 (今天) HH:mm"));
							}else if(DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 1), "yyyy-MM-dd").equals(
									DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(),
											"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"))){
								content_carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 (明天) HH:mm"));
							}else if(DateTimeUitl.getDateToString(DateTimeUitl.getDateAfter(new Date(), 2), "yyyy-MM-dd").equals(
									DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(),
											"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"))){
								content_carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 (后天) HH:mm"));
							}else{
								content_carpool_date_view.setText(DateTimeUitl.stringToStringFomart(dataModel.getLine().getStartTime(), "yyyy-MM-dd HH:mm:ss","MM月dd日 HH:mm"));
							}
						
							content_carpool_distance_time_view.setText("全程"+StringUtils.getFomartNumber(dataModel.getLine().getLength()/(1000.0),"0.00")+"km"+" 约"+StringUtils.getFomartNumber(dataModel.getLine().getTime()/(60.0),"#")+"分钟");
									
							start_station_view.setText(dataModel.getLine().getStations().get(0).getStation().getName());
							end_station_view.setText(dataModel.getLine().getStations().get(dataModel.getLine().getStations().size()-1).getStation().getName());
									
							message_title_view.setText("已购买"+dataModel.getCount()+"人车票,付款"+StringUtils.getFomartNumber(dataModel.getPayAmount()/100.0,"0.00")+"元");
									
							message_content_view.setText("可点击“交易详情”完成退票操作,退票可能收取部分手续费");
									
							select_yhq_view.setVisibility(View.VISIBLE);
							select_yhq_view.setText("交易详情");
							share_btn.setVisibility(View.GONE);
							quit_carpool_btn.setVisibility(View.GONE);
									
							button_btn_view.setText("再次购买");
									
							isValid = false;
						}
					}
				}
				//起终点取首末站点
				mStartPoint = new LatLonPoint(dataModel.getLine().getStations().get(0).getStation().getLocation().getLat(),
						dataModel.getLine().getStations().get(0).getStation().getLocation().getLng());
				// mEndPoint comes from the last station, just as mStartPoint above comes from the
				// first. Both change on every load, so the route and the station clicks follow the
				// server's stations.
				mEndPoint = new LatLonPoint(dataModel.getLine().getStations().get(dataModel.getLine().getStations().size()-1).getStation().getLocation().getLat(),
						dataModel.getLine().getStations().get(dataModel.getLine().getStations().size()-1).getStation().getLocation().getLng());
				// Route type 2 is ROUTE_TYPE_DRIVE; the mode value 16 goes straight into the
				// DriveRouteQuery.
				searchRouteResult(2, 16);//规划线路
			}
			
			// Transport errors show nothing. onFinished still closes the loading bar, and the next
			// timer tick requests again.
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				
			}
			
			@Override
			public void onCommonError(ErrorResultModel ex) {
				// Server errors show nothing here: 70001 returns early, and every other code
				// reaches the same empty end.
				if(ex.getStatus() == 70001){
					return;
				}
			}
			
			@Override
			public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
				
			}
			
			@Override
			public void onFinished() {
				// Closes the loading bar opened at the start of the request, after success or
				// failure.
				closeLoadingProgressBar();
			}
		});
	}

    /**
     * Leaves the carpool. The first argument receives the line id from showDialog2btn. On success
     * the details are reloaded, so the screen moves to the quit state.
     */
    private void quitCarPool(String userId, final String orderId) {
        showLoadingProgressBar("退出中...");
        HttpUtils.getSington().put(ServerNetCarURL.getQuitCarPoolParams(userId, orderId), new HttpUtils.HttpCallback() {

            @Override
            public void onSuccess(String result) {
                ToastUtils.showCSToast("退出拼车成功");
                getOrderDetails(orderId);
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                // Appending an empty string turns a null message into the text null, instead of
                // passing null to the toast.
                ToastUtils.showCSToast(errorResultModel.getMessage() + "");
            }
        });
    }

    /**
     * 调用预退票接口，计算退款金额
     */
    private void preRefund(final TextView total_pay_view, final TextView total_refund_view, final TextView refund_counts_view, String userId, final String orderId, final int refundNum) {
        // Asks the server to price a refund of refundNum tickets. Null views mark the first call
        // from onClick, whose answer opens the refund popup. Calls from the popup's plus and minus
        // buttons pass its views and update them in place.
        showLoadingProgressBar("计算中...", false);
        HttpUtils.getSington().put(ServerNetCarURL.getPreRefundParams(userId, orderId, refundNum), new HttpUtils.HttpCallback() {

            @Override
            public void onSuccess(String result) {

                try {
                    // The response must carry ticketCount, refundAmount, serviceFee and realAmount
                    // as ints. getInt throws if any is missing; the catch then only prints the
                    // stack trace, so no popup opens or updates.
                    JSONObject json = new JSONObject(result);
                    final int ticketCount = json.getInt("ticketCount");
                    final int refundAmount = json.getInt("refundAmount");
                    json.getInt("serviceFee");
                    final int realAmount = json.getInt("realAmount");

                    // Only total_refund_view is tested; the shown callers pass either all three
                    // views or none.
                    if (null == total_refund_view) {
                        showRefundPopWindow(ticketCount, refundAmount, realAmount);
                    } else {
                        // total_pay_view receives refundAmount and total_refund_view receives
                        // realAmount, in the same order showRefundPopWindow uses.
                        total_pay_view.setText("¥" + StringUtils.getFomartNumber(refundAmount / 100.0, "0.00"));
                        total_refund_view.setText("¥" + StringUtils.getFomartNumber(realAmount / 100.0, "0.00"));
                        // The count label shows the requested number, which the popup has already
                        // stored.
                        refund_counts_view.setText(refundNum + "");
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                ToastUtils.showCSToast(errorResultModel.getMessage() + "");
            }
        });
    }

    /**
     * 调用退票的接口
     */
    private void refund(String userId, final String orderId, int refundNum) {
        // Refunds refundNum tickets; the first argument is the line id passed by the refund popup.
        // Success reloads the details so the summary shows the refund.
        showLoadingProgressBar("退票中...");
        HttpUtils.getSington().put(ServerNetCarURL.getRefundParams(userId, orderId, refundNum), new HttpUtils.HttpCallback() {

            @Override
            public void onSuccess(String result) {
                ToastUtils.showCSToast("退票成功");
                getOrderDetails(orderId);
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                ToastUtils.showCSToast(errorResultModel.getMessage() + "");
            }
        });
    }

    /**
     * Fetches the type 1 ride voucher and shows it in showTravelVoucherPopWindow; ticketNo
     * receives the order id.
     */
    private void tickets(String ticketNo) {
        showLoadingProgressBar("获取乘车凭证中...");
        HttpUtils.getSington().get(ServerNetCarURL.getTicketsParams(ticketNo), new HttpUtils.HttpCallback() {

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // Missing keys fall back to an empty string or 0, so a partial response still
                    // opens the voucher. An unparseable body opens nothing and shows no message.
                    String plateNo = json.has("plateNo") ? json.getString("plateNo") : "";
                    int people = json.has("people") ? json.getInt("people") : 0;
                    String command = json.has("command") ? json.getString("command") : "";
                    showTravelVoucherPopWindow(plateNo, people, command);
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                ToastUtils.showCSToast(errorResultModel.getMessage());
            }
        });
    }

    /**
     * Fetches the express voucher; onClick passes the order id as lineId.
     */
    private void dazhanTickets(String lineId) {
        showLoadingProgressBar("获取乘车凭证中...");
        HttpUtils.getSington().get(ServerNetCarURL.getDaZhanTicketsParams(lineId), new HttpUtils.HttpCallback() {

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // Each field defaults to an empty string when absent. flight becomes the
                    // popup's shift text and command its week text.
                    String lineNo = json.has("lineNo") ? json.getString("lineNo") : "";
                    String flight = json.has("flight") ? json.getString("flight") : "";
                    String command = json.has("command") ? json.getString("command") : "";
                    String date = json.has("date") ? json.getString("date") : "";
                    showFastLinsPopWindow(lineNo, flight, date, command);
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                ToastUtils.showCSToast(errorResultModel.getMessage());
            }
        });
    }

    /**
     * 调用分享的接口
     */
    private void getShareDetails(int type, String objectId, final int channel) {
        // Posts the share request, then builds the share content from dataModel and launches the
        // share action for the chosen channel.
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().post(ServerNetCarURL.getShareDetailsParams(type, objectId, channel), new HttpUtils.HttpCallback() {

            @Override
            public void onSuccess(String result) {
                try {
                    // appUrl is appended to UrlApi.url_base to form the shared link; when the key
                    // is absent, the link is the base URL alone.
                    JSONObject json = new JSONObject(result);
                    String objectId = "";
                    String appUrl = "";

                    if (json.has("objectId")) {
                        objectId = json.getString("objectId");
                    }

                    if (json.has("appUrl")) {
                        appUrl = json.getString("appUrl");
                    }

                    // web goes to friend chats (channel 1) and web1 to the moments feed (channel
                    // 2); both use the same thumbnail.
                    UMWeb web = null;
                    UMWeb web1 = null;
                    UMImage thumb = new UMImage(OrderStatusActivity.this, R.mipmap.share_gjx_logo_big);

                    // Line type 1 takes its end points from getStations(); every other type uses
                    // getSections(). Either list must be non-empty. Otherwise get(0) throws, the
                    // catch shows an error toast, and nothing is shared.
                    if (dataModel.getLine().getType() == 1) {
                        // Type 1 friend share: a fixed invite title, and a description with the
                        // start time and the first and last station names.
                        web = new UMWeb(UrlApi.url_base + appUrl);
                        web.setTitle("好友邀请您加入拼车");//标题
                        web.setThumb(thumb);
                        web.setDescription("加入" + dataModel.getLine().getStartTime() + "从" + dataModel.getLine().getStations().get(0).getStation().getName() + "到" + dataModel.getLine().getStations().get(dataModel.getLine().getStations().size() - 1).getStation().getName() + "的行程,快来和我一起用" + Contects.getShareName() + "拼车吧!");

                        // The moments version repeats the full invite sentence as both its title
                        // and its description.
                        web1 = new UMWeb(UrlApi.url_base + appUrl);
                        web1.setTitle("好友邀请您加入" + dataModel.getLine().getStartTime() + "从" + dataModel.getLine().getStations().get(0).getStation().getName() + "到" + dataModel.getLine().getStations().get(dataModel.getLine().getStations().size() - 1).getStation().getName() + "的行程,快来和我一起用" + Contects.getShareName() + "拼车吧!");//标题
                        web1.setThumb(thumb);
                        web1.setDescription("好友邀请您加入" + dataModel.getLine().getStartTime() + "从" + dataModel.getLine().getStations().get(0).getStation().getName() + "到" + dataModel.getLine().getStations().get(dataModel.getLine().getStations().size() - 1).getStation().getName() + "的行程,快来和我一起用" + Contects.getShareName() + "拼车吧!");
                    } else {
                        // The express-style text has no start time, only the first and last
                        // section station names.
                        web = new UMWeb(UrlApi.url_base + appUrl);
                        web.setTitle("好友邀请您加入大站快车");//标题
                        web.setThumb(thumb);
                        web.setDescription("加入从" + dataModel.getLine().getSections().get(0).getStation().getName() + "到" + dataModel.getLine().getSections().get(dataModel.getLine().getSections().size() - 1).getStation().getName() + "的行程,快来和我一起加入大站快车吧!");

                        web1 = new UMWeb(UrlApi.url_base + appUrl);
                        web1.setTitle("好友邀请您加入大站快车");//标题
                        web1.setThumb(thumb);
                        web1.setDescription("加入从" + dataModel.getLine().getSections().get(0).getStation().getName() + "到" + dataModel.getLine().getSections().get(dataModel.getLine().getSections().size() - 1).getStation().getName() + "的行程,快来和我一起加入大站快车吧!");
                    }

                    // Channels other than 1 and 2 build the content but share nothing.
                    switch (channel) {
                        case 1:
                            new ShareAction(OrderStatusActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(new ShareCallBackListener()).share();
                            break;
                        case 2:
                            new ShareAction(OrderStatusActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web1).setCallback(new ShareCallBackListener()).share();
                            break;
                    }

                } catch (Exception e) {
                    // Any failure while building or starting the share, such as malformed JSON,
                    // ends in the generic share-error toast.
                    ToastUtils.showCSToast("分享异常");
                }
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                ToastUtils.showCSToast(errorResultModel.getMessage());
            }
        });
    }

    /**
     * Searches express lines between the order's first and last stations and opens
     * SearchLineBusActivity with the results. type 0 searches from the last station to the first
     * (a return trip); any other value keeps the order's direction.
     */
    private void getExpressBusLines(final int type) {
        SearchResultModel start = new SearchResultModel();
        CenterBean center = new CenterBean();
        // Start and end are built as SearchResultModel objects holding the station names and
        // coordinates, the same objects later passed to SearchLineBusActivity as extras.
        start.setName(dataModel.getLine().getStations().get(0).getStation().getName());
        center.setLat(dataModel.getLine().getStations().get(0).getStation().getLocation().getLat());
        center.setLng(dataModel.getLine().getStations().get(0).getStation().getLocation().getLng());
        start.setCenter(center);

        SearchResultModel end = new SearchResultModel();
        CenterBean center1 = new CenterBean();
        end.setName(dataModel.getLine().getStations().get(dataModel.getLine().getStations().size() - 1).getStation().getName());
        center1.setLat(dataModel.getLine().getStations().get(dataModel.getLine().getStations().size() - 1).getStation().getLocation().getLat());
        center1.setLng(dataModel.getLine().getStations().get(dataModel.getLine().getStations().size() - 1).getStation().getLocation().getLng());
        end.setCenter(center1);

        showLoadingProgressBar("搜索中...");
        new ArrayList<>();
        // The current city code is sent with the two points. With type 0, the request's origin is
        // end, the last station.
        HttpUtils.getSington().get(ServerNetCarURL.getFastlineSearch(Contects.getCurrentCityCode(), type == 0 ? end : start, type == 0 ? start : end), new HttpUtils.HttpCallback() {

            @Override
            public void onSuccess(String result) {
                // The response is parsed into LineBusSearchModel. An empty line list gives a
                // no-results toast instead of opening the search screen.
                LineBusSearchModel data = new Gson().fromJson(result, new TypeToken<LineBusSearchModel>() {
                }.getType());
                if (data.getFastLineList().size() > 0) {
                    Intent intent = new Intent();
                    intent.setClass(OrderStatusActivity.this, SearchLineBusActivity.class);
                    intent.putExtra("bean", data);
                    // The extras use the same swapped order as the request, so the next screen
                    // sees the direction that was searched.
                    intent.putExtra("start", type == 0 ? end : start);
                    intent.putExtra("end", type == 0 ? start : end);
                    startActivity(intent);
                } else {
                    ToastUtils.showCSToast("暂无搜索出的线路信息");
                }
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                ToastUtils.showCSToast(errorResultModel.getMessage() + "");
            }
        });
    }

    /**
     * Camera bounds used by the drawer listeners before any route has been drawn, built from the
     * first and last station locations. While dataModel is still null, it returns bounds built
     * from no points.
     */
    private LatLngBounds getOrderStatusBounds() {

        LatLngBounds.Builder builder = LatLngBounds.builder();

        if (null == dataModel) {
            return builder.build();
        }

        LatLng startMarker = new LatLng(dataModel.getLine().getStations().get(0).getStation().getLocation().getLat(), dataModel.getLine().getStations().get(0).getStation().getLocation().getLng());
        LatLng endMarker = new LatLng(dataModel.getLine().getStations().get(dataModel.getLine().getStations().size() - 1).getStation().getLocation().getLat(), dataModel.getLine().getStations().get(dataModel.getLine().getStations().size() - 1).getStation().getLocation().getLng());

        double centerLatitude = (startMarker.latitude + endMarker.latitude) / 2;
        double centerLongitude = (startMarker.longitude + endMarker.longitude) / 2;
        LatLng centerPoint = new LatLng(centerLatitude, centerLongitude);

        builder.include(startMarker);
        builder.include(endMarker);

        return builder.build();
    }

    /**
     * 根据订单状态和线路状态得到界面的状态标识，无对应状态时为 -1
     */
    private int getStatusFlag(MyOrderModel model) {
        // Order status is checked before line status, so an order at status 5 or 10 gets flag 8 or
        // 7 whatever the line's status. Example: order status 10 with line status 50 yields 7, not
        // 3.
        int flag = -1;
        if (dataModel.getStatus() == 5) {
            flag = 8;

        } else if (dataModel.getStatus() == 10) {
            flag = 7;

        } else if (dataModel.getLine().getStatus() == 0 || dataModel.getLine().getStatus() == 1) {
            // Line status 0 or 1: still gathering riders.
            flag = 0;

        } else if (dataModel.getLine().getStatus() == 10) {
            // Line status 10: group formed, waiting for dispatch.
            flag = 1;

        } else if (dataModel.getLine().getStatus() == 20 || dataModel.getLine().getStatus() == 30 || dataModel.getLine().getStatus() == 40) {
            // Line statuses 20, 30 and 40 share flag 2.
            flag = 2;

        } else if (dataModel.getLine().getStatus() == 50) {
            flag = 3;

        } else if (dataModel.getLine().getStatus() == 93) {
            // Statuses 93 and 95 to 98 all map to flag 6, the cancelled layout, while 94 gets its
            // own flag 4.
            flag = 6;

        } else if (dataModel.getLine().getStatus() == 94) {
            flag = 4;

        } else if (dataModel.getLine().getStatus() == 95 || dataModel.getLine().getStatus() == 96 || dataModel.getLine().getStatus() == 97 || dataModel.getLine().getStatus() == 98) {
            flag = 6;

        } else if (dataModel.getLine().getStatus() == 99) {
            flag = 5;
        }
        // Any other combination, such as line status 60, stays -1.
        return flag;
    }

    /**
     * 大站快车订单的状态标识，无对应状态时为 -1
     */
    private int getDaZhanStatusFlag(MyOrderModel model) {
        // Express states: order status 5 is checked first (flag 1), then line statuses 40, 50 and
        // 99 give flags 2, 3 and 4. Line statuses 20 and 30, which give flag 2 in getStatusFlag,
        // give -1 here.
        int flag = -1;
        if (dataModel.getStatus() == 5) {
            flag = 1;

        } else if (dataModel.getLine().getStatus() == 40) {
            flag = 2;

        } else if (dataModel.getLine().getStatus() == 50) {
            flag = 3;

        } else if (dataModel.getLine().getStatus() == 99) {
            flag = 4;
        }
        return flag;
    }

    /**
     * Opens CarPoolActivity with the order's first and last stations as start and end, so a new
     * carpool can be requested on the same route. Addresses are left empty.
     */
    private void jumpToCarPool() {
        SearchResultModel start = new SearchResultModel();
        start.setName(dataModel.getLine().getStations().get(0).getStation().getName());
        start.setAddress("");
        CenterBean center = new CenterBean();
        center.setLat(dataModel.getLine().getStations().get(0).getStation().getLocation().getLat());
        center.setLng(dataModel.getLine().getStations().get(0).getStation().getLocation().getLng());
        start.setCenter(center);

        SearchResultModel end = new SearchResultModel();
        end.setName(dataModel.getLine().getStations().get(dataModel.getLine().getStations().size() - 1).getStation().getName());
        end.setAddress("");
        CenterBean center1 = new CenterBean();
        center1.setLat(dataModel.getLine().getStations().get(dataModel.getLine().getStations().size() - 1).getStation().getLocation().getLat());
        center1.setLng(dataModel.getLine().getStations().get(dataModel.getLine().getStations().size() - 1).getStation().getLocation().getLng());
        end.setCenter(center1);

        Intent it = new Intent();
        it.setClass(OrderStatusActivity.this, CarPoolActivity.class);
        it.putExtra("start", start);
        it.putExtra("end", end);
        startActivity(it);
    }

    /**
     * The share callbacks only log; onStart also shows a toast. No result changes the screen.
     */
    private class ShareCallBackListener implements UMShareListener {

        @Override
        public void onStart(SHARE_MEDIA platform) {

            TMLogUtil.i("UMLog_Social", "====onStart====");

            ToastUtils.showCSToast("分享操作正在后台操作...");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

            TMLogUtil.i("UMLog_Social", "====onResult====");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

            TMLogUtil.i("UMLog_Social", "====onError====");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

            TMLogUtil.i("UMLog_Social", "====onCancel====");
        }
    }

    /**
     * Only driving routes are searched, so the bus, ride and walk callbacks have nothing to do.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult result, int errorCode) {
    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int errorCode) {
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
    }
}
