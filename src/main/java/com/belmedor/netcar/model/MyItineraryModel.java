/*
 * Holds the list of ongoing trips, each one a line together with the user's order on it.
 */
package com.belmedor.netcar.model;

import java.util.List;

/**
 * 我的行程（/mobile/lines/mylines）：未结束的行程。
 */
public class MyItineraryModel {
    private List<StationList> list;

    public List<StationList> getList() {
        return list;
    }

    /**
     * 一条行程：线路和我在这条线路上的订单
     */
    public static class StationList extends ResponseLineDetailsModel {
        /**
         * StationList inherits every line field, so only the order is added here.
         */
        private MyOrderModel order;

        public MyOrderModel getOrder() {
            return order;
        }
    }
}
