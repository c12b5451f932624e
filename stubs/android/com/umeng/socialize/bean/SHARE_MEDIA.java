// Stand-in for Umeng share (com.umeng.socialize.bean; not served): where a share goes.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /** WeChat friends. */
    WEIXIN,
    /** WeChat Moments. */
    WEIXIN_CIRCLE
}
