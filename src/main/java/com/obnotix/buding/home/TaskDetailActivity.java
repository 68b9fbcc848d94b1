/*
 * Task detail screen driven by three view models: TaskDetailViewModel for the task, its likes,
 * questions, applicants and worker actions, PublisherViewModel for publisher actions, and
 * PayViewModel for payment. init wires the observers and click handlers. onResume reloads the
 * detail and the first page of questions, and most successful actions feed a shared reload
 * observer that calls loadDetail again. show records the task and whether the current user
 * published it, then reveals only the controls that fit its status and that role. Agreeing with a
 * positive difference leads to an Alipay order, and a successful PayResultEvent triggers a trade
 * status query whose answer reloads the detail.
 */
package com.obnotix.buding.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obnotix.buding.R;
import com.obnotix.buding.UserSession;
import com.obnotix.buding.base.BaseActivity;
import com.obnotix.buding.base.BaseLiveDataObserver;
import com.obnotix.buding.base.BaseObserver;
import com.obnotix.buding.base.model.Empty;
import com.obnotix.buding.base.model.TaskStatus;
import com.obnotix.buding.base.model.TaskType;
import com.obnotix.buding.helper.CommonUtils;
import com.obnotix.buding.home.model.TaskApplyUserResp;
import com.obnotix.buding.home.model.TaskQuestionResp;
import com.obnotix.buding.home.model.TaskResp;
import com.obnotix.buding.mine.PersonalActivity;
import com.obnotix.buding.mine.model.TradeIdVO;
import com.obnotix.buding.pay.PayViewModel;
import com.obnotix.buding.pay.model.PayReq;
import com.obnotix.buding.pay.model.PayResp;
import com.obnotix.buding.pay.result.PayResultEvent;
import com.obnotix.buding.pay.wechat.AliPay;
import com.obnotix.buding.util.AppExtensionsKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 任务详情: the task, its likes, and its questions with their likes and replies. A visitor applies; the publisher sees the applicants,
 * agrees (paying through Alipay what an applicant asks on top of the price) or refuses, cancels,
 * watches the answer and confirms the work; the worker writes the answer and marks it done.
 */
public final class TaskDetailActivity extends BaseActivity {
    /**
     * Intent extra keys that start writes and init reads.
     */
    private static final String KEY_TASK_ID = "KEY_TASK_ID";
    private static final String KEY_TASK_TYPE = "KEY_TASK_TYPE";
    public static final Companion Companion = new Companion();

    /**
     * Scoped to this activity by ViewModelProviders, so they outlive configuration changes and
     * serve every observer set up in init.
     */
    private TaskDetailViewModel viewModel;
    private PublisherViewModel publisherViewModel;
    private PayViewModel payViewModel;
    private String taskId;
    /**
     * Chooses the detail request that loadDetail sends: CLOUD, NEAR, or the general request for
     * any other value, null included.
     */
    private TaskType type;
    /**
     * Null until the first detail arrives, so the like and publisher taps check it first.
     */
    private TaskResp detail;
    /**
     * True when the publisher's user id equals the session's user id. It switches the answer and
     * finish buttons between the two roles.
     */
    private boolean publisher;
    // What the publisher pays on top of the price for the applicant being agreed, and its trade.
    private int payDiff;
    /**
     * Kept so that onPayResult queries the same trade after payment. It stays null until an
     * agreement with a positive difference.
     */
    private String payTradeId;
    // The question the next text sent replies to ("" for a new question).
    private String replyPid = "";
    // The question row whose further replies are loading, and the page asked for.
    private View moreItem;
    /**
     * The page asked for in moreItem. Page 1 clears the replies already shown before appending.
     */
    private int morePage;
    private final ApplyUsersAdapter applyUsersAdapter = new ApplyUsersAdapter(new ArrayList<TaskApplyUserResp>());

    @Override
    protected int getLayoutInflateId() {
        return R.layout.activity_task_detail;
    }

