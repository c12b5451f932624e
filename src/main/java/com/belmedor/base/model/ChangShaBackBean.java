/*
 * Read-only holder for one H5 URL string, filled by JSON deserialization.
 */
package com.belmedor.base.model;

/**
 * 长沙银行开户 H5 地址。
 */
public class ChangShaBackBean {
    private String h5Url;

    public String getH5Url() {
        return h5Url;
    }
}
