/*
 * Full detail of one transfer plan, with its legs in the order of items. The summary figures
 * needTime, transferCount and stops arrive as Strings, while walkDistance is a double, so the
 * Strings must be parsed before any arithmetic. Each leg holds a start point, an end point and a
 * route polyline of PointsBean. On a leg, only the two marker-type ints have setters, so they are
 * the only part callers can change.
 */
package com.belmedor.bus.model;

import java.util.List;

/**
 * 换乘方案详情：总耗时(分钟)、步行距离(米)、换乘次数、站数，及逐段(步行或乘车)的路线
 */
public class TransferDetailModel {
    /**
     * A String, unlike the int needTime in TransferModel.SolutionItemsBean. Parse it before
     * comparing: as text, "45" sorts after "100" because '4' is greater than '1'.
     */
    private String needTime;
    private double walkDistance;
    private String transferCount;
    private String stops;
    private List<ItemsBean> items;

    public String getNeedTime() {
        return needTime;
    }

    public double getWalkDistance() {
        return walkDistance;
    }

    public String getTransferCount() {
        return transferCount;
    }

    public String getStops() {
        return stops;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * 一段：步行时有距离、时长；乘车时有线路名、方向、站数、首末班时间及经过的站名。坐标 x 为经度，y 为纬度
     */
    public static class ItemsBean {
        /**
         * Decides which of the following fields apply to the leg. Its getter is named isIsWalking.
         */
        private boolean isWalking;
        private String name;
        private String toStation;
        private int lineType;
        private String startStopName;
        private String endStopName;
        private int passStopCount;
        private String firstTime;
        private String lastTime;
        private List<String> stationNames;
        /**
         * Walking distance is a double, while duration is kept as text.
         */
        private double distance;
        private String duration;
        /**
         * Points use x and y instead of lat and lng, so pass y first to any API that takes
         * latitude first.
         */
        private PointsBean startPosition;
        private PointsBean endPosition;
        private RouteBean route;
        /**
         * The only writable fields on a leg. They default to 0, and this class does not interpret
         * their values.
         */
        private int ifUpMakerType;
        private int ifDownMakerType;

        public boolean isIsWalking() {
            return isWalking;
        }

        public String getName() {
            return name;
        }

        public String getToStation() {
            return toStation;
        }

        public int getLineType() {
            return lineType;
        }

        public String getStartStopName() {
            return startStopName;
        }

        public String getEndStopName() {
            return endStopName;
        }

        public int getPassStopCount() {
            return passStopCount;
        }

        public String getFirstTime() {
            return firstTime;
        }

        public String getLastTime() {
            return lastTime;
        }

        public List<String> getStationNames() {
            return stationNames;
        }

        public double getDistance() {
            return distance;
        }

        public String getDuration() {
            return duration;
        }

        public PointsBean getStartPosition() {
            return startPosition;
        }

        public PointsBean getEndPosition() {
            return endPosition;
        }

        public RouteBean getRoute() {
            return route;
        }

        public int getIfUpMakerType() {
            return ifUpMakerType;
        }

        public void setIfUpMakerType(int ifUpMakerType) {
            this.ifUpMakerType = ifUpMakerType;
        }

        public int getIfDownMakerType() {
            return ifDownMakerType;
        }

        public void setIfDownMakerType(int ifDownMakerType) {
            this.ifDownMakerType = ifDownMakerType;
        }

        /**
         * Polyline of the leg as PointsBean x/y pairs, kept in list order.
         */
        public static class RouteBean {
            private List<PointsBean> points;

            public List<PointsBean> getPoints() {
                return points;
            }
        }

        /**
         * One coordinate type, shared by the start, end and route points.
         */
        public static class PointsBean {
            private double x;
            private double y;

            public double getX() {
                return x;
            }

            public double getY() {
                return y;
            }
        }
    }
}
