package com.belmedor.library.xutil.http;

import android.util.Log;

import com.belmedor.library.xutil.model.ErrorResultModel;
import com.google.gson.Gson;

import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * The app's HTTP entry: each call runs the request through xUtils (x.http()) with the same method and
 * hands the outcome to the caller's HttpCallback on the main thread.
 * <ul>
 * <li>a 2xx reply: onSuccess(raw body);</li>
 * <li>a non-2xx reply: onCommonError(the body parsed as {status, error, message});</li>
 * <li>any other failure (no connection, unreadable error body, an exception thrown in onSuccess):
 * onCommonError with status {@link #NETWORK_ERROR_STATUS};</li>
 * <li>a cancelled request: onCancelled.</li>
 * </ul>
 * Each failure reaches onCommonError only (onError is never called), and onFinished always runs last.
 */
public class HttpUtils {

    public static final int NETWORK_ERROR_STATUS = 70001;
    public static final String NETWORK_ERROR_MESSAGE = "网络提示，请检查网络";
    private static final String TAG = "HttpUtils";

    private static volatile HttpUtils instance;
    private final Gson gson = new Gson();

    private HttpUtils() {
    }

    public static HttpUtils getSington() {
        if (instance == null) {
            synchronized (HttpUtils.class) {
                if (instance == null) {
                    instance = new HttpUtils();
                }
            }
        }
        return instance;
    }

    public Callback.Cancelable get(RequestParams params, HttpCallback callback) {
        return x.http().request(HttpMethod.GET, params, wrap(callback));
    }

    public Callback.Cancelable post(RequestParams params, HttpCallback callback) {
        return x.http().request(HttpMethod.POST, params, wrap(callback));
    }

    public Callback.Cancelable put(RequestParams params, HttpCallback callback) {
        return x.http().request(HttpMethod.PUT, params, wrap(callback));
    }

    public Callback.Cancelable delete(RequestParams params, HttpCallback callback) {
        return x.http().request(HttpMethod.DELETE, params, wrap(callback));
    }

    private Callback.CommonCallback<String> wrap(final HttpCallback callback) {
        return new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.w(TAG, "request failed", ex);
                callback.onCommonError(toErrorResult(ex));
            }

            @Override
            public void onCancelled(CancelledException cex) {
                callback.onCancelled(cex);
            }

            @Override
            public void onFinished() {
                callback.onFinished();
            }
        };
    }

    /**
     * The error body of a non-2xx reply, or a 70001 model when there is no such body to read.
     */
    ErrorResultModel toErrorResult(Throwable ex) {
        ErrorResultModel model = null;
        if (ex instanceof HttpException) {
            try {
                model = gson.fromJson(((HttpException) ex).getResult(), ErrorResultModel.class);
            } catch (RuntimeException e) {
                model = null;
            }
        }
        if (model == null || model.getStatus() == 0) {
            model = new ErrorResultModel();
            model.setStatus(NETWORK_ERROR_STATUS);
            model.setMessage(NETWORK_ERROR_MESSAGE);
        }
        return model;
    }

    public interface HttpCallback {
        void onSuccess(String result);

        void onError(Throwable ex, boolean isOnCallback);

        void onCancelled(Callback.CancelledException cex);

        void onFinished();

        void onCommonError(ErrorResultModel errorResultModel);
    }
}
