/*
 * Holds three speech-synthesis credentials read once from the app's manifest meta-data and shared
 * through a lazily created singleton. The constructor reads all three values; the getters only
 * return them.
 */
package com.belmedor.base.util.voice;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 语音合成的鉴权信息，读自清单的 meta-data（com.baidu.speech.APP_ID / API_KEY / SECRET_KEY）。
 */
public class Auth {
    private static Auth instance;
    private final String appId;
    private final String appKey;
    private final String secretKey;

    private Auth(Context context) {
        Bundle metaData = null;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            metaData = info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // When the lookup failed metaData is null, and value turns that, like any missing key,
        // into an empty string, so the getters never return null.
        appId = value(metaData, "com.baidu.speech.APP_ID");
        appKey = value(metaData, "com.baidu.speech.API_KEY");
        secretKey = value(metaData, "com.baidu.speech.SECRET_KEY");
    }

    public static Auth getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the singleton does not hold on to whichever
            // Activity first asked for it.
            instance = new Auth(context.getApplicationContext());
        }
        return instance;
    }

    private static String value(Bundle metaData, String key) {
        Object value = metaData == null ? null : metaData.get(key);
        // String.valueOf also covers meta-data stored as numbers rather than strings.
        return value == null ? "" : String.valueOf(value);
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getSecretKey() {
        return secretKey;
    }
}
