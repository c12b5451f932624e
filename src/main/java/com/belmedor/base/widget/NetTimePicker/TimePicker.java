/*
 * Three NumberPicker columns, weighted 2:1:1, show dates, the hours of the chosen date and the
 * minutes of the chosen hour. Each column's choices are read from the current value of the column
 * to its left, so filling must run date, hour, minute in that order. Turning the date column
 * resets hours and minutes to their first entries; turning the hour column resets the minutes.
 */
package com.belmedor.base.widget.NetTimePicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * 日期、小时、分钟三列联动的选择器，数据来自 setData。
 * getSelectedString()：显示日期时为 "date hour:minute"，否则为 "hour:minute"。
 */
public class TimePicker extends LinearLayout {
    private final NumberPicker datePicker;
    private final NumberPicker hourPicker;
    private final NumberPicker minutePicker;
    /**
     * The pickers' values are indexes into this list and its nested lists.
     */
    private List<DateItem> data = new ArrayList<>();
    private boolean ifShowData = true;
    /**
     * Both positions are read only by setData, so changing them afterwards has no effect until the
     * next setData.
     */
    private int hourcePosition = 0;
    private int minutePosition = 0;

    public TimePicker(Context context) {
        this(context, null);
    }

    public TimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        datePicker = addColumn(context, 2);
        hourPicker = addColumn(context, 1);
        minutePicker = addColumn(context, 1);
        datePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Hours are refilled before minutes because fillMinutes reads the newly selected
                // hour.
                fillHours(0);
                fillMinutes(0);
            }
        });
        hourPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillMinutes(0);
            }
        });
    }

    private NumberPicker addColumn(Context context, float weight) {
        NumberPicker picker = new NumberPicker(context);
        // Blocking descendant focus keeps the picker's inner text field from taking focus and
        // opening the keyboard.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, weight));
        return picker;
    }

    /** 是否显示日期列 */
    public void setIfShowData(boolean ifShowData) {
        this.ifShowData = ifShowData;
        datePicker.setVisibility(ifShowData ? VISIBLE : GONE);
    }

    /** 初始选中的小时位置，在 setData 前设置 */
    public void setHourcePosition(int hourcePosition) {
        this.hourcePosition = hourcePosition;
    }

    /** 初始选中的分钟位置，在 setData 前设置 */
    public void setMinutePosition(int minutePosition) {
        this.minutePosition = minutePosition;
    }

    public void setData(List<DateItem> data) {
        // A null list becomes empty, which leaves every column with one blank entry.
        this.data = data == null ? new ArrayList<DateItem>() : data;
        List<String> dates = new ArrayList<>();
        for (DateItem item : this.data) {
            dates.add(item.getContent());
        }
        setValues(datePicker, dates, 0);
        fillHours(hourcePosition);
        fillMinutes(minutePosition);
    }

    public String getSelectedString() {
        DateItem date = currentDate();
        HourItem hour = currentHour();
        // With no hours or no minutes for the current choice the result is an empty string.
        if (hour == null || hour.getList() == null || hour.getList().isEmpty()) {
            return "";
        }
        MinuteItem minute = hour.getList().get(minutePicker.getValue());
        String time = hour.getHour() + ":" + minute.getMinute();
        // For a date D, hour "14" and minute "30" this gives "D 14:30", or just "14:30" with the
        // date column hidden.
        return ifShowData ? date.getDate() + " " + time : time;
    }

    private DateItem currentDate() {
        return data.isEmpty() ? null : data.get(datePicker.getValue());
    }

    private HourItem currentHour() {
        DateItem date = currentDate();
        if (date == null || date.getList() == null || date.getList().isEmpty()) {
            return null;
        }
        return date.getList().get(hourPicker.getValue());
    }

    private void fillHours(int position) {
        DateItem date = currentDate();
        List<String> hours = new ArrayList<>();
        if (date != null && date.getList() != null) {
            for (HourItem item : date.getList()) {
                hours.add(item.getContent());
            }
        }
        setValues(hourPicker, hours, position);
    }

    private void fillMinutes(int position) {
        HourItem hour = currentHour();
        List<String> minutes = new ArrayList<>();
        if (hour != null && hour.getList() != null) {
            for (MinuteItem item : hour.getList()) {
                minutes.add(item.getContent());
            }
        }
        setValues(minutePicker, minutes, position);
    }

    private static void setValues(NumberPicker picker, List<String> values, int position) {
        // Clearing the old labels first keeps them from being used with the new, possibly larger
        // range; NumberPicker needs at least max - min + 1 labels.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(values.size() - 1, 0));
        // An empty list still shows one blank label at value 0.
        picker.setDisplayedValues(values.isEmpty() ? new String[]{""} : values.toArray(new String[0]));
        // Position is clamped to the list: 5 with three values selects 2, and an empty list
        // selects 0.
        picker.setValue(Math.max(0, Math.min(position, values.size() - 1)));
    }
}
