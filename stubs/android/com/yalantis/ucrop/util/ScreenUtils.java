// Stand-in for uCrop's com.yalantis.ucrop.util.ScreenUtils: the served uCrop 2.2.0 has no util.ScreenUtils.
// Only the member the app calls.
package com.yalantis.ucrop.util;

import android.content.Context;

public class ScreenUtils {

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
