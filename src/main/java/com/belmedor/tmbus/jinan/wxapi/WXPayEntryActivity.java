/*
 * Receives WeChat SDK callbacks about payments. The activity creates the API object with app_id
 * and hands it each launching intent, and the SDK then calls back into onReq or onResp. For a
 * payment response, success broadcasts the WECHATPAYTYPE action, cancel and failure show a toast,
 * and the activity finishes. Responses of other types leave the activity open.
 */
package com.belmedor.tmbus.jinan.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.belmedor.base.util.Contects;
import com.belmedor.library.util.utils.ToastUtils;

/**
 * 描述：处理微信支付返回消息
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXPayEntryActivity";

    private String app_id = "YOUR_WECHAT_APP_ID";

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, app_id);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent before that intent is handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // errCode is logged for every response, whether or not it is a payment.
        Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Codes other than the three handled show no message, but the activity still finishes.
            switch (resp.errCode) {
                case -2:
                    ToastUtils.showCSToast("支付已取消！");
                    Log.d(TAG, "onResp: resp.errCode = -2  用户取消");
                    break;
                case 0:
                    Intent intent = new Intent();
                    // Success is reported only through this broadcast, with no toast and no
                    // extras.
                    intent.setAction(Contects.WECHATPAYTYPE);
                    sendBroadcast(intent);
                    break;
                case -1:
                    ToastUtils.showCSToast("支付失败");
                    Log.d(TAG, "onResp: resp.errCode = -1  支付错误");
                    break;
            }
            finish();
        }
    }
}
