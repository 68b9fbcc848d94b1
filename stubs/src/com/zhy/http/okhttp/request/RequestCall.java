// Stand-in for okhttputils (com.zhy.http.okhttp, not served): runs a built request on OkHttp and
// answers the callback on the main thread (onBefore, then onResponse or onError, then onAfter).
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Request request;
    /**
     * Every callback gets id 0 here; the library passes the id set on the request builder.
     */
    private final int id = 0;

    public RequestCall(Request request) {
        this.request = request;
    }

    public <T> void execute(final Callback<T> callback) {
        callback.onBefore(request, id);
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendError(callback, call, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        sendError(callback, call, response, new IOException("HTTP " + response.code() + " for " + request.url()));
                        return;
                    }
                    final T result = callback.parseNetworkResponse(response, id);
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, id);
                            callback.onAfter(id);
                        }
                    });
                } catch (Exception e) {
                    sendError(callback, call, response, e);
                } finally {
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    private <T> void sendError(final Callback<T> callback, final Call call, final Response response, final Exception e) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, response, e, id);
                callback.onAfter(id);
            }
        });
    }
}
