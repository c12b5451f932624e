/*
 * Measures the combined width of the visible menu children and places them past the content's
 * right edge. It reveals them by scrolling the whole group sideways, within 0 to that width.
 * onInterceptTouchEvent records each down and claims a move once it turns horizontal, and
 * onTouchEvent then drags and snaps. Both rely on startSwipeIfHorizontal and on the menuWidth from
 * the last measure pass.
 */
package com.belmedor.library.util.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;

/**
 * A list row with a menu behind it: the first child is the content (full width), the other
 * children are menu buttons laid out to its right. Swiping the row left reveals the menu,
 * swiping right or tapping the content hides it again.
 */
public class SwipeMenuLayout extends ViewGroup {

    /**
     * System distance in pixels a finger must travel before a move can count as a swipe.
     */
    private final int touchSlop;
    private float downX;
    private float downY;
    /**
     * Finger x at the previous drag step; each move scrolls by the difference from it.
     */
    private float lastX;
    /**
     * True from the move that passes the slop until ACTION_UP or ACTION_CANCEL.
     */
    private boolean swiping;
    /**
     * Sum of the visible menu widths; every scroll is clamped to 0 through this value.
     */
    private int menuWidth;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Hides the menu at once. */
    public void quickClose() {
        scrollTo(0, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        View content = getChildAt(0);
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int height = content.getMeasuredHeight();
        // Reset each pass so that a menu turned GONE since the last pass no longer counts.
        menuWidth = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) {
                continue;
            }
            // Each menu takes its natural width and exactly the content's height, so the buttons
            // fill the row vertically.
            menu.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            menuWidth += menu.getMeasuredWidth();
        }
        // The width follows the content only; the menus add nothing because they sit outside the
        // visible area.
        setMeasuredDimension(resolveSize(content.getMeasuredWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // The content is stretched to the full width, so the first menu starts at x = width,
            // just off screen.
            int w = i == 0 ? width : child.getMeasuredWidth();
            child.layout(x, 0, x + w, height);
            x += w;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                swiping = false;
                // getX here ignores the scroll, so the visible content spans 0 to width minus
                // scrollX. With width 1080 and a 300-pixel menu fully open, a touch at 500 closes
                // the menu, while one at 900 reaches the menu buttons.
                if (getScrollX() > 0 && ev.getX() < getWidth() - getScrollX()) {
                    // a tap on the content while the menu shows just hides the menu
                    quickClose();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                return startSwipeIfHorizontal(ev);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on down keeps this view receiving the moves when no child took
                // the touch.
                super.onTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (swiping || startSwipeIfHorizontal(ev)) {
                    // A left drag raises the offset: scrollX 100, lastX 500 and x 460 give 140,
                    // which is then clamped to 0 through menuWidth.
                    int x = (int) (getScrollX() - (ev.getX() - lastX));
                    scrollTo(Math.max(0, Math.min(menuWidth, x)), 0);
                    lastX = ev.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    // Snaps on release: with menuWidth 300 the threshold is 150, so an offset of
                    // 151 opens fully and 150 closes.
                    scrollTo(getScrollX() > menuWidth / 2 ? menuWidth : 0, 0);
                    swiping = false;
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && getParent() instanceof AdapterView) {
                    // a tap on a row that takes the touch itself is still the list's item click
                    AdapterView<?> list = (AdapterView<?>) getParent();
                    // Runs only when the row is a direct child of an AdapterView; the id comes
                    // from that adapter for this position.
                    int position = list.getPositionForView(this);
                    list.performItemClick(this, position, list.getItemIdAtPosition(position));
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private boolean startSwipeIfHorizontal(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        // A move is horizontal when it is beyond the slop and wider than it is tall. lastX jumps
        // to here so that the first drag step leaves out the slop distance, and the parent is
        // asked not to take the gesture.
        if (!swiping && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            swiping = true;
            lastX = ev.getX();
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return swiping;
    }
}
