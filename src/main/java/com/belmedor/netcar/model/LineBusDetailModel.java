/*
 * Holds a fast line's identity, ordered stations and shifts, which are read together to show
 * arrival times.
 */
package com.belmedor.netcar.model;

import java.io.Serializable;
import java.util.List;

/**
 * 快线线路详情（/public/fastlines/detail）：站点和班次，班次的 data 与 stations 一一对应。
 */
public class LineBusDetailModel implements Serializable {
    private String fastLineId;
    private String lineNo;
    private List<LineBusSiteModel> stations;
    /**
     * Element j of a flight's data is the time at stations element j, so both lists have the same
     * length.
     */
    private List<Flight> flightList;

    public String getFastLineId() {
        return fastLineId;
    }

    public String getLineNo() {
        return lineNo;
    }

    public List<LineBusSiteModel> getStations() {
        return stations;
    }

    public List<Flight> getFlightList() {
        return flightList;
    }
}
