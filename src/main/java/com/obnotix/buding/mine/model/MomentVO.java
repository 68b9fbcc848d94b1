/*
 * Holds one moment as MomentAdapter renders it, with its comments nested as Comment entries. Every
 * field except createTime and comments has a setter, so callers can patch like count, like state
 * or content in place. Comment has only getters. images, address and comments start as null until
 * filled, and MomentAdapter handles null for each.
 */
package com.obnotix.buding.mine.model;

import java.util.List;

// A moment (post) on a user's page.
public class MomentVO {
    private String momentId;
    private int likeCount;
    /**
     * Read through getIsLike rather than isLike; MomentAdapter shows it as the like prefix and
     * passes it to the like callback.
     */
    private boolean isLike;
    private String content;
    private List<String> images;
    private String address;
    private String createTime;
    /**
     * MomentAdapter shows only the first three and offers watch-all beyond that.
     */
    private List<Comment> comments;

    public String getMomentId() {
        return momentId;
    }

    public void setMomentId(String momentId) {
        this.momentId = momentId;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCreateTime() {
        return createTime;
    }

    public List<Comment> getComments() {
        return comments;
    }

    // A comment under a moment: who wrote it, and whom it replies to (empty for the moment's author).
    public static class Comment {
        /**
         * Numeric; MomentAdapter turns it into the string toId of a reply.
         */
        private int commentId;
        private String userName;
        private String toUserName;
        private String content;

        public int getCommentId() {
            return commentId;
        }

        public String getUserName() {
            return userName;
        }

        public String getToUserName() {
            return toUserName;
        }

        public String getContent() {
            return content;
        }
    }
}
