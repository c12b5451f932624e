/*
 * Groups search hits into three lists of the same PoisBean type, so a hit's kind shows both in
 * which list holds it and in its type field.
 */
package com.belmedor.bus.model;

import java.util.List;

/**
 * 搜索结果：线路、站点、地点
 */
public class SearchPoiAndLineModel {
    private List<PoisBean> lines;
    private List<PoisBean> stations;
    private List<PoisBean> pois;

    public List<PoisBean> getLines() {
        return lines;
    }

    public List<PoisBean> getStations() {
        return stations;
    }

    public List<PoisBean> getPois() {
        return pois;
    }
}
