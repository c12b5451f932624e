/*
 * Draws a column of 27 index letters, A to Z then "#", spread evenly over the view's height less
 * navigationBarHeight, and maps touches to one of them. A down or move touch that lands on a new
 * letter stores it in currentIndex, shows it in the optional overlay, reports it to the optional
 * listener and redraws with that letter highlighted. Any other action clears the highlight and
 * hides the overlay. The setters return the bar so calls can be chained. navigationBarHeight is
 * read on every draw and touch, and its setter does not redraw, so a change shows from the next
 * draw.
 */
package com.belmedor.charge.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 城市列表右侧的字母索引条：按下或滑到某个字母时回调 onIndexChanged，并在 overlay 上显示该字母。
 */
public class SideIndexBar extends View {
    public static final String[] INDEX_ITEMS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means no letter is selected; it is never a valid index, so the first touch of a gesture
     * always counts as a change.
     */
    private int currentIndex = -1;
    /**
     * Pixels kept free at the bottom of the view; itemHeight subtracts them so the letters share
     * only the rest.
     */
    private int navigationBarHeight;
    private TextView mOverlayTextView;
    private OnIndexTouchedChangedListener mOnIndexChangedListener;

    public SideIndexBar(Context context) {
        this(context, null);
    }

    public SideIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 11 times density, i.e. 11 dp text: 33 px on a density-3 screen.
        paint.setTextSize(11 * getResources().getDisplayMetrics().density);
        // With centred alignment, the x given to drawText is the middle of the glyph, so
        // getWidth()/2 centres the column.
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public interface OnIndexTouchedChangedListener {
        void onIndexChanged(String index, int position);
    }

    public void setNavigationBarHeight(int height) {
        this.navigationBarHeight = height;
    }

    public SideIndexBar setOverlayTextView(TextView overlay) {
        this.mOverlayTextView = overlay;
        return this;
    }

    public SideIndexBar setOnIndexChangedListener(OnIndexTouchedChangedListener listener) {
        this.mOnIndexChangedListener = listener;
        return this;
    }

    private float itemHeight() {
        // Slot height per letter: a 1380 px view with a 30 px bar gives 1350 / 27 = 50 px. It is
        // zero or negative before layout, or when the bar is taller than the view.
        return (getHeight() - navigationBarHeight) / (float) INDEX_ITEMS.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight();
        for (int i = 0; i < INDEX_ITEMS.length; i++) {
            paint.setColor(i == currentIndex ? Color.parseColor("#1E88E5") : Color.DKGRAY);
            // The baseline sits at 0.7 of each slot, which puts the glyph near the slot's middle;
            // with 50 px slots, "A" has its baseline at 35 px and "B" at 85 px.
            canvas.drawText(INDEX_ITEMS[i], getWidth() / 2f, h * (i + 0.7f), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float h = itemHeight();
        // With no usable slot height no index can be computed, so the touch is not consumed.
        if (h <= 0) {
            return false;
        }
        // Touch y divided by slot height, clamped to 0..26 so a drag above or below the bar sticks
        // to "A" or "#"; with 50 px slots, y = 120 gives 2 ("C") and y = -10 gives 0.
        int index = Math.max(0, Math.min(INDEX_ITEMS.length - 1, (int) (event.getY() / h)));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Only a change of letter fires the overlay, the listener and the redraw, so a
                // drag within one slot reports once.
                if (index != currentIndex) {
                    currentIndex = index;
                    if (mOverlayTextView != null) {
                        mOverlayTextView.setVisibility(VISIBLE);
                        mOverlayTextView.setText(INDEX_ITEMS[index]);
                    }
                    if (mOnIndexChangedListener != null) {
                        mOnIndexChangedListener.onIndexChanged(INDEX_ITEMS[index], index);
                    }
                    invalidate();
                }
                break;
            default:
                // Up, cancel and any other action reset the selection, so the next down reports
                // again even on the same letter.
                currentIndex = -1;
                if (mOverlayTextView != null) {
                    mOverlayTextView.setVisibility(GONE);
                }
                invalidate();
                break;
        }
        // Returning true keeps the gesture's later move and up events coming to this view.
        return true;
    }
}
