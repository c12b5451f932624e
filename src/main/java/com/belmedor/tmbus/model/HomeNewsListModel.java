/*
 * Holds one page of news items parsed from JSON, read through getList.
 */
package com.belmedor.tmbus.model;

import java.util.List;

/**
 * 资讯分页列表（/public/news/list）
 */
public class HomeNewsListModel {
    private List<NewsModel> list;

    public List<NewsModel> getList() {
        return list;
    }
}
