/*
 * Holds the server base URLs and path segments as mutable static strings, and tells whether a URL
 * lies under one of those bases.
 */
package com.belmedor.base.url;

/**
 * 说明：服务器地址。所有基础地址来自一个设置 (system property "tmbus.server"), 默认指向本机。
 * HttpUrl 在首次加载时用这些字段拼出全部接口地址。
 */
public class UrlApi {
    /**
     * Read once when the class loads; setting the property later changes neither server nor the
     * base fields.
     */
    public static String server = System.getProperty("tmbus.server", "http://127.0.0.1:8090");

    /**
     * Each base copies server at class load, so they start equal and can be reassigned one by one;
     * reassigning server alone changes none of them.
     */
    public static String url_base = server;
    public static String user_base = server;
    public static String mobile_url_base = server;
    public static String bus_url_base = server;
    public static String account_base = server;
    public static String charge_url_base = server;
    public static String carcode_url_base = server;
    public static String url_base_dingzhi = server;

    public static String user = "/user";
    public static String mobile = "/mobile";
    public static String waitbus = "/waitbus";
    public static String account = "/account";
    public static String changShaBankAccount = "/changShaBank";
    public static String dingzhi = "/dzgj";
    public static String appApi = "/appapi";
    public static String appApiNew = "/appapinew";

    /** 图片地址前缀，由 HttpUrl.setUrls 赋值 */
    public static String photo_base;

    /** Whether a page lies on one of the servers above; JsOperator.bridgeFor gives the JS bridge to such pages only. */
    public static boolean isOwnPage(String url) {
        // The bases are read on each call, so a reassignment takes effect at once.
        for (String base : new String[]{url_base, user_base, mobile_url_base, bus_url_base, account_base,
                charge_url_base, carcode_url_base, url_base_dingzhi}) {
            // Appending "/" to both sides makes the match end on a path boundary: for base B,
            // "B/user" matches and so does B itself, but "B0/x" does not. A null url never
            // matches.
            if (url != null && (url + "/").startsWith(base + "/")) {
                return true;
            }
        }
        return false;
    }
}
