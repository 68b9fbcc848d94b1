/*
 * Serves the user's own data and social actions to several screens. Each fetch method asks
 * CommonUtils for a UserService, composes the call with RxSchedulers.applySchedulers and
 * subscribes a BaseObservable, which posts SUCCESS with the answer or ERROR with a message to a
 * private MutableLiveData that screens read through its LiveData getter. Methods that return an
 * Observable leave subscribing, and handling the answer, to the caller. A LiveData holds only the
 * latest result, so when calls on the same one overlap, the answer that arrives last wins.
 */
package com.obnotix.buding.common;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import com.obnotix.buding.base.BaseObservable;
import com.obnotix.buding.base.model.Empty;
import com.obnotix.buding.base.model.LiveDataResult;
import com.obnotix.buding.base.model.PageReq;
import com.obnotix.buding.common.service.UserService;
import com.obnotix.buding.helper.CommonUtils;
import com.obnotix.buding.helper.RxSchedulers;
import com.obnotix.buding.message.model.ReadMessageReq;
import com.obnotix.buding.message.model.TaskMessageResp;
import io.reactivex.Observable;
import com.obnotix.buding.base.model.LiveDataStatus;
import com.obnotix.buding.base.model.LocationVO;
import com.obnotix.buding.common.model.UserInfoVO;
import com.obnotix.buding.login.model.EditUserInfoReq;
import com.obnotix.buding.mine.model.AddMomentCommentVO;
import com.obnotix.buding.mine.model.BindPushReq;
import com.obnotix.buding.mine.model.FanResp;
import com.obnotix.buding.mine.model.MomentReq;
import com.obnotix.buding.mine.model.MomentVO;
import com.obnotix.buding.mine.model.OverviewResp;
import com.obnotix.buding.mine.model.UserReq;
import java.util.List;

/**
 * The user's own data and actions, each answer posted to its LiveData.
 */
public final class UserViewModel extends ViewModel {
    // The own profile, its edit, push setting and black list (mine/MineBriefActivity, SettingActivity, BlacklistActivity, WithDrawActivity)
    private final MutableLiveData<LiveDataResult<UserInfoVO>> userInfo = new MutableLiveData<>();
    /**
     * Observers of getSaveResult get Empty data on success, so they act on the status alone.
     */
    private final MutableLiveData<LiveDataResult<Empty>> saveResult = new MutableLiveData<>();
    private final MutableLiveData<LiveDataResult<Empty>> pushStatus = new MutableLiveData<>();
    /**
     * Holds one page of the black list at a time, and a new page replaces the previous value
     * rather than adding to it.
     */
    private final MutableLiveData<LiveDataResult<List<FanResp>>> blacklist = new MutableLiveData<>();

    public final LiveData<LiveDataResult<UserInfoVO>> getUserInfo() {
        return userInfo;
    }

    /** The logged-in user's own info (no user id: the server answers for the token's user). */
    public final void fetchUserInfo() {
        // An empty UserInfoVO has a null userId, and the answer lands in the same userInfo
        // LiveData that getUserInfo(vo) uses for other users.
        getUserInfo(new UserInfoVO());
    }

    public final LiveData<LiveDataResult<Empty>> getSaveResult() {
        return saveResult;
    }

    public final void saveUserInfo(EditUserInfoReq req) {
        // The edit request is sent as the screen built it, and nothing is validated here.
        userService().editUserInfo(req).compose(RxSchedulers.<Empty>applySchedulers())
                .subscribe(new BaseObservable<>(saveResult));
    }

    /** status 1 turns push on, 2 turns it off. */
    public final void setPushStatus(int status) {
        BindPushReq req = new BindPushReq();
        // Only pushStatus is set and pushId is left unset, while bindPushId uses the same endpoint
        // with the other field filled.
        req.setPushStatus(status);
        userService().bindPush(req).compose(RxSchedulers.<Empty>applySchedulers())
                .subscribe(new BaseObservable<>(pushStatus));
    }

    public final LiveData<LiveDataResult<List<FanResp>>> getBlacklist() {
        return blacklist;
    }

    public final void loadBlacklist(int page) {
        // PageReq.of carries just the page number, and nothing here checks that it is positive.
        userService().getBlackList(PageReq.of(page)).compose(RxSchedulers.<List<FanResp>>applySchedulers())
                .subscribe(new BaseObservable<>(blacklist));
    }

    // A user's overview, moments and likes, fans and following (mine/MineFragment, PersonalActivity,
    // PersonalBrandActivity, PublishMomentActivity, AddBrandActivity, UsersActivity)
    private final MutableLiveData<LiveDataResult<OverviewResp>> overview = new MutableLiveData<>();
    private final MutableLiveData<LiveDataResult<List<MomentVO>>> moments = new MutableLiveData<>();
    private final MutableLiveData<LiveDataResult<MomentVO>> publishMomentResult = new MutableLiveData<>();
    private final MutableLiveData<LiveDataResult<Object>> likeLiveData = new MutableLiveData<>();
    private final MutableLiveData<LiveDataResult<Object>> unlikeLiveData = new MutableLiveData<>();
    private final MutableLiveData<LiveDataResult<List<FanResp>>> fansResult = new MutableLiveData<>();
    private final MutableLiveData<LiveDataResult<List<FanResp>>> followingsResult = new MutableLiveData<>();
    private final MutableLiveData<LiveDataResult<Object>> actionResult = new MutableLiveData<>();
    private final MutableLiveData<LiveDataResult<Object>> errorResult = new MutableLiveData<>();

