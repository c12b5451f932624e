/*
 * Wraps a ScrollView built from the same XML attributes, and judges readiness to pull from its
 * scroll offset.
 */
package com.belmedor.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/** A ScrollView with pull to refresh; the content given in XML goes into the ScrollView. */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new ScrollView(context, attrs);
    }

    @Override
    protected boolean isReadyForPullStart() {
        // Ready for a pull down only when scrolled fully to the top.
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ScrollView view = getRefreshableView();
        View content = view.getChildAt(0);
        // With no child it is always ready. With 1200-pixel content in an 800-pixel view, it is
        // ready once scrollY is at least 400; content shorter than the view gives a negative
        // limit, so it is always ready.
        return content == null || view.getScrollY() >= content.getHeight() - view.getHeight();
    }
}
