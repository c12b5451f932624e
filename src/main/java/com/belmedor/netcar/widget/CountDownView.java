/*
 * Shows an HTML tip followed by an hours:minutes:seconds countdown, redrawn once a second on the
 * main thread. The deadline is measured with SystemClock.elapsedRealtime, so changing the wall
 * clock does not shift it. tick redraws and reschedules itself until zero.
 */
package com.belmedor.netcar.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * 倒计时：显示 "提示文字(HTML) 时:分:秒"，每秒刷新，到 0 停止。
 */
public class CountDownView extends TextView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String tips = "";
    private long stopAt = 0;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Clamped at 0, so a past deadline shows 00:00:00 and stops.
            long left = Math.max(0, stopAt - SystemClock.elapsedRealtime());
            long s = left / 1000;
            // For example, 3,725,000 ms left gives s = 3725, shown as 01:02:05; hours are not
            // capped at 24.
            setText(Html.fromHtml(String.format(Locale.CHINA, "%s%02d:%02d:%02d", tips, s / 3600, s / 60 % 60, s % 60)));
            if (left > 0) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public CountDownView(Context context) {
        super(context);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 剩余毫秒数 */
    public void setStopTime(long millis) {
        stopAt = SystemClock.elapsedRealtime() + millis;
        // Dropping any queued tick before running keeps only one tick pending.
        handler.removeCallbacks(tick);
        tick.run();
    }

    public void setTipsInfo(String tips) {
        this.tips = tips == null ? "" : tips;
        tick.run();
        // tick.run may just have queued a tick, so it is removed and posted again to leave exactly
        // one.
        handler.removeCallbacks(tick);
        if (stopAt > SystemClock.elapsedRealtime()) {
            handler.postDelayed(tick, 1000);
        }
    }

    public void clearTimer() {
        handler.removeCallbacks(tick);
        // Stops updates but leaves the last text shown.
        stopAt = 0;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ticks stop on detach and do not resume until setStopTime or setTipsInfo is called again.
        handler.removeCallbacks(tick);
    }
}
