package com.obnotix.buding.mine.model;

// A moment (post) on a user's page.
public class MomentVO {
    private String momentId;
    private int likeCount;
    private boolean isLike;

    public String getMomentId() {
        return momentId;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public boolean getIsLike() {
        return isLike;
    }

    public void setIsLike(boolean isLike) {
        this.isLike = isLike;
    }
}
