/*
 * Builds xUtils RequestParams for the card-code service endpoints. Each static method starts from
 * a BaseRequestParams on one HttpUrl constant and returns it without sending anything. Data is
 * passed in three recurring ways: form fields through addBodyParameter, values formatted into a
 * URL template with MessageFormat, and a JSON body that Gson makes from a HashMap, wrapped in a
 * UTF-8 StringBody. The methods keep no state and need no call order; the caller executes the
 * request and handles its result.
 */
package com.belmedor.boardingcode.urls;

import android.util.Log;

import com.google.gson.Gson;
import com.belmedor.base.model.BaseRequestParams;
import com.belmedor.base.url.HttpUrl;
import com.belmedor.library.util.utils.StringUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.xutils.http.RequestParams;
import org.xutils.http.body.StringBody;

public class ServerCarcodeURL {

    /**
     * Both ints become decimal strings by concatenation, so scope 3 is sent as the form field
     * scope=3.
     */
    public static RequestParams getAdvertisementsParams(int scope, int type) {
        RequestParams requestParams = new BaseRequestParams(HttpUrl.url_get_zifama_home_banner_list);
        requestParams.addBodyParameter("scope", scope+"");
        requestParams.addBodyParameter("type", type+"");
        return requestParams;
    }

    public static RequestParams getDepositServiceDetail(String serviceType){
        // MessageFormat replaces {0} in the URL template with serviceType, so the value travels in
        // the URL rather than the body.
        return new BaseRequestParams(java.text.MessageFormat.format(HttpUrl.url_get_deposit_service_amount, serviceType));
    }

    public static RequestParams getPubContent(String code){
        RequestParams requestParams = new BaseRequestParams(HttpUrl.url_get_pubcontent);
        requestParams.addBodyParameter("code",code);
        return requestParams;
    }

    public static RequestParams getDepositServiceByType(String type){
        return new BaseRequestParams(java.text.MessageFormat.format(HttpUrl.url_get_deposit_service_bt_type, type));
    }

