// Stand-in for PictureSelector's com.luck.picture.lib.tools.ScreenUtils (the served builds are androidx).
// Only the member the app calls.
package com.luck.picture.lib.tools;

import android.content.Context;

public class ScreenUtils {

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
