package com.belmedor.custom.model;

/**
 * 公告 - model（notices!list.php?type= 的一项；type 2 服务公告，1 通知公告）。message 为 HTML 正文。
 */
public class NoticeModel {
    private String title;
    private String message;
    private String addTime;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getAddTime() {
        return addTime;
    }
}
