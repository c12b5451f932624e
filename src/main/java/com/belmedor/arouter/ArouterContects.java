/*
 * Holds the route path strings that screens are opened by, each written as a leading slash, a
 * group segment and an activity name, so that callers in different modules name a destination
 * through one shared constant instead of repeating the literal.
 */
package com.belmedor.arouter;

/**
 * Only static String constants live here, and since they are compile-time constants, callers pick
 * up a changed value only when they are recompiled themselves.
 */
public class ArouterContects {

    /**
     * 登录
     */
    public static final String ROUTE_LOGIN = "/main/LoginByCodeActivity";

    /**
     * 选择位置
     */
    public static final String ROUTE_SELECTADDRESS = "/netcar/SelectAddressActivity";

    /**
     * 选择家和公司地址
     */
    public static final String ROUTE_SELECTHOMEANDCOMPANY = "/netcar/SelectHomeAndCompanyActivity";

    /**
     * 公交车页面查询
     */
    public static final String ROUTE_SEARCHPOIANDLLINEACTIVITY = "/bus/SearchPoiAndLineActivity";

    /**
     * 公告详情页面
     */
    public static final String ROUTE_ACTIVITYANNOUNCEMENTDETAILACTIVITY = "/main/ActivityAnnouncementDetailActivity";

    /**
     * 个人信息填写
     */
    public static final String ROUTE_PERSONALINFORMATIONACTIVITY = "/main/PersonalInformationActivity";


    /**
     * 实名认证
     */
    public static final String ROUTE_VERIFIEDACTIVITY= "/main/VerifiedActivity";



    /**
     * 我的订单
     */
    public static final String ROUTE_MYORDERLISTACTIVITY= "/main/MyOrderListActivity";

    /**
     *我的保证金
     */
    public static final String ROUTE_MYMARGINACTIVITY= "/main/MyMarginActivity";

    /**
     *会员充值
     */
    public static final String ROUTE_ACCOUNTBALANCEACTIVITY= "/main/AccountBalanceActivity";
}
