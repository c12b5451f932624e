/*
 * Describes one direction of a bus line, with nested records for stations, path points, detour
 * ranges and payment options. The outer class and every nested type implement Serializable, so the
 * whole tree can be passed or stored as one value. Only StationListBean has setters. Its distance,
 * detour text, station flags, bus lists and road state can be changed after the object is built;
 * every other field here is read-only. Sorting a station list with Collections.sort orders it by
 * the distance last set on each station.
 */
package com.belmedor.bus.model;

import java.io.Serializable;
import java.util.List;

/**
 * 线路一个方向(isUpDown 0 上行，1 下行)的静态信息：站点、轨迹、绕行、支付方式等
 */
public class LineInfoModel implements Serializable {
    private String lineNo;
    /**
     * Stored as a plain int, so values other than 0 and 1 are not rejected here.
     */
    private int isUpDown;
    private String firstStation;
    private String lastStation;
    private String icinfo;
    /**
     * Speed and smoothness each come as a status number plus a text (speed, smooth); comfort has
     * only the status number.
     */
    private int speedStatus;
    private String speed;
    private int smoothStatus;
    private String smooth;
    private int comfortStatus;
    private String paymentStatus;
    /**
     * One PayBean type backs wxpay, alipay and ylpay alike; any of them can be null when it is
     * absent.
     */
    private PayBean wxpay;
    private PayBean alipay;
    private PayBean ylpay;
    /**
     * Stations of this direction. Their order is whatever the list holds until someone sorts it;
     * sorting uses each station's stationDistance, not labelNo.
     */
    private List<StationListBean> stationList;
    /**
     * Path of the line as ordered latitude and longitude points. It is separate from the station
     * list, so it can hold more points than there are stations.
     */
    private List<PointPreListBean> pointPreList;
    /**
     * Detour ranges given by start and end labelNo values, the same kind of sequence number each
     * StationListBean carries in labelNo.
     */
    private List<OffLineStationBean> offLineList;

    public String getLineNo() {
        return lineNo;
    }

    public int getIsUpDown() {
        return isUpDown;
    }

    public String getFirstStation() {
        return firstStation;
    }

    public String getLastStation() {
        return lastStation;
    }

    public String getIcinfo() {
        return icinfo;
    }

    public int getSpeedStatus() {
        return speedStatus;
    }

    public String getSpeed() {
        return speed;
    }

    public int getSmoothStatus() {
        return smoothStatus;
    }

    public String getSmooth() {
        return smooth;
    }

    public int getComfortStatus() {
        return comfortStatus;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public PayBean getWxpay() {
        return wxpay;
    }

    public PayBean getAlipay() {
        return alipay;
    }

    public PayBean getYlpay() {
        return ylpay;
    }

    public List<StationListBean> getStationList() {
        return stationList;
    }

    public List<PointPreListBean> getPointPreList() {
        return pointPreList;
    }

    public List<OffLineStationBean> getOffLineList() {
        return offLineList;
    }

    /**
     * 支付方式说明
     */
    public static class PayBean implements Serializable {
        /**
         * Heading and body text of one payment option, both read-only.
         */
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }

    /**
     * 线路轨迹点
     */
    public static class PointPreListBean implements Serializable {
        /**
         * One path point as latitude then longitude, stored without any range check.
         */
        private double pointLat;
        private double pointLng;

        public double getPointLat() {
            return pointLat;
        }

        public double getPointLng() {
            return pointLng;
        }
    }

    /**
     * 绕行区间：站序 startLabelNo 至 endLabelNo，offBusType A 全部绕行，B/C 部分绕行
     */
    public static class OffLineStationBean implements Serializable {
        /**
         * Bounds of the detour as station sequence numbers.
         */
        private int startLabelNo;
        private int endLabelNo;
        private String offBusType;
        /**
         * Text for the detour. StationListBean has the same offBusType and offLineString fields
         * with setters, so a range's type and text can be copied onto each station inside it.
         */
        private String offLineString;

        public int getStartLabelNo() {
            return startLabelNo;
        }

        public int getEndLabelNo() {
            return endLabelNo;
        }

        public String getOffBusType() {
            return offBusType;
        }

        public String getOffLineString() {
            return offLineString;
        }
    }

    /**
     * 线路上的站点，按与当前位置的距离排序
     */
    public static class StationListBean implements Serializable, Comparable<StationListBean> {
        /**
         * Sequence number of the station on this line. Detour ranges, buses and road states refer
         * to a station by this number.
         */
        private int labelNo;
        private int stationId;
        private String stationName;
        private double lat;
        private double lng;
        /**
         * Written only through setStationDistance and read only by compareTo, because there is no
         * getter. It starts at 0.0, so a station whose distance was never set sorts first.
         */
        private double stationDistance;
        /**
         * Per-station copy of a detour type and text. It is writable so each station inside an
         * OffLineStationBean range can carry them.
         */
        private String offBusType;
        private String offLineString;
        /**
         * Alarm and waiting flags for this station; setStationType replaces them as one object.
         */
        private StationTypeModel stationType;
        /**
         * Buses tied to this station, split into an on-station list and a departed list; both
         * lists can be replaced through their setters.
         */
        private List<StationBusModel> onStationBusList;
        private List<StationBusModel> outStationBusList;
        /**
         * Road state of the stretch after this station; setLineRoadMode can replace it.
         */
        private LineRoadModel lineRoadMode;

        public int getLabelNo() {
            return labelNo;
        }

        public int getStationId() {
            return stationId;
        }

        public String getStationName() {
            return stationName;
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }

        public void setStationDistance(double stationDistance) {
            this.stationDistance = stationDistance;
        }

        public String getOffBusType() {
            return offBusType;
        }

        public void setOffBusType(String offBusType) {
            this.offBusType = offBusType;
        }

        public String getOffLineString() {
            return offLineString;
        }

        public void setOffLineString(String offLineString) {
            this.offLineString = offLineString;
        }

        public StationTypeModel getStationType() {
            return stationType;
        }

        public void setStationType(StationTypeModel stationType) {
            this.stationType = stationType;
        }

        public List<StationBusModel> getOnStationBusList() {
            return onStationBusList;
        }

        public void setOnStationBusList(List<StationBusModel> onStationBusList) {
            this.onStationBusList = onStationBusList;
        }

        public List<StationBusModel> getOutStationBusList() {
            return outStationBusList;
        }

        public void setOutStationBusList(List<StationBusModel> outStationBusList) {
            this.outStationBusList = outStationBusList;
        }

        public LineRoadModel getLineRoadMode() {
            return lineRoadMode;
        }

        public void setLineRoadMode(LineRoadModel lineRoadMode) {
            this.lineRoadMode = lineRoadMode;
        }

        /**
         * Orders stations by stationDistance, lowest first. For example, 120.5 sorts before 300.0,
         * and equal distances compare as 0. Double.compare puts NaN after every number and -0.0
         * before 0.0, and a null other throws NullPointerException. The ordering is not tied to
         * equals, which this class does not override.
         */
        @Override
        public int compareTo(StationListBean other) {
            // Double.compare returns an exact sign. Casting a difference to int would turn a gap
            // of 0.4 into 0 and tie two different distances.
            return Double.compare(stationDistance, other.stationDistance);
        }
    }
}
