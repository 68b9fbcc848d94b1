// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk, a service that can't be had here):
// IM user profiles, fetched from the IM server and kept on the device.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

public interface UserService {
    /** The profile of an account kept on the device, or null when it was never fetched. */
    NimUserInfo getUserInfo(String account);

    /** Fetches the accounts' profiles from the IM server and keeps them on the device. */
    InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts);
}
