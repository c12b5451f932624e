/*
 * Builds xUtils RequestParams for each server endpoint, always starting from BaseRequestParams
 * with a URL constant from HttpUrl and returning the params unsent for the caller to execute.
 * Arguments reach the server in one of four ways: spliced into a URL template with MessageFormat,
 * added through addParameter, added as form fields through addBodyParameter, or serialized by Gson
 * into a JSON string that becomes the whole request body. File uploads switch the params to
 * multipart. The class holds no fields, so the methods share no state and can be called in any
 * order.
 */
package com.belmedor.tmbus.utils;

import com.google.gson.Gson;
import com.belmedor.base.model.BaseRequestParams;
import com.belmedor.base.url.HttpUrl;
import com.belmedor.base.util.Contects;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.tmbus.model.BusinessCharterOrderModel;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.http.body.StringBody;

/**
 * Url地址工具类
 */
public class ServerAppURL {


    /**
     * 登录地址
     *
     * @param username 输入的用户名
     * @param password 密码
     * @return
     */
    public static RequestParams getLoginParams(String username, String password) {
        // Username and password go as two separate form fields, not as JSON like registration and
        // the password changes below.
        RequestParams params = new BaseRequestParams(HttpUrl.url_login);
        params.addBodyParameter("username", username);
        params.addBodyParameter("password", password);
        return params;
    }

