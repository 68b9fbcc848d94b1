/*
 * Serves two LiveData streams to a screen: one page of tasks near a position, and the tasks
 * recently finished near it. Each load call sends its request through TaskService, switches
 * threads with RxSchedulers and hands the answer to a BaseObservable built on the matching
 * LiveData, so observers get the result on the main thread. The service is made once for each view
 * model from the shared Retrofit in CommonUtils.
 */
package com.obnotix.buding.home;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.obnotix.buding.base.BaseObservable;
import com.obnotix.buding.base.model.LiveDataResult;
import com.obnotix.buding.helper.CommonUtils;
import com.obnotix.buding.helper.RxSchedulers;
import com.obnotix.buding.home.model.NearTaskListReq;
import com.obnotix.buding.home.model.RecentFinishedTask;
import com.obnotix.buding.home.model.TaskEventResp;
import com.obnotix.buding.home.service.TaskService;

import java.util.List;

/**
 * Near tasks around a position, one page per call, and the tasks recently finished near it.
 */
public final class NearTaskViewModel extends ViewModel {

    private final TaskService taskService = CommonUtils.createService(TaskService.class);
    private final MutableLiveData<LiveDataResult<TaskEventResp>> nearTaskResult = new MutableLiveData<>();
    private final MutableLiveData<LiveDataResult<List<RecentFinishedTask>>> recentFinishedTasks = new MutableLiveData<>();

    public final MutableLiveData<LiveDataResult<TaskEventResp>> getNearTaskResult() {
        return nearTaskResult;
    }

    public final MutableLiveData<LiveDataResult<List<RecentFinishedTask>>> getRecentFinishedTasks() {
        return recentFinishedTasks;
    }

    /**
     * The page and position come from req. Each call is a separate request, and the LiveData keeps
     * whatever result is posted last.
     */
    public final void loadNearTasks(NearTaskListReq req) {
        taskService.getNearTaskList(req)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObservable<>(nearTaskResult));
    }

    public final void loadRecentFinishedTasks(NearTaskListReq req) {
        taskService.getRecentFinishedNearTaskList(req)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObservable<>(recentFinishedTasks));
    }
}
