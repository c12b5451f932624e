/*
 * One minute entry: the minute column shows content, while getSelectedString writes minute after
 * the colon.
 */
package com.belmedor.base.widget.NetTimePicker;

/**
 * 可选的分钟：minute 为值，content 为显示文字。
 */
public class MinuteItem {
    private String minute;
    private String content;

    public String getMinute() {
        return minute;
    }

    public void setMinute(String minute) {
        this.minute = minute;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
