/*
 * Wraps a list of ChargeNewsModel items, which is null until populated.
 */
package com.belmedor.charge.model;

import java.util.List;

/**
 * 资讯列表
 */
public class ChargeNewsListModel {
    private List<ChargeNewsModel> list;

    public List<ChargeNewsModel> getList() {
        return list;
    }
}
