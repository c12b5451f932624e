/*
 * Read-only holder; time is an int, so it stays 0 when never filled.
 */
package com.belmedor.boardingcode.model;

/**
 * 在线乘车码：code 为二维码内容，time 为该码失效的时间（秒，自取码时算起）
 */
public class QrcodeModel {
    private String code;
    private int time;

    public String getCode() {
        return code;
    }

    public int getTime() {
        return time;
    }
}
