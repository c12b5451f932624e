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

/**
 * 订单状态
 */
public class OrderStatusActivity extends BaseActivity implements View.OnClickListener, RouteSearch.OnRouteSearchListener {
    private ImageView back_view;
    private TextView title_view;
    private TextView right_btn;
    private TextView top_tips_view;
    private CountDownView csv;
    private LinearLayout data_distance_time_main_view;
    private TextView carpool_date_view;
    private TextView carpool_distance_time_view;
    private LinearLayout bus_char_no_driver_name_main_view;
    private TextView bus_char_no_view;
    private TextView driver_name_view;
    private TextView discount_price_view;
    private TextView original_price_view;

    private LinearLayout content_data_distance_time_main_view;
    private TextView content_carpool_date_view;
    private TextView content_carpool_distance_time_view;

    private TextView start_station_view;
    private RelativeLayout start_station_main_view;
    private TextView end_station_view;
    private RelativeLayout end_station_main_view;

    private TextView message_title_view;
    private TextView message_content_view;
    private TextView select_yhq_view;

    private RelativeLayout bottom_layout;
    private LinearLayout share_btn;
    private LinearLayout quit_carpool_btn;
    private LinearLayout join_btn;
    private TextView button_btn_view;
    private MyPopupWindow showJoinedPopWindow;

    MapView mMapView = null;
    private AMap aMap;
    private UiSettings mUiSettings;
    int open_x = 0;
    int open_y = 0;
    int close_x = 0;
    int close_y = 0;
    private WrapSlidingDrawer t2b = null;

    /**
     * These default coordinates are used by the drawer listeners, the route search and the station
     * buttons until other points are assigned.
     */
    private LatLonPoint mStartPoint = new LatLonPoint(34.833052, 113.548417);
    private LatLonPoint mEndPoint = new LatLonPoint(34.805907, 113.817190);
    private RouteSearch mRouteSearch;
    private DriveRouteResult mDriveRouteResult;
    private final int ROUTE_TYPE_DRIVE = 2;
    private LatLngBounds latLngBounds = null;

    private String mLineId;
    private MyOrderModel dataModel = null;
    private boolean isValid = true;

