/*
 * Holds the cloud-task page results and the recent-finished list as LiveData for CloudTaskFragment
 * to observe. Each request method subscribes to a TaskService call through the shared schedulers
 * and lets BaseObservable publish the outcome into the matching LiveData. The service is created
 * lazily on first use.
 */
package com.obnotix.buding.home;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.obnotix.buding.base.BaseObservable;
import com.obnotix.buding.base.model.LiveDataResult;
import com.obnotix.buding.base.model.PageReq;
import com.obnotix.buding.helper.CommonUtils;
import com.obnotix.buding.helper.RxSchedulers;
import com.obnotix.buding.home.model.CloudTaskListReq;
import com.obnotix.buding.home.model.RecentFinishedTask;
import com.obnotix.buding.home.model.TaskEventResp;
import com.obnotix.buding.home.service.TaskService;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class CloudTaskViewModel extends ViewModel {

    static final /* synthetic */ KProperty[] delegatedProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CloudTaskViewModel.class), "service", "getService()Lcom/obnotix/buding/home/service/TaskService;"))};

    /**
     * Each page request publishes into this same LiveData, so observers cannot tell pages apart
     * and must track the page number themselves.
     */
    private final MutableLiveData<LiveDataResult<TaskEventResp>> tasks = new MutableLiveData<>();
    private final MutableLiveData<LiveDataResult<List<RecentFinishedTask>>> finishedTasks = new MutableLiveData<>();    // 近期完成的任务
    /**
     * The service is built by ServiceInitializer on the first getService call. Kotlin's default
     * lazy is synchronized, so it is created only once.
     */
    private final Lazy serviceLazy = LazyKt.lazy(ServiceInitializer.INSTANCE);


    // 用于外部观察
    public final MutableLiveData<LiveDataResult<TaskEventResp>> getTasks() {
        return tasks;
    }

    public final MutableLiveData<LiveDataResult<List<RecentFinishedTask>>> getFinishedTasks() {
        return finishedTasks;
    }


    /**
     * Each call starts a new subscription; nothing cancels an earlier request, so overlapping
     * replies are published in the order they arrive.
     */
    public final void getTaskList(CloudTaskListReq body) {
        getService().getCloudTaskList(body)
                .compose(RxSchedulers.applySchedulers())
                .subscribe((io.reactivex.Observer) new BaseObservable(getTasks()));
    }

    /**
     * Same flow as getTaskList, but the result goes to finishedTasks.
     */
    public final void getRecentFinishedTaskList(PageReq body) {
        getService().getRecentFinishedCloudTasks(body)
                .compose(RxSchedulers.applySchedulers())
                .subscribe((io.reactivex.Observer) new BaseObservable(getFinishedTasks()));
    }

    // lazy helper function
    private final TaskService getService() {
        Lazy lazy = this.serviceLazy;
        KProperty property = delegatedProperties[0];
        // The first call runs ServiceInitializer; later calls return the same instance.
        return (TaskService) lazy.getValue();
    }

    static final class ServiceInitializer extends Lambda implements Function0 {
        public static final ServiceInitializer INSTANCE = new ServiceInitializer();

        @Override
        public Object invoke() {
            return createService();
        }

        /**
         * Runs only inside the lazy initializer above, so it is called once per view model.
         */
        public final TaskService createService() {
            return (TaskService) CommonUtils.createService(TaskService.class);
        }

        ServiceInitializer() {
            super(0);
        }
    }
}
