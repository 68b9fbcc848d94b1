/*
 * Retrofit interface for the user and user-task endpoints. Every method is a POST whose argument
 * is sent as the request body, and whose answer arrives through an RxJava Observable.
 * UserViewModel obtains it through CommonUtils.createService and either subscribes itself or hands
 * the Observable to the screen.
 */
package com.obnotix.buding.common.service;

import retrofit2.http.Body;
import retrofit2.http.POST;

import com.obnotix.buding.base.model.Empty;
import com.obnotix.buding.base.model.PageReq;
import com.obnotix.buding.common.model.UserInfoVO;
import com.obnotix.buding.invite.model.InviteUserReq;
import com.obnotix.buding.invite.model.InviteUserResp;
import com.obnotix.buding.login.model.EditUserInfoReq;
import com.obnotix.buding.message.model.ReadMessageReq;
import com.obnotix.buding.message.model.TaskMessageResp;
import com.obnotix.buding.mine.model.AddMomentCommentVO;
import com.obnotix.buding.mine.model.AuthIDCardReq;
import com.obnotix.buding.mine.model.DelMomentCommentReq;
import com.obnotix.buding.mine.model.BindPushReq;
import com.obnotix.buding.mine.model.FanResp;
import com.obnotix.buding.mine.model.MomentReq;
import com.obnotix.buding.mine.model.MomentVO;
import com.obnotix.buding.mine.model.MyLikes;
import com.obnotix.buding.mine.model.MyTaskResp;
import com.obnotix.buding.mine.model.OverviewResp;
import com.obnotix.buding.mine.model.UserCategoryReq;
import com.obnotix.buding.mine.model.UserNameReq;
import com.obnotix.buding.mine.model.UserReq;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;


/**
 * The user endpoints.
 */
public interface UserService
{
  /**
   * The leading slash makes each path resolve from the base URL's host root, replacing any path
   * the base URL has.
   */
  @POST(value="/api/v1/user/info")
  Observable<UserInfoVO> getUserInfo(@Body UserInfoVO userInfo);
  
  @POST(value="/api/v1/user/info/edit")
  Observable<Empty> editUserInfo(@Body EditUserInfoReq req);

  @POST(value="/api/v1/user/message")
  Observable<TaskMessageResp> getTaskMessages(@Body PageReq page);

  /**
   * Apart from inviteUser, the /task/user/ endpoints take a PageReq and answer with lists of
   * MyTaskResp.
   */
  @POST(value="/api/v1/task/user/invite")
  Observable<Empty> inviteUser(@Body InviteUserReq req);

  @POST(value="/api/v1/task/user/doing")
  Observable<List<MyTaskResp>> myApplyTasks(@Body PageReq page);

  @POST(value="/api/v1/task/user/publish")
  Observable<List<MyTaskResp>> myPublishTasks(@Body PageReq page);

  @POST(value="/api/v1/user/message/del")
  Observable<Empty> delMessage(@Body ReadMessageReq req);

  @POST(value="/api/v1/user/message/read")
  Observable<Empty> markMessageRead(@Body ReadMessageReq req);

  /**
   * UserViewModel uses this for both liking and following a user, with a UserReq that names the
   * user and has page 0.
   */
  @POST(value="/api/v1/user/like")
  Observable<Empty> like(@Body UserReq req);

  /**
   * checkNickname sends a map with the single key userName, and a name already taken comes back as
   * an error.
   */
  @POST(value="/api/v1/user/name/check")
  Observable<Empty> checkDuplicateName(@Body Map<String, String> params);

  @POST(value="/api/v1/user/moment/comment/add")
  Observable<Empty> addMomentComment(@Body AddMomentCommentVO comment);

  @POST(value="/api/v1/user/idcard/edit")
  Observable<Empty> authIDCard(@Body AuthIDCardReq req);

  /**
   * Carries either setting: setPushStatus fills only pushStatus, and bindPushId fills only pushId.
   */
  @POST(value="/api/v1/user/config/set")
  Observable<Empty> bindPush(@Body BindPushReq req);

  @POST(value="/api/v1/user/moment/like")
  Observable<Empty> likeMoment(@Body MomentReq req);

  @POST(value="/api/v1/user/moment/add")
  Observable<MomentVO> addMoment(@Body MomentVO moment);

  /**
   * loadMoments(page) sends a UserReq with a null userId for the own moments.
   */
  @POST(value="/api/v1/user/moment")
  Observable<List<MomentVO>> getMoments(@Body UserReq req);

  @POST(value="/api/v1/user/search")
  Observable<List<InviteUserResp>> searchUsers(@Body UserNameReq req);

  /**
   * Adding to and removing from the black list name the user by a UserInfoVO body, while the list
   * itself is paged by PageReq.
   */
  @POST(value="/api/v1/user/black/add")
  Observable<Empty> addToBlack(@Body UserInfoVO userInfo);

  @POST(value="/api/v1/user/black")
  Observable<List<FanResp>> getBlackList(@Body PageReq page);

  @POST(value="/api/v1/user/black/del")
  Observable<Empty> removeFromBlack(@Body UserInfoVO userInfo);

  /**
   * Takes an Empty body, and UserViewModel calls it after the overview has loaded and ignores the
   * answer.
   */
  @POST(value="/api/v1/user/like/read")
  Observable<Empty> readLike(@Body Empty empty);

  @POST(value="/api/v1/user/like/list")
  Observable<List<MyLikes>> queryMyLikes(@Body PageReq page);

  @POST(value="/api/v1/user/tolike/list")
  Observable<List<MyLikes>> queryLikeByMe(@Body PageReq page);

  @POST(value="/api/v1/user/unlike")
  Observable<Empty> unlike(@Body UserReq req);

  @POST(value="/api/v1/user/moment/unlike")
  Observable<Empty> unlikeMoment(@Body MomentReq req);

  @POST(value="/api/v1/user/feedback")
  Observable<Empty> feedback(@Body Map<String, String> params);

  /**
   * deleteMoment sends a MomentVO with only momentId set.
   */
  @POST(value="/api/v1/user/moment/del")
  Observable<Empty> delMoment(@Body MomentVO moment);

  @POST(value="/api/v1/user/overview")
  Observable<OverviewResp> overview(@Body UserInfoVO userInfo);

  /**
   * Fans and following are requested with a null userId and a page.
   */
  @POST(value="/api/v1/user/fans")
  Observable<List<FanResp>> getFans(@Body UserReq req);

  @POST(value="/api/v1/user/following")
  Observable<List<FanResp>> getFollowing(@Body UserReq req);

  @POST(value="/api/v1/user/moment/comment/del")
  Observable<Empty> deleteMomentComment(@Body DelMomentCommentReq req);

  @POST(value="/api/v1/user/category/edit")
  Observable<Empty> editUserCategory(@Body UserCategoryReq req);

  @POST(value="/api/v1/task/user/onlooker")
  Observable<List<MyTaskResp>> myOnlookerTasks(@Body PageReq page);
}
