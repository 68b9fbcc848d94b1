package com.obnotix.buding.message;

import com.obnotix.buding.common.service.UserService;
import com.obnotix.buding.helper.CommonUtils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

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
