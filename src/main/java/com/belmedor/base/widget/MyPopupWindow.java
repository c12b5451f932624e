/*
 * Focus lets the popup receive the back key, and a background drawable is what lets PopupWindow
 * dismiss on outside touches and back presses; the fully transparent one paints nothing over the
 * content's own backdrop.
 */
package com.belmedor.base.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 铺满屏幕的弹出窗（内容自带遮罩和底部面板），点返回或窗外关闭。
 */
public class MyPopupWindow extends PopupWindow {

    public MyPopupWindow(Context context, View contentView) {
        super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }
}
