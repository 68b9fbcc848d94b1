/*
 * Retrofit endpoint that fetches temporary storage credentials via a POST.
 */
package com.obnotix.buding.oss;

import retrofit2.http.Body;
import retrofit2.http.POST;

import com.obnotix.buding.oss.model.OSSAuthResp;

import io.reactivex.Observable;

public interface OssApi {
    @POST("/api/v1/aliyun/sts")
    Observable<OSSAuthResp> getSts(@Body Object req);
}
