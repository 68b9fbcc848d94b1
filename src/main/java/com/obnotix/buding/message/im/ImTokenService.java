package com.obnotix.buding.message.im;

import retrofit2.http.Body;
import retrofit2.http.POST;

import com.obnotix.buding.message.model.IMResp;

import io.reactivex.Observable;

public interface ImTokenService {
    @POST("/api/v1/user/im/token")
    Observable<IMResp> loginIM(@Body Object imReq);

    final class DefaultImpls {
        // Substitutes an empty request body when bit 0 of the mask marks the argument as omitted.
        public static Observable loginIM$default(ImTokenService service, Object imReq, int mask, Object marker) {
            // A non-null marker is rejected instead of being ignored.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: loginIM");
            }
            // With mask 1 the body is a new Object; with mask 0 the caller's imReq is sent.
            return service.loginIM((mask & 1) != 0 ? new Object() : imReq);
        }
    }
}