    @Override
    protected void init() {
        taskId = getIntent().getStringExtra(KEY_TASK_ID);
        // A missing type extra leaves type null, and loadDetail then uses the general request.
        type = (TaskType) getIntent().getSerializableExtra(KEY_TASK_TYPE);
        viewModel = ViewModelProviders.of(this).get(TaskDetailViewModel.class);
        publisherViewModel = ViewModelProviders.of(this).get(PublisherViewModel.class);
        payViewModel = ViewModelProviders.of(this).get(PayViewModel.class);
        // Registration lets onPayResult receive PayResultEvent, and onDestroy undoes it.
        AppExtensionsKt.registerEventBus(this);

        RecyclerView rvApplyUsers = findViewById(R.id.rv_apply_users);
        rvApplyUsers.setLayoutManager(new LinearLayoutManager(this));
        rvApplyUsers.setAdapter(applyUsersAdapter);
        // Accepting and paying more both go through agree, which stores the difference before the
        // request so the agree observer can decide on payment.
        applyUsersAdapter.setOnAcceptClick((vo, diff) -> {
            agree(vo, diff);
            return Unit.INSTANCE;
        });
        applyUsersAdapter.setOnPayMoreClick((vo, diff) -> {
            agree(vo, diff);
            return Unit.INSTANCE;
        });
        // Cancelling a payment refuses the application, and the disagree result reloads the
        // detail.
        applyUsersAdapter.setOnCancelPayClick(vo -> {
            publisherViewModel.disagreeApply(taskId, vo.getApplyId());
            return Unit.INSTANCE;
        });

        viewModel.getTaskDetail().observe(this, new BaseLiveDataObserver<TaskResp>(this) {
            @Override
            public void onSuccess(TaskResp data) {
                show(data);
            }
        });
        viewModel.getComments().observe(this, new BaseLiveDataObserver<List<TaskQuestionResp>>(this) {
            @Override
            public void onSuccess(List<TaskQuestionResp> data) {
                LinearLayout llQuestions = findViewById(R.id.ll_questions);
                // Rebuilt from scratch on each result, so new questions and like changes show
                // after a page-1 load.
                llQuestions.removeAllViews();
                for (TaskQuestionResp question : data) {
                    llQuestions.addView(questionView(llQuestions, question));
                }
            }
        });
        // Further replies of one question: page 1 replaces the replies it carried, later pages append.
        viewModel.getCommentsMore().observe(this, new BaseLiveDataObserver<List<TaskQuestionResp.AnswerBean>>(this) {
            @Override
            public void onSuccess(List<TaskQuestionResp.AnswerBean> data) {
                // The tapped row's more handler sets moreItem before it sends the request, so the
                // replies land in that row.
                LinearLayout llAnswers = moreItem.findViewById(R.id.ll_answers);
                if (morePage == 1) {
                    llAnswers.removeAllViews();
                }
                addAnswers(llAnswers, data);
                // Fewer than 20 replies means the last page came back: 7 replies hide the link,
                // while 20 keep it visible.
                moreItem.findViewById(R.id.tv_more).setVisibility(data.size() < 20 ? View.GONE : View.VISIBLE);
            }
        });
        viewModel.getTaskApplyUsers().observe(this, new BaseLiveDataObserver<List<TaskApplyUserResp>>(this) {
            @Override
            public void onSuccess(List<TaskApplyUserResp> data) {
                applyUsersAdapter.set(data);
            }
        });
        // Shared by every action whose only follow-up is a fresh detail, so the status-driven
        // controls update.
        BaseLiveDataObserver<Object> reload = new BaseLiveDataObserver<Object>(this) {
            @Override
            public void onSuccess(Object data) {
                loadDetail();
            }
        };
        viewModel.getCancelTask().observe(this, reload);
        viewModel.getFinishTask().observe(this, reload);
        publisherViewModel.getTaskFinished().observe(this, reload);
        publisherViewModel.getDisagreeTaskApply().observe(this, reload);
        // Agreeing gives the trade of the difference; a difference to pay goes to Alipay.
        publisherViewModel.getAgreeTaskApply().observe(this, new BaseLiveDataObserver<TradeIdVO>(this) {
            @Override
            public void onSuccess(TradeIdVO data) {
                // Example: an applicant asking 5 more gives payDiff 5, so the trade id is kept and
                // a pay order is requested. A difference of 0 or less skips payment.
                if (payDiff > 0) {
                    payTradeId = data.getTradeId();
                    PayReq req = new PayReq();
                    req.setTradeId(data.getTradeId());
                    payViewModel.submitPay(req);
                }
                // Reloads at once, before any payment result. The trade status observer reloads
                // again later.
                loadDetail();
            }
        });
        payViewModel.getPayResult().observe(this, new BaseLiveDataObserver<PayResp>(this) {
            @Override
            public void onSuccess(PayResp data) {
                // Starts the Alipay payment with the order the server returned.
                new AliPay(TaskDetailActivity.this).pay(data);
            }
        });
        // Trade status answers share the reload observer, so the detail refreshes once the status
        // comes back.
        payViewModel.getTradeStatus().observe(this, (Observer) reload);

        findViewById(R.id.tv_like).setOnClickListener(v -> {
            // Ignored until a detail has loaded, since the current like state chooses between like
            // and unlike.
            if (detail != null) {
                (detail.isLike() ? viewModel.unlikeTask(taskId) : viewModel.likeTask(taskId))
                        .subscribe(new BaseObserver<Empty>(this) {
                            @Override
                            public void next(Empty empty) {
                                loadDetail();
                            }
                        });
            }
        });
        findViewById(R.id.btn_ask).setOnClickListener(v -> {
            EditText etQuestion = findViewById(R.id.et_question);
            // An empty replyPid sends a new question; otherwise the text replies to the question
            // whose reply link was tapped.
            viewModel.addComment(taskId, replyPid, CommonUtils.getTrimmedText(etQuestion))
                    .subscribe(new BaseObserver<Empty>(this) {
                        @Override
                        public void next(Empty empty) {
                            // The box, hint and reply target reset, so the next text is a new
                            // question, and page 1 reloads to show this one.
                            etQuestion.setText("");
                            etQuestion.setHint("向发布人提问");
                            replyPid = "";
                            viewModel.loadComments(taskId, 1);
                        }
                    });
        });
        // Passes the price from the loaded detail to the apply screen.
        findViewById(R.id.btn_apply).setOnClickListener(v ->
                ApplyTaskActivity.Companion.launchForApply(this, taskId, detail.getPrice()));
        findViewById(R.id.btn_answer).setOnClickListener(v -> {
            // The publisher opens the answer to read it; anyone else opens it to write it.
            if (publisher) {
                EditAnswerActivity.Companion.launchForWatch(this, taskId);
            } else {
                EditAnswerActivity.Companion.launchForEdit(this, taskId);
            }
        });
        findViewById(R.id.btn_finish).setOnClickListener(v -> {
            // The publisher confirms the finished work; anyone else reports the work as done. Both
            // results reload the detail.
            if (publisher) {
                publisherViewModel.taskFinished(taskId);
            } else {
                viewModel.finishTaskById(taskId);
            }
        });
        findViewById(R.id.btn_cancel_task).setOnClickListener(v -> viewModel.cancelTaskById(taskId));
        findViewById(R.id.iv_report).setOnClickListener(v -> ReportActivity.companion.launch(this, taskId));
        findViewById(R.id.tv_publisher).setOnClickListener(v -> {
            // Opens the profile only once a detail with publisher info has loaded.
            if (detail != null && detail.getPublishUserInfo() != null) {
                PersonalActivity.Companion.launch(this, detail.getPublishUserInfo().getUserId());
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in init, so no PayResultEvent reaches this screen after it
        // is destroyed.
        AppExtensionsKt.unregisterEventBus(this);
        super.onDestroy();
    }

    // A paid trade: its status is asked for, and the detail reloads when it comes back.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onPayResult(PayResultEvent event) {
        // Failed payments are ignored, as are events when this screen started no payment. Only the
        // trade kept by the agree observer is queried.
        if (event.isSuccess() && payTradeId != null) {
            payViewModel.queryPayStatus(payTradeId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen comes to the front, also after the apply, answer or report
        // screens close, so changes made there show here.
        loadDetail();
        viewModel.loadComments(taskId, 1);
    }

    private void loadDetail() {
        // Each answer arrives in getTaskDetail and is drawn by show.
        if (type == TaskType.CLOUD) {
            viewModel.loadCloudTaskDetail(taskId);
        } else if (type == TaskType.NEAR) {
            viewModel.loadNearTaskDetail(taskId);
        } else {
            viewModel.loadTaskDetail(taskId);
        }
    }

    // A question with its like, its reply action, the replies it carries and a "more" for the rest.
    private View questionView(LinearLayout parent, TaskQuestionResp question) {
        View item = getLayoutInflater().inflate(R.layout.item_task_question, parent, false);
        String name = question.getUserInfo().getUserName();
        ((TextView) item.findViewById(R.id.tv_question)).setText(name + "：" + question.getContent());
        TextView tvLike = item.findViewById(R.id.tv_question_like);
        // The selected state marks a question the current user already likes.
        tvLike.setText(String.valueOf(question.getLikeCount()));
        tvLike.setSelected(question.isLike());
        // Chooses unlike or like from the like state at bind time, then reloads page 1 so the
        // count and state refresh.
        tvLike.setOnClickListener(v -> (question.isLike() ? viewModel.unlikeQuestion(question.getQuestionId())
                : viewModel.likeQuestion(question.getQuestionId())).subscribe(new BaseObserver<Empty>(this) {
                    @Override
                    public void next(Empty empty) {
                        viewModel.loadComments(taskId, 1);
                    }
                }));
        item.findViewById(R.id.tv_reply).setOnClickListener(v -> {
            // Sets the reply target and the hint, so the next send through btn_ask replies to this
            // question.
            replyPid = question.getQuestionId();
            ((EditText) findViewById(R.id.et_question)).setHint("回复 " + name);
        });
        LinearLayout llAnswers = item.findViewById(R.id.ll_answers);
        addAnswers(llAnswers, question.getAnswers());
        View tvMore = item.findViewById(R.id.tv_more);
        // The more link shows only when the question has more replies than it carries, for example
        // answerCount 5 with 3 rows.
        tvMore.setVisibility(question.getAnswerCount() > llAnswers.getChildCount() ? View.VISIBLE : View.GONE);
        tvMore.setOnClickListener(v -> {
            moreItem = item;
            // The page follows from the rows shown at 20 per page. Three rows give page 1, which
            // replaces them; 20 rows give page 2, which appends.
            morePage = llAnswers.getChildCount() / 20 + 1;
            viewModel.loadCommentsMore(taskId, question.getQuestionId(), morePage);
        });
        return item;
    }

    private void addAnswers(LinearLayout llAnswers, List<TaskQuestionResp.AnswerBean> answers) {
        // Each reply becomes a plain TextView of name and content, and an empty list adds nothing.
        for (TaskQuestionResp.AnswerBean answer : answers) {
            TextView tvAnswer = new TextView(this);
            tvAnswer.setText(answer.getUserInfo().getUserName() + "：" + answer.getContent());
            llAnswers.addView(tvAnswer);
        }
    }

    private void agree(TaskApplyUserResp vo, int diff) {
        // Stored before the request so the agree observer, which runs later, knows whether a
        // payment follows.
        payDiff = diff;
        publisherViewModel.agreeApply(taskId, vo.getApplyId());
    }

    private void show(TaskResp data) {
        detail = data;
        // Without publisher info the viewer is treated as a visitor.
        publisher = data.getPublishUserInfo() != null
                && data.getPublishUserInfo().getUserId().equals(UserSession.INSTANCE.getUserId());
        ((TextView) findViewById(R.id.tv_title)).setText(data.getTitle());
        ((TextView) findViewById(R.id.tv_content)).setText(data.getContent());
        ((TextView) findViewById(R.id.tv_price)).setText("¥" + data.getPrice());
        ((TextView) findViewById(R.id.tv_publisher)).setText(data.getPublishUserInfo() == null ? "" : data.getPublishUserInfo().getUserName());
        TextView tvLike = findViewById(R.id.tv_like);
        tvLike.setText(String.valueOf(data.getLikeCount()));
        tvLike.setSelected(data.isLike());
        // An unknown status value gives null, which shows an empty label and matches no case
        // below.
        TaskStatus status = TaskStatus.Companion.fromInt(data.getStatus());
        ((TextView) findViewById(R.id.tv_status)).setText(status == null ? "" : status.getDesc());

        View rvApplyUsers = findViewById(R.id.rv_apply_users);
        Button btnApply = findViewById(R.id.btn_apply);
        Button btnAnswer = findViewById(R.id.btn_answer);
        Button btnFinish = findViewById(R.id.btn_finish);
        Button btnCancel = findViewById(R.id.btn_cancel_task);
        // Every control is hidden first, so controls from an earlier status do not stay visible
        // after a reload.
        rvApplyUsers.setVisibility(View.GONE);
        btnApply.setVisibility(View.GONE);
        btnAnswer.setVisibility(View.GONE);
        btnFinish.setVisibility(View.GONE);
        btnCancel.setVisibility(View.GONE);
        // The one answer button reads or edits depending on the role.
        btnAnswer.setText(publisher ? R.string.watch_answer : R.string.edit_answer);
        // The status maps through TaskStatusSwitchMap to a case number. A null status takes 0 and
        // falls to default.
        switch (status == null ? 0 : TaskStatusSwitchMap.CASE_BY_ORDINAL[status.ordinal()]) {
            case 2: // WAIT_APPLY
                if (publisher) {
                    rvApplyUsers.setVisibility(View.VISIBLE);
                    btnCancel.setVisibility(View.VISIBLE);
                    // Applicants are loaded only for the publisher while applications are open,
                    // and they reach applyUsersAdapter through the observer.
                    viewModel.loadTaskApplyUsers(taskId, 0);
                } else {
                    btnApply.setVisibility(View.VISIBLE);
                }
                break;
            case 3: // PROCESSING
                btnAnswer.setVisibility(View.VISIBLE);
                (publisher ? btnCancel : btnFinish).setVisibility(View.VISIBLE);
                break;
            case 4: // FINISHED_WAIT_CONFIRM
                btnAnswer.setVisibility(View.VISIBLE);
                if (publisher) {
                    // Only the publisher confirms, while the other side just reads or edits the
                    // answer.
                    btnFinish.setVisibility(View.VISIBLE);
                }
                break;
            // Any other status leaves every action hidden.
            default:
                break;
        }
    }

    public static void start(Context context, String taskId, TaskType type) {
        Intent intent = new Intent(context, TaskDetailActivity.class);
        intent.putExtra(KEY_TASK_ID, taskId);
        intent.putExtra(KEY_TASK_TYPE, type);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Same as start. RecentTaskAdapter opens its rows through it.
     */
    public static void launch(Context context, String taskId, TaskType type) {
        start(context, taskId, type);
    }

    public static final class Companion {
        private Companion() {
        }

        public final void start(Context context, String taskId, TaskType type) {
            TaskDetailActivity.start(context, taskId, type);
        }
    }
}
