/*
 * Retrofit converter for the backend's envelope. Request bodies go unchanged to Gson's own
 * converter. Each response is parsed as a JSON object: a code other than 0 throws ApiException,
 * otherwise only data is converted to the requested type.
 */
package com.obnotix.network;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.obnotix.network.exception.ApiException;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collection;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Gson bodies in the backend's envelope {"code":0,"msg":"...","data":...}: a code other than 0
 * becomes an ApiException with the server's message; an answer without data becomes an empty
 * object or list, since an Observable cannot emit null.
 */
public final class ApiConverterFactory extends Converter.Factory {
    private final Gson gson;
    /**
     * Builds the request bodies; this class does not change them.
     */
    private final GsonConverterFactory requests;

    public ApiConverterFactory(Gson gson) {
        this.gson = gson;
        this.requests = GsonConverterFactory.create(gson);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return requests.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return body -> {
            try {
                // A body that is not a JSON object makes getAsJsonObject throw, and that error
                // reaches the caller.
                JsonObject envelope = JsonParser.parseString(body.string()).getAsJsonObject();
                // An envelope without a code is treated as success.
                int code = envelope.has("code") ? envelope.get("code").getAsInt() : 0;
                if (code != 0) {
                    JsonElement msg = envelope.get("msg");
                    // A missing or JSON-null msg gives an empty message.
                    throw new ApiException(code, msg == null || msg.isJsonNull() ? "" : msg.getAsString());
                }
                JsonElement data = envelope.get("data");
                if (data == null || data.isJsonNull()) {
                    // For example, for List<TaskVO> the raw type List is a Collection, so "[]" is
                    // used; a plain model class gets "{}".
                    boolean list = Collection.class.isAssignableFrom(TypeToken.get(type).getRawType());
                    data = JsonParser.parseString(list ? "[]" : "{}");
                }
                return gson.fromJson(data, type);
            } finally {
                // The body is closed on every path, including when ApiException is thrown.
                body.close();
            }
        };
    }
}
