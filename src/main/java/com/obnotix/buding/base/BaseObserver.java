/*
 * RxJava observer base for network calls tied to a BaseActivity. The subscription is dropped at
 * once if the activity is already finishing. Each non-null item stops the optional RefreshLayout
 * as a success and is passed to next. Errors stop it with a failure state before handleError picks
 * the feedback. The activity must not be null, since onSubscribe calls it directly.
 */
package com.obnotix.buding.base;

import com.obnotix.buding.UserSession;
import com.obnotix.buding.helper.ToastUtils;
import com.obnotix.buding.util.AppExtensionsKt;
import com.obnotix.logger.Logger;
import com.obnotix.network.exception.ApiException;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Describe：网络请求观察者封装
 */
public abstract class BaseObserver<T> implements Observer<T> {

    private RefreshLayout refreshLayout;
    private final BaseActivity activity;


    public BaseObserver(BaseActivity activity, RefreshLayout refreshLayout) {
        this.activity = activity;
        this.refreshLayout = refreshLayout;
    }

    public BaseObserver(BaseActivity activity) {
        this(activity, null);
    }


    @Override
    public void onSubscribe(Disposable d) {
        // Disposing here cancels the request before any callback can reach a closing screen.
        if (activity.isFinishing()) {
            d.dispose();
        }
    }

    @Override
    public void onNext(T t) {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }

        // A null item still ends the refresh animation above but never reaches next.
        if (t == null) {
            return;
        }

        next(t);

    }

    public abstract void next(T t);

    @Override
    public void onError( Throwable t) {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh(false);
            refreshLayout.finishLoadMore(false);
        }

        handleError(t);
    }

    @Override
    public void onComplete() {
    }

    /**
     * An ApiException shows its own message as a toast; anything else is logged, then an HTTP 401
     * from Retrofit logs the user out through UserSession instead of toasting, while every other
     * failure shows a toast via AppExtensionsKt.
     */
    public final void handleError(Throwable t) {
        if (t instanceof ApiException) {
            ApiException exception = (ApiException) t;
            ToastUtils.showToast(activity, exception.message);
        } else {
            Logger.INSTANCE.error(t.getMessage());
            if (t instanceof retrofit2.HttpException && ((retrofit2.HttpException) t).code() == 401){
                UserSession.INSTANCE.logout();
            } else {
                AppExtensionsKt.toast(activity, "");
            }
        }
    }
}
