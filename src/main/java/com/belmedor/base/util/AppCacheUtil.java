/*
 * Stores the login token, user phone and location as strings in the app-wide CacheUtils store
 * under fixed keys. Reading and writing both turn null into "", so a missing value and a cleared
 * one look the same and the getters never return null.
 */
package com.belmedor.base.util;

import com.belmedor.library.util.utils.CacheUtils;
import com.belmedor.libraryapplication.BaseApplication;

/**
 * 登录令牌、手机号和定位的缓存。令牌为 AssessTokenAndRefreshTokenModel 的 JSON，"" 表示未登录。
 */
public class AppCacheUtil {
    private static final String LOGIN_TOKEN = "loginToken";
    private static final String USER_PHONE = "userPhone";
    private static final String LOCATION = "location";

    public static String getLoginTokan() {
        return get(LOGIN_TOKEN);
    }

    /**
     * Saving null or "" marks the user as logged out, because BaseRequestParams treats an empty
     * token as no login and sends no header.
     */
    public static void saveLoginToken(String token) {
        put(LOGIN_TOKEN, token);
    }

    public static String getUserPhone() {
        return get(USER_PHONE);
    }

    public static void saveUserPhone(String phone) {
        put(USER_PHONE, phone);
    }

    public static String getLocation() {
        return get(LOCATION);
    }

    public static void saveLocation(String location) {
        put(LOCATION, location);
    }

    private static String get(String key) {
        String value = CacheUtils.get(BaseApplication.getInstance()).getAsString(key);
        // A key never written yields "" rather than null.
        return value == null ? "" : value;
    }

    private static void put(String key, String value) {
        CacheUtils.get(BaseApplication.getInstance()).put(key, value == null ? "" : value);
    }
}
