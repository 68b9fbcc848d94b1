package com.obnotix.buding.message;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class FriendServiceProvider extends Lambda implements Function0 {
    public static final FriendServiceProvider INSTANCE = new FriendServiceProvider();

    @Override
    public Object invoke() {
        return loadFriendService();
    }

    public final FriendService loadFriendService() {
        return NIMClient.getService(FriendService.class);
    }

    FriendServiceProvider() {
        super(0);
    }
}
