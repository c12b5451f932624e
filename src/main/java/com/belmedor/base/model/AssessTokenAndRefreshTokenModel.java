/*
 * Holds the access and refresh tokens, their lifetime in milliseconds, and a formatted expiry
 * time. Only expiresTime can be changed through this class.
 */
package com.belmedor.base.model;

/**
 * 登录令牌：expires 为有效时长（毫秒），expiresTime 为客户端算出的到期时间 "yyyy-MM-dd HH:mm:ss"。
 */
public class AssessTokenAndRefreshTokenModel {
    private String accessToken;
    private String refreshToken;
    private long expires;
    private String expiresTime;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public long getExpires() {
        return expires;
    }

    public String getExpiresTime() {
        return expiresTime;
    }

    public void setExpiresTime(String expiresTime) {
        this.expiresTime = expiresTime;
    }
}
