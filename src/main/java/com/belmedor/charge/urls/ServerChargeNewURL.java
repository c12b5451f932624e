/*
 * Builds xUtils RequestParams for a set of endpoints, one static factory per call, and every
 * factory starts from a new BaseRequestParams created on an HttpUrl constant. Calls that take an
 * id or code fill that constant's MessageFormat placeholders. A few calls add key-value or body
 * parameters. Calls that send structured data put their values in a HashMap, serialize it with
 * Gson and set the JSON as a UTF-8 StringBody. Nothing is sent here and no state is shared, so the
 * factories can be called in any order and each returns a fresh object.
 */
package com.belmedor.charge.urls;

import com.google.gson.Gson;
import com.belmedor.base.model.BaseRequestParams;
import com.belmedor.base.url.HttpUrl;
import com.belmedor.base.util.Contects;
import com.belmedor.charge.model.CarBean;
import com.belmedor.charge.model.ChargeTypeBean;
import com.belmedor.charge.model.ParametersBean;
import com.belmedor.library.util.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.http.body.StringBody;

public class ServerChargeNewURL {

    /**
     * 获取预约详情
     *
     * @return
     */
    public static RequestParams getMyReservationDetail() {
        // The URL is used as it stands, with no placeholder filled and no parameter or body added;
        // the other no-argument factories below are built the same way.
        BaseRequestParams params = new BaseRequestParams(HttpUrl.url_my_reservation_detail_new);
        return params;
    }

    /**
     * 取消预约
     *
     * @return
     */
    public static RequestParams getCancleReservationDetail(String data) {
        // data fills the pattern's {0}; MessageFormat writes a null argument as the text null
        // rather than failing.
        BaseRequestParams params = new BaseRequestParams(MessageFormat.format(HttpUrl.url_cancle_reservation_new, data));
        return params;
    }

    /**
     * 我的预约详情
     *
     * @return
     */
    public static RequestParams getReservationList() {
        BaseRequestParams params = new BaseRequestParams(HttpUrl.url_my_reservation_list_new);
        return params;
    }

