// Stand-in for Umeng share (com.umeng.socialize.UMShareAPI; not served): the real SDK reads the WeChat
// app's answer from onActivityResult. The stand-in's shares report at once (see ShareAction), so
// there is nothing to read.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
