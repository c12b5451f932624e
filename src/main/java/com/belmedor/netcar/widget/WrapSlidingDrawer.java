/*
 * Measures a vertical SlidingDrawer as the handle height plus the content height, instead of
 * filling the height it is offered. The handle is measured first, and the content then gets at
 * most the height left over. Both heights are stored in the public fields on every measure pass.
 */
package com.belmedor.netcar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SlidingDrawer;

/**
 * 高度随内容的抽屉（竖直方向）：高度 = 把手高 + 内容高，两者记在 handleHeight、contentHeight 里供地图计算可见区域。
 */
public class WrapSlidingDrawer extends SlidingDrawer {
    public int contentHeight;
    public int handleHeight;

    public WrapSlidingDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapSlidingDrawer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        View handle = getHandle();
        View content = getContent();
        measureChild(handle, widthMeasureSpec, heightMeasureSpec);
        handleHeight = handle.getMeasuredHeight();
        // For example, an 800 AT_MOST spec with a 60-pixel handle leaves 740. An UNSPECIFIED spec,
        // or a handle at least as tall as the spec, leaves 0.
        int available = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? 0 : Math.max(0, height - handleHeight);
        // A limit of 0 turns into UNSPECIFIED, so the content then takes its natural height
        // unbounded. 300 pixels of content and a 60-pixel handle give a measured height of 360.
        content.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(available,
                available == 0 ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST));
        contentHeight = content.getMeasuredHeight();
        // The width is the spec size as given, even under an UNSPECIFIED width spec.
        setMeasuredDimension(width, handleHeight + contentHeight);
    }
}
