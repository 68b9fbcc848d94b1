package com.obnotix.buding.home.model;

// Request body: a report (or appeal) on a task, with its reason.
public class ReportReq {
    private String taskId;
    private String content;

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
