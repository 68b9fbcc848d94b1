package com.obnotix.buding.mine.profile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obnotix.buding.AppTest;
import com.obnotix.buding.UserSession;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Helpers of the profile, settings and wallet tests: raw calls on the stand-in and view lookups. */
abstract class MineTest extends AppTest {

    /** Posts json to the stand-in as the logged-in user; returns the envelope's data. */
    static JsonObject post(String path, String json) {
        return post(UserSession.INSTANCE.getToken(), path, json);
    }

    static JsonObject post(String token, String path, String json) {
        JsonElement data = data(token, path, json);
        return data.isJsonObject() ? data.getAsJsonObject() : null;
    }

    static JsonElement data(String token, String path, String json) {
        Request request = new Request.Builder().url("http://127.0.0.1:18080" + path).header("token", token)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject().get("data");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The logged-in user's info as the stand-in keeps it. */
    static JsonObject me() {
        return post("/api/v1/user/info", "{}");
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Waits for a background answer (an upload) to be posted to the main thread, then runs it. */
    static void awaitMain() throws InterruptedException {
        for (int i = 0; i < 200 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(25);
        }
        idle();
    }

    /** The views of a class inside a dialog, in layout order. */
    static <T extends View> List<T> views(Dialog dialog, Class<T> type) {
        List<T> out = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), type, out);
        return out;
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> out) {
        if (type.isInstance(view)) out.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), type, out);
        }
    }

    /** Logs in a user who has earned `price` yuan: another user's paid task, taken and confirmed done. */
    String loginEarning(String phone, int price) {
        loginAs("13700000001");
        String publisher = UserSession.INSTANCE.getToken();
        String userId = loginAs(phone);
        String worker = UserSession.INSTANCE.getToken();
        JsonObject task = post(publisher, "/api/v1/task/add", "{\"taskType\":\"cloud\",\"title\":\"送文件\",\"price\":" + price + "}");
        String taskId = "{\"taskId\":\"" + task.get("taskId").getAsString() + "\"";
        backend.setPaid(task.get("tradeId").getAsString());
        String applyId = post(worker, "/api/v1/task/apply", taskId + "}").get("applyId").getAsString();
        post(publisher, "/api/v1/task/apply/agree", taskId + ",\"applyId\":\"" + applyId + "\"}");
        post(worker, "/api/v1/task/done", taskId + "}");
        post(publisher, "/api/v1/task/success", taskId + "}");
        return userId;
    }
}
