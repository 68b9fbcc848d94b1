package com.obnotix.buding.mine.model;

// A like given or received: the other user and when.
public class MyLikes {
    private String userId;
    private String userName;
    private String iconImage;
    private String createTime;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getIconImage() {
        return iconImage;
    }

    public String getCreateTime() {
        return createTime;
    }
}
