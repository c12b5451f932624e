/*
 * Describes one guide-overlay tip whose view comes from a layout, placed below the highlighted
 * target, centred on it and moved down by 10.
 */
package com.belmedor.netcar.guide;

import android.view.LayoutInflater;
import android.view.View;

import com.binioter.guideview.Component;
import com.belmedor.netcar.R;

/**
 * 拼车首页第二步引导：在起终点输入框下方提示选择上车点和目的地。
 */
public class GuideCarpoolTwoComponent implements Component {

    @Override
    public View getView(LayoutInflater inflater) {
        // With a null root, the layout_ attributes on the layout's own root are not applied.
        return inflater.inflate(R.layout.guide_carpool_two, null);
    }

    @Override
    public int getAnchor() {
        return Component.ANCHOR_BOTTOM;
    }

    @Override
    public int getFitPosition() {
        return Component.FIT_CENTER;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 10;
    }
}
