package com.obnotix.buding.home.model;

// Request body for one page of the answers under one question.
public class TaskQuestionAnswerReq {
    private String taskId;
    private String topicId;
    private int page;
    private int pageSize;

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