    /**
     * The JSON body has a single key, serviceType, set from Contects.carcode; nothing from the
     * caller is sent.
     */
    public static RequestParams getOpenDepositService(){
        RequestParams requestParams = new BaseRequestParams(HttpUrl.url_get_qrcode_open_service);
        HashMap<String, Object> params = new HashMap<>();
        params.put("serviceType", com.belmedor.base.util.Contects.carcode);
        String jsonParams = new Gson().toJson(params);
        StringBody stringBody = null;
        try {
            // UTF-8 is supported on every Java platform, so this catch only satisfies the checked
            // exception of the StringBody constructor.
            stringBody = new StringBody(jsonParams, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The JSON string is set as the raw request body instead of form fields.
        requestParams.setRequestBody(stringBody);
        return requestParams;
    }

    /**
     * Sends the same body as getOpenDepositService and differs only in endpoint, so a payload
     * change must be made in both.
     */
    public static RequestParams getCloseDepositService(){
        RequestParams requestParams = new BaseRequestParams(HttpUrl.url_get_qrcode_close_service);
        HashMap<String, Object> params = new HashMap<>();
        params.put("serviceType", com.belmedor.base.util.Contects.carcode);
        String jsonParams = new Gson().toJson(params);
        StringBody stringBody = null;
        try {
            stringBody = new StringBody(jsonParams, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        requestParams.setRequestBody(stringBody);
        return requestParams;
    }

    public static RequestParams getQrcodeDataParams(){
        // Only the endpoint is set; no fields are added here.
        return new BaseRequestParams(HttpUrl.url_get_qrcode_data);
    }
    // 获取离线码
    public static RequestParams getOffLineQrcodeDataParams(){
        return new BaseRequestParams(HttpUrl.url_get_off_line_qrcode_data);
    }

    public static RequestParams getCertValidateParams(
            String appSid, String cityNo, String apdu){
        RequestParams requestParams = new BaseRequestParams(HttpUrl.url_cert_validate);
        // All three values are Strings in a HashMap<String, String>, so each appears as a JSON
        // string. Gson writes keys in HashMap iteration order, not in the order they are put.
        HashMap<String, String> params = new HashMap<>();
        params.put("appSid", appSid);
        params.put("cityNo", cityNo);
        params.put("apdu", apdu);
        String jsonParams = new Gson().toJson(params);
        StringBody stringBody = null;
        try {
            stringBody = new StringBody(jsonParams, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        requestParams.setRequestBody(stringBody);
        return requestParams;
    }

    public static RequestParams queryRechargableMoneyParams(String cardNo){
        RequestParams requestParams = new BaseRequestParams(HttpUrl.url_query_rechargable_money);
        requestParams.addBodyParameter("cardNo", cardNo);
        return requestParams;
    }

    public static RequestParams rechargeParams(
            String amount,String areaNo,
            String cardNo,String orderId,
            int payType,String serviceType,
            int tradeType,String yktOrderNo){
        // payType and tradeType are put as ints, so Gson writes them as JSON numbers (payType 1
        // becomes "payType":1), while the other six fields are JSON strings.
        RequestParams requestParams = new BaseRequestParams(HttpUrl.url_carcode_recharge);
        HashMap<String, Object> params = new HashMap<>();
        params.put("amount",amount);
        params.put("areaNo",areaNo);
        params.put("cardNo",cardNo);
        params.put("orderId",orderId);
        params.put("payType",payType);
        params.put("serviceType",serviceType);
        params.put("tradeType",tradeType);
        params.put("yktOrderNo",yktOrderNo);
        String jsonParams = new Gson().toJson(params);
        StringBody stringBody = null;
        try {
            stringBody = new StringBody(jsonParams, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        requestParams.setRequestBody(stringBody);
        return requestParams;
    }

    /** 纯NFC卡充值 **/
    public static RequestParams nfcAccRechargeParams(
            String amount,String areaNo,
            String cardNo,String isTypingIn,
            String serviceType,String tradeType,
            String checkYear,String yktOrderNo){
        // Unlike rechargeParams, this method has no orderId or payType, and tradeType is a String,
        // so it is sent as a JSON string such as "tradeType":"1" rather than a number.
        RequestParams requestParams = new BaseRequestParams(HttpUrl.url_carcode_nfc_acc_recharge);
        HashMap<String, Object> params = new HashMap<>();
        params.put("amount",amount);
        params.put("areaNo",areaNo);
        params.put("cardNo",cardNo);
        params.put("isTypingIn",isTypingIn);//00--北京市优惠卡入账 01--北京市优惠卡正常消费入账
        params.put("serviceType",serviceType);
        params.put("tradeType",tradeType);//0-自动充值 1-手工充值
        params.put("checkYear", checkYear);
        params.put("yktOrderNo",yktOrderNo);

        String jsonParams = new Gson().toJson(params);
        Log.e("---json---", jsonParams);
        StringBody stringBody = null;
        try {
            stringBody = new StringBody(jsonParams, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        requestParams.setRequestBody(stringBody);
        return requestParams;
    }

    /** 公交IC卡充值 **/
    public static RequestParams allRechargeParams(
            String amount,String areaNo,
            String cardNo,String orderId,
            int payType,String serviceType,
            int tradeType,String yktOrderNo, String isTypingIn, String checkYear){
        // Combines the eight fields of rechargeParams with isTypingIn and checkYear and sends them
        // to a different endpoint. The ints payType and tradeType again become JSON numbers, and
        // the rest become JSON strings.
        RequestParams requestParams = new BaseRequestParams(HttpUrl.url_card_recharge);
        HashMap<String, Object> params = new HashMap<>();
        params.put("amount",amount);
        params.put("areaNo",areaNo);
        params.put("cardNo",cardNo);
        params.put("orderId",orderId);
        params.put("payType",payType);
        params.put("serviceType",serviceType);
        params.put("tradeType",tradeType);
        params.put("yktOrderNo",yktOrderNo);
        params.put("isTypingIn",isTypingIn);//00--北京市优惠卡入账 01--北京市优惠卡正常消费入账
        params.put("checkYear", checkYear);

        String jsonParams = new Gson().toJson(params);
        StringBody stringBody = null;
        try {
            stringBody = new StringBody(jsonParams, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        requestParams.setRequestBody(stringBody);
        return requestParams;
    }

    public static RequestParams checkNoPayOrder(){
        return new BaseRequestParams(HttpUrl.url_check_no_order_pay);
    }

    public static RequestParams nfcRechargeParams(String command){
        // command is sent verbatim as the body with no JSON wrapping, so the caller must pass the
        // exact payload the endpoint expects.
        RequestParams requestParams = new BaseRequestParams(HttpUrl.url_get_nfc_recharge_command);
        StringBody stringBody = null;
        try {
            stringBody = new StringBody(command, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        requestParams.setRequestBody(stringBody);
        return requestParams;
    }

    public static RequestParams getOrderPayParams(String orderId, int payType){
        RequestParams requestParams = new BaseRequestParams(HttpUrl.url_get_order_pay_url);
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", orderId);
        // payType is turned into a String before it is put, so 2 is sent as "payType":"2", unlike
        // the number that rechargeParams sends. The order id goes under the key id.
        params.put("payType", String.valueOf(payType));
        params.put("serviceType", com.belmedor.base.util.Contects.carcode);
        String jsonParams = new Gson().toJson(params);
        StringBody stringBody = null;
        try {
            stringBody = new StringBody(jsonParams, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        requestParams.setRequestBody(stringBody);
        return requestParams;
    }

    public static RequestParams getCardList() {
        // Both overloads use the same endpoint; this one sends no fields, while the other adds
        // appPhone.
        return new BaseRequestParams(HttpUrl.url_get_card_type_list);
    }

    public static RequestParams getCardList(String appPhone) {
        RequestParams requestParams = new BaseRequestParams(HttpUrl.url_get_card_type_list);
        requestParams.addBodyParameter("appPhone", appPhone);
        return requestParams;
    }

    /**
     * 上传照片
     *
     * @param cardType
     * @param picUrl
     * @param picType  01：身份证正面 02：身份证反面 03：人像
     * @param sid
     * @return RequestParams
     */
    public static RequestParams upImage(String cardType, String picUrl,
                                        String picType, String sid) {
        RequestParams requestParams = new BaseRequestParams(
                HttpUrl.url_up_image);
        // cardType, picType and sid are always added. picUrl is a local file path: multipart is
        // switched on and the file part attached only when it is non-empty, so an empty path sends
        // the three fields alone.
        requestParams.addBodyParameter("cardType", cardType);
        requestParams.addBodyParameter("picType", picType);
        requestParams.addBodyParameter("sid", sid);
        if (!StringUtils.isEmpty(picUrl)) {
            requestParams.setMultipart(true);
            requestParams.addBodyParameter("file", new File(picUrl),
                    "image/jpg", null);
        }
        return requestParams;
    }

    public static RequestParams urlSaveApplyCard(String appPhone,
                                                 String cardType, String headPic,
                                                 String idCardImageFront, String idCardImageFrontBack,
                                                 String sidNo, String sname, String sphone) {
        RequestParams requestParams = new BaseRequestParams(HttpUrl.url_save_apply_card);
        requestParams.addBodyParameter("appPhone", appPhone);
        requestParams.addBodyParameter("cardType", cardType);
        requestParams.addBodyParameter("headPic", headPic);
        requestParams.addBodyParameter("idCardImageFront", idCardImageFront);
        requestParams.addBodyParameter("idCardImageFrontBack", idCardImageFrontBack);
        // registerDate and saddRess are always sent as empty strings and sidType as the fixed
        // value 00; none of these come from the caller.
        requestParams.addBodyParameter("registerDate", "");
        requestParams.addBodyParameter("saddRess", "");
        requestParams.addBodyParameter("sidNo", sidNo);
        requestParams.addBodyParameter("sidType", "00");
        requestParams.addBodyParameter("sname", sname);
        requestParams.addBodyParameter("sphone", sphone);

        return requestParams;
    }

    public static RequestParams getApplyCardList(String appPhone) {
        RequestParams requestParams = new BaseRequestParams(HttpUrl.url_get_apply_card_list);
        requestParams.addBodyParameter("appPhone", appPhone);
        return requestParams;
    }

    public static RequestParams getCardInspection(String appSid, String checkYear) {
        RequestParams requestParams = new BaseRequestParams(HttpUrl.url_get_card_inspection);
        // The appSid argument is sent under the key cardNo, so the server receives it as the card
        // number.
        requestParams.addBodyParameter("cardNo", appSid);
        requestParams.addBodyParameter("checkYear", checkYear);
        return requestParams;
    }

    /**
     * 卡片校验
     * @param params
     * @return RequestParams
     */
    public static RequestParams cardInspection(String params) {
        // params is one pre-built string sent as a single form field named params; its contents
        // are not encoded or checked here.
        RequestParams requestParams = new BaseRequestParams(HttpUrl.url_card_do_inspection);
        requestParams.addBodyParameter("params", params);
        return requestParams;
    }

    public static RequestParams cardInspectionResult(String cardNo, String orderNo) {
        RequestParams requestParams = new BaseRequestParams(HttpUrl.url_card_inspection_result);
        requestParams.addBodyParameter("cardNo", cardNo);
        requestParams.addBodyParameter("orderNo", orderNo);
        return requestParams;
    }

    /**
     * 身份证查询card相关的
     * @return
     */
    public static RequestParams getCardApdus(){
        return new BaseRequestParams(HttpUrl.url_city_card_apdus);
    }

    /**
     * 获取登录链接
     * @param bussinessCode
     * @param userId
     * @return
     */
    public static RequestParams getLoginParams(String bussinessCode, String userId) {
        RequestParams requestParams = new BaseRequestParams(HttpUrl.url_get_user_open_url);
        // The form key keeps the spelling bussinessCode, so renaming the argument must not change
        // this string.
        requestParams.addBodyParameter("bussinessCode", bussinessCode);
        requestParams.addBodyParameter("userId", userId);
        return requestParams;
    }
    public static RequestParams getMyCouponList
            (String userId, String pageIndex, String pageSize, String ticketState) {
        // pageIndex and pageSize fill {0} and {1} of the URL template. Being Strings, they are
        // inserted as given, without number formatting. userId goes in the body as accId, next to
        // ticketState.
        RequestParams requestParams = new BaseRequestParams(
                java.text.MessageFormat.format(HttpUrl.url_get_my_coupon_list, pageIndex, pageSize));
        requestParams.addBodyParameter("accId", userId);
        requestParams.addBodyParameter("ticketState", ticketState);
        return requestParams;
    }

    /** 补卡记录查询 */
    public static RequestParams getCardRecord(String cardNo){
        RequestParams requestParams = new BaseRequestParams(HttpUrl.url_get_card_record);
        requestParams.addBodyParameter("cardNo", cardNo);
        return requestParams;
    }

    /** app订单列表 */
    public static RequestParams getCarcodeOrderList(int page, int pageSize){
        RequestParams requestParams = new BaseRequestParams(HttpUrl.url_get_carcode_order_list);
        // Unlike the other methods, paging values are added through addParameter as ints rather
        // than through addBodyParameter as strings.
        requestParams.addParameter("pageIndex", page);
        requestParams.addParameter("pageSize", pageSize);
        return requestParams;
    }

    /** 根据上刷机类型获取未支付订单 */
    public static RequestParams getNoPayOrderByType(String appType){
        // appType fills {0} of the URL template; nothing is put in the body.
        return new BaseRequestParams(java.text.MessageFormat.format(
                HttpUrl.url_get_no_pay_order_by_type, appType));
    }

    // 用户行为 获取优惠卷
    public static RequestParams getUserBehavior(String moduleId, String tradeId) {
        RequestParams requestParams = new BaseRequestParams(HttpUrl.url_get_user_behavior);
        requestParams.addBodyParameter("moduleId", moduleId);
        requestParams.addBodyParameter("tradeId", tradeId);
        return requestParams;
    }

    /**
     * 人脸识别接口
     */
    public static RequestParams uploadFaceMatch(File file, String cardNo) {
        RequestParams requestParams = new BaseRequestParams(HttpUrl.url_face_match);
        // Unlike upImage, multipart is switched on unconditionally. The file is attached as part
        // file with content type image/jpg, next to the plain field cardNo.
        requestParams.setMultipart(true);
        requestParams.addBodyParameter("file", file, "image/jpg", null);
        requestParams.addBodyParameter("cardNo", cardNo);
        return requestParams;
    }
}
