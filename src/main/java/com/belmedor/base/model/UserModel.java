/*
 * Serializable user profile filled from JSON. Only nickname, birthday and identityState have
 * setters; every other field changes only when a new copy is deserialized.
 */
package com.belmedor.base.model;

import java.io.Serializable;

/**
 * 用户信息，缓存在 "user" 下。identityState 0 未实名；faceState 0 未开通人脸服务；sex 0 男 1 女。
 */
public class UserModel implements Serializable {
    private String id;
    private String username;
    private String mobile;
    private String nickname;
    private String realName;
    /**
     * realName and idNo are plain strings as received; nothing here masks or formats them.
     */
    private String idNo;
    /**
     * Defaults to 0 if missing, which reads as male under the class comment's coding.
     */
    private int sex;
    private String imgUrl;
    /**
     * Kept as text with no format check; setBirthday stores whatever string it is given.
     */
    private String birthday;
    private String province;
    private String city;
    private String area;
    private long integral;
    /**
     * identityState and faceState default to 0 when absent from the JSON, which the class comment
     * reads as not verified and no face service.
     */
    private int identityState;
    private int faceState;

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRealName() {
        return realName;
    }

    public String getIdNo() {
        return idNo;
    }

    public int getSex() {
        return sex;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public long getIntegral() {
        return integral;
    }

    public int getIdentityState() {
        return identityState;
    }

    public void setIdentityState(int identityState) {
        this.identityState = identityState;
    }

    public int getFaceState() {
        return faceState;
    }
}
