package com.obnotix.buding.mine.social;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obnotix.buding.AppTest;
import com.obnotix.buding.UserSession;
import com.obnotix.buding.oss.OssUploader;

import org.junit.Before;

import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Mine-area tests: users and their data made on the backend stand-in, screens opened as a user opens them. */
@Config(qualifiers = "w360dp-h2000dp")
abstract class SocialTestSupport extends AppTest {

    /** OssUploader keeps its storage credentials for the process; a reset stand-in no longer knows them. */
    @Before
    public void forgetUploadCredentials() throws Exception {
        Field auth = OssUploader.class.getDeclaredField("auth");
        auth.setAccessible(true);
        auth.set(OssUploader.INSTANCE, null);
    }

    /** A logged-in user with a name (and a signature). */
    static String user(String phone, String name) {
        String id = loginAs(phone);
        api("/api/v1/user/info/edit", "{\"userName\":\"" + name + "\",\"signature\":\"" + name + "的签名\"}");
        return id;
    }

    /** A call on the stand-in as the logged-in user; returns the envelope's data. */
    static JsonElement api(String path, String json) {
        Request request = new Request.Builder().url("http://127.0.0.1:18080" + path)
                .header("token", UserSession.INSTANCE.getToken())
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject envelope = JsonParser.parseString(response.body().string()).getAsJsonObject();
            if (envelope.get("code").getAsInt() != 0) throw new AssertionError(path + ": " + envelope);
            return envelope.get("data");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    static JsonObject overview(String userId) {
        return api("/api/v1/user/overview", "{\"userId\":\"" + userId + "\"}").getAsJsonObject();
    }

    /** The row at a position of a list on screen. */
    static View row(View root, int listId, int position) {
        RecyclerView list = root.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static int count(View root, int listId) {
        return ((RecyclerView) root.findViewById(listId)).getAdapter().getItemCount();
    }

    /** The class name of the next screen the app started. */
    static String started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
