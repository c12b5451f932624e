/*
 * Holds one selectable day for TimePicker; only the hour list has a setter, and a null list is
 * shown as an empty hour column.
 */
package com.belmedor.base.widget.NetTimePicker;

import java.util.List;

/**
 * 可选的一天：date 如 "2020-06-01"（拼进所选时间），content 为显示文字，list 为当天可选的小时。
 */
public class DateItem {
    private String date;
    private String content;
    private List<HourItem> list;

    public String getDate() {
        return date;
    }

    public String getContent() {
        return content;
    }

    public List<HourItem> getList() {
        return list;
    }

    public void setList(List<HourItem> list) {
        this.list = list;
    }
}
