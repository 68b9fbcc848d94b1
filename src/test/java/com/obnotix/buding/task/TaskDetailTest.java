/*
 * Each test sets up a task with publish, which logs the publisher in and creates a cloud task over
 * the API. It then switches accounts with loginAs and opens TaskDetailActivity through open, which
 * uses the same launch call as the task list. Actions that lead to another screen are followed by
 * startNext, or by building the next started intent by hand, so each screen receives the extras
 * the previous one set. The taskId field is written by openWithQuestions, and the reply test reads
 * it back after switching users. Payments go through PayTask, whose paid outcome is switched on by
 * setTestPaid, and through the WeChat SDK entry activity.
 */
package com.obnotix.buding.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.afollestad.materialdialogs.input.DialogInputExtKt;
import com.alipay.sdk.app.PayTask;
import com.obnotix.buding.R;
import com.obnotix.buding.UserSession;
import com.obnotix.buding.base.model.TaskType;
import com.obnotix.buding.helper.CommonUtils;
import com.obnotix.buding.home.ApplyTaskActivity;
import com.obnotix.buding.home.EditAnswerActivity;
import com.obnotix.buding.home.HomeTestSupport;
import com.obnotix.buding.home.ReportActivity;
import com.obnotix.buding.home.TaskDetailActivity;
import com.obnotix.buding.home.model.TaskApplyReq;
import com.obnotix.buding.home.model.TaskApplyUserReq;
import com.obnotix.buding.home.model.TaskTradeVO;
import com.obnotix.buding.home.service.TaskService;
import com.obnotix.buding.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import jp.wasabeef.richeditor.RichEditor;

/** Task detail and what the publisher and a worker do on a task (two users on the stand-in). */
public class TaskDetailTest extends HomeTestSupport {
    /**
     * Mobile numbers that loginAs takes to switch between the two accounts. publish always leaves
     * PUBLISHER logged in.
     */
    private static final String PUBLISHER = "13800000001";
    private static final String WORKER = "13800000002";

    @Test
    public void detailLikeUnlikeAndAsk() throws Exception {
        // Created by PUBLISHER and viewed by WORKER, so the status shows 待申请.
        String taskId = publish("帮我翻译一段话", 100);
        loginAs(WORKER);
        TaskDetailActivity detail = open(taskId);
        assertEquals("帮我翻译一段话", text(detail, R.id.tv_title));
        assertEquals("待申请", text(detail, R.id.tv_status));

        // tv_like holds the like count and toggles: it reads 1 after the first tap and 0 after the
        // second.
        detail.findViewById(R.id.tv_like).performClick();
        idle();
        assertEquals("1", text(detail, R.id.tv_like));
        detail.findViewById(R.id.tv_like).performClick();
        idle();
        assertEquals("0", text(detail, R.id.tv_like));

        ((EditText) detail.findViewById(R.id.et_question)).setText("需要多久完成？");
        detail.findViewById(R.id.btn_ask).performClick();
        idle();
        LinearLayout questions = detail.findViewById(R.id.ll_questions);
        assertEquals(1, questions.getChildCount());
        // The question becomes one row in ll_questions. The row's text ends with what was typed,
        // after whatever prefix the row adds.
        assertTrue(text(questions.getChildAt(0), R.id.tv_question).endsWith("需要多久完成？"));
    }

