/*
 * Turns task-screen actions into TaskService requests built from plain arguments. Most methods
 * build a request object, compose the service Observable with RxSchedulers.applySchedulers, and
 * subscribe a BaseObservable bound to one of the MutableLiveData fields, so the screen reads
 * results by observing the matching getter. The like, unlike and comment methods instead return
 * the composed Observable and leave subscribing to the caller. One TaskService is created in the
 * constructor and shared by every call, and each call builds a fresh request, so calling a method
 * twice issues two requests.
 */
package com.obnotix.buding.home;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.obnotix.buding.base.BaseObservable;
import com.obnotix.buding.base.LocationManager;
import com.obnotix.buding.base.model.Empty;
import com.obnotix.buding.base.model.LiveDataResult;
import com.obnotix.buding.base.model.LocationVO;
import com.obnotix.buding.helper.RxSchedulers;
import com.obnotix.buding.helper.CommonUtils;
import com.obnotix.buding.home.model.AnswerVO;
import com.obnotix.buding.home.model.TaskApplyReq;
import com.obnotix.buding.home.model.TaskApplyUserReq;
import com.obnotix.buding.home.model.TaskApplyUserResp;
import com.obnotix.buding.home.model.TaskIdPageVO;
import com.obnotix.buding.home.model.TaskIdPositionReq;
import com.obnotix.buding.home.model.TaskIdVO;
import com.obnotix.buding.home.model.TaskQuestionAnswerReq;
import com.obnotix.buding.home.model.TaskQuestionReq;
import com.obnotix.buding.home.model.TaskQuestionResp;
import com.obnotix.buding.home.model.TaskResp;
import com.obnotix.buding.home.model.TaskTradeVO;
import com.obnotix.buding.home.service.TaskService;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.List;

public final class TaskDetailViewModel extends ViewModel {
    private final TaskService taskService;
    /**
     * Shared by loadTaskDetail, loadCloudTaskDetail and loadNearTaskDetail, so an observer sees
     * whichever of those requests delivers last and cannot tell from the value which endpoint
     * produced it.
     */
    private final MutableLiveData<LiveDataResult<TaskResp>> taskDetail = new MutableLiveData<LiveDataResult<TaskResp>>();
    private final MutableLiveData<LiveDataResult<TaskTradeVO>> applyTaskResult = new MutableLiveData<LiveDataResult<TaskTradeVO>>();
    private final MutableLiveData<LiveDataResult<List<TaskApplyUserResp>>> taskApplyUsers = new MutableLiveData<LiveDataResult<List<TaskApplyUserResp>>>();
    private final MutableLiveData<LiveDataResult<List<TaskQuestionResp>>> comments = new MutableLiveData<LiveDataResult<List<TaskQuestionResp>>>();
    private final MutableLiveData<LiveDataResult<List<TaskQuestionResp.AnswerBean>>> commentsMore = new MutableLiveData<LiveDataResult<List<TaskQuestionResp.AnswerBean>>>();
    private final MutableLiveData<LiveDataResult<Object>> cancelTask = new MutableLiveData<LiveDataResult<Object>>();
    private final MutableLiveData<LiveDataResult<Object>> finishTask = new MutableLiveData<LiveDataResult<Object>>();
    private final MutableLiveData<LiveDataResult<Object>> updateAnswer = new MutableLiveData<LiveDataResult<Object>>();
    private final MutableLiveData<LiveDataResult<AnswerVO>> answer = new MutableLiveData<LiveDataResult<AnswerVO>>();

    public final MutableLiveData<LiveDataResult<TaskResp>> getTaskDetail() {
        return this.taskDetail;
    }

    public final MutableLiveData<LiveDataResult<TaskTradeVO>> getApplyTaskResult() {
        return this.applyTaskResult;
    }

    public final MutableLiveData<LiveDataResult<List<TaskApplyUserResp>>> getTaskApplyUsers() {
        return this.taskApplyUsers;
    }

    public final MutableLiveData<LiveDataResult<List<TaskQuestionResp>>> getComments() {
        return this.comments;
    }

    public final MutableLiveData<LiveDataResult<List<TaskQuestionResp.AnswerBean>>> getCommentsMore() {
        return this.commentsMore;
    }

