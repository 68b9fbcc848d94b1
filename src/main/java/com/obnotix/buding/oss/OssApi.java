package com.obnotix.buding.oss;

import retrofit2.http.Body;
import retrofit2.http.POST;

import com.obnotix.buding.oss.model.OSSAuthResp;

import io.reactivex.Observable;

public interface OssApi {

    public final class OssApiDefaults {
        public static Observable getSts$default(OssApi receiver, Object req, int defaultsMask, Object thisObj) {
            if (thisObj != null) {
                 throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getSts");
            }
            if ((defaultsMask & 1) != 0) {
                req = new Object();
            }
            return receiver.getSts(req);
        }
    }

    @POST("/api/v1/aliyun/sts")
    Observable<OSSAuthResp> getSts(@Body Object req);
}
