/*
 * Draws a full grey circle, then a green arc starting at 12 o'clock and sweeping clockwise by
 * value/100 of a turn, with the rounded percentage centered inside. setValue clamps and redraws;
 * onDraw recomputes the ring's bounds from the current size on every draw.
 */
package com.belmedor.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度（如充电电量 SOC），中间显示百分比。
 */
public class CircleProgress extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float value;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(8 * density);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextSize(24 * density);
    }

    /** @param value 0 到 100 */
    public void setValue(float value) {
        // Out-of-range input is clamped: 120 draws a full ring and -5 an empty one.
        this.value = Math.max(0, Math.min(100, value));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The square is centered in the smaller dimension and inset by half the stroke so the
        // stroke stays inside the view: at 200x100px with a 16px stroke the oval runs from 58,8 to
        // 142,92.
        float half = ringPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        oval.set((getWidth() - size) / 2 + half, (getHeight() - size) / 2 + half,
                (getWidth() + size) / 2 - half, (getHeight() + size) / 2 - half);
        ringPaint.setColor(Color.parseColor("#E5E5E5"));
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(Color.parseColor("#00CA85"));
        canvas.drawArc(oval, -90, 360 * value / 100, false, ringPaint);
        // Ascent is negative and descent positive, so subtracting their mean puts the middle of
        // the text on the view's center; Math.round then shows 66.6 as 67%.
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(Math.round(value) + "%", getWidth() / 2f, y, textPaint);
    }
}
