/*
 * Horizontal scale that shows seven distance labels and lets the user drag one cursor to pick a
 * label. Every touch event turns the touch position into a clamped label index and redraws, but
 * the listener hears only when the finger lifts. xOf centers each label in an equal slot. Drawing
 * and touch handling use the same slot width, so a tap lands on the label drawn under it.
 */
package com.belmedor.charge.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 距离刻度条：一排刻度文字（km），拖动右游标选一个刻度；左游标固定在第一个刻度。
 * 只有用户拖动才回调 OnCursorChangeListener，setmRightCursorIndex 不回调。
 */
public class RangeSeekbar extends View {
    private CharSequence[] mTextArray = {"1", "3", "5", "8", "10", "20", "50"};
    /**
     * The cursor starts at index 4, the label "10".
     */
    private int mRightCursorIndex = 4;
    private OnCursorChangeListener mListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RangeSeekbar(Context context) {
        this(context, null);
    }

    public RangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The text size is 12 scaled by screen density, for example 36px at density 3.
        paint.setTextSize(12 * getResources().getDisplayMetrics().density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public interface OnCursorChangeListener {
        void onLeftCursorChanged(int location, String textMark);

        void onRightCursorChanged(int location, String textMark);
    }

    public void setmListener(OnCursorChangeListener listener) {
        this.mListener = listener;
    }

    public CharSequence[] getmTextArray() {
        return mTextArray;
    }

    public void setmRightCursorIndex(int index) {
        // Clamps to the label range, so with seven labels -3 becomes 0 and 9 becomes 6.
        mRightCursorIndex = Math.max(0, Math.min(index, mTextArray.length - 1));
        invalidate();
    }

    private float xOf(int index) {
        // Width 700 with no padding and seven labels gives slots of 100, so index 4 is drawn at
        // 450.
        float unit = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) mTextArray.length;
        return getPaddingLeft() + unit * (index + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The track sits at one third of the height and the labels near the bottom, at 85 percent.
        float lineY = getHeight() / 3f;
        paint.setColor(Color.LTGRAY);
        paint.setStrokeWidth(4);
        // Draws a gray track across all labels, then draws the blue part from the first label to
        // the cursor over it.
        canvas.drawLine(xOf(0), lineY, xOf(mTextArray.length - 1), lineY, paint);
        paint.setColor(Color.parseColor("#1E88E5"));
        canvas.drawLine(xOf(0), lineY, xOf(mRightCursorIndex), lineY, paint);
        // The smaller circle marks the fixed left end and the larger one marks the movable cursor.
        canvas.drawCircle(xOf(0), lineY, 12, paint);
        canvas.drawCircle(xOf(mRightCursorIndex), lineY, 16, paint);
        for (int i = 0; i < mTextArray.length; i++) {
            paint.setColor(i == mRightCursorIndex ? Color.parseColor("#1E88E5") : Color.DKGRAY);
            canvas.drawText(mTextArray[i].toString(), xOf(i), getHeight() * 0.85f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float unit = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) mTextArray.length;
        // Before layout the width is 0, so the event is not handled rather than computing an index
        // from a zero slot width.
        if (unit <= 0) {
            return false;
        }
        // With 100-wide slots, x 250 gives index 2, the label "5". An x left of the padding
        // truncates to 0 or a negative index, which setmRightCursorIndex clamps to 0.
        int index = (int) ((event.getX() - getPaddingLeft()) / unit);
        setmRightCursorIndex(index);
        // Only ACTION_UP notifies, so a drag redraws on every move but reports once. This view
        // never calls onLeftCursorChanged.
        if (event.getAction() == MotionEvent.ACTION_UP && mListener != null) {
            mListener.onRightCursorChanged(mRightCursorIndex, mTextArray[mRightCursorIndex].toString());
        }
        return true;
    }
}
