// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk, a service that can't be had here):
// logging in to the IM service.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.InvocationFuture;

public interface AuthService {
    /** Succeeds for a non-blank account and token; fails with 302 (wrong account or token) otherwise. */
    InvocationFuture<LoginInfo> login(LoginInfo info);
}
