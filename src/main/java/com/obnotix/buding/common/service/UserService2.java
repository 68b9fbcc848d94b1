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
