/*
 * Turns off vertical scrolling for a grid so that an outer scroll container moves it instead; the
 * constructor passes span count, orientation and the reverse flag straight to GridLayoutManager.
 */
package com.belmedor.base.util;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 放在滚动容器中的网格：高度随内容展开，自身不滚动。
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
