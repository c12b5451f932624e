/*
 * Keeps one static reference to the open dialog, so each new message first dismisses the previous
 * one.
 */
package com.belmedor.boardingcode.util;

import android.app.Activity;

import com.belmedor.base.dialog.AlertDialog;

/**
 * 读卡页的提示框：同一时间只显示一个，重新读到卡时隐藏
 */
public class AlertDialogUtil {
    private static AlertDialog alertDialog;

    public static void showAlertToast(Activity activity, String msg) {
        hideAlertToast();
        alertDialog = new AlertDialog(activity).builder().setTitle("提示").setMsg(msg)
                .setPositiveButton("确定", v -> alertDialog = null);
        alertDialog.show();
    }

    public static void hideAlertToast() {
        if (alertDialog != null) {
            try {
                alertDialog.dismiss();
            } catch (RuntimeException e) {
                // its screen is already gone
            }
            // Cleared even when dismiss threw, so the next show starts from a clean slate.
            alertDialog = null;
        }
    }
}