    public final MutableLiveData<LiveDataResult<Object>> getCancelTask() {
        return this.cancelTask;
    }

    public final MutableLiveData<LiveDataResult<Object>> getFinishTask() {
        return this.finishTask;
    }

    /**
     * Nothing is cached or deduplicated here: each call wraps the id in a new TaskIdVO and
     * subscribes again, and no field keeps the subscription.
     */
    public final void loadTaskDetail(String taskId) {
        TaskService service = this.taskService;
        TaskIdVO vo = TaskIdVO.create(taskId);
        Observable observable = service.getTaskDetail(vo).compose(RxSchedulers.applySchedulers());
        Observer observer = new BaseObservable(this.taskDetail);
        observable.subscribe(observer);
    }

    public final void loadCloudTaskDetail(String taskId) {
        TaskService service = this.taskService;
        TaskIdVO vo = TaskIdVO.create(taskId);
        Observable observable = service.getCloudTaskDetail(vo).compose(RxSchedulers.applySchedulers());
        Observer observer = new BaseObservable(this.taskDetail);
        observable.subscribe(observer);
    }

    /**
     * Sends the device position along with the task id, so the service can answer relative to
     * where the user is.
     */
    public final void loadNearTaskDetail(String taskId) {
        TaskService service = this.taskService;
        TaskIdPositionReq req = new TaskIdPositionReq();
        req.setTaskId(taskId);
        LocationVO latLocation = LocationManager.instance.getLocation();
        // When LocationManager has no location, the coordinate falls back to 0.0, so the request
        // still carries numeric fields, for example (0.0, 0.0) when no fix exists.
        req.setGpsLat(latLocation != null ? latLocation.getLatitude() : 0.0);
        // The location is read a second time for the longitude, so a null on either read sets only
        // that coordinate to 0.0.
        LocationVO lngLocation = LocationManager.instance.getLocation();
        req.setGpsLng(lngLocation != null ? lngLocation.getLongitude() : 0.0);
        Observable observable = service.getNearTaskDetail(req).compose(RxSchedulers.applySchedulers());
        Observer observer = new BaseObservable(this.taskDetail);
        observable.subscribe(observer);
    }

    public final void applyTask(TaskApplyReq req) {
        TaskService service = this.taskService;
        Observable observable = service.applyTask(req).compose(RxSchedulers.applySchedulers());
        Observer observer = new BaseObservable(this.applyTaskResult);
        observable.subscribe(observer);
    }

    /**
     * taskId and status are copied into TaskApplyUserReq unchanged; no filtering happens on this
     * side before the response reaches taskApplyUsers.
     */
    public final void loadTaskApplyUsers(String taskId, int status) {
        TaskService service = this.taskService;
        TaskApplyUserReq req = new TaskApplyUserReq();
        req.setTaskId(taskId);
        req.setStatus(status);
        Observable observable = service.getTaskApplyUsers(req).compose(RxSchedulers.applySchedulers());
        Observer observer = new BaseObservable(this.taskApplyUsers);
        observable.subscribe(observer);
    }

    /**
     * Page size is fixed at 20 and page is forwarded as given, with no check for zero or negative
     * values; comments holds one request's result at a time, so a screen that shows several pages
     * must merge them itself.
     */
    public final void loadComments(String taskId, int page) {
        TaskService service = this.taskService;
        TaskIdPageVO vo = new TaskIdPageVO();
        vo.setTaskId(taskId);
        vo.setPage(page);
        vo.setPageSize(20);
        Observable observable = service.getComments(vo).compose(RxSchedulers.applySchedulers());
        Observer observer = new BaseObservable(this.comments);
        observable.subscribe(observer);
    }

    /**
     * Loads the replies under one question, identified by topicId, with the same fixed page size
     * of 20; results go to commentsMore rather than comments, so paging replies does not replace
     * the question list.
     */
    public final void loadCommentsMore(String taskId, String topicId, int page) {
        TaskService service = this.taskService;
        TaskQuestionAnswerReq req = new TaskQuestionAnswerReq();
        req.setTaskId(taskId);
        req.setTopicId(topicId);
        req.setPage(page);
        req.setPageSize(20);
        Observable observable = service.getCommentsMore(req).compose(RxSchedulers.applySchedulers());
        Observer observer = new BaseObservable(this.commentsMore);
        observable.subscribe(observer);
    }