    /**
     * Asks CommonUtils for a UserService on every call rather than keeping one in a field.
     */
    private static UserService userService() {
        return CommonUtils.createService(UserService.class);
    }

    /**
     * loadFans and loadFollowings pass a null userId, and the like, unlike, follow and unfollow
     * calls pass page 0 since they fetch no list.
     */
    private static UserReq userReq(String userId, int page) {
        UserReq req = new UserReq();
        req.setUserId(userId);
        req.setPage(page);
        return req;
    }

    /** Another user's info (or the own one for a null id), posted to getUserInfo(). */
    public final void getUserInfo(UserInfoVO vo) {
        // The vo is sent whole as the request body, and the answer replaces whatever profile
        // userInfo held.
        userService().getUserInfo(vo).compose(RxSchedulers.<UserInfoVO>applySchedulers())
                .subscribe(new BaseObservable<>(userInfo));
    }

    public final LiveData<LiveDataResult<OverviewResp>> getOverview() {
        return overview;
    }

    public final void refreshOverview() {
        // Makes the same null-id request as fetchUserInfo, but for the overview.
        getUserOverview(new UserInfoVO());
    }

    public final void getUserOverview(UserInfoVO vo) {
        userService().overview(vo).compose(RxSchedulers.<OverviewResp>applySchedulers())
                .subscribe(new BaseObservable<>(overview));
    }

    /** The new likes have been shown with the overview: they count as read from now on. */
    public final void onOverviewLoaded() {
        // The answer goes to a fresh MutableLiveData that nobody observes, so success and failure
        // alike have no visible effect.
        userService().readLike(new Empty()).compose(RxSchedulers.<Empty>applySchedulers())
                .subscribe(new BaseObservable<>(new MutableLiveData<LiveDataResult<Empty>>()));
    }

    public final LiveData<LiveDataResult<List<MomentVO>>> getMoments() {
        return moments;
    }

    /** The own moments. */
    public final void loadMoments(int page) {
        // The null userId is passed on to userReq.
        loadMoments(page, null);
    }

    public final void loadMoments(int page, String userId) {
        // Own and other users' moments post to the same moments LiveData, so a screen gets
        // whichever request answered last.
        userService().getMoments(userReq(userId, page)).compose(RxSchedulers.<List<MomentVO>>applySchedulers())
                .subscribe(new BaseObservable<>(moments));
    }

    public final Observable<Empty> deleteMoment(String momentId) {
        // Only momentId is set on the body, and no LiveData is touched: the caller subscribes and
        // reacts.
        MomentVO vo = new MomentVO();
        vo.setMomentId(momentId);
        return userService().delMoment(vo).compose(RxSchedulers.<Empty>applySchedulers());
    }

    public final Observable<Empty> likeMoment(String momentId) {
        // Liking and unliking are separate endpoints, so the caller picks one from its own view of
        // the current state.
        return userService().likeMoment(new MomentReq(momentId)).compose(RxSchedulers.<Empty>applySchedulers());
    }

    public final Observable<Empty> unlikeMoment(String momentId) {
        return userService().unlikeMoment(new MomentReq(momentId)).compose(RxSchedulers.<Empty>applySchedulers());
    }

    public final Observable<Empty> addComment(AddMomentCommentVO vo) {
        return userService().addMomentComment(vo).compose(RxSchedulers.<Empty>applySchedulers());
    }

    public final LiveData<LiveDataResult<MomentVO>> getPublishMomentResult() {
        return publishMomentResult;
    }

    /** location may be null (no place chosen). */
    public final void publishMoment(String content, List<String> urls, LocationVO location) {
        MomentVO vo = new MomentVO();
        vo.setContent(content);
        vo.setImages(urls);
        // Only the location's address text is sent, so the coordinates and city parts are dropped,
        // and a null location sends a null address.
        vo.setAddress(location == null ? null : location.getAddr());
        userService().addMoment(vo).compose(RxSchedulers.<MomentVO>applySchedulers())
                .subscribe(new BaseObservable<>(publishMomentResult));
    }

    public final LiveData<LiveDataResult<Object>> getLikeLiveData() {
        return likeLiveData;
    }

    public final LiveData<LiveDataResult<Object>> getUnlikeLiveData() {
        return unlikeLiveData;
    }

    public final void likeUser(String userId) {
        // BaseObservable<Object> widens the Empty answer, so on success likeLiveData holds an
        // Empty as its data.
        userService().like(userReq(userId, 0)).compose(RxSchedulers.<Empty>applySchedulers())
                .subscribe(new BaseObservable<Object>(likeLiveData));
    }

