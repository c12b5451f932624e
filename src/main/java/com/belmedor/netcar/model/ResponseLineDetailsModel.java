/*
 * Carries one line with its state, timing, prices, stations and assigned bus. It is Serializable
 * and is also the base of the itinerary and recommended line entries.
 */
package com.belmedor.netcar.model;

import com.belmedor.base.model.CenterBean;
import java.io.Serializable;
import java.util.List;

/**
 * 拼车线路（/public/lines/{id}）：type 1 拼车 2 快线；status 0/1 拼车中 10 已成团 20/30/40 已派车 50 行程中 93-98 取消 94 未拼成 99 完成；people 已购人数，validPeople 已支付人数。
 */
public class ResponseLineDetailsModel implements Serializable {
    private String id;
    private int type;
    private String name;
    /**
     * Codes 93 to 98 count as cancelled, with 94 meaning not formed, so range checks must handle
     * 94 before the general cancelled case.
     */
    private int status;
    private String startTime;
    private int length;
    private int time;
    private int price;
    private int realPrice;
    private int people;
    /**
     * people counts bought and validPeople paid tickets, so people 4 with validPeople 3 means one
     * ticket is still unpaid.
     */
    private int validPeople;
    private String creator;
    private String refundRuleDesc;
    /**
     * stations and sections share the quote's StationBean type, including its walking distance,
     * walking time and matched station.
     */
    private List<ResponseLaunchCarpoolModel.StationBean> stations;
    private List<ResponseLaunchCarpoolModel.StationBean> sections;
    private BusBean bus;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getLength() {
        return length;
    }

    public int getTime() {
        return time;
    }

    public int getPrice() {
        return price;
    }

    public int getRealPrice() {
        return realPrice;
    }

    public int getPeople() {
        return people;
    }

    public int getValidPeople() {
        return validPeople;
    }

    public String getCreator() {
        return creator;
    }

    public String getRefundRuleDesc() {
        return refundRuleDesc;
    }

    public List<ResponseLaunchCarpoolModel.StationBean> getStations() {
        return stations;
    }

    public List<ResponseLaunchCarpoolModel.StationBean> getSections() {
        return sections;
    }

    public BusBean getBus() {
        return bus;
    }

    /**
     * 派出的车辆：totalCount 座位数
     */
    public static class BusBean implements Serializable {
        private String palteNo;
        private String driverName;
        /**
         * The number of seats on the assigned bus.
         */
        private int totalCount;
        private CenterBean location;

        public String getPalteNo() {
            return palteNo;
        }

        public String getDriverName() {
            return driverName;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public CenterBean getLocation() {
            return location;
        }
    }
}
