package com.belmedor.library.util.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.belmedor.libraryapplication.BaseApplication;

public class AppUtil {

    /**
     * The device's identifier. Apps can no longer read the IMEI, so this is the device's
     * ANDROID_ID, which is stable for the app on this device.
     */
    public static String getImei() {
        Context context = BaseApplication.getInstance();
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
