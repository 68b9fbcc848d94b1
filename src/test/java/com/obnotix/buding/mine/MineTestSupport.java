package com.obnotix.buding.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.obnotix.buding.AppTest;
import com.obnotix.buding.UserSession;
import com.obnotix.buding.oss.OssUploader;
import com.qingmei2.rximagepicker.core.RxImagePicker;

import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;


/** Mine-area tests: users and their data made on the backend stand-in, screens opened as a user opens them. */
@Config(qualifiers = "w360dp-h2000dp")
public abstract class MineTestSupport extends AppTest {

    /** A logged-in user with a name (and a signature). */
    protected static String user(String phone, String name) {
        String id = loginAs(phone);
        api("/api/v1/user/info/edit", "{\"userName\":\"" + name + "\",\"signature\":\"" + name + "的签名\"}");
        return id;
    }

    /** The logged-in user's info as the stand-in keeps it. */
    protected static JsonObject me() {
        return api("/api/v1/user/info", "{}").getAsJsonObject();
    }

    protected static JsonObject overview(String userId) {
        return api("/api/v1/user/overview", "{\"userId\":\"" + userId + "\"}").getAsJsonObject();
    }

    /** Logs in a user who has earned `price` yuan: another user's paid task, taken and confirmed done. */
    protected static String loginEarning(String phone, int price) {
        loginAs("13700000001");
        String publisher = UserSession.INSTANCE.getToken();
        String userId = loginAs(phone);
        String worker = UserSession.INSTANCE.getToken();
        JsonObject task = api(publisher, "/api/v1/task/add", "{\"taskType\":\"cloud\",\"title\":\"送文件\",\"price\":" + price + "}").getAsJsonObject();
        String taskId = "{\"taskId\":\"" + task.get("taskId").getAsString() + "\"";
        backend.setPaid(task.get("tradeId").getAsString());
        String applyId = api(worker, "/api/v1/task/apply", taskId + "}").getAsJsonObject().get("applyId").getAsString();
        api(publisher, "/api/v1/task/apply/agree", taskId + ",\"applyId\":\"" + applyId + "\"}");
        api(worker, "/api/v1/task/done", taskId + "}");
        api(publisher, "/api/v1/task/success", taskId + "}");
        return userId;
    }

    /** Hands the open picker a picture file (upload credentials taken as the app takes them after login). */
    protected static void pickPicture() throws IOException {
        OssUploader.INSTANCE.init();
        File picture = File.createTempFile("pic", ".png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        idle();
        RxImagePicker.onPicked(Collections.singletonList(Uri.fromFile(picture)));
    }

    /** Waits for a background answer (an upload) to be posted to the main thread, then runs it. */
    protected static void awaitMain() throws InterruptedException {
        for (int i = 0; i < 200 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(25);
        }
        idle();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row at a position of a list on screen. */
    protected static View row(View root, int listId, int position) {
        RecyclerView list = root.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static int count(View root, int listId) {
        return ((RecyclerView) root.findViewById(listId)).getAdapter().getItemCount();
    }

    /** The class name of the next screen the app started. */
    protected static String started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    protected static Fragment fragment(FragmentActivity activity, Class<?> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f;
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The views of a class inside a dialog, in layout order. */
    protected static <T extends View> List<T> views(Dialog dialog, Class<T> type) {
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
}
