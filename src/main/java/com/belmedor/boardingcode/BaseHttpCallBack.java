/*
 * Adapts HttpUtils.HttpCallback to one onResult(boolean, String) method that subclasses implement.
 * Success passes the body. A common error passes its message after showing it as a toast.
 */
package com.belmedor.boardingcode;

import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;

import org.xutils.common.Callback;

/**
 * 请求回调：成功时 onResult(true, 返回内容)，失败时提示错误并 onResult(false, 错误信息)
 */
public abstract class BaseHttpCallBack implements HttpUtils.HttpCallback {

    public abstract void onResult(boolean isSuccess, String result);

    @Override
    public void onSuccess(String result) {
        onResult(true, result);
    }

    @Override
    public void onCommonError(ErrorResultModel errorResultModel) {
        // The toast shows only for a non-empty message, but onResult still runs with false even
        // when the message is empty or null.
        if (!StringUtils.isEmpty(errorResultModel.getMessage())) {
            ToastUtils.showCSToast(errorResultModel.getMessage());
        }
        onResult(false, errorResultModel.getMessage());
    }

    /**
     * Left empty: errors, cancellation and completion do not reach onResult here.
     */
    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
