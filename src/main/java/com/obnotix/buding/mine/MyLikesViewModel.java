/*
 * Loads one page of likes from UserService and publishes it through myLikes. loadLikeMe and
 * loadLikedByMe differ only in the service call. Both subscribe a BaseObservable over the same
 * myLikes, so an observer gets whichever answer arrives and cannot tell which call produced it.
 */
package com.obnotix.buding.mine;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.obnotix.buding.base.BaseObservable;
import com.obnotix.buding.base.model.LiveDataResult;
import com.obnotix.buding.base.model.PageReq;
import com.obnotix.buding.common.service.UserService;
import com.obnotix.buding.helper.CommonUtils;
import com.obnotix.buding.helper.RxSchedulers;
import com.obnotix.buding.mine.model.MyLikes;

import java.util.List;

/**
 * A page of the likes of me (LikeMeFragment) or of those I gave (LikedByMeFragment).
 */
public final class MyLikesViewModel extends ViewModel {
    /**
     * Handed out read-only by getMyLikes; the load methods give it to BaseObservable.
     */
    private final MutableLiveData<LiveDataResult<List<MyLikes>>> myLikes = new MutableLiveData<>();

    public final LiveData<LiveDataResult<List<MyLikes>>> getMyLikes() {
        return myLikes;
    }

    public final void loadLikeMe(int page) {
        // PageReq.of wraps the page number exactly as the caller counts it, with no offset applied
        // here.
        CommonUtils.createService(UserService.class).queryMyLikes(PageReq.of(page))
                .compose(RxSchedulers.<List<MyLikes>>applySchedulers())
                .subscribe(new BaseObservable<>(myLikes));
    }

    public final void loadLikedByMe(int page) {
        CommonUtils.createService(UserService.class).queryLikeByMe(PageReq.of(page))
                .compose(RxSchedulers.<List<MyLikes>>applySchedulers())
                .subscribe(new BaseObservable<>(myLikes));
    }
}
