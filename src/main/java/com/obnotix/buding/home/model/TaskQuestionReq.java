package com.obnotix.buding.home.model;

// Request body: a question (or reply, by pid) on a task, or the question to like.
public class TaskQuestionReq {
    private String taskId;
    private String content;
    private String pid;
    private String questionId;

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }
}
