package com.belmedor.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.belmedor.tmbus.R;

/**
 * A view that wraps a scrolling view (the "refreshable view") and lets the user pull it past its
 * start to refresh (OnRefreshListener2.onPullDownToRefresh) or past its end to load more
 * (onPullUpToRefresh). The strip shown meanwhile stays until onRefreshComplete(). Which pulls
 * are allowed is the Mode: setMode, or in XML app:pull_to_refresh_mode ("disabled",
 * "pullFromStart" (the default), "both"). Children given in XML go into the refreshable view
 * when it can hold them (a ScrollView).
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        /** No pulling: a plain scrolling view. */
        DISABLED,
        /** Pull down at the start only. */
        PULL_FROM_START,
        /** Pull at either end. */
        BOTH;

        /** The mode of an attribute value of pull_to_refresh_mode. */
        static Mode fromAttribute(int value) {
            switch (value) {
                case 0:
                    return DISABLED;
                case 3:
                    return BOTH;
                default:
                    return PULL_FROM_START;
            }
        }

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == BOTH;
        }
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** The pull is shown at this fraction of the finger's travel. */
    private static final float FRICTION = 0.5f;

    private final T refreshableView;
    private final LoadingLayout headerLayout;
    private final LoadingLayout footerLayout;
    private final int touchSlop;
    private Mode mode;
    private OnRefreshListener2<T> onRefreshListener;

    private boolean beingDragged;
    private boolean pullingFromStart;
    private boolean refreshing;
    private float initialX;
    private float initialY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
        mode = Mode.fromAttribute(a.getInt(R.styleable.PullToRefresh_pull_to_refresh_mode, 1));
        a.recycle();
        // the XML attributes (divider, numColumns, padding...) are meant for the refreshable view;
        // its id and visibility stay with this wrapper
        refreshableView = createRefreshableView(context, attrs);
        refreshableView.setId(View.NO_ID);
        refreshableView.setVisibility(View.VISIBLE);
        setPadding(0, 0, 0, 0);
        headerLayout = new LoadingLayout(context, true);
        footerLayout = new LoadingLayout(context, false);
        addHeaderLayout(headerLayout);
        super.addView(refreshableView, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(footerLayout, -1, footerLayout.getLayoutParams());
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the refreshable view shows its very start, so that a pull down may begin. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the refreshable view shows its very end, so that a pull up may begin. */
    protected abstract boolean isReadyForPullEnd();

    /** Puts the start strip above the refreshable view; a list puts it in its own header instead. */
    protected void addHeaderLayout(View header) {
        super.addView(header, 0, header.getLayoutParams());
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.onRefreshListener = listener;
    }

    /** Ends a refresh: hides the strip, so that a new pull can start. */
    public void onRefreshComplete() {
        refreshing = false;
        beingDragged = false;
        headerLayout.reset();
        footerLayout.reset();
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (refreshableView instanceof ViewGroup && !(refreshableView instanceof AdapterView)) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("the refreshable view takes no children");
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mode == Mode.DISABLED || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialX = ev.getX();
                initialY = ev.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mode == Mode.DISABLED || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialX = ev.getX();
                initialY = ev.getY();
                beingDragged = false;
                return (mode.permitsPullFromStart() && isReadyForPullStart())
                        || (mode.permitsPullFromEnd() && isReadyForPullEnd());
            case MotionEvent.ACTION_MOVE:
                if (beingDragged || startDragIfPulled(ev)) {
                    float travel = pullingFromStart ? ev.getY() - initialY : initialY - ev.getY();
                    (pullingFromStart ? headerLayout : footerLayout).pull((int) (Math.max(0, travel) * FRICTION));
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!beingDragged) {
                    return false;
                }
                beingDragged = false;
                LoadingLayout strip = pullingFromStart ? headerLayout : footerLayout;
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && strip.getPullHeight() >= strip.getFullHeight()) {
                    startRefresh(strip);
                } else {
                    strip.reset();
                }
                return true;
        }
        return false;
    }

    private boolean startDragIfPulled(MotionEvent ev) {
        float dy = ev.getY() - initialY;
        float dx = ev.getX() - initialX;
        if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
            if (dy > 0 && mode.permitsPullFromStart() && isReadyForPullStart()) {
                pullingFromStart = true;
                beingDragged = true;
            } else if (dy < 0 && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
                pullingFromStart = false;
                beingDragged = true;
            }
        }
        return beingDragged;
    }

    private void startRefresh(LoadingLayout strip) {
        refreshing = true;
        strip.refreshing();
        if (onRefreshListener != null) {
            if (strip == headerLayout) {
                onRefreshListener.onPullDownToRefresh(this);
            } else {
                onRefreshListener.onPullUpToRefresh(this);
            }
        }
    }
}
