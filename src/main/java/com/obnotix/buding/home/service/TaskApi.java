package com.obnotix.buding.home.service;

import b.c.a_2;
import b.c.o;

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

import io.reactivex.Observable;

import java.util.List;

// Task endpoints: each method posts its request object as the body (a_2) to the path given in o.
public interface TaskApi {
    @o(a = "/api/v1/task/question/add")
    Observable<Empty> addQuestion(@a_2 TaskQuestionReq req);

    /**
     * Of the two decisions on an application, only agree returns a value (TradeIdVO);
     * disagreeApply returns Empty.
     */
    @o(a = "/api/v1/task/apply/agree")
    Observable<TradeIdVO> agreeApply(@a_2 TaskTradeVO req);

    /**
     * appealTask and reportTask send the same ReportReq type but post to different paths
     * (appeal/add and complain/add), so the path alone decides which record is created.
     */
    @o(a = "/api/v1/task/appeal/add")
    Observable<Empty> appealTask(@a_2 ReportReq req);

    @o(a = "/api/v1/task/apply")
    Observable<TaskTradeVO> applyTask(@a_2 TaskApplyReq req);

    @o(a = "/api/v1/task/black/add")
    Observable<Empty> blackTask(@a_2 TaskIdVO req);

    @o(a = "/api/v1/task/cancel")
    Observable<Empty> cancelTask(@a_2 TaskTradeVO req);

    @o(a = "/api/v1/task/del")
    Observable<Empty> delTask(@a_2 TaskIdVO req);

    @o(a = "/api/v1/task/apply/disagree")
    Observable<Empty> disagreeApply(@a_2 TaskTradeVO req);

    /**
     * finishTask posts to task/done and taskFinished posts to task/success, both with a
     * TaskTradeVO; the two calls are not interchangeable.
     */
    @o(a = "/api/v1/task/done")
    Observable<Empty> finishTask(@a_2 TaskTradeVO req);

    @o(a = "/api/v1/task/cloud/info")
    Observable<TaskResp> getCloudTaskDetail(@a_2 TaskIdVO req);

    @o(a = "/api/v1/task/cloud")
    Observable<TaskEventResp> getCloudTaskList(@a_2 CloudTaskListReq req);

    @o(a = "/api/v1/task/event/info")
    Observable<TaskResp> getEventDetail(@a_2 TaskIdVO req);

    /**
     * The cloud and event detail calls take a TaskIdVO, but the near detail call takes a
     * TaskIdPositionReq.
     */
    @o(a = "/api/v1/task/near/info")
    Observable<TaskResp> getNearTaskDetail(@a_2 TaskIdPositionReq req);

    @o(a = "/api/v1/task/near")
    Observable<TaskEventResp> getNearTaskList(@a_2 NearTaskListReq req);

    @o(a = "/api/v1/task/question")
    Observable<List<TaskQuestionResp>> getQuestions(@a_2 TaskIdPageVO req);

    @o(a = "/api/v1/task/question/answer/more")
    Observable<List<TaskQuestionResp.AnswerBean>> getQuestionsMore(@a_2 TaskQuestionAnswerReq req);

    @o(a = "/api/v1/task/cloud/success")
    Observable<List<RecentFinishedTask>> getRecentFinishedCloudTaskList(@a_2 PageReq req);

    /**
     * The near recent-finished list reuses NearTaskListReq, while the cloud version takes only a
     * PageReq.
     */
    @o(a = "/api/v1/task/near/success")
    Observable<List<RecentFinishedTask>> getRecentFinishedNearTaskList(@a_2 NearTaskListReq req);

    @o(a = "/api/v1/task/apply/history")
    Observable<List<TaskApplyUserResp>> getTaskApplyUsers(@a_2 TaskApplyUserReq req);

    @o(a = "/api/v1/task/like")
    Observable<Empty> like(@a_2 TaskIdVO req);

    /**
     * likeQuestion and unlikeQuestion use TaskQuestionReq, the same request type as addQuestion.
     */
    @o(a = "/api/v1/task/question/like")
    Observable<Empty> likeQuestion(@a_2 TaskQuestionReq req);

    @o(a = "/api/v1/task/complain/add")
    Observable<Empty> reportTask(@a_2 ReportReq req);

    @o(a = "/api/v1/task/success")
    Observable<Empty> taskFinished(@a_2 TaskTradeVO req);

    @o(a = "/api/v1/task/unlike")
    Observable<Empty> unlike(@a_2 TaskIdVO req);

    @o(a = "/api/v1/task/question/unlike")
    Observable<Empty> unlikeQuestion(@a_2 TaskQuestionReq req);

    /**
     * Despite the method name, this posts to answer/add.
     */
    @o(a = "/api/v1/task/answer/add")
    Observable<Empty> updateAnswer(@a_2 AnswerVO req);
}
