// Stand-in for JPush (cn.jpush.android.api.JPushInterface; not served): push needs JPush's servers.
// This one keeps the device's push state and alias in SharedPreferences "jpush_stand_in" (keys
// "stopped" and "alias"); no message ever arrives.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

public class JPushInterface {
    private static final String PREFS = "jpush_stand_in";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean("stopped", true).apply();
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean("stopped", false).apply();
    }

    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean("stopped", false);
    }

    /** Names this device for pushes to the user; sequence numbers the request. */
    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString("alias", alias).apply();
    }
}
