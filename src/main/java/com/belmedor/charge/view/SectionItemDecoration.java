/*
 * Puts a letter header above the first row of each group in a city list. Groups are runs of
 * consecutive cities whose pinyin starts with the same letter. getItemOffsets reserves the header
 * height above those rows, and onDraw paints the gray band and letter into that space, so both
 * rely on the same isSectionStart check. The list here must be in adapter order, and setData must
 * be called whenever the adapter's list is replaced.
 */
package com.belmedor.charge.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belmedor.charge.model.CityBean;

import java.util.List;

/**
 * 城市列表的分组标题：在每组（拼音首字母相同）的第一行上方画出该字母。
 */
public class SectionItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * This is read by adapter position in every check, so it must match the adapter's order.
     */
    private List<CityBean> mData;
    private final Paint bgPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mSectionHeight;

    public SectionItemDecoration(Context context, List<CityBean> data) {
        this.mData = data;
        float density = context.getResources().getDisplayMetrics().density;
        // 28dp converted to pixels, for example 84 at density 3.
        mSectionHeight = (int) (28 * density);
        bgPaint.setColor(Color.parseColor("#F2F2F2"));
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(13 * density);
    }

    /**
     * Replaces the list used for grouping without triggering a redraw.
     */
    public void setData(List<CityBean> data) {
        this.mData = data;
    }

    /**
     * 分组名：拼音的首字母（大写）
     */
    public static String getSection(CityBean city) {
        String pinyin = city.getPinyin();
        // For pinyin "beijing" this gives "B", and null or empty pinyin gives "#".
        return pinyin == null || pinyin.isEmpty() ? "#" : pinyin.substring(0, 1).toUpperCase();
    }

    private boolean isSectionStart(int position) {
        // Position 0 always starts a section. Any other row starts one when its letter differs
        // from the row above, so "beijing" after "baoding" does not, but "changsha" after
        // "beijing" does. Positions outside the data, including -1 for a view with no adapter
        // position, return false.
        return mData != null && position >= 0 && position < mData.size()
                && (position == 0 || !getSection(mData.get(position)).equals(getSection(mData.get(position - 1))));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (isSectionStart(position)) {
                // The header fills the offset space from the row's top minus the header height
                // down to the row's top.
                int bottom = child.getTop();
                c.drawRect(parent.getPaddingLeft(), bottom - mSectionHeight, parent.getWidth() - parent.getPaddingRight(), bottom, bgPaint);
                // The text baseline sits one third of the header height above the row's top, 16px
                // right of the left padding.
                c.drawText(getSection(mData.get(position)), parent.getPaddingLeft() + 16, bottom - mSectionHeight / 3f, textPaint);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only section-start rows get a top offset, equal to the header height; every other row
        // gets none.
        outRect.set(0, isSectionStart(parent.getChildAdapterPosition(view)) ? mSectionHeight : 0, 0, 0);
    }
}
