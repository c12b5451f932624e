package com.belmedor.netcar.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.dialog.AlertDialog;
import com.belmedor.base.util.AMapUtil;
import com.belmedor.base.util.ViewUtil;
import com.belmedor.base.widget.MyPopupWindow;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.TMLogUtil;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.util.widget.MyGridView;
import com.belmedor.netcar.R;
import com.belmedor.netcar.adapter.SharePlatformListAdapter;
import com.belmedor.netcar.model.MyOrderModel;
import com.belmedor.netcar.model.SharePlatformModel;
import com.belmedor.netcar.model.StartAndEndMarkerModel;
import com.belmedor.netcar.utils.amap.DrivingRouteOverlay;
import com.belmedor.netcar.widget.CountDownView;
import com.belmedor.netcar.widget.WrapSlidingDrawer;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单状态页面
 */
public class OrderStatusActivity extends BaseActivity implements View.OnClickListener, RouteSearch.OnRouteSearchListener {


    private LinearLayout share_btn;
    private CountDownView csv;


    private WrapSlidingDrawer t2b = null;
    private TextView bus_char_no_view;
    private AMap aMap;
    private MyOrderModel dataModel;

    private DriveRouteResult mDriveRouteResult;
    private LatLngBounds latLngBounds;
    private boolean isValid;
    private MyPopupWindow showJoinedPopWindow;

