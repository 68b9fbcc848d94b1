package com.obnotix.buding.home.model;

// Request body for the applicants of a task in one status.
public class TaskApplyUserReq {
    private String taskId;
    private int status;

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
