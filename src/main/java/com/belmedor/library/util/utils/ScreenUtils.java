/*
 * Reads the screen size in pixels from the context's display metrics and converts between dp and
 * px. dp2px rounds to the nearest pixel by adding 0.5 before truncating; px2dp keeps the fraction.
 */
package com.belmedor.library.util.utils;

import android.content.Context;

public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 7 dp at density 2.75 gives 19.25 + 0.5 = 19.75, truncated to 19.
     */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float px2dp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }
}
