/*
 * Shows one month as a 7-column grid of 42 reused cells under a Sunday-first week header. Every
 * change of month, selected dates, available dates or display mode goes through refresh, which
 * rewrites each cell's text, tag, colors and background from the current state. Each in-month
 * cell's tag holds its date string, and a click hands that date, matched against the available
 * list, to the click listener; the calendar itself never changes the selection on a click.
 */
package com.belmedor.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belmedor.base.R;
import com.belmedor.base.model.DateModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 月历：一次显示一个月（月份 1-12），日期以 "yyyy-MM-dd" 比较。
 * 已选日期（setSelectData/addSelectData）高亮；setAvailableData 之后只有其中的日期是可选的，
 * 其余置灰，点击时回调的 DateModel 的 count 为 -1。选中与否由调用方在点击回调里决定。
 */
public class KCalendar extends LinearLayout {
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    /**
     * Six rows of seven cover every month: the longest case, 31 days starting on a Saturday, needs
     * 6 + 31 = 37 cells.
     */
    private final TextView[][] cells = new TextView[6][7];
    private int calendarYear;
    /**
     * Runs 1-12, unlike Calendar.MONTH, which counts from 0.
     */
    private int calendarMonth;
    /**
     * Dates are matched only by getValidDate, so both lists act as sets keyed by the date string.
     */
    private List<DateModel> selectData = new ArrayList<>();
    private List<DateModel> availableData = new ArrayList<>();
    /**
     * Until setAvailableData is called, every day is shown as enabled.
     */
    private boolean hasAvailableData = false;
    private boolean showCount = false;
    private boolean continuity = false;
    private OnCalendarClickListener onCalendarClickListener;
    private OnCalendarDateChangedListener onCalendarDateChangedListener;

    public KCalendar(Context context) {
        this(context, null);
    }

