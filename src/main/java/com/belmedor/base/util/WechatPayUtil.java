/*
 * Starts a WeChat payment from the prepay reply the server returned. The API object is created and
 * registered under the app id from that reply, and the request is sent only when the WeChat client
 * is installed; otherwise a toast explains why and nothing is sent.
 */
package com.belmedor.base.util;

import android.app.Activity;

import com.belmedor.base.model.PayModel;
import com.belmedor.library.util.utils.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 用后台返回的预支付参数调起微信支付，结果由 WXPayEntryActivity 以 Contects.WECHATPAYTYPE 广播。
 */
public class WechatPayUtil {

    public static void startWechatPay(Activity activity, PayModel.PayReturn payReturn) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, payReturn.getAppid());
        if (!api.isWXAppInstalled()) {
            ToastUtils.showCSToast("您尚未安装微信客户端，无法进行微信支付");
            return;
        }
        api.registerApp(payReturn.getAppid());
        // Every field is copied unchanged from the reply, which also carries the sign over them.
        PayReq req = new PayReq();
        req.appId = payReturn.getAppid();
        req.partnerId = payReturn.getPartnerid();
        req.prepayId = payReturn.getPrepayid();
        req.packageValue = payReturn.getPackageValue();
        req.nonceStr = payReturn.getNoncestr();
        req.timeStamp = payReturn.getTimestamp();
        req.sign = payReturn.getSign();
        api.sendReq(req);
    }
}
