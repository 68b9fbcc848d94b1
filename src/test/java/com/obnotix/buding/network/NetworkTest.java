/*
 * Calls the app's service interfaces, built by CommonUtils.createService, directly and blocks on
 * the returned observables. It checks code login with user info, the mapping of a server error to
 * ApiException, and the logout when a session is refused. UserSession.INSTANCE links the tests:
 * loginAs fills it, and the last test seeds it with a token the server does not accept.
 */
package com.obnotix.buding.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.obnotix.buding.AppTest;
import com.obnotix.buding.UserSession;
import com.obnotix.buding.base.BaseActivity;
import com.obnotix.buding.base.BaseObserver;
import com.obnotix.buding.common.model.UserInfoVO;
import com.obnotix.buding.common.service.UserService;
import com.obnotix.buding.helper.CommonUtils;
import com.obnotix.buding.login.LoginActivity;
import com.obnotix.buding.login.api.LoginApi;
import com.obnotix.buding.login.model.CodeReq;
import com.obnotix.buding.login.model.LoginReq;
import com.obnotix.buding.login.model.LoginVO;
import com.obnotix.network.exception.ApiException;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The network layer: the app's own services against the backend stand-in.
 */
public class NetworkTest extends AppTest {

    @Test
    public void codeLoginAndUserInfoGoThroughTheAppsServices() {
        String userId = loginAs("13800000001");
        // The user-info request goes out with the session loginAs stored, so the user id in the
        // response matches the logged-in user.
        UserInfoVO info = CommonUtils.createService(UserService.class).getUserInfo(new UserInfoVO()).blockingFirst();
        assertEquals(userId, info.getUserId());
    }

    @Test
    public void aWrongCodeComesBackAsApiExceptionWithTheServersMessage() {
        LoginApi api = CommonUtils.createService(LoginApi.class);
        CodeReq codeReq = new CodeReq();
        codeReq.setMobile("13800000002");
        // A code is requested first, so the server holds one for this number.
        api.getMsgCode(codeReq).blockingFirst();
        LoginReq req = new LoginReq();
        req.setMobile("13800000002");
        // Picks whichever of the two codes differs from the one issued, so the login fails
        // whatever code was sent.
        req.setCode("000000".equals(backend.lastCode("13800000002")) ? "111111" : "000000");
        // test() collects the error instead of throwing it. The error's message field carries the
        // server's text.
        Throwable error = api.login("register", req).test().errors().get(0);
        assertEquals("验证码错误", ((ApiException) error).message);
    }

    @Test
    public void aRefusedSessionLogsTheUserOut() {
        // Seeds the session with a token the server does not accept.
        UserSession.INSTANCE.save(CommonUtils.fromJson("{\"token\":\"stale\",\"userId\":\"1\"}", LoginVO.class));
        BaseActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        CommonUtils.createService(UserService.class).getUserInfo(new UserInfoVO())
                .subscribe(new BaseObserver<UserInfoVO>(activity) {
                    @Override
                    public void next(UserInfoVO vo) {
                        fail("a refused session has no answer");
                    }
                });
        // This is asserted right after subscribe with no waiting, so the refusal has already been
        // handled, and the session ended, by the time subscribe returns.
        assertFalse(UserSession.INSTANCE.isLoggedIn());
    }
}
