// Stand-in for GuideView's Guide (com.binioter.guideview; not served): a mask over the activity's
// screen with a hole over the target view and the components placed around it; a tap dismisses it.
package com.binioter.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class Guide {
    private final GuideBuilder builder;
    private MaskView mask;

    Guide(GuideBuilder builder) {
        this.builder = builder;
    }

    public void show(Activity activity) {
        if (mask != null) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        mask = new MaskView(activity, targetRect(content));
        content.addView(mask, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component component : builder.components) {
            mask.addComponent(component.getView(inflater), component);
        }
        if (builder.listener != null) {
            builder.listener.onShown();
        }
    }

    public void dismiss() {
        if (mask == null) {
            return;
        }
        ((ViewGroup) mask.getParent()).removeView(mask);
        mask = null;
        if (builder.listener != null) {
            builder.listener.onDismiss();
        }
    }

    /** The target's bounds in the content view's coordinates, with the padding. */
    private RectF targetRect(View content) {
        View target = builder.targetView;
        if (target == null) {
            return new RectF();
        }
        int[] t = new int[2];
        int[] c = new int[2];
        target.getLocationInWindow(t);
        content.getLocationInWindow(c);
        float left = t[0] - c[0];
        float top = t[1] - c[1];
        return new RectF(left, top, left + target.getWidth(), top + target.getHeight() + builder.paddingBottom);
    }

    private class MaskView extends FrameLayout {
        private final RectF hole;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        MaskView(Context context, RectF hole) {
            super(context);
            this.hole = hole;
            setWillNotDraw(false);
            setClickable(true);
            // A tap on the mask dismisses the guide here, but the back key does nothing. The
            // library's guide, when auto-dismiss is on (its default), also closes on the back key.
            setOnClickListener(v -> dismiss());
        }

        void addComponent(View view, Component component) {
            float density = getResources().getDisplayMetrics().density;
            view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int w = view.getMeasuredWidth();
            int h = view.getMeasuredHeight();
            float x;
            float y;
            switch (component.getAnchor()) {
                case Component.ANCHOR_LEFT:
                    x = hole.left - w;
                    y = fit(component.getFitPosition(), hole.top, hole.bottom, h);
                    break;
                case Component.ANCHOR_RIGHT:
                    x = hole.right;
                    y = fit(component.getFitPosition(), hole.top, hole.bottom, h);
                    break;
                case Component.ANCHOR_TOP:
                    x = fit(component.getFitPosition(), hole.left, hole.right, w);
                    y = hole.top - h;
                    break;
                case Component.ANCHOR_OVER:
                    x = fit(component.getFitPosition(), hole.left, hole.right, w);
                    y = hole.top;
                    break;
                default:
                    x = fit(component.getFitPosition(), hole.left, hole.right, w);
                    y = hole.bottom;
                    break;
            }
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.leftMargin = (int) (x + component.getXOffset() * density);
            lp.topMargin = (int) (y + component.getYOffset() * density);
            addView(view, lp);
        }

        private float fit(int fitPosition, float start, float end, int size) {
            if (fitPosition == Component.FIT_END) {
                return end - size;
            }
            if (fitPosition == Component.FIT_CENTER) {
                return (start + end - size) / 2;
            }
            return start;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawColor(Color.argb(builder.alpha, 0, 0, 0));
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            if (builder.graphStyle == 1) {
                canvas.drawCircle(hole.centerX(), hole.centerY(), Math.max(hole.width(), hole.height()) / 2, paint);
            } else {
                float r = builder.corner * getResources().getDisplayMetrics().density;
                canvas.drawRoundRect(hole, r, r, paint);
            }
            paint.setXfermode(null);
            canvas.restoreToCount(layer);
        }

        /** Without overlayTarget, taps on the highlighted target reach the target. */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (!builder.overlayTarget && hole.contains(event.getX(), event.getY())) {
                return false;
            }
            return super.onTouchEvent(event);
        }
    }
}
