/*
 * Holds one announcement as Gson fills it, read-only through its getters; it is Serializable so a
 * whole item can be put in an Intent extra.
 */
package com.belmedor.tmbus.model;

import java.io.Serializable;

/**
 * 活动公告（/public/notice/list 的一项，/public/notice/{id} 的详情）：content 为 HTML 正文
 */
public class BusNoticeListModel implements Serializable {
    private String id;
    private String title;
    private String instime;
    private String content;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getInstime() {
        return instime;
    }

    public String getContent() {
        return content;
    }
}
