/*
 * Same scanner as ScanQrcodeUtil, with only a constructor that forwards its arguments.
 */
package com.belmedor.charge.scan;

import android.content.Context;

/**
 * 新版充电（扫码开启充电）用的扫码，与 ScanQrcodeUtil 相同。
 */
public class ScanQrcodeUtilNew extends ScanQrcodeUtil {

    public ScanQrcodeUtilNew(Context context, String tip, String title) {
        super(context, tip, title);
    }

    /**
     * Adds no methods, so any implementation is also a ScanQrcodeUtil.OnScanListener and can be
     * passed to setScanListener.
     */
    public interface OnScanListener extends ScanQrcodeUtil.OnScanListener {
    }
}
