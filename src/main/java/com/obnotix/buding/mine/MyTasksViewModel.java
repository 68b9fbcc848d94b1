/*
 * Fetches pages of published or applied tasks into a single myTasks LiveData and builds the delete
 * request. The two load methods subscribe at once and share myTasks, so if both were used, their
 * answers would reach the same observer. deleteTask instead returns the scheduled Observable for
 * the caller to subscribe to and handle.
 */
package com.obnotix.buding.mine;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.obnotix.buding.base.BaseObservable;
import com.obnotix.buding.base.model.Empty;
import com.obnotix.buding.base.model.LiveDataResult;
import com.obnotix.buding.base.model.PageReq;
import com.obnotix.buding.common.service.UserService;
import com.obnotix.buding.helper.CommonUtils;
import com.obnotix.buding.helper.RxSchedulers;
import com.obnotix.buding.home.model.TaskIdVO;
import com.obnotix.buding.home.service.TaskService;
import com.obnotix.buding.mine.model.MyTaskResp;

import java.util.List;

import io.reactivex.Observable;

/**
 * A page of my published tasks (MyPublishTasksFragment) or of those I applied for
 * (MyApplyTasksFragment), and deleting a finished one (MyTaskAdapter).
 */
public final class MyTasksViewModel extends ViewModel {
    private final MutableLiveData<LiveDataResult<List<MyTaskResp>>> myTasks = new MutableLiveData<>();

    public final LiveData<LiveDataResult<List<MyTaskResp>>> getMyTasks() {
        return myTasks;
    }

    public final void loadMyTasks(int page) {
        CommonUtils.createService(UserService.class).myPublishTasks(PageReq.of(page))
                .compose(RxSchedulers.<List<MyTaskResp>>applySchedulers())
                .subscribe(new BaseObservable<>(myTasks));
    }

    public final void loadApplyTasks(int page) {
        CommonUtils.createService(UserService.class).myApplyTasks(PageReq.of(page))
                .compose(RxSchedulers.<List<MyTaskResp>>applySchedulers())
                .subscribe(new BaseObservable<>(myTasks));
    }

    /**
     * Only builds the chain, with TaskIdVO wrapping the id. This ViewModel keeps no state about
     * the deletion, so the caller updates its own list on success.
     */
    public final Observable<Empty> deleteTask(String taskId) {
        return CommonUtils.createService(TaskService.class).delTask(TaskIdVO.create(taskId))
                .compose(RxSchedulers.<Empty>applySchedulers());
    }
}