    /**
     * 获取充电站
     */
    public static RequestParams getChargeStationList(List<String> locaIds, String locaName, String stationName, List<String> tags) {

        String url = HttpUrl.url_charge_shation_list_new;
        BaseRequestParams params = new BaseRequestParams(url);

        // Keys are added only when a filter is present, so the body carries just the filters in
        // use; isCollect is the one key sent on every call. A HashMap gives no fixed key order in
        // the resulting JSON.
        Map<String, Object> map = new HashMap<>();
        map.put("isCollect", "2");

        // locaIds and tags must not be null, since size() is called on them directly; an empty
        // list leaves its key out of the map.
        if (locaIds.size() > 0) {
            map.put("locaIds", locaIds);
        }

        // The text filters go through StringUtils.isEmpty, so an empty name is treated like an
        // absent one and its key is not sent.
        if (!StringUtils.isEmpty(locaName)) {
            map.put("locaName", locaName);
        }

        if (!StringUtils.isEmpty(stationName)) {
            map.put("stationName", stationName);
        }

        if (tags.size() > 0) {
            map.put("tags", tags);
        }

        // Gson writes each list as a JSON array and each string as a JSON string; for example
        // locaIds a and b with stationName x give
        // {"locaIds":["a","b"],"stationName":"x","isCollect":"2"}, with the keys in whatever order
        // the HashMap yields.
        Gson gson = new Gson();
        String jsonstr = gson.toJson(map);
        // The whole JSON body is printed to standard output on every call.
        System.out.println("场站列表请求参数============" + jsonstr);
        StringBody sb = null;
        try {
            // UTF-8 is a charset every Java platform must support, so the catch is not reached in
            // practice; if it were, sb would stay null and that null would be set as the body.
            sb = new StringBody(jsonstr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The JSON string becomes the request body of the returned params.
        params.setRequestBody(sb);

        return params;
    }

    /**
     * 获取城市列表
     */
    public static RequestParams getCityList() {
        String url = HttpUrl.url_charge_city_list_new;
        BaseRequestParams params = new BaseRequestParams(url);
        return params;
    }

    /*
     * 获取筛选条件
     * */
    public static RequestParams getSearchCondition() {
        String url = HttpUrl.url_get_search_condition;
        BaseRequestParams params = new BaseRequestParams(url);
        return params;
    }


    /**
     * 我的收藏
     */
    public static RequestParams getMyFavoritelList() {
        String url = HttpUrl.url_favorites_list;
        BaseRequestParams params = new BaseRequestParams(url);
        return params;
    }

    /**
     * 我的支局
     */
    public static RequestParams getMyFavoritelBeanchList() {
        String url = HttpUrl.url_branchList_list;
        BaseRequestParams params = new BaseRequestParams(url);
        return params;
    }

    /**
     * 获取场站详情
     */
    public static RequestParams getChargeStationDetail(String Id) {
        String url = HttpUrl.url_chargestation_detail_new;
        // Id fills the first placeholder of the station detail pattern.
        BaseRequestParams params = new BaseRequestParams(MessageFormat.format(url, Id));
        return params;
    }

    /**
     * 添加删除收藏的电动车公司
     */
    public static RequestParams favoritesFavorites(String isFavorites, int type, int page) {
        String url = HttpUrl.url_favorites_favorites_new;
        // Argument order must match the pattern's {0}, {1} and {2}. MessageFormat would format int
        // arguments with the default locale's grouping, so the numbers are passed as plain strings.
        BaseRequestParams params = new BaseRequestParams(MessageFormat.format(url, isFavorites, String.valueOf(type), String.valueOf(page)));
        return params;
    }

    /**
     * 根据id获取电动车公司
     */
    public static RequestParams getDetailById(String Id) {
        String url = HttpUrl.url_get_branch_detail;
        BaseRequestParams params = new BaseRequestParams(MessageFormat.format(url, Id));
        return params;
    }

    /**
     * 发起预约
     *
     * @param bookTime  预约时间
     * @param branchId
     * @param chargerId
     * @param carNo
     * @return
     */
    public static RequestParams addReservation(String bookTime, String branchId, String chargerId, String carNo) {
        // bookTime, branchId and chargerId are always put in the map, but a default Gson drops map
        // entries whose value is null, so a null argument leaves its key out of the JSON.
        RequestParams params = new BaseRequestParams(HttpUrl.url_add_reservation_new);
        Map<String, Object> kvMap = new HashMap<>();
        kvMap.put("bookTime", bookTime);
        kvMap.put("branchId", branchId);
        kvMap.put("chargerId", chargerId);
        // carNo is optional: an empty car number is not sent at all.
        if (!StringUtils.isEmpty(carNo)) {
            kvMap.put("carNo", carNo);
        }
        Gson gson = new Gson();
        String jsonstr = gson.toJson(kvMap);
        StringBody sb = null;
        try {
            sb = new StringBody(jsonstr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.setRequestBody(sb);
        return params;
    }

    /**
     * 获取押金详情
     *
     * @return
     */
    public static RequestParams getDepositServiceDetail(String params) {
        String url = HttpUrl.url_get_deposit_service_amount;
        BaseRequestParams param = new BaseRequestParams(MessageFormat.format(url, params));
        return param;
    }

    /**
     * 检查是否有未支付的订单
     */
    public static RequestParams checkNoPayOrder() {
        return new BaseRequestParams(HttpUrl.url_check_no_order_pay);
    }

    /**
     * 查看充电类型
     */
    public static RequestParams checkChargeType() {
        return new BaseRequestParams(HttpUrl.url_check_charge_type_new);
    }

    /**
     * 扫码充电--设备
     */
    public static RequestParams scanCodeCharge(String carNo, String qrCode) {
        RequestParams params = new BaseRequestParams(HttpUrl.url_scan_code_charge_new);

        // Unlike ServerChargeURL.scanCodeCharge, which adds an id parameter, this call sends the
        // QR code and the car number in a JSON body.
        Map<String, Object> kvMap = new HashMap<>();
        kvMap.put("qrCode", qrCode);
        if (!StringUtils.isEmpty(carNo)) {
            kvMap.put("carNo", String.valueOf(carNo));
        }
        Gson gson = new Gson();
        String jsonstr = gson.toJson(kvMap);

        StringBody sb = null;
        try {
            sb = new StringBody(jsonstr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.setRequestBody(sb);
        return params;
    }

    /**
     * Builds the start-charge body: branchSno always, carNo when it is not empty, the charge
     * type's index as type, a value, and the parameters object when given. chargeTypeBean must not
     * be null, since its index is read unconditionally.
     */
    public static RequestParams startCharge(String carNo, String branchSno, ChargeTypeBean chargeTypeBean, ParametersBean parametersBean) {
        RequestParams params = new BaseRequestParams(HttpUrl.url_start_charge_new);

        Map<String, Object> kvMap = new HashMap<>();
        kvMap.put("branchSno", branchSno);

        if (!StringUtils.isEmpty(carNo)) {
            kvMap.put("carNo", String.valueOf(carNo));
        }

        kvMap.put("type", chargeTypeBean.getIndex());

        // An index of 0 always sends value 0, whatever getData() holds; any other index sends
        // getData() as the value. For example, index 0 gives "type":0,"value":0, and index 2 gives
        // "type":2 with getData() as the value.
        if (chargeTypeBean.getIndex() == 0) {
            kvMap.put("value", 0);
        } else {
            kvMap.put("value", chargeTypeBean.getData());
        }

        if (parametersBean != null) {
            // Gson serializes ParametersBean from its fields as a nested JSON object; a null bean
            // leaves the parameters key out.
            kvMap.put("parameters", parametersBean);
        }


        Gson gson = new Gson();
        String jsonstr = gson.toJson(kvMap);
        // The start-charge JSON is printed to standard output before it is wrapped.
        System.out.println("==========" + jsonstr);

        StringBody sb = null;
        try {
            sb = new StringBody(jsonstr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.setRequestBody(sb);
        return params;
    }


    /*
     * 检查终端充电状态
     * */
    public static RequestParams checkHostType(String snNo) {
        String url = HttpUrl.url_check_host_type_new;
        // snNo fills the pattern's {0}.
        return new BaseRequestParams(MessageFormat.format(url, snNo));
    }

    /**
     * 获取订单详情
     *
     * @return
     */
    public static RequestParams getOrderDetail(String data) {
        String url = HttpUrl.url_order_detail_new;
        BaseRequestParams params = new BaseRequestParams(MessageFormat.format(url, data));
        return params;
    }

    /**
     * 获取订单详情
     *
     * @return
     */
    public static RequestParams getOrderDetail1(String data) {
        // Differs from getOrderDetail only in its URL pattern, url_order_detail1_new; data fills
        // {0} in the same way.
        String url = HttpUrl.url_order_detail1_new;
        BaseRequestParams params = new BaseRequestParams(MessageFormat.format(url, data));
        return params;
    }

    /**
     * 获取充电详情
     *
     * @return
     */
    public static RequestParams getChargeDetailData(String orderId) {
        String url = HttpUrl.url_get_charge_detail_new;
        BaseRequestParams params = new BaseRequestParams(MessageFormat.format(url, orderId));
        return params;
    }

    /**
     * 停止充电
     *
     * @return
     */
    public static RequestParams getStopCharge(String orderId) {
        String url = HttpUrl.url_stop_charge_new;
        BaseRequestParams params = new BaseRequestParams(MessageFormat.format(url, orderId));
        return params;
    }

    /**
     * 获取充电付款参数 订单ID
     */
    public static RequestParams getPayParams(String orderId, int payType, String couponNo, int integral) {
        // payType is sent as a JSON string, so 2 becomes "2", while integral stays a JSON number
        // and source is fixed at "1". The coupon goes out under the key couponsNo, and a null
        // couponNo omits that key because Gson drops null map values by default.
        RequestParams params = new BaseRequestParams(HttpUrl.url_get_pay_detail_new);
        Map<String, Object> kvMap = new HashMap<>();
        kvMap.put("orderId", orderId);
        kvMap.put("payType", String.valueOf(payType));
        kvMap.put("couponsNo", couponNo);
        kvMap.put("integral", integral);
        kvMap.put("source", "1");
        Gson gson = new Gson();
        String jsonstr = gson.toJson(kvMap);
        StringBody sb = null;
        try {
            sb = new StringBody(jsonstr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.setRequestBody(sb);
        return params;
    }

    /**
     * 获取充电订单
     */

    public static RequestParams getChargeOrderList() {
        return new BaseRequestParams(HttpUrl.url_change_order_list_new);
    }

    /**
     * 根据type查询 1.未支付 2 待提取
     *
     * @param type
     * @return
     */
    public static RequestParams getNoPayOrderByType(String type) {
        // Builds the same request as ServerChargeURL.getNoPayOrderByType, since both fill {0} of
        // url_get_no_pay_order_by_type with type.
        return new BaseRequestParams(MessageFormat.format(HttpUrl.url_get_no_pay_order_by_type, type));
    }

    /**
     * 删除汽车实体
     */
    public static RequestParams deleteCar(String carId) {
        String url = HttpUrl.url_delete_car_by_id;
        // carId fills {0}, so the car to delete is named in the URL itself.
        BaseRequestParams params = new BaseRequestParams(MessageFormat.format(url, carId));
        return params;
    }


    /**
     * 添加汽车
     *
     * @param carType
     * @param carNum
     * @param productDate
     * @param life
     */
    public static RequestParams saveCar(String carType, String carNum, String productDate, String life, CarBean carBean, boolean isCheck) {
        RequestParams params = new BaseRequestParams(HttpUrl.url_add_car);

        // The values are of mixed types: defaul is the number 1 or 0 taken from isCheck, and the
        // others are strings.
        Map<String, Object> kvMap = new HashMap<>();
        kvMap.put("carNo", carNum);
        kvMap.put("carType", carType);
        kvMap.put("defaul", isCheck ? 1 : 0);
        kvMap.put("life", life);
        // A midnight time part is appended to the given date string; a null productDate would
        // become the text null followed by that time.
        kvMap.put("productDate", productDate + " 00:00:00");
        // id is sent only when carBean carries a non-empty id, so a null carBean, or one without
        // an id, produces a body with no id key.
        if (carBean != null && !StringUtils.isEmpty(carBean.getId())) {
            kvMap.put("id", carBean.getId());
        }
        Gson gson = new Gson();
        String jsonstr = gson.toJson(kvMap);
        System.out.println("添加爱车数据===" + jsonstr);
        StringBody sb = null;
        try {
            sb = new StringBody(jsonstr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.setRequestBody(sb);
        return params;
    }

    /**
     * 获取充值咨询列表
     *
     * @param number
     * @param pageSize
     * @param type
     * @return
     */
    public static RequestParams getHomeNewListByType(int number, int pageSize, String type) {
        BaseRequestParams params = new BaseRequestParams(HttpUrl.url_home_news_list_by_type);

        // These are body parameters rather than JSON; the ints become strings by concatenation
        // with an empty string, so a pageSize of 10 is sent as "10".
        params.addBodyParameter("number", number + "");
        params.addBodyParameter("pageSize", pageSize + "");
        params.addBodyParameter("type", type);
        return params;
    }


    /**
     * 获取爱车信息列表
     */
    public static RequestParams getCarList() {
        BaseRequestParams params = new BaseRequestParams(HttpUrl.url_get_car_list);
        return params;
    }


    /**
     * 获取我的优惠券
     *
     * @param accId
     * @param ticketState
     * @return
     */
    public static RequestParams getMyCouponListParams(String accId, int ticketState) {
        // The pattern's {0} and {1} are always filled with 1 and 100, whatever the caller passes;
        // accId and ticketState are added as separate parameters.
        RequestParams params = new BaseRequestParams(MessageFormat.format(HttpUrl.url_get_charge_coupon_list, 1, 100));
        params.addParameter("accId", accId);
        params.addParameter("ticketState", ticketState);
        return params;
    }


    /**
     * 根据月份获取充电交易单
     *
     * @param month
     * @return
     */
    public static RequestParams getDataByMonth(String month) {

        BaseRequestParams params = new BaseRequestParams(HttpUrl.url_bill_by_month);

        // month is passed on unchanged under the parameter name date.
        params.addParameter("date", month);
        return params;
    }

    /**
     * 获取咨询详情
     *
     * @param newsId
     * @return
     */
    public static RequestParams getChargeNewsDetail(String newsId) {
        BaseRequestParams params = new BaseRequestParams(MessageFormat.format(HttpUrl.url_get_charge_news_detail, newsId));
        return params;
    }


    /**
     * 获取充值信息列表
     *
     * @param type
     * @return
     */
    public static RequestParams getMessageList(String type) {
        return new BaseRequestParams(MessageFormat.format(HttpUrl.url_get_message_list, type));
    }

    /*
     * 获取终端状态
     * */

    public static RequestParams getTermineType(String branchId, String branchSno, String chargeId) {
        String url = HttpUrl.url_terminal_type;
        BaseRequestParams params = new BaseRequestParams(url);
        // The three ids are added as separate parameters, with no JSON body.
        params.addParameter("branchId", branchId);
        params.addParameter("branchSno", branchSno);
        params.addParameter("chargeId", chargeId);
        return params;
    }

    /*
     * 获取爱购积分
     * */

    public static RequestParams getIntegral() {
        String url = HttpUrl.url_get_integral_list;
        BaseRequestParams params = new BaseRequestParams(url);
        return params;
    }

    /*
     * 获取爱购积分配置
     * */

    public static RequestParams getIntegralConfig() {
        String url = HttpUrl.url_get_integral_config;
        BaseRequestParams params = new BaseRequestParams(url);
        // serviceType comes from Contects.charge, and integralType is fixed at 1 on every call.
        params.addParameter("serviceType", Contects.charge);
        params.addParameter("integralType",1);
        return params;
    }

}
