/*
 * Holds a carpool quote. The page edits count, coupon and station choice through the nested
 * setters and sends the same object back for a new quote. It is Serializable, so it can be handed
 * between screens with its nested objects.
 */
package com.belmedor.netcar.model;

import com.belmedor.base.model.CenterBean;
import java.io.Serializable;
import java.util.List;

/**
 * 拼车报价（preprocess 的应答，改人数/站点/优惠券后原样提交再次报价）：长度米、时间秒、金额分；stations 首个为上车点、末个为下车点。
 */
public class ResponseLaunchCarpoolModel implements Serializable {
    private String startTime;
    private String companyId;
    private String cityCode;
    /**
     * Route length in metres and time in seconds: 12500 and 1800 mean 12.5 km and 30 minutes.
     */
    private int length;
    private int time;
    /**
     * price and realPrice are both in fen, so 2350 means 23.50 yuan.
     */
    private int price;
    private int realPrice;
    private List<StationBean> stations;
    private Order order;

    public String getStartTime() {
        return startTime;
    }

    /**
     * The only top-level setter, so cityCode can be filled in before the quote is sent back.
     */
    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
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

    public List<StationBean> getStations() {
        return stations;
    }

    public Order getOrder() {
        return order;
    }

    /**
     * 乘车地点（stationName/lat/lng）与它对应的站点 station，walkingDistance 米、walkingtime 秒
     */
    public static class StationBean implements Serializable {
        private String stationName;
        private double lat;
        private double lng;
        private int type;
        private int order;
        private int walkingDistance;
        /**
         * In seconds; walkingDistance 350 with walkingtime 300 means a 350 m walk of 5 minutes.
         */
        private int walkingtime;
        /**
         * The matched station, which can be replaced through setStation when another is chosen.
         */
        private StationIdBean station;

        public String getStationName() {
            return stationName;
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }

        public int getWalkingDistance() {
            return walkingDistance;
        }

        public int getWalkingtime() {
            return walkingtime;
        }

        public StationIdBean getStation() {
            return station;
        }

        public void setStation(StationIdBean station) {
            this.station = station;
        }

        /**
         * 站点
         */
        public static class StationIdBean implements Serializable {
            private String id;
            private String name;
            /**
             * An int here, while the quote's own companyId is a String.
             */
            private int companyId;
            private CenterBean location;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getCompanyId() {
                return companyId;
            }

            public CenterBean getLocation() {
                return location;
            }
        }
    }

    /**
     * 订单部分：useCoupon 且没有 couponId 时由服务端选用最优的优惠券
     */
    public static class Order implements Serializable {
        private int count;
        private String couponId;
        /**
         * Set together with couponId before sending the quote back, so that the next reply applies
         * the choice.
         */
        private boolean useCoupon;
        private int payAmount;
        private CouponModel coupon;

        public int getCount() {
            return count;
        }

        /**
         * Changing the count and resubmitting is how a new price for that many riders is obtained.
         */
        public void setCount(int count) {
            this.count = count;
        }

        public String getCouponId() {
            return couponId;
        }

        public void setCouponId(String couponId) {
            this.couponId = couponId;
        }

        public boolean isUseCoupon() {
            return useCoupon;
        }

        public void setUseCoupon(boolean useCoupon) {
            this.useCoupon = useCoupon;
        }

        public int getPayAmount() {
            return payAmount;
        }

        public CouponModel getCoupon() {
            return coupon;
        }

        public void setCoupon(CouponModel coupon) {
            this.coupon = coupon;
        }
    }
}
