// Stand-in for okhttputils (com.zhy.http.okhttp, not served): the request callback. The 4-argument
// onError(Call, Response, Exception, int) is the one the app's code overrides.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class Callback<T> {
    /** Main thread, before the request is sent. */
    public void onBefore(Request request, int id) {
    }

    /** Main thread, after onResponse or onError. */
    public void onAfter(int id) {
    }

    /** Main thread, while the body is read; progress runs from 0 to 1. */
    public void inProgress(float progress, long total, int id) {
    }

    /** Worker thread: turns the successful response into the result. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Response response, Exception e, int id);

    public abstract void onResponse(T response, int id);

    /** The text of a failed request: the HTTP status when there was an answer, else the exception's message. */
    public String validateError(Exception e, Response response) {
        if (response != null) {
            return "HTTP " + response.code() + " " + response.message();
        }
        return e != null ? String.valueOf(e.getMessage()) : "";
    }
}
