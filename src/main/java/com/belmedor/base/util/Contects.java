/*
 * Gathers app-wide constants: service type names, cache keys, broadcast actions, code types,
 * transfer sort options, place-picker source flags and activity request and result codes. It also
 * holds mutable static settings that start at default values, plus helpers that read the cached
 * city service list, return fixed city values, and turn Alipay result statuses and carpool
 * statuses into display text. getServeList parses the cache on every call, and getServeByType
 * builds on it.
 */
package com.belmedor.base.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belmedor.base.R;
import com.belmedor.base.model.CityConfigModel;
import com.belmedor.library.util.utils.CacheUtils;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.libraryapplication.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 常量：服务类型、缓存键、广播、页面请求/返回码，以及由 InitService 从后台取得的拼车参数。
 */
public class Contects {

    /* 服务类型（/public/serve/list 中的 type） */
    public static final String carcode = "carcode";//乘车码
    /**
     * These strings must equal the type values in the serve list exactly, since getServeByType
     * compares them with equals.
     */
    public static final String charge = "charge";//充电
    public static final String carpooling = "carpooling";//拼车
    public static final String dzgj = "dzgj";//定制公交
    public static final String fastline = "fastline";//大站快车
    public static final String specialcar = "specialcar";//包车
    public static final String account = "account";//账户

    /* 缓存键 */
    public static final String CITY_MODEL_KEY = "cityModel";//城市服务配置（接口原文）
    public static final String ISFIRSTLOAD = "isFirstLoad";
    public static final String IS_AGREEMENT = "isAgreement";
    public static final String NFC_SIGN_SCODE = "nfcSignScode";
    public static final String NFC_OPNO = "nfcOpno";
    public static final String NFC_CITYNO = "nfcCityNo";

    /* 广播 */
    public static final String WECHATPAYTYPE = "com.belmedor.action.WECHAT_PAY_SUCCESS";//微信支付成功
    /**
     * Senders and receivers must use these exact action strings for a broadcast to match.
     */
    public static final String DZGJGOBACKCLOSE = "com.belmedor.action.DZGJ_GO_BACK_CLOSE";//定制公交H5返回列表
    public static final String REFRESHUPDOWNTYPE = "com.belmedor.action.REFRESH_UP_DOWN_TYPE";//上下车提醒刷新
    public static final String CLEARSTARTPOSITION = "com.belmedor.action.CLEAR_START_POSITION";//清空快车起点

    /* 验证码类型 */
    public static final int LOGINCODETYPE = 1;
    public static final int REGISTEREDCODETYPE = 2;
    public static final int FORGETPASSCODETYPE = 3;
    public static final int CHANGEPHONECODETYPE = 4;

    /* 换乘方案 */
    public static final int LESS_COUNT = 5;//每次查询的方案数
    /**
     * Sort strategies are passed as strings; LESS_COUNT is a number of plans, not a strategy.
     */
    public static final String LESS_TIME = "LESS_TIME";//时间短
    public static final String LESS_TRANSFER = "LESS_TRANSFER";//少换乘
    public static final String LESS_WALK = "LESS_WALK";//少步行
    public static final String MIN_DISTANCE = "MIN_DISTANCE";//距离短

