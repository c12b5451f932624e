/*
 * Exposes a JavaScript bridge that lets the app's own web pages close their list screen and start
 * account cancellation. The static helpers decide for each page whether the WebView carries the
 * bridge, so only pages UrlApi accepts can call in. Cancellation is a chain: logOff checks for a
 * login token, getUserInfo asks the server whether the account qualifies and shows a confirm
 * dialog, and only its confirm button runs userLogOff, which clears the cached login data on
 * success.
 */
package com.belmedor.base.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;

import com.belmedor.base.R;
import com.belmedor.base.dialog.AlertDialog;
import com.belmedor.base.model.UserModel;
import com.belmedor.base.url.UrlApi;
import com.belmedor.library.util.utils.CacheUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;

import org.xutils.common.Callback;

public class JsOperator {

    /**
     * Activity used to send the broadcast, host the dialogs and read color resources; each bridge
     * instance keeps the one it was built with.
     */
    private Activity mContext;

    public JsOperator(Activity mContext) {
        this.mContext = mContext;
    }

    /** Only the app's own pages get the bridge; the web screens set it before each page loads. */
    public static void bridgeFor(WebView view, Activity activity, String page) {
        // An added interface stays on the WebView until it is removed, so the removal branch is
        // what keeps a later non-own page from reaching these methods.
        if (UrlApi.isOwnPage(page)) {
            view.addJavascriptInterface(new JsOperator(activity), "JsInteraction");
        } else {
            view.removeJavascriptInterface("JsInteraction");
        }
    }

    /** Sets the bridge for the page that going back in the view will show. */
    public static void bridgeForBack(WebView view, Activity activity) {
        WebBackForwardList history = view.copyBackForwardList();
        // Index 0 has no earlier entry, so nothing changes then; at index 2, for example, the
        // bridge is set for the URL at index 1, the page a back step shows.
        if (history.getCurrentIndex() > 0) {
            bridgeFor(view, activity, history.getItemAtIndex(history.getCurrentIndex() - 1).getUrl());
        }
    }


    @JavascriptInterface
    public void goBackToList(){
        Intent intent=new Intent();
        intent.setAction(Contects.DZGJGOBACKCLOSE);
        // The broadcast carries only its action, so the closing is done by whatever receiver
        // listens for Contects.DZGJGOBACKCLOSE.
        mContext.sendBroadcast(intent);
    }

    /**
     * 注销账号
     * */
    @JavascriptInterface
    public void logOff(){
        // Without a stored token the server is never asked and only a toast says the user is not
        // logged in.
        if (!TextUtils.isEmpty(AppCacheUtil.getLoginTokan())){
            getUserInfo();
        }else {
            ToastUtils.showCSToast("当前未登录，无法注销账户");
        }
    }

    /**
     * 获取用户注销信息
     * */
    private void getUserInfo() {
        HttpUtils.getSington().get(ServerBaseURL.getLogOffInfo(), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // Any success response is taken to mean the account meets the cancellation terms;
                // the reply body is not read, and the cancel button just closes the dialog.
                new AlertDialog(mContext).builder().setTitle("提示")
                        .setMsg("该账户满足注销条件,\n确认注销该账户吗？")
                        .setNegativeButton("取消",mContext.getResources().getColor(R.color.color_333333),new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }).setPositiveButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        userLogOff();
                                    }
                                }).show();
            }

            @Override
            public void onCommonError(ErrorResultModel ex) {
                // Only the common-error path is shown as the account not qualifying; other
                // failures reach the empty callbacks below and show nothing.
                new AlertDialog(mContext).builder().setTitle("提示")
                        .setMsg("该账户不符合注销条件,\n请仔细查看注销账户的说明")
                        .setNegativeButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }).show();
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

    /**
     * 用户注销
     * */
    private void userLogOff(){
        HttpUtils.getSington().get(ServerBaseURL.userLogOff(), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // Clearing token and phone and storing an empty UserModel under the key user
                // leaves the app logged out, so a later logOff call gets the not-logged-in toast.
                AppCacheUtil.saveLoginToken("");
                AppCacheUtil.saveUserPhone("");
                CacheUtils.get(mContext).put("user",new UserModel());
                ToastUtils.showCSToast("用户注销成功");
            }

            @Override
            public void onCommonError(ErrorResultModel ex) {
                ToastUtils.showCSToast("用户注销失败");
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


}
