package com.obnotix.buding.mine.model;

// A user in a fans, following or black list, with whether the current user follows them.
public class FanResp {
    private String userId;
    private String userName;
    private String iconImage;
    private String signature;
    private int followState;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getIconImage() {
        return iconImage;
    }

    public String getSignature() {
        return signature;
    }

    public void setFollowState(int followState) {
        this.followState = followState;
    }

    public boolean isFollow() {
        return followState == 1;
    }
}
