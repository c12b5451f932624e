/*
 * Builds request parameter objects for the app's server calls, each starting from a
 * BaseRequestParams for one HttpUrl endpoint. Some fill numbered placeholders in the endpoint with
 * MessageFormat, some add form body fields, and two send a JSON string body instead. Nothing is
 * sent here; callers such as JsOperator hand the result to HttpUtils.
 */
package com.belmedor.base.util;

import com.google.gson.Gson;
import com.belmedor.base.model.BaseRequestParams;
import com.belmedor.base.url.HttpUrl;

import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.http.body.StringBody;

public class ServerBaseURL {

    /**
     * <br/>获取注销账户信息
     */
    public static RequestParams getLogOffInfo() {
        RequestParams entity = new BaseRequestParams(HttpUrl.url_log_off_info);
        return entity;
    }

    /**
     * <br/>注销账户
     */
    public static RequestParams userLogOff() {
        RequestParams entity = new BaseRequestParams(HttpUrl.url_user_log_off);
        return entity;
    }

    /**
     * <br/>支付宝支付结果
     */
    public static RequestParams getAliPay(String orderId,String amount) {
        // MessageFormat inserts String arguments unchanged, so orderId and amount replace {0} and
        // {1} as given; a single quote in the template would be read as MessageFormat quoting.
        RequestParams entity=new BaseRequestParams(MessageFormat.format(HttpUrl.url_get_alipay,orderId,amount));
        return entity;
    }

    /**
     * <br/>微信支付结果
     */
    public static RequestParams getWeChatPay(String orderId,String amount) {
        RequestParams entity = new BaseRequestParams(MessageFormat.format(HttpUrl.url_get_wechatpay,orderId,amount));
        return entity;
    }

    /**
     * <br/>账户支付结果
     */
    public static RequestParams getAccountPay(String orderId,String amount) {
        RequestParams entity = new BaseRequestParams(MessageFormat.format(HttpUrl.url_get_accountpay,orderId,amount));
        return entity;
    }

    /**
     * <br/>用户乘车码显示余额
     */
    public static RequestParams getUserAccountAmount() {
        RequestParams entity = new BaseRequestParams(HttpUrl.url_accounto_amount);
        return entity;
    }

    /**
     * 获取用户是否注册使用长沙公共自行车
     * */
    public static RequestParams getUserChangShaType(String userId) {
        RequestParams entity = new BaseRequestParams(HttpUrl.url_get_open_type);
        // The user id travels as a form body field, not in the URL.
        entity.addBodyParameter("userId",userId);
        return entity;
    }

    /**
     * 获取长沙自行车网站地址
     * @return
     */
    public static RequestParams getOpenH5(String city,String userId) {
        RequestParams entity = new BaseRequestParams(HttpUrl.url_get_user_open_url);
        // The city value is sent under the key bussinessCode.
        entity.addBodyParameter("bussinessCode",city);
        entity.addBodyParameter("userId",userId);
        return entity;
    }


    /**
     * 获取banner图参数设置
     * @param type
     * @param module
     * @param moduleLevel
     * @return
     */
    public static RequestParams getBannerListParams(String type,String module,String moduleLevel){
        RequestParams entity = new BaseRequestParams(HttpUrl.url_get_home_banner_list);
        // The three filters go as body fields; getBusListParams sends the same three to the
        // bus-card banner endpoint.
        entity.addBodyParameter("type",type);
        entity.addBodyParameter("module",module);
        entity.addBodyParameter("moduleLevel",moduleLevel);
        return entity;
    }

    /**
     * 获取公交卡banner图
     * @param type
     * @param module
     * @param moduleLevel
     * @return
     */
    public static RequestParams getBusListParams(String type,String module,String moduleLevel){
        RequestParams entity = new BaseRequestParams(HttpUrl.url_get_bus_banner_list);
        entity.addBodyParameter("type",type);
        entity.addBodyParameter("module",module);
        entity.addBodyParameter("moduleLevel",moduleLevel);
        return entity;
    }

    public static RequestParams getPromotionList(){
        RequestParams requestParams=new BaseRequestParams(HttpUrl.url_get_promotion_list);
        Map<String,Object> paramsMap=new HashMap<>();
        // Both values are strings, so Gson writes them quoted in the JSON object, for example
        // activityType as "2".
        paramsMap.put("activityType","2");
        paramsMap.put("useType","1");
        String strEntity=new Gson().toJson(paramsMap);
        StringBody body=null;
        try {
            // UTF-8 is a charset every Java runtime must support; if the constructor threw anyway,
            // body would stay null and be set as the request body.
            body=new StringBody(strEntity,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        requestParams.setRequestBody(body);
        return requestParams;

    }

    /**
     * 用户钱包活动列表
     * @return
     */
    public static RequestParams getActivityList(){
        // The Integer 1 is formatted by MessageFormat as a locale number, which for 1 is just the
        // digit.
        RequestParams entity = new BaseRequestParams(MessageFormat.format(HttpUrl.url_get_activity_list,1));
        Map<String,Object> paramsMap=new HashMap<>();
        // An empty map serializes to {}, so an empty JSON object is sent as the body.
        String strEntity=new Gson().toJson(paramsMap);
        StringBody body=null;
        try {
            body=new StringBody(strEntity,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        entity.setRequestBody(body);
        return entity;

    }

    /**
     * 上传banner图点击次数
     * @param id
     * @return
     */
    public static RequestParams saveBannerOnClickNum(String id,String url){
        // The caller supplies the URL template; MessageFormat puts id in place of {0}, and a
        // template without {0} comes back unchanged.
        RequestParams entity = new BaseRequestParams(MessageFormat.format(url,id));
        return entity;
    }



}
