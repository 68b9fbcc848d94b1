package com.obnotix.buding.home.model;

import com.obnotix.buding.common.model.UserInfoVO;

import java.util.List;

// A question asked on a task, with its like count and the first of its answers (answerCount in all);
// AnswerBean is one answer under it.
public class TaskQuestionResp {
    private String questionId;
    private String content;
    private UserInfoVO userInfo;
    private int likeCount;
    private boolean isLike;
    private int answerCount;
    private List<AnswerBean> answers;

    public String getQuestionId() {
        return questionId;
    }

    public String getContent() {
        return content;
    }

    public UserInfoVO getUserInfo() {
        return userInfo;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public boolean isLike() {
        return isLike;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public List<AnswerBean> getAnswers() {
        return answers;
    }

    public static class AnswerBean {
        private String content;
        private UserInfoVO userInfo;

        public String getContent() {
            return content;
        }

        public UserInfoVO getUserInfo() {
            return userInfo;
        }
    }
}
