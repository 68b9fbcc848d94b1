/*
 * Holds a request to add a comment to a moment, serialized by Gson under the snake_case keys
 * below. toComment and fromComment convert it to and from the shared CommentVO. The moment id
 * travels as the comment id and the target comment id travels as a string, so a round trip keeps
 * both.
 */
package com.obnotix.buding.mine.model;

import com.google.gson.annotations.SerializedName;
import com.obnotix.buding.common.model.CommentVO;

public class AddMomentCommentVO {
    @SerializedName("moment_id")
    private String momentId;
    @SerializedName("text")
    private String text;
    @SerializedName("to_comment_id")
    private Integer toCommentId;

    public String getMomentId() {
        return momentId;
    }

    public void setMomentId(String momentId) {
        this.momentId = momentId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Integer getToCommentId() {
        return toCommentId;
    }

    public void setToCommentId(Integer toCommentId) {
        this.toCommentId = toCommentId;
    }

    /**
     * The text is copied into the content, which fromComment reads back from getContent.
     */
    public CommentVO toComment(String nickName) {
        CommentVO commentVO = new CommentVO();
        commentVO.setId(momentId);
        commentVO.setReplyName(nickName);
        commentVO.setContent(text);
        // String concatenation turns a null toCommentId into the text "null", which fromComment
        // cannot parse, so that null comes back as null.
        commentVO.setToId(toCommentId + "");
        return commentVO;
    }

    /**
     * 从 commentVO 中构造成 AddMomentCommentVO
     */
    public static AddMomentCommentVO fromComment(CommentVO commentVO) {
        AddMomentCommentVO vo  = new AddMomentCommentVO();
        vo.setMomentId(commentVO.getId());
        vo.setText(commentVO.getContent());
        // Integer.valueOf throws NumberFormatException for a null or non-numeric toId, for example
        // "abc". The empty catch then leaves toCommentId at null rather than failing the whole
        // conversion.
        try {
            vo.setToCommentId(Integer.valueOf(commentVO.getToId()));
        } catch (Exception ignore) {
        }
        return vo;
    }
}
