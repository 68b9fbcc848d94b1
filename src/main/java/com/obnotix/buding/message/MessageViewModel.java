/*
 * Holds two LiveData streams for the Message tab: the result of the IM token request, wrapped in
 * LiveDataResult by BaseObservable, and a flag set when the IM login fails. The mutable fields are
 * handed out only as LiveData, so observers cannot post values.
 */
package com.obnotix.buding.message;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.obnotix.buding.base.BaseObservable;
import com.obnotix.buding.base.model.LiveDataResult;
import com.obnotix.buding.helper.CommonUtils;
import com.obnotix.buding.helper.RxSchedulers;
import com.obnotix.buding.message.im.ImTokenService;
import com.obnotix.buding.message.model.IMResp;

/**
 * The Message tab's data: the IM account and token from the backend, and a failed IM login.
 */
public final class MessageViewModel extends ViewModel {
    private final MutableLiveData<LiveDataResult<IMResp>> imTokenLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loginFailedLiveData = new MutableLiveData<>();

    public final LiveData<LiveDataResult<IMResp>> getImTokenLiveData() {
        return imTokenLiveData;
    }

    public final LiveData<Boolean> getLoginFailedLiveData() {
        return loginFailedLiveData;
    }

    public final void getImToken() {
        // Sends an empty Object as the body; RxSchedulers sets the threads and BaseObservable
        // writes the outcome into imTokenLiveData.
        CommonUtils.createService(ImTokenService.class).loginIM(new Object())
                .compose(RxSchedulers.<IMResp>applySchedulers())
                .subscribe(new BaseObservable<>(imTokenLiveData));
    }

    public final void onLoginFailed() {
        // setValue must run on the main thread.
        loginFailedLiveData.setValue(true);
    }
}
