package com.belmedor.netcar.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.model.CenterBean;
import com.belmedor.base.model.SearchResultModel;
import com.belmedor.base.url.UrlApi;
import com.belmedor.base.util.Contects;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.TMLogUtil;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.netcar.R;
import com.belmedor.netcar.activity.ExpressBus.SearchLineBusActivity;
import com.belmedor.netcar.model.LineBusSearchModel;
import com.belmedor.netcar.model.MyOrderModel;
import com.belmedor.netcar.utils.ServerNetCarURL;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Order detail screen. It covers leaving a car pool, refund preview and refund, ride vouchers,
 * sharing the trip, and jumping to searches prefilled with the order's first and last stations.
 */
public class OrderStatusActivity extends BaseActivity implements View.OnClickListener, RouteSearch.OnRouteSearchListener {

    private MyOrderModel dataModel;

    /**
     * Asks the server to remove this user from the pool for the given order. On success it
     * refreshes the order details.
     */
    private void quitCarPool(String userId, final String orderId) {
        showLoadingProgressBar("退出中...");
        HttpUtils.getSington().put(ServerNetCarURL.getQuitCarPoolParams(userId, orderId), new HttpUtils.HttpCallback() {

            @Override
            public void onSuccess(String result) {
                ToastUtils.showCSToast("退出拼车成功");
                // Reloads the order after leaving the pool so the screen reflects the new state.
                getOrderDetails(orderId);
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            // Network failures and cancellation are silent; only server-reported errors produce a
            // toast. onFinished still closes the progress bar in every case.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                // Appending "" turns a null message into the text "null" rather than passing null
                // to the toast.
                ToastUtils.showCSToast(errorResultModel.getMessage() + "");
            }
        });
    }

