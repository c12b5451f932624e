/*
 * Pairs an optional boarding reminder with an optional alighting reminder, each holding only a
 * line name and a station name. Check each one for null before use.
 */
package com.belmedor.bus.model;

/**
 * 上下车提醒：up 为即将到达上车站的线路，down 为即将到达的下车站；没有时为 null
 */
public class UpDownRemindBean {
    private RemindBean up;
    private RemindBean down;

    public RemindBean getUp() {
        return up;
    }

    public RemindBean getDown() {
        return down;
    }

    public static class RemindBean {
        private String lineName;
        private String stationName;

        public String getLineName() {
            return lineName;
        }

        public String getStationName() {
            return stationName;
        }
    }
}
