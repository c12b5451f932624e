/*
 * Builds xUtils RequestParams for another set of endpoints, one static factory per call, each
 * starting from a new BaseRequestParams on an HttpUrl constant. Several method names match
 * ServerChargeNewURL, but most of the constants and inputs differ here, while a few constants,
 * such as url_get_no_pay_order_by_type and url_check_no_order_pay, are shared. Values reach the
 * server through MessageFormat placeholders or added parameters; only addReservation and
 * getPayParams serialize a Gson-built HashMap into a UTF-8 StringBody. No state is shared, so the
 * calls can be made in any order.
 */
package com.belmedor.charge.urls;

import com.google.gson.Gson;
import com.belmedor.base.model.BaseRequestParams;
import com.belmedor.base.url.HttpUrl;
import com.belmedor.charge.model.HostDataModel;
import com.belmedor.library.util.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.http.body.StringBody;

public class ServerChargeURL {

    /**
     * 根据type查询 1.未支付 2 待提取
     *
     * @param type
     * @return
     */
    public static RequestParams getNoPayOrderByType(String type) {
        return new BaseRequestParams(MessageFormat.format(HttpUrl.url_get_no_pay_order_by_type, type));
    }

    /**
     * 获取预约详情
     *
     * @return
     */
    public static RequestParams getMyReservationDetail() {
        BaseRequestParams params = new BaseRequestParams(HttpUrl.url_my_reservation_detail);
        return params;
    }

    /**
     * 取消预约
     *
     * @return
     */
    public static RequestParams getCancleReservationDetail(String data) {
        BaseRequestParams params = new BaseRequestParams(MessageFormat.format(HttpUrl.url_cancle_reservation, data));
        return params;
    }

    /**
     * 我的预约详情
     *
     * @return
     */
    public static RequestParams getReservationList() {
        BaseRequestParams params = new BaseRequestParams(HttpUrl.url_my_reservation_list);
        return params;
    }

    /**
     * 获取充电站
     */
    public static RequestParams getChargeStationList(String chargeType, String cityID, boolean isChecked0, boolean isChecked1) {
        String url = HttpUrl.url_charge_shation_list;
        // cityID fills the pattern's {0}, and level is added only for a non-empty chargeType.
        BaseRequestParams params = new BaseRequestParams(MessageFormat.format(url, cityID));
        if (!StringUtils.isEmpty(chargeType)) {
            params.addParameter("level", chargeType);
        }
        // Each checked flag adds its own stationType: the first flag gives "1" and the second "2".
        // When both are true, both calls run in that order; when neither is, no stationType is
        // sent.
        if (isChecked0) {
            params.addParameter("stationType", "1");
        }
        if (isChecked1) {
            params.addParameter("stationType", "2");
        }
        return params;
    }

    /**
     * 我的收藏
     */
    public static RequestParams getMyFavoritelList() {
        String url = HttpUrl.url_favorites_shation_list;
        BaseRequestParams params = new BaseRequestParams(url);
        return params;
    }

    /**
     * 获取场站详情
     */
    public static RequestParams getChargeStationDetail(String Id) {
        String url = HttpUrl.url_chargestation_detail;
        BaseRequestParams params = new BaseRequestParams(MessageFormat.format(url, Id));
        return params;
    }

    /**
     * 获取充电枪列表
     */
    public static RequestParams getChargeTerminalList(String branchId) {
        String url = HttpUrl.url_charge_terminal_list;
        // branchId fills {0}, so the terminal list is selected by the URL alone.
        BaseRequestParams params = new BaseRequestParams(MessageFormat.format(url, branchId));
        return params;
    }

    /**
     * 添加删除收藏的电动车公司
     */
    public static RequestParams favoritesFavorites(String isFavorites, int type) {
        String url = HttpUrl.url_favorites_favorites;
        BaseRequestParams params = new BaseRequestParams(MessageFormat.format(url, isFavorites, type));
        return params;
    }


