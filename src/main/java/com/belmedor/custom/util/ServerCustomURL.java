/*
 * Builds xUtils RequestParams for the app's server endpoints. Each static method wraps one HttpUrl
 * address in a BaseRequestParams and adds its arguments as named parameters. The methods share no
 * state and send nothing themselves. The caller must hand the returned object to an HTTP client.
 * The keys are the names the server receives, so renaming one changes the request.
 */
package com.belmedor.custom.util;

import com.belmedor.base.model.BaseRequestParams;
import com.belmedor.base.url.HttpUrl;

import org.xutils.http.RequestParams;

/**
 * Holds only static factory methods, with no fields, so calls can come in any order from any
 * place.
 */
public class ServerCustomURL {


    //信息列表
    public static RequestParams getNoticeList(int number, int pageSize) {
        RequestParams params = new BaseRequestParams(HttpUrl.url_notice_list);
        // Both paging ints go through unchecked, so the caller must keep number and pageSize in
        // whatever range the server accepts.
        params.addParameter("number", number);
        params.addParameter("pageSize", pageSize);
        return params;
    }

    public static RequestParams getStreetList() {
        // Takes no arguments, so the endpoint address alone defines this request.
        RequestParams params = new BaseRequestParams(HttpUrl.url_get_street_station_list);
        return params;
    }

    //出行调查提交
    public static RequestParams getSubmitInfo(String startAddress, String endAddress, String goTime, String backTime, String pcount, String name, String telphone, String remark, String travelType) {
        // All nine values, including times and the passenger count, are Strings, so formatting
        // goTime or backTime is left to the caller.
        RequestParams params = new BaseRequestParams(HttpUrl.url_submit_travel_surey);
        params.addParameter("startAddress", startAddress);
        params.addParameter("endAddress", endAddress);
        params.addParameter("goTime", goTime);
        params.addParameter("backTime", backTime);
        params.addParameter("pcount", pcount);
        params.addParameter("name", name);
        // Unlike the other keys, this one starts with a capital letter, and it is sent exactly as
        // written.
        params.addParameter("Telphone", telphone);
        params.addParameter("remark", remark);
        params.addParameter("travelType", travelType);//出行方式
        return params;
    }


    public static RequestParams getYKTLineList() {
        RequestParams params = new BaseRequestParams(HttpUrl.url_ykt_line);
        return params;
    }

    public static RequestParams getZMZLineList() {
        RequestParams params = new BaseRequestParams(HttpUrl.url_zmz_line);
        return params;
    }

    //招聘信息列表
    public static RequestParams getLineRecruitmentList(String flag) {
        RequestParams params = new BaseRequestParams(HttpUrl.url_line_recruitment);
        // The flag string is passed through unchanged, under the same key that getOpenLineList
        // uses for a different endpoint.
        params.addParameter("flag", flag);
        return params;
    }


    //开线信息列表
    public static RequestParams getOpenLineList(String flag) {
        RequestParams params = new BaseRequestParams(HttpUrl.url_open_line);
        params.addParameter("flag", flag);
        return params;
    }

    //线路资料列表
    public static RequestParams getLineDetailsList(String lineId, String status) {
        RequestParams params = new BaseRequestParams(HttpUrl.url_details_line);
        // Both values are sent as Strings even if lineId holds a number, so the caller converts it
        // beforehand.
        params.addParameter("lineId", lineId);
        params.addParameter("status", status);
        return params;
    }

    //临时改造线路信息列表
    public static RequestParams getTempLineList() {
        RequestParams params = new BaseRequestParams(HttpUrl.url_temp_line);
        return params;
    }

    //包车开线发布- 包车服务 车辆类型列表
    public static RequestParams getCharteredCarList() {
        RequestParams params = new BaseRequestParams(HttpUrl.url_chartered_car_list);
        return params;
    }

    //包车详情图片
    public static RequestParams getBannerList(String id) {
        RequestParams params = new BaseRequestParams(HttpUrl.url_chartered_car_detail_pic);
        // The id chooses which chartered item's pictures are requested, and the same key name is
        // used again in getCharteredCarOrderDetails.
        params.addParameter("id", id);
        return params;
    }

    //包车提交
    public static RequestParams getCharteredCarSubmit(String carTypeId, String userName, String comName, String linkMan, String linkTel, String startDate,
                                                      String endDate, String realStart, String realEnd, String otherNeed) {
        RequestParams params = new BaseRequestParams(HttpUrl.url_chartered_car_detail_submit);
        // The ten arguments map one to one to keys of the same spelling, and the planned dates and
        // real start and end are separate fields.
        params.addParameter("carTypeId", carTypeId);
        params.addParameter("userName", userName);
        params.addParameter("comName", comName);
        params.addParameter("linkMan", linkMan);
        params.addParameter("linkTel", linkTel);
        params.addParameter("startDate", startDate);
        params.addParameter("endDate", endDate);
        params.addParameter("realStart", realStart);
        params.addParameter("realEnd", realEnd);
        params.addParameter("otherNeed", otherNeed);
        return params;
    }

    //查询包车订单
    public static RequestParams getCharteredCarOrderList(String userName) {
        RequestParams params = new BaseRequestParams(HttpUrl.url_chartered_car_order_list);
        // Orders are looked up under the userName key, which getCharteredCarSubmit also sends.
        params.addParameter("userName", userName);
        return params;
    }

    //订单详情
    public static RequestParams getCharteredCarOrderDetails(String id) {
        RequestParams params = new BaseRequestParams(HttpUrl.url_chartered_car_order_details);
        params.addParameter("id", id);
        return params;
    }
    //按类型查询公告
    public static RequestParams getCustomNotice(int type) {
        RequestParams params = new BaseRequestParams(HttpUrl.url_get_notice);
        // Unlike most filters here, type is added as an int, so the caller passes the numeric
        // notice category.
        params.addParameter("type", type);
        return params;
    }
}