    /**
     * 注册页面
     *
     * @param phoneNum 用户手机号
     * @param password 密码
     * @param codeNum  短信验证码
     * @return
     */
    public static RequestParams getRegisteredParams(String phoneNum, String password, String codeNum) {
        RequestParams params = new BaseRequestParams(HttpUrl.url_registered);
        // The fields are gathered in a string map so Gson emits one flat JSON object, e.g.
        // {"username":"...","password":"...","safeCode":"..."}; a HashMap gives no fixed key
        // order.
        HashMap<String, String> parames = new HashMap<>();
        parames.put("username", phoneNum);
        parames.put("password", password);
        parames.put("safeCode", codeNum);
        String jsonStr = new Gson().toJson(parames);
        StringBody mStringBody = null;
        try {
            // Every Java platform must support UTF-8, so the catch is not expected to run; if it
            // did, a null body would be set on the params.
            mStringBody = new StringBody(jsonStr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.setRequestBody(mStringBody);
        return params;
    }


    /**
     * 忘记密码
     * @param phoneNum 手机号码
     * @param pas 密码
     * @param codeNum 验证码
     * @return
     */
    public static RequestParams getchangePassParams(String phoneNum, String pas, String codeNum) {
        // Sends the same three fields as registration, but to the url_forgetpass endpoint.
        RequestParams params = new BaseRequestParams(HttpUrl.url_forgetpass);
        HashMap<String, String> parames = new HashMap<>();
        parames.put("username", phoneNum);
        parames.put("password", pas);
        parames.put("safeCode", codeNum);
        String jsonStr = new Gson().toJson(parames);
        StringBody mStringBody = null;
        try {
            mStringBody = new StringBody(jsonStr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.setRequestBody(mStringBody);
        return params;
    }

    /**
     * 忘记密码
     * @param phoneNum 手机号码
     * @param pas 密码
     * @param codeNum 验证码
     * @param idCard ID
     * @return
     */
    public static RequestParams getchangePassParams(String phoneNum, String pas, String codeNum,String idCard) {
        // Overload for the same url_forgetpass endpoint that also sends the ID number under the
        // key idNo; the three-argument version leaves that key out entirely.
        RequestParams params = new BaseRequestParams(HttpUrl.url_forgetpass);
        HashMap<String, String> parames = new HashMap<>();
        parames.put("username", phoneNum);
        parames.put("password", pas);
        parames.put("safeCode", codeNum);
        parames.put("idNo",idCard);
        String jsonStr = new Gson().toJson(parames);
        StringBody mStringBody = null;
        try {
            mStringBody = new StringBody(jsonStr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.setRequestBody(mStringBody);
        return params;
    }

    /**
     * 修改个人密码
     * @param mobile
     * @param oldPassWord
     * @param password
     * @return
     */
    public static RequestParams updatePassword(String mobile,String oldPassWord,String password){
        // The current password goes under the key oldPassWord with exactly that capitalisation,
        // next to the new password and the mobile number.
        RequestParams params = new BaseRequestParams(HttpUrl.url_update_pass);
        HashMap<String, String> parames = new HashMap<>();
        parames.put("mobile", mobile);
        parames.put("oldPassWord", oldPassWord);
        parames.put("password", password);
        String jsonStr = new Gson().toJson(parames);
        StringBody mStringBody = null;
        try {
            mStringBody = new StringBody(jsonStr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.setRequestBody(mStringBody);
        return params;
    }

    /**
     * 获取验证码
     *
     * @param phoneNum 手机号码
     * @param codeNum  验证码类型
     * @return
     */
    public static RequestParams getCodeParams(String phoneNum, int codeNum) {
        // MessageFormat fills argument 0 with the phone number and argument 1 with the code type;
        // the int type gets locale number formatting, so 5 gives "5" while 1000 would give "1,000"
        // where grouping is used.
        RequestParams params = new BaseRequestParams(MessageFormat.format(HttpUrl.url_get_code, phoneNum, codeNum));
        return params;
    }


    /**
     * 刷新Token
     *
     * @param accessToken  服务端返回的access_token
     * @param refreshToken 登录成功后返回的refresh_token
     * @return
     */
    public static RequestParams getRefreshTokenParams(String accessToken, String refreshToken) {
        RequestParams params = new BaseRequestParams(HttpUrl.url_refresh_token);
        HashMap<String, String> parames = new HashMap<>();
        // Both tokens are sent as fields of the JSON body.
        parames.put("accessToken", accessToken);
        parames.put("refreshToken", refreshToken);
        String jsonStr = new Gson().toJson(parames);
        StringBody mStringBody = null;
        try {
            mStringBody = new StringBody(jsonStr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.setRequestBody(mStringBody);
        return params;
    }


    /**
     * 获取支持城市列表
     *
     * @return
     */
    public static RequestParams getCitiesListParams() {
        RequestParams params = new BaseRequestParams(HttpUrl.url_get_cities_list);
        return params;
    }

    /**
     * 获取系统参数
     *
     * @param cityCode 城市代码
     * @return
     */
    public static RequestParams getPropertiesParams(String cityCode) {
        RequestParams params = new BaseRequestParams(HttpUrl.url_get_properties_params);
        // addParameter lets xUtils place cityCode in the query string or in the body, depending on
        // the HTTP method the request is finally sent with.
        params.addParameter("cityCode", cityCode);
        return params;
    }

    /**
     * 获取系统参数 无参
     *
     * @return
     */
    public static RequestParams getPropertiesSystemParams() {
        RequestParams params = new BaseRequestParams(HttpUrl.url_get_properties_system_params);
        return params;
    }

    /**
     * 查询线路经营状态
     *
     * @param lineId    线路ID
     * @param direction 线路方向
     * @return
     */
    public static RequestParams getLineStatusParams(String lineId, String direction) {
        // lineId and direction fill arguments 0 and 1 of the URL template; MessageFormat writes a
        // null argument as the text null.
        RequestParams params = new BaseRequestParams(MessageFormat.format(HttpUrl.url_get_line_status_info, lineId, direction));
        return params;
    }

    /**
     * 版本信息
     *
     * @param versionCode 版本号
     * @return
     */
    public static RequestParams getVersionInfoParams(int versionCode) {
        RequestParams params = new BaseRequestParams(HttpUrl.url_get_version_info);
        params.addParameter("versionCode", versionCode);
        return params;
    }

    /**
     * 获取反馈信息类型列表
     *
     * @return
     */
    public static RequestParams getFeedBackTypeListParams() {
        RequestParams params = new BaseRequestParams(HttpUrl.url_get_feedback_type_list);
        return params;
    }


    /**
     * cities config 配置文件
     *
     * @return
     */
    public static RequestParams getCitiesConfig() {
        RequestParams params = new BaseRequestParams(HttpUrl.url_cities_config);
        return params;
    }


    /**
     * 通知公告列表
     *
     * @return
     */
    public static RequestParams getNoticeList(int currentPage, int pageSize) {
        RequestParams params = new BaseRequestParams(HttpUrl.url_notice_list);
        // The page index is sent under the name number, not page; the record list and the news
        // list below use the same name.
        params.addParameter("number", currentPage);
        params.addParameter("pageSize", pageSize);
        return params;
    }


    /**
     * 通知公告详情
     *
     * @param noticeId
     * @return
     */
    public static RequestParams getNoticeDetail(String noticeId) {
        // The notice id is placed into the URL itself rather than sent as a parameter.
        RequestParams params = new BaseRequestParams(MessageFormat.format(HttpUrl.url_notice_detail, noticeId));
        return params;
    }

    /**
     * 获取用户详情
     *
     * @return
     */
    public static RequestParams getUserInfo() {
        RequestParams params = new BaseRequestParams(HttpUrl.url_user_info);
        return params;
    }


    /**
     * 上传用户头像
     *
     * @return
     */
    public static RequestParams upUserImage(File file) {
        RequestParams params = new BaseRequestParams(HttpUrl.url_up_user_img);
        // Multipart mode sends the image as a form-data part named file, always labelled image/jpg
        // whatever the file's real format.
        params.setMultipart(true);
        //加载图片   
        params.addBodyParameter("file", file, "image/jpg", null);
        return params;
    }


    /**
     * 修改用户昵称
     *
     * @param nickname
     * @return
     */
    public static RequestParams changeNickName(String nickname) {
        RequestParams params = new BaseRequestParams(HttpUrl.url_change_user_nickname);
        HashMap<String, String> parames = new HashMap<>();
        // One-field JSON body: {"nickname":"..."}.
        parames.put("nickname", nickname);
        String jsonStr = new Gson().toJson(parames);
        StringBody mStringBody = null;
        try {
            mStringBody = new StringBody(jsonStr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.setRequestBody(mStringBody);
        return params;
    }


    /**
     * 修改用户生日
     *
     * @param birthday 生日
     * @return
     */
    public static RequestParams changeBirthday(String birthday) {
        RequestParams params = new BaseRequestParams(HttpUrl.url_change_user_birthday);
        HashMap<String, String> parames = new HashMap<>();
        // The birthday string is sent as it is given; this method applies no date format.
        parames.put("birthday", birthday);
        String jsonStr = new Gson().toJson(parames);
        StringBody mStringBody = null;
        try {
            mStringBody = new StringBody(jsonStr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.setRequestBody(mStringBody);
        return params;
    }


    /**
     * 修改用户手机号码
     *
     * @param newPhone 修改新的手机号
     * @param code     新手机号接收的验证码
     * @return
     */
    public static RequestParams changeUserPone(String newPhone, String code) {
        RequestParams params = new BaseRequestParams(HttpUrl.url_change_user_phone);
        HashMap<String, String> parames = new HashMap<>();
        // The new number goes under mobile, and the SMS code received on that new number goes
        // under safeCode.
        parames.put("mobile", newPhone);
        parames.put("safeCode", code);
        String jsonStr = new Gson().toJson(parames);
        StringBody mStringBody = null;
        try {
            mStringBody = new StringBody(jsonStr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.setRequestBody(mStringBody);
        return params;
    }


    /**
     * 修改所在城市
     *
     * @param province 省份
     * @param city     城市
     * @param area     地区
     * @return
     */
    public static RequestParams changeUserCityArea(String province, String city, String area) {
        RequestParams params = new BaseRequestParams(HttpUrl.url_change_user_area);
        HashMap<String, String> parames = new HashMap<>();
        parames.put("province", province);
        parames.put("city", city);
        // Province, city and area are sent as the caller's strings; no codes are looked up here.
        parames.put("area", area);
        String jsonStr = new Gson().toJson(parames);
        StringBody mStringBody = null;
        try {
            mStringBody = new StringBody(jsonStr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.setRequestBody(mStringBody);
        return params;
    }


    /**
     * 获取所有的城市列表
     * @return
     */
    public static RequestParams getCityList() {
        RequestParams params = new BaseRequestParams(HttpUrl.url_get_city);
        return params;
    }

    /**
     * 用户实名认证
     *
     * @param idNo     身份证号码
     * @param realName 真实姓名
     * @param sex      性别
     * @return
     */
    public static RequestParams verified(String idNo, String realName, int sex) {
        RequestParams params = new BaseRequestParams(HttpUrl.url_user_verified);
        HashMap<String, String> parames = new HashMap<>();
        // idType is the fixed string "0" on every call; sex becomes text because the map holds
        // only strings, so 1 is sent as "1".
        parames.put("idType", "0");
        parames.put("idNo", idNo);
        parames.put("realName", realName);
        parames.put("sex", String.valueOf(sex));
        String jsonStr = new Gson().toJson(parames);
        StringBody mStringBody = null;
        try {
            mStringBody = new StringBody(jsonStr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.setRequestBody(mStringBody);
        return params;
    }

    /**
     * 用户实名认证
     *
     * @param idNo     身份证号码
     * @param realName 真实姓名
     * @param sex      性别
     * @param idCardFront 身份证正面
     * @param idCardBehind 身份证反面
     * @return
     */
    public static RequestParams verified(String idNo, String realName, int sex, String idCardFront, String idCardBehind) {
        RequestParams params = new BaseRequestParams(HttpUrl.url_user_verified);
        HashMap<String, String> parames = new HashMap<>();
        parames.put("idType", "0");
        parames.put("idNo", idNo);
        parames.put("realName", realName);
        parames.put("sex", String.valueOf(sex));
        // Same body as the four-argument form, plus the two ID card image values passed through
        // unchanged as strings.
        parames.put("idCardFront", idCardFront);
        parames.put("idCardBehind", idCardBehind);
        String jsonStr = new Gson().toJson(parames);
        StringBody mStringBody = null;
        try {
            mStringBody = new StringBody(jsonStr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.setRequestBody(mStringBody);
        return params;
    }

    /**
     * 消息列表
     *
     * @param type
     * @return
     */
    public static RequestParams getMessageList(String type) {
        // type fills argument 0 of the message-list URL template, so a different type gives a
        // different URL.
        RequestParams params = new BaseRequestParams(MessageFormat.format(HttpUrl.url_get_message_list, type));
        return params;
    }


    /**
     * 充值资讯详情
     *
     * @param id
     * @return
     */
    public static RequestParams getChargeNewsDetail(String id) {
        RequestParams params = new BaseRequestParams(MessageFormat.format(HttpUrl.url_get_charge_news_detail, id));
        return params;
    }

    /**
     * 发送反馈信息
     *
     * @param type     反馈类型（必填）
     * @param content  反馈内容(必填)
     * @param imageUrl 反馈图片(非必填)
     * @return
     */
    public static RequestParams getSendFeedBackInfoParams(String type, String content, String imageUrl) {
        RequestParams params = new BaseRequestParams(HttpUrl.url_get_send_feedback_info);
        params.addBodyParameter("type", type);
        params.addBodyParameter("content", content);
        // type and content are always sent as form fields; only when imageUrl is non-empty does
        // the request become multipart, with the local path opened as a File for the upload part.
        if (!StringUtils.isEmpty(imageUrl)) {
            params.setMultipart(true);
            params.addBodyParameter("file", new File(imageUrl), "image/jpg", null);
        }
        return params;
    }


    /**
     * 获取交易记录类型列表
     *
     * @return
     */
    public static RequestParams getRecordTypeList() {
        RequestParams params = new BaseRequestParams(HttpUrl.url_get_record_type_list);
        return params;
    }


    /**
     * 查询交易记录总金额
     *
     * @param start 开始时间
     * @param end   结束时间
     * @param type  交易类型
     * @return
     */
    public static RequestParams getRecordAmountInfo(String start, String end, String type) {
        RequestParams params = new BaseRequestParams(HttpUrl.url_get_record_amount_info);
        // The date range and type go as body fields here, while getRecordList sends the same three
        // values through addParameter.
        params.addBodyParameter("start", start);
        params.addBodyParameter("end", end);
        params.addBodyParameter("type", type);
        return params;
    }


    /**
     * 查询交易记录列表
     *
     * @param start    开始时间
     * @param end      结束时间
     * @param type     交易类型
     * @param number
     * @param pageSize
     * @return
     */
    public static RequestParams getRecordList(String start, String end, String type, int number, int pageSize) {
        RequestParams params = new BaseRequestParams(HttpUrl.url_get_record_list);
        params.addParameter("start", start);
        params.addParameter("end", end);
        params.addParameter("type", type);
        // number is the page index and pageSize the rows per page, the same paging names as
        // getNoticeList.
        params.addParameter("number", number);
        params.addParameter("pageSize", pageSize);
        return params;
    }


    /**
     * 押金服务详情
     *
     * @param serviceType 服务类型
     * @return
     */
    public static RequestParams getDepositServiceDetail(String serviceType) {
        // The service type is spliced into the URL path through MessageFormat, like
        // getReturnMargin below.
        RequestParams params = new BaseRequestParams(MessageFormat.format(HttpUrl.url_get_deposit_service_detail, serviceType));
        return params;
    }

    /**
     * 退还押金
     *
     * @param serviceType 服务类型
     * @return
     */
    public static RequestParams getReturnMargin(String serviceType) {
        RequestParams params = new BaseRequestParams(MessageFormat.format(HttpUrl.url_get_return_margin, serviceType));
        return params;
    }

    /**
     * 充值规则
     *
     * @return
     */
    public static RequestParams getRechargeRule() {
        RequestParams params = new BaseRequestParams(HttpUrl.url_recharge_rule);
        return params;
    }

    /**
     * 提现说明
     *
     * @return
     */
    public static RequestParams getAccountCashout() {
        RequestParams params = new BaseRequestParams(HttpUrl.url_account_cashout);
        return params;
    }

    /**
     * 获取充值流水号
     *
     * @param ruleId 规则ID
     * @param amount 输入金额
     * @return
     */
    public static RequestParams getRechargeOrderId(String ruleId, String amount) {
        RequestParams params = new BaseRequestParams(HttpUrl.url_get_recharge_orderid);
        HashMap<String, String> parames = new HashMap<>();
        parames.put("ruleId", ruleId);
        // ruleId and amount are both strings, so the amount is sent exactly as passed in, e.g.
        // "50.00".
        parames.put("amount", amount);
        String jsonStr = new Gson().toJson(parames);
        StringBody mStringBody = null;
        try {
            mStringBody = new StringBody(jsonStr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.setRequestBody(mStringBody);
        return params;
    }


    /**
     * 获取线上保证金流水号
     *
     * @param serviceType 服务类型
     * @return
     */
    public static RequestParams getMarginOrderId(String serviceType) {
        RequestParams params = new BaseRequestParams(HttpUrl.url_get_margin_orderid);
        HashMap<String, String> parames = new HashMap<>();
        // One-field JSON body: {"serviceType":"..."}.
        parames.put("serviceType", serviceType);
        String jsonStr = new Gson().toJson(parames);
        StringBody mStringBody = null;
        try {
            mStringBody = new StringBody(jsonStr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.setRequestBody(mStringBody);
        return params;
    }


    /**
     * 获取我的订单列表
     *
     * @param type     订单类型
     * @param pageNum  请求页码
     * @param pageSize 每页条目
     * @return
     */
    public static RequestParams getMyOrderListParams(int type, int pageNum, int pageSize) {
        RequestParams params = new BaseRequestParams(HttpUrl.url_get_my_order_list_params);
        // Paging here uses pageNum, unlike the number name used by the notice and record lists.
        params.addParameter("type", type);
        params.addParameter("pageNum", pageNum);
        params.addParameter("pageSize", pageSize);
        return params;
    }

    /**
     * 获取我的公交包车订单列表
     *
     * @param pageNum  请求页码
     * @param pageSize 每页条目
     * @return
     */
    public static RequestParams getMyBusinessCharterOrderListParams(int pageNum, int pageSize) {
        RequestParams params = new BaseRequestParams(HttpUrl.url_get_my_business_charter_order_list_params);
        params.addParameter("pageNum", pageNum);
        params.addParameter("pageSize", pageSize);
        return params;
    }

    /**
     * 电子钱包订单列表
     *
     * @param id       类型
     * @param pageNum  页码
     * @param pageSize 条目
     * @return
     */
    public static RequestParams getDzgjOrderList(String id, int pageNum, int pageSize) {
        RequestParams params = new BaseRequestParams(HttpUrl.url_get_dzgj_order_list);
        // id is sent with the same pageNum and pageSize paging as the order lists above.
        params.addParameter("id", id);
        params.addParameter("pageNum", pageNum);
        params.addParameter("pageSize", pageSize);
        return params;
    }

    /**
     * 电子钱包订单列表检查是否存在待支付订单
     *
     * @param id 类型
     * @return
     */
    public static RequestParams getDzgjOrderNoPay(String id) {
        RequestParams params = new BaseRequestParams(HttpUrl.url_get_dzgj_order_check_no_pay);
        params.addParameter("id", id);
        return params;
    }

    /**
     * 公交动态押金、电子钱包服务费是否已支付
     *
     * @param type 服务类型
     * @return
     */
    public static RequestParams getNoPayOrderByType(String type) {
        // The service type is placed into the URL template, not sent as a parameter.
        RequestParams params = new BaseRequestParams(MessageFormat.format(HttpUrl.url_get_no_pay_order_by_type, type));
        return params;
    }


    /**
     * 缴纳押金
     *
     * @param file 图片
     * @return
     */
    public static RequestParams openServices(File file) {
        RequestParams params = new BaseRequestParams(HttpUrl.url_open_services);
        // Same multipart upload as upUserImage, with one image part named file, but posted to the
        // services endpoint.
        params.setMultipart(true);
        //加载图片
        params.addBodyParameter("file", file, "image/jpg", null);
        return params;
    }


    /**
     * 申请退还押金
     *
     * @return
     */
    public static RequestParams closeServices() {
        RequestParams params = new BaseRequestParams(HttpUrl.url_close_services);
        return params;
    }


    /**
     * 支付订单
     *
     * @param orderNo     订单号
     * @param serviceType 服务编码
     * @param payType     支付方式
     * @param tradeType   交易类型
     * @return
     */
    public static RequestParams getAccountPayParams(String orderNo, String serviceType, int payType, int tradeType) {
        RequestParams params = new BaseRequestParams(HttpUrl.url_account_pay);
        // The order number and service code are strings, while payType and tradeType are ints, all
        // added through addParameter.
        params.addParameter("orderNo", orderNo);
        params.addParameter("serviceType", serviceType);
        params.addParameter("payType", payType);
        params.addParameter("tradeType", tradeType);
        return params;
    }


    /**
     * 文明出行举报
     *
     * @param file      上传的图片
     * @param type      类型
     * @param line      线路ID
     * @param carNumber 车牌号
     * @param content   其他信息
     * @param name      姓名
     * @param mobile    手机号
     * @return
     */
    public static RequestParams saveCivilization(List<String> file, int type, String line, String carNumber, String content, String name, String mobile) {
        RequestParams params = new BaseRequestParams(HttpUrl.url_civilization);
        // A null or empty list skips multipart; otherwise each path becomes its own upload part
        // under the repeated name files, so two paths give two parts both named files.
        if (null != file && file.size() > 0) {
            params.setMultipart(true);
            for (String fileStr : file) {
                //加载图片
                params.addBodyParameter("files", new File(fileStr), "image/jpg", null);
            }
        }

        // The int type becomes text because this addBodyParameter call takes a string value.
        params.addBodyParameter("type", String.valueOf(type));
        params.addBodyParameter("line", line);
        params.addBodyParameter("carNumber", carNumber);
        params.addBodyParameter("content", content);
        params.addBodyParameter("name", name);
        params.addBodyParameter("mobile", mobile);
        return params;
    }


    /**
     * 获取文明出行举报列表
     *
     * @return
     */
    public static RequestParams getCivilizedData() {
        RequestParams params = new BaseRequestParams(HttpUrl.url_civilied_data);
        return params;
    }

    /**
     * 获取洗车信息
     *
     * @return
     */
    public static RequestParams getWashCarData() {
        RequestParams params = new BaseRequestParams(HttpUrl.url_wash_car_data);
        return params;
    }

    /**
     * 获取广告图儿表
     *
     * @param scope 范围
     * @param type  类型
     * @return
     */
    public static RequestParams getAdvertisementsParams(int scope, int type) {
        RequestParams params = new BaseRequestParams(HttpUrl.url_get_zifama_home_banner_list);
        // Concatenating with an empty string turns the ints into text, e.g. scope 2 is sent as
        // "2".
        params.addBodyParameter("scope", "" + scope);
        params.addBodyParameter("type", "" + type);
        return params;
    }


    /**
     * 获取包车器车辆类型列表
     *
     * @return
     */
    public static RequestParams getBusinessCarTypeList() {
        RequestParams params = new BaseRequestParams(HttpUrl.url_get_business_car_type);
        // companyId comes from the shared Contects.COMPANY_ID constant, not from a caller
        // argument.
        params.addBodyParameter("companyId", Contects.COMPANY_ID);
        return params;
    }

    /**
     * 保存包车信息
     *
     * @return
     */
    public static RequestParams saveBusinessOrder(BusinessCharterOrderModel model) {
        RequestParams params = new BaseRequestParams(HttpUrl.url_save_business_car_type);
        // Gson serializes the whole order model, so the JSON keys follow the model's field names
        // rather than a hand-built map.
        String jsonStr = new Gson().toJson(model);
        System.out.println("===========" + jsonStr);
        StringBody mStringBody = null;
        try {
            mStringBody = new StringBody(jsonStr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.setRequestBody(mStringBody);
        return params;
    }

    /**
     * 按类型获取新闻列表
     *
     * @param type
     * @return
     */
    public static RequestParams getHomeNewListByType(int currentPage, int PageSize, String type) {
        RequestParams params = new BaseRequestParams(HttpUrl.url_home_news_list_by_type);
        // Page index as number and page size as pageSize, both turned into text, plus the news
        // type as given.
        params.addBodyParameter("number", "" + currentPage);
        params.addBodyParameter("pageSize",PageSize+"");
        params.addBodyParameter("type", type);
        return params;
    }

    /**
     * 获取新闻详情
     *
     * @param id
     * @return
     */
    public static RequestParams getHomeBusNewsDetail(String id) {
        // The news id fills argument 0 of the detail URL template.
        RequestParams params = new BaseRequestParams(MessageFormat.format(HttpUrl.url_home_news_detail, id));
        return params;
    }
    /**
     * 获取常见问题列表
     *
     * @return
     */
    public static RequestParams getQuestion() {
        RequestParams params = new BaseRequestParams(HttpUrl.url_question_list);
        return params;
    }
    /**
     * 获取常用电话列表
     *
     * @return
     */
    public static RequestParams getPhoneList() {
        RequestParams params = new BaseRequestParams(HttpUrl.url_phone_list);
        return params;
    }
    /**
     * 查询答案
     *
     * @return
     */
    public static RequestParams getAnswerList(String key) {
        RequestParams params = new BaseRequestParams(HttpUrl.url_answer_list);
        // The search key is the only body field sent.
        params.addBodyParameter("key",key);
        return params;
    }
}
