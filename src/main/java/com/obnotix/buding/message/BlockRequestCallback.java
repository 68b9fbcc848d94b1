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

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata(mv = {1, 1, 15}, d1 = "\0%\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u0003\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0003*\u0001\0\b\n\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001J\u0012\u0010\u0003\u001a\u00020\u00042\b\u0010\u0005\u001a\u0004\u0018\u00010\u0006H\u0016J\u0010\u0010\u0007\u001a\u00020\u00042\u0006\u0010\b\u001a\u00020\tH\u0016J\u0012\u0010\n\u001a\u00020\u00042\b\u0010\u000b\u001a\u0004\u0018\u00010\u0002H\u0016\u00a8\u0006\f", d2 = {"com/obnotix/buding/message/MsgHelper$addToBlackList$1", "Lcom/netease/nimlib/sdk/RequestCallback;", "Ljava/lang/Void;", "onException", "", "exception", "", "onFailed", "code", "", "onSuccess", "param", "app_release"})
public final class BlockRequestCallback implements RequestCallback<Void> {
    final String $bdUserId;
    final Context $context;
    final String $sessionId;

    BlockRequestCallback(String bdUserId, Context context, String sessionId) {
        this.$bdUserId = bdUserId;
        this.$context = context;
        this.$sessionId = sessionId;
    }

    @Override
    public void onSuccess(Void param) {
        UserService userService = MsgHelper.INSTANCE.getBdUserService();
        UserInfoVO vo = new UserInfoVO();
        vo.setUserId(this.$bdUserId);
        userService.addToBlack(vo).compose(RxSchedulers.applySchedulers()).subscribe(new Observer<Empty>() {
            @Override
            public void onNext(Empty it) {
                Intrinsics.checkParameterIsNotNull(it, "t");
                ToastUtils.showToast(BlockRequestCallback.this.$context, "拉黑成功");
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
                Intrinsics.checkParameterIsNotNull(d, "d");
            }

            @Override
            public void onError(Throwable e) {
                Intrinsics.checkParameterIsNotNull(e, "e");
                // the server call failed, so take the user off the IM blacklist again
                MsgHelper.INSTANCE.getFriendService().removeFromBlackList(BlockRequestCallback.this.$sessionId);
                ToastUtils.showToast(BlockRequestCallback.this.$context, "拉黑失败，请重试");
            }
        });
    }

    @Override
    public void onFailed(int code) {
        ToastUtils.showToast(this.$context, "拉黑失败，请重试");
    }

    @Override
    public void onException(Throwable exception) {
        ToastUtils.showToast(this.$context, "拉黑失败，请重试");
    }
}
