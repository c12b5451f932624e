/*
 * A plain LinearLayout with just its code and XML constructors, adding no drawing or behaviour of
 * its own.
 */
package com.belmedor.netcar.widget.coupon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 优惠券票面：一块放状态文字的底板，背景由列表按可用/不可用设置。
 */
public class CouponView extends LinearLayout {
    public CouponView(Context context) {
        super(context);
    }

    public CouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