    @Test
    public void replyGoesUnderTheQuestionForBothUsersAndAnEmptyOneIsRefused() throws Exception {
        TaskDetailActivity detail = openWithQuestions("第一问", "第二问");
        LinearLayout questions = detail.findViewById(R.id.ll_questions);
        // tv_reply on the first question switches the input to replying to it. Sending with the
        // box empty is refused with a toast.
        questions.getChildAt(0).findViewById(R.id.tv_reply).performClick();
        detail.findViewById(R.id.btn_ask).performClick();
        idle();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) detail.findViewById(R.id.et_question)).setText("明天给你");
        detail.findViewById(R.id.btn_ask).performClick();
        idle();
        // The reply goes under question 0 only: the question count stays 2, and question 1 still
        // has no answers.
        assertEquals(2, questions.getChildCount());
        assertTrue(answer(questions.getChildAt(0), 0).endsWith("明天给你"));
        assertEquals(0, ((LinearLayout) questions.getChildAt(1).findViewById(R.id.ll_answers)).getChildCount());

        // taskId was stored by openWithQuestions. The asker, opening the same task, sees the reply
        // too.
        loginAs(WORKER);
        LinearLayout seenByAsker = open(taskId).findViewById(R.id.ll_questions);
        assertTrue(answer(seenByAsker.getChildAt(0), 0).endsWith("明天给你"));
    }

    @Test
    public void likingAQuestionCountsItAndUnlikingTakesItBack() throws Exception {
        TaskDetailActivity detail = openWithQuestions("第一问", "第二问");
        LinearLayout questions = detail.findViewById(R.id.ll_questions);
        // Liking question 1 counts the like and marks the view selected.
        questions.getChildAt(1).findViewById(R.id.tv_question_like).performClick();
        idle();
        // The view is read again from the row after the reload instead of reusing the earlier
        // reference. The same happens after the unlike.
        TextView like = questions.getChildAt(1).findViewById(R.id.tv_question_like);
        assertEquals("1", like.getText().toString());
        assertTrue(like.isSelected());

        like.performClick();
        idle();
        like = questions.getChildAt(1).findViewById(R.id.tv_question_like);
        assertEquals("0", like.getText().toString());
        assertFalse(like.isSelected());
    }

    @Test
    public void moreShowsTheRepliesAQuestionDoesNotCarry() throws Exception {
        TaskDetailActivity detail = openWithQuestions("第一问");
        LinearLayout questions = detail.findViewById(R.id.ll_questions);
        // Five replies to the same question. Each one needs tv_reply tapped again before typing.
        for (int i = 1; i <= 5; i++) {
            questions.getChildAt(0).findViewById(R.id.tv_reply).performClick();
            ((EditText) detail.findViewById(R.id.et_question)).setText("回复" + i);
            detail.findViewById(R.id.btn_ask).performClick();
            idle();
        }
        LinearLayout answers = questions.getChildAt(0).findViewById(R.id.ll_answers);
        // The row shows 3 of the 5 replies. tv_more then loads the rest: all 5 show, the last is
        // 回复5, and tv_more is hidden.
        assertEquals(3, answers.getChildCount());

        questions.getChildAt(0).findViewById(R.id.tv_more).performClick();
        idle();
        assertEquals(5, answers.getChildCount());
        assertTrue(answer(questions.getChildAt(0), 4).endsWith("回复5"));
        assertEquals(View.GONE, questions.getChildAt(0).findViewById(R.id.tv_more).getVisibility());
    }

    @Test
    public void applyWithExtraPriceShowsFeeAndIsStored() throws Exception {
        String taskId = publish("设计一张海报", 100);
        loginAs(WORKER);
        // The worker's signature is set first, so the publisher's applicant row can show it in
        // tv_desc.
        api("/api/v1/user/info/edit", "{\"signature\":\"十年设计\"}");
        TaskDetailActivity detail = open(taskId);
        detail.findViewById(R.id.btn_apply).performClick();
        ApplyTaskActivity apply = Robolectric.buildActivity(ApplyTaskActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();

        // iv_add_price opens a MaterialDialog. Typing 20 and confirming raises the price from 100
        // to 120.
        apply.findViewById(R.id.iv_add_price).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        DialogInputExtKt.getInputField(dialog).setText("20");
        DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE).performClick();
        // With 20 added, the price is 120. The fee shown is 12.00 and the income 108.00, so 120 −
        // 12 = 108, the fee being one tenth of the new price in this case.
        assertEquals("-¥12.00", text(apply, R.id.tv_service_fee));
        assertEquals("108.00", text(apply, R.id.tv_income));

        ((EditText) apply.findViewById(R.id.et_reason)).setText("做过海报");
        apply.findViewById(R.id.btn_submit).performClick();
        idle();
        assertEquals("申请成功，请等待发布人审核", ShadowToast.getTextOfLatestToast());
        loginAs(PUBLISHER);
        // Reopened as PUBLISHER, the applicant row shows the stored extra price, the worker's
        // signature and the reason.
        RecyclerView applicants = open(taskId).findViewById(R.id.rv_apply_users);
        assertEquals("+20元", text(applicants.getChildAt(0), R.id.tv_new_price));
        assertEquals("十年设计", text(applicants.getChildAt(0), R.id.tv_desc));
        assertEquals("做过海报", text(applicants.getChildAt(0), R.id.tv_reason));
    }

    @Test
    public void agreeingAnApplicantPaysTheDifferenceWhichAnswersUnpaid() throws Exception {
        String taskId = publish("拍几张照片", 100);
        loginAs(WORKER);
        // Applies at 130 against a price of 100, so agreeing makes the publisher pay the
        // difference.
        applyAs(taskId, 130);
        loginAs(PUBLISHER);
        TaskDetailActivity detail = open(taskId);
        RecyclerView applicants = detail.findViewById(R.id.rv_apply_users);
        applicants.getChildAt(0).findViewById(R.id.btn_pay).performClick();

        // Polls up to 100 times, 20 ms apart, until any toast appears, since the payment answers
        // asynchronously.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        // Without setTestPaid, the toast carries resultStatus 6001, the unpaid answer this test
        // expects. The task stays 进行中.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("resultStatus: 6001"));
        assertEquals("进行中", text(detail, R.id.tv_status));
    }

    @Test
    public void aPaidAgreementAsksForTheTradeStatusAndReloadsTheDetail() throws Exception {
        String taskId = publish("拍几张照片", 100);
        loginAs(WORKER);
        applyAs(taskId, 130);
        // The worker's token is kept so the worker can act later while PUBLISHER is logged in.
        String workerToken = UserSession.INSTANCE.getToken();
        loginAs(PUBLISHER);
        TaskDetailActivity detail = open(taskId);
        RecyclerView applicants = detail.findViewById(R.id.rv_apply_users);
        // setTestPaid is reset in finally, so a failing loop does not leave later tests with paid
        // payments.
        PayTask.setTestPaid(true);
        try {
            applicants.getChildAt(0).findViewById(R.id.btn_pay).performClick();
            for (int i = 0; i < 500 && ShadowToast.getTextOfLatestToast() == null; i++) {
                Thread.sleep(10);
                // Runs main-looper tasks one at a time, up to 500 rounds of 10 ms, until a toast
                // is shown.
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        } finally {
            PayTask.setTestPaid(false);
        }
        // With setTestPaid on, the toast carries resultStatus 9000 instead of 6001.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("resultStatus: 9000"));
        // the worker reports the work done after the payment: only a reload that follows it shows that
        api(workerToken, "/api/v1/task/done", "{\"taskId\":\"" + taskId + "\"}");
        idle();
        assertEquals("待确认", text(detail, R.id.tv_status));
    }

    @Test
    public void answerIsWrittenAndWatchedThenTheTaskIsFinished() throws Exception {
        String taskId = publish("写一段文案", 100);
        loginAs(WORKER);
        String applyId = applyAs(taskId, 100);
        loginAs(PUBLISHER);
        // The agreement is made straight through the service, skipping payment, so the worker can
        // write an answer.
        CommonUtils.createService(TaskService.class).agreeApply(TaskTradeVO.create(taskId, applyId)).blockingFirst();

        loginAs(WORKER);
        TaskDetailActivity worker = open(taskId);
        worker.findViewById(R.id.btn_answer).performClick();
        // startNext builds EditAnswerActivity from the intent the worker's detail screen started.
        EditAnswerActivity edit = startNext(worker, EditAnswerActivity.class);
        ((RichEditor) edit.findViewById(R.id.et_answer)).setHtml("<p>文案写好了</p>");
        edit.findViewById(R.id.btn_submit).performClick();
        // Once the answer is submitted, btn_finish on the worker's detail moves the task to 待确认.
        worker.findViewById(R.id.btn_finish).performClick();
        idle();
        assertEquals("待确认", text(worker, R.id.tv_status));

        loginAs(PUBLISHER);
        TaskDetailActivity publisher = open(taskId);
        publisher.findViewById(R.id.btn_answer).performClick();
        // Opened by the publisher, the same screen shows the stored HTML read-only, with
        // btn_submit hidden.
        EditAnswerActivity watch = startNext(publisher, EditAnswerActivity.class);
        assertEquals("<p>文案写好了</p>", ((RichEditor) watch.findViewById(R.id.et_answer)).getHtml());
        assertEquals(View.GONE, watch.findViewById(R.id.btn_submit).getVisibility());
        // The publisher's finish on a task in 待确认 completes it as 已完成.
        publisher.findViewById(R.id.btn_finish).performClick();
        idle();
        assertEquals("已完成", text(publisher, R.id.tv_status));
    }

    @Test
    public void publisherCancelsTheTask() throws Exception {
        String taskId = publish("取个快递", 100);
        // publish left PUBLISHER logged in, so the cancel comes from the task's own publisher.
        TaskDetailActivity detail = open(taskId);
        detail.findViewById(R.id.btn_cancel_task).performClick();
        idle();
        assertEquals("已关闭", text(detail, R.id.tv_status));
    }

    @Test
    public void reportWithTheOtherReasonNeedsAText() throws Exception {
        String taskId = publish("可疑的任务", 100);
        loginAs(WORKER);
        TaskDetailActivity detail = open(taskId);
        detail.findViewById(R.id.iv_report).performClick();
        ReportActivity report = startNext(detail, ReportActivity.class);
        RecyclerView reasons = report.findViewById(R.id.rv_report_key);
        // The seventh reason, at index 6, is 其他, the one that needs a written text.
        assertEquals("其他", text(reasons.getChildAt(6), R.id.tv_text));
        reasons.getChildAt(6).performClick();

        report.findViewById(R.id.btn_submit).performClick();
        assertEquals("", ShadowToast.getTextOfLatestToast());
        // Without a text, no report reaches the server.
        assertTrue(backend.reports().isEmpty());

        ((EditText) report.findViewById(R.id.et_report_reason)).setText("留的电话是假的");
        report.findViewById(R.id.btn_submit).performClick();
        idle();
        assertTrue(report.isFinishing());
        // The typed text is stored as the report's content.
        assertEquals("留的电话是假的", backend.reports().get(0).get("content"));
    }

    @Test
    public void wechatPayResultIsReadFromTheIntent() {
        Application app = RuntimeEnvironment.getApplication();
        PayResp resp = new PayResp();
        // The response carries errCode -2. The entry activity answers it with the 支付取消 toast and
        // then finishes.
        resp.errCode = -2;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        // The args target the app's own package and WXPayEntryActivity, so send starts that
        // activity. The test then builds it from the started intent.
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        MMessageActV2.send(app, args);

        Activity entry = Robolectric.buildActivity(WXPayEntryActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
    }

    /**
     * Set by openWithQuestions. The reply test reopens this task after switching to WORKER.
     */
    private String taskId;

    /** A's task with B's questions, opened by A (the publisher). */
    private TaskDetailActivity openWithQuestions(String... questions) throws Exception {
        // publish leaves PUBLISHER logged in. WORKER then asks the questions, and PUBLISHER opens
        // the task.
        taskId = publish("帮我翻译一段话", 100);
        loginAs(WORKER);
        ask(taskId, questions);
        loginAs(PUBLISHER);
        return open(taskId);
    }

    /** The text of a question row's reply at the position. */
    private static String answer(View question, int position) {
        // Each answer in ll_answers is a TextView child, and position counts from 0.
        return ((TextView) ((LinearLayout) question.findViewById(R.id.ll_answers)).getChildAt(position)).getText().toString();
    }

    /** The publisher (logged in after this) publishes a cloud task on the stand-in; its id. */
    private static String publish(String title, int price) throws Exception {
        loginAs(PUBLISHER);
        // Every task here is a cloud task with the same content. The id is read from the
        // response's taskId.
        return api("/api/v1/task/add", "{\"taskType\":\"cloud\",\"title\":\"" + title
                + "\",\"content\":\"详情见标题\",\"price\":" + price + "}").getAsJsonObject().get("taskId").getAsString();
    }

    /** The logged-in user applies through the app's API; the application id. */
    private static String applyAs(String taskId, int newPrice) {
        TaskApplyReq req = new TaskApplyReq();
        req.setTaskId(taskId);
        req.setNewPrice(newPrice);
        req.setReason("");
        CommonUtils.createService(TaskService.class).applyTask(req).blockingFirst();
        TaskApplyUserReq users = new TaskApplyUserReq();
        users.setTaskId(taskId);
        users.setStatus(0);
        // Takes the first applicant listed with status 0. Each test applies only once per task, so
        // that applicant is this application.
        return CommonUtils.createService(TaskService.class).getTaskApplyUsers(users).blockingFirst().get(0).getApplyId();
    }

    /** Opens the task the way the home list does. */
    private static TaskDetailActivity open(String taskId) {
        Application app = RuntimeEnvironment.getApplication();
        // Launched with TaskType.CLOUD to match publish, which only creates cloud tasks.
        TaskDetailActivity.launch(app, taskId, TaskType.CLOUD);
        TaskDetailActivity activity = Robolectric.buildActivity(TaskDetailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // idle lets the detail load before callers read it.
        idle();
        return activity;
    }

    private static <T extends Activity> T startNext(Activity from, Class<T> cls) {
        T activity = Robolectric.buildActivity(cls, shadowOf(from).getNextStartedActivity()).setup().get();
        idle();
        return activity;
    }

    /**
     * There are two overloads because Activity and View each declare their own findViewById.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
