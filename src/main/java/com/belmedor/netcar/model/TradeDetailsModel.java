/*
 * Holds one trade detail with getters only and no setters, so its values come from whoever builds
 * the instance. All amounts are whole cents, so 1250 in realAmount is 12.50 yuan once divided by
 * 100. The order totals sit beside ticket counts, and refundList holds one RefundModel per refund.
 * Only RefundModel implements Serializable; the outer class does not, so refund entries alone can
 * be put into a Bundle or Intent as Serializable values.
 */
package com.belmedor.netcar.model;

import java.io.Serializable;
import java.util.List;

/**
 * 交易详情（/mobile/orders/trade/detail/{id}）：金额都以分计；orderStatus 同订单状态。
 * 快线订单另有 lineNo、boardingTime（上车时间）和 buyDate（逗号分隔的乘车日期）。
 */
public class TradeDetailsModel {
    private int orderStatus;
    private int ticketCount;
    private int orderAmount;
    private int preferentialAmount;
    private int realAmount;
    /**
     * Tickets already refunded, set beside ticketCount, the tickets bought.
     */
    private int refundTickets;
    private int refundAmount;
    private String plateNo;
    private String startTime;
    private String orderTime;
    private String tradeNo;
    private List<RefundModel> refundList;
    private String lineNo;
    private String boardingTime;
    /**
     * Comma-separated ride dates, so "a,b" splits into two dates.
     */
    private String buyDate;

    public int getOrderStatus() {
        return orderStatus;
    }

    public int getTicketCount() {
        return ticketCount;
    }

    public int getOrderAmount() {
        return orderAmount;
    }

    public int getPreferentialAmount() {
        return preferentialAmount;
    }

    public int getRealAmount() {
        return realAmount;
    }

    public int getRefundTickets() {
        return refundTickets;
    }

    public int getRefundAmount() {
        return refundAmount;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes show here.
     */
    public List<RefundModel> getRefundList() {
        return refundList;
    }

    public String getLineNo() {
        return lineNo;
    }

    public String getBoardingTime() {
        return boardingTime;
    }

    public String getBuyDate() {
        return buyDate;
    }

    /**
     * 一次退票：status 1 退款中 2 退款成功 3 退款失败，refundDate 为逗号分隔的乘车日期
     */
    public static class RefundModel implements Serializable {
        /**
         * Tickets covered by this single refund, not by the whole order.
         */
        private int ticketCount;
        private int refundAmount;
        /**
         * Fee in cents, shown beside refundAmount and realAmount of this refund.
         */
        private int serviceFee;
        private int realAmount;
        private int status;
        /**
         * Comma-separated ride dates of this refund, in the same comma form as buyDate.
         */
        private String refundDate;
        private List<String> serviceFeeList;

        public int getTicketCount() {
            return ticketCount;
        }

        public int getRefundAmount() {
            return refundAmount;
        }

        public int getServiceFee() {
            return serviceFee;
        }

        public int getRealAmount() {
            return realAmount;
        }

        public int getStatus() {
            return status;
        }

        public String getRefundDate() {
            return refundDate;
        }

        public List<String> getServiceFeeList() {
            return serviceFeeList;
        }
    }
}