    public KCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        LinearLayout weekRow = new LinearLayout(context);
        for (String week : WEEK) {
            TextView tv = new TextView(context);
            tv.setText(week);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(Color.parseColor("#999999"));
            weekRow.addView(tv, new LayoutParams(0, (int) (30 * density), 1));
        }
        addView(weekRow);
        for (int row = 0; row < 6; row++) {
            LinearLayout rowLayout = new LinearLayout(context);
            for (int col = 0; col < 7; col++) {
                TextView cell = new TextView(context);
                cell.setGravity(Gravity.CENTER);
                cell.setTextSize(14);
                final int r = row;
                final int c = col;
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag is read at click time, so the same listener keeps working after
                        // refresh moves dates between cells; blank cells carry a null tag.
                        onCellClick(r, c, (String) v.getTag());
                    }
                });
                cells[row][col] = cell;
                rowLayout.addView(cell, new LayoutParams(0, (int) (44 * density), 1));
            }
            addView(rowLayout);
        }
        // Calendar months are 0-based, hence the +1.
        Calendar now = Calendar.getInstance();
        showCalendar(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
    }

    /** 显示某年某月（month 1-12） */
    public void showCalendar(int year, int month) {
        calendarYear = year;
        calendarMonth = month;
        refresh();
    }

    public void lastMonth() {
        changeMonth(-1);
    }

    public void nextMonth() {
        changeMonth(1);
    }

    private void changeMonth(int delta) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(calendarYear, calendarMonth - 1, 1);
        // Calendar.add rolls the year over: December plus one month gives January of the next
        // year.
        calendar.add(Calendar.MONTH, delta);
        showCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
        // The listener fires only for lastMonth and nextMonth, after the grid is redrawn, and not
        // for direct showCalendar calls.
        if (onCalendarDateChangedListener != null) {
            onCalendarDateChangedListener.onCalendarDateChanged(calendarYear, calendarMonth);
        }
    }

    public int getCalendarYear() {
        return calendarYear;
    }

    public int getCalendarMonth() {
        return calendarMonth;
    }

    /** "yyyy-MM" */
    public String getCalendarYearAndMonth() {
        return String.format(Locale.CHINA, "%04d-%02d", calendarYear, calendarMonth);
    }

    public List<DateModel> getSelectData() {
        return selectData;
    }

    public void setSelectData(List<DateModel> selectData) {
        // The caller's list is kept, not copied: later addSelectData and deleteSelectData change
        // that same list, and it must not be null because find iterates it.
        this.selectData = selectData;
        refresh();
    }

    public void addSelectData(DateModel date) {
        // Adding a date already present is ignored, so the list holds each date once.
        if (find(selectData, date.getValidDate()) == null) {
            selectData.add(date);
        }
        refresh();
    }

    public void deleteSelectData(DateModel date) {
        DateModel selected = find(selectData, date.getValidDate());
        if (selected != null) {
            selectData.remove(selected);
        }
        refresh();
    }

    /**
     * @param showCount 可选日期下面是否显示余量（count）
     */
    public void setAvailableData(List<DateModel> availableData, boolean showCount) {
        // A null list becomes empty; since hasAvailableData is still set, every unselected day
        // then shows greyed out.
        this.availableData = availableData == null ? new ArrayList<DateModel>() : availableData;
        this.showCount = showCount;
        hasAvailableData = true;
        refresh();
    }

    /** 相邻的已选日期是否连成一片显示 */
    public void setContinuity(boolean continuity) {
        this.continuity = continuity;
        refresh();
    }

    public void setOnCalendarClickListener(OnCalendarClickListener onCalendarClickListener) {
        this.onCalendarClickListener = onCalendarClickListener;
    }

    public void setOnCalendarDateChangedListener(OnCalendarDateChangedListener onCalendarDateChangedListener) {
        this.onCalendarDateChangedListener = onCalendarDateChangedListener;
    }

    private void onCellClick(int row, int col, String date) {
        if (date == null || onCalendarClickListener == null) {
            return;
        }
        DateModel model = find(availableData, date);
        // The listener receives the stored available model itself, count included, or a fresh one
        // for dates outside the list.
        onCalendarClickListener.onCalendarClick(row, col, model != null ? model : new DateModel(date, -1));
    }

    private static DateModel find(List<DateModel> list, String date) {
        for (DateModel model : list) {
            if (date.equals(model.getValidDate())) {
                return model;
            }
        }
        return null;
    }

    private void refresh() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(calendarYear, calendarMonth - 1, 1);
        // Column of the 1st with Sunday as column 0: if the 1st is a Wednesday, DAY_OF_WEEK is 4,
        // offset is 3, and cell 3 shows day 1.
        int offset = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int selectedColor = ContextCompat.getColor(getContext(), R.color.title_bar_color);
        // Without continuity each selected background is inset 3dp on every side, leaving gaps
        // between neighbouring selected days; with it the fills touch.
        int inset = continuity ? 0 : (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < 42; i++) {
            TextView cell = cells[i / 7][i % 7];
            int day = i - offset + 1;
            // Cells before the 1st or after the last day are cleared, tag included, so clicks on
            // them are ignored.
            if (day < 1 || day > days) {
                cell.setTag(null);
                cell.setText("");
                cell.setBackground(null);
                continue;
            }
            String date = String.format(Locale.CHINA, "%04d-%02d-%02d", calendarYear, calendarMonth, day);
            cell.setTag(date);
            DateModel available = find(availableData, date);
            String text = String.valueOf(day);
            if (showCount && available != null) {
                // The second line shows the count when it is above 0 and the sold-out text
                // otherwise, including a count of 0 or below.
                text += available.getCount() > 0 ? "\n余" + available.getCount() : "\n售罄";
            }
            cell.setText(text);
            if (find(selectData, date) != null) {
                Drawable bg = new InsetDrawable(new ColorDrawable(selectedColor), inset);
                cell.setBackground(bg);
                cell.setTextColor(Color.WHITE);
            } else {
                cell.setBackground(null);
                // Unselected days are dark when no available list was ever set, or when the day is
                // in it with a non-zero count; otherwise light grey. A selected day is highlighted
                // whether available or not.
                boolean enabled = !hasAvailableData || (available != null && available.getCount() != 0);
                cell.setTextColor(Color.parseColor(enabled ? "#333333" : "#BBBBBB"));
            }
        }
    }

    public interface OnCalendarClickListener {
        void onCalendarClick(int row, int col, DateModel date);
    }

    public interface OnCalendarDateChangedListener {
        void onCalendarDateChanged(int year, int month);
    }
}
