/*
 * Read-only holder whose two fields are filled from a server reply; there are no setters.
 */
package com.belmedor.boardingcode.model;

/**
 * 公共说明内容（保证金说明、使用说明）：标题和 HTML 正文
 */
public class PubContentBean {
    private String PUBTITLE;
    private String detailString;

    public String getPUBTITLE() {
        return PUBTITLE;
    }

    public String getDetailString() {
        return detailString;
    }
}
