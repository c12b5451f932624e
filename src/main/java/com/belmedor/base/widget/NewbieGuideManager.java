/*
 * Overlays a guide view on an Activity by adding it to the window's decor view, above all content,
 * and removes it through dismiss. The listener is told only when dismiss actually removes the
 * view, so repeated dismiss calls do nothing more.
 */
package com.belmedor.base.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 新手引导：把引导视图盖在整个页面上，点击后移除（是否只显示一次由调用方记录）。
 */
public class NewbieGuideManager {
    private final View guideView;
    private final Activity activity;
    private boolean clickAutoMissing = false;
    private OnMissingListener onMissingListener;

    public NewbieGuideManager(View guideView, Activity activity) {
        this.guideView = guideView;
        this.activity = activity;
    }

    /** 点击引导任意位置即消失 */
    public void setClickAutoMissing(boolean clickAutoMissing) {
        this.clickAutoMissing = clickAutoMissing;
    }

    public void setOnMissingListener(OnMissingListener onMissingListener) {
        this.onMissingListener = onMissingListener;
    }

    public void show() {
        FrameLayout decorView = (FrameLayout) activity.getWindow().getDecorView();
        // Being clickable, the guide takes every tap even when clickAutoMissing is false, so
        // nothing underneath reacts while it is shown.
        guideView.setClickable(true);
        guideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickAutoMissing) {
                    dismiss();
                }
            }
        });
        // show must not be called while the guide is attached, since adding a view that already
        // has a parent throws.
        decorView.addView(guideView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        if (guideView.getParent() != null) {
            ((ViewGroup) guideView.getParent()).removeView(guideView);
            if (onMissingListener != null) {
                onMissingListener.onMissing();
            }
        }
    }

    public interface OnMissingListener {
        void onMissing();
    }
}
