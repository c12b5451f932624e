/*
 * Runs a background service that asks the bus server, every 15 seconds, whether a boarding or
 * alighting reminder applies to this device's current position, and shows any reminder to the
 * user. onCreate builds a PollingUtil around a main-looper Handler and starts the poll. Each tick
 * checks LocationUtil for a non-zero latitude and longitude before calling getUpAndDownRemind. A
 * reply with an up or down part triggers a broadcast, a notification and, when the app is in the
 * background, a dialog activity. onDestroy stops polling with the same runnable reference that
 * alarmUp registered.
 */
package com.belmedor.tmbus.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.google.gson.Gson;
import com.belmedor.base.util.Contects;
import com.belmedor.base.util.LocationUtil;
import com.belmedor.base.util.PollingUtil;
import com.belmedor.base.util.ViewUtil;
import com.belmedor.bus.dialog.UpDownRemindActicityDialog;
import com.belmedor.bus.model.UpDownRemindBean;
import com.belmedor.bus.util.ServerBusURL;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.TMLogUtil;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.libraryapplication.BaseApplication;
import com.belmedor.tmbus.utils.NotificationUtil;

import org.xutils.common.Callback;

public class HorizonService extends Service {

    private int ID = 1 ;
    PollingUtil pollingUtil;

    @Override
    public void onCreate() {
        super.onCreate();
        // PollingUtil must exist before alarmUp runs, because alarmUp hands its runnable straight
        // to it.
        pollingUtil = new PollingUtil(new Handler(getMainLooper()));
        alarmUp();
    }

    /**
     * Kept as a field so that onDestroy can pass the same instance to endPolling.
     */
    Runnable powerRunnable;

    // Poll the up/down reminder every 15 seconds once a location is known
    void alarmUp() {

        powerRunnable = new Runnable() {

            @Override
            public void run() {
                // A latitude or longitude of exactly zero counts as having no fix yet, so no
                // request is sent until a real position arrives. getUpAndDownRemind reads the
                // location again and relies on this check having passed.
                if (LocationUtil.getLocationModel() != null && LocationUtil.getLocationModel().getLat() != 0 && LocationUtil.getLocationModel().getLng() != 0) {
                    getUpAndDownRemind();
                }
            }
        };
        // 15 * 1000 = 15000 ms between ticks.
        pollingUtil.startPolling(powerRunnable, 15 * 1000, true);
    }

    void getUpAndDownRemind() {
        // The URL carries the device IMEI plus the same latitude and longitude that the poll just
        // checked.
        HttpUtils.getSington().get(ServerBusURL.getUpAndDownRemind(ViewUtil.getImei(BaseApplication.getInstance()), LocationUtil.getLocationModel().getLat(), LocationUtil.getLocationModel().getLng()), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                // An empty body means there is nothing to remind. A non-empty body is parsed as
                // UpDownRemindBean, and the up and down parts are handled independently, so one
                // reply can raise both reminders.
                if (!StringUtils.isEmpty(data)) {
                    UpDownRemindBean model = new Gson().fromJson(data, UpDownRemindBean.class);
                    if (model.getUp() != null) {
                        Intent intent = new Intent();
                        intent.setAction(Contects.REFRESHUPDOWNTYPE);
                        // The REFRESHUPDOWNTYPE broadcast is sent before the notification so that
                        // listeners can refresh their up/down state.
                        sendBroadcast(intent);
                        NotificationUtil.addNotificaction(HorizonService.this, "上车提醒", model.getUp().getLineName() + "公交车即将到达" + model.getUp().getStationName() + ",请做好上车准备");
                        // The dialog activity is started only while the app is in the background.
                        // FLAG_ACTIVITY_NEW_TASK is required because a Service has no activity
                        // task of its own.
                        if (ViewUtil.isApplicationBroughtToBackground(HorizonService.this)) {
                            Intent intent1 = new Intent(HorizonService.this, UpDownRemindActicityDialog.class);
                            intent1.putExtra("msg", model.getUp().getLineName() + "公交车即将到达" + model.getUp().getStationName() + "\n请做好上车准备");
                            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            HorizonService.this.startActivity(intent1);
                        }
                    }
                    if (model.getDown() != null) {
                        Intent intent = new Intent();
                        intent.setAction(Contects.REFRESHUPDOWNTYPE);
                        sendBroadcast(intent);
                        // The alighting text uses only the station name; unlike the boarding text,
                        // it has no line name.
                        NotificationUtil.addNotificaction(HorizonService.this, "下车提醒", "您即将到达" + model.getDown().getStationName()+"\n请做好下车准备");
                        if (ViewUtil.isApplicationBroughtToBackground(HorizonService.this)) {
                            Intent intent1 = new Intent(HorizonService.this, UpDownRemindActicityDialog.class);
                            intent1.putExtra("msg", "您即将到达" + model.getDown().getStationName() + "\n请做好下车准备");
                            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            HorizonService.this.startActivity(intent1);
                        }
                    }
                }
            }

            @Override
            public void onCommonError(ErrorResultModel model) {
                // Server-side errors are only logged, and the next poll tick simply asks again.
                TMLogUtil.i(model.getMessage() + "");
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void onDestroy() {
        // Stops the poll started in alarmUp, using the runnable stored in the field.
        pollingUtil.endPolling(powerRunnable);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
