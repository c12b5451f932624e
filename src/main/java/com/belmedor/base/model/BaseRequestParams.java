/*
 * Builds an xUtils request for a URL and, when the cached login token JSON holds an access token,
 * adds it as a Bearer Authorization header. With an empty cache no header is added.
 */
package com.belmedor.base.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.belmedor.base.util.AppCacheUtil;

import org.xutils.http.RequestParams;

/**
 * 所有接口请求的参数：登录后带上 "Authorization: Bearer accessToken" 请求头。
 */
public class BaseRequestParams extends RequestParams {

    public BaseRequestParams(String url) {
        super(url);
        String token = AppCacheUtil.getLoginTokan();
        if (!TextUtils.isEmpty(token)) {
            AssessTokenAndRefreshTokenModel model = new Gson().fromJson(token, AssessTokenAndRefreshTokenModel.class);
            // A parsed model whose access token is null or empty also leaves the request without
            // the header.
            if (model != null && !TextUtils.isEmpty(model.getAccessToken())) {
                addHeader("Authorization", "Bearer " + model.getAccessToken());
            }
        }
    }
}
