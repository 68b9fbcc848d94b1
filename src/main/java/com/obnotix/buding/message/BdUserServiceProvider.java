package com.obnotix.buding.message;

import com.obnotix.buding.common.service.UserService;
import com.obnotix.buding.helper.CommonUtils;

import kotlin.Metadata;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

@Metadata(mv = {1, 1, 15}, d1 = "\0\n\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\u0010\0\u001a\n \u0002*\u0004\u0018\u00010\u00010\u0001H\n\u00a2\u0006\u0002\b\u0003", d2 = {"<anonymous>", "Lcom/obnotix/buding/common/service/UserService;", "kotlin.jvm.PlatformType", "invoke"})
final class BdUserServiceProvider extends Lambda implements Function0 {
    public static final BdUserServiceProvider INSTANCE = new BdUserServiceProvider();

    @Override
    public Object invoke() {
        return loadBdUserService();
    }

    public final UserService loadBdUserService() {
        return CommonUtils.createService(UserService.class);
    }

    BdUserServiceProvider() {
        super(0);
    }
}
