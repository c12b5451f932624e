/*
 * Thin subclass of AppCompatRatingBar that adds no behavior; both constructors pass straight to
 * the parent.
 */
package com.belmedor.base.widget.ratingbar;

import android.content.Context;
import android.support.v7.widget.AppCompatRatingBar;
import android.util.AttributeSet;

/**
 * 星级评分条（展示评分，也可点选）。
 */
public class BaseRatingBar extends AppCompatRatingBar {

    public BaseRatingBar(Context context) {
        super(context);
    }

    public BaseRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
