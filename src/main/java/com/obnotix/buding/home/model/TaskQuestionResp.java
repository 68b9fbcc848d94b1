package com.obnotix.buding.home.model;

import com.obnotix.buding.common.model.UserInfoVO;

// A question asked on a task; AnswerBean is one answer under it.
public class TaskQuestionResp {
    private String content;
    private UserInfoVO userInfo;

    public String getContent() {
        return content;
    }

    public UserInfoVO getUserInfo() {
        return userInfo;
    }

    public static class AnswerBean {
    }
}
