/*
 * Adapts the OkHttpUtils request builders to the HttpManager interface, so update code can send
 * GET and POST requests with form parameters and download a file without touching the HTTP library
 * directly. Each method builds one request, runs it asynchronously and relays the library's
 * callbacks to the supplied HttpManager callback. String bodies go to onResponse, and every
 * failure goes through validateError, with the exception and any response, before it reaches
 * onError.
 */
package com.obnotix.buding.main;

import com.vector.update_app.HttpManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUpdateManager implements HttpManager {

	@Override
	public void asyncGet(String url, Map<String, String> params, final HttpManager.Callback callback) {
		OkHttpUtils.get().url(url).params(params).build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Response response, Exception e, int id) {
                		callback.onError(validateError(e, response));
			}

			@Override
			public void onResponse(String response, int id) {
				callback.onResponse(response);
			}


		});
	}

	@Override
	public void asyncPost(String url, Map<String, String> params, final HttpManager.Callback callback) {
		OkHttpUtils.post().url(url).params(params).build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Response response, Exception e, int id) {
                		callback.onError(validateError(e, response));
			}

			@Override
			public void onResponse(String response, int id) {
				callback.onResponse(response);
			}
		});
	}

	@Override
	public void download(String url, final String targetPath, String fileName, final HttpManager.FileCallback callback) {
		// FileCallBack writes the response body to fileName inside targetPath, and its progress
		// reports are passed straight through. Unlike the other two calls, the download sends no
		// parameters.
		OkHttpUtils.get().url(url).build().execute(new FileCallBack(targetPath, fileName) {
			@Override
			public void inProgress(float progress, long total, int id) {
				callback.onProgress(progress, total);
			}

			@Override
			public void onError(Call call, Response response, Exception e, int id) {
                		callback.onError(validateError(e, response));
			}

			@Override
			public void onBefore(Request request, int id) {
				// The superclass hook runs first, and only then is the caller told that the
				// download is about to start.
				super.onBefore(request, id);
				callback.onBefore();
			}

			@Override
			public void onResponse(File response, int id) {
				callback.onResponse(response);
			}
		});
	}
}