    private String orderId = "";
    private String mCouponId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_status_layout);
        setHeight();
        initView(savedInstanceState);
    }

    private void initView(Bundle savedInstanceState) {
        // getStringExtra returns null when the extra is absent, and that null is what the refresh
        // passes to getOrderDetails.
        orderId = getIntent().getStringExtra("orderId");
        // Without the extra, show_bottom_dialog keeps its field default of false.
        if (getIntent().hasExtra("show_bottom_dialog")) {
            show_bottom_dialog = getIntent().getBooleanExtra("show_bottom_dialog", false);
        }
        back_view = (ImageView) findViewById(R.id.back_view);
        title_view = (TextView) findViewById(R.id.title_view);

        right_btn = (TextView) findViewById(R.id.right_btn);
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
        t2b.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {

            public void onDrawerOpened() {
                int mContentHeight = t2b.contentHeight + t2b.handleHeight;
                // With the drawer open, the map's screen center is moved up by half of the
                // drawer's content plus handle height. Example: open_y 720 and a drawer of 400 px
                // give a center at y 520. This must come before the camera moves so they use the
                // new center.
                aMap.setPointToCenter(open_x, open_y - mContentHeight / 2);
                // Fits the route bounds with 180 px padding into the map strip left above the
                // drawer, which is open_x*2 wide and open_y*2 - mContentHeight tall (1440 - 400 =
                // 1040 px in the example). If no route bounds are set yet, getOrderStatusBounds()
                // is used instead.
                aMap.moveCamera(CameraUpdateFactory.newLatLngBounds((latLngBounds == null ? getOrderStatusBounds() : latLngBounds), open_x * 2, open_y * 2 - mContentHeight, 180));
                // Keeps the zoom that the bounds fit chose, but recenters on the midpoint of start
                // and end. With the default points this is (34.8194795, 113.8678035).
                aMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng((mStartPoint.getLatitude() + mEndPoint.getLatitude()) / 2.0, (mStartPoint.getLongitude() + mEndPoint.getLongitude()) / 2.0)));
            }
        });

        t2b.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {
            public void onDrawerClosed() {
                // With the drawer closed, the center goes back to the middle of the map area, so
                // the open-state offset is undone before refitting.
                aMap.setPointToCenter(close_x, close_y);
                aMap.moveCamera(CameraUpdateFactory.newLatLngBounds((latLngBounds == null ? getOrderStatusBounds() : latLngBounds), close_x * 2, close_y * 2, 180));
                aMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng((mStartPoint.getLatitude() + mEndPoint.getLatitude()) / 2.0, (mStartPoint.getLongitude() + mEndPoint.getLongitude()) / 2.0)));
            }
        });

        mMapView = (MapView) findViewById(R.id.map);
        // The MapView needs the saved state here. onResume, onPause, onSaveInstanceState and
        // onDestroy are each forwarded to it below.
        mMapView.onCreate(savedInstanceState);
        // The AMap and its UiSettings are fetched only once. The settings below assume mUiSettings
        // is non-null.
        if (aMap == null) {
            aMap = mMapView.getMap();
            mUiSettings = aMap.getUiSettings();
        }
        mUiSettings.setZoomControlsEnabled(false); // 不显示缩放button
        mUiSettings.setMyLocationButtonEnabled(false); // 不显示定位button
        mUiSettings.setScrollGesturesEnabled(true);
        mUiSettings.setZoomGesturesEnabled(true);
        mUiSettings.setTiltGesturesEnabled(false);
        mUiSettings.setRotateGesturesEnabled(false);
        aMap.setMyLocationEnabled(true);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(5);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.fragment_home_start_icon));
        myLocationStyle.strokeColor(Color.argb(180, 3, 145, 255));//设置圆形的边框颜色
        myLocationStyle.strokeWidth(5.0f);//设置圆形的边框粗细
        myLocationStyle.radiusFillColor(Color.argb(10, 0, 0, 180));//设置圆形的填充颜色
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        // Centers on the last known location, if any, until a route or drawer callback moves the
        // camera.
        if (LocationUtil.getLocationModel() != null) {
            aMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(LocationUtil.getLocationModel().getLat(), LocationUtil.getLocationModel().getLng())));
        }

        // The views are not laid out yet during onCreate, so they are measured with UNSPECIFIED
        // specs to get their natural heights for the center calculation.
        int onMeasureWidthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int onMeasureHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        title_main_layout.measure(onMeasureWidthSpec, onMeasureHeightSpec);
        bottom_layout.measure(onMeasureWidthSpec, onMeasureHeightSpec);
        int width = ScreenUtils.getScreenWidth(this);
        int height = ScreenUtils.getScreenHeight(this);
        int titleHeight = title_main_layout.getMeasuredHeight();
        int bottomHeight = bottom_layout.getMeasuredHeight();
        int navigationBarHeight = ImmersionBar.getNavigationBarHeight(this);
        open_x = width / 2;
        // open_y is half of the screen height left after the title bar, the bottom bar and the
        // navigation bar. Example: 1920 - 150 - 200 - 130 = 1440, so open_y is 720. open_x is half
        // the screen width.
        open_y = (height - titleHeight - bottomHeight - navigationBarHeight) / 2;
        // The closed state uses the same center as the unshifted open state. The drawer offset is
        // applied only inside onDrawerOpened.
        close_x = open_x;
        close_y = open_y;
        // Route results are delivered to this activity as the OnRouteSearchListener.
        mRouteSearch = new RouteSearch(this);

        mRouteSearch.setRouteSearchListener(this);
    }

    public void searchRouteResult(int routeType, int mode) {
        // Without a start point no query is sent.
        if (mStartPoint == null) {
            ToastUtils.showCSToast("定位中，稍后再试...");
            return;
        }
        if (mEndPoint == null) {
            ToastUtils.showCSToast("终点未设置");
        }
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);
        // Only ROUTE_TYPE_DRIVE issues a query; any other routeType sends nothing.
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
            // dataModel can be null, so every branch that reads it checks first. The station
            // branches use mStartPoint and mEndPoint instead.
            if (dataModel == null) {
                ToastUtils.showCSToast("数据异常");
                return;
            }
            // Only line types 1 and 2 are handled; any other type makes the button do nothing.
            if (dataModel.getLine().getType() == 1) {
                Intent intent = new Intent(OrderStatusActivity.this, WebActivity.class);
                intent.putExtra("url", HttpUrl.url_help_service);
                intent.putExtra("title", "客服中心");
                startActivity(intent);
            } else if (dataModel.getLine().getType() == 2) {
                // The right button passes 0 here, while the join button passes 1 for the same line
                // type.
                getExpressBusLines(0);
            }
        } else if (id == R.id.start_station_main_view) {//起点
            Intent on_intent = new Intent();
            on_intent.setClass(this, StationLocationActivity.class);
            on_intent.putExtra("type", Contects.NAVIGATION_ON_STATION_FLAG);
            // The start point is never null on this path because it is set at construction.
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
                // Flag 2 allows a refund and flag 3 is past the refund time. Flags 4 to 8 open the
                // trade details, and any other flag does nothing.
                int flag = getStatusFlag(dataModel);
                if (flag == 2) {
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
                Intent yhq_intent = new Intent();
                yhq_intent.setClass(this, TransactionDetailActivity.class);
                yhq_intent.putExtra("orderId", dataModel.getId());
                yhq_intent.putExtra("refundDesc", dataModel.getLine().getRefundRuleDesc());
                yhq_intent.putExtra("rideTime", dataModel.getLine().getStartTime());
                startActivity(yhq_intent);
            }
        } else if (id == R.id.share_btn) {
            if (dataModel == null) {
                ToastUtils.showCSToast("分享异常");
                return;
            }
            // Sharing needs the line id, so it is refused until dataModel is set.
            sharePlatformPopWindow(dataModel.getLine().getId());
        } else if (id == R.id.quit_carpool_btn) {
            showDialog2btn("退出拼车", "正在努力为您寻找拼友\n\t请耐心等待");
        } else if (id == R.id.join_btn) {
            if (dataModel == null) {
                ToastUtils.showCSToast("数据异常");
                return;
            }
            if (dataModel.getLine().getType() == 1) {
                // Flags 0 and 1 open sharing, flags 2 and 3 call tickets, and flags 4 to 8 call
                // jumpToCarPool. Other values are ignored.
                int flag = getStatusFlag(dataModel);
                if (flag == 0) {
                    sharePlatformPopWindow(dataModel.getLine().getId());
                } else if (flag == 1) {
                    sharePlatformPopWindow(dataModel.getLine().getId());
                } else if (flag == 2) {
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
                // Flags 1 and 4 call getExpressBusLines(1) and flags 2 and 3 call dazhanTickets.
                // Any other flag does nothing.
                int flag = getDaZhanStatusFlag(dataModel);
                if (flag == 1) {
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
        // Stops the 30 s order refresh while the activity is not visible.
        clearTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        // A cancelled Timer cannot be rescheduled, so each onResume builds a new Timer and
        // TimerTask. onStop tears them down through clearTimer.
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Only posts a message; the refresh itself must not run on the Timer thread.
                mHandler.sendEmptyMessage(0);
            }
        };
        // 立即执行，之后每30s刷新一次订单详情
        mTimer.schedule(mTimerTask, 0, 30000);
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


    private boolean show_bottom_dialog = false;
    private Timer mTimer = null;
    private TimerTask mTimerTask = null;
    /**
     * This Handler is created with the activity on the main thread, so getOrderDetails runs there
     * even though the TimerTask fires on the Timer's own thread. The message content is ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            getOrderDetails(orderId);
        }
    };

    /**
     * Cancels and nulls both fields, so calling it again, or before any timer exists, does
     * nothing.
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

}
