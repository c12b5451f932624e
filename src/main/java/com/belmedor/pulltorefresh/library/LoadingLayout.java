package com.belmedor.pulltorefresh.library;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The strip shown above (start) or below (end) the refreshable view while it is pulled or
 * refreshing: a spinner and a line of text. Its height follows the pull; it is 0 when idle.
 */
class LoadingLayout extends LinearLayout {

    private final boolean start;
    private final ProgressBar progress;
    private final TextView label;
    private final int fullHeight;

    LoadingLayout(Context context, boolean start) {
        super(context);
        this.start = start;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        fullHeight = (int) (56 * context.getResources().getDisplayMetrics().density);
        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progress.setVisibility(GONE);
        addView(progress, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        label = new TextView(context);
        label.setTextColor(Color.parseColor("#666666"));
        label.setTextSize(14);
        label.setPadding(fullHeight / 6, 0, 0, 0);
        addView(label, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    /** The height at which a released pull starts a refresh, and the height shown while refreshing. */
    int getFullHeight() {
        return fullHeight;
    }

    int getPullHeight() {
        return getLayoutParams().height;
    }

    /** Shows the strip at the given height during a pull; past full height it says "release". */
    void pull(int height) {
        progress.setVisibility(GONE);
        label.setText(height >= fullHeight ? (start ? "松开刷新" : "松开加载更多")
                : (start ? "下拉刷新" : "上拉加载更多"));
        setHeight(height);
    }

    void refreshing() {
        progress.setVisibility(VISIBLE);
        label.setText(start ? "正在刷新..." : "正在加载...");
        setHeight(fullHeight);
    }

    void reset() {
        progress.setVisibility(GONE);
        setHeight(0);
    }

    private void setHeight(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp.height != height) {
            lp.height = height;
            setLayoutParams(lp);
        }
    }
}
