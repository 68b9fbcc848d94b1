/*
 * Adapts LiveDataResult updates for screens. On ERROR or SUCCESS it first hides the BaseActivity
 * progress dialog, then routes to onError with a non-null message or to the subclass's onSuccess
 * with the data. Null results and any other status are ignored. An optional RefreshLayout is
 * stopped with a failure state on errors, and finishLoadList lets subclasses switch load-more on
 * or off from a page of results.
 */
package com.obnotix.buding.base;

import android.app.Activity;

import androidx.lifecycle.Observer;

import com.obnotix.buding.base.model.LiveDataResult;
import com.obnotix.buding.base.model.LiveDataStatus;
import com.obnotix.buding.helper.ToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

import kotlin.text.StringsKt;

public abstract class BaseLiveDataObserver<T>
        implements Observer<LiveDataResult<? extends T>> {
    private final RefreshLayout refreshLayout;
    private final Activity activity;

    public BaseLiveDataObserver(Activity activity, RefreshLayout refreshLayout) {
        this.activity = activity;
        this.refreshLayout = refreshLayout;
    }

    public BaseLiveDataObserver(Activity activity) {
        this(activity, null);
    }


    /**
     * Load-more stays enabled only when the page had items; an empty or null list disables it, so
     * paging stops at the end.
     */
    public final void finishLoadList(List<? extends Object> dataList) {
        if (refreshLayout != null) {
            refreshLayout.setEnableLoadMore(dataList != null && !dataList.isEmpty());
        }
    }

    @Override
    public final void onChanged( LiveDataResult<? extends T> result) {
        if (result != null) {
            if (result.getStatus() == LiveDataStatus.ERROR) {
                hideLoading();
                String message = result.getMessage();
                onError(message != null ? message : "");
            } else if (result.getStatus() == LiveDataStatus.SUCCESS) {
                hideLoading();
                onSuccess(result.getData());
            }

        }

    }

    /**
     * Only a BaseActivity owns the shared dialog; other activities are skipped.
     */
    private void hideLoading() {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showProgress(false);
        }
    }

    /**
     * Does nothing once the activity is null or finishing, so a closing screen gets no toast; a
     * blank message, including the empty string used in place of null, stops the spinners without
     * a toast.
     */
    public void onError(String msg) {
        if (this.activity != null && !this.activity.isFinishing()) {
            if (refreshLayout != null) {
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
            }

            if(!StringsKt.isBlank(msg)){
                ToastUtils.showToast(activity, msg);
            }

        }

    }

    public abstract void onSuccess(T data);
}