    /* 选择地点的来源标记 */
    public static final String CHOOSE_HOME_START_STATION_FLAG = "chooseHomeStart";
    public static final String CHOOSE_HOME_END_STATION_FLAG = "chooseHomeEnd";
    public static final String CHOOSE_CARPOOL_START_STATION_FLAG = "chooseCarpoolStart";
    public static final String CHOOSE_CARPOOL_END_STATION_FLAG = "chooseCarpoolEnd";
    public static final String CHOOSE_EXPRESSBUS_START_STATION_FLAG = "chooseExpressBusStart";
    public static final String CHOOSE_EXPRESSBUS_END_STATION_FLAG = "chooseExpressBusEnd";
    public static final String CHOOSE_TRANSFER_START_STATION_FLAG = "chooseTransferStart";
    public static final String CHOOSE_TRANSFER_END_STATION_FLAG = "chooseTransferEnd";
    public static final String CHOOSE_BUSINESS_START_STATION_FLAG = "chooseBusinessStart";
    public static final String CHOOSE_BUSINESS_END_STATION_FLAG = "chooseBusinessEnd";
    public static final String CHOOSE_ON_STATION_FLAG = "chooseOnStation";//上车站点
    public static final String CHOOSE_OFF_STATION_FLAG = "chooseOffStation";//下车站点
    public static final String NAVIGATION_ON_STATION_FLAG = "navigationOnStation";
    public static final String NAVIGATION_OFF_STATION_FLAG = "navigationOffStation";
    public static final String SET_HOME_ADDRESS_FLAG = "setHomeAddress";
    public static final String SET_COMPANY_ADDRESS_FLAG = "setCompanyAddress";

    /* 请求码 */
    public static final int REQUEST_CHOOSE_START_STATION = 2001;
    public static final int REQUEST_CHOOSE_END_STATION = 2002;
    public static final int REQUEST_UPDATE_START_STATION = 2003;
    public static final int REQUEST_UPDATE_END_STATION = 2004;
    public static final int REQUEST_SET_HOME_ADDRESS = 2005;
    public static final int REQUEST_SET_COMPANY_ADDRESS = 2006;
    public static final int REQUEST_CARPOOL_CONFIRM_TO_LOGIN = 2007;
    public static final int REQUEST_CARPOOL_JOIN_TO_LOGIN = 2008;
    public static final int REQUEST_EXPRESSBUS_TO_LOGIN = 2009;
    public static final int REQUEST_PERSONAL_CENTER_TO_LOGIN = 2010;
    public static final int REQUEST_SELECT_COUPON_FROM_CONFIRM_FLAG = 2011;
    public static final int REQUEST_SELECT_COUPON_FROM_JOIN_FLAG = 2012;
    public static final int REQUEST_SELECT_COUPON_FROM_DAZHANKUAICHE_FLAG = 2013;
    public static final int REQUEST_TO_OPERATE_BAOZHENGJIN_ZIFAMA = 2014;
    public static final int REQUEST_TO_RECHARGE_CARCODE = 2015;

    /* 返回码 */
    public static final int RESULT_CHOOSE_START_AND_END_STATION = 3001;
    public static final int RESULT_UPDATE_START_AND_END_STATION = 3002;
    public static final int RESULT_SET_HOMEA_AND_COMPANY = 3003;
    public static final int RESULT_LOGIN_TO_OTHER_PAGE = 3004;
    public static final int RESULT_SELECT_COUPON_FLAG = 3005;
    public static final int RESULT_TO_RECHARGE_CARCODE = 3006;
    public static final int RESULT_TO_RECHARGE_CARDINSPECTION = 3007;

    /* 后台参数（InitService 更新），以下为取到之前的默认值 */
    public static int LINE_COUNT_MIN = 10;//最小成团人数
    public static int ORDER_TICKET_MAX_ONCE = 5;//一次最多购票数
    public static int ORDER_TIME_DAY_MAX = 7;
    public static int LINE_TIME_SELECT_INTERVAL = 30;
    public static int LINE_TIME_BEFORE_START = 60;
    public static int LINE_TIME_DISPATCH = 30;//截车时间（分钟）
    public static int LINE_TIME_TOSTART = 10;//发车前停止加入（分钟）
    public static int LINE_COUNT_MAX_NOTDISPATCH = 30;//未调度时最多人数
    public static int LINE_COUNT_INDEX_RECOMMEND_THRESHOLD = 3;//差几人成团时推荐
    /**
     * Empty strings stand for values not yet received.
     */
    public static String OTHER_PHONE = "";//客服电话
    public static String COMPANY_ID = "";//运营公司

    /** 当前微信支付发起的页面，WXPayEntryActivity 广播后由它判断由谁处理 */
    public static int weChatPayType = -1;
    /** 乘车码每个二维码的有效时长（秒） */
    public static int QRCODELAPSETIME = 60;

