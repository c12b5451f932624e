/*
 * Converts AMap search coordinates to map coordinates and hands route planning to the installed
 * AMap app through an amapuri route URI. The three public navigation methods differ only in travel
 * mode; the tips overload shows its toast first and then always navigates on foot. The same
 * package lookup also reports whether the WeChat client is installed.
 */
package com.belmedor.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.belmedor.library.util.utils.ToastUtils;

/**
 * 高德地图相关：坐标转换，以及交给高德地图 App 做路线导航。
 */
public class AMapUtil {
    /**
     * Used both for the install check and to pin the intent to this app, so no other app handles
     * the route URI.
     */
    private static final String AMAP_PACKAGE = "com.autonavi.minimap";
    /** 高德路线规划的出行方式 */
    private static final int MODE_CAR = 0;
    /**
     * These values are sent as the t parameter of the route URI.
     */
    private static final int MODE_BUS = 1;
    private static final int MODE_WALK = 2;

    public static LatLng convertToLatLng(LatLonPoint point) {
        // point must not be null; only latitude and longitude are copied.
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    /**
     * 公交路线导航
     */
    public static void jumpToAMapTransferPage(Context context, double startLat, double startLng, String startName,
                                              double endLat, double endLng, String endName) {
        jumpToAMap(context, startLat, startLng, startName, endLat, endLng, endName, MODE_BUS);
    }

    /**
     * 提示 tips 后改用步行导航（如距离过近）
     */
    public static void jumpToAMapTransferPage(Context context, String tips, double startLat, double startLng, String startName,
                                              double endLat, double endLng, String endName) {
        ToastUtils.showCSToast(tips);
        jumpToAMap(context, startLat, startLng, startName, endLat, endLng, endName, MODE_WALK);
    }

    /**
     * 驾车路线导航
     */
    public static void jumpToAMapTransferPageByCar(Context context, double startLat, double startLng, String startName,
                                                   double endLat, double endLng, String endName) {
        jumpToAMap(context, startLat, startLng, startName, endLat, endLng, endName, MODE_CAR);
    }

    /**
     * 检测微信客户端是否安装
     */
    public static boolean isWeixinAvilible(Context context) {
        // Same package-manager lookup as the AMap check, run against the WeChat package name.
        return isInstalled(context, "com.tencent.mm");
    }

    private static void jumpToAMap(Context context, double startLat, double startLng, String startName,
                                   double endLat, double endLng, String endName, int mode) {
        // Without the app the intent would have no handler, so the method toasts and returns
        // without starting anything.
        if (!isInstalled(context, AMAP_PACKAGE)) {
            ToastUtils.showCSToast("您尚未安装高德地图，无法进行导航");
            return;
        }
        // Names are URI-encoded and a null name becomes empty; coordinates go in as Java's decimal
        // text of the doubles, start first, then destination, with dev fixed at 0.
        String uri = "amapuri://route/plan/?sourceApplication=" + Uri.encode(context.getPackageName())
                + "&slat=" + startLat + "&slon=" + startLng + "&sname=" + Uri.encode(startName == null ? "" : startName)
                + "&dlat=" + endLat + "&dlon=" + endLng + "&dname=" + Uri.encode(endName == null ? "" : endName)
                + "&dev=0&t=" + mode;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(AMAP_PACKAGE);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, so the
        // flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // Flags 0 asks for no extra data; the call is used only for whether it throws
            // NameNotFoundException.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
