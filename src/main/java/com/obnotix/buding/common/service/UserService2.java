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
import com.obnotix.buding.mine.model.BindPushReq;
import com.obnotix.buding.mine.model.FanResp;
import com.obnotix.buding.mine.model.MomentReq;
import com.obnotix.buding.mine.model.MomentVO;
import com.obnotix.buding.mine.model.MyLikes;
import com.obnotix.buding.mine.model.MyTaskResp;
import com.obnotix.buding.mine.model.OverviewResp;
import com.obnotix.buding.mine.model.UserNameReq;
import com.obnotix.buding.mine.model.UserReq;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import kotlin.Metadata;

@Metadata(mv = {1, 1, 15}, d1 = {"\0\u00a8\u0001\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010$\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010 \n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\bf\u0018\u00002\u00020\u0001J\u0018\u0010\u0002\u001a\b\u0012\u0004\u0012\u00020\u00040\u00032\b\b\u0001\u0010\u0005\u001a\u00020\u0004H'J\u0018\u0010\u0006\u001a\b\u0012\u0004\u0012\u00020\u00070\u00032\b\b\u0001\u0010\u0005\u001a\u00020\bH'J\u0018\u0010\t\u001a\b\u0012\u0004\u0012\u00020\u00070\u00032\b\b\u0001\u0010\u0005\u001a\u00020\nH'J\u001a\u0010\u000b\u001a\n\u0012\u0006\u0012\u0004\u0018\u00010\u00070\u00032\b\b\u0001\u0010\u0005\u001a\u00020\fH'J\u0018\u0010\r\u001a\b\u0012\u0004\u0012\u00020\u00070\u00032\b\b\u0001\u0010\u0005\u001a\u00020\u000eH'J$\u0010\u000f\u001a\b\u0012\u0004\u0012\u00020\u00070\u00032\u0014\b\u0001\u0010\u0005\u001a\u000e\u0012\u0004\u0012\u00020\u0011\u0012\u0004\u0012\u00020\u00110\u0010H'J\u0018\u0010\u0012\u001a\b\u0012\u0004\u0012\u00020\u00070\u00032\b\b\u0001\u0010\u0005\u001a\u00020\u0013H'J\u0018\u0010\u0014\u001a\b\u0012\u0004\u0012\u00020\u00070\u00032\b\b\u0001\u0010\u0005\u001a\u00020\u0004H'J\u0018\u0010\u0015\u001a\b\u0012\u0004\u0012\u00020\u00070\u00032\b\b\u0001\u0010\u0005\u001a\u00020\u0016H'J\u0018\u0010\u0017\u001a\b\u0012\u0004\u0012\u00020\u00070\u00032\b\b\u0001\u0010\u0005\u001a\u00020\u0018H'J\u001a\u0010\u0019\u001a\n\u0012\u0006\u0012\u0004\u0018\u00010\u00070\u00032\b\b\u0001\u0010\u0005\u001a\u00020\u001aH'J$\u0010\u001b\u001a\b\u0012\u0004\u0012\u00020\u00070\u00032\u0014\b\u0001\u0010\u0005\u001a\u000e\u0012\u0004\u0012\u00020\u0011\u0012\u0004\u0012\u00020\u00110\u0010H'J\u001e\u0010\u001c\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u001e0\u001d0\u00032\b\b\u0001\u0010\u0005\u001a\u00020\u001fH'J\u001e\u0010 \u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u001e0\u001d0\u00032\b\b\u0001\u0010\u0005\u001a\u00020!H'J\u001e\u0010\"\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u001e0\u001d0\u00032\b\b\u0001\u0010\u0005\u001a\u00020!H'J\u001e\u0010#\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00040\u001d0\u00032\b\b\u0001\u0010\u0005\u001a\u00020!H'J\u0018\u0010$\u001a\b\u0012\u0004\u0012\u00020%0\u00032\b\b\u0001\u0010\u0005\u001a\u00020\u001fH'J\u0018\u0010&\u001a\b\u0012\u0004\u0012\u00020\n0\u00032\b\b\u0001\u0010\u0005\u001a\u00020\nH'J\u0018\u0010'\u001a\b\u0012\u0004\u0012\u00020\u00070\u00032\b\b\u0001\u0010\u0005\u001a\u00020(H'J\u001a\u0010)\u001a\n\u0012\u0006\u0012\u0004\u0018\u00010\u00070\u00032\b\b\u0001\u0010\u0005\u001a\u00020!H'J\u0018\u0010*\u001a\b\u0012\u0004\u0012\u00020\u00070\u00032\b\b\u0001\u0010\u0005\u001a\u00020+H'J\u0018\u0010,\u001a\b\u0012\u0004\u0012\u00020\u00070\u00032\b\b\u0001\u0010\u0005\u001a\u00020\u0013H'J\u001e\u0010-\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020.0\u001d0\u00032\b\b\u0001\u0010\u0005\u001a\u00020\u001fH'J\u001e\u0010/\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020.0\u001d0\u00032\b\b\u0001\u0010\u0005\u001a\u00020\u001fH'J\u001e\u00100\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020.0\u001d0\u00032\b\b\u0001\u0010\u0005\u001a\u00020\u001fH'J\u0018\u00101\u001a\b\u0012\u0004\u0012\u0002020\u00032\b\b\u0001\u0010\u0005\u001a\u00020\nH'J\u001e\u00103\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u0002040\u001d0\u00032\b\b\u0001\u0010\u0005\u001a\u00020\u001fH'J\u001e\u00105\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u0002040\u001d0\u00032\b\b\u0001\u0010\u0005\u001a\u00020\u001fH'J\u0018\u00106\u001a\b\u0012\u0004\u0012\u00020\u00070\u00032\b\b\u0001\u0010\u0005\u001a\u00020\u0007H'J\u0018\u00107\u001a\b\u0012\u0004\u0012\u00020\u00070\u00032\b\b\u0001\u0010\u0005\u001a\u00020\nH'J\u001e\u00108\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u0002090\u001d0\u00032\b\b\u0001\u0010\u0005\u001a\u00020:H'J\u001a\u0010;\u001a\n\u0012\u0006\u0012\u0004\u0018\u00010\u00070\u00032\b\b\u0001\u0010\u0005\u001a\u00020!H'J\u0018\u0010<\u001a\b\u0012\u0004\u0012\u00020\u00070\u00032\b\b\u0001\u0010\u0005\u001a\u00020+H'\u00a8\u0006="}, d2 = {"Lcom/obnotix/buding/common/service/UserService;", "", "addMoment", "Lio/reactivex/Observable;", "Lcom/obnotix/buding/mine/model/MomentVO;", "req", "addMomentComment", "Lcom/obnotix/buding/base/model/Empty;", "Lcom/obnotix/buding/mine/model/AddMomentCommentVO;", "addToBlack", "Lcom/obnotix/buding/common/model/UserInfoVO;", "authIDCard", "Lcom/obnotix/buding/mine/model/AuthIDCardReq;", "bindPush", "Lcom/obnotix/buding/mine/model/BindPushReq;", "checkDuplicateName", "", "", "delMessage", "Lcom/obnotix/buding/message/model/ReadMessageReq;", "delMoment", "deleteMomentComment", "Lcom/obnotix/buding/mine/model/DelMomentCommentReq;", "editUserCategory", "Lcom/obnotix/buding/mine/model/UserCategoryReq;", "editUserInfo", "Lcom/obnotix/buding/login/model/EditUserInfoReq;", "feedback", "getBlackList", "", "Lcom/obnotix/buding/mine/model/FanResp;", "Lcom/obnotix/buding/base/model/PageReq;", "getFans", "Lcom/obnotix/buding/mine/model/UserReq;", "getFollowing", "getMoments", "getTaskMessages", "Lcom/obnotix/buding/message/model/TaskMessageResp;", "getUserInfo", "inviteUser", "Lcom/obnotix/buding/invite/model/InviteUserReq;", "like", "likeMoment", "Lcom/obnotix/buding/mine/model/MomentReq;", "markMessageRead", "myApplyTasks", "Lcom/obnotix/buding/mine/model/MyTaskResp;", "myOnlookerTasks", "myPublishTasks", "overview", "Lcom/obnotix/buding/mine/model/OverviewResp;", "queryLikeByMe", "Lcom/obnotix/buding/mine/model/MyLikes;", "queryMyLikes", "readLike", "removeFromBlack", "searchUsers", "Lcom/obnotix/buding/invite/model/InviteUserResp;", "Lcom/obnotix/buding/mine/model/UserNameReq;", "unlike", "unlikeMoment", "app_release"})
public abstract interface UserService2
{
  @POST(value="/api/v1/user/info")
  public abstract Observable<UserInfoVO> getUserInfo(@Body UserInfoVO paramUserInfoVO);
  
