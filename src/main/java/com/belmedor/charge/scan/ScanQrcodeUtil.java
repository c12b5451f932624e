package com.belmedor.charge.scan;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belmedor.chargenew.R;
import com.belmedor.library.util.utils.ToastUtils;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 扫描充电桩上的二维码，扫到的内容交给 OnScanListener。
 * The camera scanner is a device that can't run here: its screen is a plain stand-in, a dialog where
 * the code printed on the pile is typed in (or handed in by a test) and returned as the scan result.
 * Scanning needs the camera permission, checked with EasyPermissions as the callers do.
 */
public class ScanQrcodeUtil {
    public static final int REQUEST_CAMERA = 10003;

    private final Context context;
    private final String tip;
    private final String title;
    private OnScanListener scanListener;

    public ScanQrcodeUtil(Context context, String tip, String title) {
        this.context = context;
        this.tip = tip;
        this.title = title;
    }

    /**
     * 打开扫码界面；结果在确认后回调，所以监听可以在 start 之后设置
     */
    public void start() {
        if (!EasyPermissions.hasPermissions(context, Manifest.permission.CAMERA)) {
            if (context instanceof Activity) {
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
            }
            ToastUtils.showCSToast("请允许使用相机后再扫码");
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.charge_scan_dialog, null);
        ((TextView) view.findViewById(R.id.scan_title)).setText(title);
        ((TextView) view.findViewById(R.id.scan_tip)).setText(tip);
        final EditText input = view.findViewById(R.id.scan_code_input);
        final Dialog dialog = new Dialog(context, R.style.alertDialogStyle);
        dialog.setContentView(view);
        view.findViewById(R.id.scan_cancel).setOnClickListener(v -> dialog.dismiss());
        view.findViewById(R.id.scan_sure).setOnClickListener(v -> {
            dialog.dismiss();
            if (scanListener != null) {
                scanListener.resultCallBack(input.getText().toString().trim());
            }
        });
        dialog.show();
    }

    public void setScanListener(OnScanListener scanListener) {
        this.scanListener = scanListener;
    }

    public interface OnScanListener {
        void resultCallBack(String result);
    }
}
