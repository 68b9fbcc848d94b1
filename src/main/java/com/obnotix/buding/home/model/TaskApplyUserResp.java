package com.obnotix.buding.home.model;

import com.obnotix.buding.common.model.UserInfoVO;

// One applicant of a task: the user, the reason and the asked price against the task price.
public class TaskApplyUserResp {
    private String applyId;
    private UserInfoVO userInfo;
    private String reason;
    private int newPrice;
    private int price;

    public String getApplyId() {
        return applyId;
    }

    public UserInfoVO getUserInfo() {
        return userInfo;
    }

    public String getReason() {
        return reason;
    }

    public int getNewPrice() {
        return newPrice;
    }

    public int getPrice() {
        return price;
    }

    // The applicant asks more than the task pays, so the publisher must pay the difference.
    public boolean needPayDiffPrice() {
        return newPrice > price;
    }
}
