/*
 * Fetches city and system configuration into static fields of Contects when the service is
 * created, and schedules a one-shot refresh of the cached login token one minute before its stored
 * expiry. The cached token JSON is parsed into model, and a daemon Timer fires at the computed
 * Date. Its task posts message 1 to handler, which calls refreshToken with the model's access and
 * refresh tokens. A successful refresh caches the new token with a freshly computed expiry. A
 * common error other than status 70001 clears the cached login and stops push. The static isStart
 * flag decides whether start and stop do anything.
 */
package com.belmedor.tmbus.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belmedor.base.model.UserModel;
import com.belmedor.base.util.AppCacheUtil;
import com.belmedor.base.util.Contects;
import com.belmedor.library.util.utils.CacheUtils;
import com.belmedor.library.util.utils.DateTimeUitl;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.TMLogUtil;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.base.model.AssessTokenAndRefreshTokenModel;
import com.belmedor.netcar.model.ComponyPropertyModel;
import com.belmedor.tmbus.AppContext;
import com.belmedor.tmbus.utils.ServerAppURL;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 系统初始化服务可在其中写全局变量等
 */
public class InitService extends Service {

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        System.out.println("【初始化全局变量和accesstoken校验跟新的服务启动】");
        getPropertiesParams();
        getPropertiesSystemParams();
        String mode = AppCacheUtil.getLoginTokan();
        // With no cached token, no refresh is scheduled, and model and timer stay null.
        // refreshToken is reached only through the timer scheduled here.
        if (!StringUtils.isEmpty(mode)) {
            model = new Gson().fromJson(mode, AssessTokenAndRefreshTokenModel.class);
            TMLogUtil.i("MSG","截止时间："+model.getExpiresTime());
            TimerTask task = new TimerTask() {
                public void run() {
                    handler.sendEmptyMessage(1);
                }
            };
            // The true argument makes the Timer thread a daemon thread.
            timer = new Timer(true);
            // An expiry of 10:30:00 gives a fire time of 10:29:00. If that moment has already
            // passed, Timer.schedule runs the task immediately.
            Date date = rollMinute(strToDateLong(model.getExpiresTime()), -1);
            timer.schedule(task, date);
        }
    }
    /**
     * The TimerTask runs on the Timer's own thread. Sending message 1 here moves refreshToken onto
     * the looper of the thread that constructed the service.
     */
    private Handler handler = new Handler() {
        public void handleMessage (Message msg) {
            if (msg.what == 1) {
                System.out.println("刷新了token");
                refreshToken();
            }
        }
    };
    /**
     * Read once in onCreate. A successful refresh writes the new token only to the cache and
     * leaves this field as it was.
     */
    AssessTokenAndRefreshTokenModel model;
    private Timer timer;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // timer is null when onCreate found no cached token.
        if (timer != null) {
            timer.cancel();
        }
        // Removing any queued message 1 keeps a refresh that the timer has already posted from
        // running after destruction.
        handler.removeMessages(1);
        // Clearing the flag lets start launch the service again.
        isStart = false;
        System.out.println("【初始化全局变量和accesstoken校验跟新的服务关闭】");
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // The flag becomes true when the start intent is delivered, not when the service is
        // created.
        isStart = true;
    }

    /**
     * Static, so it is shared by every caller in the process. start does nothing while it is true,
     * and stop does nothing while it is false.
     */
    private static boolean isStart;

    public static void start(Context context) {
        if (!isStart) {
            Intent intent = new Intent(context, InitService.class);
            context.startService(intent);
        }
    }

    public static void stop(Context context) {
        if (isStart) {
            Intent intent = new Intent(context, InitService.class);
            context.stopService(intent);
        }
    }

    //增加时间（分钟）
    public static Date rollMinute(Date date, int minutes) {
        // The 1000L literal makes the product long; minutes = -1 moves the date 60000 ms earlier.
        Date newDate = new Date(date.getTime() + minutes * 60 * 1000L);
        return newDate;
    }

    /**
     * 把时间字符串转为date
     */
    public static Date strToDateLong(String strDate) {
        // This pattern matches the one refreshToken writes with long2String, so a refreshed expiry
        // can be parsed on the next service start.
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        ParsePosition pos = new ParsePosition(0);
        // With a ParsePosition, SimpleDateFormat.parse returns null instead of throwing when the
        // text does not match.
        Date strToDate = formatter.parse(strDate, pos);
        return strToDate;
    }

    /**
     * 刷新token并缓存新的token
     */
    private void refreshToken(){
        // Sends the access and refresh tokens that onCreate read from the cache.
        HttpUtils.getSington().post(ServerAppURL.getRefreshTokenParams(model.getAccessToken(), model.getRefreshToken()), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                AssessTokenAndRefreshTokenModel model = new Gson().fromJson(data, AssessTokenAndRefreshTokenModel.class);
                // getExpires is added to the current time as milliseconds. For example, 7200000
                // gives an expiry two hours from now, stored in the pattern that strToDateLong
                // reads.
                model.setExpiresTime(DateTimeUitl.long2String(System.currentTimeMillis() + model.getExpires(), "yyyy-MM-dd HH:mm:ss"));
                    /* 缓存用户 token*/
                AppCacheUtil.saveLoginToken(new Gson().toJson(model));
            }

            @Override
            public void onCommonError(ErrorResultModel model) {
                // Status 70001 leaves the cached login untouched. Any other common error logs the
                // user out locally by stopping push and clearing the token, the phone and the
                // cached user.
                if (model.getStatus() == 70001) {
                    return;
                }
                JPushInterface.stopPush(AppContext.getInstance());
                AppCacheUtil.saveLoginToken("");
                AppCacheUtil.saveUserPhone("");
                CacheUtils.get(AppContext.getInstance()).remove("user");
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

    private void getPropertiesParams() {
        HttpUtils.getSington().get(ServerAppURL.getPropertiesParams(Contects.getCurrentCityCode()), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                // Only the first element is used. A null or empty list leaves every Contects value
                // unchanged.
                List<ComponyPropertyModel> array = new Gson().fromJson(data,new TypeToken<ArrayList<ComponyPropertyModel>>(){}.getType());
                if (array!=null && array.size()>0) {
                    ComponyPropertyModel model = array.get(0);
                    // Each value arrives as a string. Integer.parseInt throws
                    // NumberFormatException on non-numeric text, which stops the remaining
                    // assignments, so fields already set keep their new values and the rest keep
                    // their old ones.
                    Contects.LINE_COUNT_MIN = Integer.parseInt(model.getLINE_COUNT_MIN());
                    Contects.ORDER_TICKET_MAX_ONCE = Integer.parseInt(model.getORDER_TICKET_MAX_ONCE());
                    Contects.ORDER_TIME_DAY_MAX = Integer.parseInt(model.getORDER_TIME_DAY_MAX());
                    Contects.LINE_TIME_SELECT_INTERVAL = Integer.parseInt(model.getLINE_TIME_SELECT_INTERVAL());
                    Contects.LINE_TIME_BEFORE_START = Integer.parseInt(model.getLINE_TIME_BEFORE_START());
                    Contects.LINE_TIME_DISPATCH = Integer.parseInt(model.getLINE_TIME_DISPATCH());
                    Contects.LINE_TIME_TOSTART = Integer.parseInt(model.getLINE_TIME_TOSTART());
                    Contects.LINE_COUNT_MAX_NOTDISPATCH = Integer.parseInt(model.getLINE_COUNT_MAX_NOTDISPATCH());
                    Contects.OTHER_PHONE = model.getOTHER_PHONE();
                    Contects.COMPANY_ID = model.getCompanyId();
                }
            }

            @Override
            public void onCommonError(ErrorResultModel model) {
                if (model.getStatus() == 70001) {
                    return;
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

            }
        });
    }

    private void getPropertiesSystemParams() {
        HttpUtils.getSington().get(ServerAppURL.getPropertiesSystemParams(), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                try {
                    // Only LINE_COUNT_INDEX_RECOMMEND_THRESHOLD is read, and only when present.
                    // Malformed JSON or a non-integer value is caught and printed, and the
                    // previous value stays.
                    JSONObject jsonObject = new JSONObject(data);
                    if (jsonObject.has("LINE_COUNT_INDEX_RECOMMEND_THRESHOLD")) {
                        Contects.LINE_COUNT_INDEX_RECOMMEND_THRESHOLD = jsonObject.getInt("LINE_COUNT_INDEX_RECOMMEND_THRESHOLD");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCommonError(ErrorResultModel model) {
                if (model.getStatus() == 70001) {
                    return;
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

            }
        });
    }
}
