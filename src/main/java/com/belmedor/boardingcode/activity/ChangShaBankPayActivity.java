/*
 * Checks whether the user already has an account with the bank, then asks the server for an H5
 * page address and opens it in BaseFaceWebActivity. onCreate reads userId and csBankType from the
 * intent, shows the window as a centred, full-width panel and calls checkUserKaihu. That GET sets
 * ifKaiHu: a "false" reply shows a confirm dialog that leads to getKaiHuUrl, and any other reply
 * goes there directly. getKaiHuUrl posts the user and a business code, then launches the returned
 * URL; for type "01" it closes at once, otherwise it waits in onActivityResult and reports
 * RESULT_OK.
 */
package com.belmedor.boardingcode.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import cn.cloudwalk.libproject.BaseFaceWebActivity;

import com.google.gson.Gson;
import com.belmedor.base.R;
import com.belmedor.base.dialog.AlertDialog;
import com.belmedor.base.model.BaseRequestParams;
import com.belmedor.base.model.ChangShaBackBean;
import com.belmedor.base.url.HttpUrl;
import com.belmedor.base.util.ServerBaseURL;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * 长沙银行开户界面
 */

public class ChangShaBankPayActivity extends Activity {

    /**
     * Taken from the intent in onCreate and sent with both requests; no null check is made here.
     */
    String userId;

    /**
     * 业务类型，01:开户
     */
    String csBankType;

    /**
     * Written by checkUserKaihu before getKaiHuUrl reads it; it decides which business code the
     * POST carries.
     */
    boolean ifKaiHu = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuzhou_bank_dialog);
        userId = getIntent().getStringExtra("userId");
        csBankType = getIntent().getStringExtra("csBankType");
        getWindow().setGravity(Gravity.CENTER);
        // Full width and content height, so the activity shows as a centred panel instead of
        // filling the screen.
        getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);

        // Runs on every onCreate, so a recreated activity repeats the account check.
        checkUserKaihu();
    }

    void checkUserKaihu() {
        // Only the exact body "false" counts as no account; an empty body, "true" or any other
        // text is treated as an existing account.
        HttpUtils.getSington().get(ServerBaseURL.getUserChangShaType(userId), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                //未开户
                if (!StringUtils.isEmpty(response) && response.equals("false")) {
                    ifKaiHu = false;
                    new AlertDialog(ChangShaBankPayActivity.this).builder()
                            .setTitle("开户提醒").setMsg("您尚未开户，开通账户后方可继续操作。请开通账户！")
                            .setPositiveButton("确定", getResources().getColor(R.color.title_bar_color), new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // Confirming calls getKaiHuUrl with ifKaiHu still false, so
                                    // the request asks for code "01".
                                    getKaiHuUrl();
                                }
                            }).setNegativeButton("取消", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Cancelling closes the activity without setting any result.
                            finish();
                        }
                    }).show();


                } else {
                    ifKaiHu = true;
                    getKaiHuUrl();
                }
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                // The toast appears only when the server sent a message, but the activity closes
                // either way.
                if (!TextUtils.isEmpty(errorResultModel.getMessage())) {
                    ToastUtils.showCSToast(errorResultModel.getMessage() + "");
                }
                finish();
            }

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

    void getKaiHuUrl() {
        RequestParams params = new BaseRequestParams(HttpUrl.url_get_user_open_url);
        // Example: with csBankType "02", an existing account sends bussinessCode "02", while a
        // user who just confirmed opening sends "01".
        params.addBodyParameter("userId", userId);
        //已开通，按业务类型办理
        if (ifKaiHu) {
            params.addBodyParameter("bussinessCode", csBankType);
        } else {
            //未开通，开通
            params.addBodyParameter("bussinessCode", "01");
        }
        HttpUtils.getSington().post(params, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                if (!StringUtils.isEmpty(response)) {
                    ChangShaBackBean changShaBackBean = new Gson().fromJson(response, ChangShaBackBean.class);
                    if (changShaBackBean != null && !StringUtils.isEmpty(changShaBackBean.getH5Url())) {

                        Intent intent = new Intent(ChangShaBankPayActivity.this, BaseFaceWebActivity.class);
                        intent.putExtra("url", changShaBackBean.getH5Url());

                        // The branch follows csBankType, not ifKaiHu: with type "02" and no
                        // account, the opening page is launched and this activity still waits on
                        // request code 1001 before returning. Type "01" launches and closes at
                        // once.
                        if (csBankType.equals("01")) {
                            startActivity(intent);
                            finish();
                        } else {
                            startActivityForResult(intent, 1001);
                        }

                    } else {
                        // A reply without an h5Url and an empty reply both end with the same toast
                        // and close.
                        ToastUtils.showCSToast("调用H5出现问题");
                        finish();
                    }

                } else {
                    ToastUtils.showCSToast("调用H5出现问题");
                    finish();
                }
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                if (!TextUtils.isEmpty(errorResultModel.getMessage())) {
                    ToastUtils.showCSToast(errorResultModel.getMessage() + "");
                }
                finish();
            }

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

    @Override
    public void finish() {
        super.finish();
        // Every close, including the error paths, plays the dialog exit animation with no enter
        // animation for the screen beneath.
        overridePendingTransition(0, R.anim.actionsheet_dialog_out);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode and resultCode are not checked, so for any type other than "01" every return
        // from the web page reports RESULT_OK with an empty intent.
        if (!csBankType.equals("01")) {
            setResult(Activity.RESULT_OK, new Intent());
            finish();
        }


    }
}
