/*
 * Builds the full request addresses the app uses and keeps them in public static, non-final
 * strings. Each address joins a base address and a path prefix read from UrlApi with a fixed path
 * suffix. Loading the class runs the static block, which calls setUrls, so the fields are filled
 * before they are first read. Calling setUrls again re-reads whatever UrlApi holds at that moment
 * and overwrites the fields. Many results still contain indexed placeholders such as {0} and {1},
 * or end in an open query parameter, so callers must finish the string before sending a request.
 * One address is built on a fixed absolute host with the result of AppUtil.getImei() appended, and
 * that call is repeated on every setUrls run.
 */
package com.belmedor.base.url;

import com.belmedor.library.util.utils.AppUtil;

/**
 * 说明：接口地址
 */

public class HttpUrl {
    /**
     * These fields stay null until setUrls has run, and because none of them is final, any code
     * may reassign one; the next setUrls call then replaces that value again. Several fields hold
     * exactly the same string, such as the set and get home-and-company pair, the three bus favor
     * fields, and the add and list car fields. A path change made to one of them may need the same
     * change in its twin.
     */
    public static String url_refresh_token, url_get_cities_list, url_get_poi_list, url_set_home_and_company_list, url_get_home_and_company_list,
            url_get_recommended_line_list, url_get_my_itinerary_list, url_get_properties_params, url_get_lines_params,
            url_get_pay_url_params, url_get_my_order_list_params, url_get_line_details, url_get_my_business_charter_order_list_params,
            url_update_price_info, url_real_join_carpool_info, url_quit_carpool_info, url_prerefund_info,
            url_refund_info, url_get_tickets_info, url_get_order_details_info, url_get_line_status_info,
            url_get_trade_details_info, url_get_coupon_list, url_get_select_coupon_list, url_get_select_date_info,
            url_get_dazhan_tickets_info, url_get_lines_detail, url_get_line_bus_detail,
            url_get_line_bus_total_price, url_get_line_bus_ordered, url_get_validticket, url_ticketing_instructions,
            url_agree_index, url_help_service, url_cities_config, url_login, url_registered, url_forgetpass, url_update_pass, url_get_code,
            url_notice_list, url_notice_detail, url_user_info, url_up_user_img, url_change_user_nickname, url_change_user_birthday,
            url_change_user_phone, url_get_city, url_change_user_area, url_user_verified,
            url_get_message_list, url_get_charge_news_detail, url_get_feedback_type_list, url_get_send_feedback_info,
            url_get_version_info, url_get_share_details_info, url_open_services, url_close_services, url_log_off_info,
            url_user_log_off, url_civilization, url_civilied_data, url_accounto_amount, url_account_pay, url_account_cashout,
            url_get_recharge_orderid, url_get_margin_orderid, url_get_record_type_list, url_get_record_amount_info,
            url_get_record_list,
            url_get_deposit_service_detail, url_get_deposit_service_amount,
            url_submit_travel_surey, url_line_recruitment, url_open_line, url_details_line, url_temp_line, url_temp_line_details,
            url_line_buy, url_notice, url_ykt_line, url_zmz_line, url_get_street_station_list, url_get_alipay, url_get_wechatpay,
            url_get_accountpay, url_get_deposit_service_bt_type, url_get_return_margin, url_pay_service,
            url_delete_car_by_id, url_chartered_car_detail_pic,
            url_chartered_car_detail_submit,
            url_precheck_ordered, url_deduction_service,
            url_chartered_car_list, url_chartered_car_order_list, url_chartered_car_order_details,
            url_city_card_apdus, url_my_reservation_detail, url_cancle_reservation,
            url_my_reservation_list, url_charge_shation_list, url_favorites_shation_list,
            url_chargestation_detail, url_charge_terminal_list, url_favorites_evaluate, url_favorites_favorites, url_reservation_status,
            url_check_charge_type, url_scan_code_charge, url_check_host_type, url_get_charge_detail,
            url_add_reservation, url_save_banner_onclick_num,
            url_get_dzgj_order_detail, url_get_dzgj_order_refund, url_get_dzgj_order_check_no_pay, url_get_dzgj_eticket,
            url_get_dzgj_order_list, url_order_pay, url_get_notice, url_charge_help_center, url_charge_shation_list_new,
            url_chargestation_detail_new, url_bus_chelaile_h5,
            url_favorites_favorites_new, url_check_charge_type_new, url_check_host_type_new,
            url_scan_code_charge_new, url_charge_city_list_new, url_get_search_condition, url_add_reservation_new,
            url_get_integral_config, url_get_integral_list, url_get_zifama_home_banner_list, url_get_qrcode_open_service,
            url_get_qrcode_close_service, url_get_qrcode_data, url_get_off_line_qrcode_data, url_carcode_recharge,
            url_stop_charge,
            url_cert_validate, url_query_rechargable_money, url_get_carcode_order_list, url_get_nfc_recharge_command,
            url_bus_search, url_bus_search_log, url_bus_station_name_list, url_bus_station_info,
            url_bus_line_near, url_bus_line_static_info, url_bus_line_favor_list, url_bus_line_favor_insert, url_bus_line_favor_delete,
            url_bus_line_runtime_info, url_bus_schedule_info, url_bus_line_solutions, url_bus_line_path, url_carcode_nfc_acc_recharge,
            url_get_pubcontent, url_get_bus_banner_list, url_save_bus_banner_onclick_num, url_nfc_recharge_illustration,
            url_bus_line_station_list, url_bus_line_delete_station, url_bus_line_all_bus_lines_list, url_bus_line_up_down_remind,
            url_bus_line_common_lines, url_get_order_pay_url, url_start_charge_new, url_get_branch_detail,
            url_get_activity_list, url_charge_help_center_new, url_card_recharge, url_get_promotion_list,
            url_get_charge_coupon_list, url_get_car_list, url_cancle_reservation_new,
            url_get_charge_detail_new, url_stop_charge_new, url_add_car, url_order_detail_new,
            url_change_order_list_new, url_bill_by_month, url_get_pay_detail_new, url_order_detail1_new,
            url_terminal_type, url_check_no_order_pay, url_get_no_pay_order_by_type, url_change_order_list,
            url_order_detail, url_get_pay_detail,
            url_recharge_rule, url_get_card_inspection, url_card_do_inspection, url_up_image,
            url_card_inspection_result, url_get_card_type_list, url_save_apply_card,
            url_get_apply_card_list, url_get_user_open_url, url_get_open_type, url_get_business_car_type, url_save_business_car_type,
            url_home_news_list_by_type, url_home_news_detail,
            url_get_my_coupon_list, url_get_card_record,
            url_question_list, url_phone_list, url_answer_list,
            url_get_user_behavior, url_face_match, url_refund_des,
            url_branchList_list, url_bus_ziyuan, url_favorites_list, url_get_fastlines_list, url_get_fastlines_recommend,
            url_get_fastlines_search, url_get_home_banner_list, url_get_properties_system_params, url_launch_carpool_params,
            url_my_reservation_detail_new, url_my_reservation_list_new, url_precheck_carpool_params, url_precheck_price_info,
            url_privacy_policy_service, url_real_launch_carpool_params, url_search_poi_around_station_params,
            url_update_carpool_params, url_wash_car_data;

