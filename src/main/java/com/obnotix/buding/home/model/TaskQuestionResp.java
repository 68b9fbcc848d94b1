package com.obnotix.buding.home.model;

// A question asked on a task; AnswerBean is one answer under it.
public class TaskQuestionResp {
    public static class AnswerBean {
    }
}
