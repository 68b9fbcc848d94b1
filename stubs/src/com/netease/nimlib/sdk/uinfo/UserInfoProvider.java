// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk, a service that can't be had here):
// the app's source of IM user profiles (set as SDKOptions.userInfoProvider).
package com.netease.nimlib.sdk.uinfo;

public interface UserInfoProvider {
    UserInfo getUserInfo(String account);

    interface UserInfo {
        String getAccount();

        String getName();

        String getAvatar();
    }
}
