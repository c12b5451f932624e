/*
 * Holds one page of announcements as Gson fills it; only the items list is read.
 */
package com.belmedor.tmbus.model;

import java.util.List;

/**
 * 活动公告分页列表（/public/notice/list）
 */
public class ActivityAnnouncementModel {
    private List<BusNoticeListModel> list;

    public List<BusNoticeListModel> getList() {
        return list;
    }
}
