// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk, a service that can't be had here):
// the black list of the logged-in IM account, kept in memory.
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.InvocationFuture;

public interface FriendService {
    InvocationFuture<Void> addToBlackList(String account);

    InvocationFuture<Void> removeFromBlackList(String account);

    boolean isInBlackList(String account);
}
