package com.obnotix.buding.helper;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obnotix.buding.App;
import com.obnotix.buding.R;
import com.obnotix.buding.UserSession;
import com.obnotix.network.ApiConverterFactory;

import org.greenrobot.eventbus.EventBus;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * The app's shared helpers: the API service factory, JSON, events, text of inputs, picked files.
 */
public final class CommonUtils {
    private static final Gson GSON = new Gson();
    private static Retrofit retrofit;

    private CommonUtils() {
    }

    /**
     * A Retrofit service on the backend whose address the setting base_url gives; each request
     * carries the session token, and each answer's envelope is opened by ApiConverterFactory.
     */
    public static synchronized <T> T createService(Class<T> service) {
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
                Request.Builder request = chain.request().newBuilder();
                String token = UserSession.INSTANCE.getToken();
                if (token != null) {
                    request.header("token", token);
                }
                return chain.proceed(request.build());
            }).build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(App.Companion.getContext().getString(R.string.base_url))
                    .client(client)
                    .addConverterFactory(new ApiConverterFactory(GSON))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit.create(service);
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    public static <T> T fromJson(String json, java.lang.reflect.Type type) {
        return GSON.fromJson(json, type);
    }

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }

    public static void postEvent(Object event) {
        EventBus.getDefault().post(event);
    }

    /** The lower-case hex MD5 of a text (a user's IM account is the MD5 of the user id). */
    public static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getTrimmedText(TextView view) {
        return view.getText().toString().trim();
    }

    /** The file behind a picked image's uri. */
    public static String getFilePath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        }
        return uri.getPath();
    }
}
