/*
 * Acts as the IM SDK's RequestCallback; its onSuccess starts the backend call on schedulers from
 * RxSchedulers, with a UserInfoVO that carries only the user id. A backend success shows a toast
 * and then runs the optional completeAction, while every failure path shows the same retry toast.
 * No Disposable is kept, so the call cannot be cancelled from here.
 */
package com.obnotix.buding.message;

import android.content.Context;

import com.netease.nimlib.sdk.RequestCallback;
import com.obnotix.buding.base.model.Empty;
import com.obnotix.buding.common.model.UserInfoVO;
import com.obnotix.buding.helper.RxSchedulers;
import com.obnotix.buding.helper.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Answer of taking accId off the IM black list: then the backend takes aimUserId off the app's black
 * list; if that fails, the IM block is put back.
 */
public final class UnblockRequestCallback implements RequestCallback<Void> {
    /**
     * The app's user id, sent to the backend; accId is the IM account, a separate id used only to
     * block again.
     */
    private final String aimUserId;
    private final Function0<Unit> completeAction;
    private final String accId;
    private final Context context;

    /**
     * Package-private, so only code in this package builds it.
     */
    UnblockRequestCallback(String aimUserId, Function0<Unit> completeAction, String accId, Context context) {
        this.aimUserId = aimUserId;
        this.completeAction = completeAction;
        this.accId = accId;
        this.context = context;
    }

    @Override
    public void onSuccess(Void param) {
        UserInfoVO vo = new UserInfoVO();
        vo.setUserId(aimUserId);
        MsgHelper.INSTANCE.getBdUserService().removeFromBlack(vo).compose(RxSchedulers.<Empty>applySchedulers()).subscribe(new Observer<Empty>() {
            @Override
            public void onNext(Empty it) {
                ToastUtils.showToast(context, "取消拉黑成功");
                // completeAction may be null; it runs only after the backend confirms.
                if (completeAction != null) {
                    completeAction.invoke();
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onError(Throwable e) {
                // the server call failed, so put the user on the IM blacklist again
                MsgHelper.INSTANCE.getFriendService().addToBlackList(accId);
                ToastUtils.showToast(context, "取消拉黑失败，请重试");
            }
        });
    }

    @Override
    public void onFailed(int code) {
        ToastUtils.showToast(context, "取消拉黑失败，请重试");
    }

    @Override
    public void onException(Throwable exception) {
        ToastUtils.showToast(context, "取消拉黑失败，请重试");
    }
}
