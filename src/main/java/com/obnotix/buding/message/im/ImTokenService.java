/*
 * Declares the Retrofit POST endpoint that exchanges a request body for an IM token response,
 * returned as an RxJava Observable.
 */
package com.obnotix.buding.message.im;

import retrofit2.http.Body;
import retrofit2.http.POST;

import com.obnotix.buding.message.model.IMResp;

import io.reactivex.Observable;

public interface ImTokenService {
    @POST("/api/v1/user/im/token")
    Observable<IMResp> loginIM(@Body Object imReq);
}
