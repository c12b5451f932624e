package com.belmedor;

import android.os.Looper;

import com.belmedor.base.model.UserModel;
import com.belmedor.base.util.AppCacheUtil;
import com.belmedor.library.util.utils.CacheUtils;
import com.belmedor.libraryapplication.BaseApplication;
import com.belmedor.server.StandInServer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Waits for the app's asynchronous work (xUtils requests answer on the main looper); signs the seeded user in. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Idles the main looper until the condition holds; fails after 10 s. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The stand-in's seeded user. */
    public static final String USER_ID = "10001";
    public static final String USER_PHONE = "13800138000";

    /**
     * Signs the seeded user in the way the login screens leave the app: the token JSON saved through
     * AppCacheUtil, the phone saved, and the user cached as "user". Returns the stand-in's user record.
     */
    public static JsonObject signIn() {
        StandInServer server = StandInServer.get();
        JsonObject token = server.store.issueToken(USER_ID, 7200000);
        token.addProperty("expiresTime", String.valueOf(System.currentTimeMillis() + 7200000));
        AppCacheUtil.saveLoginToken(token.toString());
        AppCacheUtil.saveUserPhone(USER_PHONE);
        JsonObject user = server.store.find("users", "id", USER_ID);
        CacheUtils.get(BaseApplication.getInstance()).put("user", new Gson().fromJson(user, UserModel.class));
        return user;
    }
}
