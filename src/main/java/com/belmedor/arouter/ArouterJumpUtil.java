/*
 * Turns a route path into an explicit Intent for a fixed activity class name and starts it. ROUTES
 * is filled once in the static block and is only read afterwards. Every jump overload goes through
 * intent(), which returns null for an unregistered path, so that case starts nothing. The
 * context-only overloads start from the application context with a new-task flag. The Activity
 * overloads call startActivityForResult, so the caller receives the result.
 */
package com.belmedor.arouter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.belmedor.libraryapplication.BaseApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * 按路由路径打开页面。路径对应的页面类在这里登记（各页面上 @Route 的 path），
 * 以类名打开，不依赖 ARouter 运行时扫描安装包。
 */
public class ArouterJumpUtil {
    private static final String TAG = "ArouterJumpUtil";
    /**
     * Maps route path to fully qualified activity class name. If two paths were equal, the later
     * put would replace the earlier one.
     */
    private static final Map<String, String> ROUTES = new HashMap<>();

    static {
        ROUTES.put(ArouterContects.ROUTE_LOGIN, "com.belmedor.tmbus.activity.LoginByCodeActivity");
        ROUTES.put(ArouterContects.ROUTE_VERIFIEDACTIVITY, "com.belmedor.tmbus.activity.VerifiedActivity");
        ROUTES.put(ArouterContects.ROUTE_MYORDERLISTACTIVITY, "com.belmedor.tmbus.activity.MyOrderListActivity");
        ROUTES.put(ArouterContects.ROUTE_MYMARGINACTIVITY, "com.belmedor.tmbus.activity.MyMarginActivity");
        // 会员充值/账户余额页即"我的钱包"
        ROUTES.put(ArouterContects.ROUTE_ACCOUNTBALANCEACTIVITY, "com.belmedor.tmbus.activity.MyWalletActivity");
        ROUTES.put(ArouterContects.ROUTE_PERSONALINFORMATIONACTIVITY, "com.belmedor.tmbus.activity.PersonalInformationActivity");
        ROUTES.put(ArouterContects.ROUTE_ACTIVITYANNOUNCEMENTDETAILACTIVITY, "com.belmedor.tmbus.activity.ActivityAnnouncementDetailActivity");
        ROUTES.put(ArouterContects.ROUTE_SEARCHPOIANDLLINEACTIVITY, "com.belmedor.bus.activity.SearchPoiAndLineActivity");
        ROUTES.put(ArouterContects.ROUTE_SELECTADDRESS, "com.belmedor.netcar.activity.SelectAddressActivity");
        ROUTES.put(ArouterContects.ROUTE_SELECTHOMEANDCOMPANY, "com.belmedor.netcar.activity.SelectHomeAndCompanyActivity");
    }

    public static void jump(String path) {
        jump(path, (Bundle) null);
    }

    /**
     * The application context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is needed to start an
     * activity from it. A null bundle adds no extras.
     */
    public static void jump(String path, Bundle bundle) {
        Context context = BaseApplication.getInstance();
        Intent intent = intent(context, path, bundle);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void jump(String path, Activity activity, int requestCode) {
        jump(path, activity, null, requestCode);
    }

    /**
     * The result comes back to activity.onActivityResult with this requestCode.
     */
    public static void jump(String path, Activity activity, Bundle bundle, int requestCode) {
        Intent intent = intent(activity, path, bundle);
        if (intent != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * For a path with no entry, this logs an error and returns null, and each caller then skips
     * starting. setClassName(Context, String) takes the package name from context, so the class
     * has to be in this app's package.
     */
    private static Intent intent(Context context, String path, Bundle bundle) {
        String className = ROUTES.get(path);
        if (className == null) {
            Log.e(TAG, "There is no route matched: " + path);
            return null;
        }
        Intent intent = new Intent();
        intent.setClassName(context, className);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }
}