    /**
     * 当前城市开通的服务（MainActivity 缓存的 /public/serve/list），没有时为空列表
     */
    public static List<CityConfigModel> getServeList() {
        // The cache is read on every call, so a fresh write is seen at once, at the cost of
        // parsing each time.
        String json = CacheUtils.get(BaseApplication.getInstance()).getAsString(CITY_MODEL_KEY);
        List<CityConfigModel> list = null;
        if (!StringUtils.isEmpty(json)) {
            try {
                // A malformed cache entry is caught and logged, leaving list null.
                list = new Gson().fromJson(json, new TypeToken<ArrayList<CityConfigModel>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Never returns null: an empty cache, bad JSON or a JSON null all give a new empty list.
        return list == null ? new ArrayList<CityConfigModel>() : list;
    }

    /**
     * 指定类型的服务配置，未开通时为 null
     */
    public static CityConfigModel getServeByType(String type) {
        // Scans in cache order and returns the first entry whose type equals the argument; type
        // must not be null, since equals is called on it.
        for (CityConfigModel model : getServeList()) {
            // Null entries in the parsed list are skipped.
            if (model != null && type.equals(model.getType())) {
                return model;
            }
        }
        return null;
    }

    /**
     * This and the next three getters return fixed values and read neither the cache nor the
     * current location.
     */
    public static String getCurrentCityCode() {
        return "370100";
    }

    public static String getCurrentCityName() {
        return "济南市";
    }

    public static double getDefaultLat() {
        return 36.651216;
    }

    public static double getDefaultLng() {
        return 117.120095;
    }

    public static String getShareName() {
        // Reads the app name from string resources, so the text follows the resource's locale.
        return BaseApplication.getInstance().getString(R.string.app_name);
    }

    public static String getVerifiedName() {
        return "实名认证";
    }

    /**
     * 支付宝支付未成功时的提示
     */
    public static void alipayResultTips(String resultStatus) {
        // Only the listed statuses get a specific message; any other value, including null and the
        // success status "9000", falls through to the generic failure text, so call this only
        // after ruling out success.
        String tips;
        if ("8000".equals(resultStatus)) {
            tips = "支付结果确认中";
        } else if ("6001".equals(resultStatus)) {
            tips = "支付已取消";
        } else if ("6002".equals(resultStatus)) {
            tips = "网络连接出错";
        } else if ("5000".equals(resultStatus)) {
            tips = "重复请求";
        } else if ("6004".equals(resultStatus)) {
            tips = "支付结果未知，请查询订单状态";
        } else {
            tips = "支付失败";
        }
        ToastUtils.showCSToast(tips);
    }

    /**
     * 拼车订单状态文字：订单状态 5 已退票、10 已退出优先，其次按线路状态
     */
    public static String getOrderStatusInfo(int lineStatus, int orderStatus) {
        // Order status wins over line status: lineStatus 50 with orderStatus 5 returns the
        // refunded text, not the in-trip text.
        if (orderStatus == 5) {
            return "已退票";
        } else if (orderStatus == 10) {
            return "已退出";
        }
        // Line statuses share texts by falling through cases; any value not listed, such as 60,
        // returns an empty string.
        switch (lineStatus) {
            case 0:
            case 1:
            case 10:
                return "拼车中";
            case 20:
            case 30:
            case 40:
                return "待验票";
            case 50:
                return "行程中";
            case 93:
            case 95:
            case 96:
            case 97:
            case 98:
                return "已取消";
            case 94:
                return "未拼成";
            case 99:
                return "已完成";
            default:
                return "";
        }
    }

    /**
     * 我的行程中拼车行程的状态文字，与订单列表一致
     */
    public static String getItineraryStatusInfo(int lineStatus, int orderStatus) {
        // Delegates unchanged, so both screens show the same text for the same pair of statuses.
        return getOrderStatusInfo(lineStatus, orderStatus);
    }
}
