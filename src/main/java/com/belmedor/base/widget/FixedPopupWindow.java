/*
 * The height is recomputed at every showAsDropDown(View) call from the anchor's current position;
 * below API level 24 the height given to the constructor is kept.
 */
package com.belmedor.base.widget;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 全屏高的 PopupWindow 用 showAsDropDown 时，Android 7.0 起会盖住锚点；这里把高度改为锚点以下的部分。
 */
public class FixedPopupWindow extends PopupWindow {

    public FixedPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // Height is the screen height minus the anchor's visible bottom: 1920 - 300 gives
            // 1620px.
            setHeight(anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom);
        }
        super.showAsDropDown(anchor);
    }
}
