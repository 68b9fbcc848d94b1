/*
 * Runs three publisher actions on a task through TaskService and exposes each outcome as LiveData.
 * Every action method sends one request and subscribes a BaseObservable holding the matching
 * LiveData, so observers of a getter see that action's results.
 */
package com.obnotix.buding.home;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.obnotix.buding.base.BaseObservable;
import com.obnotix.buding.base.model.LiveDataResult;
import com.obnotix.buding.helper.CommonUtils;
import com.obnotix.buding.home.model.TaskTradeVO;
import com.obnotix.buding.home.service.TaskService;
import com.obnotix.buding.mine.model.TradeIdVO;

public final class PublisherViewModel extends ViewModel {

    /**
     * Created once in the constructor and shared by all three actions.
     */
    private final TaskService taskService;
    private final MutableLiveData<LiveDataResult<TradeIdVO>> agreeTaskApply;
    private final MutableLiveData<LiveDataResult<Object>> disagreeTaskApply;
    private final MutableLiveData<LiveDataResult<Object>> taskFinished;

    public final MutableLiveData<LiveDataResult<TradeIdVO>> getAgreeTaskApply() {
        return this.agreeTaskApply;
    }

    public final MutableLiveData<LiveDataResult<Object>> getDisagreeTaskApply() {
        return this.disagreeTaskApply;
    }

    public final MutableLiveData<LiveDataResult<Object>> getTaskFinished() {
        return this.taskFinished;
    }

    /**
     * The task id and application id travel together in one TaskTradeVO.
     */
    public final void agreeApply(String taskId, String applyId) {
        taskService.agreeApply(TaskTradeVO.create(taskId, applyId))
                .subscribe(new BaseObservable<>(agreeTaskApply));
    }

    /**
     * Same request shape as agreeApply, but its outcome goes to disagreeTaskApply.
     */
    public final void disagreeApply(String taskId, String applyId) {
        taskService.disagreeApply(TaskTradeVO.create(taskId, applyId))
                .subscribe(new BaseObservable<>(disagreeTaskApply));
    }

    /**
     * Only the task id is sent, with no application id.
     */
    public final void taskFinished(String taskId) {
        taskService.taskFinished(TaskTradeVO.create(taskId))
                .subscribe(new BaseObservable<>(taskFinished));
    }

    public PublisherViewModel() {
        this.taskService = CommonUtils.createService(TaskService.class);
        this.agreeTaskApply = new MutableLiveData();
        this.disagreeTaskApply = new MutableLiveData();
        this.taskFinished = new MutableLiveData();
    }
}
