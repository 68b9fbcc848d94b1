package com.obnotix.buding.login.api;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

import com.obnotix.buding.base.model.Empty;
import com.obnotix.buding.login.model.CodeReq;
import com.obnotix.buding.login.model.LoginReq;
import com.obnotix.buding.login.model.LoginVO;
import com.obnotix.buding.login.model.ThirdReq;

import io.reactivex.Observable;

import java.util.Map;

// Login endpoints: each method posts its request object as the body (@Body) to the path given in @POST.
public interface LoginApi {
    /**
     * The answer's "code_type" says what the code is for: "register" for a new number, "login"
     * for a known one.
     */
    @POST("/api/v1/user/code")
    Observable<Map<String, String>> getMsgCode(@Body CodeReq req);

    /**
     * type is the code_type the code was sent for, "register" or "login".
     */
    @POST("/api/v1/user/{type}")
    Observable<LoginVO> login(@Path("type") String type, @Body LoginReq req);

    @POST("/api/v1/user/mobile/bind")
    Observable<LoginVO> bindPhone(@Body LoginReq req);

    @POST("/api/v1/user/mobile/change")
    Observable<Empty> changePhone(@Body LoginReq req);

    @POST("/api/v1/user/third/login")
    Observable<LoginVO> thirdLogin(@Body ThirdReq req);
}
