package com.obnotix.buding.message;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;

import kotlin.Metadata;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

@Metadata(mv = {1, 1, 15}, d1 = "\0\n\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\u0010\0\u001a\n \u0002*\u0004\u0018\u00010\u00010\u0001H\n\u00a2\u0006\u0002\b\u0003", d2 = {"<anonymous>", "Lcom/netease/nimlib/sdk/friend/FriendService;", "kotlin.jvm.PlatformType", "invoke"})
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