    /**
     * 添加场站评论
     */
    public static RequestParams favoritesEvaluate(String isFavorites, String content) {
        String url = HttpUrl.url_favorites_evaluate;
        // Both values go into the URL through MessageFormat rather than into a body. The content
        // is URL encoded first.
        String encodedContent = content;
        try {
            // URLEncoder turns spaces into +, and the replace then changes those to %20; a literal
            // + in the content has already been encoded as %2B and is left alone. For example, "a
            // b+c" becomes "a%20b%2Bc". If encoding failed, the raw content would be used.
            encodedContent = URLEncoder.encode(content, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        BaseRequestParams params = new BaseRequestParams(MessageFormat.format(url, isFavorites, encodedContent));
        return params;
    }

    /**
     * 获取预约状态
     *
     * @return
     */
    public static RequestParams reservationStatus() {
        String url = HttpUrl.url_reservation_status;
        BaseRequestParams params = new BaseRequestParams(url);
        return params;
    }

    /**
     * 发起预约
     *
     * @return
     */
    public static RequestParams addReservation(String dateTime, String bratchNo, String chargerNo) {
        RequestParams params = new BaseRequestParams(HttpUrl.url_add_reservation);

        // The keys here are branchNo and chargerNo, where ServerChargeNewURL.addReservation uses
        // branchId and chargerId, and no car number is sent.
        Map<String, Object> kvMap = new HashMap<>();
        kvMap.put("bookTime", dateTime);
        kvMap.put("branchNo", bratchNo);
        kvMap.put("chargerNo", chargerNo);

        Gson gson = new Gson();
        String jsonstr = gson.toJson(kvMap);
        // UTF-8 is always available on Java, so sb is not left null in practice.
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
        return new BaseRequestParams(HttpUrl.url_check_charge_type);
    }

    /**
     * 扫码充电
     */
    public static RequestParams scanCodeCharge(String id) {
        RequestParams params = new BaseRequestParams(HttpUrl.url_scan_code_charge);
        // The id goes in as a plain parameter, not as a JSON body.
        params.addParameter("id", id);
        return params;
    }


    /*
     * 检查终端充电状态
     * */
    public static RequestParams checkHostType(String params) {
        String url = HttpUrl.url_check_host_type;
        return new BaseRequestParams(MessageFormat.format(url, params));
    }

    /**
     * 获取订单详情
     *
     * @return
     */
    public static RequestParams getOrderDetail(String data) {
        String url = HttpUrl.url_order_detail;
        BaseRequestParams params = new BaseRequestParams(MessageFormat.format(url, data));
        return params;
    }

    /**
     * 获取充电详情
     *
     * @return
     */
    public static RequestParams getChargeDetailData(HostDataModel model) {
        String url = HttpUrl.url_get_charge_detail;
        // chargerNo fills {0} and branchNo fills {1}; model must not be null.
        BaseRequestParams params = new BaseRequestParams(MessageFormat.format(url, model.getChargerNo(), model.getBranchNo()));
        return params;
    }

    /**
     * 停止充电
     *
     * @return
     */
    public static RequestParams getStopCharge(HostDataModel model) {
        String url = HttpUrl.url_stop_charge;
        // The argument order fixes the placeholders: chargerNo, branchNo and snNo fill {0}, {1}
        // and {2}.
        BaseRequestParams params = new BaseRequestParams(MessageFormat.format(url, model.getChargerNo(), model.getBranchNo(), model.getSnNo()));
        return params;
    }

    /**
     * 获取充电付款参数 订单ID
     */
    public static RequestParams getPayParams(String orderId, int payType) {
        RequestParams params = new BaseRequestParams(HttpUrl.url_get_pay_detail);
        // Same body as ServerChargeNewURL.getPayParams without the coupon and integral keys:
        // orderId, payType as a string, and source fixed at "1".
        Map<String, Object> kvMap = new HashMap<>();
        kvMap.put("orderId", orderId);
        kvMap.put("payType", String.valueOf(payType));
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
        return new BaseRequestParams(HttpUrl.url_change_order_list);
    }
}
