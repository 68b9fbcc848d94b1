/*
 * Declares the backend's task calls as a Retrofit interface, built by CommonUtils.createService,
 * so each call sends the session token header and ApiConverterFactory unwraps the answer into the
 * Observable's element type (Empty where no data comes back). A call runs only when its Observable
 * is subscribed; RxSchedulers.applySchedulers runs it on the io scheduler and delivers the answer
 * on the main thread. The paths start with a slash, so Retrofit resolves them against the host of
 * base_url and drops any path it has.
 */
package com.obnotix.buding.home.service;

import retrofit2.http.Body;
import retrofit2.http.POST;

import com.obnotix.buding.base.model.Empty;
import com.obnotix.buding.base.model.PageReq;
import com.obnotix.buding.home.model.AnswerVO;
import com.obnotix.buding.home.model.CloudTaskListReq;
import com.obnotix.buding.home.model.NearTaskListReq;
import com.obnotix.buding.home.model.RecentFinishedTask;
import com.obnotix.buding.home.model.ReportReq;
import com.obnotix.buding.home.model.TaskApplyReq;
import com.obnotix.buding.home.model.TaskApplyUserReq;
import com.obnotix.buding.home.model.TaskApplyUserResp;
import com.obnotix.buding.home.model.TaskEventResp;
import com.obnotix.buding.home.model.TaskIdPageVO;
import com.obnotix.buding.home.model.TaskIdPositionReq;
import com.obnotix.buding.home.model.TaskIdVO;
import com.obnotix.buding.home.model.TaskQuestionAnswerReq;
import com.obnotix.buding.home.model.TaskQuestionReq;
import com.obnotix.buding.home.model.TaskQuestionResp;
import com.obnotix.buding.home.model.TaskResp;
import com.obnotix.buding.home.model.TaskTradeVO;
import com.obnotix.buding.mine.model.TradeIdVO;
import com.obnotix.buding.publish.model.PublishTaskReq;

import io.reactivex.Observable;

import java.util.List;

// Task endpoints: each method posts its request object as the body (@Body) to the path given in @POST.
public interface TaskService {
    /**
     * A reply to an existing question goes through the same call, with pid set in the
     * TaskQuestionReq.
     */
    @POST("/api/v1/task/question/add")
    Observable<Empty> addQuestion(@Body TaskQuestionReq req);

    /**
     * The request names both the task and the application (applyId from getTaskApplyUsers); the
     * answer is a TradeIdVO.
     */
    @POST("/api/v1/task/apply/agree")
    Observable<TradeIdVO> agreeApply(@Body TaskTradeVO req);

    /**
     * appealTask and report send the same ReportReq type but post to different paths
     * (appeal/add and complain/add), so the path alone decides which record is created.
     */
    @POST("/api/v1/task/appeal/add")
    Observable<Empty> appealTask(@Body ReportReq req);

    /**
     * The answer is a TaskTradeVO naming the task and the application just made.
     */
    @POST("/api/v1/task/apply")
    Observable<TaskTradeVO> applyTask(@Body TaskApplyReq req);

    @POST("/api/v1/task/black/add")
    Observable<Empty> blackTask(@Body TaskIdVO req);

    @POST("/api/v1/task/cancel")
    Observable<Empty> cancelTask(@Body TaskTradeVO req);

    @POST("/api/v1/task/del")
    Observable<Empty> delTask(@Body TaskIdVO req);

    @POST("/api/v1/task/apply/disagree")
    Observable<Empty> disagreeApply(@Body TaskTradeVO req);

    @POST("/api/v1/task/done")
    Observable<Empty> finishTask(@Body TaskTradeVO req);

    @POST("/api/v1/task/cloud/info")
    Observable<TaskResp> getCloudTaskDetail(@Body TaskIdVO req);

    /**
     * One page holds two lists, tasks and events, as TaskEventResp.
     */
    @POST("/api/v1/task/cloud")
    Observable<TaskEventResp> getCloudTaskList(@Body CloudTaskListReq req);

    @POST("/api/v1/task/event/info")
    Observable<TaskResp> getTaskDetail(@Body TaskIdVO req);

    /**
     * Unlike the cloud and event detail calls, which take only a TaskIdVO, this one also sends the
     * asker's gpsLat and gpsLng.
     */
    @POST("/api/v1/task/near/info")
    Observable<TaskResp> getNearTaskDetail(@Body TaskIdPositionReq req);

    @POST("/api/v1/task/near")
    Observable<TaskEventResp> getNearTaskList(@Body NearTaskListReq req);

    /**
     * Each question comes with only its first answers; getCommentsMore pages the rest of one
     * question by topicId.
     */
    @POST("/api/v1/task/question")
    Observable<List<TaskQuestionResp>> getComments(@Body TaskIdPageVO req);

    @POST("/api/v1/task/question/answer/more")
    Observable<List<TaskQuestionResp.AnswerBean>> getCommentsMore(@Body TaskQuestionAnswerReq req);

    @POST("/api/v1/task/cloud/success")
    Observable<List<RecentFinishedTask>> getRecentFinishedCloudTasks(@Body PageReq req);

    @POST("/api/v1/task/near/success")
    Observable<List<RecentFinishedTask>> getRecentFinishedNearTaskList(@Body NearTaskListReq req);

    /**
     * status picks which applications come back; needPayDiffPrice on each shows whether the asked
     * price exceeds the task price.
     */
    @POST("/api/v1/task/apply/history")
    Observable<List<TaskApplyUserResp>> getTaskApplyUsers(@Body TaskApplyUserReq req);

    /**
     * Likes the task itself; likeQuestion and unlikeQuestion act on one question, named by
     * questionId.
     */
    @POST("/api/v1/task/like")
    Observable<Empty> like(@Body TaskIdVO req);

    @POST("/api/v1/task/add")
    Observable<Empty> publishTask(@Body PublishTaskReq req);

    @POST("/api/v1/task/question/like")
    Observable<Empty> likeQuestion(@Body TaskQuestionReq req);

    @POST("/api/v1/task/complain/add")
    Observable<Empty> report(@Body ReportReq req);

    /**
     * Same body as finishTask, but a different path, so the server records a different step.
     */
    @POST("/api/v1/task/success")
    Observable<Empty> taskFinished(@Body TaskTradeVO req);

    @POST("/api/v1/task/unlike")
    Observable<Empty> unlike(@Body TaskIdVO req);

    @POST("/api/v1/task/question/unlike")
    Observable<Empty> unlikeQuestion(@Body TaskQuestionReq req);

    /**
     * Sends the answer that the task's publisher keeps for the task.
     */
    @POST("/api/v1/task/answer/add")
    Observable<Empty> updateAnswer(@Body AnswerVO req);
}
