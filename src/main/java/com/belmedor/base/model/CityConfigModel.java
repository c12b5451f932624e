/*
 * Read-only service configuration entry filled from the serve list JSON by Gson;
 * Contects.getServeList parses the cached list into these, and Contects.getServeByType picks one
 * by matching type. With no setters, values come only from parsing.
 */
package com.belmedor.base.model;

import java.io.Serializable;

/**
 * 城市开通的服务配置（/public/serve/list 的一项）。
 * certifiedAmount 保证金（分），0 为预存模式；payType 为支持的支付方式 "1,2,3"（1 支付宝 2 微信 3 余额）。
 */
public class CityConfigModel implements Serializable {
    private String id;
    private String type;
    private String serviceName;
    private long certifiedAmount;
    /**
     * Kept as the raw comma-separated string; nothing here splits or checks it.
     */
    private String payType;
    private String certifiedNote;
    private String depositBackNote;
    private String phone;

    public String getType() {
        return type;
    }

    public String getServiceName() {
        return serviceName;
    }

    public long getCertifiedAmount() {
        return certifiedAmount;
    }

    public String getPayType() {
        return payType;
    }

    public String getCertifiedNote() {
        return certifiedNote;
    }

    public String getDepositBackNote() {
        return depositBackNote;
    }

    public String getPhone() {
        return phone;
    }
}
