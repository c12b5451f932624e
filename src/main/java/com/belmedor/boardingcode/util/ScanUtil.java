/*
 * Opens a QR scanner and, when the result is non-empty, starts the recharge screen with the
 * scanned text as the card number.
 */
package com.belmedor.boardingcode.util;

import android.app.Activity;
import android.content.Intent;

import com.belmedor.boardingcode.activity.ToRechargeActivity;
import com.belmedor.charge.scan.ScanQrcodeUtil;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.ToastUtils;

/**
 * 扫码充值：扫描公交卡上的二维码（卡号），打开该卡的充值页（卡号不可修改）。
 * 充值的金额在下次 NFC 读卡时写入卡片（未完成的订单）。
 */
public class ScanUtil {

    public static void start(final Activity activity) {
        ScanQrcodeUtil scan = new ScanQrcodeUtil(activity, "将卡片上的二维码放入框内，即可自动扫描", "扫码充值");
        scan.setScanListener(result -> {
            // An empty or null result shows a toast and opens nothing.
            if (StringUtils.isEmpty(result)) {
                ToastUtils.showCSToast("没有扫描到结果");
                return;
            }
            Intent intent = new Intent(activity, ToRechargeActivity.class);
            // fromType 1 marks the scan entry point; the raw scanned text is passed as cardNo with
            // no check on its format.
            intent.putExtra("fromType", 1);
            intent.putExtra("cardNo", result);
            activity.startActivity(intent);
        });
        scan.start();
    }
}