  @POST(value="/api/v1/user/info/edit")
  public abstract Observable<Empty> editUserInfo(@Body EditUserInfoReq paramEditUserInfoReq);

  @POST(value="/api/v1/user/message")
  public abstract Observable<TaskMessageResp> getTaskMessages(@Body PageReq paramPageReq);

  @POST(value="/api/v1/task/user/invite")
  public abstract Observable<Empty> inviteUser(@Body InviteUserReq paramInviteUserReq);

  @POST(value="/api/v1/task/user/doing")
  public abstract Observable<List<MyTaskResp>> myApplyTasks(@Body PageReq paramPageReq);

  @POST(value="/api/v1/task/user/publish")
  public abstract Observable<List<MyTaskResp>> myPublishTasks(@Body PageReq paramPageReq);

  @POST(value="/api/v1/user/message/del")
  public abstract Observable<Empty> delMessage(@Body ReadMessageReq paramReadMessageReq);

  @POST(value="/api/v1/user/message/read")
  public abstract Observable<Empty> markMessageRead(@Body ReadMessageReq paramReadMessageReq);

  @POST(value="/api/v1/user/like")
  public abstract Observable<Empty> like(@Body UserReq paramUserReq);

  @POST(value="/api/v1/user/name/check")
  public abstract Observable<Empty> checkDuplicateName(@Body Map<String, String> paramMap);

