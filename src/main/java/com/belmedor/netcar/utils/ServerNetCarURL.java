/*
 * Builds the xUtils RequestParams for each server call the app makes about lines, car pools,
 * tickets, refunds, coupons and sharing. Every method is static, keeps no state and only prepares
 * a request without sending it. Each method starts from a BaseRequestParams bound to one HttpUrl
 * endpoint constant. It then adds individual parameters, fills a placeholder in the URL pattern
 * with MessageFormat, or serialises a model or a HashMap with Gson into a UTF-8 JSON string body.
 * Because the JSON maps are HashMaps, key order in the body is not fixed. Location models and date
 * lists are dereferenced directly, so callers must pass them non-null.
 */
package com.belmedor.netcar.utils;

import com.google.gson.Gson;
import com.belmedor.base.model.BaseRequestParams;
import com.belmedor.base.model.DateModel;
import com.belmedor.base.model.SearchResultModel;
import com.belmedor.base.url.HttpUrl;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.netcar.model.RequestLaunchCarpoolModel;
import com.belmedor.netcar.model.ResponseLaunchCarpoolModel;

import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.http.body.StringBody;

public class ServerNetCarURL {
    /**
     * 获取城市列表
     *
     * @return RequestParams
     */
    public static RequestParams getCitiesListParams() {
        // No parameters are added; the endpoint constant alone defines this request.
        return new BaseRequestParams(HttpUrl.url_get_cities_list);
    }

    /**
     * 获取POI数据列表
     *
     * @return RequestParams
     */
    public static RequestParams getPoiListParams(String cityCode, String keyword) {
        // addBodyParameter puts both values into the request body as form fields, unlike the
        // addParameter calls used further down.
        RequestParams requestParams = new BaseRequestParams(HttpUrl.url_get_poi_list);
        requestParams.addBodyParameter("cityCode", cityCode);
        requestParams.addBodyParameter("keyword", keyword);
        return requestParams;
    }

