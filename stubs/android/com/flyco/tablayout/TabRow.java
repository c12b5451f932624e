// Part of the FlycoTabLayout stand-in (com.flyco.tablayout; the served build is androidx): a row of
// tabs that scrolls sideways when wider than the screen. Tabs share the width unless setTabWidth
// fixes theirs; the current tab is coloured and, with an indicator width, underlined.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.flyco.tablayout.listener.OnTabSelectListener;

abstract class TabRow extends HorizontalScrollView {
    static final int SELECTED_COLOR = Color.parseColor("#1E88E5");
    static final int UNSELECTED_COLOR = Color.parseColor("#888888");

    final LinearLayout row;
    int currentTab;
    private float tabWidthDp;
    float indicatorWidthDp;
    OnTabSelectListener listener;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    TabRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        row = new LinearLayout(context);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(SELECTED_COLOR);
    }

    /** Called with each tab and whether it is the current one, to colour it. */
    abstract void styleTab(View tab, int position, boolean selected);

    /** Whether the current tab is underlined. */
    abstract boolean showIndicator();

    void addTab(View tab, final int position) {
        tab.setOnClickListener(v -> onTabClick(position));
        row.addView(tab, tabParams());
    }

    void onTabClick(int position) {
        if (position == currentTab) {
            if (listener != null) {
                listener.onTabReselect(position);
            }
            return;
        }
        setCurrentTab(position);
        if (listener != null) {
            listener.onTabSelect(position);
        }
    }

    private LinearLayout.LayoutParams tabParams() {
        if (tabWidthDp > 0) {
            return new LinearLayout.LayoutParams(dp(tabWidthDp), LinearLayout.LayoutParams.MATCH_PARENT);
        }
        return new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
    }

    int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setCurrentTab(int position) {
        currentTab = position;
        for (int i = 0; i < row.getChildCount(); i++) {
            styleTab(row.getChildAt(i), i, i == position);
        }
        View tab = row.getChildAt(position);
        if (tab != null) {
            post(() -> smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0));
        }
        invalidate();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /** Width of every tab in dp (0: the tabs share the row). */
    public void setTabWidth(float tabWidthDp) {
        this.tabWidthDp = tabWidthDp;
        for (int i = 0; i < row.getChildCount(); i++) {
            row.getChildAt(i).setLayoutParams(tabParams());
        }
    }

    /** Width in dp of the line under the current tab. */
    public void setIndicatorWidth(float indicatorWidthDp) {
        this.indicatorWidthDp = indicatorWidthDp;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = row.getChildAt(currentTab);
        if (tab == null || !showIndicator()) {
            return;
        }
        float width = indicatorWidthDp > 0 ? Math.min(dp(indicatorWidthDp), tab.getWidth()) : tab.getWidth();
        float left = tab.getLeft() + (tab.getWidth() - width) / 2;
        canvas.drawRect(left, getHeight() - dp(2), left + width, getHeight(), indicatorPaint);
    }
}
