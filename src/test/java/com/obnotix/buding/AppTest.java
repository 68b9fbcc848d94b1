package com.obnotix.buding;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obnotix.backend.BackendServer;
import com.obnotix.buding.base.model.PageReq;
import com.obnotix.buding.common.service.UserService;
import com.obnotix.buding.helper.CommonUtils;
import com.obnotix.buding.home.model.TaskQuestionReq;
import com.obnotix.buding.home.service.TaskService;
import com.obnotix.buding.login.api.LoginApi;
import com.obnotix.buding.login.model.CodeReq;
import com.obnotix.buding.login.model.LoginReq;
import com.obnotix.buding.login.model.LoginVO;
import com.obnotix.buding.publish.model.PublishTaskReq;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Map;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Base of the app's tests: the backend stand-in runs on this machine, requests run on the test's
 * thread, and users are made the way the app makes them (SMS code, then login).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static BackendServer backend;

    @Before
    public void startBackend() {
        backend = BackendServer.start(18080);
        backend.reset();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void resetSchedulers() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /** Runs what is queued on the main thread. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs a phone up or in through the API and keeps the session as the app does; returns the user id. */
    protected static String loginAs(String phone) {
        LoginApi api = CommonUtils.createService(LoginApi.class);
        CodeReq codeReq = new CodeReq();
        codeReq.setMobile(phone);
        Map<String, String> type = api.getMsgCode(codeReq).blockingFirst();
        LoginReq req = new LoginReq();
        req.setMobile(phone);
        req.setCode(backend.lastCode(phone));
        LoginVO vo = api.login(type.get("code_type"), req).blockingFirst();
        UserSession.INSTANCE.save(vo);
        return vo.getUserId();
    }

    /**
     * The logged-in user publishes a cloud task; then askerPhone logs in and asks the questions on it,
     * each a task message for the publisher. Returns the task id.
     */
    protected static String askOnNewTask(String askerPhone, String... questions) {
        PublishTaskReq task = new PublishTaskReq();
        task.setTaskType("cloud");
        task.setTitle("搬家");
        task.setPrice(5);
        CommonUtils.createService(TaskService.class).publishTask(task).blockingFirst();
        PageReq page = new PageReq();
        page.setPage(1);
        String taskId = CommonUtils.createService(UserService.class).myPublishTasks(page).blockingFirst().get(0).getTaskId();
        loginAs(askerPhone);
        ask(taskId, questions);
        return taskId;
    }

    /** The logged-in user asks the questions on the task. */
    protected static void ask(String taskId, String... questions) {
        for (String content : questions) {
            TaskQuestionReq question = new TaskQuestionReq();
            question.setTaskId(taskId);
            question.setContent(content);
            CommonUtils.createService(TaskService.class).addQuestion(question).blockingFirst();
        }
    }

    /** A call on the stand-in as the logged-in user; returns the envelope's data. */
    protected static JsonElement api(String path, String json) {
        return api(UserSession.INSTANCE.getToken(), path, json);
    }

    protected static JsonElement api(String token, String path, String json) {
        Request request = new Request.Builder().url("http://127.0.0.1:18080" + path).header("token", token)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject envelope = JsonParser.parseString(response.body().string()).getAsJsonObject();
            if (envelope.get("code").getAsInt() != 0) throw new AssertionError(path + ": " + envelope);
            return envelope.get("data");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
