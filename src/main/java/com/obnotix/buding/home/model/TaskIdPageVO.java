package com.obnotix.buding.home.model;

// Request body for one page of a task's questions.
public class TaskIdPageVO {
    private String taskId;
    private int page;
    private int pageSize;

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
