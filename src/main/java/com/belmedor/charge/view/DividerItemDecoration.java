/*
 * Draws a light gray 1px line under each visible list row and reserves 1px below every row for it.
 */
package com.belmedor.charge.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表行之间 1px 的分隔线。
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();

    public DividerItemDecoration(Context context) {
        paint.setColor(Color.parseColor("#E5E5E5"));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The line runs from the row's bottom to one pixel below it, which is exactly the
            // space getItemOffsets reserves. It is inset by the list's horizontal padding.
            c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + 1, paint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Reserves one pixel at the bottom of every row, including the last.
        outRect.set(0, 0, 0, 1);
    }
}