    /**
     * Draws the first driving path for the order's line, with start and end markers and the bus
     * position. It stores the route bounds and opens the drawer. Failures only show a toast.
     */
    @Override
    public void onDriveRouteSearched(final DriveRouteResult driveRouteResult, int errorCode) {

        // This runs before the result code is checked, so a failed or empty search still removes
        // the previous route and bus marker.
        aMap.clear();// 清理地图上的所有覆盖物
        if (errorCode == 1000) { // 1000: 查询成功
            if (driveRouteResult != null && driveRouteResult.getPaths() != null) {
                // When the path list is empty, nothing is drawn and no toast is shown.
                if (driveRouteResult.getPaths().size() > 0) {
                    mDriveRouteResult = driveRouteResult;
                    // Only the first returned path is drawn; any alternative paths are ignored.
                    final DrivePath drivePath = mDriveRouteResult.getPaths().get(0);
                    if (drivePath == null) {
                        return;
                    }
                    StartAndEndMarkerModel startMarker = new StartAndEndMarkerModel();
                    startMarker.setType(0);
                    // The marker names come from the first and last stations of the line, so the
                    // station list must hold at least one entry. The positions come from the
                    // search's start and target points, not from the station records.
                    startMarker.setStationName(dataModel.getLine().getStations().get(0).getStation().getName());
                    startMarker.setLatlng(AMapUtil.convertToLatLng(mDriveRouteResult.getStartPos()));

                    StartAndEndMarkerModel endMarker = new StartAndEndMarkerModel();
                    endMarker.setType(0);
                    endMarker.setStationName(dataModel.getLine().getStations().get(dataModel.getLine().getStations().size() - 1).getStation().getName());
                    endMarker.setLatlng(AMapUtil.convertToLatLng(mDriveRouteResult.getTargetPos()));
                    DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                            this, aMap, drivePath, startMarker, endMarker, null);
                    drivingRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
                    drivingRouteOverlay.setIsColorfulline(false);//是否用颜色展示交通拥堵情况
                    drivingRouteOverlay.setIsPicfulline(false);
                    drivingRouteOverlay.setThroughPointIconVisibility(true);
                    drivingRouteOverlay.removeFromMap();

                    drivingRouteOverlay.addToMap(isValid);
                    // The bus marker is added only when the line has a bus with a reported
                    // location. Because the map was cleared above, it has to be re-added on every
                    // search result.
                    if (dataModel != null && dataModel.getLine().getBus() != null && dataModel.getLine().getBus().getLocation() != null) {
                        LatLng latlng = new LatLng(dataModel.getLine().getBus().getLocation().getLat(),
                                dataModel.getLine().getBus().getLocation().getLng());
                        aMap.addMarker(new MarkerOptions().position(latlng).
                                icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(this.getResources(),
                                        R.mipmap.map_car_icon))));
                    }

                    // The bounds come from the overlay just drawn, so they always match the route
                    // currently on the map.
                    latLngBounds = drivingRouteOverlay.getMapLatLngBounds();
                    // The check stops the open animation from replaying when a later search result
                    // arrives while the drawer is already open.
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
     * The negative button's handler is empty. Only the positive button acts, and it quits the
     * carpool using the line id and this order's id.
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
                quitCarPool(dataModel.getLine().getId(), dataModel.getId());
            }
        }).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Umeng share SDK needs activity results forwarded to it; without this, share
        // callbacks from the WeChat client do not complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows the share-target grid for a line. Both targets go through WeChat, so the popup is not
     * shown at all when the client is missing.
     */
    public void sharePlatformPopWindow(final String lineId) {

        if (!isWeixinAvilible(this)) {
            ToastUtils.showCSToast("我们检测到您尚未安装微信客户端, 无法进行分享操作");
            return;
        }

        View popView = LayoutInflater.from(this).inflate(R.layout.pop_share_platform_layout, null);
        final MyPopupWindow popupWindow = new MyPopupWindow(this, popView);
        // The window is dimmed to 0.2 while the popup is up. The dismiss listener below is the
        // only place that restores it to 1, so every close path must go through dismiss().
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

        List<SharePlatformModel> list = new ArrayList<>();
        MyGridView gridView = (MyGridView) popView.findViewById(R.id.city_gridview);
        gridView.setNumColumns(2);
        final SharePlatformListAdapter adapter = new SharePlatformListAdapter(OrderStatusActivity.this);
        list.clear();
        // The second argument is the platform type that the click handler switches on: 0 means
        // friend chat and 1 means moments.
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

                switch (model.getPlatType()) {
                    case 0: //微信好友
                        // The first argument depends on the line type: type 1 sends 2, and any
                        // other type sends 3. The last argument is 1 for friend chat and 2 for
                        // moments. For example, a type-1 line shared to moments calls
                        // getShareDetails(2, lineId, 2).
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
     * Shows the boarding voucher with the bus plate text, the rider count and the alighting
     * station name, over a blinking blue strip.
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


        // The alpha goes from 1 to 0 in 300 ms, then reverses, and repeats forever. So the strip
        // blinks with a 600 ms full cycle until the popup's views are discarded.
        AlphaAnimation aa = new AlphaAnimation(1, 0);
        aa.setDuration(300);
        aa.setRepeatMode(Animation.REVERSE);
        aa.setInterpolator(new DecelerateInterpolator());
        aa.setRepeatCount(-1);
        blue_view.startAnimation(aa);

    }


    /**
     * The date and shift are joined into a single text line; the line number and week each get
     * their own view.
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
     * Shows how many more riders are needed to form the group, plus an optional countdown.
     */
    public void showJoinedPopWindow(int counts, long diff_time) {
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_joined_layout, null);
        // This is kept in a field, unlike the other popups, because the close and share handlers
        // read the field. A second call replaces the reference, so those handlers then act on the
        // newest popup.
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
        counts_view.setText("已发起,差" + counts + "人成团");
        // A zero or negative remaining time hides the countdown instead of starting it.
        if (diff_time <= 0) {
            csv.setVisibility(View.GONE);
        } else {
            csv.setVisibility(View.VISIBLE);
            //倒计时组件
            csv.clearTimer();
            csv.setStopTime(diff_time);
            csv.setTipsInfo("剩余:");
        }
        ((TextView) popView.findViewById(R.id.share_btn)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (showJoinedPopWindow != null) {
                    showJoinedPopWindow.dismiss();
                }
                // Sharing needs the line id from the order, so it stops here if no order has been
                // loaded.
                if (dataModel == null) {
                    ToastUtils.showCSToast("数据异常");
                    return;
                }
                sharePlatformPopWindow(dataModel.getLine().getId());

            }
        });
    }

    /**
     * Shows the refund editor. Amounts arrive in cents and the ticket count starts at ride_counts.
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
        // This is a one-element array so the anonymous click listeners can change the count; a
        // plain local int would have to be final. The initial 1 is overwritten by ride_counts
        // below.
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

        current_refund_counts_view[0] = ride_counts;
        refund_counts_view.setText("" + current_refund_counts_view[0]);
        // Cents are shown as yuan with two decimals; for example, 1250 is displayed as "¥12.50".
        total_pay_view.setText("¥" + StringUtils.getFomartNumber((double) total_pay / 100, "0.00"));
        total_refund_view.setText("¥" + StringUtils.getFomartNumber((double) total_refund / 100, "0.00"));


        plus_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count stays between 1 and the order's current rider count. Each step updates
                // the count first, then calls preRefund to refresh the totals and the count text
                // for the new value.
                if (current_refund_counts_view[0] < dataModel.getCurrentCount()) {
                    current_refund_counts_view[0]++;
                    preRefund(total_pay_view, total_refund_view, refund_counts_view, dataModel.getLine().getId(), dataModel.getId(), current_refund_counts_view[0]);
                } else {
                    ToastUtils.showCSToast("退票数不能超过" + dataModel.getCurrentCount() + "人");
                }
            }
        });

        minus_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                // The refund uses the count from the last plus or minus tap, not the initial
                // ride_counts.
                refund(dataModel.getLine().getId(), dataModel.getId(), current_refund_counts_view[0]);
            }
        });

    }

}
