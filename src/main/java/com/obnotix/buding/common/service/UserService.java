package com.obnotix.buding.common.service;

import com.obnotix.buding.base.model.Empty;
import com.obnotix.buding.base.model.PageReq;
import com.obnotix.buding.mine.model.DelMomentCommentReq;
import com.obnotix.buding.mine.model.FanResp;
import com.obnotix.buding.mine.model.MyTaskResp;
import com.obnotix.buding.mine.model.UserCategoryReq;
import com.obnotix.buding.mine.model.UserReq;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The user endpoints in their fullest form: UserService2's and the ones only this form declares.
 */
public interface UserService extends UserService2 {
  @POST(value="/api/v1/user/fans")
  public abstract Observable<List<FanResp>> getFans(@Body UserReq paramUserReq);

  @POST(value="/api/v1/user/following")
  public abstract Observable<List<FanResp>> getFollowing(@Body UserReq paramUserReq);

  @POST(value="/api/v1/user/moment/comment/del")
  public abstract Observable<Empty> deleteMomentComment(@Body DelMomentCommentReq paramDelMomentCommentReq);

  @POST(value="/api/v1/user/category/edit")
  public abstract Observable<Empty> editUserCategory(@Body UserCategoryReq paramUserCategoryReq);

  @POST(value="/api/v1/task/user/onlooker")
  public abstract Observable<List<MyTaskResp>> myOnlookerTasks(@Body PageReq paramPageReq);
}
