/*
 * Sends a GET through HttpUtils with BaseRequestParams to a StandInServer route that echoes the
 * token it received, and waits for the reply. The test runs it once with a saved login token and
 * once with an empty one.
 */
package com.belmedor.base.model;

import com.belmedor.AppTestRunner;
import com.belmedor.TestSupport;
import com.belmedor.base.url.UrlApi;
import com.belmedor.base.util.AppCacheUtil;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.xutils.common.Callback;

import static org.junit.Assert.assertEquals;

/** Every request carries the stored login token, as the backend checks it. */
@RunWith(AppTestRunner.class)
public class BaseRequestParamsTest {

    private String tokenSeenByServer() {
        // The callbacks fill this array. onCommonError stores "error" plus the status, so a failed
        // call also ends the wait and shows up as a readable mismatch; onError and onCancelled
        // leave it null.
        final String[] body = new String[1];
        HttpUtils.getSington().get(new BaseRequestParams(UrlApi.server + "/public/basecore-test/token"), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                body[0] = result;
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

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                body[0] = "error " + errorResultModel.getStatus();
            }
        });
        TestSupport.waitFor("the reply", () -> body[0] != null);
        return body[0];
    }

    @Test
    public void baseRequestParamsSendsTheStoredToken() {
        // The handler replies "token:" plus the token the request carried, so "token:null" below
        // means no token arrived.
        StandInServer.get().on("GET", "/public/basecore-test/token", request -> "token:" + request.token());

        AppCacheUtil.saveLoginToken("{\"accessToken\":\"a1b2c3\",\"refreshToken\":\"r1\",\"expires\":7200000}");
        assertEquals("token:a1b2c3", tokenSeenByServer());

        // An empty stored value must leave the request without a token.
        AppCacheUtil.saveLoginToken("");
        assertEquals("token:null", tokenSeenByServer());
    }
}
