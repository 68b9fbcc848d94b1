/*
 * Plain bean with a getter and a setter for each of its four fields. Nothing is validated or
 * defaulted, so every field stays null until it is set or filled from an answer.
 */
package com.obnotix.buding.common.model;

// A comment on a moment, or the one a new comment replies to.
public class CommentVO {
    private String id;
    private String content;
    private String replyName;
    private String toId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReplyName() {
        return replyName;
    }

    public void setReplyName(String replyName) {
        this.replyName = replyName;
    }

    public String getToId() {
        return toId;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }
}