    /**
     * Unlike the loaders, this hands back the Observable already composed with
     * RxSchedulers.applySchedulers. It feeds no LiveData, so the caller must subscribe and handle the
     * result. pid is forwarded unchanged.
     */
    public final Observable<Empty> addComment(String taskId, String pid, String content) {
        TaskService service = this.taskService;
        TaskQuestionReq req = new TaskQuestionReq();
        req.setTaskId(taskId);
        req.setContent(content);
        req.setPid(pid);
        Observable observable = service.addQuestion(req).compose(RxSchedulers.applySchedulers());
        return observable;
    }

    /**
     * Builds the same TaskTradeVO from the id as finishTaskById; the two differ only in the
     * service endpoint and in the LiveData that receives the outcome.
     */
    public final void cancelTaskById(String taskId) {
        TaskService service = this.taskService;
        TaskTradeVO vo = TaskTradeVO.create(taskId);
        Observable observable = service.cancelTask(vo).compose(RxSchedulers.applySchedulers());
        Observer observer = new BaseObservable(this.cancelTask);
        observable.subscribe(observer);
    }

    /**
     * The answer text is sent as is with the task id, and the outcome goes into the updateAnswer
     * field.
     */
    public final void updateAnswer(String taskId, String answer) {
        TaskService service = this.taskService;
        AnswerVO req = new AnswerVO();
        req.setTaskId(taskId);
        req.setAnswer(answer);
        Observable observable = service.updateAnswer(req).compose(RxSchedulers.applySchedulers());
        Observer observer = new BaseObservable(this.updateAnswer);
        observable.subscribe(observer);
    }

    /**
     * Outcome goes to finishTask, kept apart from cancelTask so the screen can react to each
     * action separately.
     */
    public final void finishTaskById(String taskId) {
        TaskService service = this.taskService;
        TaskTradeVO vo = TaskTradeVO.create(taskId);
        Observable observable = service.finishTask(vo).compose(RxSchedulers.applySchedulers());
        Observer observer = new BaseObservable(this.finishTask);
        observable.subscribe(observer);
    }

    /**
     * Like addComment, this returns the composed Observable without subscribing, so no LiveData is
     * touched and the caller handles success and failure, as it does for unlikeTask.
     */
    public final Observable<Empty> likeTask(String taskId) {
        TaskService service = this.taskService;
        TaskIdVO vo = TaskIdVO.create(taskId);
        Observable observable = service.like(vo).compose(RxSchedulers.applySchedulers());
        return observable;
    }

    public final Observable<Empty> unlikeTask(String taskId) {
        TaskService service = this.taskService;
        TaskIdVO vo = TaskIdVO.create(taskId);
        Observable observable = service.unlike(vo).compose(RxSchedulers.applySchedulers());
        return observable;
    }

    /**
     * Question likes reuse TaskQuestionReq with only questionId set; taskId, content and pid are
     * left unset in the request.
     */
    public final Observable<Empty> likeQuestion(String questionId) {
        TaskService service = this.taskService;
        TaskQuestionReq req = new TaskQuestionReq();
        req.setQuestionId(questionId);
        Observable observable = service.likeQuestion(req).compose(RxSchedulers.applySchedulers());
        return observable;
    }

    public final Observable<Empty> unlikeQuestion(String questionId) {
        TaskService service = this.taskService;
        TaskQuestionReq req = new TaskQuestionReq();
        req.setQuestionId(questionId);
        Observable observable = service.unlikeQuestion(req).compose(RxSchedulers.applySchedulers());
        return observable;
    }

    /**
     * The service comes from CommonUtils.createService and is cast to TaskService; it is built
     * once per ViewModel instance and then used by every request method.
     */
    public TaskDetailViewModel() {
        super();
        Object service = CommonUtils.createService(TaskService.class);
        this.taskService = (TaskService) service;
    }
}