    /**
     * 设置家和公司
     *
     * @return RequestParams
     */
    public static RequestParams setHomeAndCompanyAddressParams(int code, SearchResultModel m) {
        // Unlike the form-field methods above, this sends a JSON string body.
        RequestParams requestParams = new BaseRequestParams(HttpUrl.url_set_home_and_company_list);
        Map<String, Object> map = new HashMap<>();
        map.put("type", code);// 0家  1公司
        map.put("name", m.getName());
        // The coordinates are nested under a center object. For example, type 1, name "Office",
        // lat 31.2 and lng 121.5 give
        // {"type":1,"name":"Office","center":{"lat":31.2,"lng":121.5}}, though the key order may
        // differ. A null m or m.getCenter() throws NullPointerException here.
        Map<String, Object> centerMap = new HashMap<>();
        centerMap.put("lat", m.getCenter().getLat());
        centerMap.put("lng", m.getCenter().getLng());
        map.put("center", centerMap);
        String json = new Gson().toJson(map);
        StringBody stringBody = null;
        // Every Java platform must support UTF-8, so this catch is not expected to run. If it did,
        // the trace would be printed and setRequestBody would receive null. Every JSON-body method
        // below repeats this pattern.
        try {
            stringBody = new StringBody(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        requestParams.setRequestBody(stringBody);
        return requestParams;
    }

    /**
     * 获取家和公司
     *
     * @return RequestParams
     */
    public static RequestParams getHomeAndCompanyAddressParams(String home) {
        RequestParams requestParams = new BaseRequestParams(HttpUrl.url_get_home_and_company_list);
        // The type filter is sent exactly as the caller's string, as a body form field.
        requestParams.addBodyParameter("type", home);
        return requestParams;
    }

    /**
     * 获取推荐的线路列表
     *
     * @return RequestParams
     */
    public static RequestParams getRecommendedLineListParams(String cityCode, double lat, double lon) {
        RequestParams requestParams = new BaseRequestParams(HttpUrl.url_get_recommended_line_list);

        requestParams.addBodyParameter("cityCode", cityCode);
        // Concatenating with an empty string uses Double.toString, so 31.2 is sent as "31.2" but
        // 0.0001 as "1.0E-4".
        requestParams.addBodyParameter("lat", lat + "");
        requestParams.addBodyParameter("lng", lon + "");
        return requestParams;
    }

    /**
     * 我得行程列表
     *
     * @return RequestParams
     */
    public static RequestParams getMyItineraryListParams(int lineType, boolean isLast,
                                                         Integer number, Integer pageSize) {
        RequestParams requestParams = new BaseRequestParams(HttpUrl.url_get_my_itinerary_list);
        // addParameter, unlike addBodyParameter, lets xUtils place each value in the query string
        // or the body according to the request's HTTP method. number and pageSize are boxed
        // Integers, not ints.
        requestParams.addParameter("lineType", lineType);// 线路类型: 11.普通专线(通勤)  21.假日专线 31.定制班车 40.拼车子线路
        requestParams.addParameter("isLast", isLast);// 是否上次查询的最后一条，Number和PageSize取值无效
        requestParams.addParameter("number", number);//第Number条开始获取
        requestParams.addParameter("pageSize", pageSize);//一次获取Size条数据
        return requestParams;
    }

    /**
     * 查询拼车、定制专线信息
     */
    public static RequestParams getlinesParams(String cityCode, SearchResultModel startModel, SearchResultModel entModel) {
        RequestParams requestParams = new BaseRequestParams(HttpUrl.url_get_lines_params);
        // Start and end each contribute a name and a center coordinate. Both SearchResultModel
        // arguments and their centers are dereferenced, so none may be null.
        requestParams.addParameter("cityCode", cityCode);
        requestParams.addParameter("startName", startModel.getName());
        requestParams.addParameter("startLat", startModel.getCenter().getLat());// 起点纬度
        requestParams.addParameter("startLng", startModel.getCenter().getLng());// 起点经度
        requestParams.addParameter("endName", entModel.getName());
        requestParams.addParameter("endLat", entModel.getCenter().getLat());// 终点纬度
        requestParams.addParameter("endLng", entModel.getCenter().getLng());// 终点经度
        return requestParams;
    }

    /**
     * 发起拼车
     */
    public static RequestParams LaunchCarPoolParams(RequestLaunchCarpoolModel model) {
        RequestParams requestParams = new BaseRequestParams(HttpUrl.url_launch_carpool_params);
        // The whole model is serialised with default Gson settings, so null fields are left out.
        // Unless the model's fields carry Gson annotations, their field names become the JSON
        // keys.
        String json = new Gson().toJson(model);
        StringBody stringBody = null;
        try {
            stringBody = new StringBody(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        requestParams.setRequestBody(stringBody);
        return requestParams;
    }

    /**
     * 搜索POI附近的站点
     */
    public static RequestParams getSearchPoiAroundStationParams(int companyId, double lat, double lng) {
        RequestParams requestParams = new BaseRequestParams(HttpUrl.url_search_poi_around_station_params);
        // companyId is an int here but a String in getSelectDateParams.
        requestParams.addParameter("companyId", companyId);
        requestParams.addParameter("lat", lat);// 纬度
        requestParams.addParameter("lng", lng);// 经度
        return requestParams;
    }

    /**
     * 发起拼车预检
     */
    public static RequestParams preCheckCarPoolParams(ResponseLaunchCarpoolModel model) {
        // The pre-check, update and final launch builders all serialise the same
        // ResponseLaunchCarpoolModel type, each to its own endpoint. LaunchCarPoolParams instead
        // takes a RequestLaunchCarpoolModel.
        RequestParams requestParams = new BaseRequestParams(HttpUrl.url_precheck_carpool_params);
        String json = new Gson().toJson(model);
        StringBody stringBody = null;
        try {
            stringBody = new StringBody(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        requestParams.setRequestBody(stringBody);
        return requestParams;
    }

    /**
     * 更新拼车路线
     */
    public static RequestParams updateCarPoolParams(ResponseLaunchCarpoolModel model) {
        RequestParams requestParams = new BaseRequestParams(HttpUrl.url_update_carpool_params);
        String json = new Gson().toJson(model);
        StringBody stringBody = null;
        try {
            stringBody = new StringBody(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        requestParams.setRequestBody(stringBody);
        return requestParams;
    }

    /**
     * 正式发起拼车
     */
    public static RequestParams realLaunchCarPoolParams(ResponseLaunchCarpoolModel model) {
        // Same body construction as preCheckCarPoolParams and updateCarPoolParams; only the
        // endpoint differs.
        RequestParams requestParams = new BaseRequestParams(HttpUrl.url_real_launch_carpool_params);
        String json = new Gson().toJson(model);
        StringBody stringBody = null;
        try {
            stringBody = new StringBody(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        requestParams.setRequestBody(stringBody);
        return requestParams;
    }

    /**
     * 获得专线支付的URL
     */
    public static RequestParams getPayUrlParams(String lineId, String orderId, int type) {
        RequestParams requestParams = new BaseRequestParams(HttpUrl.url_get_pay_url_params);
        // The type code is passed through unchecked. For example, "L1", "O1" and 2 give
        // {"lineId":"L1","orderId":"O1","type":2}, in some key order.
        Map<String, Object> map = new HashMap<>();
        map.put("lineId", lineId);
        map.put("orderId", orderId);
        map.put("type", type);// 订单处理类型:0.初始化状态1.未支付的取消2.更改车票信息
        String json = new Gson().toJson(map);
        StringBody stringBody = null;
        try {
            stringBody = new StringBody(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        requestParams.setRequestBody(stringBody);
        return requestParams;
    }

    //获取我发起的订单列表
    public static RequestParams getMyOrderListParams(String lineId) {
        // MessageFormat.format puts lineId into the first argument placeholder of the URL pattern,
        // and single quotes in the pattern act as escapes. Because lineId is a String, it is
        // inserted as-is. A long passed here instead would be formatted by locale, for example
        // 12345 as "12,345" in an English locale.
        return new BaseRequestParams(MessageFormat.format(HttpUrl.url_get_line_details, lineId));
    }

    /**
     * useCoupon comes from the caller independently of couponId, so a coupon id can be sent
     * together with useCoupon false. getPrecheckInfoParams and getRealJoinCarPoolParams derive the
     * flag instead.
     */
    public static RequestParams getUpdatePriceInfoParams(String lineId, int count, String couponId, boolean useCoupon) {
        RequestParams requestParams = new BaseRequestParams(HttpUrl.url_update_price_info);
        Map<String, Object> map = new HashMap<>();
        map.put("lineId", lineId);
        // The passenger count goes out under the key ticketCount, not count as in the refund and
        // bus-line bodies.
        map.put("ticketCount", count);
        map.put("couponId", couponId);
        map.put("useCoupon", useCoupon);
        String json = new Gson().toJson(map);
        StringBody stringBody = null;
        try {
            stringBody = new StringBody(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        requestParams.setRequestBody(stringBody);
        return requestParams;
    }

    public static RequestParams getPrecheckInfoParams(String lineId, int count, String couponId) {
        RequestParams requestParams = new BaseRequestParams(HttpUrl.url_precheck_price_info);
        Map<String, Object> map = new HashMap<>();
        map.put("lineId", lineId);
        map.put("ticketCount", count);
        map.put("couponId", couponId);
        // useCoupon is derived here: it is true only when StringUtils.isEmpty reports couponId as
        // non-empty. With default Gson settings, a null couponId is dropped from the JSON rather
        // than sent as null.
        map.put("useCoupon", StringUtils.isEmpty(couponId) ? false : true);
        String json = new Gson().toJson(map);
        StringBody stringBody = null;
        try {
            stringBody = new StringBody(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        requestParams.setRequestBody(stringBody);
        return requestParams;
    }

    public static RequestParams getRealJoinCarPoolParams(String lineId,int count, String couponId) {
        RequestParams requestParams = new BaseRequestParams(HttpUrl.url_real_join_carpool_info);
        Map<String, Object> map = new HashMap<>();
        map.put("lineId", lineId);
        map.put("ticketCount", count);
        map.put("couponId", couponId);
        // Builds the same four-key body as getPrecheckInfoParams, including the derived useCoupon,
        // but for the join endpoint.
        map.put("useCoupon", StringUtils.isEmpty(couponId) ? false : true);
        String json = new Gson().toJson(map);
        StringBody stringBody = null;
        try {
            stringBody = new StringBody(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        requestParams.setRequestBody(stringBody);
        return requestParams;
    }

    public static RequestParams getQuitCarPoolParams(String lineId, String orderId) {
        RequestParams requestParams = new BaseRequestParams(HttpUrl.url_quit_carpool_info);
        Map<String, Object> map = new HashMap<>();
        // Only the two ids are sent; no count or dates.
        map.put("lineId", lineId);
        map.put("orderId", orderId);
        String json = new Gson().toJson(map);
        StringBody stringBody = null;
        try {
            stringBody = new StringBody(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        requestParams.setRequestBody(stringBody);
        return requestParams;
    }

    /**
     * This overload sends lineId, orderId and count. The other overload drops lineId and adds
     * refundDates, and both target the same pre-refund endpoint.
     */
    public static RequestParams getPreRefundParams(String lineId, String orderId, int count) {
        RequestParams requestParams = new BaseRequestParams(HttpUrl.url_prerefund_info);
        Map<String, Object> map = new HashMap<>();
        map.put("lineId", lineId);
        map.put("orderId", orderId);
        map.put("count", count);
        String json = new Gson().toJson(map);
        StringBody stringBody = null;
        try {
            stringBody = new StringBody(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        requestParams.setRequestBody(stringBody);
        return requestParams;
    }

    public static RequestParams getPreRefundParams(String orderId, int count, List<DateModel> remodels) {
        RequestParams requestParams = new BaseRequestParams(HttpUrl.url_prerefund_info);
        // Each DateModel contributes its getValidDate() value in list order. An empty list sends
        // refundDates as [], and a null list throws NullPointerException in this loop.
        List<String> list = new ArrayList<>();
        for (DateModel m : remodels) {
            list.add(m.getValidDate());
        }
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("refundDates", list);
        map.put("count", count);
        String json = new Gson().toJson(map);
        StringBody stringBody = null;
        try {
            stringBody = new StringBody(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        requestParams.setRequestBody(stringBody);
        return requestParams;
    }

    /**
     * This overload has no dates. The four-argument version sends the same three keys plus
     * refundDates to the same refund endpoint.
     */
    public static RequestParams getRefundParams(String lineId, String orderId, int count) {
        RequestParams requestParams = new BaseRequestParams(HttpUrl.url_refund_info);
        Map<String, Object> map = new HashMap<>();
        map.put("lineId", lineId);
        map.put("orderId", orderId);
        map.put("count", count);
        String json = new Gson().toJson(map);
        StringBody stringBody = null;
        try {
            stringBody = new StringBody(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        requestParams.setRequestBody(stringBody);
        return requestParams;
    }

    public static RequestParams getRefundParams(String lineId, String orderId, int count, List<DateModel> remodels) {
        RequestParams requestParams = new BaseRequestParams(HttpUrl.url_refund_info);
        // Dates are collected exactly as in the pre-refund overload; here lineId is kept alongside
        // refundDates.
        List<String> list = new ArrayList<>();
        for (DateModel m : remodels) {
            list.add(m.getValidDate());
        }
        Map<String, Object> map = new HashMap<>();
        map.put("lineId", lineId);
        map.put("orderId", orderId);
        map.put("count", count);
        map.put("refundDates", list);
        String json = new Gson().toJson(map);
        StringBody stringBody = null;
        try {
            stringBody = new StringBody(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        requestParams.setRequestBody(stringBody);
        return requestParams;
    }

    public static RequestParams getTicketsParams(String lineId) {
        // As in getMyOrderListParams, the id is inserted into the URL pattern and nothing else is
        // added. The same holds for the detail, trade and valid-ticket builders below.
        return new BaseRequestParams(MessageFormat.format(HttpUrl.url_get_tickets_info, lineId));
    }
    public static RequestParams getDaZhanTicketsParams(String lineId) {
        return new BaseRequestParams(MessageFormat.format(HttpUrl.url_get_dazhan_tickets_info, lineId));
    }
    public static RequestParams getOrderDetailsParams(String orderId) {
        return new BaseRequestParams(MessageFormat.format(HttpUrl.url_get_order_details_info, orderId));
    }

    public static RequestParams getShareDetailsParams(int type, String objectId, int toChannel) {
        // type, objectId and toChannel are written into the JSON body as given; nothing checks
        // them here.
        RequestParams requestParams = new BaseRequestParams(HttpUrl.url_get_share_details_info);
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("objectId", objectId);
        map.put("toChannel", toChannel);
        String json = new Gson().toJson(map);
        StringBody stringBody = null;
        try {
            stringBody = new StringBody(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        requestParams.setRequestBody(stringBody);
        return requestParams;
    }

    public static RequestParams getTradeDetailsParams(String orderId) {
        return new BaseRequestParams(MessageFormat.format(HttpUrl.url_get_trade_details_info, orderId));
    }

    public static RequestParams getRefunDaysParams(String lineId) {
        return new BaseRequestParams(MessageFormat.format(HttpUrl.url_get_validticket, lineId));
    }

    public static RequestParams getSelectCouponListParams(int price, int count) {
        // price and count are ints sent through addParameter, so where they appear follows the
        // HTTP method.
        RequestParams requestParams = new BaseRequestParams(HttpUrl.url_get_select_coupon_list);
        requestParams.addParameter("price", price);
        requestParams.addParameter("count", count);
        return requestParams;
    }

    public static RequestParams getMyCouponListParams(int actived, int used, int expired) {
        // The three ints are sent as separate parameters as given.
        RequestParams requestParams = new BaseRequestParams(HttpUrl.url_get_coupon_list);
        requestParams.addParameter("actived", actived);
        requestParams.addParameter("used", used);
        requestParams.addParameter("expired", expired);
        return requestParams;
    }

    public static RequestParams getSelectDateParams(String companyId) {
        // This companyId is a String, whereas getSearchPoiAroundStationParams takes an int.
        RequestParams requestParams = new BaseRequestParams(HttpUrl.url_get_select_date_info);
        requestParams.addParameter("companyId", companyId);
        return requestParams;
    }

    /**
     * 获取枫车推荐列表
     *
     * @return RequestParams
     */
    public static RequestParams getFastlineRecommend(String cityCode, double lat, double lon) {
        // Same three form fields and the same Double.toString formatting as
        // getRecommendedLineListParams; only the endpoint differs.
        RequestParams requestParams = new BaseRequestParams(HttpUrl.url_get_fastlines_recommend);

        requestParams.addBodyParameter("cityCode", cityCode);
        requestParams.addBodyParameter("lat", lat + "");
        requestParams.addBodyParameter("lng", lon + "");
        return requestParams;
    }

    /**
     * 获取枫车列表
     *
     * @return RequestParams
     */
    public static RequestParams getFastlineList(String cityCode, double lat, double lon) {
        // Same form fields again, sent to the list endpoint instead of the recommendation one.
        RequestParams requestParams = new BaseRequestParams(HttpUrl.url_get_fastlines_list);

        requestParams.addBodyParameter("cityCode", cityCode);
        requestParams.addBodyParameter("lat", lat + "");
        requestParams.addBodyParameter("lng", lon + "");
        return requestParams;
    }

    /**
     * 查询枫车线路
     */
    public static RequestParams getFastlineSearch(String cityCode, SearchResultModel startModel, SearchResultModel entModel) {
        // Mirrors getlinesParams field for field, including the non-null requirement on both
        // models and their centers.
        RequestParams requestParams = new BaseRequestParams(HttpUrl.url_get_fastlines_search);
        requestParams.addParameter("cityCode", cityCode);
        requestParams.addParameter("startName", startModel.getName());
        requestParams.addParameter("startLat", startModel.getCenter().getLat());// 起点纬度
        requestParams.addParameter("startLng", startModel.getCenter().getLng());// 起点经度
        requestParams.addParameter("endName", entModel.getName());
        requestParams.addParameter("endLat", entModel.getCenter().getLat());// 终点纬度
        requestParams.addParameter("endLng", entModel.getCenter().getLng());// 终点经度
        return requestParams;
    }


    /**
     * 拼车线路详情
     */
    public static RequestParams getlineDetail(String cityCode, String lineId) {
        // Two plain parameters and no JSON body.
        RequestParams requestParams = new BaseRequestParams(HttpUrl.url_get_lines_detail);
        requestParams.addParameter("cityCode", cityCode);
        requestParams.addParameter("lineId", lineId);
        return requestParams;
    }

    /**
     * 班车购票线路详情
     */
    public static RequestParams getLineBusBuyingDetail(String lineId, String upStationId, String downStationId, String flight, String cityCode) {
        // The station ids and flight are passed through as strings exactly as received.
        RequestParams requestParams = new BaseRequestParams(HttpUrl.url_get_line_bus_detail);
        requestParams.addParameter("lineId", lineId);
        requestParams.addParameter("upStationId", upStationId);
        requestParams.addParameter("downStationId", downStationId);
        requestParams.addParameter("flight", flight);
        requestParams.addParameter("cityCode", cityCode);
        return requestParams;
    }

    /**
     * 班车购票计算总价
     */
    public static RequestParams getLineBusBuyingCalculatePrice(String lineId, String flight, String upStationId, String downStationId,
                                                           List<DateModel> dates, String count, String couponId, boolean useCoupon) {

        RequestParams requestParams = new BaseRequestParams(HttpUrl.url_get_line_bus_total_price);
        // buyDate is built from each DateModel's getValidDate() in order. count is a String here,
        // so Gson writes it quoted, for example "count":"2" rather than 2.
        List<String> list = new ArrayList<>();
        for (DateModel m : dates) {
            list.add(m.getValidDate());
        }
        Map<String, Object> map = new HashMap<>();
        map.put("lineId", lineId);
        map.put("flight", flight);
        map.put("upStationId", upStationId);
        map.put("downStationId", downStationId);
        map.put("buyDate", list);
        map.put("count", count);
        map.put("couponId", couponId);
        map.put("useCoupon", useCoupon);
        String json = new Gson().toJson(map);
        StringBody stringBody = null;
        try {
            stringBody = new StringBody(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        requestParams.setRequestBody(stringBody);
        return requestParams;
    }
    /**
     * 班车购票预检
     */
    public static RequestParams getPrecheckOrdered(String cityCode, String lineId, String flight, String upStationId, String downStationId,
                                                     List<DateModel> dates, String couponId, boolean useCoupon,String count) {

        // Same body as getLineBusBuyingCalculatePrice plus cityCode. The argument order differs,
        // though: here count comes last after useCoupon, while the price method takes count before
        // couponId.
        RequestParams requestParams = new BaseRequestParams(HttpUrl.url_precheck_ordered);
        List<String> list = new ArrayList<>();
        for (DateModel m : dates) {
            list.add(m.getValidDate());
        }
        Map<String, Object> map = new HashMap<>();
        map.put("lineId", lineId);
        map.put("flight", flight);
        map.put("upStationId", upStationId);
        map.put("downStationId", downStationId);
        map.put("buyDate", list);
        map.put("count", count);
        map.put("couponId", couponId);
        map.put("useCoupon", useCoupon);
        map.put("cityCode", cityCode);
        String json = new Gson().toJson(map);
        StringBody stringBody = null;
        try {
            stringBody = new StringBody(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        requestParams.setRequestBody(stringBody);
        return requestParams;
    }
    /**
     * 下单
     */
    public static RequestParams getLineBusBuyingOrdered(String cityCode, String lineId, String flight, String upStationId, String downStationId,
                                                   List<DateModel> dates,String couponId, boolean useCoupon,String count) {

        // Builds a body identical to getPrecheckOrdered, with the same argument order, but sends
        // it to the ordering endpoint.
        RequestParams requestParams = new BaseRequestParams(HttpUrl.url_get_line_bus_ordered);
        List<String> list = new ArrayList<>();
        for (DateModel m : dates) {
            list.add(m.getValidDate());
        }
        Map<String, Object> map = new HashMap<>();
        map.put("lineId", lineId);
        map.put("flight", flight);
        map.put("upStationId", upStationId);
        map.put("downStationId", downStationId);
        map.put("buyDate", list);
        map.put("count", count);
        map.put("couponId", couponId);
        map.put("useCoupon", useCoupon);
        map.put("cityCode", cityCode);
        String json = new Gson().toJson(map);
        StringBody stringBody = null;
        try {
            stringBody = new StringBody(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        requestParams.setRequestBody(stringBody);
        return requestParams;
    }
    /**
     * 查询是否存在尚未支付的订单
     */
    public static RequestParams checkNoPayOrder() {
        // No parameters: the request consists of the endpoint alone.
        RequestParams requestParams = new BaseRequestParams(HttpUrl.url_check_no_order_pay);
        return requestParams;
    }
}
