// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk, a service that can't be had here):
// IM user profiles, as the app's user-info provider gives them.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

public interface UserService {
    /** The profile of an account, or null when the user-info provider knows none. */
    NimUserInfo getUserInfo(String account);
}
