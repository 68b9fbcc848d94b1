package com.obnotix.buding.message;

import android.content.Context;

import com.netease.nimlib.sdk.RequestCallback;
import com.obnotix.buding.base.model.Empty;
import com.obnotix.buding.common.model.UserInfoVO;
import com.obnotix.buding.common.service.UserService;
import com.obnotix.buding.helper.RxSchedulers;
import com.obnotix.buding.helper.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;


public final class BlockRequestCallback implements RequestCallback<Void> {
    final String bdUserId;
    final Context context;
    final String sessionId;

    BlockRequestCallback(String bdUserId, Context context, String sessionId) {
        this.bdUserId = bdUserId;
        this.context = context;
        this.sessionId = sessionId;
    }

    @Override
    public void onSuccess(Void param) {
        UserService userService = MsgHelper.INSTANCE.getBdUserService();
        UserInfoVO vo = new UserInfoVO();
        vo.setUserId(this.bdUserId);
        userService.addToBlack(vo).compose(RxSchedulers.applySchedulers()).subscribe(new Observer<Empty>() {
            @Override
            public void onNext(Empty it) {
                ToastUtils.showToast(BlockRequestCallback.this.context, "拉黑成功");
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onError(Throwable e) {
                // the server call failed, so take the user off the IM blacklist again
                MsgHelper.INSTANCE.getFriendService().removeFromBlackList(BlockRequestCallback.this.sessionId);
                ToastUtils.showToast(BlockRequestCallback.this.context, "拉黑失败，请重试");
            }
        });
    }

    @Override
    public void onFailed(int code) {
        ToastUtils.showToast(this.context, "拉黑失败，请重试");
    }

    @Override
    public void onException(Throwable exception) {
        ToastUtils.showToast(this.context, "拉黑失败，请重试");
    }
}
