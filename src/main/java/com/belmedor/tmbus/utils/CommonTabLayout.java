/*
 * Extends the library tab bar with one tab whose icon is hidden but still takes up room.
 */
package com.belmedor.tmbus.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * 首页底部标签栏：在 FlycoTabLayout 的 CommonTabLayout 上加一个"特殊标签"，即中间的扫码充电标签。
 * 它的图标让位给布局中压在其上的大按钮（tab_main_center），只留标题；点击由页面处理后跳回原标签。
 */
public class CommonTabLayout extends com.flyco.tablayout.CommonTabLayout {

    public CommonTabLayout(Context context) {
        super(context);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置特殊标签（在 setTabData 之后调用）
     */
    public void setSpecialTab(int position) {
        ImageView icon = getIconView(position);
        // 图标位置保留为其他标签图标的高度，标题与其他标签对齐
        icon.getLayoutParams().height = getIconView(position == 0 ? 1 : 0).getDrawable().getIntrinsicHeight();
        // INVISIBLE, unlike GONE, keeps the reserved height in the layout, so the title does not
        // move up.
        icon.setVisibility(View.INVISIBLE);
    }
}
