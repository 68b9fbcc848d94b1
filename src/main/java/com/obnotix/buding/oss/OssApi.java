package com.obnotix.buding.oss;

import b.c.o;

import com.obnotix.buding.oss.model.OSSAuthResp;

import io.reactivex.Observable;

import kotlin.m;

@m(a = {1, 1, 15}, b = "\0\u0016\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\bf\u0018\u00002\u00020\u0001J\u0018\u0010\u0002\u001a\b\u0012\u0004\u0012\u00020\u00040\u00032\b\b\u0003\u0010\u0005\u001a\u00020\u0001H'\u00a8\u0006\u0006", c = {"Lcom/obnotix/buding/oss/OSSService;", "", "getSts", "Lio/reactivex/Observable;", "Lcom/obnotix/buding/oss/model/OSSAuthResp;", "req", "app_release"})
public interface OssApi {

    @m(a = {1, 1, 15})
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

    @o(a = "/api/v1/aliyun/sts")
    Observable<OSSAuthResp> getSts(@b.c.a_2 Object req);
}
