/*
 * RxJava observer that turns a request's outcome into a LiveDataResult: SUCCESS with the item, or
 * ERROR with a message and null data.
 */
package com.obnotix.buding.base;

import androidx.lifecycle.MutableLiveData;

import com.obnotix.buding.base.model.LiveDataResult;
import com.obnotix.buding.base.model.LiveDataStatus;
import com.obnotix.network.exception.ApiException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Posts a request's answer, or its error message, to a LiveData.
 */
public class BaseObservable<T> implements Observer<T> {
    private final MutableLiveData<LiveDataResult<T>> liveData;

    public BaseObservable(MutableLiveData<LiveDataResult<T>> liveData) {
        this.liveData = liveData;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        // postValue works from any thread, and values posted before the main thread runs are
        // merged, so only the last one is delivered.
        liveData.postValue(new LiveDataResult<>(LiveDataStatus.SUCCESS, t, null));
    }

    @Override
    public void onError(Throwable e) {
        // An ApiException supplies its message field, and any other throwable its getMessage(),
        // which may be null.
        String message = e instanceof ApiException ? ((ApiException) e).message : e.getMessage();
        liveData.postValue(new LiveDataResult<>(LiveDataStatus.ERROR, null, message));
    }

    @Override
    public void onComplete() {
    }
}
