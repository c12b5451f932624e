// Stand-in for Android-PickerView's WheelView (com.contrarywind.view; not served): a vertical wheel
// of text items. The middle row is the chosen item, between two divider lines; dragging turns the
// wheel (it settles on the nearest item) and tapping a row turns it to that row.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private final List<String> items = new ArrayList<>();
    private String label = "";
    private boolean centerLabel = true;
    private int currentItem;
    private int visibleCount = 5;
    private float lineSpacingMultiplier = 1.6f;
    private int textColorCenter = Color.parseColor("#2A2A2A");
    private int textColorOut = Color.parseColor("#A8A8A8");
    private int dividerColor = Color.parseColor("#D5D5D5");
    private boolean alphaGradient;
    private int textXOffset;
    private float offset;
    private float downY;
    private float lastY;
    private boolean dragging;
    private OnItemSelectedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        setTextSize(18);
    }

    public void setItems(List<String> items) {
        this.items.clear();
        this.items.addAll(items);
        currentItem = Math.max(0, Math.min(currentItem, this.items.size() - 1));
        requestLayout();
        invalidate();
    }

    public void setCurrentItem(int index) {
        currentItem = Math.max(0, Math.min(index, items.size() - 1));
        offset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /** Text after each item ("年"), drawn once beside the middle row when centred. */
    public void setLabel(String label, boolean centerLabel) {
        this.label = label == null ? "" : label;
        this.centerLabel = centerLabel;
        invalidate();
    }

    public void setTextSize(float sp) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics()));
        requestLayout();
    }

    public void setItemsVisibleCount(int count) {
        visibleCount = Math.max(3, count % 2 == 0 ? count + 1 : count);
        requestLayout();
    }

    public void setLineSpacingMultiplier(float multiplier) {
        lineSpacingMultiplier = Math.max(1f, multiplier);
        requestLayout();
    }

    public void setTextColorCenter(int color) {
        textColorCenter = color;
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerColor = color;
        invalidate();
    }

    public void setAlphaGradient(boolean alphaGradient) {
        this.alphaGradient = alphaGradient;
        invalidate();
    }

    /** Moves the text sideways by this many pixels. */
    public void setTextXOffset(int pixels) {
        textXOffset = pixels;
        invalidate();
    }

    private float itemHeight() {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return Math.max(fm.descent - fm.ascent, paint.getTextSize()) * lineSpacingMultiplier;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (String item : items) {
            widest = Math.max(widest, paint.measureText(item + label));
        }
        int width = resolveSize((int) widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize((int) (itemHeight() * visibleCount) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight();
        float centreY = getHeight() / 2f;
        float centreX = getWidth() / 2f + textXOffset;
        Paint.FontMetrics fm = paint.getFontMetrics();
        float baseline = -(fm.ascent + fm.descent) / 2;
        int half = visibleCount / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= items.size()) {
                continue;
            }
            float y = centreY + i * h + offset;
            float distance = Math.abs(y - centreY) / h;
            boolean centre = distance < 0.5f;
            paint.setColor(centre ? textColorCenter : textColorOut);
            if (alphaGradient) {
                paint.setAlpha((int) (255 * Math.max(0.2f, 1 - distance / (half + 1))));
            }
            String text = items.get(index) + (centerLabel ? "" : label);
            canvas.drawText(text, centreX, y + baseline, paint);
        }
        paint.setAlpha(255);
        if (centerLabel && !label.isEmpty() && !items.isEmpty()) {
            paint.setColor(textColorCenter);
            float textWidth = paint.measureText(items.get(currentItem));
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(label, centreX + textWidth / 2 + 4, centreY + baseline, paint);
            paint.setTextAlign(Paint.Align.CENTER);
        }
        paint.setColor(dividerColor);
        canvas.drawLine(0, centreY - h / 2, getWidth(), centreY - h / 2, paint);
        canvas.drawLine(0, centreY + h / 2, getWidth(), centreY + h / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float h = itemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                dragging = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getY() - downY) > h / 4) {
                    dragging = true;
                }
                offset += event.getY() - lastY;
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release after a drag snaps straight to the nearest row, and a tap jumps
                // straight to the tapped row. The library's wheel instead keeps turning with
                // inertia after a fling and animates into place.
                int rows = dragging ? -Math.round(offset / h) : Math.round((event.getY() - getHeight() / 2f) / h);
                offset = 0;
                select(currentItem + rows);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void select(int index) {
        int old = currentItem;
        setCurrentItem(index);
        if (listener != null && currentItem != old) {
            listener.onItemSelected(currentItem);
        }
    }
}
