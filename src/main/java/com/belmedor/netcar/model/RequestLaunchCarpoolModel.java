/*
 * Builds the body of a launch request; it has setters only. The nested classes are inner, not
 * static, so they are created from an outer instance, as in model.new StationBean().
 */
package com.belmedor.netcar.model;

import java.util.List;

/**
 * 发起拼车的请求（/public/lines/preprocess）：出发时间、运营公司、起终点（type 1 起点 2 终点）和乘车人数。
 */
public class RequestLaunchCarpoolModel {
    private String startTime;
    private String companyId;
    private List<StationBean> stations;
    private Order order;

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setStations(List<StationBean> stations) {
        this.stations = stations;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    /**
     * Carries only the number of riders.
     */
    public class Order {
        private int count;

        public void setCount(int count) {
            this.count = count;
        }
    }

    public class StationBean {
        private String stationName;
        private double lat;
        private double lng;
        /**
         * 1 marks the start and 2 the end, so a request normally holds one station of each type.
         */
        private int type;
        private int order;

        public void setStationName(String stationName) {
            this.stationName = stationName;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setOrder(int order) {
            this.order = order;
        }
    }
}
