/*
 * Read-only promotion record. Start and end dates arrive as preformatted Strings, so comparing or
 * sorting them needs parsing. The coupon image path and link are also kept as text.
 */
package com.belmedor.charge.model;

/**
 * 充电活动：id 为活动编号，ticketConfigId 为活动发放的优惠券配置
 */
public class ActivityBean {
    private String id;
    private String ticketConfigId;
    private String name;
    private String startDateStr;
    private String endDateStr;
    private String ticketPicturePath;
    private String ticketLink;

    public String getId() {
        return id;
    }

    public String getTicketConfigId() {
        return ticketConfigId;
    }

    public String getName() {
        return name;
    }

    public String getStartDateStr() {
        return startDateStr;
    }

    public String getEndDateStr() {
        return endDateStr;
    }

    public String getTicketPicturePath() {
        return ticketPicturePath;
    }

    public String getTicketLink() {
        return ticketLink;
    }
}
