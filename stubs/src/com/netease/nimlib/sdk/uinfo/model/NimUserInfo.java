// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk, a service that can't be had here):
// an IM user profile; the extension is the app's own data stored with the account.
package com.netease.nimlib.sdk.uinfo.model;

public interface NimUserInfo {
    String getAccount();

    String getExtension();
}