  @POST(value="/api/v1/user/moment/comment/add")
  public abstract Observable<Empty> addMomentComment(@Body AddMomentCommentVO paramAddMomentCommentVO);

  @POST(value="/api/v1/user/idcard/edit")
  public abstract Observable<Empty> authIDCard(@Body AuthIDCardReq paramAuthIDCardReq);

  @POST(value="/api/v1/user/config/set")
  public abstract Observable<Empty> bindPush(@Body BindPushReq paramBindPushReq);

  @POST(value="/api/v1/user/moment/like")
  public abstract Observable<Empty> likeMoment(@Body MomentReq paramMomentReq);

  @POST(value="/api/v1/user/moment/add")
  public abstract Observable<MomentVO> addMoment(@Body MomentVO paramMomentVO);

  @POST(value="/api/v1/user/moment")
  public abstract Observable<List<MomentVO>> getMoments(@Body UserReq paramUserReq);

  @POST(value="/api/v1/user/search")
  public abstract Observable<List<InviteUserResp>> searchUsers(@Body UserNameReq paramUserNameReq);

  @POST(value="/api/v1/user/black/add")
  public abstract Observable<Empty> addToBlack(@Body UserInfoVO paramUserInfoVO);

  @POST(value="/api/v1/user/black")
  public abstract Observable<List<FanResp>> getBlackList(@Body PageReq paramPageReq);

  @POST(value="/api/v1/user/black/del")
  public abstract Observable<Empty> removeFromBlack(@Body UserInfoVO paramUserInfoVO);

  @POST(value="/api/v1/user/like/read")
  public abstract Observable<Empty> readLike(@Body Empty paramEmpty);

  @POST(value="/api/v1/user/like/list")
  public abstract Observable<List<MyLikes>> queryMyLikes(@Body PageReq paramPageReq);

  @POST(value="/api/v1/user/tolike/list")
  public abstract Observable<List<MyLikes>> queryLikeByMe(@Body PageReq paramPageReq);

  @POST(value="/api/v1/user/unlike")
  public abstract Observable<Empty> unlike(@Body UserReq paramUserReq);

  @POST(value="/api/v1/user/moment/unlike")
  public abstract Observable<Empty> unlikeMoment(@Body MomentReq paramMomentReq);

  @POST(value="/api/v1/user/feedback")
  public abstract Observable<Empty> feedback(@Body Map<String, String> paramMap);

  @POST(value="/api/v1/user/moment/del")
  public abstract Observable<Empty> delMoment(@Body MomentVO paramMomentVO);

  @POST(value="/api/v1/user/overview")
  public abstract Observable<OverviewResp> overview(@Body UserInfoVO paramUserInfoVO);
}
