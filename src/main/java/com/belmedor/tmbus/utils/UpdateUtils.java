/*
 * Checks for a newer app version as soon as it is constructed and offers a dialog that opens the
 * download address. The constructor stores the flag, the activity and the current versionCode
 * before it starts the request, because the callback reads them. The answer arrives later through
 * the xUtils callback, which then shows the dialog, shows a toast or does nothing.
 */
package com.belmedor.tmbus.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belmedor.base.dialog.AlertDialog;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 版本检查：向后台查询最新版本，比当前 versionCode 新时提示更新（打开下载地址）。
 * isShowTips 为 true（手动检查）时，已是最新版本或查询失败也给出提示。
 */
public class UpdateUtils {
    private final boolean isShowTips;
    private final Activity activity;
    private final int versionCode;

    public UpdateUtils(boolean isShowTips, Activity activity, int versionCode) {
        this.isShowTips = isShowTips;
        this.activity = activity;
        this.versionCode = versionCode;
        checkVersion();
    }

    /**
     * The current versionCode goes with the request, and the answer is still compared against it
     * on the client.
     */
    private void checkVersion() {
        HttpUtils.getSington().get(ServerAppURL.getVersionInfoParams(versionCode), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject version = new JSONObject(result);
                    // optInt gives 0 when versionCode is missing, so such an answer never counts
                    // as newer; e.g. with a current 12, an answer of 13 opens the dialog, while 12
                    // or 11 does not.
                    if (version.optInt("versionCode") > versionCode) {
                        showUpdateDialog(version.optString("versionName"), version.optString("content"), version.optString("url"));
                    } else if (isShowTips) {
                        ToastUtils.showCSToast("已是最新版本");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                // An empty server message is not toasted, so a manual check can end without any
                // tip.
                if (isShowTips && !StringUtils.isEmpty(errorResultModel.getMessage())) {
                    ToastUtils.showCSToast(errorResultModel.getMessage());
                }
            }

            // Network failures and cancellation are not reported, so a manual check shows no tip
            // in those cases either.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void showUpdateDialog(String versionName, String content, final String url) {
        // The answer can arrive after the activity has begun finishing, and a dialog needs a live
        // window, so none is shown then.
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog(activity).builder()
                .setTitle("发现新版本 " + versionName)
                .setMsg(content)
                .setPositiveButton("立即更新", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The url is opened with ACTION_VIEW, so the app that handles the link
                        // does the download.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                })
                .setNegativeButton("以后再说", new View.OnClickListener() {
                    // The negative button has no action of its own here.
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
    }
}
