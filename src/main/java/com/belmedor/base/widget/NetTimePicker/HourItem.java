/*
 * One hour entry for TimePicker: content is what the hour column shows, hour is what
 * getSelectedString writes before the colon, and a null or empty minute list makes that string
 * empty.
 */
package com.belmedor.base.widget.NetTimePicker;

import java.util.List;

/**
 * 可选的小时：hour 为值，content 为显示文字，list 为该小时可选的分钟。
 */
public class HourItem {
    private String hour;
    private String content;
    private List<MinuteItem> list;

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<MinuteItem> getList() {
        return list;
    }

    public void setList(List<MinuteItem> list) {
        this.list = list;
    }
}