    static {
        // Runs during class initialization, so the first access to any field here, including a
        // direct call to setUrls, triggers a full build from the UrlApi values present at that
        // moment. If UrlApi's base fields are changed later, the strings here keep the old bases
        // until setUrls is called again.
        setUrls();
    }

    public static void setUrls() {

        //公共
        url_refresh_token = UrlApi.url_base + UrlApi.user + "/refreshToken";
        // Addresses from here on combine mobile_url_base with the mobile prefix, while the
        // refresh-token address above uses url_base with the user prefix, so the two groups can
        // resolve to different hosts.
        url_get_cities_list = UrlApi.mobile_url_base + UrlApi.mobile + "/public/cities";//获取城市列表
        url_get_poi_list = UrlApi.mobile_url_base + UrlApi.mobile + "/public/lines/poi";//获取模糊查询poi
        // The set and get common-place fields are assigned the identical "/lines/mypoi" address,
        // so both requests reach the same path.
        url_set_home_and_company_list = UrlApi.mobile_url_base + UrlApi.mobile + "/lines/mypoi";//设置常用地点
        url_get_home_and_company_list = UrlApi.mobile_url_base + UrlApi.mobile + "/lines/mypoi";//获取常用地点
        // The banner list here is built on user_base with the user prefix, while the bus banner
        // list on the next line is built on mobile_url_base with the mobile prefix. They share the
        // suffix "/public/advert/list" and differ only by base and prefix.
        url_get_home_banner_list = UrlApi.user_base + UrlApi.user + "/public/advert/list";//获取banner图列表
        url_get_bus_banner_list = UrlApi.mobile_url_base + UrlApi.mobile + "/public/advert/list";//获取公交版banner图列表
        // The {0} stays literal in the stored string and has to be replaced before the request is
        // made. For example, filling it with 7 yields "<user_base><user>/public/advert/7", whereas
        // an unfilled string sends the braces as part of the path.
        url_save_banner_onclick_num = UrlApi.user_base + UrlApi.user + "/public/advert/{0}";//保存广告位点击次数
        url_save_bus_banner_onclick_num = UrlApi.mobile_url_base + UrlApi.mobile + "/public/advert/{0}";//保存公交版广告位点击次数
        url_get_recommended_line_list = UrlApi.mobile_url_base + UrlApi.mobile + "/public/lines/recommend";//获取推荐线路列表
        url_get_my_itinerary_list = UrlApi.mobile_url_base + UrlApi.mobile + "/lines/mylines";//获我的行程列表


        //拼车
        url_get_properties_params = UrlApi.mobile_url_base + UrlApi.mobile + "/public/properties";//获取拼车所需的参数
        url_get_properties_system_params = UrlApi.mobile_url_base + UrlApi.mobile + "/public/properties/system";//获取拼车信息 系统参数
        url_get_lines_params = UrlApi.mobile_url_base + UrlApi.mobile + "/public/lines";//获取拼车预约和一键拼车的参数
        // The launch-carpool and update-carpool fields both receive "/public/lines/preprocess", so
        // they are the same address under two names.
        url_launch_carpool_params = UrlApi.mobile_url_base + UrlApi.mobile + "/public/lines/preprocess";
        url_search_poi_around_station_params = UrlApi.mobile_url_base + UrlApi.mobile + "/public/lines/stations";//获取乘车地点附近的站点
        url_precheck_carpool_params = UrlApi.mobile_url_base + UrlApi.mobile + "/public/lines/precheck";//获取发起拼车的提前校验信息
        url_update_carpool_params = UrlApi.mobile_url_base + UrlApi.mobile + "/public/lines/preprocess";//更新拼车信息
        url_real_launch_carpool_params = UrlApi.mobile_url_base + UrlApi.mobile + "/lines";//发起拼车
        url_get_pay_url_params = UrlApi.mobile_url_base + UrlApi.mobile + "/orders/pay";//获取支付参数
        url_get_my_order_list_params = UrlApi.mobile_url_base + UrlApi.mobile + "/orders/list";//获取我的订单列表
        url_get_my_business_charter_order_list_params = UrlApi.mobile_url_base + UrlApi.mobile + "/bizcars/order/page";//获取我的包车订单列表
        // One placeholder fills the last path segment. For example, filling it with 12 gives
        // ".../public/lines/12".
        url_get_line_details = UrlApi.mobile_url_base + UrlApi.mobile + "/public/lines/{0}";//获取线路详情信息
        url_update_price_info = UrlApi.mobile_url_base + UrlApi.mobile + "/public/orders/preorder";//更新价格信息
        url_precheck_price_info = UrlApi.mobile_url_base + UrlApi.mobile + "/public/orders/precheck";//提前校验拼车信息
        url_real_join_carpool_info = UrlApi.mobile_url_base + UrlApi.mobile + "/orders";//真实参团
        url_quit_carpool_info = UrlApi.mobile_url_base + UrlApi.mobile + "/orders/quit";//真实退团
        url_prerefund_info = UrlApi.mobile_url_base + UrlApi.mobile + "/orders/prerefund";//预退款
        url_refund_info = UrlApi.mobile_url_base + UrlApi.mobile + "/orders/refund";//退款
        // Placeholders can sit in the middle of a path. Filling {0} with 5 gives
        // ".../orders/5/tickets", and the fast-line variant below becomes
        // ".../orders/fastlines/5/tickets".
        url_get_tickets_info = UrlApi.mobile_url_base + UrlApi.mobile + "/orders/{0}/tickets";//获取购票信息
        url_get_dazhan_tickets_info = UrlApi.mobile_url_base + UrlApi.mobile + "/orders/fastlines/{0}/tickets";//获取快线购票信息
        url_get_order_details_info = UrlApi.mobile_url_base + UrlApi.mobile + "/orders/{0}";//获取拼车团详情
        // Two placeholders fill two consecutive segments in order. Filling them with "a" and "b"
        // gives ".../public/lines/status/a/b", and supplying only one argument leaves a literal
        // "{1}" in the path.
        url_get_line_status_info = UrlApi.mobile_url_base + UrlApi.mobile + "/public/lines/status/{0}/{1}";
        url_get_trade_details_info = UrlApi.mobile_url_base + UrlApi.mobile + "/orders/trade/detail/{0}";


        // Coupon, date and fast-line addresses keep the same mobile base and prefix. Among these,
        // only the valid-ticket address below carries a placeholder.
        url_get_coupon_list = UrlApi.mobile_url_base + UrlApi.mobile + "/coupons";//获取优惠券列表
        url_get_select_coupon_list = UrlApi.mobile_url_base + UrlApi.mobile + "/orders/coupons";//根据优惠券获取适用优惠信息
        url_get_select_date_info = UrlApi.mobile_url_base + UrlApi.mobile + "/public/lines/starttimes";//获取选择日期的信息
        url_get_fastlines_recommend = UrlApi.mobile_url_base + UrlApi.mobile + "/public/fastlines/recommend";//巴士快线
        url_get_fastlines_list = UrlApi.mobile_url_base + UrlApi.mobile + "/public/fastlines/list";//巴士快线
        url_get_fastlines_search = UrlApi.mobile_url_base + UrlApi.mobile + "/public/fastlines/search";
        url_get_lines_detail = UrlApi.mobile_url_base + UrlApi.mobile + "/public/fastlines/detail";
        url_get_line_bus_detail = UrlApi.mobile_url_base + UrlApi.mobile + "/public/fastlines/ticketInfo";
        url_get_line_bus_total_price = UrlApi.mobile_url_base + UrlApi.mobile + "/public/orders/fastline/preorder";
        url_precheck_ordered = UrlApi.mobile_url_base + UrlApi.mobile + "/public/orders/fastline/precheck";//提前校验快线参数是否满足提交
        url_get_line_bus_ordered = UrlApi.mobile_url_base + UrlApi.mobile + "/orders/fastline";
        url_get_validticket = UrlApi.mobile_url_base + UrlApi.mobile + "/orders/tradedetail/validticket/{0}";
        // This address and the agreement and service pages below end in ".html" and name pages
        // rather than API paths. This one sits under the mobile prefix.
        url_ticketing_instructions = UrlApi.mobile_url_base + UrlApi.mobile + "/public/ticketnotice/index.html";
        url_agree_index = UrlApi.mobile_url_base + "/public/bustrip-agreement-c/userAgreementNew.html";
        url_help_service = UrlApi.mobile_url_base + "/public/bustrip-service-c/index.html";
        url_bus_ziyuan = UrlApi.mobile_url_base + "/public/gongjiaoziyuan/index.html";
        url_privacy_policy_service = UrlApi.mobile_url_base + "/public/bustrip-agreement-c/privacyPolicy.html";
        url_pay_service = UrlApi.mobile_url_base + "/public/bustrip-agreement-c/busPayAgreement.html";
        url_deduction_service = UrlApi.mobile_url_base + "/public/bustrip-agreement-c/passwordFreeAgreement.html";
        url_refund_des = UrlApi.mobile_url_base + "/public/bustrip-agreement-c/serviceBulletin.html";


        //公交查询
        url_bus_search = UrlApi.bus_url_base + UrlApi.waitbus + "/public/line/search";//查询公交路线
        url_bus_search_log = UrlApi.bus_url_base + UrlApi.waitbus + "/public/line/search-log";//记录用户搜索日志
        url_bus_station_name_list = UrlApi.bus_url_base + UrlApi.waitbus + "/public/station/name/list";//查询所有站点名称列表
        url_bus_station_info = UrlApi.bus_url_base + UrlApi.waitbus + "/public/line/station/info";//查询线路站点信息
        url_bus_line_near = UrlApi.bus_url_base + UrlApi.waitbus + "/public/line/near";//查询附近公交线路
        url_bus_line_static_info = UrlApi.bus_url_base + UrlApi.waitbus + "/public/line/static/info";//查询公交先静态数据
        // The favor list, insert and delete fields all receive the same "/public/favor" address,
        // so the string alone cannot tell the three operations apart.
        url_bus_line_favor_list = UrlApi.bus_url_base + UrlApi.waitbus + "/public/favor";//查询公交线路收藏列表
        url_bus_line_favor_insert = UrlApi.bus_url_base + UrlApi.waitbus + "/public/favor";//添加收藏
        url_bus_line_favor_delete = UrlApi.bus_url_base + UrlApi.waitbus + "/public/favor";//删除收藏
        url_bus_line_runtime_info = UrlApi.bus_url_base + UrlApi.waitbus + "/public/line/runtime/info";//查询公交先实时运动数据
        url_bus_schedule_info = UrlApi.bus_url_base + UrlApi.waitbus + "/public/line/bus/info";//查询公交车时刻表
        url_bus_line_solutions = UrlApi.bus_url_base + UrlApi.waitbus + "/public/line/solutions";//获取两点之间公交车方案
        url_bus_line_path = UrlApi.bus_url_base + UrlApi.waitbus + "/public/line/path";//获取公交车路径线路
        url_bus_line_station_list = UrlApi.bus_url_base + UrlApi.waitbus + "/public/favor/station/list";//获取用户常乘站点列表
        // The {0} here sits after "/public/favor/", so filling it with 9 gives
        // ".../public/favor/9". The up-down reminder below fills ".../public/favor/updown/{0}" the
        // same way.
        url_bus_line_delete_station = UrlApi.bus_url_base + UrlApi.waitbus + "/public/favor/{0}";//删除用户常乘站点
        url_bus_line_all_bus_lines_list = UrlApi.bus_url_base + UrlApi.waitbus + "/public/line/list";//获取所有公交线路
        url_bus_line_up_down_remind = UrlApi.bus_url_base + UrlApi.waitbus + "/public/favor/updown/{0}";//设置上下车提醒
        url_bus_line_common_lines = UrlApi.bus_url_base + UrlApi.waitbus + "/public/common/lines";//获取用户公交首页所需的线路


        //我的
        UrlApi.photo_base = UrlApi.user_base + UrlApi.user;
        url_cities_config = UrlApi.user_base + UrlApi.user + "/public/serve/list";//服务城市列表
        url_login = UrlApi.user_base + UrlApi.user + "/login";//登录
        url_registered = UrlApi.user_base + UrlApi.user + "/public/user/register";//注册
        url_forgetpass = UrlApi.user_base + UrlApi.user + "/public/user/password";//忘记密码
        url_update_pass = UrlApi.user_base + UrlApi.user + "/public/user/updatePassword";//修改密码
        // The two placeholders fill the segments before "safecode", in order. Filling them with
        // "x" and "y" gives ".../public/user/x/y/safecode".
        url_get_code = UrlApi.user_base + UrlApi.user + "/public/user/{0}/{1}/safecode";//获取验证码
        url_notice_list = UrlApi.user_base + UrlApi.user + "/public/notice/list";//公告列表
        url_notice_detail = UrlApi.user_base + UrlApi.user + "/public/notice/{0}";//跳转公告详情
        url_user_info = UrlApi.user_base + UrlApi.user + "/user/info";//获取用户信息
        url_up_user_img = UrlApi.user_base + UrlApi.user + "/user/img/head";//上传头像
        url_change_user_nickname = UrlApi.user_base + UrlApi.user + "/user/nickname";//更改昵称
        url_change_user_birthday = UrlApi.user_base + UrlApi.user + "/user/birthday";//更改生日
        url_change_user_phone = UrlApi.user_base + UrlApi.user + "/user/mobile";//更改手机号
        url_get_city = UrlApi.user_base + UrlApi.user + "/city/list";//获取区域信息
        url_change_user_area = UrlApi.user_base + UrlApi.user + "/user/area";//修改区域
        url_user_verified = UrlApi.user_base + UrlApi.user + "/user/card";//用户实名认证
        // The message list and message detail both put their only placeholder in the final
        // segment, under "/message/list/" and "/message/" respectively.
        url_get_message_list = UrlApi.user_base + UrlApi.user + "/message/list/{0}";//获取消息列表
        url_get_charge_news_detail = UrlApi.user_base + UrlApi.user + "/message/{0}";//获取消息详情
        url_get_feedback_type_list = UrlApi.user_base + UrlApi.user + "/public/config/list/feedback";//获取意见反馈类型列表
        url_get_send_feedback_info = UrlApi.user_base + UrlApi.user + "/public/feedback";//提交意见反馈
        url_get_version_info = UrlApi.user_base + UrlApi.user + "/public/versions/latest";//检查版本信息
        url_get_share_details_info = UrlApi.user_base + UrlApi.user + "/shares";//获取分享信息
        url_open_services = UrlApi.user_base + UrlApi.user + "/user/face/open";//开通人脸支付
        url_close_services = UrlApi.user_base + UrlApi.user + "/user/face/close";//关闭人脸支付
        url_log_off_info = UrlApi.user_base + UrlApi.user + "/user/off/flag";//获取注销信息
        url_user_log_off = UrlApi.user_base + UrlApi.user + "/user/off";//用户注销
        // The by-type unpaid-orders address adds one placeholder segment to the plain
        // "/notpayorders" address assigned just below. For example, 2 gives ".../notpayorders/2".
        url_get_no_pay_order_by_type = UrlApi.user_base + UrlApi.user + "/notpayorders/{0}";//根据类型获取未付款订单

        url_check_no_order_pay = UrlApi.user_base + UrlApi.user + "/notpayorders";//检查是否有未付款订单

        // These three public addresses share the user base and prefix, carry no placeholders, and
        // can be used as they stand.
        url_civilization = UrlApi.user_base + UrlApi.user + "/public/civilization";
        url_civilied_data = UrlApi.user_base + UrlApi.user + "/public/civilizationNotice";
        url_wash_car_data = UrlApi.user_base + UrlApi.user + "/public/carwash";

        //账户
        url_accounto_amount = UrlApi.account_base + UrlApi.account + "/amount";//获取账户余额信息
        url_recharge_rule = UrlApi.account_base + UrlApi.account + "/pay/rule";//获取充值规则
        // The deposit-back and deposit-service addresses take one trailing placeholder each. For
        // example, 3 gives ".../deposit/back/3".
        url_get_return_margin = UrlApi.account_base + UrlApi.account + "/deposit/back/{0}";//将保证金退回到账户余额
        url_get_deposit_service_bt_type = UrlApi.account_base + UrlApi.account + "/deposit/service/{0}";//获取保证金服务状态
        url_account_cashout = UrlApi.account_base + UrlApi.account + "/cashout";//账号余额提现
        url_get_recharge_orderid = UrlApi.account_base + UrlApi.account + "/order/pay";//获取充值订单
        url_get_margin_orderid = UrlApi.account_base + UrlApi.account + "/order/deposit";//获取交纳保证金订单
        url_get_record_type_list = UrlApi.account_base + UrlApi.account + "/record/type/list";//获取账户交易类型列表
        url_get_record_amount_info = UrlApi.account_base + UrlApi.account + "/record/amount/info";//获保证金和支出 收入信息
        url_get_record_list = UrlApi.account_base + UrlApi.account + "/record/list";//获取明细列表
        // Here the placeholder sits between "deposit" and the final segment. Filling it with 3
        // gives ".../deposit/3/detail", and the amount address below becomes
        // ".../deposit/3/amount".
        url_get_deposit_service_detail = UrlApi.account_base + UrlApi.account + "/deposit/{0}/detail";//获取保证金服务详情
        url_get_deposit_service_amount = UrlApi.account_base + UrlApi.account + "/deposit/{0}/amount";//获取具体服务的保证金信息

        //自由巴士
        url_get_street_station_list = UrlApi.url_base_dingzhi + UrlApi.dingzhi + "/interface/shuttleBus!streetList.php";//获取乘车地点
        url_submit_travel_surey = UrlApi.url_base_dingzhi + UrlApi.dingzhi + "/interface/shuttleBus!merge.php";//那就和提交巡游车调查信息
        url_line_recruitment = UrlApi.url_base_dingzhi + UrlApi.dingzhi + "/interface/shuttleBus!queryZMZopenLine.php";//自由巴士车主版获取线路招募信息
        url_open_line = UrlApi.url_base_dingzhi + UrlApi.dingzhi + "/interface/shuttleBus!queryYKTopenLine.php";//自由巴士车主版获取可开通线路列表
        url_details_line = UrlApi.url_base_dingzhi + UrlApi.dingzhi + "/interface/shuttleBus!lxDetailList.php";//自由巴士车主版获取招募情况列表
        url_temp_line = UrlApi.url_base_dingzhi + UrlApi.dingzhi + "/interface/shuttleBus!lineTempQuery.php";//自由巴士乘客版获取固定线路
        url_temp_line_details = UrlApi.url_base_dingzhi + UrlApi.dingzhi + "/interface/shuttleBus!queryLineTempById.php";//自由巴士乘客版获取固定班次详情
        url_line_buy = UrlApi.url_base_dingzhi + UrlApi.dingzhi + "/interface/linePay!toMobileNew.php";//线路招募支付
        url_notice = UrlApi.url_base_dingzhi + UrlApi.dingzhi + "/interface/notices!query.php";//获取线路通知消息
        url_ykt_line = UrlApi.url_base_dingzhi + UrlApi.dingzhi + "/interface/shuttleBus!queryYkOpenLine.php";//自由巴士乘客版获取开通线路
        url_zmz_line = UrlApi.url_base_dingzhi + UrlApi.dingzhi + "/interface/shuttleBus!queryZMOpenLine.php";//自由巴士乘客版获取已开通线路

        //包车
        url_chartered_car_list = UrlApi.url_base_dingzhi + UrlApi.dingzhi + "/interface/charteredBus!getCharteredBus.php";//获取包车线路列表
        url_chartered_car_detail_pic = UrlApi.url_base_dingzhi + UrlApi.dingzhi + "/interface/charteredBus!getImgPathById.php";//获取包车线路图片
        url_chartered_car_detail_submit = UrlApi.url_base_dingzhi + UrlApi.dingzhi + "/interface/charteredBus!addGrouporder.php";//包车信息提交
        url_chartered_car_order_list = UrlApi.url_base_dingzhi + UrlApi.dingzhi + "/interface/charteredBus!getGrouporderOrder.php";//包车订单列表
        url_chartered_car_order_details = UrlApi.url_base_dingzhi + UrlApi.dingzhi + "/interface/charteredBus!getGrouporderOrderInfo.php";//包车订单详情
        url_get_dzgj_order_list = UrlApi.url_base_dingzhi + UrlApi.dingzhi + "/interface/personalCenter!getOrderList.php";//获取订单列表
        url_get_dzgj_order_detail = UrlApi.url_base_dingzhi + UrlApi.dingzhi + "/webmobile/shuttleBus!mobileDetail.php";//获取订单详情
        // This address ends with an open "payId" query parameter, so the caller appends the value
        // to the string. For example, appending 42 gives "...toBackOrderNew.php?payId=42". Nothing
        // here encodes what is appended.
        url_get_dzgj_order_refund = UrlApi.url_base_dingzhi + UrlApi.dingzhi + "/webmobile/personalCenter!toBackOrderNew.php?payId=";//获取订单退款
        url_get_dzgj_order_check_no_pay = UrlApi.url_base_dingzhi + UrlApi.dingzhi + "/interface/personalCenter!checkNonPayState.php";//检查没有付款订单
        // The ticket address already carries one fixed query parameter and ends with "&corderNo=",
        // so the order number is appended directly after the equals sign.
        url_get_dzgj_eticket = UrlApi.url_base_dingzhi + UrlApi.dingzhi + "/interface/ticket!getTicket.php?code=tmkjsoft&corderNo=";//获取电子票

        // These two addresses write their second segment literally ("/dzgj_back" and "/dzgj")
        // instead of using UrlApi.dingzhi. Changing dingzhi does not move them. The pay address
        // ends open at "out_trade_no=", waiting for an appended value.
        url_order_pay = UrlApi.url_base_dingzhi + "/dzgj_back/interface/alipay!wapPay.php?out_trade_no=";
        url_get_notice = UrlApi.url_base_dingzhi + "/dzgj/interface/notices!list.php";


        //公交查询首页
        url_bus_chelaile_h5 = "https://web.chelaile.net.cn/wwd/index?src=app_hushigongjiao&userId=" + AppUtil.getImei();

        //凭公交余额支付
        url_account_pay = UrlApi.bus_url_base+"/account/pay";//公交余额支付
        // The payment addresses hang directly off bus_url_base without the waitbus prefix. Each
        // takes two placeholders in order, so filling with "a" and "b" gives
        // "<bus_url_base>/pay/alipay/a/b".
        url_get_alipay = UrlApi.bus_url_base+"/pay/alipay/{0}/{1}";//获取alipay
        url_get_wechatpay = UrlApi.bus_url_base+"/pay/wechat/{0}/{1}";//获取wechatpay
        url_get_accountpay = UrlApi.bus_url_base+"/pay/account/{0}/{1}";

        //充电桩
        url_my_reservation_detail = UrlApi.charge_url_base + UrlApi.appApi + "/reservation";//预约详情
        url_cancle_reservation = UrlApi.charge_url_base + UrlApi.appApi + "/reservation/{0}";//取消预约
        url_my_reservation_list = UrlApi.charge_url_base + UrlApi.appApi + "/reservation/list";//获取预约列表
        // The station-list and station-detail addresses put their single placeholder in the final
        // segment. For example, 8 gives ".../public/station/list/8".
        url_charge_shation_list = UrlApi.charge_url_base + UrlApi.appApi + "/public/station/list/{0}";//获取充电站列表
        url_favorites_shation_list = UrlApi.charge_url_base + UrlApi.appApi + "/favorites/list";//获取收藏站列表
        url_chargestation_detail = UrlApi.charge_url_base + UrlApi.appApi + "/public/station/listdetails/{0}";//获取充电站详情
        url_charge_terminal_list = UrlApi.charge_url_base + UrlApi.appApi + "/public/station/branch/{0}";//充电桩列表
        // The evaluate and favorite addresses each take two placeholders in order. Filling with
        // "s" and "1" gives ".../favorites/favorites/s/1".
        url_favorites_evaluate = UrlApi.charge_url_base + UrlApi.appApi + "/favorites/evaluate/{0}/{1}";//评价
        url_favorites_favorites = UrlApi.charge_url_base + UrlApi.appApi + "/favorites/favorites/{0}/{1}";//收藏或取消收藏
        url_reservation_status = UrlApi.charge_url_base + UrlApi.appApi + "/reservation/status";//充电站预约状态
        url_add_reservation = UrlApi.charge_url_base + UrlApi.appApi + "/reservation";//提交新的预约
        url_check_charge_type = UrlApi.charge_url_base + UrlApi.appApi + "/sweepcharging/userStatue";//检测充电方式
        url_scan_code_charge = UrlApi.charge_url_base + UrlApi.appApi + "/sweepcharging";//扫码开始充电
        url_check_host_type = UrlApi.charge_url_base + UrlApi.appApi + "/sweepcharging/statue/{0}";//检测充电桩状态
        // The charge-detail address takes two placeholders, while the newer variant further down
        // takes only one, so the two need different argument counts.
        url_get_charge_detail = UrlApi.charge_url_base + UrlApi.appApi + "/sweepcharging/{0}/{1}";//获取正在充电的详情
        // This help-center address is the same string as the later help-center field.
        url_charge_help_center = UrlApi.charge_url_base + "/charge/help.html";//充电帮助中心
        // These newer station addresses write "/public/appapi" literally under charge_url_base, so
        // changing UrlApi.appApi or UrlApi.appApiNew does not affect them.
        url_charge_shation_list_new = UrlApi.charge_url_base + "/public/appapi/station/list";//获取充电站
        url_charge_city_list_new = UrlApi.charge_url_base + "/public/appapi/station/queryCityLocals";//获取搜索城市
        // This and the other appApiNew addresses share charge_url_base with the older appApi ones.
        // Only the prefix separates the two generations of paths.
        url_add_reservation_new = UrlApi.charge_url_base + UrlApi.appApiNew + "/reservation";//提交新的预约
        url_get_search_condition = UrlApi.charge_url_base + "/public/appapi/station/queryCondition";//获取筛选条件
        url_chargestation_detail_new = UrlApi.charge_url_base + "/public/appapi/station/getStationInfo/{0}";//获取充电站详情
        // The newer favorite address needs three placeholders in order, one more than the older
        // version above.
        url_favorites_favorites_new = UrlApi.charge_url_base + UrlApi.appApiNew + "/favorites/favorites/{0}/{1}/{2}";//收藏或取消收藏
        url_add_car = UrlApi.charge_url_base + UrlApi.appApiNew + "/usercar";//添加车辆
        url_favorites_list = UrlApi.charge_url_base + UrlApi.appApiNew + "/favorites/list";//收藏列表
        url_branchList_list = UrlApi.charge_url_base + UrlApi.appApiNew + "/favorites/branchList";//收藏枪详情列表
        url_check_charge_type_new = UrlApi.charge_url_base + UrlApi.appApiNew + "/sweepcharging/statue/user";//检测充电方式
        url_my_reservation_detail_new = UrlApi.charge_url_base + UrlApi.appApiNew + "/reservation";//预约详情
        url_my_reservation_list_new = UrlApi.charge_url_base + UrlApi.appApiNew + "/reservation/list";//预约列表
        url_scan_code_charge_new = UrlApi.charge_url_base + UrlApi.appApiNew + "/sweepcharging";//扫码开始充电
        url_start_charge_new = UrlApi.charge_url_base + UrlApi.appApiNew + "/sweepcharging/otherway";//开始充电_new


        //充电订单
        url_stop_charge = UrlApi.charge_url_base + UrlApi.appApi + "/sweepcharging/{0}/{1}/{2}";//停止充电
        url_change_order_list = UrlApi.charge_url_base + UrlApi.appApi + "/order/list";//充电订单列表
        url_order_detail = UrlApi.charge_url_base + UrlApi.appApi + "/order/{0}";//充电订单详情
        url_get_pay_detail = UrlApi.charge_url_base + UrlApi.appApi + "/pay";//支付订单


        // Like the newer station addresses, the branch-detail and marketing addresses write their
        // paths directly under charge_url_base with no prefix field.
        url_get_branch_detail = UrlApi.charge_url_base + "/public/appapi/station/getBranchDetailById/{0}";//获取枪详情
        url_get_promotion_list = UrlApi.charge_url_base + "/marketing/ticket/listTicketByUseType";//获取优惠列表
        url_get_activity_list = UrlApi.charge_url_base + "/marketing/config/activity/listByTicketUseType/{0}";//获取活动列表
        // Two placeholders fill the page number and the page size in order. For example, 1 and 20
        // give ".../marketing/ticket/page/1/size/20".
        url_get_charge_coupon_list = UrlApi.charge_url_base + "/marketing/ticket/page/{0}/size/{1}";//获取充电优惠券列表
        // The car-list address is the same string as the add-car address above, and the delete
        // address adds one placeholder segment, for example ".../usercar/4".
        url_get_car_list = UrlApi.charge_url_base + UrlApi.appApiNew + "/usercar";//获取车辆列表
        url_cancle_reservation_new = UrlApi.charge_url_base + UrlApi.appApiNew + "/reservation/{0}";//取消预约
        url_delete_car_by_id = UrlApi.charge_url_base + UrlApi.appApiNew + "/usercar/{0}";//删除车辆
        url_get_charge_detail_new = UrlApi.charge_url_base + UrlApi.appApiNew + "/sweepcharging/{0}";//获取正在充电的详情
        url_stop_charge_new = UrlApi.charge_url_base + UrlApi.appApiNew + "/sweepcharging/stop/{0}";//停止充电
        url_check_host_type_new = UrlApi.charge_url_base + UrlApi.appApiNew + "/sweepcharging/statue/charger/{0}";//检测充电桩状态
        url_order_detail_new = UrlApi.charge_url_base + UrlApi.appApiNew + "/order/{0}";//充电订单详情
        url_order_detail1_new = UrlApi.charge_url_base + UrlApi.appApiNew + "/order/info/{0}";//充电订单信息
        url_change_order_list_new = UrlApi.charge_url_base + UrlApi.appApiNew + "/order/list";//充电订单列表
        url_bill_by_month = UrlApi.charge_url_base + UrlApi.appApiNew + "/order/month";//按月账单
        url_get_pay_detail_new = UrlApi.charge_url_base + UrlApi.appApiNew + "/pay";//支付订单
        url_terminal_type = UrlApi.charge_url_base + UrlApi.appApiNew + "/sweepcharging/branch/status";//充电枪状态
        url_charge_help_center_new = UrlApi.charge_url_base + "/charge/help.html";//充电帮助中心
        // The points addresses use url_base with the user prefix, not user_base as most "mine"
        // addresses do, so the two can diverge when the bases differ.
        url_get_integral_list = UrlApi.url_base + UrlApi.user + "/integral/record";//积分记录
        url_get_integral_config = UrlApi.url_base + UrlApi.user + "/integral/config";//积分配置


        //自由码

        //首页
        url_get_zifama_home_banner_list = UrlApi.carcode_url_base + "/public/fusions/getAdvertisements";
        // This group joins carcode_url_base with the literal segments "/fusions" or
        // "/public/fusions", and no prefix field from UrlApi takes part.
        url_get_qrcode_open_service = UrlApi.carcode_url_base + "/fusions/openService";//服务开通
        url_get_qrcode_close_service = UrlApi.carcode_url_base + "/fusions/closeService";//服务关闭
        url_get_qrcode_data = UrlApi.carcode_url_base + "/fusions/getQrcodeData";
        url_get_off_line_qrcode_data = UrlApi.carcode_url_base + "/fusions/offLineQrCode";
        url_carcode_recharge = UrlApi.carcode_url_base + "/fusions/recharge";//充值下单
        url_carcode_nfc_acc_recharge = UrlApi.carcode_url_base + "/fusions/nfcAccRecharge";
        url_cert_validate = UrlApi.carcode_url_base + "/fusions/certValidate";//身份信息验证
        url_query_rechargable_money = UrlApi.carcode_url_base + "/fusions/queryRechargableMoney";//账单信息查询
        url_get_carcode_order_list = UrlApi.carcode_url_base + "/fusions/getCustomerInfo";//账单列表
        url_get_nfc_recharge_command = UrlApi.carcode_url_base + "/fusions/nfcRecharge";//获取NFC充值指令
        url_get_pubcontent = UrlApi.carcode_url_base + "/public/fusions/getPubContent";
        url_nfc_recharge_illustration = UrlApi.carcode_url_base + "/public/bustrip-service-c/nfc.html";
        url_get_order_pay_url = UrlApi.carcode_url_base + "/fusions/pay";

        // The recharge addresses in this group carry no placeholders, so request details cannot be
        // placed into their paths.
        url_card_recharge = UrlApi.carcode_url_base + "/fusions/allRecharge";
        //年检
        url_get_card_inspection = UrlApi.carcode_url_base + "/cardOf/getAnnualCPUCard";//获取最近的待上传的交易
        // The inspection and card-application addresses share the literal "/cardOf" segment under
        // carcode_url_base.
        url_card_do_inspection = UrlApi.carcode_url_base + "/cardOf/annualInspection";//发起异步年检任务
        url_card_inspection_result = UrlApi.carcode_url_base + "/cardOf/annualsurveyFinshConfirm";//异步通知
        url_city_card_apdus = UrlApi.carcode_url_base + "/cardOf/getCityApdu";//通过cardNo获取cardApdu

        url_get_card_type_list = UrlApi.carcode_url_base + "/cardOf/getCardType";//获取卡类型
        url_up_image = UrlApi.carcode_url_base + "/cardOf/upLoadIdCard";//上传图片
        url_save_apply_card = UrlApi.carcode_url_base + "/cardOf";//申办
        url_get_apply_card_list = UrlApi.carcode_url_base + "/cardOf/getApplyCardStatus";//申办列表


        // These two addresses join four parts: url_base, the account prefix, changShaBankAccount,
        // and a fixed suffix. Each of the three UrlApi parts must supply its own leading slash.
        url_get_open_type = UrlApi.url_base + UrlApi.account + UrlApi.changShaBankAccount + "/open_status";//判断开户状态
        url_get_user_open_url = UrlApi.url_base + UrlApi.account + UrlApi.changShaBankAccount + "/getChangShaBankH5Url";//获取开户链接


        //包车
        url_get_business_car_type = UrlApi.mobile_url_base + UrlApi.mobile + "/public/bizcars/model/list";//获取包车中所需的参数
        // This address ends with a slash, so appending "5" yields ".../bizcars/order/5", while
        // appending "/5" would produce a double slash.
        url_save_business_car_type = UrlApi.mobile_url_base + UrlApi.mobile + "/bizcars/order/";//预约


        url_home_news_list_by_type = UrlApi.url_base + UrlApi.user + "/public/news/list";
        url_home_news_detail = UrlApi.url_base + UrlApi.user + "/public/news/{0}";
        // The coupon address uses the same placeholder path as the charging coupon list but sits
        // on carcode_url_base, so filling 1 and 20 gives ".../marketing/ticket/page/1/size/20" on
        // a different base.
        url_get_my_coupon_list = UrlApi.carcode_url_base + "/marketing/ticket/page/{0}/size/{1}";
        url_get_card_record = UrlApi.carcode_url_base + "/cardOf/charge_list_cardNo";

        //帮助
        url_question_list = UrlApi.url_base + UrlApi.user + "/public/question/list";
        url_phone_list = UrlApi.url_base + UrlApi.user + "/public/phone/list";
        // The help lists use url_base with the user prefix. The behavior address after them is
        // built on carcode_url_base, and the face-match address is the only one in the method
        // built on UrlApi.server.
        url_answer_list = UrlApi.url_base + UrlApi.user + "/public/answer/list";

//用户行为
        url_get_user_behavior = UrlApi.carcode_url_base + "/marketing/public/behavior";
//人脸 动态识别

        url_face_match = UrlApi.server + "/face/match";


    }
}
