package com.obnotix.buding.home.model;

import com.obnotix.buding.common.model.UserInfoVO;

// A recently finished task, shown by its publisher.
public class RecentFinishedTask {
    private UserInfoVO publishUserInfo;

    public UserInfoVO getPublishUserInfo() {
        return publishUserInfo;
    }
}