    /**
     * 调用预退票接口，计算退款金额
     */
    private void preRefund(final TextView total_pay_view, final TextView total_refund_view, final TextView refund_counts_view, String userId, final String orderId, final int refundNum) {
        showLoadingProgressBar("计算中...", false);
        HttpUtils.getSington().put(ServerNetCarURL.getPreRefundParams(userId, orderId, refundNum), new HttpUtils.HttpCallback() {

            @Override
            public void onSuccess(String result) {

                try {
                    // All four keys must be present. getInt throws on a missing or non-numeric
                    // one, and the catch below then skips both the pop-up and the view update
                    // without telling the user.
                    JSONObject json = new JSONObject(result);
                    final int ticketCount = json.getInt("ticketCount");
                    // Amounts arrive in cents and are shown in yuan with two decimals; a
                    // refundAmount of 1250 displays as "¥12.50".
                    final int refundAmount = json.getInt("refundAmount");
                    json.getInt("serviceFee");
                    final int realAmount = json.getInt("realAmount");

                    // A null total_refund_view selects the pop-up path. Otherwise the price views
                    // are updated in place, so total_pay_view and refund_counts_view must then be
                    // non-null as well.
                    if (null == total_refund_view) {
                        showRefundPopWindow(ticketCount, refundAmount, realAmount);
                    } else {
                        total_pay_view.setText("¥" + StringUtils.getFomartNumber(refundAmount / 100.0, "0.00"));
                        total_refund_view.setText("¥" + StringUtils.getFomartNumber(realAmount / 100.0, "0.00"));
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
        showLoadingProgressBar("退票中...");
        HttpUtils.getSington().put(ServerNetCarURL.getRefundParams(userId, orderId, refundNum), new HttpUtils.HttpCallback() {

            @Override
            public void onSuccess(String result) {
                ToastUtils.showCSToast("退票成功");
                // Reloads the order so the status and ticket count reflect the refund.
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
     * Fetches the ride voucher for a ticket and shows plate number, passenger count and command in
     * a pop-up.
     */
    private void tickets(String ticketNo) {
        showLoadingProgressBar("获取乘车凭证中...");
        HttpUtils.getSington().get(ServerNetCarURL.getTicketsParams(ticketNo), new HttpUtils.HttpCallback() {

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    String plateNo = json.has("plateNo") ? json.getString("plateNo") : "";
                    // Missing keys fall back to "" or 0, so the voucher pop-up still opens with
                    // whatever fields the server returned.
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
                // Unlike the other callbacks, the message is passed as is, so a null message
                // reaches the toast unchanged.
                ToastUtils.showCSToast(errorResultModel.getMessage());
            }
        });
    }

    /**
     * Fetches the express-line voucher for a line and shows line number, flight, date and command.
     */
    private void dazhanTickets(String lineId) {
        showLoadingProgressBar("获取乘车凭证中...");
        HttpUtils.getSington().get(ServerNetCarURL.getDaZhanTicketsParams(lineId), new HttpUtils.HttpCallback() {

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // Each key is optional and defaults to "", so a partial response still opens
                    // the express-line pop-up.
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
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().post(ServerNetCarURL.getShareDetailsParams(type, objectId, channel), new HttpUtils.HttpCallback() {

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    String objectId = "";
                    String appUrl = "";

                    if (json.has("objectId")) {
                        objectId = json.getString("objectId");
                    }

                    if (json.has("appUrl")) {
                        appUrl = json.getString("appUrl");
                    }

                    UMWeb web = null;
                    UMWeb web1 = null;
                    UMImage thumb = new UMImage(OrderStatusActivity.this, R.mipmap.share_gjx_logo_big);

                    // Line type 1 takes its end points from getStations(); every other type uses
                    // getSections(). Either list must be non-empty. Otherwise get(0) throws, the
                    // catch swallows it, and nothing is shared.
                    if (dataModel.getLine().getType() == 1) {
                        web = new UMWeb(UrlApi.url_base + appUrl);
                        web.setTitle("好友邀请您加入拼车");//标题
                        web.setThumb(thumb);
                        web.setDescription("加入" + dataModel.getLine().getStartTime() + "从" + dataModel.getLine().getStations().get(0).getStation().getName() + "到" + dataModel.getLine().getStations().get(dataModel.getLine().getStations().size() - 1).getStation().getName() + "的行程,快来和我一起用" + Contects.getShareName() + "拼车吧!");

                        web1 = new UMWeb(UrlApi.url_base + appUrl);
                        web1.setTitle("好友邀请您加入" + dataModel.getLine().getStartTime() + "从" + dataModel.getLine().getStations().get(0).getStation().getName() + "到" + dataModel.getLine().getStations().get(dataModel.getLine().getStations().size() - 1).getStation().getName() + "的行程,快来和我一起用" + Contects.getShareName() + "拼车吧!");//标题
                        web1.setThumb(thumb);
                        web1.setDescription("好友邀请您加入" + dataModel.getLine().getStartTime() + "从" + dataModel.getLine().getStations().get(0).getStation().getName() + "到" + dataModel.getLine().getStations().get(dataModel.getLine().getStations().size() - 1).getStation().getName() + "的行程,快来和我一起用" + Contects.getShareName() + "拼车吧!");
                    } else {
                        web = new UMWeb(UrlApi.url_base + appUrl);
                        web.setTitle("好友邀请您加入大站快车");//标题
                        web.setThumb(thumb);
                        web.setDescription("加入从" + dataModel.getLine().getSections().get(0).getStation().getName() + "到" + dataModel.getLine().getSections().get(dataModel.getLine().getSections().size() - 1).getStation().getName() + "的行程,快来和我一起加入大站快车吧!");

                        web1 = new UMWeb(UrlApi.url_base + appUrl);
                        web1.setTitle("好友邀请您加入大站快车");//标题
                        web1.setThumb(thumb);
                        web1.setDescription("加入从" + dataModel.getLine().getSections().get(0).getStation().getName() + "到" + dataModel.getLine().getSections().get(dataModel.getLine().getSections().size() - 1).getStation().getName() + "的行程,快来和我一起加入大站快车吧!");
                    }

                    // Channel 1 shares web, whose description holds the trip text. Channel 2
                    // shares web1, whose title also carries the full trip text. Any other channel
                    // value builds the media but shares nothing.
                    switch (channel) {
                        case 1:
                            new ShareAction(OrderStatusActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(new ShareCallBackListener()).share();
                            break;
                        case 2:
                            new ShareAction(OrderStatusActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web1).setCallback(new ShareCallBackListener()).share();
                            break;
                    }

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
     * Searches express lines between the order's first and last stations in the current city. Type
     * 0 reverses the direction.
     */
    private void getExpressBusLines(final int type) {
        SearchResultModel start = new SearchResultModel();
        CenterBean center = new CenterBean();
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
        // Type 0 searches the reverse trip, last station to first. The extras below apply the same
        // swap, so the result screen's start and end match the query.
        HttpUtils.getSington().get(ServerNetCarURL.getFastlineSearch(Contects.getCurrentCityCode(), type == 0 ? end : start, type == 0 ? start : end), new HttpUtils.HttpCallback() {

            @Override
            public void onSuccess(String result) {
                LineBusSearchModel data = new Gson().fromJson(result, new TypeToken<LineBusSearchModel>() {
                }.getType());
                // Only a non-empty fast-line list opens the result screen; an empty one just shows
                // a toast.
                if (data.getFastLineList().size() > 0) {
                    Intent intent = new Intent();
                    intent.setClass(OrderStatusActivity.this, SearchLineBusActivity.class);
                    intent.putExtra("bean", data);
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

    private LatLngBounds getOrderStatusBounds() {

        LatLngBounds.Builder builder = LatLngBounds.builder();

        // With no order loaded, the builder is built with no points included.
        if (null == dataModel) {
            return builder.build();
        }

        // The bounds cover only the first and last stations, so the station list must be
        // non-empty. Intermediate stations may fall outside the box.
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
        int flag = -1;
        // Reads the field dataModel; the model argument is not consulted. Order status 5 and 10
        // are tested before any line status, so they win whatever state the line is in.
        if (dataModel.getStatus() == 5) {
            flag = 8;

        } else if (dataModel.getStatus() == 10) {
            flag = 7;

        } else if (dataModel.getLine().getStatus() == 0 || dataModel.getLine().getStatus() == 1) {
            flag = 0;

        } else if (dataModel.getLine().getStatus() == 10) {
            flag = 1;

        } else if (dataModel.getLine().getStatus() == 20 || dataModel.getLine().getStatus() == 30 || dataModel.getLine().getStatus() == 40) {
            flag = 2;

        } else if (dataModel.getLine().getStatus() == 50) {
            flag = 3;

        } else if (dataModel.getLine().getStatus() == 93) {
            flag = 6;

        } else if (dataModel.getLine().getStatus() == 94) {
            flag = 4;

        } else if (dataModel.getLine().getStatus() == 95 || dataModel.getLine().getStatus() == 96 || dataModel.getLine().getStatus() == 97 || dataModel.getLine().getStatus() == 98) {
            flag = 6;

        } else if (dataModel.getLine().getStatus() == 99) {
            flag = 5;
        }
        return flag;
    }

    /**
     * 大站快车订单的状态标识，无对应状态时为 -1
     */
    private int getDaZhanStatusFlag(MyOrderModel model) {
        int flag = -1;
        // Order status 5 yields flag 1 regardless of line status. Only line statuses 40, 50 and 99
        // are mapped; anything else gives -1.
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
     * Opens the car pool screen prefilled with this order's first and last stations in the same
     * direction. Addresses are set to empty strings.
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
     * Only logs the share outcome; the start event alone shows a toast. Success, failure and
     * cancel give no user feedback.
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
     * Required by OnRouteSearchListener; route results are ignored here.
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
