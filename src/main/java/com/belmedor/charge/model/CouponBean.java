/*
 * Wraps one page of CouponModel items, which is null until populated.
 */
package com.belmedor.charge.model;

import java.util.List;

/**
 * 优惠券分页
 */
public class CouponBean {
    private List<CouponModel> list;

    public List<CouponModel> getList() {
        return list;
    }
}