    public final void cancelLikeUser(String userId) {
        // Uses the same endpoint as unfollow, but its result goes to unlikeLiveData.
        userService().unlike(userReq(userId, 0)).compose(RxSchedulers.<Empty>applySchedulers())
                .subscribe(new BaseObservable<Object>(unlikeLiveData));
    }

    public final LiveData<LiveDataResult<List<FanResp>>> getFansResult() {
        return fansResult;
    }

    public final void loadFans(int page) {
        // No user id is sent, only the page.
        userService().getFans(userReq(null, page)).compose(RxSchedulers.<List<FanResp>>applySchedulers())
                .subscribe(new BaseObservable<>(fansResult));
    }

    public final LiveData<LiveDataResult<List<FanResp>>> getFollowingsResult() {
        return followingsResult;
    }

    public final void loadFollowings(int page) {
        // As with loadFans, each page replaces the previous list in followingsResult.
        userService().getFollowing(userReq(null, page)).compose(RxSchedulers.<List<FanResp>>applySchedulers())
                .subscribe(new BaseObservable<>(followingsResult));
    }

    /** Following a user is liking them; a failure is also posted to getErrorResult(). */
    public final void follow(String userId) {
        // Uses the same like endpoint as likeUser, but the result goes to actionResult, which
        // unfollow shares, so an observer can't tell from the result which of the two answered.
        userService().like(userReq(userId, 0)).compose(RxSchedulers.<Empty>applySchedulers())
                .doOnError(e -> errorResult.postValue(new LiveDataResult<>(LiveDataStatus.SUCCESS, null, null)))
                .subscribe(new BaseObservable<Object>(actionResult));
    }

    public final void unfollow(String userId) {
        // Uses the same unlike endpoint as cancelLikeUser, with results going to actionResult.
        userService().unlike(userReq(userId, 0)).compose(RxSchedulers.<Empty>applySchedulers())
                .doOnError(e -> errorResult.postValue(new LiveDataResult<>(LiveDataStatus.SUCCESS, null, null)))
                .subscribe(new BaseObservable<Object>(actionResult));
    }

    public final LiveData<LiveDataResult<Object>> getActionResult() {
        return actionResult;
    }

    public final LiveData<LiveDataResult<Object>> getErrorResult() {
        return errorResult;
    }

    // Task messages (message/TaskMessagesActivity)
    private final MutableLiveData<LiveDataResult<TaskMessageResp>> taskMessagesLiveData = new MutableLiveData<>();
    private final MutableLiveData<LiveDataResult<Empty>> readMessageLiveData = new MutableLiveData<>();

    public final LiveData<LiveDataResult<TaskMessageResp>> getMessages() {
        return taskMessagesLiveData;
    }

    public final void loadMessages(int page) {
        // Builds its service directly through CommonUtils, which is also what userService() does.
        CommonUtils.createService(UserService.class).getTaskMessages(PageReq.of(page))
                .compose(RxSchedulers.<TaskMessageResp>applySchedulers())
                .subscribe(new BaseObservable<>(taskMessagesLiveData));
    }

    public final void markAsRead(String messageId) {
        // ReadMessageReq carries only the message id, and deleteMessage sends the same request
        // type to the delete endpoint.
        CommonUtils.createService(UserService.class).markMessageRead(new ReadMessageReq(messageId))
                .compose(RxSchedulers.<Empty>applySchedulers())
                .subscribe(new BaseObservable<>(readMessageLiveData));
    }

    public final Observable<Empty> deleteMessage(String messageId) {
        // Returned for the caller to subscribe, and the message list isn't reloaded here.
        return CommonUtils.createService(UserService.class).delMessage(new ReadMessageReq(messageId))
                .compose(RxSchedulers.<Empty>applySchedulers());
    }

    // Login and the main screen (login/InputBriefFragment, main/MainActivity)
    private final MutableLiveData<LiveDataResult<Empty>> bindPushIdLiveData = new MutableLiveData<>();

    /** Answers with an error when another user has the name already. */
    public final Observable<Empty> checkNickname(String userName) {
        // The body's only key is userName, and the caller must subscribe and read an error as a
        // taken name.
        java.util.Map<String, String> body = new java.util.HashMap<>();
        body.put("userName", userName);
        return CommonUtils.createService(UserService.class).checkDuplicateName(body)
                .compose(RxSchedulers.<Empty>applySchedulers());
    }

    public final LiveData<LiveDataResult<Empty>> getBindPushIdLiveData() {
        return bindPushIdLiveData;
    }

    /** Tells the server this device's push registration id. */
    public final void bindPushId(String pushId) {
        com.obnotix.buding.mine.model.BindPushReq req = new com.obnotix.buding.mine.model.BindPushReq();
        // Only pushId is set, and pushStatus is left unset.
        req.setPushId(pushId);
        CommonUtils.createService(UserService.class).bindPush(req)
                .compose(RxSchedulers.<Empty>applySchedulers())
                .subscribe(new BaseObservable<>(bindPushIdLiveData));
    }

}
